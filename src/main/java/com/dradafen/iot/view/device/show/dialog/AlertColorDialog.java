/*
 * Lets the user pick a color as hue and saturation, with brightness fixed at full, and hands the
 * result to a NumDialogListener. The three-argument constructor stores the starting color and the
 * listener. onCreate calls init, which inflates the layout, binds the views through ButterKnife,
 * seeds both controls from the color and attaches change listeners. Each control change runs
 * updateColor, which rebuilds the color field and repaints the round swatch. The OK click rebuilds
 * the same color and passes it on before dismissing.
 */
package com.dradafen.iot.view.device.show.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gcssloop.widget.ArcColorSeekBar1;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.App;
import com.dradafen.iot.R;

public class AlertColorDialog extends BaseDialog {

    Vibrator vibrator;
    @BindView(R.id.arc_seek_bar)
    ArcColorSeekBar1 mArcSeekBar;
    @BindView(R.id.item_lightness)
    TextView mItemLightness;
    @BindView(R.id.sb_saturation)
    SeekBar mSbSaturation;
    @BindView(R.id.dialog_cancel)
    TextView mDialogCancel;
    @BindView(R.id.dialog_ok)
    TextView mDialogOk;
    @BindView(R.id.item_current_color)
    ImageView mItemCurrentColor;
    private NumDialogListener dialogListener;
    /**
     * Holds the caller's starting color until the first control change; after that updateColor
     * overwrites it with the color shown in the swatch.
     */
    private int color;

    public AlertColorDialog(Context context, int color, NumDialogListener dialogListener) {
        super(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.dialogListener = dialogListener;
        this.color = color;
    }

    /**
     * This constructor and the next leave dialogListener null, so the OK click only dismisses.
     */
    public AlertColorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlertColorDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_color);
        // Binding must come after setContentView, because the binder finds the views in the
        // window's content.
        ButterKnife.bind(this);

        float[] hsv = new float[3];
        Color.colorToHSV(color,hsv);
        // The swatch shows the original color, brightness included, until a control moves. The
        // progress setters below run before any listener is attached, so they do not call
        // updateColor.
        mItemCurrentColor.setImageDrawable(getColorDrawable(color));
        mSbSaturation.setProgress((int) (hsv[1] * 100));
        // Hue is cut to an int. For 0xFF0080FF the hue is about 209.9, so the arc is set to 209,
        // and saturation 1.0 gives progress 100.
        mArcSeekBar.setProgress((int) hsv[0]);
        mItemLightness.setText(App.getApp().getString(R.string.scene_dialog_tip2) + mSbSaturation.getProgress() + "%");
        mSbSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label shows the saturation as a percent after the string resource prefix,
                // updated on every change, including drags.
                mItemLightness.setText(App.getApp().getString(R.string.scene_dialog_tip2) + mSbSaturation.getProgress() + "%");
                updateColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mItemLightness.setText(App.getApp().getString(R.string.scene_dialog_tip2) + mSbSaturation.getProgress() + "%");
                updateColor();
            }
        });
        mArcSeekBar.setOnProgressChangeListener(new ArcColorSeekBar1.OnProgressChangeListener() {


            @Override
            public void onProgressChanged(ArcColorSeekBar1 seekBar, int progress, boolean fromUser) {
                updateColor();
            }

            @Override
            public void onStartTrackingTouch(ArcColorSeekBar1 seekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcColorSeekBar1 seekBar) {
                updateColor();
            }


        });
    }



    @OnClick({R.id.dialog_cancel, R.id.dialog_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.dialog_ok:
                // Refreshes the swatch and the field before the listener is told, although the
                // value sent is rebuilt below from the same two controls.
                updateColor();
                if (dialogListener != null) {
                    float h = mArcSeekBar.getProgress();
                    float s = mSbSaturation.getProgress() / 100.0f;
                    // Brightness is always 1. A dim starting color such as 0xFF808080 seeds hue 0
                    // and saturation 0, so it comes back as 0xFFFFFFFF if the controls are not
                    // touched.
                    float b = 1.0f;
                    int color = Color.HSVToColor(new float[]{h, s, b});
                    LogUtil.d("color", "onViewClicked() called with: color = [" + Integer.toHexString(color) + "]");
                    dialogListener.getColor(color);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private void updateColor() {

        // HSV 三个数值分别为 [0 , 360]， [0 , 1] ， [0 , 1]
        // 依次表示  色相 ， 饱和度 ， 明度
        // 本方法就是把它们设置为 h ， s ， b 三个变量
        float h = mArcSeekBar.getProgress();
        // Progress is read as a percent, so a progress of 45 becomes saturation 0.45.
        float s = mSbSaturation.getProgress() / 100.0f;
        float b = 1.0f;
        color = Color.HSVToColor(new float[]{h, s, b});
        LogUtil.d("updateColor","updateColor() called hue=[" + h + "] saturation="+s+" value="+b+" color=0x"+Integer.toHexString(color));
        mItemCurrentColor.setImageDrawable(getColorDrawable(color));
    }

    /**
     * Builds a new oval drawable filled with the given color on each call, so each repaint of the
     * swatch gets a fresh drawable.
     */
    public GradientDrawable getColorDrawable(int color) {
        GradientDrawable colorDrawable = new GradientDrawable(); // 创建drawable
        colorDrawable.setShape(GradientDrawable.OVAL);
        colorDrawable.setColor(color);
        return colorDrawable;
    }


    /**
     * Callback that receives the chosen ARGB color when OK is clicked with a listener set.
     */
    public interface NumDialogListener {
        void getColor(int color);
    }
}
