// Stand-in for the Unity Ads SDK (not served here): no network, no ad UI.
// Both the old (IUnityAdsListener) and the new (load/show listener) APIs share one set of ready
// placements. Static state persists across tests in one Robolectric sandbox; see resetForTest.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED, INVALID_ARGUMENT }

    public enum UnityAdsInitializationError { INVALID_ARGUMENT }

    public enum UnityAdsLoadError { INVALID_ARGUMENT, NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    private static final Set<String> readyPlacements = new LinkedHashSet<String>();
    // Placements asked about through isReady while not ready; the old-API initialize makes them ready.
    private static final Set<String> queriedPlacements = new LinkedHashSet<String>();
    private static IUnityAdsListener oldListener;
    private static Integer nextLoadFailure;

    private UnityAds() {
    }

    // Test hook (stand-in only): the next load fails once. New API: UnityAds.load reports
    // onUnityAdsFailedToLoad(placement, NO_FILL, message). Old API: initialize reports
    // onUnityAdsError(INITIALIZE_FAILED, message) and makes nothing ready. The code goes in the message.
    public static synchronized void failNextLoad(int code) {
        nextLoadFailure = code;
    }

    // Test hook (stand-in only): forgets ready/queried placements, the old listener and failNextLoad.
    public static synchronized void resetForTest() {
        readyPlacements.clear();
        queriedPlacements.clear();
        oldListener = null;
        nextLoadFailure = null;
    }

    private static synchronized Integer takeNextLoadFailure() {
        Integer code = nextLoadFailure;
        nextLoadFailure = null;
        return code;
    }

    // ---- Old API ----

    // Records the listener (replacing any earlier one). Then, since the stand-in has no placement
    // list, every placement previously queried through isReady (AdManager calls isReady right
    // before initialize) becomes ready, each reported through onUnityAdsReady on the main looper.
    // An empty game id reports onUnityAdsError(INVALID_ARGUMENT) instead.
    public static void initialize(Activity activity, String gameId, final IUnityAdsListener listener,
            boolean testMode) {
        final String[] placements;
        final Integer failure;
        synchronized (UnityAds.class) {
            oldListener = listener;
            failure = takeNextLoadFailure();
            placements = queriedPlacements.toArray(new String[0]);
            queriedPlacements.clear();
        }
        if (failure != null || gameId == null || gameId.isEmpty()) {
            final UnityAdsError error = failure != null ? UnityAdsError.INITIALIZE_FAILED : UnityAdsError.INVALID_ARGUMENT;
            final String message = failure != null ? "Stand-in load failure (code " + failure + ")."
                    : "Invalid game id: it is empty.";
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUnityAdsError(error, message);
                    }
                }
            });
            return;
        }
        for (final String placementId : placements) {
            post(new Runnable() {
                @Override
                public void run() {
                    synchronized (UnityAds.class) {
                        readyPlacements.add(placementId);
                    }
                    if (listener != null) {
                        listener.onUnityAdsReady(placementId);
                    }
                }
            });
        }
    }

    // True once the placement is ready (old initialize or new load) and until it is shown.
    public static synchronized boolean isReady(String placementId) {
        if (placementId == null || placementId.isEmpty()) {
            return false;
        }
        if (readyPlacements.contains(placementId)) {
            return true;
        }
        queriedPlacements.add(placementId);
        return false;
    }

    // A ready placement: onUnityAdsStart then onUnityAdsFinish(COMPLETED) on the current old
    // listener. A placement that is not ready: nothing.
    public static void show(Activity activity, final String placementId) {
        synchronized (UnityAds.class) {
            if (placementId == null || !readyPlacements.remove(placementId)) {
                return;
            }
        }
        final IUnityAdsListener listener = oldListener;
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsStart(placementId);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }

    // ---- New API ----

    public static void initialize(Context context, final String gameId, boolean testMode,
            final IUnityAdsInitializationListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (gameId == null || gameId.isEmpty()) {
                    listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT,
                            "Invalid game id: it is empty.");
                } else {
                    listener.onInitializationComplete();
                }
            }
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        final Integer failure = takeNextLoadFailure();
        post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    notifyLoadFailure(UnityAdsLoadError.NO_FILL, "Stand-in load failure (code " + failure + ").");
                } else if (placementId == null || placementId.isEmpty()) {
                    notifyLoadFailure(UnityAdsLoadError.INVALID_ARGUMENT, "Invalid placement id: it is empty.");
                } else {
                    synchronized (UnityAds.class) {
                        readyPlacements.add(placementId);
                    }
                    if (listener != null) {
                        listener.onUnityAdsAdLoaded(placementId);
                    }
                }
            }

            private void notifyLoadFailure(UnityAdsLoadError error, String message) {
                if (listener != null) {
                    listener.onUnityAdsFailedToLoad(placementId, error, message);
                }
            }
        });
    }

    // A loaded placement: onUnityAdsShowStart then onUnityAdsShowComplete(COMPLETED).
    // Otherwise: onUnityAdsShowFailure(NOT_READY).
    public static void show(Activity activity, final String placementId, UnityAdsShowOptions showOptions,
            final IUnityAdsShowListener listener) {
        final boolean ready;
        synchronized (UnityAds.class) {
            ready = placementId != null && readyPlacements.remove(placementId);
        }
        if (listener == null) {
            return;
        }
        if (!ready) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY,
                            "Placement " + placementId + " is not ready to be shown.");
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsShowStart(placementId);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
