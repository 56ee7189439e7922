package com.dradafen.iot.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Cloud;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.fragment.DeviceListFragment;

import org.eclipse.paho.android.service.MqttService;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test support: a user's steps through the app's screens against the cloud stand-in. */
public class Screens {

    /** Makes account (password secret1) in the stand-in, signs it in on the sign-in screen and opens the home screen. */
    public static MainActivity signIn(Cloud cloud, String account) throws Exception {
        bindMqttService();
        cloud.store.insert("user", "userId", new JSONObject().put("account", account).put("cellIphone", account)
                .put("password", "secret1"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView country = login.findViewById(R.id.tv_country);
        await("the region list", 10, () -> country.getText().toString().startsWith("USA"));
        ((SuperEditText) login.findViewById(R.id.set_account)).getEdContent().setText(account);
        ((SuperEditText) login.findViewById(R.id.set_pwd)).getEdContent().setText("secret1");
        login.findViewById(R.id.bt_login).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return main;
    }

    /** Runs the main looper until done holds (or seconds pass). */
    public static void await(String what, int seconds, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** The card titled name on the shown room page, laid out as a screen of 720 x 1280 would (null while none). */
    public static View card(MainActivity main, String name) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof DeviceListFragment && page.isResumed() && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.rv_device);
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 720, 1280);
                View row = row(list, name);
                if (row != null) return row;
            }
        }
        return null;
    }

    /** The next intent the app started for screen (others started meanwhile are passed over; Activity.class: any). */
    public static Intent started(Class<? extends Activity> screen) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        await("the start of " + screen.getSimpleName(), 10, () -> {
            for (Intent next = app.getNextStartedActivity(); next != null && found[0] == null; next = app.getNextStartedActivity()) {
                if (next.getComponent() != null && (screen == Activity.class || screen.getName().equals(next.getComponent().getClassName()))) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Builds the screen the app started next (see started). */
    public static <T extends Activity> T open(Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** The row of list that shows text (null while none). */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * A finger's tap at view's centre: its window is laid out as a screen of 720 x 1280 and a touch (down,
     * up) goes to the window there; the view must show with a size. Then the main looper runs.
     */
    public static void tap(View view) {
        View window = view.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("no finger can tap " + view
                    + " (shown " + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight() + ")");
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, x, y, 0);
            window.dispatchTouchEvent(touch);
            touch.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Checks that window (a dialog's or a popup's) draws an opaque panel at every point of its area, laid out on
     * a 720 x 1280 screen as the window manager lays it out, so no text of the screen behind shows inside it
     * (native graphics); its picture is saved to target/NAME.png.
     */
    public static void panel(View window, String name) throws Exception {
        ViewGroup.LayoutParams params = window.getLayoutParams();
        window.measure(windowSpec(720, params.width), windowSpec(1280, params.height));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] >>> 24 != 0xFF) {
                throw new AssertionError(name + " lets the screen behind show at " + i % shot.getWidth() + ","
                        + i / shot.getWidth() + " of its " + shot.getWidth() + "x" + shot.getHeight());
            }
        }
    }

    private static int windowSpec(int screen, int size) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /** Robolectric binds no service by itself: MQTTManager's client binds Paho's MqttService. */
    public static void bindMqttService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent mqtt = new Intent(app, MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(mqtt, new ComponentName(app, MqttService.class),
                Robolectric.buildService(MqttService.class, mqtt).create().get().onBind(mqtt));
    }
}
