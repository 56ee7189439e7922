/*
 * The constructor sets up the window through initBaseDialogTheme. A subclass that overrides it
 * runs that override before its own fields are initialised.
 */
package com.lorretra.applib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog without title whose transparent window wraps its layout in the middle of the screen.
 */
public class BaseDialog1 extends Dialog {

    public BaseDialog1(Context context) {
        super(context);
        initBaseDialogTheme();
    }

    protected void initBaseDialogTheme() {
        // requestWindowFeature must be called before any content is set, and calling it from the
        // constructor meets that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The transparent background and zero decor padding make the layout's own edges the
        // dialog's edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
