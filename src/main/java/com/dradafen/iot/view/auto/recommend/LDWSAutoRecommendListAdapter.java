/*
 * Builds and draws a sectioned list of four fixed recommended automations, each filled in by a
 * matching real automation when one exists. setData stores the incoming WisdomModel list, reads
 * the admin flag again and rebuilds all rows through getIntegerList. getIntegerList first makes
 * four placeholder rows with recommendWisdomType 1 to 4, then copies into the matching slot every
 * model whose top type is 1. convert draws each row from the fields set there: swipe, hint, edit
 * label and a status icon. removeWisdom turns a real row back into its placeholder, and removeAuto
 * takes rows out of the list.
 */
package com.dradafen.iot.view.auto.recommend;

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
import com.dradafen.iot.data.bean.AutoSection;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.SafeUtils;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.ArrayList;
import java.util.List;

public class LDWSAutoRecommendListAdapter extends BaseSectionQuickAdapter<AutoSection, BaseViewHolder> {
    /**
     * The last list passed to setData.
     */
    List<WisdomModel> infoList;
    /**
     * Picks the btn_edit label in convert; set by the constructor and replaced in setData by the
     * current-home admin check.
     */
    private boolean editable;
    /**
     * convert passes !rtl to setLeftSwipe, so the swipe direction is mirrored when this is true.
     */
    private boolean rtl = false;


    public boolean isRtl() {
        return rtl;
    }

