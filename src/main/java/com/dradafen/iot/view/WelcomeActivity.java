/*
 * Splash screen that fades in the welcome layout and, when the fade ends, checks a stored
 * privacy-consent flag. If consent is missing, it shows a dialog that cannot be dismissed:
 * accepting stores the flag, and declining closes the screen. Once consent exists, it asks for
 * location and storage access through HiPermission. However that request ends, start() waits 300
 * ms and then opens MainActivity or LoginActivity based on two stored flags. initVariables
 * animates the view that initView inflates, so initView must run first.
 */
package com.dradafen.iot.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertPrivacyDialog;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class WelcomeActivity extends BaseActionActivity {

    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.logo_image_view)
    ImageView mLogoImageView;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG,"onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        // 非任务栈根部且由桌面图标启动时直接关闭，避免重复显示启动页
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The root is kept in a field because initVariables fades the whole layout, not a single
        // child.
        view = View.inflate(this, R.layout.activity_welcome,null);
        setContentView(view);
        // Binding happens after setContentView so the @BindView fields resolve against the
        // inflated welcome layout.
        ButterKnife.bind(this);
        initBlackStatusBar();
        // For these two app variants the logo is hidden and a full welcome image is shown instead.
        if (AppHelper.isNvcLsApp() || AppHelper.isMupaiApp()) {
            mLogoImageView.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageResource(R.mipmap.welcome);
        }
    }

    @Override
    protected void initVariables() {

        // The fade lasts 500 ms, and the consent check waits for it to finish.
        startAnimation(view,500);
    }

    @Override
    protected void initListener() {

    }

    private void startAnimation(View view,long time){
        // The fade starts at 20% opacity, so the screen is never fully blank.
        AlphaAnimation anima = new AlphaAnimation(0.2f, 1.0f);
        anima.setDuration(time);//设置动画显示时间
        view.startAnimation(anima);
        // The listener is set just after starting, but the animation is driven by later frames, so
        // onAnimationEnd still fires.
        anima.setAnimationListener(Animation);
    }




   AlertPrivacyDialog alertPrivacyDialog ;
    Animation.AnimationListener Animation = new Animation.AnimationListener(){
        @Override
        public void onAnimationRepeat(Animation arg0) {
        }
        @Override
        public void onAnimationEnd(Animation arg0) {
            // The flag defaults to false when nothing is stored, so a first launch always shows
            // the consent dialog.
            boolean dataPrivateAgreed = (boolean) SPUtil.get(App.getApp(),CacheKeys.getDataPrivateFlagKey(),false);
            if(dataPrivateAgreed){
                initLocationPermission();
            }else{
                alertPrivacyDialog = new AlertPrivacyDialog(WelcomeActivity.this,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Consent is saved before the permission request, so the next launch skips
                        // the dialog even if the app closes mid-flow.
                        SPUtil.put(App.getApp(),CacheKeys.getDataPrivateFlagKey(),true);
                        initLocationPermission();
                    }
                },new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining closes the splash screen without opening any other screen.
                        finish();
                    }
                });
                alertPrivacyDialog.show();
                // Back presses and outside taps cannot dismiss the dialog, so one of the two
                // buttons must be chosen.
                alertPrivacyDialog.setCancelable(false);
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };


    private void initLocationPermission() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.welcome_page_auth_storage), R.drawable.permission_ic_storage));
        // The outcome arrives in permissionCallback, not as a return value.
        HiPermission.create(mContext).permissions(permissionItems).style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(permissionCallback);
    }


    /**
     * onClose, onFinish and onFinishDenyPermissions all call start, so navigation goes ahead
     * whether access is granted, denied or the prompt is closed. onDeny and onGuarantee only log
     * each permission.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
            start();
        }

        @Override
        public void onFinish() {
            start();
        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> permissionItems) {
            start();
        }

        @Override
        public void onDeny(String permission, int position) {
            LogUtil.d(TAG, "onDeny() called with: permission = [" + permission + "], position = [" + position + "]");
        }

        @Override
        public void onGuarantee(String permission, int position) {
            LogUtil.d(TAG, "onGuarantee() called with: permission = [" + permission + "], position = [" + position + "]");
        }
    };
    private void start() {
        // The no-argument Handler posts to the calling thread's looper, and the 300 ms delay runs
        // before the stored flags are read.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty default means a fresh install has no reset flag and is treated the same
                // as any value other than "1".
                String dataLoginFlag = (String) SPUtil.get(App.getApp(),CacheKeys.getDataLoginFlagResetKey(),"");
                boolean isHaveFlag = "1".equalsIgnoreCase(dataLoginFlag);
                boolean isLogined = (boolean) SPUtil.get(App.getApp(),CacheKeys.getLoginSuccessKey(),false);
                // Both flags are needed: for example, a stored login with flag "" goes to
                // LoginActivity and writes "1", so the next launch with a stored login goes to
                // MainActivity.
                if(isLogined && isHaveFlag){
                    startActivity(MainActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                    SPUtil.put(App.getApp(), CacheKeys.getDataLoginFlagResetKey(), "1");
                }
                // The splash is finished so that going back from the next screen does not return
                // here.
                finish();
            }
        }, 300);
    }
}
