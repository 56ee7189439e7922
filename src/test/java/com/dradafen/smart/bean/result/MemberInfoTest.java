/*
 * Checks the role mapping of MemberInfo. userType 0 is super admin only, 1 is admin only, and 2 is
 * neither role.
 */
package com.dradafen.smart.bean.result;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MemberInfoTest {

    @Test
    public void roleFollowsUserType() {
        MemberInfo member = new MemberInfo();
        member.setUserType(0);
        assertTrue(member.isSuperAdmin());
        assertFalse(member.isAdmin());
        member.setUserType(1);
        assertFalse(member.isSuperAdmin());
        assertTrue(member.isAdmin());
        member.setUserType(2);
        assertFalse(member.isSuperAdmin());
        assertFalse(member.isAdmin());
    }
}
