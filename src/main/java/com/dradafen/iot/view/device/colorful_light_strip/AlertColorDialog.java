/*
 * Shows a color picker dialog: an arc bar sets the hue, a linear bar sets the saturation at full
 * brightness, and a four-swatch grid offers preset colors. currentColor is shared state: the
 * constructor seeds it, each control rewrites it, and OK or a swatch tap hands it to
 * ColorDialogListener before the dialog closes. init runs from onCreate and must inflate and bind
 * the views before any listener or updateColorUI touches them. Cancel closes the dialog without
 * reporting a color.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.ArcColorSeekBar;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.ble_light.cwrgb.ColorBean;

import java.util.ArrayList;
import java.util.List;

public class AlertColorDialog extends BaseDialog {
    private static final String TAG = "AlertColorDialog";
    @BindView(R.id.dialog_title)
    TextView                  mDialogTitle;
    @BindView(R.id.item_lightness)
    TextView                  mItemLightness;
    @BindView(R.id.sb_light)
    SeekBar                   mSbLight;
    @BindView(R.id.dialog_cancel)
    TextView                  mDialogCancel;
    @BindView(R.id.dialog_ok)
    TextView                  mDialogOk;
    @BindView(R.id.arc_seek_bar)
    ArcColorSeekBar           mArcSeekBar;
    @BindView(R.id.item_current_color)
    ImageView                 mItemCurrentColor;
    @BindView(R.id.rv_color)
    RecyclerView              mRvColor;
    @BindView(R.id.item_ring)
    ImageView                 mItemRing;
    /**
     * Adapter for the preset swatch grid, built from getColorBeans in init.
     */
    DialogColorAdapter        mEditColorAdapter;
    Vibrator                  vibrator;
    private ColorDialogListener dialogListener;
    /**
     * Color currently previewed and returned on OK; only the three-argument constructor seeds it,
     * so the other constructors start from 0.
     */
    private int                 currentColor;

    public AlertColorDialog(Context context, int color, final ColorDialogListener dialogListener) {
        super(context);
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The listener may be null; every call site checks it before reporting.
        this.dialogListener = dialogListener;
        this.currentColor = color;
    }

    /**
     * Leaves dialogListener null and currentColor 0, so OK and swatch taps only close the dialog.
     */
    public AlertColorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AlertColorDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_color_edit);
        // Binding goes through AlertColorDialog_ViewBinding against the window decor view, so it
        // must follow setContentView or the required views are not found.
        ButterKnife.bind(this);
        //设置圆环颜色
        mItemRing.setColorFilter(0xffe9e9e9);
        // The saturation bar starts at the saturation ColorUtils derives from the initial color,
        // and the label below shows the same number with a percent sign.
        mSbLight.setProgress(ColorUtils.getSaturationOfColor(currentColor));
        if( AppHelper.isSDKTargetApi26() ){
            // SeekBar.setMin exists only from API 26; a minimum of 1 keeps saturation above zero,
            // which would otherwise turn every hue white.
            mSbLight.setMin( 1 );
        }
        mEditColorAdapter = new DialogColorAdapter(getColorBeans());
        // Four columns for four presets places all swatches in a single row.
        mRvColor.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvColor.setAdapter(mEditColorAdapter);
        mItemLightness.setText(App.getApp().getString(R.string.scene_dialog_tip2)+ (ColorUtils.getSaturationOfColor(currentColor) + "%"));
        mDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.getColor(currentColor);
                }
                cancel();
            }
        });
        mDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                cancel();
            }
        });
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //获取当前色相
                float hue = mArcSeekBar.getProgress() / 100f;
                float saturation = mSbLight.getProgress() / 100f;
                float value = 1.00f;
                currentColor = Color.HSVToColor(new float[]{360.0f * hue, saturation, value});
                mItemCurrentColor.setImageDrawable(getColorDrawable(currentColor));
                mItemLightness.setText(App.getApp().getString(R.string.scene_dialog_tip2)+ (ColorUtils.getSaturationOfColor(currentColor) + "%"));
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                // The label is set from currentColor before it is recomputed below, so it reflects
                // the color from the last onProgressChanged.
                mItemLightness.setText(App.getApp().getString(R.string.scene_dialog_tip2)+ (ColorUtils.getSaturationOfColor(currentColor) + "%"));
                //获取当前色相
                float hue = mArcSeekBar.getProgress() / 100f;
                float saturation = mSbLight.getProgress() / 100f;
                float value = 1.00f;
                currentColor = Color.HSVToColor(new float[]{360.0f * hue, saturation, value});
                mItemCurrentColor.setImageDrawable(getColorDrawable(currentColor));
            }
        });
        mArcSeekBar.setOnProgressChangeListener(new ArcColorSeekBar.OnProgressChangeListener() {
            // Hue changes are applied only when the drag ends, in onStopTrackingTouch, so the
            // preview does not follow the arc while dragging.
            @Override public void onProgressChanged(ArcColorSeekBar seekBar, float progress, boolean isUser) {
            }

            @Override public void onStartTrackingTouch(ArcColorSeekBar seekBar) {
            }

            @Override public void onStopTrackingTouch(ArcColorSeekBar seekBar) {
                //获取当前色相
                float hue = mArcSeekBar.getProgress() / 100f;
                float saturation = mSbLight.getProgress() / 100f;
                float value = 1.00f;
                currentColor = Color.HSVToColor(new float[]{360.0f * hue, saturation, value});
                mItemCurrentColor.setImageDrawable(getColorDrawable(currentColor));
            }
        });
        mEditColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A swatch tap reports its color immediately and closes the dialog, without
                // waiting for OK.
                List<ColorBean> itemBeans = adapter.getData();
                ColorBean colorBean = itemBeans.get(position);
                currentColor = colorBean.getColor();
                mItemCurrentColor.setImageDrawable(getColorDrawable(currentColor));
                if (dialogListener != null) {
                    dialogListener.getColor(currentColor);
                }
                cancel();
            }
        });
        // Moves the arc to the initial color's hue and draws its preview; saturation was already
        // set above.
        updateColorUI(currentColor);
    }

    private List<ColorBean> getColorBeans() {
        // Builds the four preset swatches from hex strings, prefixed with "#" for
        // Color.parseColor.
        List<ColorBean> itemBeans = new ArrayList<>();
        List<String> mCurrentColor = new ArrayList<>();
        mCurrentColor.add("FFFFFF");
        mCurrentColor.add("FF0000");
        mCurrentColor.add("00FF00");
        mCurrentColor.add("0000FF");
        for (int i = 0; i < mCurrentColor.size(); i++) {
            ColorBean colorBean = new ColorBean();
            colorBean.setType(2);
            colorBean.setColor(Color.parseColor("#" + mCurrentColor.get(i)));
            itemBeans.add(colorBean);
        }
        return itemBeans;
    }

    /**
     * 由色值获取色相并更新ui
     */
    private void updateColorUI(int mColor) {
        // %06x only pads short values; an opaque color carries alpha bits, so red logs as
        // "ffff0000".
        LogUtil.d(TAG, "updateColorUI() called with: color = [" + String.format("%06x", mColor) + "]");
        // Degrees are scaled to the 0 to 100 arc range and truncated; green at 120 degrees gives
        // 33, which maps back to 118.8 degrees when the arc is read.
        int hue = (int) (getColorHue(mColor) * 100 / 360.0f);
        mArcSeekBar.setProgress(hue);
        mItemCurrentColor.setImageDrawable(getColorDrawable(mColor));
    }

    public float getColorHue(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // hsv[0] is the hue in degrees, from 0 to 360.
        return hsv[0];
    }

    /**
     * 实体圆
     */
    public GradientDrawable getColorDrawable(int color) {
        // Returns a new filled oval on each call, used as the round color preview.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Receives the chosen color from OK or from a preset tap.
     */
    public interface ColorDialogListener {
        void getColor(int color);
    }
}
