package mx.com.dradatro.bancadigital.security.authenticatedialog.ui

import ObmeVia.authcontracts.AuthenticateCallback
import ObmeVia.authdialog4.AuthStatusHandler
import ObmeVia.authdialog4.AuthenticateDialogCallback
import ObmeVia.authdialog4.AuthenticateDialogView
import android.os.Build
import android.os.Handler
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import mx.com.dradatro.bancadigital.common.util.AppLogger
import java.util.HashMap

class AuthenticateDialogFragment : DialogFragment(), AuthenticateDialogView,
    AuthenticateDialogCallback, AuthStatusHandler, FingerprintUiHelperK.LocationVerifier {

    /**
     * showStage() maps each value to one layout; WAITING_OPERATION and the result stages hide the
     * input and bottom areas, while HOTWORD and FINGERPRINT show them.
     */
    enum class Stage {
        WAITING_OPERATION,
        HOTWORD,
        FINGERPRINT,
        SUCCESS_OPERATION,
        SUCCESS_OPERATION_PRINT,
        FAIL_OPERATION,
        FAIL_OPERATION_NO_MONEY,
        FAIL_OPERATION_ClOCK
    }

    private var listener: AuthenticateCallback? = null

    private var fingerprintUiHelper: FingerprintUiHelperK? = null

    private var resultUiHelper: AuthenticateResultView? = null

    private val maxAttempts = 2

    private var hotwordLayout: LinearLayout? = null

    private var fingerprintContentLayout: LinearLayout? = null

    private var bottomLayout: RelativeLayout? = null


    private var mainText: String? = null
    private var subText: String? = null
    private var amount = 0
    private var errorTitle: String? = null
    private var errorMessage: String? = null
    private var errorCode: String? = null
    private var date: String? = null
    private var fingerprintEnabled = false
    private var isCancelableOnBack = true
    private var message: SpannableStringBuilder? = null
    private var hotword: String? = null
    private var hotwordHint: String? = null
    private var hotwordAmount = 0
    private var fingerprintMessage: String? = null
    private var hasDialogInterface = false
    private var contentView: View? = null
    private var stage: Stage? = null
    private var faceUnlockEnabled = false
    private var isHotwordEnabled = true
    private var passDialogHelper: PassDialogUiHelperK? = null
    private var screenTag = ""
    private var isCancelable = true
    private var cache: HashMap<String, Any?>? = null

    private fun showStage() {
        // A null stage means no stage has been set yet, so nothing is shown and the dialog keeps
        // its current layout.
        if (stage == null) return

        when (stage) {
            Stage.WAITING_OPERATION -> {
                createStageView(stage!!)
                Rg(false)
                // Only HOTWORD and FINGERPRINT let the user cancel; the waiting and result stages
                // turn cancelling off so an operation in progress or finished cannot be dismissed.
                dialog!!.setCancelable(false)
                fingerprintContentLayout!!.visibility = View.GONE
                hotwordLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                // While waiting, the result view is filled from the hotword fields, unlike the
                // result stages, which use mainText, subText and amount.
                resultUiHelper!!.setInfo(hotword, hotwordHint, null, hotwordAmount)
                resultUiHelper!!.showStage(stage)
            }
            Stage.HOTWORD -> {

                dialog!!.setCancelable(true)
                Rg(true)
                hotwordLayout!!.visibility = View.VISIBLE
                fingerprintContentLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.VISIBLE

            }
            Stage.FINGERPRINT -> {

                dialog!!.setCancelable(true)
                Rg(true)
                fingerprintContentLayout!!.visibility = View.VISIBLE
                hotwordLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.VISIBLE

                // The header is replaced only when the caller supplied its own text; otherwise the
                // helper keeps its default header.
                if (hasDialogInterface) {
                    fingerprintUiHelper!!.setHeaderText(fingerprintMessage)
                }

                // Authentication restarts each time this stage is shown, so going back to
                // FINGERPRINT asks for the fingerprint again.
                fingerprintUiHelper!!.startAuthentication(null)

            }
            Stage.SUCCESS_OPERATION -> {

                dialog!!.setCancelable(false)
                createStageView(stage!!)
                Rg(false)
                fingerprintContentLayout!!.visibility = View.GONE
                hotwordLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                resultUiHelper!!.setInfo(mainText, null, subText, amount)
                resultUiHelper!!.showStage(stage)


                resultUiHelper!!.setDetail(date)

                // The success screen stays up for 3000 ms before xg() runs; if the fragment is
                // already detached by then, the exception is only logged and the dialog is left
                // alone.
                Handler().postDelayed({
                    try {
                        xg()
                    } catch (e: Exception) {
                        AppLogger.logException("", e.message, e.cause)
                    }
                }, 3000)
            }
            // Same as SUCCESS_OPERATION but with no date detail and no timed call, so the dialog
            // stays open until something else closes it.
            Stage.SUCCESS_OPERATION_PRINT -> {

                dialog!!.setCancelable(false)
                createStageView(stage!!)
                Rg(false)
                fingerprintContentLayout!!.visibility = View.GONE
                hotwordLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                resultUiHelper!!.setInfo(mainText, null, subText, amount)
                resultUiHelper!!.showStage(stage)
            }
            // The three failure stages differ only in the stage value passed to showStage(), which
            // chooses how the result view looks.
            Stage.FAIL_OPERATION -> {

                dialog!!.setCancelable(false)
                createStageView(stage!!)
                Rg(false)
                fingerprintContentLayout!!.visibility = View.GONE
                hotwordLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                resultUiHelper!!.setInfo(mainText, null, subText, amount)
                resultUiHelper!!.setButtonLabels(errorTitle, errorMessage, errorCode)
                resultUiHelper!!.setDetail(date)
                resultUiHelper!!.showStage(stage)
            }
            Stage.FAIL_OPERATION_NO_MONEY -> {

                dialog!!.setCancelable(false)
                createStageView(stage!!)
                Rg(false)
                fingerprintContentLayout!!.visibility = View.GONE
                hotwordLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                resultUiHelper!!.setInfo(mainText, null, subText, amount)
                resultUiHelper!!.setButtonLabels(errorTitle, errorMessage, errorCode)
                resultUiHelper!!.setDetail(date)
                resultUiHelper!!.showStage(stage)
            }
            Stage.FAIL_OPERATION_ClOCK -> {

                dialog!!.setCancelable(false)
                createStageView(stage!!)
                Rg(false)
                fingerprintContentLayout!!.visibility = View.GONE
                hotwordLayout!!.visibility = View.GONE
                bottomLayout!!.visibility = View.GONE
                resultUiHelper!!.setInfo(mainText, null, subText, amount)
                resultUiHelper!!.setButtonLabels(errorTitle, errorMessage, errorCode)
                resultUiHelper!!.setDetail(date)
                resultUiHelper!!.showStage(stage)
            }
            else -> {
            }
        }
    }

    /**
     * With no context attached there is no main looper to post to, so the stage is applied
     * directly on the calling thread.
     */
    private fun refreshStage() {
        if (context != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                // Applies the stage on the main thread
                Handler(requireContext().mainLooper).post { showStage() }
            } else {
                showStage()
            }
        } else {
            showStage()
        }
    }

    companion object {

        var TAG = "AuthenticateDialogFragment"
            private set

    }
}
