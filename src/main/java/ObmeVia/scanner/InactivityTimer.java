/*
 * Runs a timeout action five minutes after each restart, but only while the latest battery
 * broadcast reported EXTRA_PLUGGED of zero or less. start registers a receiver for
 * ACTION_BATTERY_CHANGED and restarts the timer. The receiver posts each plug reading to the
 * handler, where setPlugged stores it and restarts the timer while the receiver is registered.
 * stopTimer cancels pending work and unregisters.
 */
package ObmeVia.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;

/**
 * Finishes an activity after a period of inactivity if the device is on battery power.
 */
public final class InactivityTimer {

  private final Context context;
  private Handler handler;
  private boolean onCharger;
  private final BroadcastReceiver batteryReceiver;
  private boolean registered = false;
  private Runnable timeoutAction;

  public InactivityTimer(Context context, Runnable timeoutAction) {
    this.context = context;
    this.timeoutAction = timeoutAction;
    batteryReceiver = new BatteryReceiver();
    handler = new Handler();
  }

  /** Starts or restarts the timer. */
  public void restartTimer() {
    cancelTimer();
    // onCharger is true only after a broadcast with EXTRA_PLUGGED of zero or less, or with the
    // extra missing (read as -1). Before the first broadcast it is false and nothing is scheduled.
    if (onCharger) {
      handler.postDelayed(timeoutAction, 300000L);
    }
  }

  /** Stops the timer and to make sure it doesn't finish. */
  public void stopTimer() {
    cancelTimer();
    unregisterBatteryReceiver();
  }

  public void start() {
    registerBatteryReceiver();
    restartTimer();
  }

  private void cancelTimer() {
    // Removing every callback on this shared handler also drops any setPlugged runnable the
    // receiver has queued but not yet run.
    handler.removeCallbacksAndMessages(null);
  }

  private void setPlugged(boolean val) {
    onCharger = val;
    if (registered) {
      restartTimer();
    }
  }

  private void registerBatteryReceiver() {
    if (!registered) {
      context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
      registered = true;
    }
  }

  private void unregisterBatteryReceiver() {
    if (registered) {
      context.unregisterReceiver(batteryReceiver);
      registered = false;
    }
  }

  private final class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ignored, final Intent intent) {
      String action = intent.getAction();
      if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
        final boolean isOnPower = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
        handler.post(new Runnable() {
          @Override
          public void run() {
            setPlugged(isOnPower);
          }
        });
      }
    }
  }
}
