/*
 * Fans status callbacks out to registered listeners: one process-wide instance implements fourteen
 * listener interfaces from the sdk packages. Each callback looks up the list stored under its own
 * interface class and invokes the same method, with the same arguments, on each entry. Callers
 * register with addStatusListener(interfaceClass, listener) and unregister with
 * removeStatusListener, so a listener only receives callbacks of the interface it was registered
 * under. The map of copy-on-write lists is the only shared state, and each dispatch loop works on
 * a snapshot of one list. onHomeDataChanged and all room callbacks hand their loop to
 * Platform.get().execute; every other callback dispatches on the calling thread.
 */
package com.dradafen.smart.manager;

import android.os.Handler;
import android.os.Looper;

import com.dradafen.sdk.common.OnCommonListener;
import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.sdk.device.OnIRStatusListener;
import com.dradafen.sdk.home.OnHomeStatusListener;
import com.dradafen.sdk.home.group.OnGroupStatusListener;
import com.dradafen.sdk.home.member.OnMemberStatusListener;
import com.dradafen.sdk.home.room.OnRoomStatusListener;
import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.timing.OnTimingChangedListener;
import com.dradafen.sdk.user.OnDeviceOTAListener;
import com.dradafen.sdk.user.OnUserStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomTimingStatusListener;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.Platform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听管理类
 *
 */
