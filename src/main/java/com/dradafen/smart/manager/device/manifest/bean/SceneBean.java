/*
 * Scene description whose index, name, scene value and optional SceneState are set only in the
 * constructor and exposed through getters alone, so a SceneBean does not change after creation.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

/**
 * 场景（模式）：编号、名称、下发的场景值和执行时的灯状态（可为空）。
 */
public class SceneBean implements Serializable {
    private int index;
    private String name;
    private int value;
    private SceneState sceneState;

    public SceneBean(int index, String name, int value, SceneState sceneState) {
        this.index = index;
        this.name = name;
        this.value = value;
        this.sceneState = sceneState;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public SceneState getSceneState() {
        return sceneState;
    }
}
