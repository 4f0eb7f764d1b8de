/*
 * Runs the roulette game screen. On view creation it reads the toolbar title, account, message id
 * and flag from its arguments, logs an analytics event, shows a loading dialog and asks the
 * presenter to run "CONSULTAR" for the awards. Through RouletteMvpView, showAwards fills the
 * RouletteView, sets one slice per award and spins the wheel. When the wheel stops, the host
 * activity gets the award id through OnClickChangeFragment. showError logs the error id and shows
 * a dialog that returns the user to NavigationButtonActivity, and newInstance builds the argument
 * bundle that onCreateView reads back.
 */
package mx.com.dradatro.bancadigital.savings.presentation.fragments.roulette

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ObmeVia.roulette.OnClickChangeFragment
import ObmeVia.roulette.RouletteMvpView
import ObmeVia.model.RouletteAward
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.session.SessionDataRepositoryImpl
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker
import mx.com.dradatro.bancadigital.savings.presentation.presenter.SavingsAmountsPresenter
import mx.com.dradatro.bancadigital.utils.roulette.RouletteView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

class GameRouletteFragment : TiFragment<SavingsAmountsPresenter, RouletteMvpView>(),
    RouletteMvpView {

    /**
     * Taken from the host activity in onAttach and used when the wheel stops.
     */
    private lateinit var callback: OnClickChangeFragment
    /**
     * Each showLoading call creates a new instance. Calling hideLoading before any showLoading
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var loadingDialog: LoadingDialogFragment
    private lateinit var titleToolbar: String
    private lateinit var account: String
    private lateinit var flag: String
    /**
     * Starts at 0, which is also the fallback used when the argument is missing.
     */
    private var ideRegMessage: Int = 0

    override fun providePresenter(): SavingsAmountsPresenter {
        val sdataRespo = SessionDataRepositoryImpl()
        return SavingsAmountsPresenter(sdataRespo, context!!)
    }

    override fun showError(title: String, message: String, ideError: String) {
        // The error is tagged with the tag stored by InstructionsGameFragment.newInstance, plus
        // the error id passed in.
        RouletteTracker(context!!).track(
            SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_42,
            InstructionsGameFragment.sharedIdeTag,
            ideError
        )
        // Both the show and the cancel callbacks dismiss the dialog and go home.
        Utils.showResultDialogInternal(
            fragmentManager!!,
            false, title, message, "", false, "", true, getString(R.string.lbl_text_btn_close),
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    navigateToHome()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    navigateToHome()
                }
            })
    }


    override fun showAwards(selectedRound: Int, ideAward: String, listAwards: Collection<RouletteAward>) {
        //Pass award to laucher and drawn the final award in view
        requireView().findViewById<RouletteView>(ViewIds.roulette_view).setData(listAwards as MutableCollection<RouletteAward>)
        requireView().findViewById<RouletteView>(ViewIds.roulette_view).setRound(listAwards.size)
        requireView().findViewById<RouletteView>(ViewIds.roulette_view).rotateTo(selectedRound)

        requireView().findViewById<RouletteView>(ViewIds.roulette_view)
            .setLuckyRoundItemSelectedListener(object :
                RouletteView.OnLuckyRoundItemSelectedListener {
                // The selected index is ignored; the ideAward captured from this showAwards call
                // is forwarded instead.
                override fun onLuckyRoundItemSelected(index: Int) {
                    callback.onChangeFragment(requireView().findViewById<RouletteView>(ViewIds.roulette_view),ideAward)
                }
            })
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    fun showLoading() {
        loadingDialog = LoadingDialogFragment()
        // When the fragment is detached no dialog is shown, but loadingDialog is still assigned,
        // so a later hideLoading has an instance to dismiss.
        if (fragmentManager != null) {
            loadingDialog.show(fragmentManager!!, null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the activity does not implement OnClickChangeFragment, the exception is only
            // printed and callback stays unset.
            callback = activity as OnClickChangeFragment
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_game_roulette, container, false)
        val bundle = arguments

        // The fragment is meant to be built with newInstance. A missing "account" throws
        // NullPointerException, and with no bundle at all the lateinit fields stay unset when
        // onViewCreated reads them.
        bundle?.let {
            titleToolbar = it.getString("name_toolbar", getString(R.string.app_name))
            account = it.getString("account")!!
            ideRegMessage = it.getInt("ide_reg_message", 0)
            flag = it.getString("flag_value", "")
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RouletteTracker(context!!).track(
            SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_24,
            InstructionsGameFragment.sharedIdeTag
        )
        val tvNameToolbar = requireView().findViewById<TextView>(ViewIds.text_view_title_simple_toolbar)
        tvNameToolbar.text = titleToolbar
        val ivarrow = requireView().findViewById<ImageView>(ViewIds.image_view_back_toolbar_simple)
        ivarrow.visibility = View.INVISIBLE

        // The loading dialog is shown before the award request starts.
        showLoading()
        loadAwards(
            "CONSULTAR",
            account, ideRegMessage, flag
        )
    }

    fun loadAwards(option: String, account: String, ideRegMessage: Int, flag: String) {
        getPresenter().openAccount(option, account, "", ideRegMessage, flag)
    }

    fun navigateToHome() {
        // Finishing the host activity closes the game flow once home is opened.
        startActivity(Intent(context, NavigationButtonActivity::class.java))
        activity?.finish()
    }

    companion object {
        val TAG: String = GameRouletteFragment::class.java.canonicalName

        /**
         * These keys must match the ones onCreateView reads.
         */
        fun newInstance(titleToolbar: String, account: String, ideRegMessage: Int, flagValue: String): GameRouletteFragment {
            val fragment = GameRouletteFragment()
            val args = Bundle()
            args.putString("name_toolbar", titleToolbar)
            args.putString("account", account)
            args.putInt("ide_reg_message", ideRegMessage)
            args.putString("flag_value", flagValue)
            fragment.arguments = args
            return fragment
        }

        fun getClassName(): String? {
            return TAG
        }
    }
}
