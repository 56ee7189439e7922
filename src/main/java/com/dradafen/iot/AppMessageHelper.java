/*
 * Turns incoming message notices and data-deletion events into dialogs over the activity that
 * AppLifecycleCallback reports as current, and passes follow-up work on as EventBus posts. Each
 * public entry point first fetches that activity and returns with a log line if it is null,
 * finishing or destroyed, so no dialog is built on a page that is going away. Several paths first
 * call the SDK's getHomeList and do their UI work only in its onSuccess callback, so nothing is
 * shown or posted when that request reports an error. Invitation answers go through dealMessage.
 * Exceptions are caught and printed rather than passed to the caller.
 */
package com.dradafen.iot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.lorretra.applib.base.BaseActivity;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.SoundPoolUtil;
import com.dradafen.iot.event.EventDataDeleted;
import com.dradafen.iot.event.EventWisdom;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMessageProcessDialog;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgSensorDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AppMessageHelper {


    private static final String TAG = "AppMessageHelper";
    /**
     * Tip-dialog type codes. processDataDelete compares them with the event's sub type, the
     * current page's model type and the list from BaseActivity.getShowTipDialogTypes, and
     * getDataDeleteMsgTip maps them to message strings.
     */
    public static final int SHOW_TIP_DIALOG_TYPE_GROUP_DELETE = 1;
    public static final int SHOW_TIP_DIALOG_TYPE_DEVICE_DELETE = 2;
    public static final int SHOW_TIP_DIALOG_TYPE_WISDOM_DELETE = 3;
    public static final int SHOW_TIP_DIALOG_TYPE_ROOM_DELETE = 10;

    /**
     * Shows a message-center dialog with the notice's title and content, but only for source types
     * 1 and 2; any other source type does nothing. For both types the dialog is built only after
     * getHomeList succeeds, so the home list is requested first. The dialog hides its cancel view
     * and has a confirm listener that does nothing. The activity checked here is the one that is
     * current at call time, and the callback uses that same instance later.
     */
    public static void processAuthMessageNotice(MessageNotice messageNotice) {
        try {
            Activity activity = AppLifecycleCallback.getInstance().getCurrentActivity();
            if (activity == null) {
                LogUtil.e(TAG, "processMessageNotice activity==null");
                return;
            }
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                LogUtil.e(TAG, "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                return;
            }

            if (messageNotice.getSourceType() == 1) {
                SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack<List<HomeModel>>() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onSuccess(List<HomeModel> object) {
                        // If the callback runs after processAuthMessageNotice has returned, the
                        // outer try no longer covers it, so failures while building or showing the
                        // dialog are caught here on their own.
                        try {
                            AlertMsgCenterDialog alertMessageCenterDialog = new AlertMsgCenterDialog(activity, messageNotice.getMessageData()
                                    .getTitle(), messageNotice.getMessageData().getMsgContent(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            alertMessageCenterDialog.setShowCancelView(false);
                            alertMessageCenterDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (messageNotice.getSourceType() == 2) {

                // Source type 2 runs the same steps as source type 1: request the home list, then
                // show the same one-button dialog.
                SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack<List<HomeModel>>() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onSuccess(List<HomeModel> object) {
                        try {
                            AlertMsgCenterDialog alertMessageCenterDialog = new AlertMsgCenterDialog(activity, messageNotice.getMessageData()
                                    .getTitle(), messageNotice.getMessageData().getMsgContent(), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                            alertMessageCenterDialog.setShowCancelView(false);
                            alertMessageCenterDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For source types 3 and 4, requests the home list and then, on success, posts events 10006
     * and 22222 and re-initialises the camera manager. It then shows the isExitHome dialog only if
     * the notice's hId equals the current home id. Every other source type shows a plain dialog
     * straight away. The home name is read from the cache before any of this, so it is still
     * available if the home is no longer listed afterwards.
     */
    public static void processMessageNoticeType2(MessageNotice messageNotice) {

        try {
            Activity activity = AppLifecycleCallback.getInstance().getCurrentActivity();
            if (activity == null) {
                LogUtil.e(TAG, "processMessageNotice activity==null");
                return;
            }
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                LogUtil.e(TAG, "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                return;
            }
            // A one-element array is used because the anonymous callback can only capture
            // effectively final locals, and this value is assigned inside a try. If the cache
            // lookup throws, the value stays empty and the dialog formats an empty name.
            final String[] homeName = {""};
            try {
                homeName[0] = SYSdk.getCacheInstance().getHomeForId(messageNotice.getMessageData().getHId()).getHomeName();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Read once here, before getHomeList is called, and compared in onSuccess against the
            // notice's hId.
            final int currentHomeId = SYSdk.getCacheInstance().getCurrentHomeId();

            if (messageNotice.getSourceType() == 4 || messageNotice.getSourceType() == 3) {
                SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack<List<HomeModel>>() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onSuccess(List<HomeModel> object) {

                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));
                        DeviceCameraManager.getInstance().initEZCameraSDK(true);
                        // Example: currentHomeId 5 and a notice hId of 7 still post both events
                        // and re-initialise the camera manager, but show no dialog. A notice hId
                        // of 5 shows the home-name message.
                        if (messageNotice.getMessageData().getHId() == currentHomeId) {
                            showMsgTipDialog(activity, messageNotice, true, homeName[0]);
                        }
                    }
                });
            } else {
                // Any other source type shows the notice's own content immediately, with no
                // home-list request, and its confirm button does not navigate.
                showMsgTipDialog(activity, messageNotice, false, homeName[0]);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles only source type 7 notices; any other type is ignored. The device's cached
     * properties decide the feedback: it vibrates when shakeEnable is "1" and plays a bell when
     * bellStyle is non-zero and bellEnable is "1". A sensor dialog with the content and creation
     * time then shows in every case that gets this far.
     */
    public static void processMessageNoticeType3(MessageNotice messageNotice) {
        try {
            Activity activity = AppLifecycleCallback.getInstance().getCurrentActivity();
            if (activity == null) {
                LogUtil.e(TAG, "processMessageNotice activity==null");
                return;
            }
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                LogUtil.e(TAG, "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                return;
            }
            if (messageNotice.getSourceType()==7) {
                int did = messageNotice.getMessageData().getDeviceId();
                // An exception from this lookup, or from the property reads below, lands in the
                // outer catch and skips everything after it, including the dialog.
                Map<String, String> deviceProperty = SYSdk.getCacheInstance().getDeviceForId(did).getDeviceProperty();
                if (AppHelper.getModelPropertyValue(deviceProperty, "shakeEnable").equals("1")) {
                    //振动
                    SoundPoolUtil.getInstance(App.getApp()).vibrate();
                }
                // bellStyle counts from 1. An empty or missing value stays 0 and plays nothing,
                // and a value n plays bellStyles[n - 1], so "3" plays R.raw.style3. Values must
                // lie between 1 and 6 to index the array. A non-numeric value makes parseInt
                // throw, which ends the method in the catch.
                int bellStyle = 0;
                if (!TextUtils.isEmpty(AppHelper.getModelPropertyValue(deviceProperty, "bellStyle"))) {
                    bellStyle = Integer.parseInt(AppHelper.getModelPropertyValue(deviceProperty, "bellStyle"));
                }

                if (bellStyle != 0) {
                    if (AppHelper.getModelPropertyValue(deviceProperty, "bellEnable").equals("1")) {
                        SoundPoolUtil.getInstance(App.getApp()).playSound(bellStyles[bellStyle - 1]);
                    }
                }
                AlertMsgSensorDialog messageSensorDialog = new AlertMsgSensorDialog(activity,
                        messageNotice.getMessageData().getMsgContent(), messageNotice.getMessageData().getCreateTime(),

                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                // show() runs before setTitleAndIcon, and the title and icon are applied only when
                // both are non-null; otherwise neither is set.
                messageSensorDialog.show();
                //不能为空
                if (messageNotice.getMessageData().getTitle() != null && messageNotice.getMessageData().getDeviceIcon() != null) {
                    messageSensorDialog.setTitleAndIcon(messageNotice.getMessageData().getTitle(),messageNotice.getMessageData().getDeviceIcon());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bell sounds, indexed by the device's bellStyle property minus one. The six entries cover
     * bellStyle values 1 to 6.
     */
    public static int[] bellStyles = new int[]{R.raw.style1, R.raw.style2, R.raw.style3, R.raw.style4, R.raw.style5, R.raw.style6};

    /**
     * Picks the dialog text. When isExitHome is true, source types 3 and 4 format homeName into
     * the x0221 or x0222 string; in every other case the notice's own content is used. When
     * isExitHome is true, confirm opens MainActivity with the isNeedChangePage extra; otherwise
     * confirm only closes the dialog's flow. The cancel view is hidden, and a failure in show() is
     * caught here.
     */
    private static void showMsgTipDialog(Activity activity, MessageNotice messageNoticeType2, boolean isExitHome, String homeName) {
        String msg = "";
        if (isExitHome) {
            if (messageNoticeType2.getSourceType() == 3) {
                msg = String.format(App.getApp().getString(R.string.x0221), homeName);
            }
            else if (messageNoticeType2.getSourceType() == 4) {
                msg = String.format(App.getApp().getString(R.string.x0222), homeName);
            } else {
                msg = messageNoticeType2.getMessageData().getMsgContent();
            }
        } else {
            msg = messageNoticeType2.getMessageData().getMsgContent();
        }
        AlertMsgCenterDialog alerMsgCenterDialog = new AlertMsgCenterDialog(activity,
                messageNoticeType2.getMessageData().getTitle(),
                msg,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isExitHome) {
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.putExtra("isNeedChangePage", true);
                            activity.startActivity(intent);
                        }
                    }
                });
        alerMsgCenterDialog.setShowCancelView(false);
        try {
            alerMsgCenterDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a two-button process dialog for the notice. The first listener answers the invitation
     * with agree true and the second with agree false, both for the notice's hId and the message
     * id captured before the dialog is built.
     */
    public static void processMessageNotice(MessageNotice messageNotice) {
        try {
            Activity activity = AppLifecycleCallback.getInstance().getCurrentActivity();
            if (activity == null) {
                LogUtil.e(TAG, "processMessageNotice activity==null");
                return;
            }
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                LogUtil.e(TAG, "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                return;
            }

            final long messageId = messageNotice.getMessageData().getMessageId();
            AlertMessageProcessDialog alertMessageProcessDialog = new AlertMessageProcessDialog(activity,
                    messageNotice.getMessageData().getTitle(),
                    messageNotice.getMessageData().getMsgContent(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dealMessage(messageNotice.getMessageData().getHId(), messageId, true);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dealMessage(messageNotice.getMessageData().getHId(), messageId, false);
                }
            });

            alertMessageProcessDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows a one-button dialog with the x0216 text. Confirming posts an EventWisdom with code
     * 80002 that carries wid.
     */
    public static void processWisdomDelete(long wid) {
        try {
            Activity activity = AppLifecycleCallback.getInstance().getCurrentActivity();
            if (activity == null) {
                LogUtil.e(TAG, "processMessageNotice activity==null");
                return;
            }
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                LogUtil.e(TAG, "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                return;
            }
            AlertMsgCenterDialog alertMessageCenterDialog = new AlertMsgCenterDialog(activity,
                    App.getApp().getString(R.string.x0216),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventBus.getDefault().post(new EventWisdom(80002).append(wid));
                        }
                    });
            alertMessageCenterDialog.setShowCancelView(false);
            alertMessageCenterDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Answers an invitation through the member SDK, sending 1 when agree is true and 2 otherwise.
     * Errors are passed to AppHelper.processNetworkError. Success posts event 20000 tagged with a
     * source string naming this call site.
     */
    public static void dealMessage(int homeId, long messageId, boolean agree) {
        SYSdk.getMemberInstance().acceptInvitations(homeId, messageId, agree ? 1 : 2, new ResultCallBack() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                AppHelper.processNetworkError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(Object object) {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("UserMessageFragment APP # dealMessage"));
            }
        });
    }

    public static void processAppUpdateMessage(EventMsgObject tEventMsgObject) {


    }

    /**
     * Requests the home list and, on success, posts events 10006 and 22222 and then decides
     * whether to tell the current page that its own data was deleted. A request error posts
     * nothing and shows nothing. The events are posted before any of the page checks, so they go
     * out even when no tip appears.
     */
    public static void processDataDelete(EventDataDeleted eventObject) {


        try {
            SYSdk.getHomeInstance().getHomeList(0, new ResultCallBack<List<HomeModel>>() {
                @Override
                public void onError(String errorCode, String errorMsg) {

                }

                @Override
                public void onSuccess(List<HomeModel> object) {
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22222));

                    // The activity is looked up inside the callback, after the request finishes,
                    // so the checks apply to the page showing at that moment.
                    Activity activity = AppLifecycleCallback.getInstance().getCurrentActivity();
                    if (activity == null) {
                        LogUtil.e(TAG, "processMessageNotice activity==null");
                        return;
                    }
                    if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                        LogUtil.e(TAG, "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                        return;
                    }
                    if (!(activity instanceof BaseActivity)) {
                        LogUtil.e(TAG, "processMessageNotice activity.isFinishing()||activity.isDestroyed()");
                        return;
                    }
                    List<Integer> dialogShowStates = ((BaseActivity) activity).getShowTipDialogTypes();
                    if (dialogShowStates == null || dialogShowStates.isEmpty()) {
                        return;
                    }


                    // A zero model id or model type stops here, and no tip is shown.
                    int currentId = ((BaseActivity) activity).getModelId();
                    int currentType = ((BaseActivity) activity).getModelType();
                    if (currentId == 0 || currentType == 0) {
                        return;
                    }
                    int eventType = eventObject.getSubType();
                    // The payload must be a List whose elements are Integer ids; with other
                    // element types, contains finds no match. Example: a page with model type 2
                    // and model id 15, whose tip types include 2, and an event with sub type 2 and
                    // deleted ids [15, 16] shows the device tip. With deleted ids [16] it returns
                    // quietly.
                    List<Integer> deletedIds = (List<Integer>) eventObject.getObject();
                    // only show the tip when the current page's own data was deleted
                    if (!(dialogShowStates.contains(eventType) && currentType == eventType && deletedIds.contains(currentId))) {
                        return;
                    }


                    String msg=getDataDeleteMsgTip(eventType);

                    AlertMsgCenterDialog alertMessageCenterDialog = new AlertMsgCenterDialog(activity, msg,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Confirm forwards the same deleted ids under a type-specific
                                    // code: 80002 for devices, 80003 for groups and 80004 for
                                    // rooms. The wisdom type posts nothing here.
                                    if (eventType == AppMessageHelper.SHOW_TIP_DIALOG_TYPE_DEVICE_DELETE) {
                                        EventBus.getDefault().post(new EventDataDeleted(80002).append(deletedIds));
                                    }

                                    if (eventType == AppMessageHelper.SHOW_TIP_DIALOG_TYPE_GROUP_DELETE) {
                                        EventBus.getDefault().post(new EventDataDeleted(80003).append(deletedIds));
                                    }
                                    if (eventType == AppMessageHelper.SHOW_TIP_DIALOG_TYPE_ROOM_DELETE) {

                                        EventBus.getDefault().post(new EventDataDeleted(80004).append(deletedIds));

                                    }
                                }
                            });
                    alertMessageCenterDialog.setShowCancelView(false);
                    alertMessageCenterDialog.show();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the device, group and room delete types to their message strings. Any other type,
     * SHOW_TIP_DIALOG_TYPE_WISDOM_DELETE included, returns an empty string.
     */
    private static String getDataDeleteMsgTip(int eventType) {
        String msg="";
        switch (eventType) {
            case AppMessageHelper.SHOW_TIP_DIALOG_TYPE_DEVICE_DELETE:
                msg = App.getApp().getString(R.string.x0129);
                break;
            case AppMessageHelper.SHOW_TIP_DIALOG_TYPE_GROUP_DELETE:
                msg = App.getApp().getString(R.string.x0205);
                break;
            case AppMessageHelper.SHOW_TIP_DIALOG_TYPE_ROOM_DELETE:
                msg = App.getApp().getString(R.string.x0206);
                break;
        }
        return msg;
    }


    /**
     * Opens the app's page in the market; shows a toast if that fails.
     */
    public void launchAppDetail(Context context, String packageName, String packageTitle) {
        try {
            // A null or empty package name returns without opening anything and without a toast.
            if (TextUtils.isEmpty(packageName))
                return;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the
            // application context, start the market activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Reached when startActivity throws, for example when no installed app handles the
            // market URI. The toast formats packageTitle into the update-page string with the
            // English locale. A failure in the toast itself is only printed.
            try {
                ToastUtils.show(AppHelper.format(Locale.ENGLISH, App.getApp().getString(R.string.update_page_go_google_play), packageTitle));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }


}