    /**
     * Only stores the flag; each row uses it the next time it is bound.
     */
    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }

    /**
     * Content rows inflate ldws_item_auto_content and section headers inflate
     * item_auto_list_title.
     */
    public LDWSAutoRecommendListAdapter(List<AutoSection> data, boolean editable) {
        super(R.layout.ldws_item_auto_content, R.layout.item_auto_list_title, data);
        this.editable = editable;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AutoSection item) {
        helper.setImageResource(R.id.item_icon, item.icon)
                .setText(R.id.item_name, item.name);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoSection item) {
        // Any exception while binding is caught and printed, so a row can end up only partly bound
        // instead of stopping the list.
        try {
            View view = helper.getView(R.id.item_container);
            // Only rows that hold a real automation can be swiped open; placeholder rows have
            // swipe turned off.
            if (view instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) view).setLeftSwipe(!rtl);
                if (!item.isRealWisdom) {
                    ((SwipeMenuLayout) view).setSwipeEnable(false);
                } else {
                    ((SwipeMenuLayout) view).setSwipeEnable(true);
                }
            }
            // The holder may be reused from a row that had a spinning loading icon, so the old
            // animation is cleared before the new state is applied.
            if (helper.getView(R.id.item_error) != null) {
                helper.getView(R.id.item_error).clearAnimation();
            }
            helper.getView(R.id.item_view).setEnabled(true);
            helper.setBackgroundRes(R.id.item_view, item.icon);
            // getIntegerList sets autoType 1 on every row it builds; such rows show the hint, hide
            // the mask, send btn_edit and item_view clicks to the adapter's child-click listener,
            // and show item_bt only on placeholders.
            if (item.autoType == 1) {
                helper.getView(R.id.item_bt).setEnabled(true);
                helper.setVisible(R.id.item_hint, true)
                        .setGone(R.id.item_mask, false)
                        .setText(R.id.item_hint, item.hint);
                helper.addOnClickListener(R.id.btn_edit)//
                        .addOnClickListener(R.id.item_view);
                helper.setVisible(R.id.item_bt, !item.isRealWisdom);
            }
            helper.setText(R.id.btn_edit, editable ? R.string.common_btn_edit : R.string.x0264);
            helper.setText(R.id.item_name, item.name);
            // The status icon is chosen in this order: state 2 or any loading child shows a
            // rotating loading icon; state 3, 9 or 10 hides the icon even when itemError is true;
            // any other state shows the alert icon only if itemError is set, so state 0 with a
            // condition in status 9 shows the alert.
            if (item.state == 2 || item.itemHasLoading) {
                helper.setVisible(R.id.item_error, true)
                        .setImageResource(R.id.item_error, R.mipmap.ic_auto_loading);
                AppHelper.applyColorFilter(true, helper, R.id.item_error);
                Animation rotateAnimationInfinite = AnimationUtils.getRotateAnimationInfinite(1000);
                helper.getView(R.id.item_error).startAnimation(rotateAnimationInfinite);
            } else if (item.state == 3) {
                helper.setVisible(R.id.item_error, false);
            } else if (item.state == 9 || item.state == 10) {
                helper.setVisible(R.id.item_error, false);
            } else {
                if (item.itemError) {
                    helper.setVisible(R.id.item_error, true)//
                            .setImageResource(R.id.item_error, R.mipmap.ic_auto_alert);
                } else {
                    helper.setVisible(R.id.item_error, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * wisdomList must not be null, since getIntegerList loops over it; the whole list is rebuilt
     * and replaced each time.
     */
    public void setData(List<WisdomModel> wisdomList) {
        infoList = wisdomList;
        editable = AppHelper.isCurrentHomeAdmin();
        List<AutoSection> data = getIntegerList(wisdomList);
        setNewData(data);
    }

    /**
     * position indexes getData(); only that row is redrawn.
     */
    public void setItemOnOff(int position, boolean on) {
        getData().get(position).isCheck = on;
        notifyItemChanged(position);
    }

    private List<AutoSection> getIntegerList(List<WisdomModel> infoList) {
        List<AutoSection> autoSections = new ArrayList<>();
        // The name and hint arrays are read by the same index i, so slot i gets the i-th name and
        // hint and recommendWisdomType i + 1.
        String[] name = new String[]{App.getApp().getString(R.string.x0516), App.getApp().getString(R.string.x0517), App.getApp().getString(R.string.x0518), App.getApp().getString(R.string.x0519)};
        String[] hint = new String[]{App.getApp().getString(R.string.x0520), App.getApp().getString(R.string.x0521), App.getApp().getString(R.string.x0522), App.getApp().getString(R.string.x0523)};
        // 默认的推荐自动
        for (int i = 0; i < 4; i++) {
            AutoSection autoSection = new AutoSection(name[i]);
            autoSection.autoType = 1;
            autoSection.name = name[i];
            autoSection.recommendWisdomType = i + 1;
            // Placeholders always use icon variant 1 for their type.
            autoSection.icon = AutoManager.getInstance().getBigSuggestRes(autoSection.recommendWisdomType, 1);
            autoSection.hint = hint[i];
            autoSection.isRealWisdom = false;
            WisdomModel.WisdomBean wisdomBean = new WisdomModel.WisdomBean();
            wisdomBean.setWisdomName(name[i]);
            wisdomBean.setWisdomSuggestType(autoSection.recommendWisdomType);
            wisdomBean.setWisdomTopType(1);
            // Each placeholder carries a model with top type 1 and empty condition and action
            // lists.
            autoSection.object = new WisdomModel(wisdomBean, new ArrayList<>(), new ArrayList<>());
            autoSections.add(autoSection);
        }
        // 已实现的自动
        for (WisdomModel autoInfo : infoList) {
            // 只要属于推荐自动的
            if (autoInfo.getWisdom().getWisdomTopType() != 1) {
                continue;
            }
            String wisdomName = autoInfo.getWisdom().getWisdomName();
            // Models are matched to a slot by suggest type; a type outside 1 to 4 finds no slot
            // and is dropped, and when two models share a type the later one overwrites the
            // earlier.
            AutoSection autoSection = getPreAutoSection(autoInfo.getWisdom().getWisdomSuggestType(), autoSections);
            // The stored icon text is turned into the variant number passed to getBigSuggestRes.
            int wisdomIconNum = SafeUtils.parseInt(autoInfo.getWisdom().getWisdomIcon());
            if (autoSection != null) {
                autoSection.icon = AutoManager.getInstance().getBigSuggestRes(autoInfo.getWisdom().getWisdomSuggestType(), wisdomIconNum);
                // isCheck is true only when onoff equals 1.
                autoSection.isCheck = autoInfo.getWisdom().getOnoff() == 1;
                autoSection.state = autoInfo.getWisdom().getWisdomStatus();
                autoSection.object = autoInfo;
                autoSection.itemError = getWisdomHasErrorItem(autoInfo);
                autoSection.itemHasLoading = getWisdomHasLoadingItem(autoInfo);
                autoSection.name = wisdomName;
                autoSection.isRealWisdom = true;
                autoSection.wid = autoInfo.getWisdom().getWid();
            }
        }
        return autoSections;
    }

    /**
     * Returns the first row whose recommendWisdomType matches, or null when none does.
     */
    private AutoSection getPreAutoSection(int wisdomSuggestType, List<AutoSection> autoSections) {
        for (int i = 0; i < autoSections.size(); i++) {
            if (wisdomSuggestType == autoSections.get(i).recommendWisdomType) {
                return autoSections.get(i);
            }
        }
        return null;
    }

    /**
     * 是否有错误的子项
     */
    public boolean getWisdomHasErrorItem(WisdomModel wisdom) {
        // Conditions are checked before actions, and the first child in status 3, 9 or 10 returns
        // true; a null list is skipped, so a model with no children gives false.
        List<WisdomImplement> wisdomImplements = wisdom.getWisdomImplements();
        List<WisdomCondition> wisdomConditions = wisdom.getWisdomConditions();
        if (wisdomConditions != null) {
            for (int i = 0; i < wisdomConditions.size(); i++) {
                if (wisdomConditions.get(i).getConditionStatus() == 3//
                        || wisdomConditions.get(i).getConditionStatus() == 9//
                        || wisdomConditions.get(i).getConditionStatus() == 10) {
                    return true;
                }
            }
        }
        if (wisdomImplements != null) {
            for (int i = 0; i < wisdomImplements.size(); i++) {
                if (wisdomImplements.get(i).getImplementStatus() == 3//
                        || wisdomImplements.get(i).getImplementStatus() == 9//
                        || wisdomImplements.get(i).getImplementStatus() == 10) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有加载中的子项
     */
    public boolean getWisdomHasLoadingItem(WisdomModel wisdom) {
        // True as soon as any condition or action is in status 2; null lists are skipped.
        List<WisdomImplement> wisdomImplements = wisdom.getWisdomImplements();
        List<WisdomCondition> wisdomConditions = wisdom.getWisdomConditions();
        if (wisdomConditions != null) {
            for (int i = 0; i < wisdomConditions.size(); i++) {
                if (wisdomConditions.get(i).getConditionStatus() == 2) {
                    return true;
                }
            }
        }
        if (wisdomImplements != null) {
            for (int i = 0; i < wisdomImplements.size(); i++) {
                if (wisdomImplements.get(i).getImplementStatus() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * remove is a position in getData(). If it is the last non-header row of its autoType, that
     * type's header is removed too and the whole list is refreshed; otherwise the library's
     * single-item removal is used.
     */
    public void removeAuto(int remove) {
        int type = getData().get(remove).autoType;
        if (getTypeCount(type) == 1) {
            AutoSection deletem = null;
            // The loop does not stop early, so the last header of that type is kept.
            for (int i = 0; i < getData().size(); i++) {
                AutoSection autoSection = getData().get(i);
                if (autoSection.autoType == type) {
                    if (autoSection.isHeader) {
                        deletem = autoSection;
                    }
                }
            }
            // The row is removed by index before the header is removed by object, because taking
            // the header out first could shift the row's index.
            getData().remove(remove);
            getData().remove(deletem);
            notifyDataSetChanged();
        } else {
            remove(remove);
        }
    }

    /**
     * Headers are not counted, so a type with one header and two rows gives 2.
     */
    public int getTypeCount(int type) {
        List<AutoSection> data = getData();
        int count = 0;
        for (AutoSection datum : data) {
            if (datum.autoType == type) {
                if (!datum.isHeader) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The loop does not break, so the last row with this wid is the one that is reset.
     */
    public void removeWisdom(long wid) {
        int position = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).wid == wid) {
                position = i;
            }
        }
        LogUtil.d(TAG, "removeWisdom() called with: wid = [" + wid + "]" + " position=" + position);
        if (position != -1) {
            // The row keeps its slot but gets back the placeholder values; the name is read at
            // index recommendWisdomType - 1, so the type must be between 1 and 4.
            AutoSection autoSection = getItem(position);
            if (autoSection != null) {
                autoSection.isRealWisdom = false;
                autoSection.object = null;
                autoSection.itemError = false;
                autoSection.itemHasLoading = false;
                autoSection.isCheck = false;
                autoSection.state = 0;
                autoSection.wid = 0;
                String[] name = new String[]{App.getApp().getString(R.string.x0516), App.getApp().getString(R.string.x0517), App.getApp().getString(R.string.x0518), App.getApp().getString(R.string.x0519)};
                autoSection.name = name[autoSection.recommendWisdomType - 1];
                autoSection.icon = AutoManager.getInstance().getBigSuggestRes(autoSection.recommendWisdomType, 1);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            // Every view is looked up and null-checked, because header and content rows use
            // different layouts.
            View viewById = holder.itemView.findViewById(R.id.item_mask);
            if (viewById != null) {
                viewById.setVisibility(View.VISIBLE);
            }
            // Stops any running loading animation while the row is off screen.
            ImageView item_loading = holder.itemView.findViewById(R.id.item_loading);
            if (item_loading != null) {
                item_loading.clearAnimation();
            }
            if (viewById != null) {
                viewById.setVisibility(View.GONE);
            }
            // item_view is turned back on, so the row can be clicked when it is shown again.
            if (holder.itemView.findViewById(R.id.item_view) != null) {
                holder.itemView.findViewById(R.id.item_view).setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
