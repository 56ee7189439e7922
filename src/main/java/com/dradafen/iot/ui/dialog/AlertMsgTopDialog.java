/*
 * Shows a dialog pinned to the top of the screen that lists HomeBean entries in a RecyclerView and
 * passes taps on to listeners the caller sets. The list given to the constructor reaches the
 * adapter only in onCreate. After that, item taps go to the BaseQuickAdapter listener, taps on the
 * family-management row go to the View listener, and a tap on the parent view dismisses the
 * dialog. While it is registered on the default EventBus, an event whose what is 10006 makes the
 * dialog load a fresh list from AppHelper.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.data.bean.HomeBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.home.adapter.FamilyAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlertMsgTopDialog extends BaseDialog {

    private View parent;
    private View rlFamilyMgr;
    private View.OnClickListener mOnClickListener;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private FamilyAdapter mFamilyAdapter;
    /**
     * Held until onCreate builds the adapter from it, then replaced each time the refresh event
     * reloads the list.
     */
    private List<HomeBean> mHomeBeans;
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Can be set before or after the dialog is shown, because the adapter's click handler reads
     * this field when the click happens rather than copying it.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public AlertMsgTopDialog(Context context, List<HomeBean> homeBeans) {
        super(context);
        mContext = context;
        // The Dialog constructor has already created the window, so the gravity can be set here
        // before any content is inflated; the null check just skips the step when no window
        // exists.
        setGravity();
        mHomeBeans = homeBeans;
    }

    private void setGravity() {
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_msg_top);
        mRecyclerView = findViewById(R.id.rv);
        parent = findViewById(R.id.parent);
        rlFamilyMgr = findViewById(R.id.rl_family_mgr);
        // Created before EventBus registration further down, so the event handler never finds a
        // null adapter.
        mFamilyAdapter = new FamilyAdapter(R.layout.item_home, mHomeBeans);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mFamilyAdapter);
        mFamilyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(adapter, view, position);
                }
            }
        });
        // Any tap reaching the view with id parent dismisses the dialog, and dismissing stops it,
        // which unregisters it from EventBus.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Taps on the family-management row are passed on unchanged; with no listener set they do
        // nothing.
        rlFamilyMgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
        // Registration is undone when the dialog stops, and in the cancel listener below. Any
        // failure here is caught and printed.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                try {
                    EventBus.getDefault().unregister(AlertMsgTopDialog.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // onCreate runs before the first onStart, so on the first show this check finds the
            // dialog already registered. On a later show after onStop it registers again.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * MAIN delivery runs the handler on the UI thread, which the adapter update requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Only what 10006 is handled and every other event is ignored. The list is reread from
        // AppHelper rather than taken from the event, and setNewData swaps it into the adapter.
        switch (event.what) {
            case 10006:
                mHomeBeans = AppHelper.getHomeBeanList();
                mFamilyAdapter.setNewData(mHomeBeans);
                break;
        }
    }
}
