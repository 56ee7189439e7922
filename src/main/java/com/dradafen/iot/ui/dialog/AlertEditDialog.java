/*
 * Shows a full-width dialog with a title, one text field and OK and cancel buttons, and passes the
 * field text to an onEditListener when OK is tapped. The constructors store the initial text, the
 * title and the listener, and they set up the window. onCreate inflates the layout, fills in the
 * text and title, installs the emoji-and-length input filter and wires the buttons. Each time the
 * dialog is shown, the field takes focus and the soft keyboard is requested.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;

public class AlertEditDialog extends AlertDialog {
    private Context mContext;
    EditText mEditText;
    private String mText;
    private String title = null;
    private boolean clickOkCancel = true;
    private onEditListener mEditListener;
    private TextView mTitleView;
    /**
     * Time of the last length toast, in milliseconds. It starts at 0, so the first overflow always
     * shows a toast.
     */
    private long lastToastTime;

    /**
     * Limit on the UTF-8 byte count of the whole field text outside the NVC branch. The filter
     * reads it on every edit, so setMaxByteLength takes effect from the next keystroke.
     */
    private int maxByteLength = 45;


    /**
     * Returns the part of the inserted text that may stay. An emoji rejects the whole insertion,
     * and a deletion passes through. Any other insertion is cut from its end until the resulting
     * text fits.
     */
    private InputFilter inputFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // One emoji anywhere in the inserted text drops all of it, not only the emoji.
            Matcher emojiMatcher = CustomInputFilter.emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(App.getApp(), R.string.x0288, Toast.LENGTH_SHORT).show();
                return "";
            }

            // An empty source is a deletion, which can only shorten the text, so no limit check is
            // needed.
            if (source.length() == 0) {
                return source;
            }

            try {
                int byteCount;
                boolean needCutText;
                do {
                    // In this branch the limit is a fixed 45 UTF-16 chars, and maxByteLength is
                    // ignored.
                    if (AppHelper.isNvcApp()) { // NVC 特殊处理：按字符数计算
                        // Builds the text as it would be after the edit: dest with the range
                        // dstart to dend replaced by the kept part of source.
                        int count = (new SpannableStringBuilder(dest).replace(dstart, dend, source.subSequence(start, end))).toString().length();
                        needCutText = count > 45;
                    } else {
                        // For example, with the default 45 bytes and 43 ASCII bytes already typed,
                        // pasting two CJK chars of 3 bytes each gives 49. One cut gives 46 and a
                        // second gives 43, so nothing is inserted.
                        byteCount = (new SpannableStringBuilder(dest).replace(dstart, dend, source.subSequence(start, end))).toString().getBytes(StandardCharsets.UTF_8).length;
                        needCutText = byteCount > maxByteLength;
                        LogUtil.d("InputFilter", "filter() called with: source = [" + source + "], start = [" + start + "], end = [" + end + "], dest = [" + dest + "], dstart = [" + dstart + "], dend = [" + dend + "]");
                    }

                    if (needCutText) {
                        // Drops one char from the end, or two when the last two form a surrogate
                        // pair, so a supplementary character is not split.
                        int cut = end - 2 >= start && Character.isLowSurrogate(source.charAt(end - 1))
                                && Character.isHighSurrogate(source.charAt(end - 2)) ? 2 : 1;
                        source = source.subSequence(start, end - cut);
                        start = 0;
                        end = source.length();


                        // Shows at most one toast per 4000 ms, so repeated pastes or held keys
                        // don't stack toasts.
                        if (System.currentTimeMillis() - lastToastTime > 4000) {

                            ToastUtils.show(R.string.global_exceed_max_len_tips);

                            lastToastTime = System.currentTimeMillis();
                        }
                    }
                } while (needCutText);

            } catch (Exception e) {
                // The exception is only printed, and the source as shortened so far is returned.
                e.printStackTrace();
            }

            return source;
        }
    };


    public AlertEditDialog(Context context, int themeResId) {
        super(context, themeResId);
        initBaseDialogTheme();
    }

    public AlertEditDialog(Context context, String text) {
        super(context);
        initBaseDialogTheme();
        mContext = context;
        mText = text;

    }

    public AlertEditDialog(Context context, String text, onEditListener editListener) {
        super(context);
        initBaseDialogTheme();
        mContext = context;
        mText = text;
        mEditListener = editListener;
    }

    public AlertEditDialog(Context context, String title, String text) {
        super(context);
        initBaseDialogTheme();
        mContext = context;
        mText = text;
        this.title = title;
    }

    protected AlertEditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initBaseDialogTheme();
    }

    public int getMaxByteLength() {
        return maxByteLength;
    }

    public void setMaxByteLength(int maxByteLength) {
        this.maxByteLength = maxByteLength;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        try {
            mEditText = findViewById(R.id.et_name);
            mEditText.setText(mText);
            // The filter is installed after setText, so the initial text is shown without the
            // emoji or length check.
            mEditText.setFilters(new InputFilter[]{inputFilter});

            mTitleView = findViewById(R.id.alert_title);
            if (title != null) {
                mTitleView.setText(title);
            }
            findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            findViewById(R.id.alert_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check here, so a listener must be set through the
                    // constructor or setEditListener before OK is tapped.
                    mEditListener.onText(mEditText.getText().toString());
                    // With clickOkCancel false, the dialog stays open after OK.
                    if (clickOkCancel) {
                        cancel();
                    }
                }
            });
            // showKeyboard runs on every show, not once in onCreate.
            setOnShowListener(new OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    AlertEditDialog.this.showKeyboard();
                }
            });

        } catch (Exception e) {
            // A view missing from the layout is only printed, which leaves the dialog partly
            // wired.
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * Called from every constructor, before onCreate. The transparent background and zero decor
     * padding leave the frame to the layout, and the dialog spans the screen width.
     */
    protected void initBaseDialogTheme() {
        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window work with the soft keyboard, and
        // ALWAYS_VISIBLE asks for the keyboard when the window gains focus.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Before onCreate the title is only stored and applied there; after onCreate it updates the
     * view at once.
     */
    public void setTitle(String title) {
        this.title = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public boolean isClickOkCancel() {
        return clickOkCancel;
    }

    public void setClickOkCancel(boolean clickOkCancel) {
        this.clickOkCancel = clickOkCancel;

    }

    public onEditListener getEditListener() {
        return mEditListener;
    }

    public void setEditListener(onEditListener mEditListener) {
        this.mEditListener = mEditListener;
    }

    public interface onEditListener {
        void onText(String Text);
    }

    /**
     * Does nothing before onCreate has found the field, and it puts the cursor at the end of the
     * text.
     */
    public void showKeyboard() {
        if (mEditText != null) {
            //设置可获得焦点
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            //请求获得焦点
            mEditText.requestFocus();
            //光标定位到文字末尾
            mEditText.setSelection(mEditText.getText().length());
            //调用系统输入法
            InputMethodManager inputManager =
                    (InputMethodManager) mEditText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.showSoftInput(mEditText, 0);
        }
    }
}
