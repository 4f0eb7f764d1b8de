/*
 * Runs the first step of password recovery: one input field whose text changes and continue clicks
 * are exposed as Rx streams through the RecoveryPasswordView methods, with the presenter built in
 * providePresenter. Results leave the fragment through the host activity's
 * RecoveryPasswordCallback, assigned in onAttach, so the host must implement it. Authentication
 * methods received in showAuthMethods are kept and forwarded again by dispatchAuthMethods when the
 * view is created. User status results appear in dialogs whose buttons log
 * RecoveryPasswordTrackerImp events and then open another screen or finish the activity. Input
 * states change the field's error text and its light or dark background.
 */
package mx.com.dradatro.bancadigital.login.presentation.view.recovery

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.fragment_recovery_password.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.landing.presentation.view.LandingActivity
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTracker.RecoveryPasswordEvent
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTrackerImp
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthMethod
import mx.com.dradatro.bancadigital.login.presentation.presenter.recovery.RecoveryPasswordPresenter
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryPasswordView
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryPasswordView.StateUserInput
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryPasswordView.StatusDataUser
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView

class RecoveryPasswordFragment : TiFragment<RecoveryPasswordPresenter, RecoveryPasswordView>(),
    RecoveryPasswordView, TextView.OnEditorActionListener {

    private val TAG = "RecoveryPasswordFragmen"
    /**
     * Host activity cast in onAttach; every navigation and error message goes through it, so it
     * must be set before any view method runs.
     */
    private lateinit var callback: RecoveryPasswordCallback
    /**
     * Replaced by a new instance on each showLoading; hideLoading dismisses only the latest one
     * and needs showLoading to have run first.
     */
    private lateinit var loadingDialog: LoadingDialogFragment

    private var user = ""
    /**
     * Only read by dispatchAuthMethods when authMethods is non-empty, which happens only after
     * showAuthMethods has assigned it.
     */
    private lateinit var username: String
    /**
     * Methods last received in showAuthMethods; dispatchAuthMethods empties this after forwarding
     * so the same list is not sent twice.
     */
    private var authMethods: List<AuthMethod> = ArrayList()


    /**
     * Called from onViewCreated, so a list stored before the view existed still reaches the
     * callback. If the list has no method with id 3, nothing is sent and the list is kept.
     * Example: ids [1, 3] with enableFaciliginServer true sends [1, 3, 3], because that method is
     * appended again. With the flag false, it sends [1, 3] unchanged.
     */
    private fun dispatchAuthMethods() {
        if(authMethods.isEmpty()) return
        // Auth method with id 3 is treated apart from the others
        authMethods.firstOrNull { it.idMethod == 3 }?.let {
            if (it.idMethod == 3 && RecoveryPasswordActivity.enableFaciliginServer) {
                val listOptions = authMethods.plus(it)
                callback.showAuthMethods(user,username,listOptions)
            } else {
                callback.showAuthMethods(user,username, authMethods)
            }
            authMethods = emptyList()
        }
    }

    private fun setupViews() {
        ic_info.visibility = View.INVISIBLE
        tv_subtitle_bar.visibility = View.GONE
        tooltip_secure_key.visibility = View.GONE
        progressBar.visibility = View.GONE
        tv_title_bar.text = TextFormatter.htmlToSpanned(getString(R.string.change_device_forgot_data))
        et_input_recovery_password.setOnEditorActionListener(this)
        iv_close.setOnClickListener { activity?.onBackPressed() }
        context?.let { wrappedContext ->
            RecoveryPasswordTrackerImp(wrappedContext).trackEvent(event = RecoveryPasswordEvent.RP_TAG_1)
        }
    }

    /**
     * Event logged when the dialog's positive action is taken: tag 8 for a failed card check, tag
     * 5 for an unknown client, and nothing for other statuses.
     */
    private fun StatusDataUser.trackStatusEvent1(context: Context) {
        when (this) {
            StatusDataUser.CARD_VALIDATION_FAILED -> RecoveryPasswordTrackerImp(context)
                .trackEvent(event = RecoveryPasswordEvent.RP_TAG_8)
            StatusDataUser.CLIENT_NOT_FOUND -> RecoveryPasswordTrackerImp(context)
                .trackEvent(event = RecoveryPasswordEvent.RP_TAG_5)
            else -> {

            }
        }
    }

    /**
     * Event logged on the negative or exit choice: tag 7 for a failed card check, tag 4 for an
     * unknown client, and nothing otherwise.
     */
    private fun StatusDataUser.trackStatusEvent2(context: Context) {
        when (this) {
            StatusDataUser.CARD_VALIDATION_FAILED -> RecoveryPasswordTrackerImp(context)
                .trackEvent(event = RecoveryPasswordEvent.RP_TAG_7)
            StatusDataUser.CLIENT_NOT_FOUND -> RecoveryPasswordTrackerImp(context)
                .trackEvent(event = RecoveryPasswordEvent.RP_TAG_4)
            else -> {

            }
        }
    }

    /**
     * Event logged when the error dialog is shown: tag 6 for a failed card check, tag 3 for an
     * unknown client, and nothing otherwise.
     */
    private fun StatusDataUser.trackStatusEvent3(context: Context) {
        when (this) {
            StatusDataUser.CARD_VALIDATION_FAILED -> RecoveryPasswordTrackerImp(context)
                .trackEvent(event = RecoveryPasswordEvent.RP_TAG_6)
            StatusDataUser.CLIENT_NOT_FOUND -> RecoveryPasswordTrackerImp(context)
                .trackEvent(event = RecoveryPasswordEvent.RP_TAG_3)
            else -> {

            }
        }
    }

    /**
     * A non-empty server message is returned as is. An empty one becomes message_alert_out_app for
     * CLIENT_VERIFY_IDENTITY_NO_DATA and general_error_service for every other status.
     */
    private fun StatusDataUser.messageOrDefault(message: String) = message.ifEmpty {
        if (this == StatusDataUser.CLIENT_VERIFY_IDENTITY_NO_DATA) getString(R.string.message_alert_out_app)
        else getString(R.string.general_error_service)
    }

    private fun StatusDataUser.buttonLabel(): String {
        return when (this) {
            StatusDataUser.CARD_VALIDATION_FAILED -> getString(R.string.lbl_use_data)
            StatusDataUser.CLIENT_NOT_FOUND -> getString(R.string.btn_accept)
            else -> getString(R.string.btn_accept)
        }
    }

    /**
     * Statuses not listed get an empty title.
     */
    private fun StatusDataUser.titleForStatus(): String {
        return when (this) {
            StatusDataUser.CLIENT_IDENTIFY_NO_DATA -> getString(R.string.lbl_not_data_use)
            StatusDataUser.CLIENT_NOT_FOUND -> getString(R.string.title_register_data)
            StatusDataUser.CARD_VALIDATION_FAILED -> getString(R.string.lbl_title_general_error)
            else -> ""
        }
    }

    /**
     * Runs after the user accepts a status dialog, and in every branch it ends or replaces the
     * current activity.
     */
    private fun StatusDataUser.handleStatusAction() {
        when (this) {
            StatusDataUser.CLIENT_NOT_FOUND -> {
                context?.let {
                    val intent = Intent(it, LandingActivity::class.java)
                    // These flags clear the existing task, so the landing screen becomes the only
                    // activity and back does not return into recovery.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    activity?.finish()
                }
            }
            StatusDataUser.CARD_VALIDATION_FAILED -> {
                // Tries the browser's own navigate scheme first; if no app handles it,
                // startActivity throws and the catch opens the same page with a plain ACTION_VIEW
                // link.
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("googlechrome://navigate?url=" + "https://www.bank.example/ayuda/recuperar-contrasena.html")
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    activity?.finish()
                } catch (e: Exception) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.bank.example/ayuda/recuperar-contrasena.html")
                        )
                    )
                    activity?.finish()
                }
            }
            else -> {
                activity?.finish()
            }
        }
    }

    override fun providePresenter() = RecoveryPasswordPresenter(this)

    /**
     * Does nothing when the fragment is detached, since the dialog and the trackers need a
     * context.
     */
    override fun showUserError(message: String, status: StatusDataUser) {
        // Nothing runs while the fragment is detached, because the dialog and the trackers both
        // need a context.
        val context = context ?: return

        // The "shown" event is logged before the dialog opens, and each button then logs its own
        // event.
        status.trackStatusEvent3(context)
        Utils.showAlertDialog(
            context = context,
            title = status.titleForStatus(),
            message = status.messageOrDefault(message),
            positiveText = status.buttonLabel(),
            positiveListener = RetryClickListener(context, this, status, message),
            negativeText = getString(R.string.btn_cancel),
            negativeListener = TrackingClickListener(context, this, status, message),
            dismissListener = DismissCancelListener
        )
    }



    /**
     * Holds the fragment so that with(fragment) can reach its private StatusDataUser extensions
     * from this nested class.
     */
    private class RetryClickListener(
        private val wrappedContext: Context,
        private val fragment: RecoveryPasswordFragment,
        private val status: StatusDataUser,
        private val message: String
    ) : DialogInterface.OnClickListener {
        /**
         * Logs the accept event, then runs the status action, which navigates away or finishes the
         * activity.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            with(fragment) {
                status.trackStatusEvent1(wrappedContext)
                status.handleStatusAction()
            }
        }
    }


    private class TrackingClickListener(
        private val wrappedContext: Context,
        private val fragment: RecoveryPasswordFragment,
        private val status: StatusDataUser,
        private val message: String
    ) : DialogInterface.OnClickListener {
        /**
         * Cancel only dismisses the dialog and logs the event, leaving the user on this screen.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            with(fragment) {
                status.trackStatusEvent2(wrappedContext)
            }
        }
    }

    /**
     * A stateless singleton, so one instance serves every dialog this fragment opens.
     */
    private object DismissCancelListener : DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun showLoading() {
        loadingDialog = LoadingDialogFragment()
        // Throws if the fragment is not attached, because fragmentManager is then null.
        loadingDialog.show(fragmentManager!!, null)
    }

    override fun showRecoveryOptions() {
        context?.let { wrappedContext ->
            RecoveryPasswordTrackerImp(wrappedContext).trackEvent(event = RecoveryPasswordEvent.RP_TAG_2)
        }
    }

    override fun continueClicks(): Observable<Void> {
        return RxView.clicks(btn_continue_recovery_password)
    }

    /**
     * Keeps the values for dispatchAuthMethods and also forwards them now. When a method with id 3
     * is present and enableFaciliginServer is false, that method is selected directly and no list
     * is shown. When the flag is true, the list goes out with that method appended again. Without
     * id 3, the list is shown unchanged.
     */
    override fun showAuthMethods(user: String,username:String, listOptions: List<AuthMethod>) {
        this.user = user
        this.username = username
        authMethods = listOptions
        listOptions.firstOrNull{it.idMethod == 3}?.also {
            if (it.idMethod == 3 && !RecoveryPasswordActivity.enableFaciliginServer) {
                callback.onAuthMethodSelected(username,it)
            }else{
                val finalListOptions = listOptions.plus(it)
                callback.showAuthMethods(user,username,finalListOptions)
            }
        } ?:run {
            callback.showAuthMethods(user,username, listOptions)
        }
    }

    /**
     * Each error state sets the layout's error text, swaps in the error background and moves focus
     * back to the field. NO_ERROR clears the error and restores the normal background. Any other
     * state leaves the field unchanged.
     */
    override fun setStateUserInput(statusUser: StateUserInput) {
        when (statusUser) {
            StateUserInput.NO_ERROR -> {
                til_input_recovery_password.setError(null)
                // themePosition 0 selects the light drawables, and any other value selects the dark
                // variants. The same split repeats in each state below.
                if (BadApplication.themePosition == 0) {
                    et_input_recovery_password.background =
                        ContextCompat.getDrawable(context!!, R.drawable.sds_corner_edittext)
                } else {
                    et_input_recovery_password.background =
                        ContextCompat.getDrawable(
                            context!!,
                            R.drawable.sds_corner_edittext_dark
                        )
                }
            }
            StateUserInput.EMPTY -> {
                til_input_recovery_password.setError(getString(R.string.signup_user_error_field_required))
                if (BadApplication.themePosition == 0) {
                    et_input_recovery_password.background =
                        ContextCompat.getDrawable(
                            context!!,
                            R.drawable.sds_corner_edittext_error
                        )
                    et_input_recovery_password.requestFocus()
                } else {
                    et_input_recovery_password.background =
                        ContextCompat.getDrawable(
                            context!!,
                            R.drawable.sds_corner_edittext_error_dark
                        )
                    et_input_recovery_password.requestFocus()
                }
            }
            StateUserInput.ERROR -> {
                til_input_recovery_password.setError(getString(R.string.lbl_wrong_data))
                if (BadApplication.themePosition == 0) {
                    et_input_recovery_password.background =
                        ContextCompat.getDrawable(
                            context!!,
                            R.drawable.sds_corner_edittext_error
                        )
                    et_input_recovery_password.requestFocus()
                } else {
                    et_input_recovery_password.background =
                        ContextCompat.getDrawable(
                            context!!,
                            R.drawable.sds_corner_edittext_error_dark
                        )
                    et_input_recovery_password.requestFocus()
                }
            }
            else -> {

            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement RecoveryPasswordCallback, the exception is only printed
        // and callback stays unassigned.
        try {
            callback = activity as RecoveryPasswordCallback
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }


    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false for attachToRoot because the fragment framework adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_recovery_password, container, false)
    }

    /**
     * Only the keyboard's "next" action is handled. Any other action returns false, so the field
     * keeps its default behaviour.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_NEXT) return false
        KeyboardUtils.hideKeyboard(activity!!)
        // Fires the same click stream returned by continueClicks, so pressing "next" on the
        // keyboard and tapping continue take the same path.
        btn_continue_recovery_password.performClick()
        return true
    }

    override fun onPause() {
        super.onPause()
        // Clears the typed text whenever the screen is paused, so it is empty when the user
        // returns.
        et_input_recovery_password.setText("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Must run after setupViews, since forwarding can move the host on to the method list.
        dispatchAuthMethods()
    }

    override fun showMessage(message: String) {
        callback.onErrorMessage(message)
    }

    /**
     * Which callback matches which dialog button is decided by Utils.showInfoDialog. onShow closes
     * and finishes. onCancel runs the status action and logs the accept event. onStart logs the
     * exit event and finishes.
     */
    override fun showUserStatus(message: String, status: StatusDataUser) {
        Utils.showInfoDialog(
            fragmentManager!!,
            false,
            status.titleForStatus(),
            status.messageOrDefault(message),
            "",
            true,
            status.buttonLabel(),
            true,
            "SALIR",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    activity?.finish()
                }
                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    status.handleStatusAction()
                    // Logs the accept event after the status action has started, using the context
                    // that is still attached at this point.
                    status.trackStatusEvent1(context!!)
                }
                override fun onStart(dialog: Dialog?) {
                    dialog!!.dismiss()
                    status.trackStatusEvent2(context!!)
                    activity?.finish()
                }

            })
    }


    override fun userInputChanges(): Observable<CharSequence> {
        // Emits on each edit of the field, including the empty text written in onPause.
        return RxTextView.textChanges(et_input_recovery_password)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

}
