package mx.com.dradatro.bancadigital.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity in front and the one that was in front before it, so a screen opened on
 * top (such as Appearance) can restart the screen it was opened from. Activities are held weakly.
 */
public class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {

    private WeakReference<Activity> current = new WeakReference<>(null);
    private WeakReference<Activity> before = new WeakReference<>(null);

    /** The activity in front, or null when none is. */
    public Activity getCurrentActivity() {
        return current.get();
    }

    /** The activity that was in front before the current one, or null when there was none. */
    public Activity getBeforeActivity() {
        return before.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Activity front = current.get();
        if (front != activity) {
            before = new WeakReference<>(front);
            current = new WeakReference<>(activity);
        }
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
        if (before.get() == activity) {
            before = new WeakReference<>(null);
        }
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
