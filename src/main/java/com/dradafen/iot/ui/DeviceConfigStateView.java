/*
 * A status row that shows one of four configuration states as an icon plus text. init reads the
 * icons, texts and starting state from XML attributes, using default icons when unset, then
 * applies that state. setConfigState stores a new state. updateView then sets the icon, text, text
 * color and color filter, and adds a rotate animation for the executing state. Only the
 * constructors taking an AttributeSet run init.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.helper.AppHelper;

public class DeviceConfigStateView extends RelativeLayout {


    /**
     * State codes accepted by setConfigState and by the stateCurrent attribute. A value outside
     * 0..3 matches no case, so the view keeps its last look.
     */
    public static final int CONFIG_STATE_WAITING = 0;
    public static final int CONFIG_STATE_EXECUTING = 1;
    public static final int CONFIG_STATE_ERROR = 2;
    public static final int CONFIG_STATE_SUCCESS = 3;

    private int mCurrentState;
    private int stateSuccessIcon;
    private int stateErrorIcon;
    private int stateWaitIcon;
    private int stateExecutingIcon;
    private String stateExecutingText;
    private String stateWaitText;
    private String mStateSuccessText;
    private String mStateErrorText;

    private ImageView mImageView;
    private TextView mTextView;
    /**
     * Opaque ARGB text color used for the waiting and success states.
     */
    private int waitTextColor = 0xff333333;
    /**
     * Replaced in init by the accent color resource.
     */
    private int executingTextColor  = 0xff6AC5FF;
    private int errorTextColor  = 0xffff0101;

    public DeviceConfigStateView(Context context) {
        super(context);
    }

    public DeviceConfigStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DeviceConfigStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.view_config_state, this);

        mImageView = (ImageView) view.findViewById(R.id.ic_progress);
        mTextView = (TextView) view.findViewById(R.id.tv_progress);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeviceConfigStateView);

        // Each icon falls back to a built-in drawable when its attribute is absent. The texts have
        // no fallback and stay null, which shows as empty text.
        stateWaitIcon                 = typedArray.getResourceId(R.styleable.DeviceConfigStateView_stateWaitIcon,R.mipmap.icon_trasfer);
        stateExecutingIcon                 = typedArray.getResourceId(R.styleable.DeviceConfigStateView_stateExecutingIcon,R.mipmap.ic_config_loading);
        stateErrorIcon                = typedArray.getResourceId(R.styleable.DeviceConfigStateView_stateErrorIcon,R.mipmap.ic_info_close);
        stateSuccessIcon               = typedArray.getResourceId(R.styleable.DeviceConfigStateView_stateSuccessIcon,R.mipmap.ic_right);

        stateWaitText                = typedArray.getString(R.styleable.DeviceConfigStateView_stateWaitText);
        stateExecutingText                = typedArray.getString(R.styleable.DeviceConfigStateView_stateExecutingText);
        mStateErrorText                = typedArray.getString(R.styleable.DeviceConfigStateView_stateErrorText);
        mStateSuccessText               = typedArray.getString(R.styleable.DeviceConfigStateView_stateSuccessText);
        // A missing stateCurrent attribute means waiting.
        mCurrentState                =typedArray.getInt(R.styleable.DeviceConfigStateView_stateCurrent,CONFIG_STATE_WAITING);
        executingTextColor=getResources().getColor(R.color.colorAccent);
        // Runs while the TypedArray is still open, but uses only fields already copied out of it.
        setConfigState(mCurrentState);

        // Returns the TypedArray to the system; it must not be read after this.
        typedArray.recycle();

    }

    /**
     * There is no range check, so an unknown code updates mCurrentState but leaves the view
     * unchanged.
     */
    public void setConfigState(int configState){
        mCurrentState =  configState;
        updateView();
    }

    private void updateView() {
        switch (mCurrentState) {
            case CONFIG_STATE_WAITING:
                // Stops any rotation left over from the executing state.
                mImageView.clearAnimation();
                mImageView.setImageResource(stateWaitIcon);
                mTextView.setText(stateWaitText);
                mTextView.setTextColor(waitTextColor);
                AppHelper.applyColorFilter(false, mImageView);
                break;
            case CONFIG_STATE_EXECUTING:
                mImageView.setImageResource(stateExecutingIcon);
                mTextView.setText(stateExecutingText);
                // Executing and success pass true to applyColorFilter; waiting and error pass
                // false.
                AppHelper.applyColorFilter(true, mImageView);
                // Attaches the spinning animation; each of the other states calls clearAnimation
                // to drop it.
                mImageView.setAnimation(AnimationUtils.getRotateAnimation());
                mTextView.setTextColor(executingTextColor);
                break;
            case CONFIG_STATE_ERROR:
                mImageView.clearAnimation();
                mImageView.setImageResource(stateErrorIcon);
                mTextView.setText(mStateErrorText);
                mTextView.setTextColor(errorTextColor);
                AppHelper.applyColorFilter(false, mImageView);
                break;
            case CONFIG_STATE_SUCCESS:
                mImageView.clearAnimation();
                mImageView.setImageResource(stateSuccessIcon);
                mTextView.setText(mStateSuccessText);
                mTextView.setTextColor(waitTextColor);
                AppHelper.applyColorFilter(true, mImageView);
                break;
        }
    }

}
