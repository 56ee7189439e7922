/*
 * Stands in for PermissionItem of HiPermission (me.weyye.hipermission), which no registry reached here
 * serves: one permission to ask for, with the name and icon the screens give it.
 */
package me.weyye.hipermission;

import java.io.Serializable;

public class PermissionItem implements Serializable {
    public String PermissionName;
    public String Permission;
    public int PermissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.Permission = permission;
        this.PermissionName = permissionName;
        this.PermissionIconRes = permissionIconRes;
    }
}
