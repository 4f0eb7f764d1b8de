/*
 * Tracks the foreground activity for the whole app and ties two behaviors to its resume/pause
 * cycle. The first is a connectivity watcher that shows a bottom error bar inside a non-cancelable
 * dialog while offline. The second is a 180-second inactivity timer that ends the session. On
 * resume the class records the activity, subscribes to network changes and cancels the timer; on
 * pause it drops the subscription, hides network messages and starts the timer unless the activity
 * is excluded. When the timer fires it clears session state and posts a notification, and the next
 * resume opens LoginActivity in a cleared task.
 */
package mx.com.dradatro.bancadigital.application;

import com.github.pwittchen.reactivenetwork.library.Connectivity;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import java.util.concurrent.TimeUnit;

import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.SessionExpiredDialog;
import mx.com.dradatro.bancadigital.common.util.TimeSession;
import mx.com.dradatro.bancadigital.dontgostore.DontGoStoreActivity;
import mx.com.dradatro.bancadigital.dontgostore.LivenessActivity;
import mx.com.dradatro.bancadigital.landing.presentation.view.LandingActivity;
import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity;
import mx.com.dradatro.bancadigital.login.presentation.view.MigrationAppActivity;
import mx.com.dradatro.bancadigital.n4remote.AperturaN4Remota;
import mx.com.dradatro.bancadigital.qualification.presentation.ui.activities.QualificationActivity;
import mx.com.dradatro.bancadigital.signup.SignUpActivity;
import mx.com.dradatro.bancadigital.signup.presentation.ActivityOnBoardingPage;
import mx.com.dradatro.bancadigital.trustcredit.SocialProgramActivity;
import mx.com.dradatro.bancadigital.virtualasistant.videollamadaflotante.VideoCallServiceController;
import mx.com.dradatro.bazdigitalmovil.R;

import rx.Subscription;

