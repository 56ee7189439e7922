// Stand-in for the Telink SIG mesh SDK's MeshManager (not served by any registry here): keeps the
// application context, the event listeners by type (events are handed to them synchronously on
// the caller's thread) and a main-thread handler for the app's offline checks.
package com.telink.sig.mesh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.lib.MeshLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeshManager {
    private static final MeshManager INSTANCE = new MeshManager();

    private final Map<String, List<EventListener<String>>> listeners = new HashMap<>();
    private final MeshLib meshLib = new MeshLib();
    private Context context;
    private Handler offlineCheckHandler;

    private MeshManager() {
    }

    public static MeshManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * The MeshLib handed out here is an empty class with nothing to call, whereas the SDK's
     * MeshLib wraps its native mesh library.
     */
    public MeshLib getMeshLib() {
        return meshLib;
    }

    public synchronized Handler getOfflineCheckHandler() {
        if (offlineCheckHandler == null) {
            offlineCheckHandler = new Handler(Looper.getMainLooper());
        }
        return offlineCheckHandler;
    }

    public synchronized void addEventListener(String type, EventListener<String> listener) {
        List<EventListener<String>> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeEventListener(EventListener<String> listener) {
        for (List<EventListener<String>> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public synchronized void removeEventListener(String type, EventListener<String> listener) {
        List<EventListener<String>> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public synchronized void removeEventListeners() {
        listeners.clear();
    }

    public void dispatchEvent(Event<String> event) {
        List<EventListener<String>> copy;
        synchronized (this) {
            List<EventListener<String>> list = listeners.get(event.getType());
            if (list == null) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        for (EventListener<String> listener : copy) {
            listener.performed(event);
        }
    }
}
