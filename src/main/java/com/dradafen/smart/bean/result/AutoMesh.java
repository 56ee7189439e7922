/*
 * Represents a named collection of AutoModel entries, with a background, a home-screen flag, a
 * local id and a separate main id. getId and setId read and write localId, not mainId.
 * getModelList creates the list lazily, so it never returns null, even after setModelList(null).
 * deleteModelList removes entries by the type_id key that AutoModel builds.
 */
package com.dradafen.smart.bean.result;

import java.util.ArrayList;
import java.util.List;

public class AutoMesh {

    int mainId;
    int localId;
    String name;
    boolean homeShow;
    String background;
    List<AutoModel> modelList;

    public AutoMesh() {
    }

    /**
     * Leaves mainId at 0; use the four-argument form when a main id is known.
     */
    public AutoMesh(int id, String name, String background) {
        this.localId = id;
        this.name = name;
        this.background = background;
    }

    public AutoMesh(int mainId, int localId, String name, String background) {
        this.mainId = mainId;
        this.localId = localId;
        this.name = name;
        this.background = background;
    }

    public int getId() {
        return localId;
    }

    public void setId(int id) {
        this.localId = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHomeShow() {
        return homeShow;
    }

    public void setHomeShow(boolean homeShow) {
        this.homeShow = homeShow;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public List<AutoModel> getModelList() {
        if (modelList == null)
            modelList = new ArrayList<>();
        return modelList;
    }

    public void setModelList(List<AutoModel> modelList) {
        this.modelList = modelList;
    }

    /**
     * Removes only the first model whose getModelIdString equals the argument, e.g. "2_15" for
     * type 2 and id 15. No match, or a null argument, leaves the list unchanged.
     */
    public void deleteModelList(String modelIdString) {
        int index = -1;
        for (int i = 0; i < getModelList().size(); i++) {
            if (getModelList().get(i).getModelIdString().equals(modelIdString)) {
                index = i;
                break;
            }
        }
        if (index != -1) getModelList().remove(index);
    }

    /**
     * Ids 0 to 4 count as fixed, and so does any negative id; 5 and above do not.
     */
    public boolean isFixed() {
        return localId < 5;
    }

    public int getMainId() {
        return mainId;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }
}
