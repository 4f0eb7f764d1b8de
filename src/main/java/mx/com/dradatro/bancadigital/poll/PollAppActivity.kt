/*
 * Hosts a poll screen: onCreate copies the launching intent's poll extras into a PollFragment's
 * arguments and shows it. The fragment then reports back through onResult or onClose from
 * PollListener. Both paths read the same intent extras again to log analytics, cancel the
 * notification whose id is in the ID_PUSH extra, and show a dialog with cancelable set to false
 * whose callbacks end the activity. onClose first waits for a non-null user from
 * LogInGatewayImpl's login stream before showing the thank-you dialog, so nothing is shown while
 * that stream yields no user.
 */
package mx.com.dradatro.bancadigital.poll

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import com.appsflyer.AppsFlyerLib
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.poll2.PollFragment
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showDialog
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.poll.data.analytics.PollAnalyticsTracker
import mx.com.dradatro.bancadigital.poll.data.analytics.PollTracker.PollTrackerEvent
import mx.com.dradatro.bancadigital.poll.data.analytics.blocking.BlockingPollTracker
import mx.com.dradatro.bancadigital.poll.data.analytics.blocking.BlockingPollTracker as PollTrackerBlocking
import mx.com.dradatro.bancadigital.poll.data.analytics.blocking.PollTrackerBlockingEvent
import mx.com.dradatro.bazdigitalmovil.R

