/*
 * Connects HomeDetailsActivity's view fields and click handlers to its layout. The constructor
 * looks up each required view under the source view and casts it into the matching field. For the
 * seven clickable views it attaches a debouncing click listener that calls the activity's handler
 * method. unbind reverses this: it sets the fields to null and detaches every stored listener, so
 * the views no longer reference the activity.
 */
package com.dradafen.iot.view.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

public class HomeDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private HomeDetailsActivity target;

    /**
     * Each of these fields keeps one clickable view, so unbind can remove that view's listener
     * after the activity's fields are cleared.
     */
    private View view7f090722;
    private View view7f09072b;
    private View view7f0900e9;
    private View view7f0900fa;
    private View view7f0902f5;
    private View view7f090723;
    private View view7f090724;

    public HomeDetailsActivity_ViewBinding(HomeDetailsActivity target) {
        // Without an explicit source, views are searched under the window's decor view, so the
        // content view must already be set, as initView does before binding.
        this(target, target.getWindow().getDecorView());
    }

    public HomeDetailsActivity_ViewBinding(final HomeDetailsActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent from the layout, so a removed or renamed
        // view fails at bind time rather than on first use.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.si_home_name, "field 'mSiHomeName' and method 'onViewHomeNameClicked'");
        target.mSiHomeName = Utils.castView(view, R.id.si_home_name, "field 'mSiHomeName'", SettingItem.class);
        view7f090722 = view;
        // The debouncing listener ignores clicks made in quick succession, so a double tap runs
        // the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewHomeNameClicked();
            }
        });
        // The location row has no click handler, so it is bound as a field only and no view is
        // stored for it.
        target.mSiHomeLocation = Utils.findRequiredViewAsType(source, R.id.si_home_location, "field 'mSiHomeLocation'", SettingItem.class);
        view = Utils.findRequiredView(source, R.id.si_room_mgr, "field 'mSiRoomMgr' and method 'onViewRoomMgrClicked'");
        target.mSiRoomMgr = Utils.castView(view, R.id.si_room_mgr, "field 'mSiRoomMgr'", SettingItem.class);
        view7f09072b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewRoomMgrClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        view7f0900e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shift, "field 'mBtnShift' and method 'onViewClickedShift'");
        target.mBtnShift = Utils.castView(view, R.id.btn_shift, "field 'mBtnShift'", Button.class);
        view7f0900fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClickedShift();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_icon1, "field 'mItemIcon1' and method 'onViewClickedAdd'");
        target.mItemIcon1 = Utils.castView(view, R.id.item_icon1, "field 'mItemIcon1'", ImageView.class);
        view7f0902f5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClickedAdd();
            }
        });
        view = Utils.findRequiredView(source, R.id.si_home_qrcode, "field 'mSiHomeQrcode' and method 'onViewQRClicked'");
        target.mSiHomeQrcode = Utils.castView(view, R.id.si_home_qrcode, "field 'mSiHomeQrcode'", SettingItem.class);
        view7f090723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewQRClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.si_home_wall_pager, "field 'mSiHomeWallPager' and method 'onViewClickedWallPager'");
        target.mSiHomeWallPager = Utils.castView(view, R.id.si_home_wall_pager, "field 'mSiHomeWallPager'", SettingItem.class);
        view7f090724 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClickedWallPager();
            }
        });
    }

    @Override
    public void unbind() {
        HomeDetailsActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and then the listeners drops every reference between the activity
        // and the views of its layout.
        target.rv = null;
        target.mSiHomeName = null;
        target.mSiHomeLocation = null;
        target.mSiRoomMgr = null;
        target.mBtnDelete = null;
        target.mBtnShift = null;
        target.mItemIcon1 = null;
        target.mSiHomeQrcode = null;
        target.mSiHomeWallPager = null;

        view7f090722.setOnClickListener(null);
        view7f090722 = null;
        view7f09072b.setOnClickListener(null);
        view7f09072b = null;
        view7f0900e9.setOnClickListener(null);
        view7f0900e9 = null;
        view7f0900fa.setOnClickListener(null);
        view7f0900fa = null;
        view7f0902f5.setOnClickListener(null);
        view7f0902f5 = null;
        view7f090723.setOnClickListener(null);
        view7f090723 = null;
        view7f090724.setOnClickListener(null);
        view7f090724 = null;
    }
}