public class ListenerManager implements OnHomeStatusListener, OnRoomStatusListener, OnUserStatusListener
        , OnTimingChangedListener, OnDeviceStatusListener, OnWisdomStatusListener, OnSigMeshStatusListener
        , OnGroupStatusListener, OnResourceStatusListener, OnMemberStatusListener
        , OnWisdomTimingStatusListener, OnDeviceOTAListener, OnIRStatusListener, OnCommonListener {

    /**
     * Log tag; in the shown code only onDeviceAdded writes with it.
     */
    private static final String TAG = "ListenerManager";

    /**
     * volatile makes the write of the fully constructed object visible to threads that read it
     * outside the synchronized block in getInstance; without it the double check could hand out a
     * reference before the constructor's field writes are seen.
     */
    private static volatile ListenerManager instance = null;

    /**
     * Keys are listener interface classes such as OnHomeStatusListener.class, and each value holds
     * the objects registered under that key. Dispatch casts every entry to the key's interface, so
     * an object stored under a class it does not implement throws ClassCastException on the first
     * matching callback, which also stops delivery to the remaining entries of that loop. The
     * outer map is a plain HashMap; only the lists are copy-on-write.
     */
    private Map<Class, CopyOnWriteArrayList<Object>> mListenerListMap;
    /**
     * Handler bound to the main thread's Looper, created once together with the singleton.
     */
    private Handler mHandler;

    /**
     * Private so the only way to obtain an instance is getInstance; the map starts empty, so every
     * dispatch method finds null until something is registered under its interface.
     */
    private ListenerManager() {
        mListenerListMap = new HashMap<>();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static ListenerManager getInstance() {
        if (instance == null) {
            synchronized (ListenerManager.class) {
                if (instance == null) {
                    instance = new ListenerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers o under classz, which should be the interface whose callbacks o wants. Example:
     * addStatusListener(OnRoomStatusListener.class, l) makes l receive the seven room callbacks
     * but nothing from OnHomeStatusListener, even if l implements both; to get both it must be
     * added once per class.
     */
    public void addStatusListener(Class classz, Object o) {
        CopyOnWriteArrayList<Object> objectList;
        // An existing list is reused so earlier registrations under the same class are kept;
        // otherwise a fresh list is created, but it is only stored in the map below once an
        // element is actually added.
        if (mListenerListMap.containsKey(classz)) {
            objectList = mListenerListMap.get(classz);
        } else {
            objectList = new CopyOnWriteArrayList<>();
        }
        // contains compares with equals, so adding the same object twice under one class leaves a
        // single entry, and it is called once per event. The null check covers a key mapped to
        // null; put here only ever stores non-null lists.
        if (objectList != null && !objectList.contains(o)) {
            objectList.add(o);
            // Re-putting an existing list stores the same reference again; for a new list this is
            // what makes it visible to the dispatch methods.
            mListenerListMap.put(classz, objectList);
        }
    }

    /**
     * Removing an object that was never registered, or from a class with no list, has no effect
     * and throws nothing. The list stays in the map even when it becomes empty, and dispatch then
     * loops over zero entries.
     */
    public void removeStatusListener(Class classz, Object o) {
        CopyOnWriteArrayList<Object> objectList;
        if (mListenerListMap.containsKey(classz)) {
            objectList = mListenerListMap.get(classz);
        } else {
            // With no entry for classz the removal runs against this throwaway list, which is
            // never stored, so the map is left unchanged.
            objectList = new CopyOnWriteArrayList<>();
        }
        if (objectList != null) {
            // Removal is by equals on the copy-on-write list; a dispatch loop already iterating
            // keeps its snapshot, so a listener removed during a callback can still receive the
            // event in progress.
            objectList.remove(o);
        }
    }


    /**
     * 监听实现开始
     *
     */
    @Override
    public void onHomeAdded(int hid, String json) {
        // Every dispatch method follows this shape: look up the list for its own interface class,
        // skip when nothing was ever registered under it, then call the matching method on each
        // entry in registration order.
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnHomeStatusListener.class);
        if (listeners != null) {
            // The for-each iterates a snapshot of the copy-on-write list, so listeners may add or
            // remove themselves inside the callback without a ConcurrentModificationException;
            // such changes take effect from the next event. An exception thrown by one listener
            // propagates to the caller and skips the listeners after it.
            for (Object o : listeners) {
                ((OnHomeStatusListener) o).onHomeAdded(hid, json);
            }
        }
    }

    @Override
    public void onHomeRemoved(int hid, String json) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnHomeStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnHomeStatusListener) o).onHomeRemoved(hid, json);
            }
        }
    }

    @Override
    public void onHomeInfoChanged(int hid, String json) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnHomeStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnHomeStatusListener) o).onHomeInfoChanged(hid, json);
            }
        }
    }

    @Override
    public void onHomeCurrentChanged(int hid) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnHomeStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnHomeStatusListener) o).onHomeCurrentChanged(hid);
            }
        }
    }

    @Override
    public void onHomeDataChanged(final int hid) {
        // Unlike the other home callbacks, delivery is handed to Platform.get().execute, so when
        // and on which thread listeners run depends on that executor rather than on the caller.
        // hid is final so the anonymous Runnable can capture it.
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                // The list is read when the Runnable runs, not when the event arrived, so a
                // listener registered or removed in between is respected for this event.
                CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnHomeStatusListener.class);
                if (listeners != null) {
                    for (Object o : listeners) {
                        ((OnHomeStatusListener) o).onHomeDataChanged(hid);
                    }
                }
            }
        });

    }

    @Override
    public void onHomeNotice(int hid, int action, String msg) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnHomeStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnHomeStatusListener) o).onHomeNotice(hid, action, msg);
            }
        }
    }

    @Override
    public void onRoomAdded(final int rid, final String json) {
        // All seven room callbacks go through Platform.get().execute the same way as
        // onHomeDataChanged: parameters are final for capture by the Runnable, and the listener
        // lookup is deferred until it runs.
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnRoomStatusListener.class);
                if (listeners != null) {
                    for (Object o : listeners) {
                        ((OnRoomStatusListener) o).onRoomAdded(rid, json);
                    }
                }
            }
        });

    }

    @Override
    public void onRoomRemoved(final int rid, final String json) {
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnRoomStatusListener.class);
                if (listeners != null) {
                    for (Object o : listeners) {
                        ((OnRoomStatusListener) o).onRoomRemoved(rid, json);
                    }
                }
            }
        });

    }

    @Override
    public void onRoomListRemoved(final List<Integer> ridList, final String json) {
        // ridList is captured by reference and the same List object is passed to every listener,
        // so a change made to it by the caller before the Runnable runs, or by an earlier
        // listener, is seen by later listeners.
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnRoomStatusListener.class);
                if (listeners != null) {
                    for (Object o : listeners) {
                        ((OnRoomStatusListener) o).onRoomListRemoved(ridList, json);
                    }
                }
            }
        });

    }

    @Override
    public void onRoomInfoChanged(final int rid, final String json) {
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnRoomStatusListener.class);
                if (listeners != null) {
                    for (Object o : listeners) {
                        ((OnRoomStatusListener) o).onRoomInfoChanged(rid, json);
                    }
                }
            }
        });

    }

    @Override
    public void onRoomDeviceChanged(final int rid) {
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnRoomStatusListener.class);
                if (listeners != null) {
                    for (Object o : listeners) {
                        ((OnRoomStatusListener) o).onRoomDeviceChanged(rid);
                    }
                }
            }
        });

    }

    @Override
    public void onRoomDeviceListChanged() {
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnRoomStatusListener.class);
                if (listeners != null) {
                    for (Object o : listeners) {
                        ((OnRoomStatusListener) o).onRoomDeviceListChanged();
                    }
                }
            }
        });

    }


    @Override
    public void onRoomSortChanged() {
        Platform.get().execute(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnRoomStatusListener.class);
                if (listeners != null) {
                    for (Object o : listeners) {
                        ((OnRoomStatusListener) o).onRoomSortChanged();
                    }
                }
            }
        });

    }

    @Override
    public void onUserInfoChanged() {
        // User callbacks dispatch inline on the calling thread, unlike the room callbacks above.
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnUserStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnUserStatusListener) o).onUserInfoChanged();
            }
        }
    }

    @Override
    public void onUserOverdue() {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnUserStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnUserStatusListener) o).onUserOverdue();
            }
        }
    }

    @Override
    public void onUserDiffLogin() {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnUserStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnUserStatusListener) o).onUserDiffLogin();
            }
        }
    }

    @Override
    public void onUserNotice(MessageNotice messageNotice){
        // The same MessageNotice instance is handed to every listener in turn.
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnUserStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnUserStatusListener) o).onUserNotice(messageNotice);
            }
        }
    }


    /**
     * The same timingList object reaches every OnTimingChangedListener; nothing here copies it per
     * listener.
     */
    @Override
    public void onTimingChanged(int did, List<Timing> timingList) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnTimingChangedListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnTimingChangedListener) o).onTimingChanged(did, timingList);
            }
        }
    }

    @Override
    public void onDeviceAdded(int did,String json) {
        // Logs only did; json is forwarded to listeners but not logged. This is the only callback
        // that logs before dispatching.
        LogUtil.d(TAG, "onDeviceAdded() called with: did = [" + did + "]");
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceStatusListener) o).onDeviceAdded(did,json);
            }
        }
    }

    @Override
    public void onDeviceRemoved(int did,String json) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceStatusListener) o).onDeviceRemoved(did,json);
            }
        }
    }

    /**
     * Same shape as the single-device callbacks, with one didList reference shared by all
     * listeners.
     */
    @Override
    public void onDeviceListRemoved(List<Integer> didList,String json) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceStatusListener) o).onDeviceListRemoved(didList,json);
            }
        }
    }

    @Override
    public void onDeviceInfoChanged(int did,String json) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceStatusListener) o).onDeviceInfoChanged(did,json);
            }
        }
    }

    @Override
    public void onDeviceStatusInform(int did) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceStatusListener) o).onDeviceStatusInform(did);
            }
        }
    }

    @Override
    public void onDeviceAttributeChanged(int did) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceStatusListener) o).onDeviceAttributeChanged(did);
            }
        }
    }

    @Override
    public void onDeviceListStatusChanged(List<Integer> didList,String json) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceStatusListener) o).onDeviceListStatusChanged(didList,json);
            }
        }
    }

    @Override
    public void onDeviceLogin(int did) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceStatusListener) o).onDeviceLogin(did);
            }
        }
    }

    @Override
    public void onDeviceOffline(int did) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceStatusListener) o).onDeviceOffline(did);
            }
        }
    }

    /**
     * The three update callbacks carry different third arguments (step, errorCode, progress) but
     * dispatch identically, forwarding the values unchanged.
     */
    @Override
    public void onDeviceUpdateSuccess(int did, int type, int step) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceStatusListener) o).onDeviceUpdateSuccess(did, type, step);
            }
        }
    }

    @Override
    public void onDeviceUpdateFail(int did, int type, int errorCode) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceStatusListener) o).onDeviceUpdateFail(did, type, errorCode);
            }
        }
    }

    @Override
    public void onDeviceUpdateRunning(int did, int type, int progress) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceStatusListener) o).onDeviceUpdateRunning(did, type, progress);
            }
        }
    }

    @Override
    public void onWisdomAdded(long wid, String msg) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnWisdomStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnWisdomStatusListener) o).onWisdomAdded(wid, msg);
            }
        }
    }

    @Override
    public void onWisdomRemoved(long wid, String msg) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnWisdomStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnWisdomStatusListener) o).onWisdomRemoved(wid, msg);
            }
        }
    }

    @Override
    public void onWisdomInfoChanged(long wid, String msg) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnWisdomStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnWisdomStatusListener) o).onWisdomInfoChanged(wid, msg);
            }
        }
    }

    @Override
    public void onWisdomChanged(long wid, String msg) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnWisdomStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnWisdomStatusListener) o).onWisdomChanged(wid, msg);
            }
        }
    }

    /**
     * params is passed as the same array to every listener, so a listener that writes into it
     * changes the bytes seen by those called after it.
     */
    @Override
    public void onMeshInform(int address, int opcode, byte[] params) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnSigMeshStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnSigMeshStatusListener) o).onMeshInform(address, opcode, params);
            }
        }
    }

    /**
     * Mesh设备已登录
     */
    @Override
    public void onMeshLogin() {
        // Like the other mesh callbacks, this reaches only objects registered under
        // OnSigMeshStatusListener.class.
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnSigMeshStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnSigMeshStatusListener) o).onMeshLogin();
            }
        }
    }

    @Override
    public void onMeshDisconnect() {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnSigMeshStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnSigMeshStatusListener) o).onMeshDisconnect();
            }
        }
    }

    /**
     * Group callbacks dispatch inline; onGroupListRemoved passes one gidList reference to every
     * listener.
     */
    @Override
    public void onGroupAdded(int gid, String msg) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnGroupStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnGroupStatusListener) o).onGroupAdded(gid, msg);
            }
        }
    }

    @Override
    public void onGroupRemoved(int gid, String msg) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnGroupStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnGroupStatusListener) o).onGroupRemoved(gid, msg);
            }
        }
    }

    @Override
    public void onGroupListRemoved(List<Integer> gidList, String msg) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnGroupStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnGroupStatusListener) o).onGroupListRemoved(gidList, msg);
            }
        }
    }

    @Override
    public void onGroupDataChanged(int gid, String msg) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnGroupStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnGroupStatusListener) o).onGroupDataChanged(gid, msg);
            }
        }
    }

    @Override
    public void onGroupSortChanged() {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnGroupStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnGroupStatusListener) o).onGroupSortChanged();
            }
        }
    }

    /**
     * serverType is forwarded unchanged to listeners registered under
     * OnResourceStatusListener.class.
     */
    @Override
    public void onMQTTConnected(int serverType) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnResourceStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnResourceStatusListener) o).onMQTTConnected(serverType);
            }
        }
    }

    @Override
    public void onMQTTDisconnect(int serverType) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnResourceStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnResourceStatusListener) o).onMQTTDisconnect(serverType);
            }
        }
    }

    /**
     * Member callbacks reach only objects registered under OnMemberStatusListener.class; an object
     * registered as an OnHomeStatusListener does not receive them even if it implements both.
     */
    @Override
    public void onMemberAdded(int mid, String json) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnMemberStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnMemberStatusListener) o).onMemberAdded(mid, json);
            }
        }
    }

    @Override
    public void onMemberRemoved(int mid, String json) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnMemberStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnMemberStatusListener) o).onMemberRemoved(mid, json);
            }
        }
    }

    @Override
    public void onMemberDataChanged(int mid, String json) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnMemberStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnMemberStatusListener) o).onMemberDataChanged(mid, json);
            }
        }
    }

    /**
     * These callbacks key on OnWisdomTimingStatusListener.class rather than
     * OnWisdomStatusListener.class, so a listener needs its own registration under this class to
     * receive them.
     */
    @Override
    public void onWisdomTimingAdded(long wid, String json) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnWisdomTimingStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnWisdomTimingStatusListener) o).onWisdomTimingAdded(wid, json);
            }
        }
    }

    @Override
    public void onWisdomTimingRemoved(long wid, String json) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnWisdomTimingStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnWisdomTimingStatusListener) o).onWisdomTimingRemoved(wid, json);
            }
        }
    }

    @Override
    public void onWisdomTimingChanged(long wid, String json) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnWisdomTimingStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnWisdomTimingStatusListener) o).onWisdomTimingChanged(wid, json);
            }
        }
    }

    /**
     * OTA callbacks key on OnDeviceOTAListener.class, separate from the onDeviceUpdate callbacks
     * under OnDeviceStatusListener.class, so a listener that wants both kinds must be registered
     * under both classes. fromSelf is forwarded unchanged.
     */
    @Override
    public void onOTAStart(int did, int moduleType, boolean fromSelf) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceOTAListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceOTAListener) o).onOTAStart(did, moduleType, fromSelf);
            }
        }
    }

    @Override
    public void onOTAProgress(int did, int moduleType, int progress, boolean fromSelf) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceOTAListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceOTAListener) o).onOTAProgress(did, moduleType, progress, fromSelf);
            }
        }
    }

    @Override
    public void onOTAOnceSuccess(int did, int moduleType, int step, boolean fromSelf) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceOTAListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceOTAListener) o).onOTAOnceSuccess(did, moduleType, step, fromSelf);
            }
        }
    }

    @Override
    public void onOTAOnceFail(int did, int moduleType, int errorCode, boolean fromSelf) {
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnDeviceOTAListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnDeviceOTAListener) o).onOTAOnceFail(did, moduleType, errorCode, fromSelf);
            }
        }
    }

    /**
     * InformIR
     *
     */

    @Override
    public void onInformIRCode(int did, int type, String irCodeJson) {
        // irCodeJson is passed on as received; no parsing happens here.
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnIRStatusListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnIRStatusListener) o).onInformIRCode(did, type, irCodeJson);
            }
        }
    }

    @Override
    public void onDeviceReason(String json, int did) {
        // The only callback that takes json before did; the arguments reach OnCommonListener
        // objects in that same order.
        CopyOnWriteArrayList<Object> listeners = mListenerListMap.get(OnCommonListener.class);
        if (listeners != null) {
            for (Object o : listeners) {
                ((OnCommonListener) o).onDeviceReason(json, did);
            }
        }
    }

}
