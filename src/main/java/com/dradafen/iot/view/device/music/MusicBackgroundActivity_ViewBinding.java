/*
 * Binds the music settings screen's views to fields of MusicBackgroundActivity and sends clicks on
 * the rename, room, delete and security items to its onViewClicked switch. Lookups start from a
 * source root, which is the decor view by default, so binding must happen after the layout is set.
 * A missing id makes findRequiredView throw. The four clickable views are also stored here so that
 * unbind can remove their listeners after clearing the activity's fields. unbind works once and
 * throws on a second call.
 */
package com.dradafen.iot.view.device.music;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class MusicBackgroundActivity_ViewBinding implements Unbinder {
    private MusicBackgroundActivity target;

    private View ssiUpdateNameView;
    private View ssiRoomView;
    private View tvDeviceDeleteView;
    private View ssiSecurityView;

    public MusicBackgroundActivity_ViewBinding(MusicBackgroundActivity target) {
        // The decor view root covers the whole window, so any id in the content layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public MusicBackgroundActivity_ViewBinding(final MusicBackgroundActivity target, View source) {
        this.target = target;

        View view;
        // The title and the MAC item are bound without click listeners, so unbind has no listener
        // of theirs to remove.
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
        target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
        ssiUpdateNameView = view;
        // Each clickable view gets its own debouncing listener, which drops rapid repeat clicks;
        // the activity tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_room, "field 'mSsiRoom' and method 'onViewClicked'");
        target.mSsiRoom = Utils.castView(view, R.id.ssi_room, "field 'mSsiRoom'", DeviceSettingItem.class);
        ssiRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onViewClicked'");
        target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
        tvDeviceDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSsiMac = Utils.findRequiredViewAsType(source, R.id.ssi_mac, "field 'mSsiMac'", DeviceSettingItem.class);
        // The security item is both a public field and a click target, so it goes through the same
        // find-then-cast path as the other clickable items.
        view = Utils.findRequiredView(source, R.id.ssi_security, "field 'ssiSecurity' and method 'onViewClicked'");
        target.ssiSecurity = Utils.castView(view, R.id.ssi_security, "field 'ssiSecurity'", DeviceSettingItem.class);
        ssiSecurityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MusicBackgroundActivity target = this.target;
        // Copying target into a local lets the field be cleared first while the activity's fields
        // are still reachable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbTitle = null;
        target.mSsiUpdateName = null;
        target.mSsiRoom = null;
        target.mTvDeviceDelete = null;
        target.mSsiMac = null;
        target.ssiSecurity = null;

        // Removing the listeners drops each view's reference back to the activity, which the
        // anonymous listener holds.
        ssiUpdateNameView.setOnClickListener(null);
        ssiUpdateNameView = null;
        ssiRoomView.setOnClickListener(null);
        ssiRoomView = null;
        tvDeviceDeleteView.setOnClickListener(null);
        tvDeviceDeleteView = null;
        ssiSecurityView.setOnClickListener(null);
        ssiSecurityView = null;
    }
}
