package zzscratch;

import static org.junit.Assert.*;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.dradafen.iot.R;
import com.dradafen.iot.loadsir.EmptyUpgradeCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScratchUilibsTest {
    static class S extends SectionEntity<String> {
        S(boolean h, String s) { super(h, s); }
        S(String t) { super(t); }
    }

    @Test
    public void all() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // sections
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        List<S> data = new ArrayList<>();
        data.add(new S(true, "Today"));
        data.add(new S("entry1"));
        BaseSectionQuickAdapter<S, BaseViewHolder> a = new BaseSectionQuickAdapter<S, BaseViewHolder>(R.layout.item_logger_content, R.layout.item_logger_list_title, data) {
            @Override protected void convertHead(BaseViewHolder helper, S item) { helper.setText(R.id.item_name, item.header); }
            @Override protected void convert(BaseViewHolder helper, S item) { helper.setText(R.id.item_title, item.t); }
        };
        rv.setAdapter(a);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        assertEquals(2, rv.getChildCount());
        assertEquals("Today", ((TextView) rv.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        assertEquals("entry1", ((TextView) rv.getChildAt(1).findViewById(R.id.item_title)).getText().toString());
        // empty view
        a.setNewData(new ArrayList<S>());
        TextView empty = new TextView(activity); empty.setText("none");
        a.setEmptyView(empty);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        assertEquals(1, rv.getChildCount());
        assertEquals(1, a.getItemCount());

        // LoadSir
        LoadSir.beginBuilder().addCallback(new EmptyUpgradeCallback()).commit();
        FrameLayout root = new FrameLayout(activity);
        View content = new View(activity);
        root.addView(content);
        activity.setContentView(root);
        LoadService ls = LoadSir.getDefault().register(content);
        assertSame(root, ls.getLoadLayout().getParent());
        ls.showCallback(EmptyUpgradeCallback.class);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(2, ls.getLoadLayout().getChildCount());
        ls.showSuccess();
        assertEquals(View.VISIBLE, content.getVisibility());

        // HiPermission
        final List<String> calls = new ArrayList<>();
        List<PermissionItem> items = new ArrayList<>();
        items.add(new PermissionItem(Manifest.permission.CAMERA, "Camera", 0));
        HiPermission.create(activity).permissions(items).style(0).checkMutiPermission(new PermissionCallback() {
            public void onClose() { calls.add("close"); }
            public void onFinish() { calls.add("finish"); }
            public void onDeny(String p, int i) { calls.add("deny " + p); }
            public void onGuarantee(String p, int i) { calls.add("ok " + p); }
            public void onFinishDenyPermissions(List<PermissionItem> d) { calls.add("denied " + d.size()); }
        });
        ShadowActivity sa = Shadows.shadowOf(activity);
        ShadowActivity.PermissionsRequest req = sa.getLastRequestedPermission();
        System.out.println("REQ " + (req == null ? null : java.util.Arrays.toString(req.requestedPermissions) + " " + req.requestCode));
        if (req != null) {
            activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{-1});
        }
        System.out.println("CALLS " + calls);

        // Swipe
        SwipeMenuLayout sw = new SwipeMenuLayout(activity);
        sw.addView(new View(activity), new android.view.ViewGroup.LayoutParams(-1, 100));
        sw.addView(new View(activity), new android.view.ViewGroup.LayoutParams(120, -1));
        sw.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        sw.layout(0, 0, 480, sw.getMeasuredHeight());
        System.out.println("SW " + sw.getMeasuredHeight() + " menu " + sw.getChildAt(1).getLeft() + "-" + sw.getChildAt(1).getRight());
        long t = android.os.SystemClock.uptimeMillis();
        sw.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 400, 50, 0));
        for (int i = 1; i <= 5; i++) sw.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, 2, 400 - i * 30, 50, 0));
        sw.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 9, 1, 250, 50, 0));
        System.out.println("SW scroll " + sw.getScrollX());
        sw.quickClose();
        assertEquals(0, sw.getScrollX());
    }
}
