/*
 * Holds one row of a sectioned list: the three-argument constructor builds a header row, while the
 * others build content rows. A content row can carry a name, a hint and up to ten image resource
 * ids copied from an array.
 */
package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class AutoSection extends SectionEntity<String> {
    public long wid;
    public String hint;
    public String hint1;
    public String hint2;
    public Object object;
    public int icon;
    public String name;
    public int img1;
    public int img2;
    public int img3;
    public int img4;
    public int img5;
    public int img6;
    public int img7;
    public int img8;
    public int img9;
    public int img10;
    public int autoType;
    public int state;
    public int recommendWisdomType;
    public boolean isCheck;
    public boolean isBottom;  //是否是最后一个item
    public boolean itemError = false;
    public boolean itemHasLoading = false;
    public boolean isRealWisdom = false; //真实场景
    public int sortNum;

    /**
     * Only passes the name to the base class, so this class's own name field stays null.
     */
    public AutoSection(String name) {
        super(name);
    }

    public AutoSection(int itemType,int icon, String name) {
        // Passing true marks the row as a section header.
        super(true, name);
        this.autoType = itemType;
        this.icon = icon;
        this.name = name;
    }

    /**
     * imgs needs at least ten entries. With a shorter array the out-of-bounds exception is caught,
     * leaving later images at 0; for example, length 3 sets img1 to img3 only. A null array stops
     * before img1 but keeps the fields set above it.
     */
    public AutoSection(int itemType, long wid, int icon, String name, String hint, int[] imgs){
        super(name);
        try {
            this.autoType = itemType;
            this.wid = wid; //wisdom
            this.icon = icon;
            this.name = name;
            this.hint = hint;
            this.img1 = imgs[0];
            this.img2 = imgs[1];
            this.img3 = imgs[2];
            this.img4 = imgs[3];
            this.img5 = imgs[4];
            this.img6 = imgs[5];
            this.img7 = imgs[6];
            this.img8 = imgs[7];
            this.img9 = imgs[8];
            this.img10 = imgs[9];
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
