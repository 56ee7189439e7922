/*
 * A list of resources; it is null, not empty, until the answer fills it.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class ResourceResult {
    private List<ResourceInfo> resourcesList;

    public List<ResourceInfo> getResourcesList() {
        return resourcesList;
    }
}
