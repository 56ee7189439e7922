package com.lorretra.applib.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lorretra.applib.common.AppManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate runs initView (which sets the layout), then initVariables, then initListener. Every
 * activity is on AppManager's stack from onCreate to onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Extras written by startActivity(Class, ...) and read by getStartType and its siblings.
     */
    public static final String EXTRA_START_TYPE = "intentCode";
    public static final String EXTRA_CONTROL_TYPE = "CONTROL_TYPE";
    public static final String EXTRA_START_TYPE1 = "intentCode1";
    /** The same name as EXTRA_START_TYPE1: the router screens put a device's mac there themselves. */
    public static final String EXTRA_START_TYPE_STRING = "intentCode1";

    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    /**
     * The kinds of deleted data for which this screen wants a tip (AppMessageHelper reads it).
     * Filled by subclasses, also before super.onCreate.
     */
    private final List<Integer> showTipDialogTypes = new ArrayList<>();
    private boolean isEventBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        // A screen that closed itself before this (it found nothing to show) sets up no views.
        if (isFinishing()) return;
        initView(savedInstanceState);
        initVariables();
        initListener();
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initVariables();

    protected abstract void initListener();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isEventBusRegistered && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            isEventBusRegistered = false;
        }
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * Subscribes this screen to EventBus until onDestroy; a second call does nothing.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            isEventBusRegistered = true;
        }
    }

    public List<Integer> getShowTipDialogTypes() {
        return showTipDialogTypes;
    }

    /**
     * The id of the model this screen shows; 0 when it shows none.
     */
    public int getModelId() {
        return 0;
    }

    /**
     * The type of the model this screen shows; 0 when it shows none.
     */
    public int getModelType() {
        return 0;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, int startType) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(EXTRA_START_TYPE, startType);
        startActivity(intent);
    }

    public void startActivity(Class<?> cls, int startType, int controlType) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(EXTRA_START_TYPE, startType);
        intent.putExtra(EXTRA_CONTROL_TYPE, controlType);
        startActivity(intent);
    }

    public void startActivity(Class<?> cls, int startType, int controlType, int startType1) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(EXTRA_START_TYPE, startType);
        intent.putExtra(EXTRA_CONTROL_TYPE, controlType);
        intent.putExtra(EXTRA_START_TYPE1, startType1);
        startActivity(intent);
    }

    public void startActivity(Class<?> cls, int startType, int controlType, String startTypeString) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(EXTRA_START_TYPE, startType);
        intent.putExtra(EXTRA_CONTROL_TYPE, controlType);
        intent.putExtra(EXTRA_START_TYPE_STRING, startTypeString);
        startActivity(intent);
    }

    public int getStartType() {
        return getIntent().getIntExtra(EXTRA_START_TYPE, 0);
    }

    public int getControlType() {
        return getIntent().getIntExtra(EXTRA_CONTROL_TYPE, 0);
    }

    public int getStartType1() {
        return getIntent().getIntExtra(EXTRA_START_TYPE1, 0);
    }

    public String getStartTypeString() {
        return getIntent().getStringExtra(EXTRA_START_TYPE_STRING);
    }

    /**
     * Lets the layout draw under a transparent status bar.
     */
    protected void setStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * A white status bar with dark text and icons.
     */
    protected void initBlackStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        changeStatusBarTextColor(true);
    }

    /**
     * Dark status bar text and icons when isBlack, light ones otherwise (API 23 and up).
     */
    protected void changeStatusBarTextColor(boolean isBlack) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (isBlack) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
