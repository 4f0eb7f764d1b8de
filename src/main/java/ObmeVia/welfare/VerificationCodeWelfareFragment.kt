package ObmeVia.welfare

import ObmeVia.presenter.CodeValidationPresenter
import ObmeVia.welfare2.WelfareListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.DeviceInfo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.welfare.domain.entity.WelfareUser
import mx.com.dradatro.bancadigital.welfare.presentation.view.WelfareOtpView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Welfare sign-up step after the mobile number: the user types the code sent to that number;
 * [CodeValidationPresenter] registers the device with it and answers with the account (user,
 * account number, CLABE), which is stored in the [WelfareUser] before the user-name step.
 */
class VerificationCodeWelfareFragment : TiFragment<CodeValidationPresenter, WelfareOtpView>(), WelfareOtpView {

    private var callbacks: WelfareListener? = null
    private var welfareUser: WelfareUser? = null

    companion object Factory {
        private const val ARG_WELFARE_USER = "ARG_WELFARE_USER"

        fun newInstance(welfareUser: WelfareUser): VerificationCodeWelfareFragment =
            VerificationCodeWelfareFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_WELFARE_USER, welfareUser) }
            }
    }

    override fun providePresenter(): CodeValidationPresenter = CodeValidationPresenter(context)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callbacks = activity as WelfareListener?
        } catch (e: ClassCastException) {
            AppLogger.logException("VerificationCodeWelfareFragment", e.message, e.cause)
        }
        welfareUser = arguments?.getParcelable(ARG_WELFARE_USER)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_welfare_verification_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(requireActivity(), R.color.notification_bar_dark_green, 0)
        view.findViewById<View>(R.id.ic_back).setOnClickListener { requireActivity().onBackPressed() }
        view.findViewById<TextView>(R.id.tv_title_bar).text = getString(R.string.lbl_verification_code)
        view.findViewById<TextView>(R.id.tv_subtitle_bar).text = getString(R.string.signup_welfare_subtitle)
        val codeField = view.findViewById<TextInputEditText>(R.id.edt_code)
        val codeLayout = view.findViewById<TextInputLayout>(R.id.til_code)
        val continueButton = view.findViewById<Button>(R.id.btn_continue)
        continueButton.text = getString(R.string.btn_continue)
        continueButton.setOnClickListener {
            val code = codeField.text?.toString()?.trim().orEmpty()
            if (code.isEmpty()) {
                codeLayout.error = getString(R.string.lbl_invalid_code)
                codeField.requestFocus()
            } else {
                codeLayout.error = null
                presenter.validateCodeWithLocation(welfareUser?.mobile.orEmpty(), code, DeviceInfo.getFirebaseToken() ?: "")
            }
        }
    }

    /**
     * The account the registration answered, kept in the user before the user-name step. The
     * presenter passes (number, user, account number, CLABE) in these four places.
     */
    override fun showOtpData(fullName: String, email: String, phoneNumber: String, account: String) {
        val user = welfareUser ?: return
        user.setAccountData(email, phoneNumber, account)
        callbacks?.onUserLoaded(user)
        callbacks?.showFragment(SignUpUsernameWelfareFragment.newInstance(user), SignUpUsernameWelfareFragment.fragmentTag)
    }

    /** A code read for this number is put in the field. */
    override fun showText(message: String) {
        if (message.isNotEmpty()) view?.findViewById<TextInputEditText>(R.id.edt_code)?.setText(message)
    }

    /** The service's reason for refusing the code, under the field. */
    override fun showCode(code: String) {
        view?.findViewById<TextInputLayout>(R.id.til_code)?.error = code
    }

    /** Called by the presenter when an answer arrives: the loading dialog goes away (as on the mobile step). */
    override fun showProgress() {
        callbacks?.onFinish()
    }

    /** Called by the presenter when a request starts: the loading dialog shows. */
    override fun hideProgress() {
        callbacks?.onRetry()
    }
}
