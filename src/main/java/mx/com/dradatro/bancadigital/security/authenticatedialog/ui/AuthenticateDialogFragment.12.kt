package mx.com.dradatro.bancadigital.security.authenticatedialog.ui

import ObmeVia.authcallback.AuthenticateCallback
import ObmeVia.authdialog.AuthStatusHandler
import ObmeVia.authdialog.AuthenticateDialogCallback
import ObmeVia.authdialog.AuthenticateDialogView
import ObmeVia.authtoken.AuthResult
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.reset.presentation.ActivityReset
import mx.com.dradatro.bazdigitalmovil.R

class AuthenticateDialogFragment: DialogFragment(), AuthenticateDialogView, AuthenticateDialogCallback, AuthStatusHandler, FingerprintUiHelperK.LocationVerifier {

    companion object {
        val tag = AuthenticateDialogFragment::class.java.simpleName
    }

    private var contentView: View? = null
    private var stage: Stage? = null
    private var faceUnlockEnabled: Boolean = false
    private var isHotwordEnabled = false
    private var passportEnabled: Boolean = false
    private var passwordOptionEnabled: Boolean = false

    /**
     * Dismisses the dialog.
     */
    override fun dismissFromParent() {
        super.xg()
    }

    /**
     * With a listener, closing reports CANCEL with a null token and leaves dismissal to the
     * listener; without one the dialog dismisses itself.
     */
    override fun onDismiss() {
        if (listener != null) {
            listener!!.onAuthenticateResult(Status.CANCEL, null)
        } else {
            xg()
        }

    }

    /**
     * Stays null until setDialogInterface is called; several callbacks check for null first.
     */
    private var listener: AuthenticateCallback? = null

    enum class Status {
        SUCCESS, FAIL, TRY_AGAIN, EDIT_OP, CANCEL, PRINT, CLOSE
    }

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

    private var fingerprintHelper: FingerprintUiHelperK? = null
    private var passDialogHelper: PassDialogUiHelperK? = null

    private var hotwordLayout : LinearLayout? = null
    private var fingerprintContentLayout: LinearLayout? = null
    private var bottomLayout : RelativeLayout? = null
    private var fingerprintEnabled: Boolean = false
    private var hasDialogInterface: Boolean = false

    fun setDialogInterface(authenticateDialogInterface: AuthenticateCallback) {
        this.listener = authenticateDialogInterface
    }

    fun setPassportEnabled(passportEnabled: Boolean) {
        this.passportEnabled = passportEnabled
    }

    fun setFingerprintEnabled(fingerprintEnabled: Boolean) {
        this.fingerprintEnabled = fingerprintEnabled
    }

    fun setPasswordOptionEnabled(passwordOptionEnabled: Boolean) {
        this.passwordOptionEnabled = passwordOptionEnabled
    }

    fun setHotwordEnabled(hotwordEnabled: Boolean) {
        this.isHotwordEnabled = hotwordEnabled
    }


    override fun onAttach(activity: Activity) {
        super.onAttach(activity)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment instance is kept across configuration changes, so the listener and the
        // enabled flags set through the setters survive rotation.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.dialog_authenticate_container, container, false)
        // The dialog can be cancelled by back press or an outside touch.
        Bg()!!.setCancelable(true)
        Rg(true)

        hotwordLayout = contentView!!.findViewById<View>(R.id.linearlayout_dialog_pass_content) as LinearLayout
        bottomLayout = contentView!!.findViewById<View>(R.id.relativelayout_dialog_pass_header_content) as RelativeLayout
        fingerprintContentLayout = contentView!!.findViewById<View>(R.id.linearlayout_dialog_fingeprint_content) as LinearLayout

        // A requested FINGERPRINT stage falls back to HOTWORD when fingerprint use is turned off
        // in the app settings; any other stage, including null, passes through unchanged.
        var tmpStage: Stage? = stage
        // The check reads the field, so setStage must not run before this point or the fallback
        // would be lost.
        if (stage == Stage.FINGERPRINT) {
            val isFingerprintEnabled = AppUtils.getFingerprintEnabled(context)
            tmpStage = if (isFingerprintEnabled) stage else Stage.HOTWORD

        }

        setStage(tmpStage)
        // The returned view is the one built for the resolved stage, so the container inflated
        // above is only used for the lookups before this call.
        contentView = createStageView(stage)
        refreshStage()
        return contentView
    }

