/*
 * Holds the IR remotes found by a code query. Each remote carries an id, a frequency and its list
 * of buttons. All of it is read-only, and the outer list is null until filled.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.manager.model.IRButton;

import java.util.List;

/**
 * The IR remotes of a code query; remotes is null until set.
 */
public class IRCodeResult {
    private List<RemotesBean> remotes;

    public List<RemotesBean> getRemotes() {
        return remotes;
    }

    /**
     * One remote. The ints are 0 and the button list is null until set.
     */
    public static class RemotesBean {
        private int remoteId;
        private int frequency;
        private List<IRButton> remoteButtonList;

        public int getRemoteId() {
            return remoteId;
        }

        public int getFrequency() {
            return frequency;
        }

        public List<IRButton> getRemoteButtonList() {
            return remoteButtonList;
        }
    }
}
