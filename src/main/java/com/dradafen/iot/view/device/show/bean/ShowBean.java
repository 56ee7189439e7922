/*
 * Holds one light show of a group: its style, packed direction bits, brightness and
 * colour-temperature values with their gradient flags, step delay, name, icon and an RGB colour.
 * It converts to and from the SDK's GroupShow, and getShows turns a GroupMixAndShow response into
 * ItemBean rows. The getters build display strings, colour drawables and icon resources from App
 * resources. Static helpers pack style, show id, interval and cycle count into one little-endian
 * int control value.
 */
package com.dradafen.iot.view.device.show.bean;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupShow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowBean implements Serializable {
    private static final String TAG = "ShowBean";
    private int gid;
    private int showId;
    private int showStyle;
    /**
     * Packed field: bits 0-1 hold the gradient direction and bits 2-3 the step circle mode, read
     * and written through the getDirectBit methods.
     */
    private int direction;
    private int lightnessGradient;
    private int tempGradient;
    private int delayTime;//单位50ms
    private int lightness;
    private int temp;
    private String name;
    /**
     * Icon 1 and the colour r=255, g=0, b=0 stay in place for beans made by the no-argument or
     * field constructors; the GroupShow constructor overwrites them.
     */
    private int icon = 1;
    private int type = 0;
    private int r = 255;
    private int g = 0;
    private int b = 0;

    public ShowBean() {
    }

    public ShowBean(int gid, int showId, int showStyle, int delayTime, int lightness, int temp, String name) {
        this.gid = gid;
        this.showId = showId;
        this.showStyle = showStyle;
        this.delayTime = delayTime;
        this.lightness = lightness;
        this.temp = temp;
        this.name = name;
    }


    public ShowBean(GroupShow bean) {
        this.gid = bean.getGroupId();
        this.showId = bean.getShowId();
        this.showStyle = bean.getShowStyle();
        this.direction = bean.getDirection();
        this.lightnessGradient = bean.getLightnessGradient();
        this.tempGradient = bean.getTempGradient();
        this.delayTime = bean.getDelayTime();
        this.lightness = bean.getLightness();
        this.temp = bean.getTemp();
        this.name = bean.getShowName();
        this.icon = bean.getShowIcon();
        this.type = bean.getType();
        this.r = bean.getR();
        this.g = bean.getG();
        this.b = bean.getB();
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getShowId() {
        return showId;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public int getLightnessGradient() {
        return lightnessGradient;
    }

    public void setLightnessGradient(int lightnessGradient) {
        this.lightnessGradient = lightnessGradient;
    }

    public int getTempGradient() {
        return tempGradient;
    }

    /**
     * Scales the stored value by 50, so a tempGradient of 4 gives 200.
     */
    public int getTempGradientK() {
        return tempGradient * 50;
    }

    public void setTempGradient(int tempGradient) {
        this.tempGradient = tempGradient;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }


    public int getLightness() {
        return lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * bit0~1 of direction: gradient direction
     */
    public int getDirectBit0to1() {
        int b = direction & 3;
        LogUtil.d(TAG, "getDirectBit0to1() called b=[" + b + "]");
        return b;
    }

    /**
     * bit2~3 of direction: step circle mode
     */
    public int getDirectBit2to3() {
        // Masks bits 2 and 3 (0xc) and shifts them down, giving 0..3; for example direction 13
        // (binary 1101) gives 3.
        int b = (direction & 0xc) >> 2;
        LogUtil.d(TAG, "getDirectBit2to3() called b=[" + b + "]");
        return b;
    }

    /**
     * Bits 2~3 are kept and any bits above 3 are dropped. direct is added without masking, so it
     * must be 0..3: a value of 4 would overwrite the step circle bits. Example: direction 6 with
     * direct 1 gives 5.
     */
    public void setDirectBit0to1(int direct) {
        direction = (getDirectBit2to3() << 2) + direct;
        LogUtil.d(TAG, "setDirectBit0to1() called with: direct = [" + direct + "] direction=[" + direction + "]");
    }

    /**
     * Keeps bits 0-1 and drops anything above bit 3. stepCircle is shifted without masking, so it
     * must be 0..3 to stay inside bits 2-3. Example: direction 5 with stepCircle 0 gives 1.
     */
    public void setDirectBit2to3(int stepCircle) {
        direction = (stepCircle << 2) + getDirectBit0to1();
        LogUtil.d(TAG, "setDirectBit2to3() called with: stepCircle = [" + stepCircle + "] direction=[" + direction + "]");
    }

    /**
     * Converts each show, then appends a "+" row with lightness 100, temp 96 and delay 4 when
     * addItem is set and there are fewer than 20 shows. Row id and modelId come from showId, which
     * is 0 for the added row.
     */
    public static List<ItemBean> getShows(GroupMixAndShow groupMixAndShow, boolean addItem) {
        List<GroupShow> responseList = groupMixAndShow.getShowList();
        List<ShowBean> beans = new ArrayList<>();
        for (int i = 0; i < responseList.size(); i++) {
            beans.add(groupShowToShowBean(responseList.get(i)));
        }
        // placeholder item used to add a new show
        if (beans.size() < 20 && addItem) {
            ShowBean bean = new ShowBean();
            bean.setName("+");
            bean.setLightness(100);
            bean.setTemp(96);
            bean.setDelayTime(4);
            beans.add(bean);
        }
        List<ItemBean> list = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            ItemBean ib = new ItemBean();
            ib.itemTitle = beans.get(i).getName();
            ib.modelId = beans.get(i).getShowId();
            ib.model = beans.get(i);
            ib.id = beans.get(i).getShowId();
            ib.itemIconCheck = beans.get(i).getShowIcon();
            list.add(ib);
        }
        return list;
    }

    public static ShowBean groupShowToShowBean(GroupShow groupShow) {
        return new ShowBean(groupShow);
    }


    public String getDelayTimeString() {
        return delayTime * 50 + App.getApp().getString(R.string.blank_space) + App.getApp().getString(R.string.x0386);
    }

    /**
     * When both gradients are 0, one string is returned; otherwise bit 0 of tempGradient alone
     * picks between the other two.
     */
    public String getGradientString() {
        if (tempGradient == 0 && lightnessGradient == 0) {
            return App.getApp().getString(R.string.x0381);
        } else {
            byte temp = (byte) (tempGradient & 1);
            byte light = (byte) (lightnessGradient & 1);
            if (temp == 1) {
                return App.getApp().getString(R.string.x0380);
            } else {
                return App.getApp().getString(R.string.x0379);
            }

        }
    }

    /**
     * Seven style names for non-colour lights, indexed by showStyle-1.
     */
    public static String[] getStyleStrings() {
        return new String[]{
                App.getApp().getString(R.string.x0364),
                App.getApp().getString(R.string.x0365),
                App.getApp().getString(R.string.x0366),
                App.getApp().getString(R.string.x0368),
                App.getApp().getString(R.string.x0370),
                App.getApp().getString(R.string.x0372),
                App.getApp().getString(R.string.x0373),
        };
    }

    public static String[] getStyleStrings(boolean isColor) {
        if (!isColor)
            return ShowBean.getStyleStrings();
        return ShowBean.getStyleStringsCWRGB();
    }

    /**
     * The same seven names followed by five more, twelve in all, for colour-capable lights,
     * covering styles 1 to 12.
     */
    public static String[] getStyleStringsCWRGB() {
        return new String[]{
                App.getApp().getString(R.string.x0364),
                App.getApp().getString(R.string.x0365),
                App.getApp().getString(R.string.x0366),
                App.getApp().getString(R.string.x0368),
                App.getApp().getString(R.string.x0370),
                App.getApp().getString(R.string.x0372),
                App.getApp().getString(R.string.x0373),
                App.getApp().getString(R.string.x0427),
                App.getApp().getString(R.string.x0428),
                App.getApp().getString(R.string.x0429),
                App.getApp().getString(R.string.x0430),
                App.getApp().getString(R.string.x0431),
        };
    }

    public String getStyleString(boolean isColor) {
        try {
            // Treats style 0 as 1 and writes that back into showStyle. A style past the end of the
            // chosen list throws, and the caught exception yields an empty string, for example
            // style 9 with isColor false.
            if (showStyle == 0) showStyle = 1;
            if (!isColor)
                return ShowBean.getStyleStrings()[showStyle - 1];
            return ShowBean.getStyleStringsCWRGB()[showStyle - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getColorTypeString() {
        if (r == 0 && g == 0 && b == 0) return App.getApp().getString(R.string.x0425);
        return App.getApp().getString(R.string.x0424);
    }

    /**
     * Returns 1 only when all three channels are 0; MixShowBean's time estimate uses this to pick
     * the longer factor for styles 11 and 12.
     */
    public int getColorTypeInt() {
        if (r == 0 && g == 0 && b == 0) return 1;
        return 0;
    }

    public GradientDrawable getColorDrawable() {
        // Alpha is fixed at 255, so the oval is always opaque.
        return getColorDrawable(Color.argb(255, r, g, b));
    }

    public int getColorInt() {
        return Color.argb(255, r, g, b);
    }

    /**
     * Builds a fresh oval drawable on each call, filled with the given ARGB colour.
     */
    public GradientDrawable getColorDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIconInt() {
        if (icon == 0) return 1;
        return icon;
    }

    /**
     * Indexes show_icons with icon-1 after getIconInt turns 0 into 1; any out-of-range index is
     * caught and the default pattern drawable is returned.
     */
    public int getShowIcon() {
        try {
            int icon = getIconInt();
            return IconManager.show_icons[icon - 1];
        } catch (Exception e) {
        }

        return R.mipmap.ic_cwdownlight_pattern_1;
    }

    /**
     * Direction bits 0 give one string, and any of 1..3 give the other.
     */
    public String getDirectString() {
        int b = getDirectBit0to1();
        if (b == 0) return App.getApp().getString(R.string.x0396);
        return App.getApp().getString(R.string.x0397);
    }

    /**
     * Step circle bits 0 give one string, and any of 1..3 give the other.
     */
    public String getStepCircleString() {
        int b = getDirectBit2to3();
        if (b == 0) return App.getApp().getString(R.string.x0403);
        return App.getApp().getString(R.string.x0402);
    }

    /**
     * Copies every field, including type and RGB, into a new SDK object, the reverse of the
     * GroupShow constructor.
     */
    public GroupShow toGroupShow() {
        GroupShow bean = new GroupShow();
        bean.setGroupId(gid);
        bean.setShowId(showId);
        bean.setShowStyle(showStyle);
        bean.setDirection(direction);
        bean.setLightnessGradient(lightnessGradient);
        bean.setTempGradient(tempGradient);
        bean.setDelayTime(delayTime);
        bean.setLightness(lightness);
        bean.setTemp(temp);
        bean.setShowName(name);
        bean.setShowIcon(icon);
        bean.setType(type);
        bean.setR(r);
        bean.setG(g);
        bean.setB(b);
        return bean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public void setRGB(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    /**
     * Takes the red, green and blue channels of a packed colour int and discards its alpha;
     * getColorInt always rebuilds the colour with alpha 255.
     */
    public void setRGB(int color) {
        this.r = Color.red(color);
        this.g = Color.green(color);
        this.b = Color.blue(color);
        LogUtil.d(TAG, "setRGB() called with: color = [" + color + "] r=" + r + "  g=" + g + " b=" + b);
    }

    @Override
    public String toString() {
        return "ShowBean{" +
                "gid=" + gid +
                ", showId=" + showId +
                ", showStyle=" + showStyle +
                ", direction=" + direction +
                ", lightnessGradient=" + lightnessGradient +
                ", tempGradient=" + tempGradient +
                ", delayTime=" + delayTime +
                ", lightness=" + lightness +
                ", temp=" + temp +
                ", name='" + name + '\'' +
                ", icon=" + icon +
                '}';
    }

    /**
     * Assembles four bytes little-endian: res[0] is the low byte and res[3] the high byte. The
     * masks and shifts stop sign extension from spreading into higher bits, and the array must
     * hold at least four bytes.
     */
    public static int byte2int(byte[] res) {
// 一个byte数据左移24位变成0xaa000000，再右移8位变成0x00aa0000

        return (res[0] & 0xff) | ((res[1] << 8) & 0xff00) // | 表示按位或
                | ((res[2] << 24) >>> 8) | (res[3] << 24);
    }

    /**
     * Inverse of byte2int, splitting the int low byte first, so int2byte(byte2int(b)) returns the
     * same four bytes.
     */
    public static byte[] int2byte(int res) {
        byte[] targets = new byte[4];

        targets[0] = (byte) (res & 0xff);// 最低位
        targets[1] = (byte) ((res >> 8) & 0xff);// 次低位
        targets[2] = (byte) ((res >> 16) & 0xff);// 次高位
        targets[3] = (byte) (res >>> 24);// 最高位,无符号右移。
        return targets;
    }


    /**
     * Packs style into the low byte, followed by showId, timeInterval and circleTime, each cut to
     * 8 bits by the byte cast. Example: style 1, id 2, interval 4 and circles 3 give 0x03040201 =
     * 50594305, and a circleTime of 128 or more makes the result negative. The int2byte call only
     * feeds the log.
     */
    public static int getShowControlValue(int showId, int showStyle, int timeInterval, int circleTime) {
        LogUtil.d(TAG, "controlShowMode() called with: id = [" + showId + "], type = [" + showStyle + "], timeInterval = [" + timeInterval + "], circles = [" + circleTime + "]");
        byte[] mbyte = new byte[4];
        mbyte[0] = (byte) (showStyle);
        mbyte[1] = (byte) (showId);
        mbyte[2] = (byte) (timeInterval);
        mbyte[3] = (byte) (circleTime);
        int value = ShowBean.byte2int(mbyte);
        LogUtil.d(TAG, "controlShowMode() called with: value = [" + value + "]");
        byte[] values = ShowBean.int2byte(value);
        LogUtil.d(TAG, "controlShowMode: values= " + Arrays.toString(values));
        return value;
    }

}
