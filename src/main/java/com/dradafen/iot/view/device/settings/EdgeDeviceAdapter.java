/*
 * Lists edge devices with two display modes. Normal mode shows each device's connection text, plus
 * a spinning loader while it syncs. Edit mode replaces both with a check image. EdgeDeviceBean
 * builds its display data from an EdgeResult.EdgeDevice and the cached DeviceModel, and its state
 * (0 not connected, 1 connected, 2 syncing) drives the status text and the loader. Selection is
 * held in each bean's check flag; the select methods flip these flags, refresh the whole list and
 * report whether every item is now checked.
 */
package com.dradafen.iot.view.device.settings;

import android.text.Html;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.EdgeResult;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

public class EdgeDeviceAdapter extends BaseQuickAdapter<EdgeDeviceAdapter.EdgeDeviceBean, BaseViewHolder> {
    /**
     * Display mode. setState refreshes every row so convert redraws it in the new mode. A value
     * other than the two constants leaves rows as they were last bound.
     */
    private int state;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;


    public EdgeDeviceAdapter(int layoutResId, List<EdgeDeviceBean> data) {
        super(layoutResId, data);
        state = STATE_NORMAL;
    }


    @Override
    protected void convert(BaseViewHolder helper, EdgeDeviceBean item) {
        // The title goes through Html.fromHtml so any markup added in resultToBean is rendered
        // rather than shown as text.
        helper.setText(R.id.item_title, Html.fromHtml(item.getTitle()))
                .setText(R.id.item_hint, item.getHint());

        ImageView iv = helper.getView(R.id.item_icon);
        // Icon 0 means no resource, and the image view is then left as the recycled row had it.
        if (item.getIcon() != 0) {
            try {
                Glide.with(iv).load(item.getIcon()).into(iv);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        if (state == STATE_NORMAL) {
            helper.setText(R.id.item_status, item.getStateHint())
                    .setVisible(R.id.item_status, true)
                    .setVisible(R.id.item_check, false)
                    .setVisible(R.id.item_loading, item.getState() == 2);

            // State 2 starts an endless rotation on the loader each time the row is bound.
            if (item.getState() == 2) {
                Animation animation = AnimationUtils.getRotateAnimationInfinite(1000);
                helper.getView(R.id.item_loading).startAnimation(animation);
            }

        } else if (state == STATE_EDIT) {
            helper.setVisible(R.id.item_status, false)
                    .setVisible(R.id.item_check, true)
                    .setVisible(R.id.item_loading, false)
                    .setImageResource(R.id.item_check, item.check ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        }
    }

    /**
     * Counts checked beans in a full pass over the data.
     */
    public int getCheckSize() {
        int size = 0;
        for (EdgeDeviceBean item : getData()) {
            if (item.check) {
                size++;
            }
        }
        return size;
    }

    public boolean allSelected() {
        // Also true for an empty list, since 0 checked equals size 0.
        return getCheckSize() == mData.size();
    }

    public boolean selectAll() {
        // Acts as a toggle. If all were checked, all are cleared; otherwise all are checked, so 2
        // of 3 checked becomes 3 of 3. Returns the new all-selected result.
        boolean boo = allSelected();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).check = !boo;
        }
        notifyDataSetChanged();
        return allSelected();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public boolean checkPosition(int p) {
        // Flips one item; p must be a valid index into the data. Returns whether this made the
        // list fully selected.
        mData.get(p).check = !mData.get(p).check;
        notifyDataSetChanged();
        return allSelected();
    }

    /**
     * 是否有未连接的
     */
    public boolean haveUnConnect() {
        // Returns true at the first bean with state 0 (not connected), and false for an empty
        // list.
        for (EdgeDeviceBean item : mData) {
            if (item.getState() == 0) {
                return true;
            }
        }
        return false;
    }

    public static class EdgeDeviceBean {
        private int deviceId;
        private String title;
        private String hint;
        private int icon;
        private int state;
        private boolean check;

        /**
         * Fills this bean from the result and returns it for chaining. The device must be in
         * SYSdk's cache, because the name, room and product id are read from the cached model.
         */
        public EdgeDeviceBean resultToBean(EdgeResult.EdgeDevice edgeDevice) {
            this.deviceId = edgeDevice.getDeviceId();
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
            // An offline device gets a red bracketed label from device_status_offline before its
            // name. An online device shows the bare name.
            this.title = (AppHelper.isDeviceOnLine(deviceModel) ? "" : AppHelper.getRedString("[" + App.getApp().getString(R.string.device_status_offline) + "]")) + deviceModel.getDeviceName();
            this.hint = deviceModel.getRoomName();
            this.icon = IconManager.getDeviceIcon(deviceModel.getProductId(), 2);

            // connectType 0 gives state 0. connectType 1 maps switchStatus 0 to state 1 and
            // switchStatus 1 to state 2. Any other combination keeps the existing state, which is
            // 0 for a new bean.
            if (edgeDevice.getConnectType() == 0) { //未连接
                state = 0;
            } else if (edgeDevice.getConnectType() == 1) { //已连接(看switchStatus)
                if (edgeDevice.getSwitchStatus() == 0) {//正常

                    state = 1;
                } else if (edgeDevice.getSwitchStatus() == 1) {//同步中
                    state = 2;
                }
            }

            return this;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * States 0 and 1 map to the x0357 and x0356 strings. State 2 and unknown values give empty
         * text, and in state 2 the loader is shown instead.
         */
        public String getStateHint() {
            switch (state) {
                case 0:
                    return App.getApp().getResources().getString(R.string.x0357);
                case 1:
                    return App.getApp().getResources().getString(R.string.x0356);
                case 2:
                default:
                    return "";

            }
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        @Override
        public String toString() {
            // The check flag is left out of the string.
            return "EdgeDeviceBean{" +
                    "deviceId=" + deviceId +
                    ", title='" + title + '\'' +
                    ", hint='" + hint + '\'' +
                    ", icon='" + icon + '\'' +
                    ", state=" + state +
                    '}';
        }
    }
}
