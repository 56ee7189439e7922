/*
 * Lets the user choose a percentage for a set_ctrl_percent trigger using an inverted seek bar,
 * where progress p stores the value 100 − p. A label showing the progress is kept centred above
 * the thumb. The toolbar menu click appends the trigger to selectResultBean and returns it with
 * RESULT_OK.
 */
package com.dradafen.iot.view.auto.opertions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.auto.opertions.bean.WisdomTriggerBean;

public class PercentSelectActivity extends BaseOperationSelectActivity {
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.ptv_temp)
    TextView mPtvTemp;

    /**
     * The stored value is the inverse of the bar's progress. For example, progress 30 gives
     * cmdValue 70, and the default 50 starts the thumb at 50.
     */
    private int cmdValue = 50;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_device_cmd_percent);
        ButterKnife.bind(this);
        initBlackStatusBar();

    }

    @Override
    protected void initVariables() {
        initExtra();

        initDeviceNameAndCmd();
    }


    private void initExtra() {
        // Posted so that it runs after layout; only then are the thumb bounds that
        // setTextOfProgress reads filled in.
        mSeekBar.post(new Runnable() {
            @Override
            public void run() {
                mSeekBar.setProgress(100 - cmdValue);
                setTextOfProgress(mPtvTemp, mSeekBar, 100 - cmdValue);
            }
        });
    }

    private void initDeviceNameAndCmd() {
        setTitleAndMenu(AppHelper.getNameByIdAndType(selectOperateParams.getModelId(), selectOperateParams.getModelType()), getString(R.string.common_btn_save));
    }

    @Override
    protected void initListener() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setTextOfProgress(mPtvTemp, mSeekBar, progress);
                // The label shows the raw progress, while cmdValue keeps its inverse.
                cmdValue = 100 - progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        WisdomTriggerBean trigger = new WisdomTriggerBean("set_ctrl_percent", String.valueOf(cmdValue));
        selectResultBean.getWisdomTriggers().add(trigger);

        Intent intent = new Intent();
        intent.putExtra("SelectOperateParams", selectOperateParams);
        intent.putExtra("SelectResult", selectResultBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Centres the label over the thumb: half the gap between thumb and text widths, plus the
     * thumb's left edge, the bar's x and half the thumb offset (integer division). For example,
     * thumb 40, text 30, left 100, x 16 and offset 20 give 5 + 100 + 16 + 10 = 131.
     */
    protected void setTextOfProgress(TextView textView, SeekBar seekBar, int progress) {
        String text = progress + "%";
        textView.setText(text);
        TextPaint textPaint = textView.getPaint();
        float quotaWidth = textPaint.measureText(text);
        Rect bounds = seekBar.getThumb().getBounds();
        int pixel = seekBar.getThumb().getIntrinsicWidth();
        textView.setX(((pixel - quotaWidth) / 2) + bounds.left + seekBar.getX() + seekBar.getThumbOffset() / 2);
    }
}
