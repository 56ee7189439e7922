package com.dradafen.iot.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.smart.ShadowRetrofitPlatform;
import com.lorretra.applib.utils.SPUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Sign-in: the screen finds the cloud through the region list, sends the typed account and
 * password, stays put when the cloud refuses and saves the login and opens the main screen when
 * it accepts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class LoginActivityTest {

    /**
     * Created anew for each test and shut down after it, so replies scripted in one test don't
     * reach another.
     */
    private AppCloud cloud;

    @BeforeClass
    public static void address() {
        // Static and run once for the class, before setUp builds any AppCloud instance.
        AppCloud.setAddress();
    }

    @Before
    public void setUp() throws Exception {
        cloud = new AppCloud();
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void aRefusedSignInStaysAndAnAcceptedOneSavesTheLoginAndOpensMain() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(activity.getString(R.string.login_page_forgot_pwd),
                ((TextView) activity.findViewById(R.id.tv_forget)).getText().toString());
        assertEquals(activity.getString(R.string.global_enter_account_tip),
                String.valueOf(((SuperEditText) activity.findViewById(R.id.set_account)).getEdContent().getHint()));
        assertEquals(activity.getString(R.string.global_enter_pwd_tip),
                String.valueOf(((SuperEditText) activity.findViewById(R.id.set_pwd)).getEdContent().getHint()));
        TextView country = activity.findViewById(R.id.tv_country);
        // The region list must have loaded before the tap, since the request below is checked for
        // its serviceRegionCode "1".
        AppCloud.await("the region list", () -> "USA+1".equals(country.getText().toString()));
        ((SuperEditText) activity.findViewById(R.id.set_account)).getEdContent().setText("13800000000");
        ((SuperEditText) activity.findViewById(R.id.set_pwd)).getEdContent().setText("secret1");
        assertTrue("the password is masked", ((SuperEditText) activity.findViewById(R.id.set_pwd)).getEdContent()
                .getTransformationMethod() instanceof PasswordTransformationMethod);
        TextView login = activity.findViewById(R.id.bt_login);

        // Scripted before the tap so that the first login request gets code "10112"; its message
        // is the text the toast must show.
        cloud.fail(AppCloud.LOGIN, "10112", "wrong password");
        login.performClick();
        // The body of the login request the tap just sent, with the typed account and password.
        JSONObject sent = cloud.payload(AppCloud.LOGIN);
        assertEquals("13800000000", sent.getString("account"));
        assertEquals("secret1", sent.getString("password"));
        assertEquals("1", sent.getString("serviceRegionCode"));
        // The button is enabled again once the refusal has been handled; the looper then runs so
        // the toast is posted before it is read.
        AppCloud.await("the refusal", login::isEnabled);
        ShadowLooper.idleMainLooper();
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After a refusal, the login-success flag still holds its default, false.
        assertEquals(false, SPUtil.get(App.getApp(), CacheKeys.getLoginSuccessKey(), false));

        cloud.ok(AppCloud.LOGIN, new JSONObject("{\"userId\":7,\"cellIphone\":\"13800000000\",\"loginToken\":\"tk1\","
                + "\"mqttInfo\":{\"addr\":\"127.0.0.1\",\"port\":\"1\",\"username\":\"u\",\"password\":\"p\"}}"));
        // A second tap within 500 ms counts as a double tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.performClick();
        // The screen finishes only on acceptance; after that, the saved flag, the saved account
        // and the started MainActivity are checked.
        AppCloud.await("the acceptance", activity::isFinishing);
        assertEquals(true, SPUtil.get(App.getApp(), CacheKeys.getLoginSuccessKey(), false));
        assertEquals("13800000000", SPUtil.get(App.getApp(), CacheKeys.getUserAccountCacheKey(), ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
