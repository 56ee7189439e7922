/*
 * Base screen for controlling one device group. It takes the group id from getStartType, loads the
 * group from the SDK cache, and keeps the page in step with that group through EventBus events
 * delivered on the main thread. Subclasses supply the four notify hooks, which this class calls
 * when group info, state or online status change. Online status also drives an offline AlertDialog
 * that is built on first use. curGroupId and curGroup are the state every helper here reads, so
 * curGroup is reloaded from the cache before each notify on an update event.
 */
package com.dradafen.iot.view.base;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.event.EventGroup;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseGroupActivity extends BaseActionActivity {

    /**
     * Id of the group on this page; events are matched against it by comparing it with their
     * object value.
     */
    public  int curGroupId ;
    /**
     * Group loaded from the cache for curGroupId. A null value makes onCreate close the page, and
     * initDeviceOnline treats it as online.
     */
    public GroupModel curGroup ;
    /**
     * Created on the first offline display and reused after that; it stays null until then.
     */
    AlertDialog alertDialog = null;
    protected volatile boolean animation=false;
    protected Handler mHandler;
    /**
     * When false, showDeviceOfflineDialog does nothing, but hideDeviceOfflineDialog and the notify
     * hooks still run.
     */
    protected boolean showOfflineDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration comes first, and the group id and group are assigned before
        // super.onCreate, so any subclass hook reached from it can already read them.
        registerEventBus();
        mHandler = new Handler();
        curGroupId = getStartType();
        curGroup = SYSdk.getCacheInstance().getGroupForId(curGroupId);
        super.onCreate(savedInstanceState);
        // A group missing from the cache ends the page; the return also skips the online check and
        // its notify hooks.
        if (curGroup == null){
            LogUtil.e(TAG, "当前内存不存在该设备,结束页面");
            finish();
            return;
        }
        // Exceptions from the online check or the subclass hooks are logged and swallowed, so page
        // creation still completes.
        try {
            initDeviceOnline();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void initVariables() {
        // Info is pushed before state, then a status request is sent for the group. An exception
        // stops the remaining steps but does not crash the page.
        try {
            notifyDeviceInfo();
            notifyDeviceState();
            getDeviceStatus();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends a status request for curGroupId; nothing is returned or read here.
     */
    private void getDeviceStatus() {
        GroupHelper.getGroupStatus(curGroupId);
    }

    /**
     * 设备上线或下线通知
     */
    private void initDeviceOnline() {
        // A null group falls to the else branch and is handled as online: the dialog is hidden and
        // notifyDeviceOnline runs.
        if (curGroup!=null&& !GroupHelper.isOnLine(curGroup))  {
            showDeviceOfflineDialog();
            notifyDeviceOffline();
        } else {
            hideDeviceOfflineDialog();
            notifyDeviceOnline();
        }
    }

    public void setShowOfflineDialog(boolean showOfflineDialog) {
        this.showOfflineDialog = showOfflineDialog;
    }

    /**
     * 控制对话框显示
     */
    private void showDeviceOfflineDialog() {
        // The checks run in order: the opt-out flag, then page state, then group status. Each
        // early return leaves any dialog that is already showing as it is.
        if (!showOfflineDialog){
            return;
        }
        if (isFinishing() || isDestroyed()){
            LogUtil.v(TAG, "-------------------当前页面已销毁或已显示loading对话框---不再显示离线对话框---------------------");
            return;
        }
        //设备有消息且不在线,才显示对话框
        if (curGroup!=null&&!GroupHelper.isOnLine(curGroup))  {
            // The first offline display builds the dialog, and later ones reuse it. show is called
            // only when the dialog is not already showing, so repeated offline events never stack
            // dialogs.
            if (alertDialog == null) {
                alertDialog = new AlertDialog(this);
                if (! isFinishing() && ! isDestroyed()){
                    alertDialog.show();
                }
            } else if (!alertDialog.isShowing()){
                if (! isFinishing() && ! isDestroyed()){
                    alertDialog.show();
                }
            }
        }
    }
    /**
     * Runs on the main thread, so the dialog and view changes made here are allowed.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventGroup event) {
        LogUtil.v(TAG, "onEventMainThread() called with: event = [" + event + "]");
        if (event == null) {
            return;
        }
        int did;
        // Cases 5, 80001 and 80002 act only when the event's object, cast to int, equals
        // curGroupId; case 6 closes the page for any object. For example, event 80002 with object
        // 12 on a page where curGroupId is 12 reloads the group, calls notifyDeviceState, then
        // rechecks online status. With object 13, nothing happens.
        switch (event.getWhat()) {
            case 5:
                did = (int) event.getObject();
                if (curGroupId == did) {
                    finish();
                }
                break;
            case 80001:
                did = (int) event.getObject();
                if(curGroupId == did) {
                    // The group is reloaded from the cache before notifying, so the hooks see the
                    // new data.
                    curGroup = SYSdk.getCacheInstance().getGroupForId(curGroupId);
                    notifyDeviceInfo();
                }
                break;
            case 80002:
                did=(int) event.getObject();
                if(curGroupId==did)
                {
                    curGroup = SYSdk.getCacheInstance().getGroupForId(curGroupId);
                    notifyDeviceState();
                    initDeviceOnline();
                }
                break;
            case 6:
                finish();
                break;
            default:
                break;
        }
    }

    private void hideDeviceOfflineDialog() {
        // The dialog is cancelled only while it is showing; the instance is kept for reuse.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract void notifyDeviceOnline();
    protected abstract void notifyDeviceOffline();
    protected abstract void notifyDeviceState();
    protected abstract void notifyDeviceInfo();

    /**
     * Type 1 shows a percentage, with 0 shown as 1%. Any other type maps progress to
     * progress*100+3000, so 20 gives 5000K. The label is then moved over the seekbar thumb.
     */
    protected void setTextOfProgress(TextView tv, SeekBar seekBar, int progress, int type) {
        if (type==1){
            tv.setText((progress==0?1:progress)+"%");
        }else{
            int K = progress*100+3000;
            tv.setText(K+"K");
        }
        // Positioning is posted so that it runs after the new text is laid out and tv.getWidth
        // reflects it.
        tv.post(new Runnable() {
            @Override
            public void run() {
                int quotaWidth = tv.getWidth();
                Rect realThumb = seekBar.getThumb().getBounds();
                int thumbWidth = seekBar.getThumb().getIntrinsicWidth();
                // Centres the label over the thumb using integer steps. Thumb left 100, thumb
                // width 40, label width 60, seekbar x 16 and thumb offset 20 give 100 + (40-60)/2
                // + 16 + 20/2 = 116.
                float thumbX = realThumb.left + (thumbWidth - quotaWidth) / 2
                        + seekBar.getX() + seekBar.getThumbOffset() / 2;
                tv.setX(thumbX);
            }
        });
    }

    protected ColorStateList getColorStateList() {
        // The first matching state set wins: unselected views get text_black and selected ones get
        // white.
        int[][] states = new int[2][];
        states[0] = new int[] { -android.R.attr.state_selected };
        states[1] = new int[] { android.R.attr.state_selected };

        int[] colors = new int[] { getCustomColor(R.color.text_black), getCustomColor(R.color.white) };
        return new ColorStateList(states, colors);
    }

    protected void initControlDeviceIcon(ImageView iv) {
        // The manifest is only checked for presence; the icon comes from ManifestHelper for the
        // same product id. If that lookup throws, icon stays 0 and 0 is passed to
        // setImageResource.
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(GroupHelper.getPid(curGroup));
        LogUtil.d(TAG, "initVariables() called curDevice.getProductId()" + GroupHelper.getPid(curGroup));
        if (baseDeviceManifest != null) {
            int icon = 0;
            try {
                icon = ManifestHelper.getDeviceControlIcon(GroupHelper.getPid(curGroup));
            }catch (Exception e){
                e.printStackTrace();
            }
            iv.setImageResource(icon);
        }
    }

    protected boolean isHaveColorControl() {
        BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest(GroupHelper.getPid(curGroup));
        LogUtil.d(TAG, "initVariables() called curDevice.getProductId()" + GroupHelper.getPid(curGroup));
        // Returns the manifest's isHaveColor flag, or false when the manifest or its device config
        // is missing.
        if (baseDeviceManifest != null && baseDeviceManifest.getDeviceConfig() != null) {
           return baseDeviceManifest.getDeviceConfig().isHaveColor;
        }
        return false;
    }

}
