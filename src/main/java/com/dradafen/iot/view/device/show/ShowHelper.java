/*
 * Keeps an in-memory map of each group's mix-and-show data, keyed by group id, and feeds it to the
 * show selection and sorting screens. getGroupMixAndShowWithCache first fills the map from the
 * local cache. It then asks the server for fresh data and stores the reply in both the map and the
 * cache. getShowItems and getShowItemById only read the map, so they give empty results for a
 * group until that method has run for it.
 */
package com.dradafen.iot.view.device.show;

import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.view.device.show.bean.ShowBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.GroupMixAndShow;
import com.dradafen.smart.bean.result.GroupShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowHelper {
    /**
     * Shared static state with one entry per group id, overwritten by each load; readers get
     * whatever the latest put left here.
     */
    public static HashMap<Integer, GroupMixAndShow> groupMixAndShowHashMap = new HashMap<>();

    /**
     * 返回分组的混合与显示内容
     *
     * @return GroupMixAndShow
     */
    public static GroupMixAndShow getGroupMixAndShowWithCache(int gid, ResultCallBack<GroupMixAndShow> resultCallBack) {
        // 1.查询本地缓存
        GroupMixAndShow groupMixAndShow =
                CacheHelper.get(getCacheKey(gid), GroupMixAndShow.class);
        // 2.服务器查询最新的数据并缓存至本地
        SYSdk.getGroupInstance().getGroupMixAndShow(gid,new ResultCallBack<GroupMixAndShow>() {
            @Override
            public void onSuccess(GroupMixAndShow data) {
                // Runs when the server replies, possibly after this method has returned; it
                // replaces the entry put below and refreshes the disk cache, so later reads see
                // server data.
                groupMixAndShowHashMap.put(gid, data);
                CacheHelper.put(getCacheKey(gid), data);
                resultCallBack.onSuccess(data);
            }

            @Override
            public void onError(String code, String error) {
                // Errors are passed on unchanged, and the map keeps the cached or empty entry.
                resultCallBack.onError(code, error);
            }
        });

        // 3.返回本地缓存的内容，没有则返回空内容
        if (groupMixAndShow == null) {
            // With no cached copy, an empty placeholder with empty lists is returned, so callers
            // can iterate without null checks.
            groupMixAndShow = new GroupMixAndShow();
            groupMixAndShow.setGroupId(gid);
            groupMixAndShow.setMixList(new ArrayList<>());
            groupMixAndShow.setShowList(new ArrayList<>());
        }
        // Stored before returning so getShowItems works at once; a later onSuccess overwrites it.
        groupMixAndShowHashMap.put(gid, groupMixAndShow);
        return groupMixAndShow;
    }


    /**
     * 获取分组混合与显示数据的缓存key
     *
     * @return String
     */
    private static String getCacheKey(int gid) {
        // For gid 7 the key is "GroupMixAndShow7".
        return GroupMixAndShow.class.getSimpleName() + gid;
    }

    /**
     * 根据id获取show
     *
     * @return ShowBean
     */
    public static ShowBean getShowItemById(int gid,Integer id) {
        GroupMixAndShow groupMixAndShow = groupMixAndShowHashMap.get(gid);
        // An unknown or not yet loaded group gives a blank ShowBean rather than null.
        if(groupMixAndShow==null){
            return new ShowBean();
        }
        List<GroupShow> shows = groupMixAndShow.getShowList();
        for (int i=0;i<shows.size();i++){
            // Linear scan; with duplicate show ids the first match wins, and no match falls
            // through to a blank ShowBean.
            if(id.intValue()==shows.get(i).getShowId()){
                return ShowBean.groupShowToShowBean(shows.get(i));
            }
        }
        return new ShowBean();
    }



    /**
     * 返回显示类型内容
     *
     * @return list
     */
    public static List<ShowBean> getShowItems(int gid) {
        GroupMixAndShow groupMixAndShow = groupMixAndShowHashMap.get(gid);
        if(groupMixAndShow==null){
            return new ArrayList<ShowBean>();
        }
        List<GroupShow> shows = groupMixAndShow.getShowList();
        List<ShowBean> showBeans = new ArrayList<>();
        // Converts every show in list order, so the screen shows them in the order of the stored
        // list.
        for (int i=0;i<shows.size();i++){
            showBeans.add(ShowBean.groupShowToShowBean(shows.get(i)));
        }
        return showBeans;
    }

}