public class SessionTimeoutLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  private static final String TAG = SessionTimeoutLifecycleCallbacks.class.getCanonicalName();

  /**
   * Holds the snackbar's view inside a dialog placed at the bottom of the window. It is replaced
   * each time the offline error is shown and dismissed when the connection returns or the activity
   * pauses.
   */
  Dialog networkDialog;
  private Subscription connectivitySubscription;
  private Snackbar networkSnackbar;
  private Subscription inactivityTimer;
  /**
   * Set by the timeout handler and cleared by the next onActivityResumed, which then opens the
   * login screen. It is the only link between the timer firing and that redirect.
   */
  private boolean sessionExpired;

  /**
   * Both fields are written only in onActivityResumed. currentActivity is also the context for the
   * network, timer and notification code, so it stays null until the first resume.
   */
  public Activity currentActivity;
  public Activity previousActivity;

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    if (activity instanceof FragmentActivity) {
      ((FragmentActivity) activity).getSupportFragmentManager();
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
    // Runs before currentActivity is overwritten, so it records the activity that was in front
    // before this resume. For example, going from A to B stores A. If the outgoing activity is a
    // SessionExpiredDialog it is not recorded, and previousActivity keeps its older value.
    if(currentActivity!=previousActivity && !(currentActivity instanceof SessionExpiredDialog)) {
      previousActivity = currentActivity;
    }
    currentActivity=activity;
    // Each resume opens a new connectivity subscription, and the matching unsubscribe is in
    // onActivityPaused. Resume and pause must stay paired, or an earlier subscription is
    // overwritten without being cancelled.
    subscribeToNetworkStatus();
    // Cancels the timer started on the last pause, so the session expires only if no activity
    // resumes within 180 seconds of one pausing.
    stopInactivityTimer();
    // Re-enables the TimeSession dialog, which startInactivityTimer turns off whenever it starts a
    // timer.
    TimeSession.INSTANCE.setDialogEnabled(true);
    // A true flag means the timer fired while no activity was resumed. The three flags clear the
    // existing task and start LoginActivity as a new task, so the expired screens are not left
    // behind it.
    if (sessionExpired) {
      sessionExpired = false;
      Context context = currentActivity.getApplicationContext();
      Intent intent = new Intent(context, LoginActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    // The null check covers a pause with no earlier resume. Unsubscribing keeps later connectivity
    // changes from drawing an error over an activity that is no longer in front.
    if (connectivitySubscription != null && !connectivitySubscription.isUnsubscribed()) {
      connectivitySubscription.unsubscribe();
    }
    dismissNetworkMessages();
    startInactivityTimer();
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  // -------------------------------------------------------------------------------------------- //
  //                                         NETWORK STATUS                                       //
  // -------------------------------------------------------------------------------------------- //

  private void dismissNetworkMessages() {
    if (networkSnackbar != null && networkSnackbar.isShown()) {
      networkSnackbar.dismiss();
    }
    if (networkDialog != null && networkDialog.isShowing()) {
      networkDialog.dismiss();
    }
  }

  private void subscribeToNetworkStatus() {
    // Uses currentActivity as the context, so it must be assigned before this call. Updates are
    // delivered on the main thread because the handler creates and dismisses views.
    connectivitySubscription = ReactiveNetwork.observeNetworkConnectivity(currentActivity)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(this::onConnectivityChanged);
  }

  // Activities whose label contains this text never start the inactivity timer
  private boolean isExcludedByLabel() {
    boolean excluded = false;
    try {
      // nonLocalizedLabel is set only when the manifest label is a literal string rather than a
      // resource, so an activity with a resource label is never excluded here.
      PackageManager packageManager = currentActivity.getPackageManager();
      ActivityInfo activityInfo = packageManager.getActivityInfo(currentActivity.getComponentName(), 0);
      String name = (String) activityInfo.nonLocalizedLabel;
      if (name != null) {
        excluded = name.contains("Elektra");
      }
    } catch (PackageManager.NameNotFoundException e) {
      // When the component is not found, the method still returns false, so the timer starts for
      // that activity.
      e.printStackTrace();
    }
    return excluded;
  }

  private void onConnectivityChanged(Connectivity status) {
    AppLogger.logWarning(TAG, "Connection status = " + status.getState().name());
    // Any state other than CONNECTED, such as CONNECTING or DISCONNECTED, shows the error message.
    if (status.getState() == NetworkInfo.State.CONNECTED) {
      dismissNetworkMessages();
    } else {
      showNetworkErrorMessage();
    }
  }

  // -------------------------------------------------------------------------------------------- //
  //                                      INACTIVITY TIMEOUT                                      //
  // -------------------------------------------------------------------------------------------- //

  private void onInactivityTimeout(Long tik) {
    // Set first so the next resume redirects to login, since this handler does not navigate by
    // itself.
    sessionExpired = true;

    // currentActivity is still the activity that was paused when the timer started; only its
    // application context is used from here on.
    Context context = currentActivity.getApplicationContext();
    BadApplication.setUpdateRequired(false);
    ILocationObject.INSTANCE.reset();
    TimeSession.INSTANCE.cancelScopes();
    showSessionExpiredNotification(context);
    stopInactivityTimer();
  }

  private void sendNetworkOffBroadcast() {
    // Sent only while AperturaN4Remota is in front, as a local broadcast with STATUS_NETWORK in
    // its extras for receivers listening on this action.
    Intent intent = new Intent("n4remote-event-network");
    intent.putExtra("STATUS_NETWORK", "NETWOK_OFF");
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(currentActivity.getApplicationContext()).sendBroadcast(intent);
  }

  private void showSessionExpiredNotification(Context context) {
    // Records the logout analytics event before the notification is built.
    BadApplication.requestManagerFrom(BadApplication.getAppContext())
        .sendEvent(TipoFlujo.LOGOUT_APP,OrigenFlujo.ORIGEN_VACIO, EventoAppsFlyer.LOGOUT_APP);
    String title = context.getString(R.string.session_expired_title);
    String msg = context.getString(R.string.message_inactivity_session_end);
    String channelId = context.getString(R.string.message_inactivity_session_end_channel_id);
    String channelName = context.getString(R.string.message_inactivity_session_end_name);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
        .setSmallIcon(R.drawable.ic_icon_baz)
        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_icon_baz_push))
        .setContentTitle(title)
        .setContentText(msg)
        .setAutoCancel(true)
        .setChannelId(channelId);

    Intent notifyIntent = new Intent(context, LandingActivity.class);
    notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addNextIntent(notifyIntent);
    // Request code 0 with FLAG_UPDATE_CURRENT makes repeated timeouts reuse one PendingIntent,
    // updating it instead of adding another.
    PendingIntent pendingIntent = stackBuilder.getPendingIntent(
            0,
            PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setContentIntent(pendingIntent);
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Notification channels exist only from API 26. Creating a channel whose id already exists
    // keeps it and updates only its name and description, so this can run on every timeout.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      NotificationChannel channel =
          new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
      channel.setDescription(channelName);
      manager.createNotificationChannel(channel);
    }
    // The fixed id 0 means a later timeout replaces the earlier notification instead of stacking a
    // second one.
    manager.notify(0, builder.build());
    // Any running video call is ended as part of the timeout.
    VideoCallServiceController.Companion.stopCall(context);
  }

  private void showNetworkErrorMessage() {
    View rootView = currentActivity.findViewById(android.R.id.content);
    networkSnackbar = Snackbar.make(
            rootView,
            R.string.message_unavailable_network_connection,
            Snackbar.LENGTH_INDEFINITE
        );

    // The SALIR action, which opens LoginActivity, is offered only on screens other than
    // LoginActivity and LandingActivity.
    if (!(currentActivity instanceof LoginActivity)
        && !(currentActivity instanceof LandingActivity)) {
      networkSnackbar.setAction("SALIR", view -> {
        Intent intent = new Intent(BadApplication.getAppContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BadApplication.getAppContext().startActivity(intent);
      });
    }

    // Instead of calling show on the snackbar, this code moves its view into a dialog. That places
    // the message in its own window at the bottom of the screen.
    ViewGroup snackbarView = (ViewGroup) networkSnackbar.getView();
    snackbarView.setBackgroundColor(ContextCompat.getColor(currentActivity, R.color.sds_color_system_error1));

    networkSnackbar.setActionTextColor(ContextCompat.getColor(currentActivity, R.color.sds_color_background3));

    // Dismisses a dialog left from an earlier disconnect, so a second non-connected state does not
    // stack two error dialogs.
    if (networkDialog != null && networkDialog.isShowing()) {
      networkDialog.dismiss();
    }
    networkDialog = new Dialog(currentActivity, R.style.BlockAppDialog);
    networkDialog.setContentView(snackbarView);
    networkDialog.setCancelable(false);
    networkDialog.getWindow().setGravity(Gravity.BOTTOM);

    // Showing a dialog on a finishing or destroyed activity fails for lack of a valid window. In
    // that case the dialog is built but not shown.
    if (!currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
      networkDialog.show();
    }

    if (currentActivity instanceof AperturaN4Remota) {
      sendNetworkOffBroadcast();
    }
  }

  // -------------------------------------------------------------------------------------------- //
  //                                        INACTIVITY TIMER                                      //
  // -------------------------------------------------------------------------------------------- //

  private void startInactivityTimer() {
    // The branch is intentionally empty: these login, landing, sign-up and onboarding screens
    // never start the timer. isExcludedByLabel is checked last, only when no listed class matches.
    if (currentActivity instanceof LandingActivity
        || currentActivity instanceof LoginActivity
        || currentActivity instanceof SignUpActivity
        || currentActivity instanceof MigrationAppActivity
        || currentActivity instanceof QualificationActivity
        || currentActivity instanceof DontGoStoreActivity
        || currentActivity instanceof LivenessActivity
        || currentActivity instanceof SocialProgramActivity
        || currentActivity instanceof ActivityOnBoardingPage
        || isExcludedByLabel()) {

    } else {
      AppLogger.logWarning(TAG, "START INACTIVITY TIMER");
      // Disables the TimeSession dialog while this timer runs; the next resume turns it back on.
      TimeSession.INSTANCE.setDialogEnabled(false);
      // interval(180 s).first() emits a single value 0 after 180 seconds, then completes. That one
      // tick calls onInactivityTimeout on the main thread.
      inactivityTimer = rx.Observable.interval(180L, TimeUnit.SECONDS)
          .first()
          .subscribeOn(rx.schedulers.Schedulers.computation())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(this::onInactivityTimeout);
    }
  }

  private void stopInactivityTimer() {
    AppLogger.logWarning(TAG, "STOP INACTIVITY TIMER");
    // The null and isUnsubscribed checks let this run on every resume and after a timeout, whether
    // or not a timer was started.
    if (inactivityTimer != null && !inactivityTimer.isUnsubscribed()) {
      inactivityTimer.unsubscribe();
    }
  }
}
