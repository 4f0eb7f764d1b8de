/*
 * Runs a fingerprint prompt inside an authentication dialog. It checks for a sensor, the
 * permission and enrolled prints, starts a cancellable scan, and turns the scanner's callbacks
 * into messages, icon changes and delayed view changes on views found in rootView. initViews must
 * run before any scan callback, because the message and dismiss paths use the image and button
 * views it assigns. Failure and help callbacks share one counter, and reaching the limit cancels
 * the scan. On success the host's DialogCallback decides, and a true answer closes the dialog
 * after a short delay.
 */
package mx.com.dradatro.bancadigital.elektra.util.helpers

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.actions.DismissAction
import ObmeVia.authdialog4.AuthenticateDialogCallback
import androidx.core.hardware.fingerprint.FingerprintManagerCompat as FingerprintAuthenticator
import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.CancellationSignal
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.LoadingDialogFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.StatusListener
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
@TargetApi(Build.VERSION_CODES.M)
class EKTFingerprintUiHelper(
    private val context: Context,
    private val fingerprintManager: FingerprintAuthenticator?,
    private val rootView: View,
    private val callback: AuthenticateDialogCallback,
    private val dialogCallback: DialogCallback,
    private val fragmentManager: FragmentManager
) : FingerprintAuthenticator.AuthenticationCallback(), StatusListener {

    /**
     * Holds a value only while a scan runs; cancelListening clears it, so a second cancel does
     * nothing.
     */
    private var cancellationSignal: CancellationSignal? = null
    /**
     * Set when this class cancels the scan, so that the error callback caused by that cancel is
     * ignored; each new scan clears it.
     */
    private var cancelled = false
    private var fingerprintImage: ImageView? = null
    private var errorText: TextView? = null
    private var infoText: TextView? = null
    private var changeToPassButton: Button? = null
    /**
     * Counts failure and help callbacks together; initViews and a limit check that returns true
     * both reset it to zero.
     */
    private var failedAttempts = 0
    /**
     * Read only in initViews, so a header set after initViews does not show until initViews runs
     * again.
     */
    private var headerText: SpannableStringBuilder? = null

    /**
     * Attached to the change-to-password button, which becomes visible after a lock error or a
     * limit message.
     */
    private val failClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            callback.onStatusUpdate(AuthenticateDialogFragment.Status.FAIL)
        }
    }

    /**
     * Shows the fixed limit message in error style once the limit is hit, and the given message in
     * passing style otherwise.
     */
    private fun showFailure(message: String) {
        val noMoreAttempts =
                isAttemptLimitReached()
        if (noMoreAttempts) {
            showMessage("Se ha alcanzado el número maximo de intentos", true)
        } else {
            showMessage(message, false)
        }
    }

    /**
     * The check also resets the count when it returns true. For example, a third failure brings
     * the count to 3, the limit message shows, and the count drops to 0, so the next failure
     * counts as 1.
     */
    private fun isAttemptLimitReached(): Boolean {
        return if (failedAttempts >= ATTEMPTS_LIMIT) {
            failedAttempts = 0
            true
        } else false
    }

    /**
     * In error style the error stays visible, and after 1600 ms the change-to-password icon and
     * button appear. Otherwise the message shows for 1600 ms, then the info text returns and the
     * error text is removed.
     */
    private fun showMessage(message: CharSequence, isFingerprintError: Boolean) {
        if (isFingerprintError) {
            infoText = rootView.findViewById(R.id.textView_dialog_fingerprint_info)
            infoText!!.visibility = View.INVISIBLE
            errorText = rootView.findViewById(R.id.textView_dialog_fingerprint_error_msg)
            errorText!!.visibility = View.VISIBLE
            errorText!!.text = message
            fingerprintImage!!.setImageResource(R.drawable.ic_huella_finger_dialog)
            infoText!!.postDelayed({
                rootView.findViewById<ImageView>(R.id.imageView_dialog_fingerprint_change_to_pass).visibility =
                        View.VISIBLE
                changeToPassButton!!.visibility = View.VISIBLE
            }, 1600)
        } else {
            infoText = rootView.findViewById(R.id.textView_dialog_fingerprint_info)
            infoText!!.visibility = View.INVISIBLE
            fingerprintImage!!.setImageResource(R.drawable.ic_huella_finger_dialog)
            errorText = rootView.findViewById(R.id.textView_dialog_fingerprint_error_msg)
            errorText!!.visibility = View.VISIBLE
            errorText!!.text = message
            fingerprintImage!!.postDelayed({
                fingerprintImage!!.setImageResource(R.drawable.ic_huella_finger_dialog)
                infoText!!.visibility = View.VISIBLE
                errorText!!.visibility = View.GONE
            }, 1600)
        }
    }


    /** Tells the hosting authentication dialog to close. */
    fun dismissDialog() = callback.onDismiss()

    /**
     * Waits 1300 ms before DismissAction runs, so the final icon stays on screen for a moment
     * before the dialog closes.
     */
    private fun dismissAfterDelay() {
        fingerprintImage!!.setImageResource(R.drawable.ic_huella_finger_dialog)
        fingerprintImage!!.postDelayed({
            DismissAction(this).execute()
        }, 1300)
    }


    /**
     * Every status change is forwarded as SUCCESS together with its token.
     */
    override fun onStatusChanged(token: AuthResult) {
        callback.onAuthResult(AuthenticateDialogFragment.Status.SUCCESS, token)
    }


    /**
     * Shows the lock message now and again 1600 ms later, which schedules the button reveal a
     * second time, and then stops the scan.
     */
    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
        if (!cancelled) {
            showMessage(STRING_ERROR_LISTENER, true)
            fingerprintImage!!.postDelayed({ showMessage(STRING_ERROR_LISTENER, true) }, 1600)
            cancelListening()
        }
    }


    override fun onAuthenticationFailed() {
        // Stops the scan at the limit before showing the message, so the limit message appears
        // while no scan is running.
        failedAttempts++
        if (failedAttempts >= ATTEMPTS_LIMIT) {
            cancelListening()
        }
        showFailure(STRING_ERROR_FINGERPRINT)
    }


    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
        // Help messages count as failures, and helpString is not shown.
        failedAttempts++
        if (failedAttempts >= ATTEMPTS_LIMIT) {
            cancelListening()
        }
        showFailure(STRING_ERROR_FINGERPRINT)
    }

    override fun onAuthenticationSucceeded(result: FingerprintAuthenticator.AuthenticationResult) {
        // The authentication result is not inspected. Only a true answer from the host schedules
        // the dismissal.
        dialogCallback.observeResult {
            if (it!!) {
                dismissAfterDelay()
            }
        }
    }

    /**
     * Initialize fingerprint image view and assign send click listener functionalities.
     */

    fun initViews(): View {
        // Must run before any scan callback, because later code dereferences this view with !!.
        fingerprintImage = rootView.findViewById(R.id.imageView_dialog_fingerprint_finger)
        val cancelButton = rootView.findViewById<ImageButton>(R.id.button_cancel_pass)
        val titleText = rootView.findViewById<TextView>(R.id.textview_dialog_title)
        if (headerText != null) {
            titleText.visibility = View.VISIBLE
            titleText.text = headerText
        }
        cancelButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Closes the dialog first and then cancels the scan. Because of the cancel flag,
                // the resulting error callback shows nothing.
                callback.onDismiss()
                cancelListening()
            }
        })

        changeToPassButton =
                rootView.findViewById(R.id.button_dialog_fingerprint_change_to_pass) as Button
        changeToPassButton!!.setOnClickListener(failClickListener)

        // Each call to initViews starts a fresh attempt count.
        failedAttempts = 0

        return rootView
    }

    /**
     * Method to verify the availability of fingerprint authentication on the device
     *
     * @return False if there is no fingerprint manager; otherwise true when the permission is
     * granted and the sensor is detected and has enrolled fingerprints
     */
    fun canUseFingerprint(): Boolean {
        // The conditions short-circuit left to right, so the manager is only queried after the
        // null check and a granted permission.
        return fingerprintManager != null && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.USE_FINGERPRINT
        ) == PackageManager.PERMISSION_GRANTED && fingerprintManager.isHardwareDetected
                && fingerprintManager.hasEnrolledFingerprints()
    }

    /**
     * Unlike the header text, this is written straight into the view, so it works at any time.
     */
    fun setHeaderInfo(info: String?) {
        val textSubtitle = rootView.findViewById<TextView>(R.id.textview_dialog_fingerprint_header_info)

        textSubtitle.text = info
    }

    fun setHeaderText(text: SpannableStringBuilder?) {
        headerText = text
    }

    override fun onTryAgain() {
        // Opens a loading dialog under the fragment manager given to the constructor.
        LoadingDialogFragment().show(fragmentManager, LoadingDialogFragment.getTag())
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun startListening(cryptoObject: FingerprintAuthenticator.CryptoObject?) {
        // Returns quietly when fingerprints cannot be used, and no callback follows.
        if (!canUseFingerprint()) {
            return
        }
        // Creates a new signal for each scan, because a cancelled signal stays cancelled.
        cancellationSignal = CancellationSignal()
        cancelled = false
        fingerprintManager!!.authenticate(cryptoObject, 0 /* flags */, cancellationSignal, this, null)
    }

    fun cancelListening() {
        // Sets the flag before cancelling, so the error callback from this cancel is suppressed.
        if (cancellationSignal != null) {
            cancelled = true
            cancellationSignal!!.cancel()
            cancellationSignal = null
        }
    }

    override fun onClose() {
        // Calls dismissFromParent on a newly created LoadingDialogFragment, not on the one shown
        // in onTryAgain.
        LoadingDialogFragment().dismissFromParent()
    }

    /**
     * Lets the hosting dialog decide what happens after a successful authentication.
     */
    interface DialogCallback {
        /**
         * Called after a successful authentication; a true result dismisses the dialog.
         */
        fun observeResult(onObserve: (Boolean?) -> Unit)
    }

    companion object {

        /**
         * Three failure or help callbacks in a row cancel the scan and show the limit message.
         */
        private const val ATTEMPTS_LIMIT = 3
        private const val STRING_ERROR_LISTENER = "El sensor se ha bloqueado, inténtelo más tarde"
        private const val STRING_ERROR_FINGERPRINT = "Tu huella no ha sido capturada correctamente"
    }
}
