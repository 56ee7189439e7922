/*
 * Wraps an inflated layout of icon, text field, right-side button, code area, underline and
 * optional left title into one input widget whose behaviour is chosen once from a styled type
 * attribute. The constructor calls initView, which subclasses override to swap the layout, then
 * init looks up the children, reads the attributes and wires the helper button for the chosen
 * type. The widget listens to its own field and buttons: text changes go to an optional
 * OnTextEditListener and decide whether the clear button shows, while clicks clear the text,
 * toggle password masking or go to a code-area listener.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.dradafen.iot.R;

public class SuperEditText extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private static final String TAG = "SuperEditText";
    private int editIcon;//图标
    private int editBackground;//背景
    private String editHint;
    private int editType;
    private TextView tvCode;
    private ImageView ivIcon;
    private RelativeLayout rlCode;
    /**
     * Whether the password is currently shown in plain text; false at start, so the first toggle
     * reveals it.
     */
    private boolean isLook;
    private EditText edContent;
    private ImageView ivHelp;
    private OnTextEditListener mOnTextEditListener;
    private View.OnClickListener onCodeClickListener;
    /**
     * Values of the type attribute read in init; any other value skips all the type-specific
     * wiring.
     */
    private final int EDIT_TYPE_NORMAL = 0;
    private final int EDIT_TYPE_PASSWORD = 1;//密码
    private final int EDIT_TYPE_CODE = 2;//验证码
    private final int EDIT_TYPE_NUMBER = 3;//数字密码
    private final int EDIT_TYPE_NORMAL_LEFT_TITLE = 4;
    private ImageView ivHelp2;
    private String leftTitle;
    private float paddingStart;
    private TextView tvLine;
    private TextView tvLeftTitle;
    View view;

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Must set view, because init reads its children from it right after; it runs from the
     * superclass constructor, before any subclass field initializers.
     */
    protected void initView(Context context) {
        view = View.inflate(context, R.layout.view_super_edit_text, this);
    }

    private void init(Context context, AttributeSet attrs) {
        initView(context);

        // The field is found by tag and then given a freshly generated id, so each widget
        // instance's text field has its own id.
        edContent = (EditText) view.findViewWithTag("super_content");
        int viewId = generateViewId();
        LogUtil.d(TAG, "init() called with: context = [" + context + "], viewId = [" + viewId + "]");
        edContent.setId(viewId);
        ivIcon = (ImageView) view.findViewById(R.id.super_icon);
        ivHelp = (ImageView) view.findViewById(R.id.super_help);
        ivHelp2 = (ImageView) view.findViewById(R.id.super_help2);
        rlCode = (RelativeLayout) view.findViewById(R.id.super_code_view);
        tvCode = (TextView) view.findViewById(R.id.super_code_text);
        tvLine = (TextView) view.findViewById(R.id.super_line);
        tvLeftTitle = (TextView) view.findViewById(R.id.super_left_title);
        // Attributes are read by index into the SuperEditText styleable array; the defaults are
        // normal type, icon 0, background -1 meaning none, and a 32 dp start padding.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperEditText);
        //类型控制
        editType = typedArray.getInt(4, EDIT_TYPE_NORMAL);
        //图标
        editIcon = typedArray.getResourceId(2, 0);
        //背景
        editBackground = typedArray.getResourceId(0, -1);
        editHint = typedArray.getString(1);
        leftTitle = typedArray.getString(5);
        paddingStart = typedArray.getDimension(3, ScreenUtils.dp2px(context, 32));
        //正常文本输入框--有删除按钮
        if (editType == EDIT_TYPE_NORMAL) {
            ivHelp.setImageResource(R.mipmap.ic_delete);
            edContent.addTextChangedListener(this);
            ivHelp.setOnClickListener(this);
        } else if (editType == EDIT_TYPE_PASSWORD) {//密码输入框--眼睛可隐藏可见
            ivHelp.setVisibility(VISIBLE);
            ivHelp.setImageResource(R.mipmap.ic_pwd_hide);
            edContent.addTextChangedListener(this);
            ivHelp.setOnClickListener(this);
            // The input type is plain text, so masking comes only from the transformation method,
            // which the toggle in onClick later swaps.
            edContent.setInputType(InputType.TYPE_CLASS_TEXT);
            edContent.setTypeface(Typeface.DEFAULT);
            edContent.setFilters(new InputFilter[]{new PasswordFilter()});
            edContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (editType == EDIT_TYPE_CODE) {//验证码按钮
            // Code type uses the second helper button as its clear button and shows the code area;
            // ivHelp is hidden and gets no click listener.
            ivHelp.setVisibility(GONE);
            rlCode.setVisibility(VISIBLE);
            edContent.addTextChangedListener(this);
            ivHelp2.setOnClickListener(this);

        } else if (editType == EDIT_TYPE_NUMBER) {//数字输入框--默认不显示控制
            ivHelp.setImageResource(R.mipmap.ic_delete);
            edContent.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Number type accepts digits only and at most six characters; a seventh is rejected by
            // the length filter.
            edContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            edContent.addTextChangedListener(this);
            ivHelp.setOnClickListener(this);
        } else if (editType == EDIT_TYPE_NORMAL_LEFT_TITLE) {
            tvLeftTitle.setVisibility(VISIBLE);
            ivHelp.setImageResource(R.mipmap.ic_delete);
            edContent.addTextChangedListener(this);
            ivHelp.setOnClickListener(this);
            // Left-title type shifts the field 70 dp from the start to make room for the title
            // label.
            setEditTextMarginStartDp(70);
            tvLeftTitle.setText(leftTitle);
        }
        // A custom background replaces the underline: the line view is hidden and the resource is
        // set on this whole layout.
        if (editBackground != -1) {
            tvLine.setVisibility(GONE);
            setBackgroundResource(editBackground);
        }
        // The code area is clickable in every type, but its click only does something after
        // setOnCodeClickListener.
        rlCode.setOnClickListener(this);
        ivIcon.setImageResource(editIcon);
        edContent.setHint(editHint);
        // Recycled last, after every attribute value has been copied into fields.
        typedArray.recycle();
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the child id; all three ids come from the inflated layout, so a subclass
        // layout must keep them for these branches to match.
        switch (v.getId()) {
            case R.id.super_help://右侧按钮
                if (editType == EDIT_TYPE_NORMAL || editType == EDIT_TYPE_NUMBER || editType == EDIT_TYPE_NORMAL_LEFT_TITLE) {
                    edContent.setText("");
                    ivHelp.setVisibility(GONE);
                } else if (editType == EDIT_TYPE_PASSWORD) {
                    // The listener receives the state before the toggle. Example: isLook is false,
                    // so the listener gets false, the icon becomes the visible eye, the text is
                    // shown plainly, the cursor goes to the end, then isLook becomes true.
                    if (mOnTextEditListener != null) {
                        mOnTextEditListener.onTextVisibleChanged(isLook);
                    }
                    ivHelp.setImageResource(isLook ? R.mipmap.ic_pwd_hide : R.mipmap.ic_pwd_visible);
                    edContent.setTransformationMethod(isLook ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                    // Places the cursor after the last character so typing continues at the end.
                    edContent.setSelection(edContent.getText().length());
                    isLook = !isLook;
                }
                break;
            case R.id.super_help2://右侧按钮
                edContent.setText("");
                ivHelp2.setVisibility(GONE);
                break;
            case R.id.super_code_view:
                if (onCodeClickListener != null) {
                    onCodeClickListener.onClick(v);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mOnTextEditListener != null) {
            mOnTextEditListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mOnTextEditListener != null) {
            mOnTextEditListener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mOnTextEditListener != null) {
            mOnTextEditListener.afterTextChanged(s);
        }
        if (editType != EDIT_TYPE_PASSWORD) {
            if (s.length() == 0) {
                ivHelp.setVisibility(GONE);
                ivHelp2.setVisibility(GONE);
            } else if (editType == EDIT_TYPE_NORMAL || editType == EDIT_TYPE_NUMBER || editType == EDIT_TYPE_NORMAL_LEFT_TITLE) {
                ivHelp.setVisibility(VISIBLE);

            } else if (editType == EDIT_TYPE_CODE) {
                ivHelp2.setVisibility(VISIBLE);
            }
        }
    }

    public void setOnCodeClickListener(OnClickListener onCodeClickListener) {
        this.onCodeClickListener = onCodeClickListener;
    }

    /**
     * Enables or disables the field and both buttons together; ivHelp is also shown when enabled
     * and hidden when disabled, whatever the text or type.
     */
    public void setEnable(boolean isEnable) {
        edContent.setEnabled(isEnable);
        ivHelp2.setEnabled(isEnable);
        ivHelp.setEnabled(isEnable);
        ivHelp.setVisibility(isEnable ? VISIBLE : GONE);

    }

    public void setSelection() {
        edContent.requestFocus();
        edContent.setSelection(edContent.getText().length());
    }


    public int getEditIcon() {
        return editIcon;
    }

    /**
     * Updates the stored id and the displayed icon together so getEditIcon matches what is shown.
     */
    public void setEditIcon(int editIcon) {
        this.editIcon = editIcon;
        ivIcon.setImageResource(editIcon);
    }

    /**
     * Sets the code area's label and whether it accepts clicks; a disabled area does not reach
     * onClick.
     */
    public void setTvCode(String code, boolean isEnable) {
        tvCode.setText(code);
        rlCode.setEnabled(isEnable);
    }

    public String getEditText() {
        return edContent.getText().toString();
    }

    public EditText getEdContent() {
        return edContent;
    }

    public void setEditTextHint(String hint) {
        edContent.setHint(hint);
    }

    public void setEditTextHint(int hintResId) {
        edContent.setHint(hintResId);
    }

    public void setEditText(String text) {
        edContent.setText(text);
    }

    public void setInputType(int inputType) {
        edContent.setInputType(inputType);
    }

    /**
     * Replaces all filters, including a password filter or number-length filter set in init, with
     * one length limit.
     */
    public void setInputFilter(int max) {
        edContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setInputFilter(InputFilter inputFilter) {
        edContent.setFilters(new InputFilter[]{inputFilter});
    }

    /**
     * Converts dp to px through ScreenUtils before setting the start margin; the cast assumes the
     * field sits directly in a RelativeLayout.
     */
    public void setEditTextMarginStartDp(int marginDp) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) edContent.getLayoutParams();
        layoutParams.setMarginStart(ScreenUtils.dp2px(getContext(), marginDp));
        edContent.setLayoutParams(layoutParams);
    }

    public void setEditTextMarginStartPx(int marginPx) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) edContent.getLayoutParams();
        layoutParams.setMarginStart(marginPx);
        edContent.setLayoutParams(layoutParams);
    }

    /**
     * Replaces only the left padding, keeping top, right and bottom as they are.
     */
    public void setEditTextPaddingStartPx(int paddingStart) {
        edContent.setPadding(paddingStart, edContent.getPaddingTop(), edContent.getPaddingRight(), edContent.getPaddingBottom());
    }

    /**
     * Same toggle as tapping the password button, but without notifying OnTextEditListener.
     */
    public void setPasswordVisible() {
        ivHelp.setImageResource(isLook ? R.mipmap.ic_pwd_hide : R.mipmap.ic_pwd_visible);
        edContent.setTransformationMethod(isLook ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
        edContent.setSelection(edContent.getText().length());
        isLook = !isLook;
    }

    public boolean isLook() {
        return isLook;
    }

    /**
     * Changes only the flag; the icon and masking stay as they are until the next toggle, which
     * acts on the new value.
     */
    public void setLook(boolean look) {
        isLook = look;
    }

    public OnTextEditListener getOnTextEditListener() {
        return mOnTextEditListener;
    }

    public void setOnTextEditListener(OnTextEditListener onTextEditListener) {
        mOnTextEditListener = onTextEditListener;
    }

    public TextView getTvLine() {
        return tvLine;
    }

    public void setTvLine(TextView tvLine) {
        this.tvLine = tvLine;
    }

    /**
     * Receives the TextWatcher callbacks of the inner field plus the password state before each
     * toggle made by tapping the button.
     */
    public interface OnTextEditListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);

        void onTextVisibleChanged(boolean isLook);

    }

    /**
     * Drops a single space entered less than 60 ms after the last accepted input, and records the
     * time of every accepted input. Example: a character accepted at time T, then a space at T+30
     * returns an empty string and is discarded; the same space at T+100 is kept. The time starts
     * at 0, so the first input always passes.
     */
    public static class PasswordFilter implements InputFilter {
        private long lastFiltePasswordTime;

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if ((System.currentTimeMillis() - lastFiltePasswordTime < 60) && " ".equals(source.toString())) {
                return "";
            } else {
                lastFiltePasswordTime = System.currentTimeMillis();
                return source;
            }
        }
    }

}
