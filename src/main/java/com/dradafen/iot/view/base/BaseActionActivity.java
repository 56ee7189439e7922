package com.dradafen.iot.view.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventWisdom;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.loadsir.EmptyCallback;
import com.dradafen.iot.loadsir.ErrorCallback;
import com.dradafen.iot.loadsir.LoadingCallback;
import com.dradafen.iot.ui.dialog.AlertLoadingDialog;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.lorretra.applib.base.BaseActivity;
import com.lorretra.applib.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Base of the app's screens: the title bar (tb_back, tb_title, tb_menu, tb_setting), the progress
 * dialog, the LoadSir states of a content view, and the hooks for home authority and wisdom
 * deletion events.
 */
public abstract class BaseActionActivity extends BaseActivity {
    /**
     * The preset colours of the colour pickers, one row of seven.
     */
    public static final String[] colors = {"#FF0000", "#FF7F00", "#FFFF00", "#00FF00", "#00FFFF", "#0000FF", "#8B00FF"};
    public static final String[] lightStripColors = colors;
    /**
     * The device properties that hold the user's seven custom colours ("#aarrggbb").
     */
    public static final String[] colorKeys = {"customColor1", "customColor2", "customColor3", "customColor4",
            "customColor5", "customColor6", "customColor7"};

    /**
     * Screens started and not yet stopped; 0 means the app runs in the background.
     */
    private static int sStartedCount;

