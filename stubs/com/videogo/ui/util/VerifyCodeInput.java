// Stand-in for the Ezviz camera open SDK (not served by any registry here; it talks to Ezviz's camera cloud
// and cameras): the dialog that asks for a camera's verification code, handed back for the caller to show.
package com.videogo.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public class VerifyCodeInput {

    public interface VerifyResultListener {
        void getVerifyResult(String verifyCode);
    }

    public static AlertDialog VerifyCodeInputDialog(Context context, boolean retry, final VerifyResultListener listener) {
        final EditText input = new EditText(context);
        return new AlertDialog.Builder(context)
                .setTitle("Verification code")
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.getVerifyResult(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
