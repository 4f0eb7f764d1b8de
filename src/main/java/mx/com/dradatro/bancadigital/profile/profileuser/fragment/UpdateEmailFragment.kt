/*
 * Runs a screen where the user types an email address twice and, after a hotword authentication
 * dialog, asks the presenter to update it. The update button validates both fields, checks that
 * they match and that the address differs from the one passed in the arguments. On success it
 * opens the presenter's email update. The presenter then reports back through the view methods:
 * showErrorResource toggles a loading dialog, showHint clears field errors, and setButtonEnabled
 * writes the result into the profile fragment's arguments. Then it either opens a confirmation
 * activity or pops the back stack. When that activity returns, the host activity finishes with
 * RESULT_OK.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.fragment

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.LoadingDialogFragment
import com.jakewharton.rxbinding.widget.RxTextView
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity
import mx.com.dradatro.bancadigital.profile.profileuser.data.analitics.UpdateEmailAnalyticsTracker
import mx.com.dradatro.bancadigital.profile.profileuser.data.analitics.UpdateEmailTracker.UpdateEmailEvent
import mx.com.dradatro.bancadigital.profile.profileuser.presenter.EmailUpdatePresenter
import mx.com.dradatro.bancadigital.profile.profileuser.view.InputFieldsView
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class UpdateEmailFragment : TiFragment<EmailUpdatePresenter, InputFieldsView>(), InputFieldsView {
companion object {
    /**
     * Built from the class's canonical name, so it matches the tag showAuthenticateDialog passes
     * to the dialog.
     */
    private val TAG = UpdateEmailFragment::class.java.canonicalName

    fun getTag(): String {
        return TAG
    }

    fun newInstance(): UpdateEmailFragment = UpdateEmailFragment()
}

    /**
     * Holds at most one loading dialog; showErrorResource dismisses any previous one before
     * creating another.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Set in onCreate from the CURRENT_EMAIL argument and compared on submit so the user cannot
     * resubmit this address.
     */
    private var currentEmail: String = ""

    private fun validateEmail(text: EditText): Boolean {
        var isValid = true

        if (text.text.toString().trim().isEmpty()) {
            (text.parent as LinearLayout).let {
                (it.parent as TextInputLayout).error = getString(R.string.config_status_btn_other_no_email_error)
            }

            (text.parent as LinearLayout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
            // Focus moves to the failing field; when both fields fail, the one validated last
            // keeps focus.
            text.requestFocus()
            isValid = false
        } else if (text.text.toString().trim().isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(text.text.toString().trim()).matches()) {
            (text.parent as LinearLayout).let {
                (it.parent as TextInputLayout).error = getString(R.string.error_email)
            }

            (text.parent as LinearLayout).background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
            text.requestFocus()
            isValid = false
        } else {
            (text.parent as LinearLayout).background = ContextCompat.getDrawable(requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            (text.parent as LinearLayout).let {
                (it.parent as TextInputLayout).error = null
            }
        }
        return isValid
    }

    /**
     * The presenter receives the fragment's context as it is at creation time.
     */
    override fun providePresenter() = EmailUpdatePresenter(context)

    /**
     * Streams text of the new-email field; requireView means it must only be called after
     * onCreateView.
     */
    override fun getFirstInputChanges() =
        RxTextView.textChanges(requireView().findViewById<EditText>(ViewIds.edtEmailNew))

    /**
     * Streams text of the other email field, the one whose text is sent back as EMAIL on success.
     */
    override fun getSecondInputChanges() =
        RxTextView.textChanges(requireView().findViewById<EditText>(ViewIds.edtEmail))

    /**
     * Replaces the profile fragment's arguments with a new bundle, so any keys not put here are
     * dropped. The profile fragment must be in the fragment manager under its tag, or the !!
     * throws.
     */
    override fun setButtonEnabled(enabled: Boolean) {

        val fragment =requireFragmentManager().findFragmentByTag(ProfileUserFragment.getFragmentTag())

        val bundle = Bundle()
        bundle.putBoolean("LOAD_EMAILS", enabled)
        // On success EMAIL carries the typed address; otherwise the profile fragment's previous
        // EMAIL is carried over unchanged.
        bundle.putString("EMAIL", if(enabled) {
            requireView().findViewById<EditText>(ViewIds.edtEmail).text.toString()
        } else fragment!!.requireArguments().getString("EMAIL"))

        if (enabled) {
            UpdateEmailAnalyticsTracker(requireContext()).trackUpdateEmailEvent(UpdateEmailEvent.ON_UPDATEEMAIL_TAG_10)
            val intent = Intent(requireContext(), HideAccountActivity::class.java)
            intent.putExtra("TITLE", requireContext().getString(R.string.profileupdate_email_success, requireArguments().getString("NAME_USER")))
            intent.putExtra("SUBTITLE", getString(R.string.profileupdate_email_success_subtitle))
            intent.putExtra("IDIMAGE", R.drawable.ic_acerca_de_ti_exito_green)

            // IS_VALID is reset to false after a successful update, while the failure branch keeps
            // the old value.
            bundle.putBoolean("IS_VALID", false)
            // The request code is not checked in onActivityResult, so any returning result
            // finishes the activity.
            startActivityForResult(intent, 555)
        } else {
            bundle.putBoolean("IS_VALID", fragment!!.requireArguments().getBoolean("IS_VALID"))
            requireFragmentManager().popBackStack()
        }

        // Runs after popBackStack in the failure branch; popBackStack is asynchronous, so the
        // profile fragment still exists here.
        fragment!!.arguments = bundle
    }

    /**
     * The value acts as a loading toggle rather than a string resource: 1 replaces any loading
     * dialog with a new one, and 0 dismisses it. Other values are ignored.
     */
    override fun showErrorResource(stringRes: Int) {
        when (stringRes) {
            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(requireFragmentManager(), null)
            }

            0 -> loadingDialog?.dismiss()
        }
    }

    fun showAuthenticateDialog() {
        val fragmentManager = fragmentManager!!

        // An earlier authentication dialog found under the same tag is dismissed so that only one
        // is shown.
        var authenticateFragment =
            fragmentManager.findFragmentByTag(AuthenticateDialogFragment.getTag()) as? AuthenticateDialogFragment
        authenticateFragment?.dismiss()

        UpdateEmailAnalyticsTracker(requireContext()).trackUpdateEmailEvent(UpdateEmailEvent.ON_UPDATEEMAIL_TAG_4)

        authenticateFragment = AuthenticateDialogFragment()
        authenticateFragment.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateFragment.setFragmentTag(UpdateEmailFragment::class.java.canonicalName)
        authenticateFragment.setDialogInterface(object : AuthenticateCallback {
            override fun onDialogDismissed() {
                // No implementation required
            }

            // The lambda reads the variable, which by now refers to the new dialog. Only SUCCESS
            // triggers the update; a null status does nothing.
            override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        authenticateFragment?.dismiss()
                        getPresenter().updateEmail()
                    }
                    AuthenticateDialogFragment.Status.FAIL -> authenticateFragment?.dismiss()
                    AuthenticateDialogFragment.Status.CANCEL -> authenticateFragment?.dismiss()
                    else -> {}
                }
            }
        })

        authenticateFragment.show(fragmentManager, AuthenticateDialogFragment.getTag())

    }

    /**
     * The host activity finishes regardless of resultCode or data.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UpdateEmailAnalyticsTracker(requireContext()).trackUpdateEmailEvent(UpdateEmailEvent.ON_UPDATEEMAIL_TAG_11)
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            currentEmail = it.getString("CURRENT_EMAIL", "")
        }
    }

    /**
     * The view is inflated unattached because the fragment manager adds it to the container.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_update_email, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(requireActivity(), R.color.medium_green, 0)

        UpdateEmailAnalyticsTracker(requireContext()).trackUpdateEmailEvent(UpdateEmailEvent.ON_UPDATEEMAIL_TAG_2)
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getText(R.string.title_update_email)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = getText(R.string.subtitle_update_email)
        requireView().findViewById<TextView>(ViewIds.tvNoteEmail).visibility = View.GONE



        // Passes both EMAIL and EMAIL_NEW arguments, either of which may be null, so the
        // presenter's isEmailChanged can compare later.
        getPresenter().setCurrentEmail(requireArguments().getString("EMAIL"), requireArguments().getString("EMAIL_NEW"))
        requireView().findViewById<Button>(ViewIds.btnUpdate).setOnClickListener {
            // The first field is always validated; the new-email field only when non-empty.
            var isValid = validateEmail(requireView().findViewById(ViewIds.edtEmail))
            if (requireView().findViewById<EditText>(ViewIds.edtEmailNew).text.toString().isNotEmpty()) {
                // The new field is validated before the && so it still gets its error styling when
                // the first field already failed.
                isValid = validateEmail(requireView().findViewById(ViewIds.edtEmailNew)) && isValid
            }

            if (isValid) {
                if (requireView().findViewById<EditText>(ViewIds.edtEmail).text.toString() ==
                        requireView().findViewById<EditText>(ViewIds.edtEmailNew).text.toString()) {

                    UpdateEmailAnalyticsTracker(requireContext()).trackUpdateEmailEvent(UpdateEmailEvent.ON_UPDATEEMAIL_TAG_3)
                    // Matching entries equal to either the EMAIL argument or currentEmail are
                    // rejected as an unchanged address.
                    if (requireView().findViewById<EditText>(ViewIds.edtEmail).text.toString() == requireArguments().getString("EMAIL") ||
                        requireView().findViewById<EditText>(ViewIds.edtEmail).text.toString() == currentEmail) {
                        requireView().findViewById<TextInputLayout>(ViewIds.tilEmailNew).error = getString(R.string.message_error_update_email)
                        requireView().findViewById<LinearLayout>(ViewIds.layoutEmailNew).background = ContextCompat.getDrawable(requireContext(),
                            if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
                    } else {
                        // Authentication is only offered when the presenter reports a change;
                        // otherwise the click does nothing visible.
                        if (getPresenter().isEmailChanged()) {
                            showAuthenticateDialog()
                        }
                    }
                } else {
                    requireView().findViewById<TextInputLayout>(ViewIds.tilEmailNew).error = "Los correos no coinciden"
                    requireView().findViewById<LinearLayout>(ViewIds.layoutEmailNew).background = ContextCompat.getDrawable(requireContext(),
                        if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
                }
            }
        }

        requireView().findViewById<EditText>(ViewIds.edtEmailNew).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // The IME "next" action on the new-email field submits like the button, and
                // returning true consumes the event.
                EditorInfo.IME_ACTION_NEXT -> requireView().findViewById<Button>(ViewIds.btnUpdate).performClick().run { true }

                else -> false
            }
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            requireFragmentManager().popBackStack()
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.close_light_white)
    }

    /**
     * Field 1 clears the first email field's error and border, and field 2 clears the new-email
     * field's. Other values are ignored.
     */
    override fun showHint(field: Int) {
        when (field) {
            1 -> {
                requireView().findViewById<TextInputLayout>(ViewIds.tilEmail).error = null
                requireView().findViewById<LinearLayout>(ViewIds.layoutEmail).background = ContextCompat.getDrawable(requireContext(),
                    if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_dark else R.drawable.sds_corner_edittext)
            }

            2 -> {
                requireView().findViewById<TextInputLayout>(ViewIds.tilEmailNew).error = null
                requireView().findViewById<LinearLayout>(ViewIds.layoutEmailNew).background = ContextCompat.getDrawable(requireContext(),
                    if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_dark else R.drawable.sds_corner_edittext)
            }
        }
    }

}
