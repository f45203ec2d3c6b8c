/*
 * Base for interstitial-ad helpers: show(Runnable) stores an action and runs it before, instead
 * of, or after the ad, depending on the state code a subclass returns from getState. Subclasses
 * report close and failure through onAdClosed and onAdFailed, which run the stored action for the
 * close-driven states and refresh banner ads. Since runPendingAction clears the action after
 * running it, one show call runs it at most once. The static fields are shared by every instance
 * and by the nested receiver.
 */
package com.mivorio.dev811354.app926222;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase{

    public String getPlacementId() {
        return "developer_forgot_about_this_one";
    }

    private Runnable pendingAction;
    boolean autoLoad = true;
    static Context context;
    static android.support.v4.content.LocalBroadcastManager notifier;
    static AudioServiceReceiver audioReceiver;
    static AudioItem pendingAudioItem;
    static boolean waitingForAudio;

    /**
     * With RUN_BEFORE the action runs before the ad is attempted. It also runs right after the
     * attempt when attemptShow returns false or the state is RUN_IMMEDIATELY; because the action
     * is cleared after running, a RUN_BEFORE show whose attempt fails still runs it once. Returns
     * whether attemptShow reported an ad shown.
     */
    public final boolean show(Runnable runnable) {
        pendingAction = runnable;
        if (getState() == InterstitialState.RUN_BEFORE) {
            runPendingAction();
            AdBannerLoader.refresh();
        }

        boolean showing = attemptShow();
        if (!showing || getState() == InterstitialState.RUN_IMMEDIATELY) {
            runPendingAction();
            AdBannerLoader.refresh();
        }
        return showing;
    }

    /**
     * Clearing after the run stops a later close or fail callback from repeating the action.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected final void onAdClosed() {
        // Only RUN_ON_CLOSE_OR_FAIL also runs the action from onAdFailed; under RUN_ON_CLOSE a
        // failed ad leaves it stored until the next show replaces it.
        if (getState() == InterstitialState.RUN_ON_CLOSE || getState() == InterstitialState.RUN_ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdBannerLoader.refresh();
    }

    protected final void onAdFailed() {
        if (getState() == InterstitialState.RUN_ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdBannerLoader.refresh();
    }

    protected abstract boolean isAvailable();

    protected abstract boolean attemptShow();

    protected abstract boolean showAd(Activity a);

    protected abstract boolean isLoaded();

    protected abstract void load();

    protected abstract int getState();

    protected void onActivityResumed(Activity activity) {

    }

    protected void onDestroyed() {

    }

    protected void onActivityPaused(Activity activity) {

    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String state = intent.getStringExtra("");
                    AudioState.PlaybackState currentState = AudioState.PlaybackState.valueOf(state);
                    switch (currentState) {
                        case Preparing:
                            break;
                        case Paused:
                            if (waitingForAudio) {
                                pendingAudioItem = intent.getParcelableExtra("");

                                waitingForAudio = false;
                            }
                            break;
                        case Stopped:
                            break;
                        case Playing:
                            break;
                    }
                }
            }
        }
    }
}
