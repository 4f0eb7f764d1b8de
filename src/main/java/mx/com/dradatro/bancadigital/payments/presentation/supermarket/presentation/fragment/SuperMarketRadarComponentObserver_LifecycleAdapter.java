/*
 * Routes lifecycle events from a LifecycleOwner to the matching no-argument method on a
 * SuperMarketRadarComponentObserver, one event to one method. The lifecycle library calls
 * callMethods once per event. When a MethodCallsLogger is passed, each call first asks it for
 * approval under the method name, so the logger can stop the same observer method from running
 * twice for one event.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.presentation.fragment;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SuperMarketRadarComponentObserver_LifecycleAdapter implements GeneratedAdapter {
  /**
   * Set once by the constructor; every dispatch below goes to this one instance.
   */
  final SuperMarketRadarComponentObserver observer;

  SuperMarketRadarComponentObserver_LifecycleAdapter(SuperMarketRadarComponentObserver observer) {
    this.observer = observer;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasCachedMethods,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // With hasCachedMethods true, the method returns before any branch runs, so nothing is
    // invoked.
    if (hasCachedMethods) return;
    // Each branch returns after its check, so at most one observer method runs per call; an event
    // that matches none of the six branches, such as ON_ANY, invokes nothing.
    if (event == Lifecycle.Event.ON_CREATE) {
      // A null logger skips approval; otherwise the call runs only if approveCall returns true for
      // this name and call type 1.
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        observer.onCreate();
      }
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
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        observer.onDestroy();
      }
      return;
    }
  }
}
