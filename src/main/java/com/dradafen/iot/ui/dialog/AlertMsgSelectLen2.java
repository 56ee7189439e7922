/*
 * Offers two item choices and a cancel action. ButterKnife binds the views in onCreate. Each item
 * forwards its click to the matching constructor callback, and cancel dismisses the dialog. Item
 * clicks do not close the dialog themselves, so the callbacks decide whether to dismiss it.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;

public class AlertMsgSelectLen2 extends BaseDialog {

    @BindView(R.id.item_5m)
    TextView mItem5m;
    @BindView(R.id.item_10m)
    TextView mItem10m;
    @BindView(R.id.alert_cancel)
    TextView mAlertCancel;
    @BindView(R.id.title)
    TextView mTitle;

    private Context mContext;
    private View.OnClickListener mOnItem5ClickListener;
    private View.OnClickListener mOnItem10ClickListener;

    /**
     * The first listener serves item_5m and the second serves item_10m. Both must be non-null,
     * because the item handlers call them without a check.
     */
    public AlertMsgSelectLen2(Context context, View.OnClickListener onClickListener, View.OnClickListener onItem10ClickListener) {
        super(context);
        this.mContext = context;
        mOnItem5ClickListener = onClickListener;
        mOnItem10ClickListener = onItem10ClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_select_len2);
        // This must follow setContentView so that the annotated views exist to bind.
        ButterKnife.bind(this);
        mItem5m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItem5ClickListener.onClick(v);
            }
        });
        mItem10m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItem10ClickListener.onClick(v);
            }
        });
        mAlertCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A BitmapDrawable with no bitmap draws nothing, so the default window background is
        // replaced by an empty one. Any exception, such as a null window, is only printed.
        try {
            getWindow().setBackgroundDrawable(new BitmapDrawable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
