/*
 * Shows a full-width dialog for editing a number as text, with a title and OK and cancel buttons,
 * and passes the text to an onEditListener on OK. Two checks guard the field: an input filter that
 * rejects emoji and caps the UTF-8 byte count, and a text watcher that enables OK only for
 * non-blank text that parses as an int no greater than max. Each time the dialog is shown, the
 * field takes focus and the soft keyboard is requested.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;

public class AlertLumEditDialog extends AlertDialog {
    private Context mContext;
    EditText mEditText;
    private String mText;
    private String title = null;
    private boolean clickOkCancel = true;
    private onEditListener mEditListener;
    private TextView mTitleView;
    private long lastToastTime;

    /**
     * Limit on the UTF-8 byte count of the whole field text, so at most 10 ASCII digits fit.
     */
    private int maxByteLength = 10;

    private TextView okText;

    /**
     * Range used by the text watcher. A value of -1 in either min or max turns the range check
     * off.
     */
    private int min = 0;

    private int max = 65535;

    /**
     * Cuts an insertion from its end until dest plus the insertion fits in maxByteLength bytes. An
     * emoji drops the whole insertion, and a deletion passes through.
     */
    private InputFilter inputFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher emojiMatcher = CustomInputFilter.emoji.matcher(source);
            if (emojiMatcher.find()) {
                Toast.makeText(App.getApp(), R.string.x0288, Toast.LENGTH_SHORT).show();
                return "";
            }

            if (source.length() == 0) {
                return source;
            }

            try {
                int byteCount;
                boolean needCutText;
                do {
                    // For example, with "12345678" in the field, pasting "123" gives 11 bytes. One
                    // cut leaves "12" at 10 bytes, and "12" is returned.
                    byteCount = (new SpannableStringBuilder(dest).replace(dstart, dend, source.subSequence(start, end))).toString().getBytes(StandardCharsets.UTF_8).length;
                    needCutText = byteCount > maxByteLength;
                    LogUtil.d("InputFilter", "filter() called with: source = [" + source + "], start = [" + start + "], end = [" + end + "], dest = [" + dest + "], dstart = [" + dstart + "], dend = [" + dend + "]");

                    if (needCutText) {
                        // Removes one char per pass, then rebases start and end on the shortened
                        // source.
                        source = source.subSequence(start, end - 1);
                        start = 0;
                        end = source.length();


                        // Shows at most one toast per 4000 ms.
                        if (System.currentTimeMillis() - lastToastTime > 4000) {

                            ToastUtils.show(R.string.x0478);

                            lastToastTime = System.currentTimeMillis();
                        }
                    }
                } while (needCutText);
            } catch (Exception e) {
                // The exception is printed, and the source as shortened so far is returned.
                e.printStackTrace();
            }

            return source;
        }
    };


    public AlertLumEditDialog(Context context, int themeResId) {
        super(context, themeResId);
        initBaseDialogTheme();
    }

    public AlertLumEditDialog(Context context, String text) {
        super(context);
        initBaseDialogTheme();
        mContext = context;
        mText = text;

    }

    public AlertLumEditDialog(Context context, String text, onEditListener editListener) {
        super(context);
        initBaseDialogTheme();
        mContext = context;
        mText = text;
        mEditListener = editListener;
    }

    public AlertLumEditDialog(Context context, String title, String text) {
        super(context);
        initBaseDialogTheme();
        mContext = context;
        mText = text;
        this.title = title;
    }

    protected AlertLumEditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initBaseDialogTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lum_edit);
        try {
            mEditText = findViewById(R.id.et_name);
            mEditText.setText(mText);
            // The filter is installed after setText, so the initial text is not checked by it.
            mEditText.setFilters(new InputFilter[]{inputFilter});

            mTitleView = findViewById(R.id.alert_title);
            if (title != null) {
                mTitleView.setText(title);
            }
            // The watcher is added after the initial text, so only later edits run the range
            // check. okText is assigned a few lines below, before any edit can reach the watcher.
            setTextWatcher(mEditText);

            findViewById(R.id.alert_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            okText = findViewById(R.id.alert_ok);
            // The initial text gets only this empty check. Empty text starts with OK greyed and
            // disabled, while any other text leaves OK untouched until the first edit.
            if (TextUtils.isEmpty(mText)) {
                okText.setTextColor(getContext().getResources().getColor(R.color.text_cccccc));
                okText.setEnabled(false);
            }

            okText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check here, so a listener must be set before OK is tapped.
                    mEditListener.onText(mEditText.getText().toString());
                    // With clickOkCancel false, OK keeps the dialog open.
                    if (clickOkCancel) {
                        cancel();
                    }
                }
            });

            setOnShowListener(new OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    AlertLumEditDialog.this.showKeyboard();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds a watcher that recolors OK and enables or disables it after every change. It always
     * updates this dialog's okText, whatever field it is given.
     */
    public void setTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With min or max at -1, all checks are skipped, and OK keeps its last state.
                if (start < 0 || min == -1 || max == -1) {
                    return;
                }
                // Blank or whitespace-only text disables OK and shows a toast on every such
                // change, with no throttle.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ToastUtils.show(R.string.x0478);
                    okText.setTextColor(getContext().getResources().getColor(R.color.text_cccccc));
                    okText.setEnabled(false);
                } else {
                    try {
                        // Text that is not an int disables OK. For example, "9999999999" fits
                        // the 10-byte filter but is above Integer.MAX_VALUE. A leading sign also
                        // parses.
                        int value = Integer.parseInt(s.toString().trim());
                        // For example, "70000" is above the default max of 65535 and disables OK.
                        if (value > max) {
                            ToastUtils.show(R.string.x0478);
                            okText.setTextColor(getContext().getResources().getColor(R.color.text_cccccc));
                            okText.setEnabled(false);
                        } else if (value <= min) {
                            String minStr = String.valueOf(min);
                            okText.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                            okText.setEnabled(true);
                        } else {
                            okText.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                            okText.setEnabled(true);
                        }

                    } catch (NumberFormatException e) {
                        okText.setTextColor(getContext().getResources().getColor(R.color.text_cccccc));
                        okText.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void show() {
        super.show();

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * Called from every constructor, before onCreate. It makes the window transparent, unpadded,
     * full width and wrap height, allows the soft keyboard and asks for it to show.
     */
    protected void initBaseDialogTheme() {
        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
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
     * Called from the show listener; it does nothing until onCreate has found the field.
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
