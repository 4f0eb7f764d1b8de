/*
 * Drives a fingerprint prompt's icon and status text from FingerprintManager callbacks and reports
 * each outcome to a listener. startListening begins authentication with a fresh
 * CancellationSignal, but only when hardware and enrolled fingerprints exist; stopListening
 * cancels it and marks the cancel as self-made so it shows no error. Errors, help messages and
 * failed attempts show a warning that resetTextRunnable reverts after 1600 ms. On success the
 * listener's checkLocation decides the path: true runs a main-thread coroutine that checks
 * coordinates, shows success and dismisses after 250 ms, while false only calls
 * onLocationUnavailable.
 */
package mx.com.dradatro.bancadigital.security.fingerprint

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.data.service.exception.EmptyLocationError
import mx.com.dradatro.bancadigital.location.BaseGpsUtil
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bazdigitalmovil.R

class FingerprintUiHelperK(
        private var fingerprintManager: FingerprintManager?,
        private var icon: ImageView?,
        private var statusText: TextView?,
        private var listener: FingerprintListener?
) : FingerprintManager.AuthenticationCallback() {
    /**
     * Main.immediate runs launched work at once when already on the main thread, so the success UI
     * updates within the callback's turn.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    /**
     * Set only by stopListening and cleared by startListening, so onAuthenticationError can tell a
     * cancel started here from any other error.
     */
    private var cancelled = false
    private var pauseRequested = false
    private val ERROR_TIMEOUT_MILLIS: Long = 1600
    private val SUCCESS_DELAY_MILLIS: Long = 250
    /**
     * Holds the signal handed to authenticate; it is null while not listening, so a second
     * stopListening does nothing.
     */
    private var cancelJobs: CancellationSignal? = null

    @SuppressLint("NewApi")
    private val resetTextRunnable =
            Runnable {
                statusText!!.setTextColor(
                        statusText!!.resources.getColor(
                                if (BadApplication.themePosition == 0) R.color.colorPrimary else R.color.sds_color_background3, null
                        )
                )
                statusText!!.text = statusText!!.resources.getString(R.string.fingerprint_hint)
                icon!!.setImageResource(R.drawable.ic_huella_finger_dialog)
            }

    private fun cancelJobsOf() {
        scope.coroutineContext.cancel()
    }

    interface FingerprintListener {
        fun checkLocation(onResult: (Boolean) -> Unit)

        fun onSuccessDismissed()

        fun onLocationUnavailable()

    fun onAttemptFailed()

    fun onVerifying()

    fun onLocationChecked()

        fun onErrorReset()
    }

    @SuppressLint("NewApi")
    private fun showError(error: CharSequence) {
        icon!!.setImageResource(R.drawable.ic_fingerprint_error)
        statusText!!.text = error
        statusText!!.setTextColor(statusText!!.resources.getColor(R.color.fingerprint_warning_color, null))
        // Dropping any pending reset first restarts the window, so with two errors 1000 ms apart
        // the text reverts 1600 ms after the second one.
        statusText!!.removeCallbacks(resetTextRunnable)
        statusText!!.postDelayed(resetTextRunnable, ERROR_TIMEOUT_MILLIS)
    }

    fun pauseListening() {
        pauseRequested = true
    }

    @SuppressLint("NewApi")
    fun isFingerprintReady(): Boolean {
        return fingerprintManager!!.isHardwareDetected && fingerprintManager!!.hasEnrolledFingerprints()
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.M)
    fun startListening(cryptoObject: FingerprintManager.CryptoObject?) {
        if (!isFingerprintReady()) return
        // Each start gets a new signal, since a signal that has been cancelled is not reused.
        cancelJobs = CancellationSignal()
        cancelled = false
        try {
            fingerprintManager!!.authenticate(cryptoObject, cancelJobs, 0, this, null)
        } catch (e: SecurityException) {
            e.message!!
        }
        // Runs even when authenticate throws SecurityException, because the catch swallows it.
        icon!!.setImageResource(R.drawable.ic_huella_finger_dialog)
    }

    fun stopListening() {
        cancelJobs?.let {
            cancelled = true
            it.cancel()
            cancelJobs = null
        }
    }

    override fun onAuthenticationError(
            errorCode: Int,
            errString: CharSequence
    ) {
        // Errors not caused by a cancel from here are shown, and the listener is told to reset on
        // the same 1600 ms delay as the text.
        if (!cancelled && errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            showError(errString)
            icon!!.postDelayed({ listener!!.onErrorReset() }, ERROR_TIMEOUT_MILLIS)
        } else if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED && !pauseRequested) {
            stopListening()
            pauseRequested = false
        }
    }

    override fun onAuthenticationFailed() {
        // Without a listener, a failed attempt changes nothing on screen.
        listener?.let {
            it.onAttemptFailed()
            val error = icon!!.resources.getString(R.string.fingerprint_not_recognized)
            showError(error)
        }
    }

    override fun onAuthenticationHelp(
            helpMsgId: Int,
            helpString: CharSequence
    ) {
        showError(helpString)
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
        listener!!.checkLocation { locationOk ->
            if (locationOk) {
                scope.launch {
                    listener?.onVerifying()
                    val gpsUtil = BaseGpsUtil()
                    // Invalid coordinates are only reported to Crashlytics, and the success flow
                    // goes on anyway.
                    if (ILocationObject.checkValidCoordinates(gpsUtil)) {
                        ILocationObject.markLocationConfirmed()
                    } else {
                        FirebaseCrashlytics.getInstance()
                                .recordException(EmptyLocationError("Unavailable Location fingerprint"))
                    }
                    listener?.onLocationChecked()
                    // Cancels a pending reset so it cannot overwrite the success text.
                    statusText!!.removeCallbacks(resetTextRunnable)
                    icon!!.setImageResource(R.drawable.ic_fingerprint_success)
                    statusText!!.setTextColor(statusText!!.resources.getColor(R.color.bluish_green_two, null))
                    statusText!!.text = statusText!!.resources.getString(R.string.fingerprint_success)
                    icon!!.postDelayed(
                            { listener!!.onSuccessDismissed() }, SUCCESS_DELAY_MILLIS
                    )
                    // Cancels the scope's context after the dismissal is posted; that runnable
                    // sits in the view's queue, not in the scope.
                    cancelJobsOf()
                }
            } else {
                listener?.onLocationUnavailable()
            }
        }
    }
}
