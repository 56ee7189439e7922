/*
 * Starts the Cloud once, then boots the app the way a launcher tap would: it resolves the launch
 * intent's component to an Activity class and runs it through setup. The main looper is then
 * driven for about five seconds of simulated time so that startup work can finish. After that,
 * every visible text of the screen and of any showing dialog is printed, and both are rendered
 * into one PNG. draw and printTexts work on any view tree; the dialog is drawn after the screen so
 * that it lands on top.
 */
package com.dradafen.iot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradafen.cloud.Cloud;
import com.dradafen.smart.ShadowRetrofitPlatform;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command (mvn -B test -Dtest=AppStart): Robolectric hosts the app as Android would. The
 * cloud stand-in starts first, Robolectric creates App, the manifest's launcher activity starts from
 * the package's launch intent; once the screen settles its texts are printed and a screenshot is saved
 * to target/app-start.png. Its name keeps it out of a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void cloud() throws Exception {
        Cloud.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is taken from the intent rather than named here, so the run follows
        // whatever activity the manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Fifty rounds of 100 ms give five seconds of looper time. The 20 ms real sleep in each
        // round gives work on other threads a chance to post back to the looper before the next
        // idle.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // Robolectric keeps the latest dialog even after it is closed, which is why isShowing is
        // checked below before the dialog is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView());
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the display size that Robolectric configures, so the whole window fits
        // in it.
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // EXACTLY makes the decor view fill the bitmap. The dialog below uses AT_MOST, so it keeps
        // its own size and is then centred.
        draw(screen, canvas, width, height, View.MeasureSpec.EXACTLY);
        if (dialog != null && dialog.isShowing()) {
            canvas.drawColor(0x99000000); // the dim behind a dialog
            draw(dialog.getWindow().getDecorView(), canvas, width, height, View.MeasureSpec.AT_MOST);
        }
        // The path is resolved against the JVM's working directory; the quality value 100 has no
        // effect for PNG, which is lossless.
        try (OutputStream png = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: target/app-start.png");
    }

    /** Lays view out in width x height and draws it, centred when it is smaller. */
    private static void draw(View view, Canvas canvas, int width, int height, int mode) {
        // A view tree that is not attached has no size until it is measured and laid out, so both
        // steps are needed before draw. For example, a 600x400 view in a 1080x1920 area is
        // translated by (240, 760).
        view.measure(View.MeasureSpec.makeMeasureSpec(width, mode), View.MeasureSpec.makeMeasureSpec(height, mode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Restoring to the saved count undoes the translate, so a later draw on the same canvas
        // starts again from the origin.
        int save = canvas.save();
        canvas.translate((width - view.getMeasuredWidth()) / 2f, (height - view.getMeasuredHeight()) / 2f);
        view.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
