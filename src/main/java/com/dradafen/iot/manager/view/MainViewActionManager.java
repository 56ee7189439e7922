/*
 * Fans main-view menu actions (select all, hide, delete, move) out to registered OnMainViewAction
 * observers. Callers invoke the interface methods on the singleton. Each call is forwarded to
 * every observer in its Observable, highest index first. Observers are added and removed through
 * the register and unregister methods.
 */
package com.dradafen.iot.manager.view;

public class MainViewActionManager implements OnMainViewAction {
    /**
     * Package-private, unlike its public counterpart in DeviceViewActionManager, so only classes
     * in this package can reach the list.
     */
    Observable<OnMainViewAction> onMainViewActionObservable;
    private static volatile MainViewActionManager instance = null;

    private MainViewActionManager() {
        onMainViewActionObservable = new Observable<>();
    }

    public static MainViewActionManager getInstance() {
        if (instance == null) {
            synchronized (MainViewActionManager.class) {
                if (instance == null) {
                    instance = new MainViewActionManager();
                }
            }
        }
        return instance;
    }


    public void registerMainViewAction(OnMainViewAction onMainViewAction) {
        onMainViewActionObservable.registerObserver(onMainViewAction);
    }

    // 一定要切记取消注册
    public void unregisterMainViewAction(OnMainViewAction onMainViewAction) {
        onMainViewActionObservable.unregisterObserver(onMainViewAction);
    }


    @Override
    public void onMenuSelectAll(boolean isSelectAll) {
        // 集合从尾部往前遍历
        for (int i = onMainViewActionObservable.mObservers.size() - 1; i >= 0; i--) {
            onMainViewActionObservable.mObservers.get(i).onMenuSelectAll(isSelectAll);
        }
    }

    @Override
    public void onMenuHide() {
        // 集合从尾部往前遍历
        for (int i = onMainViewActionObservable.mObservers.size() - 1; i >= 0; i--) {
            onMainViewActionObservable.mObservers.get(i).onMenuHide();
        }
    }

    @Override
    public void onMenuDelete() {
        // 集合从尾部往前遍历
        for (int i = onMainViewActionObservable.mObservers.size() - 1; i >= 0; i--) {
            onMainViewActionObservable.mObservers.get(i).onMenuDelete();
        }
    }

    @Override
    public void onMenuMove() {
        // 集合从尾部往前遍历
        for (int i = onMainViewActionObservable.mObservers.size() - 1; i >= 0; i--) {
            onMainViewActionObservable.mObservers.get(i).onMenuMove();
        }
    }
}
