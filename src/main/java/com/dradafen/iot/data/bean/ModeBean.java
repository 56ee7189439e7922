/*
 * Holds one selectable mode as three Android resource IDs: an icon for the unselected state, an
 * icon for the selected state, and a label string. The static factories each build a fixed list of
 * four such entries for one kind of device. Every call returns a new ArrayList copied from the
 * array, so callers may reorder or modify it without affecting other callers. The same four icon
 * and label triples appear in several lists, but their order differs from list to list.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.iot.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 模式 Bean
 *
 */
public class ModeBean {
    /**
     * 未选中图标
     */
    private int res;
    /**
     * 选中图标
     */
    private int resCheck;

    /**
     * 模式提示
     */
    private int modeHint;

    /**
     * Drawable ID for the unselected state; getResCheck supplies the matching selected-state icon.
     */
    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    /**
     * Drawable ID for the selected state, paired with getRes for the same mode.
     */
    public int getResCheck() {
        return resCheck;
    }

    public void setResCheck(int resCheck) {
        this.resCheck = resCheck;
    }

    /**
     * This is a string resource ID, not text; resolve it through Resources.getString before
     * showing it.
     */
    public int getModeHint() {
        return modeHint;
    }

    public void setModeHint(int modeHint) {
        this.modeHint = modeHint;
    }

    /**
     * All three arguments are expected to be generated R IDs; the constructor stores them as given
     * with no checks.
     */
    public ModeBean(int res, int resCheck, int modeHint) {
        this.res = res;
        this.resCheck = resCheck;
        this.modeHint = modeHint;
    }

    /**
     * Leaves all three IDs at 0 until the setters are called.
     */
    public ModeBean() {
    }


    /**
     * The labels come in the order menu_mode_3, menu_mode_5, menu_mode_6, menu_mode_4, the same as
     * getDLTLightModes, while getTopLightModes and getNVCDLTLightModes use 3, 4, 5, 6. So index 1
     * here is menu_mode_5, but index 1 in getTopLightModes is menu_mode_4.
     */
    public static List<ModeBean> getFlashmountModes() {
        // 设置List<Bean>
        return new ArrayList<>(Arrays.asList(new ModeBean[]{
                new ModeBean(R.mipmap.tab_red_off, R.mipmap.tab_red_on, R.string.menu_mode_3),
                new ModeBean(R.mipmap.tab_war_off, R.mipmap.tab_war_on, R.string.menu_mode_5),
                new ModeBean(R.mipmap.tab_nig_off, R.mipmap.tab_nig_on, R.string.menu_mode_6),
                new ModeBean(R.mipmap.tab_cin_off, R.mipmap.tab_cin_on, R.string.menu_mode_4)
        }));
    }

    /**
     * 吸顶灯模式
     */
    public static List<ModeBean> getTopLightModes() {
        // 设置List<Bean>
        return new ArrayList<>(Arrays.asList(new ModeBean[]{
                new ModeBean(R.mipmap.tab_red_off, R.mipmap.tab_red_on, R.string.menu_mode_3),
                new ModeBean(R.mipmap.tab_cin_off, R.mipmap.tab_cin_on, R.string.menu_mode_4),
                new ModeBean(R.mipmap.tab_war_off, R.mipmap.tab_war_on, R.string.menu_mode_5),
                new ModeBean(R.mipmap.tab_nig_off, R.mipmap.tab_nig_on, R.string.menu_mode_6)
        }));
    }


    /**
     * 风扇灯模式
     */
    public static List<ModeBean> getFanlmp2Modes() {
        // 设置List<Bean>
        return new ArrayList<>(Arrays.asList(new ModeBean[]{
                new ModeBean(R.mipmap.tab_shu_off, R.mipmap.tab_shu_on, R.string.fanlmp2_mode1),
                new ModeBean(R.mipmap.tab_wen_off, R.mipmap.tab_wen_on, R.string.fanlmp2_mode2),
                new ModeBean(R.mipmap.tab_qing_off, R.mipmap.tab_qing_on, R.string.fanlmp2_mode3),
                new ModeBean(R.mipmap.tab_tong_off, R.mipmap.tab_tong_on, R.string.fanlmp2_mode4)
        }));
    }

    /**
     * DLT 灯模式
     */
    public static List<ModeBean> getDLTLightModes() {
        // 设置List<Bean>
        return new ArrayList<>(Arrays.asList(new ModeBean[]{
                new ModeBean(R.mipmap.tab_red_off, R.mipmap.tab_red_on, R.string.menu_mode_3),
                new ModeBean(R.mipmap.tab_war_off, R.mipmap.tab_war_on, R.string.menu_mode_5),
                new ModeBean(R.mipmap.tab_nig_off, R.mipmap.tab_nig_on, R.string.menu_mode_6),
                new ModeBean(R.mipmap.tab_cin_off, R.mipmap.tab_cin_on, R.string.menu_mode_4)
        }));
    }

    /**
     * nvc DLT 灯模式
     */
    public static List<ModeBean> getNVCDLTLightModes() {
        // 设置List<Bean>
        return new ArrayList<>(Arrays.asList(new ModeBean[]{
                new ModeBean(R.mipmap.tab_red_off, R.mipmap.tab_red_on, R.string.menu_mode_3),
                new ModeBean(R.mipmap.tab_cin_off, R.mipmap.tab_cin_on, R.string.menu_mode_4),
                new ModeBean(R.mipmap.tab_war_off, R.mipmap.tab_war_on, R.string.menu_mode_5),
                new ModeBean(R.mipmap.tab_nig_off, R.mipmap.tab_nig_on, R.string.menu_mode_6)
        }));
    }
}
