/*
 * Models a mixed DIY entry that plays a sequence of DIY scene modes, each with its own play count.
 * It is built from a GroupMixDIY and converted back with toGroupMixDIY. getMixDIYBeans turns a
 * list of entries into ItemBean rows, adding a "+" placeholder when asked. The nested
 * ModeParmsBean holds the name, icon, mode ids and play counts, and pads or trims the counts to
 * match the mode ids.
 */
package com.dradafen.iot.view.device.colorful_light_strip.bean;

import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.smart.bean.result.GroupMixDIY;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MixDIYBean implements Serializable {

    /**
     * Set by both constructors, so it is null only after setModeParms(null).
     */
    private ModeParmsBean mode_parms;
    private int gid;
    private int gmid;
    private int mode;

    /**
     * lightness and speed are neither read from nor written to GroupMixDIY, so they stay 0 unless
     * set directly.
     */
    private int lightness; //亮度
    private int speed;//速度

    private List<DIYSceneBean> diySceneBeans;

    public MixDIYBean() {
        mode_parms = new ModeParmsBean();
    }

    /**
     * Expects a non-null source. It writes the nested fields directly, and play counts are kept as
     * given until getPlay_counts aligns them.
     */
    public MixDIYBean(GroupMixDIY groupMixDIY) {
        this.mode_parms = new ModeParmsBean();
        this.gid = groupMixDIY.getGroupId();
        this.gmid = groupMixDIY.getGmId();
        this.mode = groupMixDIY.getMode();
        this.mode_parms.DIY_modes = groupMixDIY.getDiyModes();
        this.mode_parms.name = groupMixDIY.getDiyMixModeName();
        this.mode_parms.play_counts = groupMixDIY.getPlayCounts();
        this.mode_parms.icon = groupMixDIY.getDiyMixModeIcon();
    }

    /**
     * Copies the input, so the caller's list is not changed; a null list counts as empty. type is
     * used only as the placeholder's gid. Each row takes its title and icon from the parameters,
     * and modelId and id from mode. The row's model is the entry itself.
     */
    public static List<ItemBean> getMixDIYBeans(int type, List<MixDIYBean> diyBeanList, boolean full) {

        List<MixDIYBean> result = new ArrayList<>();
        if (diyBeanList != null) {
            result.addAll(diyBeanList);
        }

        // The "+" row is added only when full is true and there are fewer than 5 entries. For
        // example, 3 entries give 4 rows, and 5 entries give 5 rows.
        if (result.size() < 5 && full) {
            MixDIYBean mixShowBeanAdd = new MixDIYBean();
            mixShowBeanAdd.getModeParms().setName("+");
            mixShowBeanAdd.getModeParms().setIcon(1);
            mixShowBeanAdd.setGid(type);
            // An empty mode list means getPlay_counts on the placeholder yields an empty array.
            // Its mode stays 0.
            mixShowBeanAdd.getModeParms().setDIY_modes(new int[]{});
            result.add(mixShowBeanAdd);
        }

        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            ItemBean ib = new ItemBean();
            ib.itemTitle = result.get(i).getModeParms().getName();
            ib.modelId = result.get(i).getMode();
            ib.model = result.get(i);
            ib.id = result.get(i).getMode();
            ib.itemIconCheck = result.get(i).getModeParms().getShowIcon();
            list.add(ib);
        }

        return list;
    }

    public ModeParmsBean getModeParms() {
        return mode_parms;
    }

    public void setModeParms(ModeParmsBean mode_parms) {
        this.mode_parms = mode_parms;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getGmid() {
        return gmid;
    }

    public void setGmid(int gmid) {
        this.gmid = gmid;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getLightness() {
        return lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public List<DIYSceneBean> getDiySceneBeans() {
        return diySceneBeans;
    }

    public void setDiySceneBeans(List<DIYSceneBean> diySceneBeans) {
        this.diySceneBeans = diySceneBeans;
    }

    public GroupMixDIY toGroupMixDIY() {
        GroupMixDIY groupMixDIY = new GroupMixDIY();
        groupMixDIY.setMode(mode);
        // getDIY_modes turns null into an empty array. Play counts are read from the field, so
        // they go out aligned only if getPlay_counts ran earlier.
        groupMixDIY.setDiyModes(mode_parms.getDIY_modes());
        groupMixDIY.setDiyMixModeIcon(mode_parms.getIcon());
        groupMixDIY.setDiyMixModeName(mode_parms.getName());
        groupMixDIY.setGroupId(gid);
        groupMixDIY.setPlayCounts(mode_parms.play_counts);
        groupMixDIY.setGmId(gmid);
        return groupMixDIY;
    }

    public static class ModeParmsBean implements Serializable {

        private String name;
        private int icon;
        private int[] play_counts;
        private int[] DIY_modes;

        public void setDIY_modes(int[] DIY_modes) {
            this.DIY_modes = DIY_modes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        /**
         * Treats 0 as 1; every other value is returned unchanged.
         */
        public int getIconInt() {
            if (icon == 0)
                return 1;
            return icon;
        }

        public int getShowIcon() {
            // Values 1 to 16 map to diy_icons[n-1], and anything else uses the first entry. For
            // example, a stored 0 becomes 1 and gives diy_icons[0], and 20 also gives
            // diy_icons[0].
            if (getIconInt() < 1 || getIconInt() > 16) {
                return IconManager.diy_icons[0];
            }
            return IconManager.diy_icons[getIconInt() - 1];
        }

        public int[] getDIY_modes() {
            if (DIY_modes == null)
                DIY_modes = new int[]{};
            return DIY_modes;
        }

        // 播放次数的长度与DIY_modes对齐，补齐的部分填1
        public int[] getPlay_counts() {
            if (play_counts == null)
                play_counts = new int[]{};
            // Reads DIY_modes directly, so it needs a non-null mode array first, for instance
            // after getDIY_modes or setDIY_modes. With 3 modes, counts {2} become {2,1,1}; with 2
            // modes, counts {2,3,4,5} become {2,3}. The result is stored back.
            if (play_counts.length > DIY_modes.length) {
                int[] play_counts2 = new int[DIY_modes.length];
                Arrays.fill(play_counts2, 1);
                // With no modes there is nothing to copy, and the result is an empty array.
                if (this.DIY_modes.length != 0)
                    System.arraycopy(play_counts, 0, play_counts2, 0, this.DIY_modes.length);
                play_counts = play_counts2;
            } else if (play_counts.length < DIY_modes.length) {
                int[] play_counts2 = new int[DIY_modes.length];
                Arrays.fill(play_counts2, 1);
                if (play_counts.length != 0)
                    System.arraycopy(play_counts, 0, play_counts2, 0, play_counts.length);
                play_counts = play_counts2;
            }

            return play_counts;
        }

        public void setPlay_counts(int[] play_counts) {
            this.play_counts = play_counts;
        }

        /**
         * Appends the new ids after the current ones and keeps duplicates; for example, {4,7} plus
         * {9} gives {4,7,9}. Play counts catch up on the next getPlay_counts call, where the added
         * modes get 1.
         */
        public void addDiyIds(int[] diyIds) {
            List<Integer> currentList = AppHelper.intArrayToList(DIY_modes);
            List<Integer> newList = AppHelper.intArrayToList(diyIds);
            currentList.addAll(newList);
            DIY_modes = AppHelper.convertListToIntArray(currentList);
        }

        public int getIconDrawable() {
            // Gives the same result as getShowIcon.
            if (getIconInt() < 1 || getIconInt() > 16) {
                return IconManager.diy_icons[0];
            }
            return IconManager.diy_icons[getIconInt() - 1];
        }

        /**
         * controlType is ignored; the name is always returned.
         */
        public String getStringByType(int controlType) {
            return getName();
        }
    }
}
