/*
 * Drives the app's screens under Robolectric against a local cloud that the class starts once with
 * Cloud.start() and stops after its tests. One test runs the jobs in a fixed order, because later
 * steps reuse what earlier ones return: the gateway screen, the My tab and the help centre. The
 * helpers meet through Robolectric's application shadow (started intents, popup windows, dialogs)
 * and through the cloud's store and routes. Every asynchronous result is polled with await under a
 * time limit rather than assumed after a fixed wait.
 */
package com.dradafen.iot.view;

import static com.dradafen.iot.view.Screens.await;
import static com.dradafen.iot.view.Screens.card;
import static com.dradafen.iot.view.Screens.open;
import static com.dradafen.iot.view.Screens.row;
import static com.dradafen.iot.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.cloud.Api;
import com.dradafen.cloud.Cloud;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.gateway.GatewayActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.nvcclock.ClockSetSYActivity;
import com.dradafen.iot.view.my.FeedbackActivity;
import com.dradafen.iot.view.my.FeedbackDetailsActivity;
import com.dradafen.iot.view.my.FeedbackListActivity;
import com.dradafen.iot.view.my.HelpCenterActivity;
import com.dradafen.iot.view.my.QuestionDetailsActivity;
import com.dradafen.iot.view.my.ThirdServiceActivity;
import com.dradafen.iot.view.my.ThirdServiceDetailsActivity;
import com.dradafen.iot.view.my.UserInfoActivity;
import com.dradafen.smart.ShadowInetAddresses;
import com.dradafen.smart.ShadowRetrofitPlatform;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The cloud's services through the app's screens against the cloud stand-in: a gateway paired over
 * Wi-Fi is a gateway, its edited timer keeps the edit and its countdown runs; a help question and a third-party
 * service open with their answers; feedback with a picture goes through the object storage and is
 * listed with it, and marked unsolved, then solved by the service, reads solved alone; an uploaded
 * avatar shows again after signing in anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRetrofitPlatform.class, ShadowInetAddresses.class}, instrumentedPackages = "retrofit2",
        qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudServicesJobsTest {

    /** The colour of the pictures the user picks. */
    private static final int PICTURE = 0xff2266aa;
    // Shared by every helper; the feedback step also reads and writes its store and swaps one of
    // its routes.
    private static Cloud cloud;

    // Runs once before any test in the class, so all steps and sign-ins talk to the same cloud.
    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = Cloud.start();
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        cloud.stop();
    }

    // The order is load-bearing: editATimer needs the gateway activity pairAGateway builds,
    // readsItsTitles needs the My tab selected first, and sendFeedbackWithAPicture starts from the
    // help centre that openAQuestionAndAService leaves open.
    @Test
    public void gatewayTimerHelpFeedbackAndAvatar() throws Exception {
        MainActivity main = Screens.signIn(cloud, "services@example.com");
        Activity gateway = pairAGateway(main);
        editATimer(gateway);
        main.findViewById(R.id.rb_my).performClick();
        // Lets the My page finish its pending main-thread work before its rows are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        readsItsTitles(main);
        HelpCenterActivity help = openAQuestionAndAService(main);
        sendFeedbackWithAPicture(help);
        main = uploadAnAvatarAndSignInAnew(main);
        View avatar = main.findViewById(R.id.iv_user_icon);
        await("the avatar after signing in anew", 10, () -> shows(avatar, PICTURE));
    }

    /** The My page's ten rows each read their title. */
    private void readsItsTitles(MainActivity main) {
        // Parallel to titles below: rows[i] must read titles[i], so a row added to one array needs
        // its title at the same index in the other.
        int[] rows = {R.id.si_update, R.id.si_third_service, R.id.si_message, R.id.si_auth_mi, R.id.si_safe,
                R.id.si_share, R.id.si_feedback, R.id.si_about, R.id.si_ez, R.id.si_settings};
        int[] titles = {R.string.update_page_current_version, R.string.my_page_service, R.string.user_message_page_msg,
                R.string.auth_manager, R.string.my_page_account_safety, R.string.my_page_shared_device,
                R.string.my_page_help_feedback, R.string.about_us_page_title, R.string.my_page_ez_account, R.string.common_title_setting};
        for (int i = 0; i < rows.length; i++) {
            TextView title = main.findViewById(rows[i]).findViewById(R.id.item_title);
            assertEquals(main.getString(titles[i]), title.getText().toString());
        }
    }

    /** The mesh gateway paired in Wi-Fi mode is listed as the gateway; Done opens its screen. */
    private Activity pairAGateway(MainActivity main) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants location and sets up an enabled Wi-Fi connected to a 2.4 GHz network named
        // HomeNet, so the pairing screens have a current network to work with.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo network = ShadowWifiInfo.newInstance();
        shadowOf(network).setSSID("HomeNet");
        shadowOf(network).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(network);
        main.findViewById(R.id.iv_add).performClick();
        // The add button shows a popup; its first entry leads to the product screen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
        AddDeviceNewActivity products = open(AddDeviceNewActivity.class);
        RecyclerView types = products.findViewById(R.id.rv_type);
        // The product groups arrive from the cloud, so the row is polled for rather than clicked
        // at once.
        await("the product groups", 10, () -> row(types, "Gateways") != null);
        row(types, "Gateways").performClick();
        RecyclerView productList = products.findViewById(R.id.rv_data);
        await("the gateway", 10, () -> row(productList, "Mesh gateway") != null);
        row(productList, "Mesh gateway").performClick();
        AddWifiDeviceRouterActivity router = open(AddWifiDeviceRouterActivity.class);
        ((SuperEditText) router.findViewById(R.id.set_pwd)).getEdContent().setText("homenet-pass");
        router.findViewById(R.id.bt_ok).performClick();
        AddWifiDeviceRecoveryActivity guide = open(AddWifiDeviceRecoveryActivity.class);
        // Idles so the guide screen is ready before its menu is opened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        guide.findViewById(R.id.tb_menu).performClick();
        // Picks the Wi-Fi entry from the guide's popup menu, which makes this a Wi-Fi-mode
        // pairing.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_wifi).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        guide.findViewById(R.id.bt_ok).performClick();
        AddWifiDeviceConfigActivity pairing = open(AddWifiDeviceConfigActivity.class);
        TextView progress = pairing.findViewById(R.id.tv_time_left);
        String complete = pairing.getString(R.string.add_device_config_complete);
        // Pairing takes several exchanges with the cloud, hence the 60-second limit; it is
        // complete once the countdown text turns into the completion string.
        await("the pairing", 60, () -> complete.equals(progress.getText().toString()));
        // Drops the activity starts queued so far, so the lookup below is not misled by starts
        // from earlier screens.
        shadowOf(app).clearNextStartedActivities();
        pairing.findViewById(R.id.bt_fun1).performClick();
        // Captures the intent Done fired; Robolectric does not launch it on its own.
        Intent control = started(GatewayActivity.class);
        await("the gateway listed", 10, () -> card(main, "Mesh gateway") != null);
        // Builds the gateway screen from that captured intent and runs it through setup so the
        // caller gets a resumed activity.
        return Robolectric.buildActivity(GatewayActivity.class, control).setup().get();
    }

    /** A timer made on the gateway's screen and edited to repeat on a weekday lists as edited; a countdown starts. */
    private void editATimer(Activity gateway) throws Exception {
        // Lets the freshly built gateway screen finish its start-up work before its clock entry is
        // tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        gateway.findViewById(R.id.imp_clock).performClick();
        ClockActivity timers = open(ClockActivity.class);
        timers.findViewById(R.id.tb_share).performClick();
        ClockSetSYActivity adding = open(ClockSetSYActivity.class);
        // Ticks the first action's checkbox; the toolbar menu below saves the new timer.
        Screens.tap(item(adding.findViewById(R.id.rv_action), 0).findViewById(R.id.cb_item));
        adding.findViewById(R.id.tb_menu).performClick();
        RecyclerView list = timers.findViewById(R.id.rv_time);
        // item() lays the list out on each call, so the poll sees the timer as soon as it is
        // bound.
        await("the timer listed", 10, () -> item(list, 0) != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        item(list, 0).findViewById(R.id.item_parent).performClick();
        ClockSetSYActivity editing = open(ClockSetSYActivity.class);
        // Chooses repeat option 1 and then reads the summary it produces, which the list's time
        // hint must match after saving.
        item(editing.findViewById(R.id.rv_repeat), 1).performClick();
        String repeat = ((TextView) editing.findViewById(R.id.item_repeat_content)).getText().toString();
        editing.findViewById(R.id.tb_menu).performClick();
        await("the edit listed", 10, () -> item(list, 0) != null
                && repeat.equals(((TextView) item(list, 0).findViewById(R.id.time_hint)).getText().toString()));
        // A countdown whose first action a finger picks by its word runs: its button offers to cancel it.
        timers.finish();
        gateway.findViewById(R.id.imp_timer).performClick();
        TimerActivity countdown = open(TimerActivity.class);
        Screens.tap(item(countdown.findViewById(R.id.rv_action), 0).findViewById(R.id.cb_item));
        TextView start = countdown.findViewById(R.id.bt_timer);
        Screens.tap(start);
        String cancel = countdown.getString(R.string.common_timer_page_cancel_timer);
        // The start button's text switches to the cancel string only once the countdown is
        // running.
        await("the countdown", 10, () -> cancel.equals(start.getText().toString()));
    }

    /** The help centre's question and My service's entry open with their answers. */
    private HelpCenterActivity openAQuestionAndAService(MainActivity main) throws Exception {
        main.findViewById(R.id.si_third_service).performClick();
        ThirdServiceActivity services = open(ThirdServiceActivity.class);
        RecyclerView serviceList = services.findViewById(R.id.rv);
        await("the services", 10, () -> row(serviceList, "Voice assistant") != null);
        row(serviceList, "Voice assistant").performClick();
        // The details screen loads its answer into the WebView through loadDataWithBaseURL, which
        // answers() polls.
        answers(open(ThirdServiceDetailsActivity.class).findViewById(R.id.webview), "Link your account");
        main.findViewById(R.id.si_feedback).performClick();
        HelpCenterActivity help = open(HelpCenterActivity.class);
        RecyclerView questions = help.findViewById(R.id.rv);
        await("the questions", 10, () -> row(questions, "Why is my device offline?") != null);
        row(questions, "Why is my device offline?").performClick();
        answers(open(QuestionDetailsActivity.class).findViewById(R.id.webview), "Check that the device has power");
        return help;
    }

    /** Feedback with a picture from the gallery is submitted and listed with its picture; marked unsolved, then solved. */
    private void sendFeedbackWithAPicture(HelpCenterActivity help) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        help.findViewById(R.id.rl_go_feedback).performClick();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback_title)).setText("Lamp");
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("It flickers.");
        item(feedback.findViewById(R.id.rv_img), 0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The first entry of the image-source dialog leads to the gallery request that
        // pickAPicture answers.
        item(ShadowDialog.getLatestDialog().findViewById(R.id.alert_list), 0).performClick();
        pickAPicture(feedback);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        feedback.findViewById(R.id.bt_ok).performClick();
        // The feedback screen finishes only after its submission has gone through, so finishing is
        // the sign of success.
        await("the feedback sent", 20, feedback::isFinishing);
        help.findViewById(R.id.rl_my_feedback).performClick();
        FeedbackListActivity sent = open(FeedbackListActivity.class);
        RecyclerView list = sent.findViewById(R.id.rv);
        await("the feedback listed", 10, () -> row(list, "Lamp") != null);
        row(list, "Lamp").performClick();
        FeedbackDetailsActivity details = open(FeedbackDetailsActivity.class);
        RecyclerView records = details.findViewById(R.id.rv);
        // Passes once the first record's image shows the picked colour, meaning the picture went
        // up with the feedback and came back.
        await("the feedback's picture", 20, () -> item(records, 0) != null && shows(item(records, 0).findViewById(R.id.iv1), PICTURE));
        // Marked unsolved, it reads unsolved when opened again; the service then marks it solved, and opened once more
        // it reads unsolved as last read until the cloud answers, then solved alone.
        Screens.tap(item(records, 0).findViewById(R.id.bt_unsolved));
        // Tapping unsolved must reach the cloud, where the record's solveStatus becomes 1; 2 is
        // written below for solved.
        await("marked unsolved", 10, () -> cloud.store.first("feedback", "feedbackTitle", "Lamp").optInt("solveStatus") == 1);
        details.finish();
        RecyclerView again = reopen(list, "Lamp");
        await("read unsolved", 10, () -> item(again, 0) != null && marked(item(again, 0), R.id.bt_unsolved));
        // Marks the record solved (2) under the store's own lock, as the service would.
        synchronized (cloud.store) {
            cloud.store.first("feedback", "feedbackTitle", "Lamp").put("solveStatus", 2);
        }
        // The details route is swapped for one that holds each request on the latch for up to 10
        // seconds and then answers through the saved real handler, or returns null on timeout.
        // This keeps the reopened screen waiting on the cloud, so its first state can be checked
        // before the new answer arrives.
        String path = "u-feedback-v3/auth/feedback/details";
        Api real = cloud.route(path);
        CountDownLatch go = new CountDownLatch(1);
        cloud.route(path, request -> go.await(10, TimeUnit.SECONDS) ? real.answer(request) : null);
        RecyclerView solved = reopen(list, "Lamp");
        // Before the latch opens, the screen can only show the state it last read: unsolved.
        await("unsolved as last read", 10, () -> item(solved, 0) != null && marked(item(solved, 0), R.id.bt_unsolved));
        // Releases the held request, so the cloud's solved answer reaches the screen.
        go.countDown();
        await("solved", 10, () -> marked(item(solved, 0), R.id.bt_solved));
        // Restores the undelayed route for the later steps.
        cloud.route(path, real);
        // Solved must replace unsolved, not sit beside it.
        assertFalse("unsolved no longer marked", marked(item(solved, 0), R.id.bt_unsolved));
    }

    /** The feedback titled title opened again from list; its records. */
    private static RecyclerView reopen(RecyclerView list, String title) throws Exception {
        // Lets the list screen settle after the details screen it returned from.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.tap(row(list, title));
        return open(FeedbackDetailsActivity.class).findViewById(R.id.rv);
    }

    /** Whether record's button id shows marked (in the accent colour). */
    private static boolean marked(View record, int id) {
        // A button counts as marked only when its text colour equals colorAccent exactly.
        return ((TextView) record.findViewById(id)).getCurrentTextColor() == record.getContext().getColor(R.color.colorAccent);
    }

    /** An avatar from the gallery uploaded on the account screen; signed out and in again. */
    private MainActivity uploadAnAvatarAndSignInAnew(MainActivity main) throws Exception {
        main.findViewById(R.id.iv_user_icon).performClick();
        UserInfoActivity account = open(UserInfoActivity.class);
        account.findViewById(R.id.iv_user_icon).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Entry 1 of this dialog also leads to a gallery request, which pickAPicture expects.
        item(ShadowDialog.getLatestDialog().findViewById(R.id.alert_list), 1).performClick();
        pickAPicture(account);
        View avatar = account.findViewById(R.id.iv_user_icon);
        await("the avatar uploaded", 20, () -> shows(avatar, PICTURE));
        account.findViewById(R.id.bt_logout).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Sign-out asks for confirmation; alert_ok confirms it and the app shows the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
        LoginActivity login = open(LoginActivity.class);
        ((SuperEditText) login.findViewById(R.id.set_account)).getEdContent().setText("services@example.com");
        ((SuperEditText) login.findViewById(R.id.set_pwd)).getEdContent().setText("secret1");
        login.findViewById(R.id.bt_login).performClick();
        MainActivity again = open(MainActivity.class);
        // Gives the new main screen two seconds to load its data from the cloud before the My tab
        // is chosen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        again.findViewById(R.id.rb_my).performClick();
        return again;
    }

    /** The gallery answers a picture, and the cropper writes it where the screen asked (the host's part). */
    private static void pickAPicture(Activity screen) throws Exception {
        // Waits for the gallery request (data is the external images URI) and answers it with one
        // picked item's URI.
        Intent pick = asked(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The app then asks to crop that same URI. The test writes a 64 x 64 PNG filled with
        // PICTURE to the file path given in EXTRA_OUTPUT and reports success, so the screen reads
        // back that file. EXTRA_OUTPUT must therefore be a URI with a file path.
        Intent crop = asked(Uri.parse("content://media/external/images/media/7"));
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** The next intent the app started with data (the gallery, the cropper). */
    private static Intent asked(Uri data) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        await("a picture asked for", 10, () -> {
            // Drains started intents until one carries the wanted data; non-matching intents taken
            // on the way are consumed and gone for later lookups.
            for (Intent each = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); each != null && found[0] == null;
                 each = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                if (data.equals(each.getData())) found[0] = each;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void answers(WebView page, String answer) throws Exception {
        // Checked for null first because nothing may have been loaded yet.
        await("the answer", 10, () -> shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains(answer));
    }

    /** Whether image shows a picture of colour (at its centre). */
    private static boolean shows(View image, int colour) {
        // A placeholder or any drawable that is not a bitmap counts as not showing the picture.
        if (!(((ImageView) image).getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap shown = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        // Samples the centre pixel; for the 64 x 64 picture that is (32, 32), which survives
        // scaling and rounded corners.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == colour;
    }

    /** The child i of list, laid out as a screen of 720 x 1280 would (null while none). */
    private static View item(RecyclerView list, int i) {
        // 720 x 1280 pixels is the configured 360dp x 640dp at xhdpi (2x). Measuring and laying
        // out on every call binds rows that have arrived since the last call; getChildAt returns
        // null while fewer than i + 1 children exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(i);
    }
}
