/*
 * Wraps a group's custom scenes. Each list entry holds one CustomScene, reached through
 * getCustomScene. The list is null until the answer fills it.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.manager.cmd.req.CustomScene;

import java.util.List;

/**
 * A group's custom scenes, one entry per scene.
 */
public class CustomSceneResult {
    private List<CustomModeDataListBean> customModeDataList;

    public List<CustomModeDataListBean> getCustomModeDataList() {
        return customModeDataList;
    }

    /**
     * One list entry; its customScene is null until set.
     */
    public static class CustomModeDataListBean {
        private CustomScene customScene;

        public CustomScene getCustomScene() {
            return customScene;
        }
    }
}
