/*
 * Declares device sharing calls: who a device is shared with, the shared devices of a home,
 * sharing to an account, and removing a share. Results come back through ResultCallBack, not
 * return values.
 */
package com.dradafen.sdk.share;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.bean.result.SharedResult;

public interface IShare {

    void getDeviceSharedList(int did, ResultCallBack<SharedResult> resultCallBack);

    void getHomeShareDeviceList(int hid, ResultCallBack<SharedDeviceResult> resultCallBack);

    void shareDeviceToUser(int did, String account, ResultCallBack resultCallBack);

    void removeDeviceShare(ShareItemBean shareItemBean, ResultCallBack resultCallBack);
}
