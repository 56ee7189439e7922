/*
 * Models one custom lighting scene: its mode id, gy id, group id and a nested block of effect
 * settings. It is built empty or from a GroupDIYScene. Getters create missing settings on demand
 * and clamp ranges, so callers seldom see null or out-of-range values. Display helpers turn the
 * stored numbers into app strings and icon resources.
 */
package com.dradafen.iot.view.device.colorful_light_strip.bean;

import android.text.TextUtils;

import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.SafeUtils;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.smart.bean.result.GroupDIYScene;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DIYSceneBean implements Serializable {

    private static final String TAG = "DIYSceneBean";

    private int mode; //自定义模式的id
    private int gyId;
    private int groupId;
    private ModeParmsBean mode_parms;

    public DIYSceneBean() {
    }

    /**
     * A null scene leaves mode, gyId and groupId at 0 and mode_parms null; getMode_parms then
     * builds defaults on first use.
     */
    public DIYSceneBean(GroupDIYScene groupDIYScene) {
        if (groupDIYScene == null) return;
        this.mode = groupDIYScene.getMode();
        this.gyId = groupDIYScene.getGyId();
        this.groupId = groupDIYScene.getGroupId();
        this.mode_parms = new ModeParmsBean(groupDIYScene);
    }

    /**
     * Order matters: single_mode n is shown as entry n-1. The array has 9 entries.
     */
    public static String[] getStyleStrings() {
        return new String[]{
                App.getApp().getString(R.string.colorful_light_strip_0005),
                App.getApp().getString(R.string.colorful_light_strip_0006),
                App.getApp().getString(R.string.colorful_light_strip_0007),
                App.getApp().getString(R.string.colorful_light_strip_0009),
                App.getApp().getString(R.string.colorful_light_strip_0010),
                App.getApp().getString(R.string.colorful_light_strip_0011),
                App.getApp().getString(R.string.colorful_light_strip_0012),
                App.getApp().getString(R.string.x0596),
                App.getApp().getString(R.string.x0597),
        };

    }

    /**
     * Animation n (1 to 3) is shown as entry n-1.
     */
    public static String[] getAnimationStrings() {
        return new String[]{
                App.getApp().getString(R.string.x0565),
                App.getApp().getString(R.string.x0568),
                App.getApp().getString(R.string.x0569),
        };

    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Creates a default block on first use, so it never returns null and callers may edit the
     * returned object in place.
     */
    public ModeParmsBean getMode_parms() {
        if (mode_parms == null)
            mode_parms = new ModeParmsBean();
        return mode_parms;
    }

    public void setMode_parms(ModeParmsBean mode_parms) {
        this.mode_parms = mode_parms;
    }

    /**
     * Icons 1 to 16 map to diy_icons[icon-1], and anything else falls back to the first entry. For
     * example, icon 16 gives diy_icons[15] and icon 0 gives diy_icons[0].
     */
    public int getIconDrawable() {
        if (getMode_parms().getIcon() < 1 || getMode_parms().getIcon() > 16) {
            return IconManager.diy_icons[0];
        }
        return IconManager.diy_icons[getMode_parms().getIcon() - 1];
    }

    public String getStyleString() {
        String[] styles = getStyleStrings();
        int mode = getMode_parms().getSingle_mode();
        // getSingle_mode clamps to 1 to 10, but there are 9 strings. So mode 3 gives styles[2],
        // and mode 10 fails the length check and returns "".
        return mode <= styles.length ? styles[mode - 1] : "";
    }

    public String getAnimationString() {
        // getAnimation clamps to 1 to 3, which keeps the index within the 3 strings.
        return getAnimationStrings()[getMode_parms().getAnimation() - 1];
    }

    public String getDisplayWayString() {
        // Only 1 selects the first label; 0 or any other value selects the second.
        if (getMode_parms().getDisplay_way() == 1)
            return App.getApp().getString(R.string.x0604);
        else
            return App.getApp().getString(R.string.x0605);
    }

    public String getPartString() {
        return String.valueOf(getMode_parms().getPart());
    }

    /**
     * controlType is ignored; the name is returned for every type.
     */
    public String getStringByType(int controlType) {
        return getMode_parms().getName();
    }

    public void setStringByType(int controlType, String result) {
        getMode_parms().setName(result);
    }


    public int getGyId() {
        return gyId;
    }

    public void setGyId(int gyId) {
        this.gyId = gyId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Effect settings of one scene. Several getters fix up bad or missing values and write them
     * back, so reading can change the stored state.
     */
    public static class ModeParmsBean implements Serializable {

        private int icon; //自定义图标
        private int single_mode; //自定义模式:共10个模式
        private int animation; //动态效果1-3个
        private int lightness; //亮度
        private int speed; //速度
        private int part;//份数
        private int dot;//运动点数
        private List<String> rgbs;//拼色后的颜色
        private List<String> bg_rgbs;//拼色后的背景颜色
        private int[] directions;//动画方向
        private String name; //自定义模式名称
        private int display_way;

        /**
         * Defaults used when no scene data exists. rgbs and bg_rgbs stay null here and are filled
         * by their getters.
         */
        public ModeParmsBean() {
            this.icon = 1;
            this.single_mode = 1;
            this.animation = 1;
            this.lightness = 50;
            this.speed = 50;
            this.part = 1;
            this.dot = 5;
            this.directions = new int[]{1};
            this.name = "";
            this.display_way = 1;
        }

        /**
         * Expects a non-null scene; the outer constructor checks for null first. display_way is
         * not copied, so it stays 0 and shows the second display label.
         */
        public ModeParmsBean(GroupDIYScene groupDIYScene) {
            this.icon = groupDIYScene.getDiyIcon();
            this.single_mode = groupDIYScene.getSingleMode();
            this.animation = groupDIYScene.getAnimation();
            this.lightness = groupDIYScene.getLightness();
            this.speed = groupDIYScene.getSpeed();
            this.part = groupDIYScene.getPart();
            this.dot = groupDIYScene.getDot();
            // May be null or empty; getDirections rebuilds it in that case.
            this.directions = groupDIYScene.getDirections();
            this.name = groupDIYScene.getDiyName();
            this.rgbs = Arrays.asList(groupDIYScene.getRgbs());
            this.bg_rgbs = Arrays.asList(groupDIYScene.getBgRgbs());

        }

        /**
         * Null or empty text gives {1}. "1,2,3" gives {1,2,3}, with each piece parsed by
         * SafeUtils.parseInt.
         */
        private int[] spiltString(String str) {
            if (TextUtils.isEmpty(str)) return new int[]{1};
            String[] strings = str.split(",");
            int[] ints = new int[strings.length];
            for (int i = 0; i < strings.length; i++) {
                ints[i] = SafeUtils.parseInt(strings[i]);
            }
            return ints;
        }

        /**
         * Null or empty text gives an empty list. "A,B" gives ["A","B"], copied into an ArrayList
         * so it can be changed.
         */
        private List<String> getArrayList(String colors) {
            if (TextUtils.isEmpty(colors))
                return new ArrayList<>();
            String[] strings = colors.split(",");
            return new ArrayList<>(Arrays.asList(strings));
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

        public int getSingle_mode() {
            // The clamped value is stored back, so 0 becomes 1 and 12 becomes 10 from then on.
            if (single_mode < 1)
                single_mode = 1;
            if (single_mode > 10)
                single_mode = 10;
            return single_mode;
        }

        public void setSingle_mode(int single_mode) {
            this.single_mode = single_mode;
        }

        public int getAnimation() {
            // The value is clamped and stored the same way, to the range 1 to 3.
            if (animation < 1)
                animation = 1;
            if (animation > 3)
                animation = 3;
            return animation;
        }

        public void setAnimation(int animation) {
            this.animation = animation;
        }

        public int getLightness() {
            // Only 0 is replaced, by 50; negative or large values pass through.
            if (lightness == 0)
                lightness = 50;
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

        public int getPart() {
            return part;
        }

        public void setPart(int part) {
            this.part = part;
        }

        public int getDot() {
            return dot;
        }

        public void setDot(int dot) {
            this.dot = dot;
        }

        public int[] getDirections() {
            // Rebuilds the array with one entry per part, each set to 1. For example, part 3 gives
            // {1,1,1}. Part 0 yields an empty array that is rebuilt on every call. A negative part
            // throws NegativeArraySizeException.
            if (directions == null || directions.length == 0) {
                directions = new int[getPart()];
                Arrays.fill(directions, 1);
            }
            return directions;
        }

        public void setDirections(int[] directions) {
            this.directions = directions;
        }

        public int getDisplay_way() {
            return display_way;
        }

        public void setDisplay_way(int display_way) {
            this.display_way = display_way;
        }

        public List<String> getRgbs() {
            // A missing list becomes a mutable list holding a single default colour, so callers
            // always get at least one entry.
            if (rgbs == null) {
                rgbs = new ArrayList<>();
                rgbs.add("FF0000");
            }
            return rgbs;
        }

        public void setRgbs(List<String> rgbs) {
            this.rgbs = rgbs;
        }

        public List<String> getBg_rgbs() {
            // A missing list becomes an empty mutable list; this getter never returns null.
            if (bg_rgbs == null)
                bg_rgbs = new ArrayList<>();
            return bg_rgbs;
        }

        public void setBg_rgbs(List<String> bg_rgbs) {
            this.bg_rgbs = bg_rgbs;
        }
    }

}