class PollAppActivity : AppCompatActivity(), PollFragment.PollListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppsFlyerLib.getInstance().sendPushNotificationData(this)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)

        Utils.setStatusBarColor(this, R.color.green_dropdown_open, 0)

        // Logs blocking step 0 only when RESPONSE is exactly "PUSH_PRESSED". The null and empty
        // checks are already implied by the equality test, so a missing or different value just
        // skips the log.
        if (intent.getStringExtra("RESPONSE") != null &&
            intent.getStringExtra("RESPONSE")!!.isNotEmpty() &&
            intent.getStringExtra("RESPONSE") == "PUSH_PRESSED") {
            // A missing ID_PUSH_FIREBASE extra falls back to 0, so the id is logged as "0".
            val idPush: String = intent.getIntExtra("ID_PUSH_FIREBASE", 0).toString()
            val idEncuesta: String? = intent.getStringExtra("ID_POLL")
            val trackerBlocking: PollTrackerBlocking =
                BlockingPollTracker(this)
            trackerBlocking
                .trackEvent(
                    PollTrackerBlockingEvent.POLL_BLOCKING_0,
                    idPush,
                    idEncuesta
                )
        }
        // Every extra is forwarded unchanged. An absent string extra reaches the fragment as a
        // null entry, and an absent push id arrives as 0.
        val fragment: Fragment = PollFragment.newInstance()
        val bundle = Bundle()
        bundle.putString(
            "QUESTION",
            intent.getStringExtra("QUESTION")
        )
        bundle.putString(
            "TITLE_QUESTION",
            intent.getStringExtra("TITLE_QUESTION")
        )
        bundle.putString(
            "ID_MESSAGE_USER",
            intent.getStringExtra("ID_MESSAGE_USER")
        )
        bundle.putString(
            "ID_POLL",
            intent.getStringExtra("ID_POLL")
        )
        bundle.putString(
            "RESPONSE",
            intent.getStringExtra("RESPONSE")
        )
        bundle.putInt(
            "ID_PUSH_FIREBASE",
            intent.getIntExtra("ID_PUSH_FIREBASE", 0)
        )
        fragment.arguments = bundle

        // Replaces whatever is in root_layout and adds no back-stack entry, so a back press leaves
        // the activity rather than removing the fragment.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.root_layout, fragment, PollFragment.getTag())
            .commit()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Called by the fragment with the message and folio to display. This path logs blocking steps
     * 6 and 7, not the POLL_APP_TAG events used on the onClose path.
     */
    override fun onResult(message: String, folio: String) {
        // Cancels using the ID_PUSH extra, which is a different key from the ID_PUSH_FIREBASE
        // value used for logging; with no extra, id 0 is cancelled.
        NotificationManagerCompat.from(BadApplication.getAppContext())
            .cancel(intent.getIntExtra("ID_PUSH", 0))

        val trackerBlocking =
            BlockingPollTracker(this)
        trackerBlocking.trackEvent(
            PollTrackerBlockingEvent.POLL_BLOCKING_6,
            intent.getIntExtra("ID_PUSH_FIREBASE", 0).toString(),
            intent.getStringExtra("ID_POLL")
        )

        // The cancel button title is empty and cancelable is false. Every callback below dismisses
        // and finishes, so the activity ends whichever one the dialog invokes.
        Utils.showDialog(
            supportFragmentManager, true,
            getString(R.string.title_blocking_change_device),
            message,
            textFolio = folio,
            success = true,
            titleDoneButton = getString(R.string.lbl_btn_success_custom_op),
            cancelable = false,
            titleCancelButton = "",
            callback = object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    finish()
                }
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
                // Only this callback also logs blocking step 7. Its dialog parameter is nullable,
                // and the !! throws if it is null.
                override fun onStart(dialog: Dialog?) {
                    val trackerBlocking =
                        BlockingPollTracker(this@PollAppActivity)
                    trackerBlocking.trackEvent(
                        PollTrackerBlockingEvent.POLL_BLOCKING_7,
                        intent.getIntExtra("ID_PUSH_FIREBASE", 0).toString(),
                        intent.getStringExtra("ID_POLL")
                    )
                    dialog!!.dismiss()
                    finish()
                }
            }
        )
    }

    /**
     * The greeting is built only when the login stream emits a non-null user; null emissions are
     * skipped, and each further non-null emission shows another thank-you dialog.
     */
    override fun onClose() {
        var message = ""
        LogInGatewayImpl()
            .observeLogIn()
            .subscribe {
                it?.let { user ->
                    val name = AppUtils.translateNomina(user.nombre)
                    message = "¡Gracias por responder, $name!"
                    showThankYou(message)
                }
            }
    }

    /**
     * Despite its name, nameUser receives the whole greeting from onClose and becomes the dialog
     * title.
     */
    fun showThankYou(nameUser: String) {
        val tracker =
            PollAnalyticsTracker(this)
        // Logs thank-you step 7. The poll id is mapped to "" when absent or empty, because
        // trackEvent takes a non-null String.
        tracker.trackEvent(
            PollTrackerEvent.POLL_APP_TAG_7,
            intent.getIntExtra("ID_PUSH_FIREBASE", 0).toString(),
            when  {
                (intent.getStringExtra("ID_POLL").isNullOrEmpty().not()) -> { intent.getStringExtra("ID_POLL")!! }
                else -> { "" }
            }
        )
        // This is the same ID_PUSH cancellation as in onResult, with a default of 0.
        NotificationManagerCompat.from(BadApplication.getAppContext())
            .cancel(intent.getIntExtra("ID_PUSH", 0))
        Utils.showDialog(
            supportFragmentManager,
            true,
            success = true,
            title = nameUser,
            message = "Con tu opinión podemos seguir mejorando.",
            textFolio = "",
            cancelable = false,
            titleDoneButton = "LISTO",
            titleCancelButton = "",
            callback = object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    // A RESPONSE extra that is non-blank after trim leads to finishAndRemoveTask;
                    // otherwise RESULT_OK is set and only this activity finishes. For example,
                    // "PUSH_PRESSED" removes the task, while null or "  " sets RESULT_OK.
                    when  {
                        (intent.getStringExtra("RESPONSE") != null &&
                                !TextUtils.isEmpty(intent.getStringExtra("RESPONSE")!!.trim())) -> { finishAndRemoveTask() }
                        else -> {
                            setResult(RESULT_OK)
                            finish() }
                    }
                }
                // Logs step 8 with no ids, so the interface's empty-string defaults are sent. It
                // then ends the activity the same way onShow does.
                override fun onStart(dialog: Dialog) {
                    val tracker =
                        PollAnalyticsTracker(this@PollAppActivity)
                    tracker.trackEvent(
                        PollTrackerEvent.POLL_APP_TAG_8
                    )
                    dialog.dismiss()
                    when  {
                        (intent.getStringExtra("RESPONSE") != null &&
                                !TextUtils.isEmpty(intent.getStringExtra("RESPONSE")!!.trim())) -> { finishAndRemoveTask() }
                        else -> {
                            setResult(RESULT_OK)
                            finish() }
                    }
                }
            }
        )
    }
}
