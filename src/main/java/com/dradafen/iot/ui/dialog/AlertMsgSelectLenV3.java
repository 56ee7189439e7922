/*
 * Runs a three-step setup wizard for a light strip: pick a length, tap a flashing icon that lights
 * the strip red and say which color appeared, then tap one that lights it green and say which
 * color appeared. The panels mLlStep1 to mLlStep3 are switched by visibility, and each Next button
 * checks its own step before moving on. The two letters picked are joined into a key, looked up in
 * DeviceStateAttrKey.RGBS, and sent with the length and mcuType to the listener. The fields len,
 * redClick, greenClick and firstSelected carry state between steps, so the steps must run in
 * order.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.IControlModel;

import java.util.LinkedHashMap;

public class AlertMsgSelectLenV3 extends BaseDialog {
    @BindView(R.id.rb_5m)
    RadioButton mRb5m;
    @BindView(R.id.rb_10m)
    RadioButton mRb10m;
    @BindView(R.id.bt_step_1_next)
    Button mBtStep1Next;
    @BindView(R.id.ll_step1)
    LinearLayout mLlStep1;
    @BindView(R.id.btn_red)
    ImageView mBtnRed;
    @BindView(R.id.btn_green)
    ImageView mBtnGreen;
    @BindView(R.id.rb_red)
    RadioButton mRbRed;
    @BindView(R.id.rb_green)
    RadioButton mRbGreen;
    @BindView(R.id.rb_blue)
    RadioButton mRbBlue;
    @BindView(R.id.bt_step_2_next)
    Button mBtStep2Next;
    @BindView(R.id.ll_step2)
    LinearLayout mLlStep2;
    @BindView(R.id.rb_red_2)
    RadioButton mRbRed2;
    @BindView(R.id.rb_green_2)
    RadioButton mRbGreen2;
    @BindView(R.id.rb_blue_2)
    RadioButton mRbBlue2;
    @BindView(R.id.bt_step_3_next)
    Button mBtStep3Next;
    @BindView(R.id.ll_step3)
    LinearLayout mLlStep3;
    @BindView(R.id.rg_step2)
    RadioGroup mRgStep2;
    @BindView(R.id.rg_step3)
    RadioGroup mRgStep3;
    @BindView(R.id.rg_step2_circle)
    RadioGroup mRgStep2Circle;
    @BindView(R.id.rg_step3_circle)
    RadioGroup mRgStep3Circle;
    @BindView(R.id.rg_len)
    RadioGroup mRgLen;
    @BindView(R.id.bt_close)
    Button mBtClose;
    @BindView(R.id.text_step3)
    TextView mTextStep3;

    /**
     * Set in step 1 to 50 when rb_5m is checked and to 100 for any other checked button in mRgLen;
     * stays 0 until then.
     */
    private int len;
    @BindView(R.id.rb_red_2_circle)
    RadioButton mRbRed2Circle;
    @BindView(R.id.rb_green_2_circle)
    RadioButton mRbGreen2Circle;
    @BindView(R.id.rb_blue_2_circle)
    RadioButton mRbBlue2Circle;
    @BindView(R.id.rb_red_circle)
    RadioButton mRbRedCircle;
    @BindView(R.id.rb_green_circle)
    RadioButton mRbGreenCircle;
    @BindView(R.id.rb_blue_circle)
    RadioButton mRbBlueCircle;
    /**
     * Index of the first DeviceStateAttrKey.RGBS entry that starts with the two chosen letters; if
     * nothing matches, it keeps its previous value, 0 at first.
     */
    private int rgbType;
    /**
     * Never reassigned in this class, so the listener always receives 0.
     */
    private int mcuType = 0;

    /**
     * Holds "R", "G" or "B" from step 2 and is empty until then; step 3 compares its own choice
     * against it.
     */
    private String firstSelected = "";
    private String secondSelected = "";

    private Context mContext;
    private IControlModel controlModel;
    private LightStripProSetListener lightStripProSetListener;

    /**
     * The listener may be null; step 3 checks for that before calling it.
     */
    public AlertMsgSelectLenV3(Context context, IControlModel controlModel, LightStripProSetListener lightStripProSetListener) {
        super(context);
        this.mContext = context;
        this.controlModel = controlModel;
        this.lightStripProSetListener = lightStripProSetListener;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_select_lenv3);
        ButterKnife.bind(this);
        //点击空白区域不会关闭Dialog
        setCancelable(false);

        // The step 3 hint is two strings joined, the first passed through AppHelper.getRedString,
        // and the result is rendered as HTML.
        mTextStep3.setText(Html.fromHtml(AppHelper.getRedString(App.getApp().getString(R.string.x0432)) + App.getApp().getString(R.string.x0417)));
        // Keeps the circle group in step with the plain group: checking a button here checks its
        // circle twin, whose listener checks this button again. That button is already checked, so
        // no further change event fires and the loop stops.
        mRgStep2.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_red:
                    mRbRedCircle.setChecked(true);
                    break;
                case R.id.rb_green:
                    mRbGreenCircle.setChecked(true);
                    break;
                case R.id.rb_blue:
                    mRbBlueCircle.setChecked(true);
                    break;
            }
        });
        mRgStep2Circle.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_red_circle:
                    mRbRed.setChecked(true);
                    break;
                case R.id.rb_green_circle:
                    mRbGreen.setChecked(true);
                    break;
                case R.id.rb_blue_circle:
                    mRbBlue.setChecked(true);
                    break;
            }
        });

        // Same two-way mirroring for step 3, using the _2 buttons.
        mRgStep3.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_red_2:
                    mRbRed2Circle.setChecked(true);
                    break;
                case R.id.rb_green_2:
                    mRbGreen2Circle.setChecked(true);
                    break;
                case R.id.rb_blue_2:
                    mRbBlue2Circle.setChecked(true);
                    break;
            }
        });

        mRgStep3Circle.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_red_2_circle:
                    mRbRed2.setChecked(true);
                    break;
                case R.id.rb_green_2_circle:
                    mRbGreen2.setChecked(true);
                    break;
                case R.id.rb_blue_2_circle:
                    mRbBlue2.setChecked(true);
                    break;
            }
        });


        // Both tappable icons show the same animated GIF.
        Glide.with(getContext()).asGif().load(R.drawable.ic_dazzling_light_flickerp).into(mBtnRed);
        Glide.with(getContext()).asGif().load(R.drawable.ic_dazzling_light_flickerp).into(mBtnGreen);


    }

    /**
     * Set once the red or green icon has been tapped and never cleared, so they gate the step 2
     * and step 3 Next buttons for the life of the dialog.
     */
    boolean redClick, greenClick;

    @OnClick({R.id.bt_step_1_next, R.id.btn_red, R.id.btn_green, R.id.bt_step_2_next, R.id.bt_step_3_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_red:
                redClick = true;
                // Turns the device on, then sends a single-mode color command with the value
                // -65536 and 50; the green branch sends Color.GREEN with the same 50.
                controlModel.controlOnoff(true);
                controlModel.controlColorFulLightStripSingleModeHSL(0, -65536, 50, new LinkedHashMap());
                break;
            case R.id.btn_green:
                greenClick = true;
                controlModel.controlOnoff(true);
                controlModel.controlColorFulLightStripSingleModeHSL(0, Color.GREEN, 50, new LinkedHashMap());
                break;
            case R.id.bt_step_1_next:
                // -1 is what RadioGroup returns when no button is checked, so a toast is shown and
                // step 1 stays visible.
                if (mRgLen.getCheckedRadioButtonId() == -1) {
                    ToastUtils.show(mContext.getString(R.string.x0415));
                } else {
                    if (mRgLen.getCheckedRadioButtonId() == R.id.rb_5m) {
                        len = 50;
                    } else {
                        len = 100;
                    }
                    mLlStep1.setVisibility(View.GONE);
                    mLlStep2.setVisibility(View.VISIBLE);
                    mLlStep3.setVisibility(View.GONE);
                }
                break;
            case R.id.bt_step_2_next:
                // The red test must have been lit before the answer counts; the early return
                // leaves step 2 on screen.
                if (!redClick) {
                    ToastUtils.show(mContext.getString(R.string.x0642));
                    return;
                }
                if (mRgStep2.getCheckedRadioButtonId() == -1) {
                    ToastUtils.show(mContext.getString(R.string.x0413));
                } else {
                    // Maps the checked button to a letter by comparing view ids.
                    if (mRgStep2.getCheckedRadioButtonId() == mRbRed.getId()) {
                        firstSelected = "R";
                    } else if (mRgStep2.getCheckedRadioButtonId() == mRbGreen.getId()) {
                        firstSelected = "G";
                    } else if (mRgStep2.getCheckedRadioButtonId() == mRbBlue.getId()) {
                        firstSelected = "B";
                    }
                    mLlStep1.setVisibility(View.GONE);
                    mLlStep2.setVisibility(View.GONE);
                    mLlStep3.setVisibility(View.VISIBLE);

                    // Hides the first color in both step 3 groups so it cannot be chosen twice.
                    // When red, the leading button, is hidden, green's start margin is set to 0 so
                    // the row starts flush; hiding green or blue needs no margin change.
                    if (firstSelected.equalsIgnoreCase("R")) {
                        mRbRed2.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRbGreen2.getLayoutParams();
                        layoutParams.setMarginStart(0);
                        mRbGreen2.setLayoutParams(layoutParams);

                        mRbRed2Circle.setVisibility(View.GONE);
                        LinearLayout.LayoutParams circleLayoutParams = (LinearLayout.LayoutParams) mRbGreen2Circle.getLayoutParams();
                        circleLayoutParams.setMarginStart(0);
                        mRbGreen2Circle.setLayoutParams(circleLayoutParams);
                    } else if (firstSelected.equalsIgnoreCase("G")) {
                        mRbGreen2.setVisibility(View.GONE);
                        mRbGreen2Circle.setVisibility(View.GONE);

                    } else {
                        mRbBlue2.setVisibility(View.GONE);
                        mRbBlue2Circle.setVisibility(View.GONE);

                    }
                }
                break;
            case R.id.bt_step_3_next:
                // The green test must have been lit before the second answer is accepted.
                if (!greenClick) {
                    ToastUtils.show(mContext.getString(R.string.x0643));
                    return;
                }
                if (mRgStep3.getCheckedRadioButtonId() == -1) {
                    ToastUtils.show(mContext.getString(R.string.x0413));
                } else {

                    if (mRgStep3.getCheckedRadioButtonId() == mRbRed2.getId()) {
                        secondSelected = "R";
                    } else if (mRgStep3.getCheckedRadioButtonId() == mRbGreen2.getId()) {
                        secondSelected = "G";
                    } else if (mRgStep3.getCheckedRadioButtonId() == mRbBlue2.getId()) {
                        secondSelected = "B";
                    }

                    // Rejects a second color equal to the first with a toast, without calling the
                    // listener.
                    if (firstSelected.equalsIgnoreCase(secondSelected)) {
                        ToastUtils.show(mContext.getString(R.string.x0414));
                        return;
                    }

                    // For example, "G" then "R" gives "GR"; the loop stops at the first RGBS entry
                    // starting with "GR", and its index becomes rgbType.
                    String rgb = firstSelected + secondSelected;
                    for (int i = 0; i < DeviceStateAttrKey.RGBS.length; i++) {
                        if (DeviceStateAttrKey.RGBS[i].startsWith(rgb)) {
                            this.rgbType = i;
                            break;
                        }
                    }

                    // The dialog stays open after reporting; only the close button dismisses it.
                    if (lightStripProSetListener != null) {
                        lightStripProSetListener.onPropertiesSet(len, rgbType, mcuType);
                    }
                }
                break;

        }
    }

    /**
     * Because setCancelable(false) is set, this button is the only way shown to close the dialog.
     */
    @OnClick(R.id.bt_close)
    public void onViewClicked() {
        dismiss();
    }


    /**
     * Receives the length value (50 or 100), the RGBS index and mcuType when step 3 succeeds.
     */
    public interface LightStripProSetListener {
        void onPropertiesSet(int len, int rgbType, int mcuType);
    }
}
