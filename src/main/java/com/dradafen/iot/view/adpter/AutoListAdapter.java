/*
 * Turns the current home's automation models into a sectioned list of header and content rows and
 * draws each row. setData stores the models, re-reads admin rights into editable, and builds
 * AutoSection rows through getIntegerList, which keeps only top-type-0 models and orders them by a
 * cached per-home array of wids. convert draws each content row: type 1 rows get an execute
 * button, other rows get an on/off switch, and every row gets a status icon taken from state and
 * itemError. setRtl must be called before rows are bound, because convert reads rtl to pick the
 * swipe side, and removeAuto also drops a section's header once its last row is removed.
 */
package com.dradafen.iot.view.adpter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtil;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.Constant;
import com.dradafen.iot.data.bean.AutoSection;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AutoListAdapter extends BaseSectionQuickAdapter<AutoSection, BaseViewHolder> {
    /**
     * Last model list passed to setData, kept as given; the rows built from it live in the
     * adapter's data list.
     */
    List<WisdomModel> infoList;
    /**
     * Picks the label of btn_edit in convert; setData overwrites the constructor value with the
     * current home's admin flag.
     */
    private boolean editable;
    /**
     * Read in convert, so changing it only affects rows bound afterwards.
     */
    private boolean rtl = false;

    public AutoListAdapter(List<AutoSection> data, boolean editable) {
        super(R.layout.item_auto_content, R.layout.item_auto_list_title, data);
        this.editable = editable;
    }

    public boolean isRtl() {
        return rtl;
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AutoSection item) {
        // Header rows show only an icon and a name taken from the section item.
        helper.setImageResource(R.id.item_icon, item.icon)
                .setText(R.id.item_name, item.name);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoSection item) {
        try {
            View container = helper.getView(R.id.item_container);
            // Swipes from the left unless rtl is set, so the hidden menu opens from the
            // reading-start side.
            if (container instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) container).setLeftSwipe(!rtl);
            }


            if (helper.getView(R.id.item_error) != null) {
                // A recycled row may still carry the endless rotation started for a state-2 row,
                // so it is stopped before this row decides its own status icon.
                helper.getView(R.id.item_error).clearAnimation();
            }

            if (!AppHelper.isLsOrDongdong()) {
                helper.getView(R.id.item_view).setEnabled(true);

                String resStr = "";
                int textColor = 0;
                try {
                    resStr = ((WisdomModel) item.object).getWisdom().getWisdomIcon();
                    // If the model or its icon cannot be read, the catch falls back to the general
                    // background and resStr stays empty.
                    helper.setBackgroundRes(R.id.item_view, AutoManager.getInstance().getAutoBigImage(resStr));
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_recommend_general);
                }

                // Text color follows AutoManager's verdict on the same icon string, so the three
                // labels below stay readable on that background.
                if (AutoManager.getInstance().isWhiteTextItem(resStr)) {
                    textColor = App.getApp().getResources().getColor(R.color.text_black);
                } else {
                    textColor = App.getApp().getResources().getColor(R.color.white);
                }

                helper.setTextColor(R.id.item_hint, textColor)
                        .setTextColor(R.id.item_name, textColor)
                        .setTextColor(R.id.item_check_desp, textColor);
            }


            // Type 1 rows are run by hand: they show the execute button when
            // AppHelper.isLsOrDongdong() is true, show no switch, and register child clicks on the
            // button, edit, card and timing views.
            if (item.autoType == 1) {
                helper.getView(R.id.item_bt).setEnabled(true);
                if (AppHelper.isLsOrDongdong()) {
                    helper.setVisible(R.id.item_bt, true);
                } else {
                    helper.setVisible(R.id.item_bt, false);
                }
                helper.setVisible(R.id.item_check, false)
                        .setVisible(R.id.item_check_desp, false)
                        .setVisible(R.id.item_hint, true)
                        .setGone(R.id.item_mask, false)
                        .setText(R.id.item_hint, item.hint)
                        .addOnClickListener(R.id.item_bt)
                        .addOnClickListener(R.id.btn_edit)
                        .addOnClickListener(R.id.item_view)
                        .addOnClickListener(R.id.btn_timing)
                ;

                helper.setGone(R.id.view2,true);
                helper.setGone(R.id.btn_timing,true);


                WisdomModel auto = AutoManager.getInstance().getAuto(item.wid);
                // A model with no implements has nothing to run, so on NVC builds the button gets
                // the grey image instead of the active shape.
                if (auto == null || auto.getWisdomImplements() == null || auto.getWisdomImplements().size() == 0) {
                    LogUtil.e(TAG, "onItemChildClick() called 空的一键执行，不支持执行" + item.wid);
                    if (AppHelper.isNvcApp())
                        helper.getView(R.id.item_bt).setBackgroundResource(R.mipmap.icon_auto_dialog_grey1);
                } else {
                    if (AppHelper.isNvcApp())
                        helper.getView(R.id.item_bt).setBackgroundResource(R.drawable.shape_button_auto_sy);
                }

            } else {
                helper.setGone(R.id.view2,false);
                helper.setGone(R.id.btn_timing,false);
                boolean isCheck = item.isCheck;
                helper.setVisible(R.id.item_check, true)
                        .setVisible(R.id.item_check_desp, false)
                        .setVisible(R.id.item_bt, false)
                        .setVisible(R.id.item_hint, true)
                        .setGone(R.id.item_mask, false)
                        .addOnClickListener(R.id.btn_edit)
                        .setText(R.id.item_hint, item.hint);

                // A recycled row that was bound as type 1 earlier may still have a click listener
                // on item_view, so it is removed here and the card does nothing for switch rows.
                if (!AppHelper.isLsOrDongdong()) {
                    helper.getView(R.id.item_view).setOnClickListener(null);
                }

                // The switch image mirrors isCheck, which setItemOnOff changes before it rebinds
                // the row.
                helper.setImageResource(R.id.item_check, isCheck ? R.mipmap.ic_open : R.mipmap.ic_close);
                helper.addOnClickListener(R.id.item_check);
            }


            helper.setText(R.id.btn_edit, editable ? R.string.common_btn_edit : R.string.x0264);
            helper.setText(R.id.item_name, item.name);

            if (AppHelper.isLsOrDongdong()) {
                helper.setImageResource(R.id.item_img1, item.img1)
                        .setImageResource(R.id.item_img2, item.img2)
                        .setImageResource(R.id.item_img3, item.img3)
                        .setImageResource(R.id.item_img4, item.img4)
                        .setImageResource(R.id.item_img5, item.img5)
                        .setImageResource(R.id.item_img6, item.img6)
                        .setImageResource(R.id.item_img7, item.img7)
                        .setImageResource(R.id.item_img8, item.img8)
                        .setImageResource(R.id.item_img9, item.img9)
                        .setImageResource(R.id.item_img10, item.img10)
                        .setVisible(R.id.item_invalid, false)
                ;

            }

            helper.setText(R.id.item_name, item.name)
                    .setVisible(R.id.item_invalid, false);

            // 2: loading, 3: disabled, 9/10: offline
            if (item.state == 2) {

                helper.setVisible(R.id.item_error, true)
                        .setImageResource(R.id.item_error, R.mipmap.ic_auto_loading);
                AppHelper.applyColorFilter(true, helper, R.id.item_error);
                Animation rotateAnimationInfinite = AnimationUtils.getRotateAnimationInfinite(1000);
                helper.getView(R.id.item_error).startAnimation(rotateAnimationInfinite);
            } else if (item.state == 3) {

                helper.setVisible(R.id.item_error, false);

            } else if (item.state != 9 && item.state != 10) {
                if (item.itemError) {
                    helper.setVisible(R.id.item_error, true)
                            .setImageResource(R.id.item_error, R.mipmap.ic_auto_alert);
                } else {

                    helper.setVisible(R.id.item_error, false);

                }
            } else {
                helper.setVisible(R.id.item_error, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces every row, headers included, with the rows built from infoList.
     */
    public void setData(List<WisdomModel> infoList) {
        this.infoList = infoList;
        editable = AppHelper.isCurrentHomeAdmin();
        List<AutoSection> list = getIntegerList(infoList);
        setNewData(list);
    }

    /**
     * position indexes the adapter's data list, headers included, and only that row is redrawn.
     */
    public void setItemOnOff(int position, boolean onOff) {
        AutoSection autoSection = getData().get(position);
        autoSection.isCheck = onOff;
        notifyItemChanged(position);
    }

    /**
     * Builds one content row per top-type-0 model, with name, type, icon, a device-count hint,
     * icon strip, on/off, state, error and loading flags, then sorts the rows by their place in
     * the saved order.
     */
    private List<AutoSection> getIntegerList(List<WisdomModel> infoList) {
        List<AutoSection> tempList = new ArrayList<>();

        // The cached array lists wids in saved order under a key made of the model class name and
        // the current home id; it is null when nothing was saved.
        long[] sorts = CacheHelper.get(WisdomModel.class.getSimpleName() + AppHelper.getCurrentHomeModel().getHomeId(), long[].class);

        for (WisdomModel autoInfo : infoList) {
            if (autoInfo.getWisdom().getWisdomTopType() != 0) {
                continue;
            }

            int type = autoInfo.getWisdom().getWisdomType();
            int autoIcon = IconManager.getAutoIcon(autoInfo.getWisdom().getWisdomIcon());

            String name = autoInfo.getWisdom().getWisdomName();
            long wid = autoInfo.getWisdom().getWid();
            int[] icons = getDevicesIcon(autoInfo);
            String hint = "";
            int size = autoInfo.getWisdomImplements().size();
            hint = AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.scene_list_page_device_count), size);
            if (size == 1) {
                // For a count of 1 the plural word is made singular, but only if the formatted
                // text contains the English word "devices".
                hint = hint.replace("devices", "device");
            }
            AutoSection section = new AutoSection(type, wid, autoIcon, name, hint, icons);
            section.isCheck = autoInfo.getWisdom().getOnoff() == 1;
            section.state = autoInfo.getWisdom().getWisdomStatus();
            section.object = autoInfo;

            section.itemError = getWisdomHasErrorItem(autoInfo);
            section.itemHasLoading = getWisdomHasLoadingItem(autoInfo);
            section.sortNum = getIndexInArray(wid, sorts);
            tempList.add(section);

        }

        // Collections.sort is stable, so rows with equal sortNum keep their input order; with no
        // saved array every row gets 0 and the server order stays.
        Collections.sort(tempList, new Comparator<AutoSection>() {
            @Override
            public int compare(AutoSection o1, AutoSection o2) {
                if (o1.sortNum > o2.sortNum)
                    return 1;
                else if (o1.sortNum == o2.sortNum)
                    return 0;
                else
                    return -1;
            }
        });


        return tempList;
    }

    /**
     * Returns the wid's slot in the saved order, 0 for all wids when no order is saved, and 10000
     * for a wid missing from it. Example: sorts {7, 3} gives wid 3 the value 1, and a new wid 5
     * gets 10000, so it sorts after both saved wids.
     */
    private int getIndexInArray(long wisdomId, long[] sorts) {
        if (sorts == null)
            return 0;

        for (int i = 0; i < sorts.length; i++) {
            if (wisdomId == sorts[i])
                return i;
        }

        return 10000;
    }

    /**
     * True when any condition or implement has the error status or either invalid status; sets
     * itemError, which picks the alert icon in convert.
     */
    public boolean getWisdomHasErrorItem(WisdomModel wisp) {
        List<WisdomImplement> wisdomImplements = wisp.getWisdomImplements();
        List<WisdomCondition> conditions = wisp.getWisdomConditions();
        if (wisdomImplements != null) {
            for (int i = 0; i < conditions.size(); i++) {
                if (conditions.get(i).getConditionStatus() == Constant.AUTO_STATE_ERROR || conditions.get(i).getConditionStatus() == Constant.AUTO_STATE_INVALID || conditions.get(i).getConditionStatus() == Constant.AUTO_STATE_INVALID_10) {
                    return true;
                }
            }
        }

        if (wisdomImplements != null) {
            for (int i = 0; i < wisdomImplements.size(); i++) {
                if (wisdomImplements.get(i).getImplementStatus() == Constant.AUTO_STATE_ERROR || wisdomImplements.get(i).getImplementStatus() == Constant.AUTO_STATE_INVALID || wisdomImplements.get(i).getImplementStatus() == Constant.AUTO_STATE_INVALID_10) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as the error check, but looks only for the loading status; the result is stored in
     * itemHasLoading.
     */
    public boolean getWisdomHasLoadingItem(WisdomModel wisp) {
        List<WisdomImplement> wisdomImplements = wisp.getWisdomImplements();
        List<WisdomCondition> conditions = wisp.getWisdomConditions();
        if (wisdomImplements != null) {
            for (int i = 0; i < conditions.size(); i++) {
                if (conditions.get(i).getConditionStatus() == Constant.AUTO_STATE_LOADING) {
                    return true;
                }
            }
        }

        if (wisdomImplements != null) {
            for (int i = 0; i < wisdomImplements.size(); i++) {
                if (wisdomImplements.get(i).getImplementStatus() == Constant.AUTO_STATE_LOADING) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fills the row's icon strip: for manual runs, a manual icon and then one icon per implement;
     * otherwise one icon per condition, a chain icon, then the implements. The array has at least
     * 10 slots, and unused slots stay 0.
     */
    private int[] getDevicesIcon(WisdomModel autoInfo) {
        if (autoInfo == null || autoInfo.getWisdom() == null) {
            return new int[10];
        }

        boolean isManual = autoInfo.getWisdom().getWisdomType() == 1;


        int conditionStartIndex = 0;

        // Example: no manual run, 2 conditions and 3 implements gives size 6 and
        // conditionStartIndex 3, so the conditions fill slots 0–1, the chain takes slot 2 and the
        // implements fill slots 3–5.
        int size = isManual ? autoInfo.getWisdomImplements().size() + 1 : autoInfo.getWisdomConditions().size() + autoInfo.getWisdomImplements().size() + 1;

        conditionStartIndex = isManual ? 1 : autoInfo.getWisdomConditions().size() + 1;

        final int[] icons = new int[size >= 10 ? size : 10];

        if (autoInfo.getWisdom().getWisdomType() == 1) {
            icons[0] = R.mipmap.ic_con_manual;
        } else {
            List<WisdomCondition> conditions = autoInfo.getWisdomConditions();
            for (int i = 0; i < conditions.size(); i++) {
                if (conditions.get(i).getConditionType() == 3) {
                    icons[i] = R.mipmap.ic_atuo_timing;
                } else {
                    String pid = conditions.get(i).getPid();
                    icons[i] = IconManager.getDeviceAutoIcon(pid, 2);
                }
            }

            icons[conditions.size()] = R.mipmap.icon_chain;
        }

        for (int i = 0; i < autoInfo.getWisdomImplements().size(); i++) {
            WisdomImplement implement = autoInfo.getWisdomImplements().get(i);
            if (implement.getImplementType() == 3) {
                icons[i + conditionStartIndex] = R.mipmap.ic_notify_scenegraph_normal;

            } else if (implement.getImplementType() == 1 || implement.getImplementType() == 2) {
                String pid = implement.getPid();

                if (TextUtils.isEmpty(pid)) {
                    if (implement.getImplementType() == 1) {
                        // An implement of type 1 with no pid takes the pid of the cached group
                        // with that id; if no pid is found, the generic device icon is used.
                        pid = SYSdk.getCacheInstance().getGroupForId(implement.getId()).getGroupPid();
                    }
                }

                if (!TextUtils.isEmpty(pid)) {
                    LogUtil.d(TAG, "getDevicesIcon() called with: autoInfo = [" + pid + "]");
                    if (implement.getImplementType() == 1) {
                        icons[i + conditionStartIndex] = IconManager.getDeviceAutoIcon(pid, 1);
                    } else {
                        icons[i + conditionStartIndex] = IconManager.getDeviceAutoIcon(pid, 2);
                    }
                } else {
                    icons[i + conditionStartIndex] = R.mipmap.ic_common_device;
                }


            } else {
                icons[i + conditionStartIndex] = R.mipmap.ic_common_device;
            }
        }

        // When slot 9 is filled, meaning 10 or more icons, it becomes an ellipsis image; slots
        // past 9 stay in the array when it is longer than 10.
        if (icons[9] != 0)
            icons[9] = R.mipmap.ic_scene_ellipsis;
        return icons;
    }

    /**
     * Type 1 gets the manual-execute title and every other type gets the device-execute title.
     */
    private String getTitleTypeHint(int type) {
        String title = App.getApp().getString(R.string.auto_page_device_execute);
        if (type == 1) {
            title = App.getApp().getString(R.string.auto_page_manual_execute);
        }
        return title;
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            // On detach the mask is shown and then hidden again, the loading icon's animation is
            // cleared and the card is re-enabled, so a reused view starts from a neutral state.
            View mask = holder.itemView.findViewById(R.id.item_mask);
            if (mask != null) {
                mask.setVisibility(View.VISIBLE);
            }

            ImageView itemLoading = holder.itemView.findViewById(R.id.item_loading);
            if (itemLoading != null) {
                itemLoading.clearAnimation();
            }
            if (mask != null) {
                mask.setVisibility(View.GONE);
            }

            if (holder.itemView.findViewById(R.id.item_view) != null) {
                holder.itemView.findViewById(R.id.item_view).setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the removed row is the last content row of its type, the header for that type is removed
     * as well, and the whole list is refreshed because two rows go at once; otherwise only that
     * row is removed.
     */
    public void removeAuto(int position) {
        int type = getData().get(position).autoType;
        int typeCount = getTypeCount(type);
        if (typeCount != 1) {
            remove(position);
        } else {
            AutoSection title = null;
            // Keeps the last header that matches the type; the content row is removed by index
            // before the header is removed by object, so the earlier removal cannot shift the
            // header's index.
            for (int i = 0; i < getData().size(); i++) {
                AutoSection autoSection = getData().get(i);
                if (autoSection.autoType == type && autoSection.isHeader) {
                    title = autoSection;
                }
            }
            getData().remove(position);
            getData().remove(title);
            notifyDataSetChanged();
        }
    }

    /**
     * Counts content rows of the given type; header rows are skipped.
     */
    public int getTypeCount(int type) {
        int typeCount = 0;
        for (AutoSection autoSection : getData()) {
            if (autoSection.autoType == type && !autoSection.isHeader) {
                typeCount++;
            }
        }

        return typeCount;
    }

    public void removeWisdom(long wid) {
        int pos = -1;
        // When several rows share the wid, the last one wins; nothing changes when no row matches.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).wid == wid) {
                pos = i;
            }
        }


        LogUtil.d(TAG, "removeWisdom() called with: wid = [" + wid + "]" + " position=" + pos);

        if (pos != -1) {
            remove(pos);
        }
    }

}
