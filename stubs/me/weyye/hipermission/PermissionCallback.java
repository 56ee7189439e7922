/*
 * Stands in for PermissionCallback of HiPermission (me.weyye.hipermission, in the variant the code
 * uses, which also reports the denied list), not served by any registry reached here.
 * onGuarantee / onDeny come once per permission asked for; then onFinish when all are granted, or
 * onFinishDenyPermissions with the denied ones; onClose when the request could not be made.
 */
package me.weyye.hipermission;

import java.io.Serializable;
import java.util.List;

public interface PermissionCallback extends Serializable {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);

    void onFinishDenyPermissions(List<PermissionItem> deniedPermissions);
}
