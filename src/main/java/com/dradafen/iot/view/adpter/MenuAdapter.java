/*
 * Lists light mode entries with an icon and a label, and shows the checked icon on the row whose
 * scene value equals mScene. The one-argument constructor builds four entries from the parallel
 * res, resChecks and modeHints arrays, and the other constructor takes a ready list. setClickScene
 * changes mScene and redraws all rows, and getClickScene reads it back.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * Compared with each item's SceneBean value in convert; set by both constructors and by
     * setClickScene.
     */
    private int mScene=-1;

    /**
     * res, resChecks and modeHints are read by the same index, so all three must keep the same
     * length and order.
     */
    private int[] res={R.mipmap.ic_toplight_mode_read_nromal,R.mipmap.ic_toplight_mode_cinema_nromal,R.mipmap.ic_toplight_mode_warm_nromal,R.mipmap.ic_toplight_mode_night_nromal};
    private int[] resChecks={R.mipmap.ic_toplight_mode_read,R.mipmap.ic_toplight_mode_cinema,R.mipmap.ic_toplight_mode_warm,R.mipmap.ic_toplight_mode_night};
    /**
     * The labels are read from App.getApp() while the field is initialised, so the application
     * object must exist before this adapter is built.
     */
    private String[] modeHints={App.getApp().getString(R.string.menu_mode_3),App.getApp().getString(R.string.menu_mode_4),App.getApp().getString(R.string.menu_mode_5),App.getApp().getString(R.string.menu_mode_6)};


    public MenuAdapter(int scene){
        super(R.layout.item_menu);
        mScene=scene;
        List<ItemBean> beanList=new ArrayList<>();
        for(int i=0;i<modeHints.length;i++){
            beanList.add(new ItemBean(res[i],resChecks[i],modeHints[i]));
        }
        // mData is assigned directly because super(R.layout.item_menu) takes no list.
        mData=beanList;
    }

    public MenuAdapter(int scene, List<ItemBean>list ){
        super(R.layout.item_menu);
        mScene=scene;
        mData=list;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {

        int defResId;
        // An item's model is a SceneBean or null. A row shows its checked icon only when its scene
        // value equals mScene.
        SceneBean sceneBean = (SceneBean)item.model;
        if(sceneBean != null && sceneBean.getValue() == mScene )
            defResId = item.itemIconCheck;
        else
            defResId = item.itemIcon;
        helper.setText(R.id.item_hint,item.itemTitle)
                .setImageResource(R.id.item_icon,defResId);
    }

    public void setClickScene(int scene){
        this.mScene=scene;
        notifyDataSetChanged();
    }

    public int getClickScene(){
        return this.mScene;
    }
}
