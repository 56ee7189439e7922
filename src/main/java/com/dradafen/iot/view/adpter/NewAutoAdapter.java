/*
 * Binds the rows of a draggable, multi-type list that edits an automation. Each WisdomEditBean's
 * itemType picks one of thirteen registered layouts, and convert fills that layout and registers
 * the click targets the host reacts to. Condition rows (type 5) and action rows (type 8) also
 * depend on the editable flag and on whether the current user is home admin; when not editable,
 * their swipe menu is turned off. For action rows, setSpecialItemViews turns the action's trigger
 * name/value pairs into a compact summary. It picks one process method by device manifest type and
 * by which keys are present. Those methods either toggle fixed views in the row or rebuild a
 * LinearLayout from fresh icons and text, made by the small view and layout-parameter factories at
 * the end.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.data.bean.WisdomEditBean;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.SafeUtils;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.home_devices.ThermostatManifest;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifest;
import com.dradafen.iot.manifest.light.ColorfulLightStripManifestV2;
import com.dradafen.iot.manifest.light.nvc.NVCEuropeLightManifest;
import com.dradafen.iot.manifest.light.nvc.NVCFanLightManifest;
import com.dradafen.iot.manifest.sensor.SoSSensorManifest;
import com.dradafen.iot.manifest.vrv.VrvAirControlManifest;
import com.dradafen.iot.view.device.vrv.VrvAcBean;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NewAutoAdapter extends BaseItemDraggableAdapter<WisdomEditBean, BaseViewHolder> {

    /**
     * When true, condition and action rows register delete and settings clicks and keep their
     * swipe menu; when false, convert turns swiping off on those rows. A change only reaches rows
     * bound afterwards, so rows already on screen keep their old state until rebound.
     */
    boolean editable;
    /**
     * Extra gate on the delay button of action rows; the button also needs admin rights and an
     * implement type other than 3.
     */
    boolean showDelay = true;

    public NewAutoAdapter(List<WisdomEditBean> data, boolean edit) {
        super(data);
        editable = edit;
        // The view type is read straight from each bean's itemType field, and only types 1 through
        // 13 have a layout registered below.
        setMultiTypeDelegate(new MultiTypeDelegate<WisdomEditBean>() {
            @Override
            protected int getItemType(WisdomEditBean wisdomEditBean) {
                return wisdomEditBean.itemType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_auto_name)
                .registerItemType(2, R.layout.item_quick)
                .registerItemType(3, R.layout.item_auto_condition_title)
                .registerItemType(4, R.layout.item_condition_continue)
                .registerItemType(5, R.layout.item_condition)
                .registerItemType(6, R.layout.item_auto_title)
                .registerItemType(7, R.layout.item_execute_continue)
                .registerItemType(8, R.layout.item_execute)
                .registerItemType(9, R.layout.item_effect_time)
                .registerItemType(10, R.layout.item_auto_delete)
                .registerItemType(11, R.layout.item_wisdom_timeinfo)
                .registerItemType(12, R.layout.item_auto_image)
                .registerItemType(13, R.layout.item_auto_execute_type);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isShowDelay() {
        return showDelay;
    }

    public void setShowDelay(boolean showDelay) {
        this.showDelay = showDelay;
    }

    @Override
    protected void convert(BaseViewHolder helper, WisdomEditBean item) {
        // Rows are marked non-recyclable because several branches change views in place: gone
        // flags, layout rules and children added to a container. A recycled holder could carry
        // those changes into another row.
        helper.setIsRecyclable(false);
        // One catch around the whole bind means a bad value only logs a stack trace and leaves the
        // row partly filled instead of crashing the list. Examples are a trigger string that fails
        // Integer.parseInt, or a null hint.
        try {
            // Branches are keyed on itemType; types 4 and 10 have layouts but no branch, so their
            // rows show the layout as inflated.
            if (item.itemType == 3) {
                helper.setText(R.id.item_name, item.title);
                helper.addOnClickListener(R.id.item_select_condition_constraint);
            } else if (item.itemType == 11) {
                // Timing row: non-admins lose the icon and get no click on the timing area; admins
                // get item_set_timing as a click target.
                helper.setText(R.id.item_hint, item.hint);
                //成员不显示设置
                if (!AppHelper.isCurrentHomeAdmin()) {
                    helper.setGone(R.id.item_icon, false);
                } else {
                    helper.addOnClickListener(R.id.item_set_timing);
                }
            } else if (item.itemType == 6) {
                helper.setText(R.id.item_name, item.title);
            } else if (item.itemType == 1) {
                // Name row: an empty title falls back to the placeholder string in a lighter grey
                // (0xFF999999) so it reads as a hint, while a real title uses the darker
                // 0xFF333333.
                helper.setText(R.id.item_hint, TextUtils.isEmpty(item.title) ? App.getApp().getString(R.string.add_scene_page_name_placehold) : item.title)
                        .setTextColor(R.id.item_hint, TextUtils.isEmpty(item.title) ? 0xFF999999 : 0xFF333333);
                //成员不显示设置
                if (!AppHelper.isCurrentHomeAdmin()) {
                    helper.setGone(R.id.item_icon, false);
                }
            } else if (item.itemType == 7) {
                // Action group header: the hint1 view is removed for non-admins, like the other
                // admin-only controls.
                helper.setImageResource(R.id.item_icon, item.icon)
                        .setText(R.id.item_name, item.title)
                        .setText(R.id.item_hint, item.hint);
                //成员不显示设置
                if (!AppHelper.isCurrentHomeAdmin()) {
                    helper.setGone(R.id.item_hint1, false);
                }
            } else if (item.itemType == 5) {
                // Condition row. The settings button first follows editable and is then removed
                // outright for non-admins. setGone takes the view out of layout, while setVisible
                // only makes it invisible. Titles may carry HTML markup, hence Html.fromHtml.
                helper.setVisible(R.id.item_set, editable);
                helper.setImageResource(R.id.item_icon, item.icon)
                        .setText(R.id.item_name, Html.fromHtml(item.title))
                        .setText(R.id.item_hint, item.hint);
                //成员不显示设置
                if (!AppHelper.isCurrentHomeAdmin()) {
                    helper.setGone(R.id.item_set, false);
                }
                // The condition status picks the error badge. Statuses 9 and 10 load the delete
                // badge and 3 loads the alert badge; in both cases the icon becomes a click target
                // while the badge view stays invisible. Status 2 leaves the badge as the layout
                // has it, and any other status hides it.
                int state = item.mWisdomCondition.getConditionStatus();
                String pid = item.mWisdomCondition.getPid();
                AbstractDeviceManifest deviceManifest = AppHelper.getDeviceManifest(pid);
                switch (state) {
                    case 9:
                    case 10:
                        helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_delete)
                                .setVisible(R.id.item_error, false)
                                .addOnClickListener(R.id.item_icon);
                        AppHelper.applyColorFilter(false, helper, R.id.item_error);
                        break;
                    case 3:
                        helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_alert)
                                .setVisible(R.id.item_error, false)
                                .addOnClickListener(R.id.item_icon);
                        AppHelper.applyColorFilter(false, helper, R.id.item_error);
                        break;
                    case 2:
                        break;
                    default:
                        helper.setVisible(R.id.item_error, false);
                        break;
                }

                // The swipe menu is the parent of item_parent, and its swipe is turned off when
                // not editable. The lookup and cast sit in their own try, so a layout without a
                // SwipeMenuLayout parent only logs and the rest of the bind goes on.
                if (editable) {
                    helper.addOnClickListener(R.id.btn_delete)
                            .addOnClickListener(R.id.item_set);
                } else {
                    try {
                        SwipeMenuLayout layout = (SwipeMenuLayout) helper.getView(R.id.item_parent).getParent();
                        if (layout != null) {
                            layout.setSwipeEnable(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Conditions on a SoSSensorManifest device never show the settings button,
                // whatever the editable and admin checks above decided.
                if (deviceManifest instanceof SoSSensorManifest) {
                    helper.setGone(R.id.item_set, false);
                }

            } else if (item.itemType == 8) {
                // Action row. The hint gets the accent colour only when it equals the 'unset'
                // string, otherwise grey #ff999999. item.hint must be non-null here, or equals
                // throws and the outer catch ends the bind.
                helper.setVisible(R.id.item_next, false);
                int colorHint = item.hint.equals(App.getApp().getString(R.string.common_clock_page_un_set)) ? AppHelper.getColor(R.color.colorAccent) : Color.parseColor("#ff999999");
                helper.setImageResource(R.id.item_icon, item.icon)
                        .setText(R.id.item_name, Html.fromHtml(item.title))
                        .setText(R.id.item_hint, item.hint)
                        .setVisible(R.id.item_hint, true)
                        .setVisible(R.id.item_ll_hint, false)
                        .setTextColor(R.id.item_hint, colorHint);

                // Implement type 3 rows drop the hint, and the name is re-anchored to the vertical
                // centre with zero top and bottom margins. This edits the view's LayoutParams in
                // place, which is one reason the holder is not recycled.
                if (item.mWisdomImplement.getImplementType() == 3) {
                    helper.setGone(R.id.item_hint, false);
                    TextView tvName = (TextView) helper.getView(R.id.item_name);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
                    lp.topMargin = 0;
                    lp.bottomMargin = 0;
                    lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    tvName.setLayoutParams(lp);
                }
                // Runs before the visibility settings below; it may show or rebuild the hint area
                // and reads the item_hint_delay text that it sets itself.
                setSpecialItemViews(helper, item);
                // Settings and delay buttons appear only for admins and for actions whose
                // implement type is not 3; the delay button also needs showDelay. item_delay1 is
                // always hidden, yet still gets a click listener below in edit mode.
                boolean isHomeAdmin = AppHelper.isCurrentHomeAdmin();
                //成员不显示自动条件设置
                helper.setVisible(R.id.item_set, isHomeAdmin && item.mWisdomImplement.getImplementType() != 3);
                helper.setVisible(R.id.item_delay, isHomeAdmin && item.mWisdomImplement.getImplementType() != 3 && showDelay);
                helper.setVisible(R.id.item_delay1, false);

                // Same badge choice as for conditions: 9 and 10 load the delete badge and 3 the
                // alert badge, and each then hides it again. The default branch also calls
                // applyColorFilter(false, …) before hiding.
                int state = item.mWisdomImplement.getImplementStatus();
                switch (state) {
                    case 9:
                    case 10:
                        helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_delete)
                                .setVisible(R.id.item_error, true)
                                .addOnClickListener(R.id.item_icon);
                        AppHelper.applyColorFilter(false, helper, R.id.item_error);
                        helper.setVisible(R.id.item_error, false);
                        break;
                    case 3:
                        helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_alert)
                                .setVisible(R.id.item_error, true)
                                .addOnClickListener(R.id.item_icon);
                        AppHelper.applyColorFilter(false, helper, R.id.item_error);
                        helper.setVisible(R.id.item_error, false);
                        break;
                    case 2:
                        break;
                    default:
                        AppHelper.applyColorFilter(false, helper, R.id.item_error);
                        helper.setVisible(R.id.item_error, false);
                        break;
                }

                // In edit mode the delete, settings and both delay views report clicks through the
                // adapter's item child click callback, where the view id tells them apart.
                if (editable) {
                    helper.addOnClickListener(R.id.btn_delete)//删除
                            .addOnClickListener(R.id.item_set)//执行设置
                            .addOnClickListener(R.id.item_delay)//延时设置
                            .addOnClickListener(R.id.item_delay1);
                } else {
                    try {
                        SwipeMenuLayout layout = (SwipeMenuLayout) helper.getView(R.id.item_parent).getParent();
                        if (layout != null) {
                            layout.setSwipeEnable(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (item.itemType == 2) {
                // Quick toggle row: only the icon reflects the checked state, ic_open when checked
                // and ic_close otherwise.
                helper.setImageResource(R.id.item_icon, item.isChecked ? R.mipmap.ic_open : R.mipmap.ic_close);
            } else if (item.itemType == 9) {
                // Effect-time row: the item_next arrow is shown only to admins.
                helper.setText(R.id.item_content, item.hint);
                boolean isHomeAdmin = AppHelper.isCurrentHomeAdmin();
                //成员不显示自动条件设置
                if (!isHomeAdmin) {
                    helper.setVisible(R.id.item_next, false);
                } else {
                    helper.setVisible(R.id.item_next, true);
                }
            } else if (item.itemType == 12) {
                // Image row: an icon of 0 means none is set, so the general scene background is
                // used instead.
                helper.setImageResource(R.id.item_auto_image, item.icon == 0 ? R.mipmap.bg_scene_general : item.icon);
            } else if (item.itemType == 13) {
                // Execute-type row only shows its hint.
                helper.setText(R.id.item_hint, item.hint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setSpecialItemViews(BaseViewHolder helper, WisdomEditBean wisdomEditBean) {
        // Builds the action summary. An action without triggers keeps the row as convert left it,
        // plain hint included.
        if (wisdomEditBean.mWisdomImplement == null || wisdomEditBean.mWisdomImplement.getTriggers() == null || wisdomEditBean.mWisdomImplement.getTriggers().isEmpty()) {
            return;
        }

        List<WisdomTrigger> wisdomTriggers = wisdomEditBean.mWisdomImplement.getTriggers();
        // Triggers are flattened into a name-to-value map. If two triggers share a name, the later
        // one wins, and a null name is still stored since HashMap allows a null key.
        Map<String, String> keyValueMap = new HashMap<>();
        for (int i = 0; i < wisdomTriggers.size(); i++) {
            keyValueMap.put(wisdomTriggers.get(i).getName(), wisdomTriggers.get(i).getValue());
        }
        // Values are fetched up front so the priority chain below can test both presence and
        // format; each is null when its key is absent.
        String setHSLV = keyValueMap.get("set_hslv");
        String setHSL = keyValueMap.get("set_hsl");

        String setHslH1 = keyValueMap.get("set_hue");
        String setHslS1 = keyValueMap.get("set_saturation");
        String setHslL1 = keyValueMap.get("set_brightness");

        String setLightnessTemp = keyValueMap.get("set_lightness_temp");

        //旧色温
        String setCCT = keyValueMap.get("set_cct");

        // Both delay labels get the same delay description, and each process method then decides
        // which one is visible. Several methods copy item_hint_delay's text into the container
        // they build, so this must run before any of them.
        helper.setText(R.id.item_hint_delay, AutoManager.getInstance().getDelayDespFromImplement(wisdomEditBean.mWisdomImplement).trim());
        helper.setText(R.id.item_hint_delay1, AutoManager.getInstance().getDelayDespFromImplement(wisdomEditBean.mWisdomImplement).trim());
        // Without a manifest for the pid the summary stops here, leaving the delay labels filled
        // but their visibility as the layout had it.
        BaseDeviceManifest manifest = AppHelper.getDeviceManifest(wisdomEditBean.mWisdomImplement.getPid());
        if (manifest == null) {
            return;
        }
        // Device-specific handlers run first and return early. These cover an NVC fan light whose
        // triggers have no onoff key, and a VRV air control whose values include neither of the
        // two 16-character strings tested here. Other cases fall through to the generic chain.
        if (manifest instanceof NVCFanLightManifest && !keyValueMap.containsKey("onoff")) {
            processNVCFanLightWisdomItem(helper, keyValueMap, manifest);
            return;
        } else if (manifest instanceof VrvAirControlManifest && !keyValueMap.containsValue("0000000000000001") && !keyValueMap.containsValue("0000000000000000")) {
            processVRVAirWisdomItem(helper, keyValueMap);
            return;
        }
        // Generic chain, where the first match wins: an 18-character set_hslv, a 12-character
        // set_hsl, all of hue/saturation/brightness, set_lightness_temp, then set_cct with a
        // brightness. After those come the colourful strip and NVC Europe manifests, a thermostat
        // with set_cmd_mult, and finally a lone set_lightness. The length checks protect the
        // substring and parse steps in the handlers.
        if (keyValueMap.containsKey("set_hslv") && setHSLV != null && setHSLV.length() == 18) {
            processHSLVWisdomItem(helper, setHSLV);
        } else if (keyValueMap.containsKey("set_hsl") && setHSL != null && setHSL.length() == 12) {
            processHSLWisdomItem(helper, setHSL);
        } else if (keyValueMap.containsKey("set_hue") && !TextUtils.isEmpty(setHslH1) && !TextUtils.isEmpty(setHslS1) && !TextUtils.isEmpty(setHslL1)) {
            proceccLightStringHUEWisdomItem(helper, setHslH1, setHslS1, setHslL1);
        } else if (keyValueMap.containsKey("set_lightness_temp") && setLightnessTemp != null) {
            processLightnessTempMixWisdomItem(helper, setLightnessTemp);
        } else if (keyValueMap.containsKey("set_cct") && setCCT != null && setHslL1 != null) {
            processOldCCTWisdomItem(helper, setHslL1, setCCT);

        } else if (manifest instanceof ColorfulLightStripManifest || manifest instanceof ColorfulLightStripManifestV2) {
            processColorLightWisdomItem(helper, wisdomEditBean, keyValueMap);
        } else if (manifest instanceof NVCEuropeLightManifest) {
            processNVCEuropeLightWisdomItem(helper, keyValueMap, manifest);
        } else if (manifest instanceof ThermostatManifest && keyValueMap.containsKey("set_cmd_mult")) {
            processThermostatWisdomItem(helper, keyValueMap);
        } else if (keyValueMap.size() == 1 && keyValueMap.containsKey("set_lightness")) {
            processSingleLightnessWisdomItem(helper, keyValueMap);
        } else {
            // No recognised pattern: the summary area is made invisible so only the plain hint
            // remains.
            helper.setVisible(R.id.item_ll_hint, false);
        }

    }



    /**
     * Shows brightness and colour temperature decoded from one decimal integer. The visibility
     * chain shows the summary with both icon/text pairs and the first delay label, hides the plain
     * hint, and removes the colour dot item_iv_3.
     */
    private void processLightnessTempMixWisdomItem(BaseViewHolder helper, String setLightnessTemp) {
        //亮度在高16位，色温在低16位
        helper.setVisible(R.id.item_ll_hint, true)
                .setGone(R.id.item_hint_delay, true).setGone(R.id.item_hint_delay1, false)
                .setVisible(R.id.item_hint, false).setGone(R.id.item_iv_1, true)
                .setGone(R.id.item_tv_1, true).setGone(R.id.item_tv_2, true)
                .setGone(R.id.item_iv_2, true).setGone(R.id.item_iv_3, false);
        helper.setImageResource(R.id.item_iv_2, R.mipmap.ic_auto_temp);
        // The value is a decimal string; a non-numeric value throws NumberFormatException, which
        // convert catches.
        int setLightnessTempInt = Integer.parseInt(setLightnessTemp);

        // Example: "3277600" equals 50 × 65536 + 800, so temp is 800 and lightness is 50, shown as
        // 50% and 2700K.
        int temp = setLightnessTempInt & 0xFFFF;
        LogUtil.d(TAG, "convert() called with: helper = [" + helper + "], temp = [" + temp + "]");
        // The offset from 800 is scaled by getCWLightTempLevel over 19200, and 0.05 is added. The
        // cast truncates before the ×100, so the result moves in steps of 100 K from 2700. With
        // temp 800 the scaled part is 0.05, which truncates to 0, giving 2700K.
        int temperature = 2700 + (int) ((temp - 800) * AppHelper.getCWLightTempLevel() * 1.0 / 19200 + 0.05) * 100;
        // The shift keeps every bit above bit 15, so anything stored above the lightness field
        // also ends up in this value.
        int lightness = setLightnessTempInt >> 16;

        helper.setText(R.id.item_tv_1, lightness + "%");
        helper.setText(R.id.item_tv_2, temperature + "K");
    }

    /**
     * Older colour-temperature form. Brightness comes from set_brightness as a plain percent, and
     * set_cct is scaled against getCWTopLightTempLevel over 255, starting from 3000K.
     */
    private void processOldCCTWisdomItem(BaseViewHolder helper, String setHslL1, String setCCT) {
        //旧色温
        helper.setVisible(R.id.item_ll_hint, true)
                .setGone(R.id.item_hint_delay, true).setGone(R.id.item_hint_delay1, false)
                .setVisible(R.id.item_hint, false).setGone(R.id.item_iv_1, true)
                .setGone(R.id.item_tv_1, true).setGone(R.id.item_tv_2, true)
                .setGone(R.id.item_iv_2, true).setGone(R.id.item_iv_3, false);
        helper.setImageResource(R.id.item_iv_2, R.mipmap.ic_auto_temp);
        int bright = Integer.parseInt(setHslL1);
        int temp = Integer.parseInt(setCCT);
        // Same truncate-then-×100 pattern as the newer formula: set_cct 0 gives (int) 0.05 = 0, so
        // 3000K, and results step in hundreds of Kelvin.
        int temperature = (int) ((temp + 0) * AppHelper.getCWTopLightTempLevel() * 1.0 / 255 + 0.05) * 100 + 3000;
        helper.setText(R.id.item_tv_1, bright + "%");
        helper.setText(R.id.item_tv_2, temperature + "K");
    }

    /**
     * Adds a brightness icon, a percent text and a copy of the delay text to the container from
     * getLinearLayoutParent. That call must come first, so that repeated binds do not stack
     * children.
     */
    private void processSingleLightnessWisdomItem(BaseViewHolder helper, Map<String, String> keyValueMap) {
        LinearLayout ll = getLinearLayoutParent(helper);
        String set_lightness = keyValueMap.get("set_lightness");
        // An empty value leaves the container cleared and empty, because getLinearLayoutParent has
        // already run.
        if (set_lightness == null || TextUtils.isEmpty(set_lightness)) {
            return;
        }
        int set_brightness = SafeUtils.parseInt(set_lightness);
        ImageView briIconView = getImageView();
        briIconView.setImageResource(R.mipmap.ic_auto_lightness);
        // Start margins are in dp: 0 for the first icon, 6 between an icon and its value, and 8
        // before the trailing delay text. The other builders follow the same spacing.
        ll.addView(briIconView, getLayoutParams(0));

        TextView briView = getTextView();
        briView.setText(set_brightness + "%");
        ll.addView(briView, getLayoutParams(6));

        //延时
        helper.setGone(R.id.item_hint_delay, false);
        // item_hint_delay is hidden, and its text, set in setSpecialItemViews, is repeated as the
        // last child so the delay sits inline after the value.
        TextView textView = getTextView();
        textView.setText(((TextView) helper.getView(R.id.item_hint_delay)).getText());
        ll.addView(textView, getLayoutParams(8));

    }

    /**
     * Shows only the colour dot: both icon/text pairs are removed and item_iv_3 is shown.
     */
    private void proceccLightStringHUEWisdomItem(BaseViewHolder helper, String setHslH1, String setHslS1, String setHslL1) {
        helper.setVisible(R.id.item_ll_hint, true)
                .setGone(R.id.item_hint_delay, true).setGone(R.id.item_hint_delay1, false)
                .setVisible(R.id.item_hint, false).setGone(R.id.item_iv_1, false)
                .setGone(R.id.item_tv_1, false).setGone(R.id.item_tv_2, false)
                .setGone(R.id.item_iv_2, false).setGone(R.id.item_iv_3, true);
        // The three strings feed Color.HSVToColor as hue in degrees and saturation and value as
        // fractions; "120", "1", "1" gives pure green. A non-numeric value throws, and convert
        // catches it.
        float hslH1Float = Float.parseFloat(setHslH1);
        float hslS1Float = Float.parseFloat(setHslS1);
        float hslL1Float = Float.parseFloat(setHslL1);

        helper.setImageDrawable(R.id.item_iv_3, getColorDrawable(Color.HSVToColor(new float[]{hslH1Float, hslS1Float, hslL1Float})));
    }

    /**
     * 12-character HSL value. ColorUtils2 converts it to RGB floats and then to HSB, to show
     * brightness and saturation percentages beside a dot of the RGB colour.
     */
    private void processHSLWisdomItem(BaseViewHolder helper, String setHSL) {
        helper.setVisible(R.id.item_ll_hint, true)
                .setGone(R.id.item_hint_delay, true).setGone(R.id.item_hint_delay1, false)
                .setVisible(R.id.item_hint, false).setGone(R.id.item_iv_1, false)
                .setGone(R.id.item_tv_1, false).setGone(R.id.item_tv_2, false)
                .setGone(R.id.item_iv_2, false).setGone(R.id.item_iv_3, true);
        helper.setImageResource(R.id.item_iv_2, R.mipmap.ic_auto_satuation);
        float[] rgbByHslFloat = ColorUtils2.parseHslToRgbFloat(setHSL);
        float[] hsbVals = new float[3];
        ColorUtils2.RGBtoHSB(rgbByHslFloat[0], rgbByHslFloat[1], rgbByHslFloat[2], hsbVals);
        // Color.argb takes components from 0 to 255, so the RGB floats are truncated to ints on
        // that scale.
        int color = Color.argb(255, (int) rgbByHslFloat[0], (int) rgbByHslFloat[1], (int) rgbByHslFloat[2]);

        // HSB fractions become truncated percents: a brightness of 0.756 shows as 75%.
        helper.setText(R.id.item_tv_1, (int) (hsbVals[2] * 100 + 0) + "%");
        helper.setText(R.id.item_tv_2, (int) (hsbVals[1] * 100 + 0) + "%");
        helper.setImageDrawable(R.id.item_iv_3, getColorDrawable(color));
    }

    /**
     * 18-character value. The first 12 characters are an HSL colour for the dot, characters 14–16
     * are the hex saturation, and 16–18 are the hex lightness.
     */
    private void processHSLVWisdomItem(BaseViewHolder helper, String setHSLV) {
        helper.setVisible(R.id.item_ll_hint, true)
                .setGone(R.id.item_hint_delay, true).setGone(R.id.item_hint_delay1, false)
                .setVisible(R.id.item_hint, false).setGone(R.id.item_iv_1, false)
                .setGone(R.id.item_tv_1, false).setGone(R.id.item_tv_2, false)
                .setGone(R.id.item_iv_2, false).setGone(R.id.item_iv_3, true);
        helper.setImageResource(R.id.item_iv_2, R.mipmap.ic_auto_satuation);
        String hslValue = setHSLV.substring(0, 12);
        setHSLV.substring(12, 14);
        String saturationValue = setHSLV.substring(14, 16);
        String lightnessValue = setHSLV.substring(16, 18);
        // Each pair is parsed as hex, so "32" shows as 50% and "64" as 100%.
        helper.setText(R.id.item_tv_1, Integer.parseInt(lightnessValue, 16) + "%");
        helper.setText(R.id.item_tv_2, Integer.parseInt(saturationValue, 16) + "%");

        // The dot uses ColorUtils.parseHslToColor on the leading 12 characters, a different helper
        // from the one processHSLWisdomItem calls.
        helper.setImageDrawable(R.id.item_iv_3, getColorDrawable(ColorUtils.parseHslToColor(hslValue)));
    }


    /**
     * Thermostat summary from set_cmd_mult. BitUtil.toByteArray splits the decimal integer into
     * four bytes. Mode and fan-speed icons, an optional lock icon, the temperature and the delay
     * text are then added to the cleared container.
     */
    private void processThermostatWisdomItem(BaseViewHolder helper, Map<String, String> keyValueMap) {
        LinearLayout llParent = getLinearLayoutParent(helper);
        String setCmdMult = keyValueMap.get("set_cmd_mult");
        // A missing or non-numeric value throws here; convert catches it, and the container stays
        // cleared and empty.
        Integer cnnmdInt =  Integer.parseInt(setCmdMult);

        byte[] split = BitUtil.toByteArray(cnnmdInt);

        // Byte roles as used below: split[0] carries mode and speed bits, split[1] holds the lock
        // flag in bit 5, and split[2] and split[3] are the integer and decimal parts of the
        // temperature.
        byte value = split[0];
        byte value_enable = split[1];

        byte temperatrue_integer = split[2];
        byte temperatrue_decimal = split[3];

        BitUtil.get(value, 1);// 开关状态
        // Mode and speed are bit fields read by BitUtil and mapped to icons by getModeImageIcon
        // and getSpeedImageIcon. Those fall back to the blast and automatic icons for values they
        // do not list.
        int mode = BitUtil.getBit2to4(value);// 模式状态
        int speed = BitUtil.getBit5to7(value);// 风速状态

        boolean isLockEnable = BitUtil.get(value_enable, 5) == 1;

        // The temperature is rebuilt as text, so the decimal byte is read as digits. Integer 22
        // with decimal 5 gives 22.5, while decimal 15 would give 22.15.
        double tempratrue = Double.parseDouble(temperatrue_integer + "." + temperatrue_decimal);

        // Icons are 15dp squares tinted 0xFFC2C2C2 via applyColorFilter; the first sits at margin
        // 0 and later items 15dp apart.
        ImageView modeIconView = getImageView();
        modeIconView.setImageResource(getModeImageIcon(mode));
        llParent.addView(modeIconView, getLayoutParams(0, ScreenUtils.dp2px(App.getApp(), 15), ScreenUtils.dp2px(App.getApp(), 15)));
        AppHelper.applyColorFilter(true, modeIconView, 0xFFC2C2C2);

        ImageView speedIconView = getImageView();
        speedIconView.setImageResource(getSpeedImageIcon(speed));
        llParent.addView(speedIconView, getLayoutParams(15, ScreenUtils.dp2px(App.getApp(), 15), ScreenUtils.dp2px(App.getApp(), 15)));
        AppHelper.applyColorFilter(true, speedIconView, 0xFFC2C2C2);

        if (isLockEnable) {
            ImageView lockIconView = getImageView();
            lockIconView.setImageResource(R.mipmap.ic_thermostat_lock_gray);
            llParent.addView(lockIconView, getLayoutParams(15, ScreenUtils.dp2px(App.getApp(), 15), ScreenUtils.dp2px(App.getApp(), 15)));
            AppHelper.applyColorFilter(true, lockIconView, 0xFFC2C2C2);
        }

        TextView satView = getTextView();
        satView.setText(tempratrue + "\u2103");
        llParent.addView(satView, getLayoutParams(15));
        //延时
        helper.setGone(R.id.item_hint_delay, false);
        // As in the other builders, the delay label is hidden and its text re-added inline at the
        // end.
        TextView delayText = getTextView();
        delayText.setText(((TextView) helper.getView(R.id.item_hint_delay)).getText());
        llParent.addView(delayText, getLayoutParams(8));
    }

    /**
     * Handles set_aux_lum_cct, which packs brightness, temperature and an auxiliary flag into one
     * integer, or else set_aux_scene, a scene number plus auxiliary flag. With neither key the row
     * stays as setSpecialItemViews and convert left it.
     */
    private void processNVCEuropeLightWisdomItem(BaseViewHolder helper, Map<String, String> keyValueMap, BaseDeviceManifest manifest) {
        if (keyValueMap.containsKey("set_aux_lum_cct")) {
            LinearLayout llParent = getLinearLayoutParent(helper);
            String setAuxLumCCT = keyValueMap.get("set_aux_lum_cct");
            if (setAuxLumCCT == null || TextUtils.isEmpty(setAuxLumCCT)) {
                return;
            }
            // Packing: low 16 bits temperature, bits 16–23 lightness, top byte auxiliary. Because
            // >> keeps the sign, a top byte of 0xFF yields auxLum -1, which skips the auxiliary
            // label below. A value of 1 shows open and anything else close.
            int setAuxLumCCTInt = Integer.parseInt(setAuxLumCCT);
            int temp = setAuxLumCCTInt & 0xFFFF;
            int lightness = (setAuxLumCCTInt >> 16) & 0xFF;
            int auxLum = (setAuxLumCCTInt >> 24);

            LogUtil.d(TAG, "setSpecialItemViews() called with: value = [" + Integer.toHexString(setAuxLumCCTInt) + "]"
                    + " tempInt=[" + temp + "] "
                    + " lum=[" + lightness + "]"
                    + " aux=[" + auxLum + "]");

            // Same 2700K-based, 100 K-step formula as processLightnessTempMixWisdomItem.
            int temperature = 2700 + (int) ((temp - 800) * AppHelper.getCWLightTempLevel() * 1.0 / 19200 + 0.05) * 100;
            //亮度
            ImageView briIconView = getImageView();
            briIconView.setImageResource(R.mipmap.ic_auto_lightness);
            llParent.addView(briIconView, getLayoutParams(0));

            TextView briView = getTextView();
            briView.setText(lightness + "%");
            llParent.addView(briView, getLayoutParams(6));
            //色温
            ImageView satIconView = getImageView();
            satIconView.setImageResource(R.mipmap.ic_auto_temp);
            llParent.addView(satIconView, getLayoutParams(12));
            TextView satView = getTextView();
            satView.setText(temperature + "K");
            llParent.addView(satView, getLayoutParams(6));

            //辅助
            if (auxLum != -1) {
                TextView auxTex = getTextView();
                auxTex.setText(App.getApp().getString(R.string.x0285) + ":" + (auxLum == 1 ? App.getApp().getString(R.string.cmd_open) : App.getApp().getString(R.string.cmd_close)));
                llParent.addView(auxTex, getLayoutParams(8));
            }

        } else if (keyValueMap.containsKey("set_aux_scene")) {
            // Scene form: the low byte picks the scene, named from the manifest's scene table
            // through AutoManager.getSceneName. The rest, shifted down by 8, is the auxiliary
            // flag.
            LinearLayout llParent = getLinearLayoutParent(helper);
            String setAuxScene = keyValueMap.get("set_aux_scene");
            int setAuxScenenInt = SafeUtils.parseInt(setAuxScene);
            int sceneInt = setAuxScenenInt & 0xFF;
            int auxInt = setAuxScenenInt >> 8;

            SparseArray<SceneBean> sceneModelSparseArray = manifest.getSceneModelSparseArray();
            LogUtil.d(TAG, "convert() called with:auxScene  scene = [" + sceneInt + "]");
            String sceneName = AutoManager.getInstance().getSceneName(sceneModelSparseArray, sceneInt);

            LogUtil.d(TAG, "setSpecialItemViews() called with: auxScene = [" + Integer.toHexString(setAuxScenenInt) + "] scene=[" + sceneInt + "]  aux=[" + auxInt + "]");

            //场景
            TextView scenTex = getTextView();
            scenTex.setText(sceneName);
            llParent.addView(scenTex, getLayoutParams(0));

            //辅助
            if ((byte) auxInt != (byte) 0xFF) {
                // Only the low byte of the auxiliary part is compared, and 0xFF means the delay
                // text is added instead of the auxiliary label. Example: 0xFF03 (65283) gives
                // scene 3 and no auxiliary label. Otherwise item_hint_delay stays visible beside
                // the container.
                helper.setGone(R.id.item_hint_delay, true);

                TextView auxTex = getTextView();
                auxTex.setText(App.getApp().getString(R.string.x0285) + ":" + (auxInt == 1 ? App.getApp().getString(R.string.cmd_open) : App.getApp().getString(R.string.cmd_close)));
                llParent.addView(auxTex, getLayoutParams(8));
            } else {
                helper.setGone(R.id.item_hint_delay, false);
                TextView delayText = getTextView();
                delayText.setText(((TextView) helper.getView(R.id.item_hint_delay)).getText());
                llParent.addView(delayText, getLayoutParams(8));
            }


        }

    }

    /**
     * Fan light summary from up to four keys: set_lightness_temp, onoff2, set_speed and set_scene.
     * Every candidate view is built first, and only some are added depending on which keys hold
     * values.
     */
    private void processNVCFanLightWisdomItem(BaseViewHolder helper, Map<String, String> keyValueMap, BaseDeviceManifest
            manifest) {
        LinearLayout llParent = getLinearLayoutParent(helper);
        String tempStr = keyValueMap.get("set_lightness_temp");
        String ononff2 = keyValueMap.get("onoff2");
        String setSpeed = keyValueMap.get("set_speed");
        String setScene = keyValueMap.get("set_scene");

        // Lightness is everything above bit 15 and temperature the low 16 bits, with the same
        // 2700K-based formula as processLightnessTempMixWisdomItem.
        int tempInt = SafeUtils.parseInt(tempStr);
        int temp = tempInt & 0xFFFF;
        LogUtil.d(TAG, "convert() called with: helper = [" + helper + "], temp = [" + temp + "]");
        int temperature = 2700 + (int) ((temp - 800) * AppHelper.getCWLightTempLevel() * 1.0 / 19200 + 0.05) * 100;
        int lightness = tempInt >> 16;
        ImageView briIconView = getImageView();
        briIconView.setImageResource(R.mipmap.ic_auto_lightness);
        TextView briView = getTextView();
        briView.setText(lightness + "%,");
        ImageView satIconView = getImageView();
        satIconView.setImageResource(R.mipmap.ic_auto_temp);
        TextView satView = getTextView();
        satView.setText(temperature + "K,");
        ImageView humIconView = getImageView();
        humIconView.setImageResource(R.mipmap.ic_fan_lamp_smart_fan);
        // Fan text: a speed value gives the number followed by the gear word, and with no speed
        // but an onoff2 value it is the close text. With neither it stays null, and the fan pair
        // is not added after lighting or scene.
        String speedStr = null;
        if (!TextUtils.isEmpty(setSpeed)) {
            speedStr = SafeUtils.parseInt(setSpeed) + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.common_text_gear);
        } else if (!TextUtils.isEmpty(ononff2)) {
            speedStr = App.getApp().getString(R.string.cmd_close);
        }
        TextView humTex = getTextView();
        humTex.setText(speedStr);
        SparseArray<SceneBean> sceneModelSparseArray = manifest.getSceneModelSparseArray();
        int sceneInt = SafeUtils.parseInt(setScene);
        String sceneName = AutoManager.getInstance().getSceneName(sceneModelSparseArray, sceneInt);
        TextView scenTex = getTextView();
        scenTex.setText(sceneName);
        // Three layouts. With neither lighting nor scene, only the fan icon and text appear. With
        // lighting, brightness and temperature come first, then the fan pair if a speed text
        // exists. Otherwise the scene name comes first, then the fan pair; lighting wins when both
        // lighting and scene are set.
        if (TextUtils.isEmpty(tempStr) && TextUtils.isEmpty(setScene)) {//如果没有亮度和色温   icon 显示为 风扇icon
            llParent.addView(humIconView, getLayoutParams(0));
            llParent.addView(humTex, getLayoutParams(8));
        } else if (!TextUtils.isEmpty(tempStr)) {//如果有亮度和色温 icon 显示为 亮度icon
            llParent.addView(briIconView, getLayoutParams(0));
            llParent.addView(briView, getLayoutParams(6));
            llParent.addView(satIconView, getLayoutParams(12));
            llParent.addView(satView, getLayoutParams(6));
            //如果有风扇
            if (!TextUtils.isEmpty(speedStr)) {
                llParent.addView(humIconView, getLayoutParams(8));
                llParent.addView(humTex, getLayoutParams(8));
            }
        } else if (!TextUtils.isEmpty(setScene)) {
            llParent.addView(scenTex, getLayoutParams(0));
            //如果有风扇
            if (!TextUtils.isEmpty(speedStr)) {
                llParent.addView(humIconView, getLayoutParams(8));
                llParent.addView(humTex, getLayoutParams(8));
            }

        }
    }

    /**
     * VRV air summary. A single trigger shows only the close text; otherwise mode, fan speed and
     * temperature come from the last two hex digits of their 16-character values. The delay text
     * is appended in both cases.
     */
    private void processVRVAirWisdomItem(BaseViewHolder helper, Map<String, String> keyValueMap) {
        LinearLayout llParent = getLinearLayoutParent(helper);
        if (keyValueMap.size() == 1) {
            TextView tv = getTextView();
            tv.setText(R.string.cmd_close);
            llParent.addView(tv, getLayoutParams(0));
        } else {
            String setMode = keyValueMap.get("set_mode");
            String setWindSpeed = keyValueMap.get("set_wind_speed");
            String setTemperature = keyValueMap.get("set_temperature");

            // If any of the three keys is missing or shorter than 16 characters, the method
            // returns. The container is then cleared and empty, with the delay label still visible
            // beside it.
            if (setMode == null || setMode.length() < 16) {
                return;
            }
            if (setWindSpeed == null || setWindSpeed.length() < 16) {
                return;
            }
            if (setTemperature == null || setTemperature.length() < 16) {
                return;
            }
            // Characters 14–16 are parsed as hex: a value ending in "18" gives 24, shown as 24℃.
            int mode = SafeUtils.parseInt(setMode.substring(14, 16), 16);
            int speed = SafeUtils.parseInt(setWindSpeed.substring(14, 16), 16);
            int temp = SafeUtils.parseInt(setTemperature.substring(14, 16), 16);
            // VrvAcBean maps the raw mode and speed to icons; these 20dp icons are not tinted,
            // unlike the thermostat ones.
            VrvAcBean acBean = new VrvAcBean();
            acBean.setMode(mode);
            acBean.setWind_speed(speed);
            acBean.setTemperature(temp);
            ImageView modeIconView = getImageView();
            modeIconView.setImageResource(acBean.getModeIcon());
            llParent.addView(modeIconView, getLayoutParams(0, ScreenUtils.dp2px(App.getApp(), 20), ScreenUtils.dp2px(App.getApp(), 20)));

            ImageView speedIconView = getImageView();
            speedIconView.setImageResource(acBean.getSpeedIcon());
            llParent.addView(speedIconView, getLayoutParams(8, ScreenUtils.dp2px(App.getApp(), 20), ScreenUtils.dp2px(App.getApp(), 20)));

            TextView tempView = getTextView();
            tempView.setText(temp + "℃");
            llParent.addView(tempView, getLayoutParams(8));
        }
        //延时
        helper.setGone(R.id.item_hint_delay, false);
        TextView textView = getTextView();
        textView.setText(((TextView) helper.getView(R.id.item_hint_delay)).getText());
        llParent.addView(textView, getLayoutParams(8));


    }

    /**
     * Colourful strip summary for single, mix or DIY modes, chosen by which mode key is present.
     * With none of them, nothing is changed here.
     */
    private void processColorLightWisdomItem(BaseViewHolder helper, WisdomEditBean wisdomEditBean, Map<String, String> keyValueMap) {

        // Single mode: a description from AutoManager, a colour dot from the hue, saturation and
        // brightness keys passed to HSVToColor, then a speed icon and percent. A missing colour
        // key makes Float.parseFloat throw, and convert catches it.
        if (keyValueMap.containsKey("set_single_mode")) {
            LinearLayout ll = getLinearLayoutParent(helper);
            TextView textView = getTextView();
            textView.setText(AutoManager.getInstance().getDespFromImplement(wisdomEditBean.mWisdomImplement));
            ll.addView(textView);

            float hslH1Float = Float.parseFloat(keyValueMap.get(DeviceStateSetKey.SET_S_MODE_HUE));
            float hslS1Float = Float.parseFloat(keyValueMap.get(DeviceStateSetKey.SET_S_MODE_SAT));
            float hslL1Float = Float.parseFloat(keyValueMap.get(DeviceStateSetKey.SET_S_MODE_BRI));
            ImageView imageView = getImageView();
            // This overload takes width and height in dp and the margin last: a 13dp dot with a
            // 12dp start margin and a 1.75dp top margin.
            LinearLayout.LayoutParams layoutParams = getLayoutParams(13f, 13f, 12);
            layoutParams.topMargin = ScreenUtils.dp2px(App.getApp(), 1.75f);
            ll.addView(imageView, layoutParams);
            imageView.setImageDrawable(getColorDrawable(Color.HSVToColor(new float[]{hslH1Float, hslS1Float, hslL1Float})));

            ImageView speedIconView = getImageView();
            ll.addView(speedIconView, getLayoutParams(12));
            speedIconView.setImageResource(R.mipmap.ic_auto_execute_speed);
            String speed = keyValueMap.get("set_s_mode_speed");
            TextView speedView = getTextView();
            speedView.setText(speed + "%");
            ll.addView(speedView, getLayoutParams(6));

        } else if (keyValueMap.containsKey("set_mix_mode")) {
            // Mix mode shows the mode value as text, then brightness and saturation stored as
            // fractions (0.5 shows as 50%, truncated), then speed as given.
            LinearLayout ll = getLinearLayoutParent(helper);
            String mixMode = keyValueMap.get("set_mix_mode");
            ImageView mixModeIconView = getImageView();
            mixModeIconView.setImageResource(R.mipmap.ic_execute_mix_mode);
            ll.addView(mixModeIconView);

            TextView mixModeView = getTextView();
            mixModeView.setText(mixMode);
            ll.addView(mixModeView, getLayoutParams(6));

            ImageView lightIconView = getImageView();
            lightIconView.setImageResource(R.mipmap.ic_auto_lightness);
            ll.addView(lightIconView, getLayoutParams(12));

            float bri = Float.parseFloat(keyValueMap.get("set_m_mode_bri"));
            TextView briView = getTextView();
            briView.setText((int) (bri * 100) + "%");
            ll.addView(briView, getLayoutParams(6));

            ImageView satIconView = getImageView();
            satIconView.setImageResource(R.mipmap.ic_auto_satuation);
            ll.addView(satIconView, getLayoutParams(12));
            float sat = Float.parseFloat(keyValueMap.get("set_m_mode_sat"));
            TextView satView = getTextView();
            satView.setText((int) (sat * 100) + "%");
            ll.addView(satView, getLayoutParams(6));

            ImageView speedIconView = getImageView();
            speedIconView.setImageResource(R.mipmap.ic_auto_execute_speed);
            ll.addView(speedIconView, getLayoutParams(12));
            String speed = keyValueMap.get("set_m_mode_speed");
            TextView speedView = getTextView();
            speedView.setText(speed + "%");
            ll.addView(speedView, getLayoutParams(6));

        } else if (keyValueMap.containsKey("set_d_mode") || keyValueMap.containsKey("set_mdiy_mode")) {
            // Both DIY keys show the x0587 string as the label, then brightness as a truncated
            // percent and the speed. requireNonNull makes a missing brightness throw, and convert
            // catches it.
            LinearLayout ll = getLinearLayoutParent(helper);
            String diyMode = keyValueMap.get("set_d_mode");
            TextView diyModeView = getTextView();
            diyModeView.setText(App.getApp().getString(R.string.x0587));
            ll.addView(diyModeView, getLayoutParams(0));


            ImageView lightIconView = getImageView();
            lightIconView.setImageResource(R.mipmap.ic_auto_lightness);
            ll.addView(lightIconView, getLayoutParams(12));

            float bri = Float.parseFloat(Objects.requireNonNull(keyValueMap.get("set_d_mode_bri")));
            TextView briView = getTextView();
            briView.setText((int) (bri * 100) + "%");
            ll.addView(briView, getLayoutParams(6));

            ImageView speedIconView = getImageView();
            speedIconView.setImageResource(R.mipmap.ic_auto_execute_speed);
            ll.addView(speedIconView, getLayoutParams(12));
            String speed = keyValueMap.get("set_d_mode_speed");
            TextView speedView = getTextView();
            speedView.setText(speed + "%");
            ll.addView(speedView, getLayoutParams(6));

        }
    }

    /**
     * Prepares the dynamic summary area. It shows item_ll_hint, its inner container
     * item_ll_hint_empty and item_hint_delay, removes ll_hint_cwrgb_light and item_hint_delay1,
     * and makes the plain hint invisible. Clearing the container on every call keeps repeated
     * binds from duplicating children.
     */
    private LinearLayout getLinearLayoutParent(BaseViewHolder helper) {
        helper.setGone(R.id.item_ll_hint, true).setGone(R.id.ll_hint_cwrgb_light, false)
                .setGone(R.id.item_ll_hint_empty, true)
                .setGone(R.id.item_hint_delay, true).setVisible(R.id.item_hint, false)
                .setGone(R.id.item_hint_delay1, false);
        LinearLayout ll = helper.getView(R.id.item_ll_hint_empty);
        ll.removeAllViews();
        return ll;
    }

    /**
     * 温控器模式图标
     */
    private int getModeImageIcon(int mode) {
        // Mode 0, mode 3 and any unlisted value share the blast icon.
        switch (mode) {
            case 1:
                return R.mipmap.ic_thermostat_refrigeration;
            case 2:
                return R.mipmap.ic_thermostat_heating;
            case 0:
            case 3:
                return R.mipmap.ic_thermostat_blast;
            default:
                return R.mipmap.ic_thermostat_blast;
        }
    }

    /**
     * 温控器风速图标
     */
    private int getSpeedImageIcon(int speed) {
        // Speed 0 and any unlisted value fall back to the automatic icon, the same as speed 1.
        switch (speed) {
            case 1:
                return R.mipmap.ic_thermostat_wind_automatic;
            case 2:
                return R.mipmap.ic_thermostat_wind_low;
            case 3:
                return R.mipmap.ic_thermostat_wind_middle;
            case 4:
                return R.mipmap.ic_thermostat_wind_high;
            case 0:
            default:
                return R.mipmap.ic_thermostat_wind_automatic;
        }
    }

    /**
     * Views are created with the adapter's context on every bind; nothing is cached between rows.
     */
    private ImageView getImageView() {
        return new ImageView(mContext);
    }

    /**
     * Shared style for summary text: the text_uncheck colour at 13sp.
     */
    private TextView getTextView() {
        TextView ivSat = new TextView(mContext);
        ivSat.setTextColor(AppHelper.getColor(R.color.text_uncheck));
        ivSat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return ivSat;
    }

    /**
     * Width and height go straight through in pixels, so callers convert them with dp2px, while
     * the start margin is converted from dp here. Children are centred vertically.
     */
    private LinearLayout.LayoutParams getLayoutParams(int marginStart, int width, int height) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMarginStart(ScreenUtils.dp2px(App.getApp(), marginStart));
        return layoutParams;
    }

    /**
     * Wrap-content size with a start margin in dp; unlike the three-int overload it sets no
     * gravity.
     */
    private LinearLayout.LayoutParams getLayoutParams(int marginStart) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(ScreenUtils.dp2px(App.getApp(), marginStart));
        return layoutParams;
    }

    /**
     * Width and height are both in dp, with the int margin as the last argument, the reverse of
     * the three-int overload's order.
     */
    private LinearLayout.LayoutParams getLayoutParams(float width, float height, int marginStart) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(App.getApp(), width), ScreenUtils.dp2px(App.getApp(), height));
        layoutParams.setMarginStart(ScreenUtils.dp2px(App.getApp(), marginStart));
        return layoutParams;
    }

    /**
     * Oval swatch used for the colour dots, with a grey 0xFFC2C2C2 outline. setStroke takes its
     * width in pixels, so the outline is one pixel at every density.
     */
    public GradientDrawable getColorDrawable(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        shape.setStroke(1, 0xFFC2C2C2);
        return shape;
    }
}
