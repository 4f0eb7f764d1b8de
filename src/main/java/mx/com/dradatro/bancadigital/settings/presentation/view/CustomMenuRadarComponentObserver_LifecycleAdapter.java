/*
 * Forwards each lifecycle event to the matching no-argument method on the wrapped observer, such
 * as ON_PAUSE to onPause. Nothing runs when skip is true. When a logger is given, each call also
 * needs approveCall to return true for that method name.
 */
package mx.com.dradatro.bancadigital.settings.presentation.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CustomMenuRadarComponentObserver_LifecycleAdapter implements GeneratedAdapter {
    /**
     * Final and set only in the constructor, so every event goes to the same observer.
     */
    final CustomMenuRadarComponentObserver observer;

    CustomMenuRadarComponentObserver_LifecycleAdapter(CustomMenuRadarComponentObserver observer) {
        this.observer = observer;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean skip, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Checked before any event test, so a skipped call reaches no observer method, whatever
        // the event.
        if (skip) return;
        if (event == Lifecycle.Event.ON_CREATE) {
            // A null logger lets the call through directly; otherwise approveCall decides, and a
            // false result drops the call silently.
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                observer.onCreate();
            }
            // Returning after each match means at most one observer method runs per callMethods
            // call.
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                observer.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                observer.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                observer.onPause();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                observer.onStop();
            }
            return;
        }
        // Any other event, such as ON_ANY, matches none of these checks and calls nothing.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                observer.onDestroy();
            }
            return;
        }
    }
}
