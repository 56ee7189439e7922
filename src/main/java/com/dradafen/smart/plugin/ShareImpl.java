/*
 * Implements device sharing by forwarding each call to the HttpManagerSY singleton, with results
 * delivered through the caller's callback; nothing is cached here.
 */
package com.dradafen.smart.plugin;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.share.IShare;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.bean.result.SharedResult;
import com.dradafen.smart.manager.retrofit.sy.HttpManagerSY;

public class ShareImpl implements IShare {

    @Override
    public void getDeviceSharedList(int did, ResultCallBack<SharedResult> resultCallBack) {
        // Maps to HttpManagerSY.getUserShareList, a differently named method, keyed by device id.
        HttpManagerSY.getInstance().getUserShareList(did, resultCallBack);
    }

    @Override
    public void getHomeShareDeviceList(int hid, ResultCallBack<SharedDeviceResult> resultCallBack) {
        HttpManagerSY.getInstance().getHomeShareDeviceList(hid, resultCallBack);
    }

    @Override
    public void shareDeviceToUser(int did, String account, ResultCallBack resultCallBack) {
        // The account string is forwarded without checks.
        HttpManagerSY.getInstance().shareDeviceToUser(did, account, resultCallBack);
    }


    @Override
    public void removeDeviceShare(ShareItemBean shareItemBean, ResultCallBack resultCallBack) {
        // Takes the whole ShareItemBean rather than separate ids.
        HttpManagerSY.getInstance().removeDeviceShare(shareItemBean, resultCallBack);
    }

}
