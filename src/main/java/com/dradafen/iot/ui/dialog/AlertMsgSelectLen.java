/*
 * Lets the user pick three properties with number pickers: a length of 50 or 100, an RGB type, and
 * an MCU type whose choices depend on a supported MCU count. The constructor supplies the starting
 * selections, and ButterKnife binds the pickers in onCreate. Pressing OK reports the picked values
 * through LightStripProSetListener without dismissing the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.manager.DeviceUpdateManager;
import com.dradafen.iot.ui.NumberPickerView;

public class AlertMsgSelectLen extends BaseDialog {

    @BindView(R.id.picker_1)
    NumberPickerView mPicker1;
    @BindView(R.id.picker_2)
    NumberPickerView mPicker2;
    @BindView(R.id.picker_3)
    NumberPickerView mPicker3;
    @BindView(R.id.dialog_ok)
    TextView mDialogOk;
    private Context mContext;
    private int mcuCount;
    private int len;
    private int rgbType;
    private int mcuType;
    private LightStripProSetListener lightStripProSetListener;


    public AlertMsgSelectLen(Context context, int len, int rgbType, int mcuType, int mcuCount, LightStripProSetListener lightStripProSetListener) {
        super(context);
        this.len = len;
        this.rgbType = rgbType;
        this.mcuType = mcuType;
        this.mcuCount = mcuCount;
        // A count of 0 is treated as 2 before it selects the MCU type list in onCreate.
        if (this.mcuCount == 0) {
            this.mcuCount = 2;
        }
        mContext = context;
        this.lightStripProSetListener = lightStripProSetListener;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_select_len);
        // This must follow setContentView so that the annotated views exist to bind.
        ButterKnife.bind(this);
        // Index 0 means 50. So len 50 picks index 0, while 100, or any other value such as 30,
        // picks index 1.
        mPicker1.setDisplayedValuesAndPickedIndex(
                new String[]{getContext().getResources().getString(R.string.x0259), getContext().getResources().getString(R.string.x0260)}, len != 50 ? 1 : 0, true);
        mPicker2.setDisplayedValuesAndPickedIndex(DeviceStateAttrKey.RGBS, rgbType, true);
        // mcuType is used directly as the picked index, so it has to fall within the list returned
        // for mcuCount.
        mPicker3.setDisplayedValuesAndPickedIndex(DeviceUpdateManager.getInstance().getColorFulDeviceMCUTypesByDeviceSupportNum(mcuCount), mcuType, true);
        try {
            getWindow().setBackgroundDrawableResource(R.drawable.shape_center_dialog_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps picker 1 back to a length: index 0 gives 50 and index 1 gives 100. The indexes from
     * pickers 2 and 3 are passed on as they are. The dialog is not dismissed here.
     */
    @OnClick(R.id.dialog_ok)
    public void onViewClicked() {
        if (lightStripProSetListener != null) {
            lightStripProSetListener.onPropertiesSet(mPicker1.getValue() == 0 ? 50 : 100, mPicker2.getValue(), mPicker3.getValue());
        }
    }

    /**
     * Receives len as 50 or 100, plus the picked rgbType and mcuType indexes.
     */
    public interface LightStripProSetListener {
        void onPropertiesSet(int len, int rgbType, int mcuType);
    }
}
