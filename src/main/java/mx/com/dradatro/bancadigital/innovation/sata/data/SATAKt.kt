/*
 * Top-level helpers that open the health web view (SaludATuAlcanceWebViewActivity) and send the
 * user back to login. launchSATA stores the origin in the intent under SataConfig.flowTriggerKey.
 * On Wi-Fi it launches at once; otherwise it waits until the user accepts a mobile data warning,
 * and SataTracker records each choice in that dialog. When the origin is
 * SataConfig.deepLinkWhatsKey, the calling activity finishes after the launch, and cancelling the
 * warning calls logOutFromDeepLink. That function runs a ProfileFetcher and then opens login from
 * the DeepLinkActivity. The JvmName annotation fixes the Java-facing class name as SATAKt.
 */
@file:JvmName("SATAKt")

package mx.com.dradatro.bancadigital.innovation.sata.data

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.profile.ProfileFetcher
import mx.com.dradatro.bancadigital.common.util.DeviceUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.deeplinks.DeepLinkActivity
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SataTracker
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SATATracker
import mx.com.dradatro.bancadigital.innovation.sata.presentation.SaludATuAlcanceWebViewActivity
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo
import mx.com.dradatro.bazdigitalmovil.R
import rx.Subscriber

fun openLoginScreen(activity: Activity)
{
    val intentLogin = Intent(activity, LoginActivity::class.java)

    // CLEAR_TASK together with NEW_TASK empties the current task, so login becomes its only screen
    // and back cannot return to the screens that were open before.
    intentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    intentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intentLogin.putExtra("HIDE_DIALOG_FINGER", true)

    activity.startActivity(intentLogin)
    activity.finish()
}

fun logOutFromDeepLink(deepLinkActivity: Activity)
{
    try
    {
        // Only a DeepLinkActivity is handled; any other activity gets no loader, no fetch and no
        // navigation.
        if (deepLinkActivity is DeepLinkActivity)
        {
            deepLinkActivity.initLoader()

            // The success and error callbacks both hide the loader and open login, so the user
            // reaches login whether or not the fetch succeeds; the activity finishes only in
            // onCompleted.
            ProfileFetcher(SessionDataRepositoryImpl()).execute(object : Subscriber<OperationInfo>()
            {
                override fun onNext(logOutResponse: OperationInfo)
                {
                    deepLinkActivity.hideLoader()
                    deepLinkActivity.openLogin()
                }

                override fun onError(e: Throwable)
                {
                    deepLinkActivity.hideLoader()
                    deepLinkActivity.openLogin()
                }

                override fun onCompleted()
                {
                    deepLinkActivity.finish()
                }
            })
        }
    }
    catch (e: ClassCastException)
    {
        deepLinkActivity.finish()
    }
    catch (e: Exception)
    {
        deepLinkActivity.finish()
    }
}

fun launchSATA(activity: Activity, origin: String)
{
    val intent = Intent(activity, SaludATuAlcanceWebViewActivity::class.java)
    val bundle = Bundle()

    // Only the two known origins are written under flowTriggerKey; any other origin, for example
    // "x", sends an empty bundle with no flow trigger extra.
    when (origin)
    {
        SataConfig.fromProductsKey ->
        {
            bundle.putString(SataConfig.flowTriggerKey, SataConfig.fromProductsKey)
        }
        SataConfig.deepLinkWhatsKey ->
        {
            bundle.putString(SataConfig.flowTriggerKey, SataConfig.deepLinkWhatsKey)
        }
    }
    intent.apply { putExtras(bundle) }

    // The Wi-Fi path and the dialog's accept button share this lambda, so both launch the same
    // way; for the deep link origin the caller finishes after starting the web view, so back does
    // not return to it.
    val launchSata: () -> Unit = {
        activity.startActivity(intent)
        if (origin == SataConfig.deepLinkWhatsKey) {
            activity.finish()
        }
    }

    if (DeviceUtils.isWifiConnected(activity))
    {
        launchSata()
    }
    else
    {
        // Off Wi-Fi, the warning is tracked first and the web view waits for the user's choice in
        // the dialog.
        SataTracker(activity).trackSATAEvent(SATATracker.SATAEVENT.ALERT_PRODUCTS_MOBILE_DATA_WARNING)
        Utils.showAlertDialog(
            activity,
            activity.getString(R.string.app_name),
            activity.getString(R.string.sata_alert_message_warn_data),
            activity.getString(R.string.btn_accept),
            DialogInterface.OnClickListener { di, i ->
                SataTracker(activity).trackSATAEvent(SATATracker.SATAEVENT.ALERT_PRODUCTS_BUTTON_OK)
                launchSata()
            },
            activity.getString(R.string.btn_cancel),
            DialogInterface.OnClickListener { di, i ->
                SataTracker(activity).trackSATAEvent(SATATracker.SATAEVENT.ALERT_PRODUCTS_BUTTON_CANCEL)
                // Cancelling from the deep link origin also runs the deep link logout; from the
                // products origin the dialog only closes and the user stays on the current screen.
                if (origin == SataConfig.deepLinkWhatsKey) {
                    logOutFromDeepLink(activity)
                }
                di.dismiss()
            },
            DialogInterface.OnCancelListener { }
        )
    }
}
