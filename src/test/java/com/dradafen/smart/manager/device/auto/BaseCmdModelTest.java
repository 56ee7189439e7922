/*
 * Checks how command models build the ids used to find saved automations. A condition id joins
 * name, value and edge, and an execute id joins name and value. A saved automation matches when
 * its own id contains the model's id. A page name switches on hasNextPage.
 */
package com.dradafen.smart.manager.device.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;

import org.junit.Test;

public class BaseCmdModelTest {

    @Test
    public void cmdIdIsFoundInTheSavedAutomationCmdId() {
        // AutoCmdManager matches a saved condition or implement by contains(model.getCmdId()).
        CmdConditionModel open = new CmdConditionModel(1, "onoff", "1", "redge");
        // "onoff" + "1" + "redge" = "onoff1redge".
        assertEquals("onoff1redge", open.getCmdId());
        assertTrue(new WisdomCondition(2, 7, "redge", "onoff", "1").getCmdId().contains(open.getCmdId()));
        // An off condition with the fedge edge does not contain "onoff1redge", so it does not
        // match.
        assertFalse(new WisdomCondition(2, 7, "fedge", "onoff", "0").getCmdId().contains(open.getCmdId()));

        CmdExecuteModel close = new CmdExecuteModel(1, "onoff", "0");
        assertEquals("onoff0", close.getCmdId());
        assertTrue(new WisdomImplement(2, 7, "onoff", "0").getCmdId().contains(close.getCmdId()));

        // A condition whose value is chosen on a later page matches by its name alone.
        assertTrue(new WisdomCondition(2, 7, ">", "temperature", "25").getCmdId()
                .contains(new CmdConditionModel(1, "temperature", "", "").getCmdId()));
    }

    @Test
    public void nextPageMakesTheCommandOpenThatPage() {
        CmdExecuteModel more = new CmdExecuteModel(1, "SET_MORE", "");
        // hasNextPage stays false until a page name is set.
        assertFalse(more.hasNextPage);
        more.setNextPageName("com.example.MorePage");
        assertTrue(more.hasNextPage);
        assertEquals("com.example.MorePage", more.nextPageName);
        more.setExecuteValue("5");
        // setExecuteValue fills the value that getCmdValue returns.
        assertEquals("5", more.getCmdValue());
    }
}