    /**
     * The listener is told about every dismissal, including ones not started by the close button.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (listener != null) {
            listener!!.onDialogDismissed()
        }
        // The password helper's dialog is closed only when the dialog was in the HOTWORD stage.
        if (stage == Stage.HOTWORD) {
            passDialogHelper?.dismissFingerprintDialog()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreenEvent()

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).setText(R.string.title_segure_code)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).setText(R.string.subtitle_segure_code)
        requireView().findViewById<ImageButton>(ViewIds.button_cancel_pass).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                trackCancel()
                try {
                    if (listener != null) {
                        // Unlike onDismiss, the close button reports CANCEL with an empty
                        // AuthResult instead of null.
                        listener!!.onAuthenticateResult(Status.CANCEL, AuthResult())
                    } else {
                        xg()
                    }
                } catch (e: java.lang.Exception) {
                    e.message
                }
            }
        })

        requireView().findViewById<TextView>(ViewIds.unlook_face).visibility = if (faceUnlockEnabled) View.VISIBLE else View.GONE
        // The reset link is shown only when hotword entry is enabled.
        requireView().findViewById<TextView>(ViewIds.textView_dialog_pass_lost_fam).visibility = if (isHotwordEnabled) View.VISIBLE else View.GONE

        requireView().findViewById<TextView>(ViewIds.unlook_face).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                // This throws if face unlock is shown while no listener has been set.
                listener!!.onFaceUnlockRequested()
            }
        })

        requireView().findViewById<TextView>(ViewIds.textView_dialog_pass_lost_fam).setOnClickListener(object : View.OnClickListener {
            override fun onClick(clickedView: View?) {
                trackOrigin()
                // The reset screen is opened with the signature reset action when a password is
                // enabled, otherwise with the default reset action.
                if(isPasswordEnabled()) {
                    val intent = Intent(this@AuthenticateDialogFragment.context, ActivityReset::class.java)
                    intent.setAction(ActivityReset.resetSignatureAction)
                    requireContext().startActivity(intent)
                } else {
                    val intent = Intent(this@AuthenticateDialogFragment.context, ActivityReset::class.java)
                    intent.setAction(ActivityReset.defaultResetAction)
                    requireContext().startActivity(intent)
                }
            }
        })
    }

    /**
     * Every status with its token is passed on to the listener after the token time is saved.
     */
    override fun handleStatus(status: Status, token: AuthResult) {
        trackScreenEvent2()
        Gson().r(token)
        val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        // The stored time is now plus the token's remaining validity, taking 30 seconds as the
        // full lifetime: a token 10 seconds old yields now + 20000 ms. A token older than 30
        // seconds yields a time already in the past.
        prefs.putLong("tokenTime", System.currentTimeMillis() + (30 - token.elapsedSeconds()) * 1000)
        prefs.apply()
        prefs.commit()
        listener?.onAuthenticateResult(status, token)
    }


    /**
     * Without a dialog interface, a fingerprint status switches the dialog to the HOTWORD stage
     * instead of reporting the status; with one, the listener gets the status and no token.
     */
    override fun onStatusUpdate(status: AuthenticateDialogFragment.Status) {
        trackFingerprintError()
        if (hasDialogInterface) {
            listener?.onAuthenticateResult(status, null)
        } else {
            val newStage = Stage.HOTWORD
            contentView = createStageView(newStage)
            setStage(newStage)
            refreshStage()
        }
        // Fingerprint authentication is cancelled in both branches, and this throws if no
        // fingerprint helper has been set.
        fingerprintHelper!!.cancelAuthentication()
    }

    /**
     * Warnings go straight to the listener without a token and do not change the stage.
     */
    override fun showWarning(status: AuthenticateDialogFragment.Status) {
        listener?.onAuthenticateResult(status, null)
    }

    override fun hideLoading() {
        trackFingerprintError() }
}
