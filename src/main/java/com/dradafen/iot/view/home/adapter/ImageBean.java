/*
 * Describes one selectable picture: a 1-based index, a drawable resource, an optional string
 * resource for its name, a checked flag and a view type. Static factories build the fixed picture
 * catalogs and pre-check the entry whose index the caller passes in. HomeWallPagerAdapter reads
 * resId and the flag and flips the flag through setChecked.
 */
package com.dradafen.iot.view.home.adapter;

import com.dradafen.iot.R;
import com.dradafen.iot.manager.auto.AutoManager;

import java.util.ArrayList;
import java.util.List;

public class ImageBean {

    /**
     * 1-based position within the catalog that built this bean, so the first picture has index 1.
     */
    private int index;

    private int resId;
    /**
     * A string resource id, not text. It stays 0 when the two-argument constructor or
     * getSuggestWisdomEditPicBeans creates the bean.
     */
    private int name;
    private boolean isChecked;
    /**
     * Defaults to 1, the only view type HomeWallPagerAdapter registers.
     */
    private int type = 1;

    public ImageBean(int index, int resId) {
        this.index = index;
        this.resId = resId;
    }

    public ImageBean(int index, int resId,int name) {
        this.index = index;
        this.resId = resId;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

   public int getName() {
        return name;
    }

   public void setName(int name) {
        this.name = name;
    }
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }


    /**
     * Builds the six home wallpapers with indices 1 to 6 in list order. Only selectIndex 1 to 6
     * checks an entry; for example, 3 checks list element 2, the third background. 0, negatives
     * and 7 or more leave all six unchecked.
     */
    public static List<ImageBean> getHomeWallPagerBeans(int selectIndex){
        List<ImageBean> imageBeans = new ArrayList<>();
        ImageBean imageBean1 = new ImageBean(1,R.mipmap.ba_background_one_little);
        ImageBean imageBean2 = new ImageBean(2,R.mipmap.ba_background_two_little);
        ImageBean imageBean3 = new ImageBean(3,R.mipmap.ba_background_three_little);
        ImageBean imageBean4 = new ImageBean(4,R.mipmap.ba_background_four_little);
        ImageBean imageBean5 = new ImageBean(5,R.mipmap.ba_background_five_little);
        ImageBean imageBean6 = new ImageBean(6,R.mipmap.ba_background_six_little);
        imageBeans.add(imageBean1);
        imageBeans.add(imageBean2);
        imageBeans.add(imageBean3);
        imageBeans.add(imageBean4);
        imageBeans.add(imageBean5);
        imageBeans.add(imageBean6);
        if(selectIndex>0&&selectIndex<7) {
            // The index is 1-based but the list is 0-based, hence the minus one.
            imageBeans.get(selectIndex - 1).isChecked = true;
        }
        return imageBeans;
    }

    /**
     * Builds the twenty scene pictures, each with a name string, indexed 1 to 20 in list order.
     * selectIndex 1 to 20 checks element selectIndex-1; any other value leaves none checked.
     */
    public static List<ImageBean> getWisdomPicBeans(int selectIndex){
        List<ImageBean> imageBeans = new ArrayList<>();
        ImageBean imageBean1 = new ImageBean(1,R.mipmap.bg_library_general, R.string.x0236);
        ImageBean imageBean2 = new ImageBean(2,R.mipmap.bg_library_sleep,R.string.x0237);
        ImageBean imageBean3 = new ImageBean(3,R.mipmap.bg_library_back_home,R.string.x0238);
        ImageBean imageBean4 = new ImageBean(4,R.mipmap.bg_library_go_home,R.string.x0239);
        ImageBean imageBean5 = new ImageBean(5,R.mipmap.bg_library_read,R.string.x0240);
        ImageBean imageBean6 = new ImageBean(6,R.mipmap.bg_library_recreation,R.string.x0241);
        ImageBean imageBean7 = new ImageBean(7,R.mipmap.bg_library_repast,R.string.x0242);
        ImageBean imageBean8 = new ImageBean(8,R.mipmap.bg_library_reception_area,R.string.x0243);
        ImageBean imageBean9 = new ImageBean(9,R.mipmap.bg_library_light_open,R.string.x0244);
        ImageBean imageBean10 = new ImageBean(10,R.mipmap.bg_library_light_close,R.string.x0245);
        ImageBean imageBean11 = new ImageBean(11,R.mipmap.bg_library_movie,R.string.x0246);
        ImageBean imageBean12 = new ImageBean(12,R.mipmap.bg_library_game,R.string.x0247);
        ImageBean imageBean13 = new ImageBean(13,R.mipmap.bg_library_general_white,R.string.x0248);
        ImageBean imageBean14 = new ImageBean(14,R.mipmap.bg_library_general_red,R.string.x0249);
        ImageBean imageBean15 = new ImageBean(15,R.mipmap.bg_library_general_orange,R.string.x0250);
        ImageBean imageBean16 = new ImageBean(16,R.mipmap.bg_library_general_yellow,R.string.x0251);
        ImageBean imageBean17 = new ImageBean(17,R.mipmap.bg_library_general_green,R.string.x0252);
        ImageBean imageBean18 = new ImageBean(18,R.mipmap.bg_library_general_cyan,R.string.x0253);
        ImageBean imageBean19 = new ImageBean(19,R.mipmap.bg_library_general_blue,R.string.x0254);
        ImageBean imageBean20 = new ImageBean(20,R.mipmap.bg_library_general_violet,R.string.x0255);
        imageBeans.add(imageBean1);
        imageBeans.add(imageBean2);
        imageBeans.add(imageBean3);
        imageBeans.add(imageBean4);
        imageBeans.add(imageBean5);
        imageBeans.add(imageBean6);
        imageBeans.add(imageBean7);
        imageBeans.add(imageBean8);
        imageBeans.add(imageBean9);
        imageBeans.add(imageBean10);
        imageBeans.add(imageBean11);
        imageBeans.add(imageBean12);
        imageBeans.add(imageBean13);
        imageBeans.add(imageBean14);
        imageBeans.add(imageBean15);
        imageBeans.add(imageBean16);
        imageBeans.add(imageBean17);
        imageBeans.add(imageBean18);
        imageBeans.add(imageBean19);
        imageBeans.add(imageBean20);
        if(selectIndex>0&&selectIndex<21) {
            imageBeans.get(selectIndex - 1).isChecked = true;
        }
        return imageBeans;
    }

    /**
     * Builds one bean per drawable in AutoManager's small-picture array for suggestType, indexed
     * i+1 with name 0. The bean whose index equals the index argument is checked: index 2 checks
     * the second bean, and 0 or a value past the array length checks none. An empty array gives an
     * empty list.
     */
    public static List<ImageBean> getSuggestWisdomEditPicBeans(int suggestType, int index){
        List<ImageBean> imageBeans = new ArrayList<>();
        int[] array = AutoManager.getInstance().getSmallSuggestResArray(suggestType);
        for(int i = 0;i<array.length;i++){
            ImageBean imageBean = new ImageBean(i+1,array[i],0);
            imageBeans.add(imageBean);

            if(i+1==index){
               imageBean.isChecked = true;
            }

        }
        return imageBeans;
    }
}
