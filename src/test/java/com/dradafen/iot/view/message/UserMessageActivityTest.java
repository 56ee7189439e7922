package com.dradafen.iot.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradafen.iot.R;
import com.dradafen.smart.SdkServer;
import com.dradafen.smart.ShadowRetrofitPlatform;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Messages: the home and device messages come from the cloud under their date, and agreeing to a
 * home invitation answers it in the cloud and marks the row agreed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRetrofitPlatform.class, instrumentedPackages = "retrofit2")
public class UserMessageActivityTest {

    /**
     * Paths have no leading slash, because SdkServer matches each request path with the slash and
     * any query string removed.
     */
    private static final String LIST = "u-app/auth/message/get/userGetMessageList.do";
    private static final String ACCEPT = "u-app/auth/sy/v1/homeShare/user/acceptInvitations.do";
    private SdkServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new SdkServer();
        cloud.login();
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    /**
     * Polls for up to 5 s of wall time. Each pass idles the main looper, where
     * ShadowRetrofitPlatform posts Retrofit answers, so those answers reach the screen. A final
     * check after the loop fails the test if the condition never held.
     */
    private static void until(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void messagesAreListedAndAnInvitationIsAgreed() throws Exception {
        long now = System.currentTimeMillis();
        // Both messages share one createTime, so they sit under one date header: 1 header + 2
        // messages = 3 adapter items. The answers must be queued before the activity is built,
        // because the screen asks for the list while it starts.
        cloud.ok(LIST, new JSONObject("{\"totalPage\":1,\"messageList\":["
                + "{\"hId\":5,\"messageId\":900,\"title\":\"Invitation\",\"msgContent\":\"Ann invites you\",\"msgType\":1,\"dealStatus\":0,\"createTime\":" + now + "},"
                + "{\"messageId\":901,\"title\":\"Offline\",\"msgContent\":\"Lamp is offline\",\"msgType\":2,\"createTime\":" + now + "}]}"));
        cloud.ok(ACCEPT, "");
        // setup() takes the activity through create, start and resume, which sends the list
        // request.
        UserMessageActivity activity = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        JSONObject asked = cloud.payload(LIST);
        // The screen asks for both message types, 1 and 2, starting at page 0.
        assertEquals("[1,2]", asked.getJSONArray("msgType").toString());
        assertEquals(0, asked.getInt("pageNum"));

        // Finds the fragment by its type; if it is absent, messages stays null and the next read
        // throws.
        UserMessageFragment messages = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserMessageFragment) messages = (UserMessageFragment) fragment;
        }
        MessageListAdapter adapter = messages.mMessageListAdapter;
        until(() -> adapter.getItemCount() == 3);
        assertTrue("one date header over both messages", adapter.getItem(0).isHeader);
        assertEquals("Invitation", adapter.getItem(1).title);

        RecyclerView list = messages.mRvMsg;
        // A view holder exists only after a layout pass, so the test waits for one rather than
        // reading it at once.
        until(() -> list.findViewHolderForAdapterPosition(1) != null);
        View invitation = list.findViewHolderForAdapterPosition(1).itemView;
        // The invitation has dealStatus 0, and its row shows the action buttons.
        assertEquals(View.VISIBLE, invitation.findViewById(R.id.item_action).getVisibility());
        invitation.findViewById(R.id.btn_agree).performClick();
        JSONObject answer = cloud.payload(ACCEPT);
        // hid carries the message's hId 5 and messageId carries 900; hRelationStatus 1 is the
        // agree answer.
        assertEquals(5, answer.getInt("hid"));
        assertEquals(900, answer.getLong("messageId"));
        assertEquals(1, answer.getInt("hRelationStatus"));
        // The row's model is marked dealStatus 1 only after the cloud answers, so the test waits
        // for it before checking the view.
        until(() -> adapter.getItem(1).t.getDealStatus() == 1);
        until(() -> list.findViewHolderForAdapterPosition(1) != null
                && list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_state).getVisibility() == View.VISIBLE);
        View agreed = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(activity.getString(R.string.user_message_page_agreed), ((TextView) agreed.findViewById(R.id.item_state)).getText().toString());
        assertEquals(View.GONE, agreed.findViewById(R.id.item_action).getVisibility());
    }
}
