package ObmeVia.welfare

import ObmeVia.presenter.SuccessSignUpDataPresenter
import ObmeVia.welfare2.WelfareListener
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import mx.com.dradatro.bancadigital.welfare.domain.entity.WelfareUser
import mx.com.dradatro.bancadigital.welfare.presentation.view.SuccessSigUpDataWelfareView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Welfare sign-up step that shows the data of the new account (user, account and CLABE). On
 * continue it logs in with the new credentials through SuccessSignUpDataPresenter; when that
 * finishes the sign-up, the host shows the congratulations screen.
 */
class SignUpDataSuccessFragment : TiFragment<SuccessSignUpDataPresenter, SuccessSigUpDataWelfareView>(),
    SuccessSigUpDataWelfareView {

    companion object {
        private const val ARG_WELFARE_USER = "ARG_WELFARE_USER"

        @JvmStatic
        fun newInstance(user: WelfareUser): SignUpDataSuccessFragment =
            SignUpDataSuccessFragment().apply {
                arguments = Bundle().apply { putParcelable(ARG_WELFARE_USER, user) }
            }
    }

    private var host: WelfareListener? = null
    private var welfareUser: WelfareUser? = null

    override fun providePresenter(): SuccessSignUpDataPresenter = SuccessSignUpDataPresenter(requireContext())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? WelfareListener
        welfareUser = arguments?.getParcelable(ARG_WELFARE_USER)
    }

    override fun onDetach() {
        host = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_welfare_signup_data_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = welfareUser
        view.findViewById<TextView>(R.id.txv_welfare_data_title).text = "Estos son los datos de tu cuenta"
        view.findViewById<TextView>(R.id.txv_welfare_data_user).text = "Usuario: ${user?.user.orEmpty()}"
        view.findViewById<TextView>(R.id.txv_welfare_data_account).text = "Cuenta: ${user?.account.orEmpty()}"
        view.findViewById<TextView>(R.id.txv_welfare_data_clabe).text = "CLABE: ${user?.clabe.orEmpty()}"
        view.findViewById<Button>(R.id.btn_welfare_data_continue).setOnClickListener {
            if (user != null) {
                getPresenter().logIn(user.user.orEmpty(), user.hotword.orEmpty())
            }
        }
    }

    override fun showView(view: SuccessSigUpDataWelfareView.DisplayView) {
        val loading = view == SuccessSigUpDataWelfareView.DisplayView.LOADING_VIEW
        requireView().findViewById<ProgressBar>(R.id.progress_welfare_data).visibility =
            if (loading) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.btn_welfare_data_continue).isEnabled = !loading
    }

    override fun showSuccessMessage() {
        requireView().findViewById<TextView>(R.id.txv_welfare_data_title).text = "\u00a1Tu cuenta est\u00e1 lista!"
    }

    override fun finishSignUp() {
        val user = welfareUser ?: return
        host?.showFragment(WelfareSuccessFragment.newInstance(user), "FragmentWelfareSuccess")
    }
}
