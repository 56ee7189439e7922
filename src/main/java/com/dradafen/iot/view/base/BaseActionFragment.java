package com.dradafen.iot.view.base;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertLoadingDialog;
import com.lorretra.applib.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's fragments: the progress dialog, visibility hooks for pages in a pager, and the
 * hook for the user's authority in the current home.
 */
public abstract class BaseActionFragment extends BaseFragment {
    private AlertLoadingDialog mProgressDialog;
    private boolean mFirstVisibleDone;
    /**
     * True from onFragmentResume until the matching onFragmentPause.
     */
    private boolean mVisibleNow;
    private boolean mIsAdmin = AppHelper.isCurrentHomeAdmin();

    /**
     * The activity this fragment is attached to, or null after it was detached.
     */
    public FragmentActivity getActivityCustom() {
        return getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            dispatchVisible();
        } else if (!isVisibleToUser) {
            dispatchInvisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchInvisible();
    }

    private void dispatchInvisible() {
        if (mVisibleNow) {
            mVisibleNow = false;
            onFragmentPause();
        }
    }

    private void dispatchVisible() {
        if (!mFirstVisibleDone) {
            mFirstVisibleDone = true;
            onFragmentFirstVisible();
        }
        mVisibleNow = true;
        onFragmentResume();
    }

    /**
     * Called the first time the page is shown to the user.
     */
    public void onFragmentFirstVisible() {
    }

    /**
     * Called each time the page is shown to the user.
     */
    public void onFragmentResume() {
    }

    /**
     * Called each time the page shown stops being shown (once per onFragmentResume).
     */
    public void onFragmentPause() {
    }

    public void showProgress(int resId) {
        showProgress(getString(resId), true);
    }

    public void showProgress(int resId, boolean cancelable) {
        showProgress(getString(resId), cancelable);
    }

    public void showProgress(String msg) {
        showProgress(msg, true);
    }

    private void showProgress(String msg, boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new AlertLoadingDialog(getActivity());
        }
        mProgressDialog.setCancelable(cancelable);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        TextView content = mProgressDialog.findViewById(R.id.alert_content);
        if (content != null) {
            content.setText(msg);
        }
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * True when the network is up; else says so and returns false.
     */
    public boolean checkNetConnect(Context context) {
        if (NetStatusUtil.isConnected(context)) {
            return true;
        }
        ToastUtils.show(R.string.global_tip_network_error);
        return false;
    }

    @Override
    public void onDestroyView() {
        dismissProgress();
        super.onDestroyView();
    }

    /**
     * Events 10006 (home data) and 22030 (current home) may change the admin role; fragments that
     * registered on EventBus hear of it through onAuthChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(EventMsgObject event) {
        if (event.what != 10006 && event.what != 22030) {
            return;
        }
        boolean admin = AppHelper.isCurrentHomeAdmin();
        if (admin != mIsAdmin) {
            mIsAdmin = admin;
            onAuthChanged(admin);
        }
    }

    /**
     * Called when the user becomes admin or member of the current home.
     */
    public void onAuthChanged(boolean admin) {
    }
}
