/*
 * Tracks the most recently created or resumed activity through application lifecycle callbacks.
 * register must run before getCurrentActivity can return anything. The activity is held through a
 * weak reference, so tracking it never keeps a finished activity alive.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the host's activities through their lifecycle callbacks and knows the current one.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {

    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();

    /**
     * Starts empty, so getCurrentActivity returns null until an activity is created or resumed
     * after register.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);
    private Application application;

    public static UnionActivityUtils getInstance() {
        return INSTANCE;
    }

    public void register(Application app) {
        // Registering again, with the same or another application, first removes the earlier
        // registration so each callback never arrives twice.
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The last activity created or resumed, or null once it is destroyed.
     */
    public Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one. Destroying an older activity
        // in the back stack keeps the current one.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
