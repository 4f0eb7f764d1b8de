/*
 * Runs a fingerprint prompt inside a dialog view. startAuthentication checks the manager, the
 * permission, the hardware and enrolled prints, then registers this object as the
 * FingerprintManagerCompat callback with a fresh CancellationSignal. Sensor callbacks swap the
 * error and info texts, and failures and help messages both count toward a cap. Reaching the cap
 * stops the scan and reveals the switch-to-password controls. On success the LocationVerifier is
 * consulted, and if it reports true the coordinates are checked on a main-thread coroutine.
 * setupView must run before any callback, because the callbacks dereference the views it binds.
 */
package mx.com.dradatro.bancadigital.security.authenticatedialog.ui

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.authdialog4.AuthenticateDialogCallback
import ObmeVia.dialog.LoadingDialogFragment
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import ObmeVia.fingerprint.FingerprintResetter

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

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import mx.com.dradatro.bancadigital.common.data.service.exception.EmptyLocationError
import mx.com.dradatro.bancadigital.location.BaseGpsUtil
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Cap shared by failed and help callbacks; reaching it cancels the scan and leads to the password
 * option.
 */
private const val MAX_FAILS_ALLOWED = 3

class FingerprintUiHelperK(
    private var context: Context?,
    private var fingerprintManager: FingerprintManagerCompat?,
    private var dialogView: View?,
    private var callback: AuthenticateDialogCallback?,
    private var locationVerifier: LocationVerifier?,
    private var fragmentManager: FragmentManager?
) : FingerprintManagerCompat.AuthenticationCallback(), StatusListener {

    /**
     * Non-null only while a scan started here is running; cancelAuthentication treats it as the
     * "active" flag and clears it.
     */
    private var cancellationSignal: CancellationSignal? = null

    private var failedAttempts = 0
    /**
     * Set just before this helper cancels the scan itself, so onAuthenticationError ignores the
     * error reported after that cancel.
     */
    private var cancelled = false
    private var titleText: SpannableStringBuilder? = null

    // UI
    private var changeToPassButton: Button? = null
    private var fingerImage: ImageView? = null
    private var infoText: TextView? = null
    private var errorText: TextView? = null
    /**
     * Main.immediate runs launched code at once when already on the main thread. cancelScope
     * cancels this scope's Job, and a cancelled scope starts no further coroutines.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    private var dialogFragment: LoadingDialogFragment? = null

    /**
     * Reporting FAIL to the callback hands the user over to password entry; the button is only
     * made visible by showMessage with shouldChangeToPass true.
     */
    private val changeToPassListener: View.OnClickListener = View.OnClickListener {
        callback!!.onStatusUpdate(AuthenticateDialogFragment.Status.FAIL)
    }

    /**
     * errorDelayMs is how long an error stays before the follow-up UI change; resetDelayMs is the
     * wait in resetIcon before the resetter runs.
     */
    private val errorDelayMs = 1600L
    private val resetDelayMs = 1300L

    /**
     * Restores the finger icon, then after resetDelayMs passes this helper to a
     * FingerprintResetter and calls reset.
     */
    private fun resetIcon() {
        fingerImage!!.setImageResource(R.drawable.ic_huella_finger_dialog)
        fingerImage!!.postDelayed({
            FingerprintResetter(this).reset()
        }, resetDelayMs)
    }

    private fun cancelScope() {
        scope.coroutineContext.cancel()
    }

    private fun showFailure(message: String) {
        if (checkAttemptLimit()) {
            showMessage("Se ha alcanzado el número maximo de intentos", true)
        } else {
            showMessage(message, false)
        }
    }

    /**
     * Resets the counter to 0 once it reaches the cap. For example, a third failure gives 3,
     * returns true and leaves 0, so the next dialog round starts fresh.
     */
    private fun checkAttemptLimit(): Boolean {
        if (failedAttempts >= MAX_FAILS_ALLOWED) {
            failedAttempts = 0
            return true
        }
        return false
    }

    /**
     * Both branches hide the info text and show the message in the error view. With
     * shouldChangeToPass true, the error stays and after 1600 ms the password image and button
     * appear. With false, after 1600 ms the info text returns and the error is hidden.
     */
    private fun showMessage(message: CharSequence, shouldChangeToPass: Boolean) {
        if(shouldChangeToPass) {
            infoText = dialogView!!.findViewById<View>(R.id.textView_dialog_fingerprint_info) as TextView
            infoText!!.visibility = View.INVISIBLE

            errorText = dialogView!!.findViewById<View>(R.id.textView_dialog_fingerprint_error_msg) as TextView
            errorText!!.visibility = View.VISIBLE
            errorText!!.text = message
            fingerImage!!.setImageResource(R.drawable.ic_huella_finger_dialog)
            infoText!!.postDelayed({
                (dialogView!!.findViewById<View>(R.id.imageView_dialog_fingerprint_change_to_pass) as ImageView).visibility = View.VISIBLE
                changeToPassButton!!.visibility = View.VISIBLE
            }, errorDelayMs)

        } else {
            infoText = dialogView!!.findViewById<View>(R.id.textView_dialog_fingerprint_info) as TextView
            infoText!!.visibility = View.INVISIBLE

            fingerImage!!.setImageResource(R.drawable.ic_huella_finger_dialog)

            errorText = dialogView!!.findViewById<View>(R.id.textView_dialog_fingerprint_error_msg) as TextView
            errorText!!.visibility = View.VISIBLE
            errorText!!.text = message

            fingerImage!!.postDelayed({
                fingerImage?.setImageResource(R.drawable.ic_huella_finger_dialog)
                infoText!!.visibility = View.VISIBLE
                errorText!!.visibility = View.GONE
            }, errorDelayMs)
        }
    }

    /**
     * Does nothing when no scan is active, so repeated calls are harmless.
     */
    fun cancelAuthentication() {
        if (cancellationSignal != null) {
            cancelled = true
            cancellationSignal!!.cancel()
            cancellationSignal = null
        }
    }

    /**
     * A non-null result is forwarded as SUCCESS; null shows the password route and stops the
     * sensor.
     */
    override fun onStatusChanged(authResult: AuthResult?) {
        if (authResult != null) {
            callback!!.onAuthResult(AuthenticateDialogFragment.Status.SUCCESS, authResult)
        } else {
            showMessage("Algo ocurrió, inténtelo más tarde", true)
            cancelAuthentication()
        }
    }

    /**
     * Skipped after a cancel made here. Otherwise the message is shown now and again after
     * errorDelayMs, and the scan is stopped.
     */
    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
        if (!cancelled)
        {
            showMessage("El sensor se ha bloqueado, inténtelo más tarde", true)
            fingerImage!!.postDelayed({
                showMessage("El sensor se ha bloqueado, inténtelo más tarde", true)
            }, errorDelayMs)
            cancelAuthentication()
        }
    }

    /**
     * Example: the first and second failures give 1 and 2 and show the retry text, which clears
     * after 1600 ms. The third gives 3, cancels the scan, and showFailure then shows the limit
     * message with the password option and resets the counter to 0.
     */
    override fun onAuthenticationFailed() {
        failedAttempts++
        if (failedAttempts >= MAX_FAILS_ALLOWED) {
            cancelAuthentication()
        }
        showFailure("Tu huella no ha sido capturada correctamente")
    }

    /**
     * Each help message counts as a failed attempt and shows the same text as
     * onAuthenticationFailed.
     */
    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
        failedAttempts++
        if (failedAttempts >= MAX_FAILS_ALLOWED) {
            cancelAuthentication()
        }
        showFailure("Tu huella no ha sido capturada correctamente")
    }

    /**
     * The crypto result is not read; only a true answer from the verifier starts the coordinate
     * check. Whether the check passes or fails, the icon is reset and the scope is cancelled, so
     * this path can run once per helper.
     */
    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
        locationVerifier!!.observeResult { location ->
            if (location == true) {
                scope.launch {
                    val coordinateHandler = BaseGpsUtil()
                    val result = ILocationObject.checkValidCoordinates(coordinateHandler)
                    if (!result) {
                        FirebaseCrashlytics.getInstance().recordException(EmptyLocationError("Unavailable Location fingerprint"))
                    } else {
                        ILocationObject.markLocationConfirmed()
                    }

                    resetIcon()
                    cancelScope()
                }
            }
        }
    }

    /**
     * Binds the views used by the callbacks and resets the attempt counter. A title shows only if
     * setTitleText or setPendingText was called beforehand.
     */
    fun setupView(): View? {
        fingerImage = dialogView!!.findViewById<View>(R.id.imageView_dialog_fingerprint_finger) as ImageView
        val cancelIcon = dialogView!!.findViewById<View>(R.id.button_cancel_pass) as ImageButton
        val title = dialogView!!.findViewById<View>(R.id.textview_dialog_title) as TextView

        if (this.titleText != null) {
            title.visibility = View.VISIBLE
            title.text = this.titleText
        }

        cancelIcon.setOnClickListener {
            callback!!.onDismiss()
            cancelAuthentication()
        }

        changeToPassButton = dialogView!!.findViewById<View>(R.id.button_dialog_fingerprint_change_to_pass) as Button
        changeToPassButton!!.setOnClickListener(changeToPassListener)

        failedAttempts = 0

        return dialogView
    }

    fun canAuthenticate(): Boolean {

        // With no manager the result is always false. Without the USE_FINGERPRINT permission it
        // returns false as well.
        if (fingerprintManager != null) {
            // The device checks only run once the permission is granted
            if (ContextCompat.checkSelfPermission(context!!,
                            Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                if (!(fingerprintManager?.isHardwareDetected() as Boolean)) {

                    return false
                } else {
                    if (!(fingerprintManager?.hasEnrolledFingerprints() as Boolean)) {

                        return false
                    }
                }
                return true
            }
            return false
        }

        return false
    }

    override fun onTryAgain() {
        LoadingDialogFragment.show2(fragmentManager!!)
    }

    /**
     * Writes straight to the header view, so dialogView must already be set; unlike the title
     * text, it is not deferred to setupView.
     */
    fun setHeaderText(text: String?) {
        val title = dialogView!!.findViewById<View>(R.id.textview_dialog_fingerprint_header_info) as TextView
        title.text = text
    }

    /**
     * The message the caller wants in front of the fingerprint prompt; it is shown as the title
     * when the view is set up.
     */
    fun setPendingText(text: SpannableStringBuilder?) {
        setTitleText(text)
    }

    fun setTitleText(text: SpannableStringBuilder?) {
        this.titleText = text
    }

    /**
     * Returns silently when canAuthenticate is false. Otherwise each start gets a new
     * CancellationSignal and clears cancelled, so errors from this run are shown again.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun startAuthentication(cryptoObject: FingerprintManagerCompat.CryptoObject?) {
        if (!canAuthenticate()) {
            return
        }
        cancellationSignal = CancellationSignal()
        cancelled = false
        fingerprintManager?.authenticate(cryptoObject, 0, cancellationSignal, this, null)
    }

    override fun onClose() {
        dialogFragment?.dismissAllowingStateLoss()
    }

    /**
     * The caller passes in a Boolean listener; true lets a successful scan go on to the coordinate
     * check.
     */
    interface LocationVerifier {
        fun observeResult(validateLocation: (Boolean) -> Unit)
    }
}