    /**
     * False turns off the swipe back of the screen (set before super.onCreate).
     */
    protected boolean enableBack = true;
    /**
     * False leaves the back arrow to the screen, which sets its own listener.
     */
    protected boolean isBack = true;
    /**
     * True closes the screen when the user loses the admin role of the current home.
     */
    protected boolean isNotAdminNeedToFinisPage;
    /**
     * How far from the left edge a swipe back may start, in dp (set before super.onCreate).
     */
    protected int swipeBackEdgeSize = 20;
    protected LoadService mLoadService;
    /**
     * True once the LoadSir content has been shown.
     */
    protected boolean isShowedContent;
    private AlertLoadingDialog mProgressDialog;
    private boolean mIsAdmin;
    private final HomeEventReceiver mHomeEventReceiver = new HomeEventReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsAdmin = AppHelper.isCurrentHomeAdmin();
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!EventBus.getDefault().isRegistered(mHomeEventReceiver)) {
            EventBus.getDefault().register(mHomeEventReceiver);
        }
        loadData();
    }

    /**
     * Runs once the screen is set up: fills it from the cache and asks for fresh data.
     */
    protected void loadData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        sStartedCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        sStartedCount--;
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (EventBus.getDefault().isRegistered(mHomeEventReceiver)) {
            EventBus.getDefault().unregister(mHomeEventReceiver);
        }
        super.onDestroy();
    }

    public static boolean isRunForeground() {
        return sStartedCount > 0;
    }

    /**
     * True when no process of this app shows something the user sees.
     */
    public static boolean isRunBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return !isRunForeground();
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**======== title bar ========*/

    protected void initBack() {
        View back = findViewById(R.id.tb_back);
        if (back != null && isBack) {
            back.setOnClickListener(v -> finish());
        }
    }

    protected void setTitleBar() {
        initBack();
    }

    protected void setTitleBar(String title) {
        TextView tvTitle = findViewById(R.id.tb_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        initBack();
    }

    /**
     * The title, with the back arrow going through onBackPressed.
     */
    protected void setTitleBar2(String title) {
        TextView tvTitle = findViewById(R.id.tb_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View back = findViewById(R.id.tb_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    protected void setTitleAndMenu(String title, String menu) {
        setTitleBar(title);
        TextView tvMenu = findViewById(R.id.tb_menu);
        if (tvMenu != null) {
            tvMenu.setText(menu);
            tvMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The back and menu icons and the title colour of a title bar drawn over a coloured page.
     */
    protected void setTitleAndMenu(Drawable back, Drawable menu, int titleColor) {
        ImageView ivBack = findViewById(R.id.tb_back);
        if (ivBack != null) {
            ivBack.setImageDrawable(back);
        }
        ImageView ivSetting = findViewById(R.id.tb_setting);
        if (ivSetting != null) {
            ivSetting.setImageDrawable(menu);
        }
        TextView tvTitle = findViewById(R.id.tb_title);
        if (tvTitle != null) {
            tvTitle.setTextColor(titleColor);
        }
    }

    /**
     * The title and an icon menu (tb_setting).
     */
    protected void setTitleAndMenu(String title, int menuIcon) {
        setTitleBar(title);
        ImageView ivSetting = findViewById(R.id.tb_setting);
        if (ivSetting != null) {
            ivSetting.setImageResource(menuIcon);
            ivSetting.setVisibility(View.VISIBLE);
        }
    }

    protected void setTitleAndMenuNoBack(String title, String menu) {
        setTitleAndMenu(title, menu);
        View back = findViewById(R.id.tb_back);
        if (back != null) {
            back.setVisibility(View.GONE);
        }
    }

    /**
     * Greys the text menu out and makes it inactive.
     */
    protected void setRightMenuColorToGray() {
        TextView menu = findViewById(R.id.tb_menu);
        if (menu != null) {
            menu.setTextColor(Color.GRAY);
            menu.setEnabled(false);
        }
    }

    protected void setRightMenuGone() {
        View menu = findViewById(R.id.tb_menu);
        if (menu != null) {
            menu.setVisibility(View.GONE);
        }
    }

    /**======== progress dialog ========*/

    public void showProgress(int resId) {
        showProgress(getString(resId));
    }

    public void showProgress(int resId, boolean cancelable) {
        showProgress(getString(resId), cancelable, cancelable);
    }

    public void showProgress(String msg) {
        showProgress(msg, true, true);
    }

    public void showProgress(String msg, boolean cancelable, boolean canceledOnTouchOutside) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new AlertLoadingDialog(this);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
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

    /**======== LoadSir states ========*/

    protected void setLoadSir(View view) {
        mLoadService = LoadSir.getDefault().register(view, (Callback.OnReloadListener) v -> onRetryBtnClick());
    }

    public void showLoading() {
        if (mLoadService != null) {
            mLoadService.showCallback(LoadingCallback.class);
        }
    }

    public void showContent() {
        if (mLoadService != null) {
            mLoadService.showSuccess();
            isShowedContent = true;
        }
    }

    public void showEmpty() {
        if (mLoadService != null) {
            mLoadService.showCallback(EmptyCallback.class);
        }
    }

    /**
     * A request failed: the error state where the page has LoadSir states, else the message.
     */
    public void showFailure(String code, String msg) {
        LogUtil.e(TAG, "showFailure() called with: code = [" + code + "], msg = [" + msg + "]");
        if (mLoadService != null) {
            mLoadService.showCallback(ErrorCallback.class);
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    /**
     * Called when the user taps the retry view of a LoadSir state.
     */
    public void onRetryBtnClick() {
    }

    /**======== events ========*/

    public void postEvent(EventMsgObject event) {
        EventBus.getDefault().post(event);
    }

    /**
     * The admin role of the current home may change with its data: the screen hears of it here,
     * through mHomeEventReceiver.
     */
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
     * Subscribes apart from the screen: EventBus 3.2 throws IllegalStateException in register when
     * a screen's classes hold an overridden EventMsgObject subscriber and another one above it.
     */
    public static class HomeEventReceiver {
        private final BaseActionActivity mActivity;

        HomeEventReceiver(BaseActionActivity activity) {
            mActivity = activity;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHomeEvent(EventMsgObject event) {
            mActivity.onHomeEvent(event);
        }
    }

    /**
     * Called when the user becomes admin or member of the current home.
     */
    public void onAuthChanged(boolean admin) {
        if (!admin && isNotAdminNeedToFinisPage) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWisdom event) {
        if (event.getWhat() == EventWisdom.EVENT_CURRENT_EDIT_WISDOM_DELETED && event.getObject() instanceof Number) {
            onWisdomDelete(((Number) event.getObject()).intValue());
        }
    }

    /**
     * Called when the wisdom that is being edited was deleted elsewhere.
     */
    public void onWisdomDelete(int wid) {
    }

    /**
     * Starts a screen for the group groupId (control type 1, as a group's control screens read it).
     */
    public void startGroupActivity(Class<?> cls, int groupId) {
        startActivity(cls, groupId, 1);
    }

    /**======== helpers ========*/

    protected String trim(String s) {
        return s == null ? "" : s.trim();
    }

    protected int getCustomColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    /**
     * A round swatch of the colour.
     */
    protected Drawable getColorDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * A round swatch of the colour at the given opacity (0 to 1).
     */
    protected Drawable getColorDrawable(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return getColorDrawable(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
    }

    /**
     * The hue of the colour, 0 to 360.
     */
    protected float getColorHue(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[0];
    }

    /**
     * The first upgrade of the given type, or null for a null list or no match.
     */
    protected UpdateInfoBean getUpdateInfoBean(List<UpdateInfoBean> updateInfoBeans, int type) {
        if (updateInfoBeans == null) return null;
        for (UpdateInfoBean bean : updateInfoBeans) {
            if (bean.getUpdateType() == type) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Text colours for the normal, pressed and selected states.
     */
    protected ColorStateList createColorStateList(int normal, int pressed, int selected) {
        int[][] states = {{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}};
        return new ColorStateList(states, new int[]{pressed, selected, normal});
    }

    protected void setButtonGravity(Button button) {
        button.setGravity(Gravity.CENTER);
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

    /**
     * True (and a message) when no region is chosen.
     */
    protected boolean checkCountrySelected(String country) {
        if (TextUtils.isEmpty(country) || country.equals(getString(R.string.login_page_select_region))) {
            ToastUtils.show(R.string.login_page_select_region);
            return true;
        }
        return false;
    }

    /**
     * True (and a message) when the account is empty.
     */
    protected boolean checkAccountFormat(String account) {
        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(R.string.share_device_accout_not_null);
            return true;
        }
        return false;
    }

    /**
     * True (and a message) when the account is empty or no e-mail address.
     */
    protected boolean checkAccountFormatNVC(String account) {
        if (checkAccountFormat(account)) {
            return true;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
            ToastUtils.show(R.string.detail_family_page_input_email);
            return true;
        }
        return false;
    }

    /**
     * True (and a message) when the verification code is empty.
     */
    protected boolean checkCodeFormat(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.reg_page_hint_get_code);
            return true;
        }
        return false;
    }

    /**
     * True (and a message) when the password is empty or not 6 to 16 characters long.
     */
    protected boolean checkPasswordFormat(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(R.string.safe_page_new_pwd_not_null);
            return true;
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtils.show(R.string.global_tip_pwd_cannot_less_six);
            return true;
        }
        return false;
    }

    /**
     * True (and a message) when the two passwords differ.
     */
    protected boolean checkPasswordFormat(String pwd, String pwd2) {
        if (!TextUtils.equals(pwd, pwd2)) {
            ToastUtils.show(R.string.global_tip_pwd_not_match);
            return true;
        }
        return false;
    }
}
