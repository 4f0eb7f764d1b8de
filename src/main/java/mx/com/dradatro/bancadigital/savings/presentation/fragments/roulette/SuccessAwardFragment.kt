/*
 * Shows the result screen after a roulette spin and attaches the won award to the user's account.
 * When the view is created, the fragment shows a loading dialog and asks the presenter to run
 * "ASOCIAR" with the account, award code and registration number passed through newInstance. The
 * view callbacks it overrides fill in the award text (showAward), close the loading dialog
 * (hideLoading), or show an error and send the user home (showErrorDialog). The Continue button
 * takes one spin off a counter kept in the "prefs_roulette" shared preferences, then either leaves
 * through the host activity or offers another spin. The host activity must implement
 * OnClickChangeFragment, and the arguments must be present before onCreateView runs.
 */
package mx.com.dradatro.bancadigital.savings.presentation.fragments.roulette

import ObmeVia.roulette.OnClickChangeFragment
import ObmeVia.roulette.SuccessAwardView
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.session.SessionDataRepositoryImpl

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bancadigital.savings.data.analytics.RouletteTracker
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker
import mx.com.dradatro.bancadigital.savings.presentation.presenter.SavingsOpenPresenter
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

class SuccessAwardFragment: TiFragment<SavingsOpenPresenter, SuccessAwardView>(), SuccessAwardView, View.OnClickListener{

    companion object {

        val TAG = SuccessAwardFragment::class.java.canonicalName

        /**
         * The four argument keys written here must match the keys onCreateView reads back into the
         * lateinit fields.
         */
        fun newInstance(titleToolbar: String, account: String, ideAward: String, ideReg: Int): SuccessAwardFragment {
            return SuccessAwardFragment().apply {
                arguments = Bundle().apply {
                    putString("name_toolbar", titleToolbar)
                    putString("account", account)
                    putString("ide_award", ideAward)
                    putInt("ide_reg", ideReg)
                }
            }
        }
    }

    /**
     * Set only in onAttach, and only if the activity implements OnClickChangeFragment; otherwise
     * it stays uninitialized, and onClick or the spin dialog throws when it first uses it.
     */
    private lateinit var callback: OnClickChangeFragment
    /**
     * Created in showLoading, so hideLoading called before showLoading would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadingDialog: LoadingDialogFragment
    private lateinit var toolbarTitle: String
    private lateinit var account: String
    private lateinit var ideAward: String
    private var ideReg = 0

    /**
     * The presenter gets a fresh SessionDataRepositoryImpl and the fragment's current context.
     */
    override fun providePresenter(): SavingsOpenPresenter = SavingsOpenPresenter(SessionDataRepositoryImpl(), context)

    /**
     * Runs when Continue is pressed and picks the tracking event from the award code, for example
     * "D1" sends TAG_31. "NA" and any unknown code both send TAG_39, and every event is tagged
     * with InstructionsGameFragment.TAG.
     */
    fun trackAndLaunchAward(ideAward: String) {
        when (ideAward) {
            "D1" -> { RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_31, InstructionsGameFragment.TAG) }
            "D100" -> { RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_29, InstructionsGameFragment.TAG) }
            "D10" -> { RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_33, InstructionsGameFragment.TAG) }
            "D50K" -> { RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_35, InstructionsGameFragment.TAG) }
            "CTK" -> { RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_37, InstructionsGameFragment.TAG) }
            "D1M" -> { RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_41, InstructionsGameFragment.TAG) }
            "NA" -> { RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_39, InstructionsGameFragment.TAG) }
            else -> { RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_39, InstructionsGameFragment.TAG) }
        }
    }

    /**
     * Passes the values straight to the presenter; onViewCreated calls this with the "ASOCIAR"
     * option.
     */
    fun requestAssociation(option: String, account: String, ideAward: String, ideReg: Int) {
        getPresenter().openAccount(option, account, ideAward, ideReg)
    }

    /**
     * Tracks TAG_25 when shown. The positive button tracks TAG_26 and calls onSpinAgain; the
     * negative button tracks TAG_27 and hands the clicked view and an empty string to
     * onChangeFragment. Each button dismisses the dialog after calling the host.
     */
    fun showConfirmSpinDialog(title: String, message: String, negButton: String, posButton: String, view: View) {
        RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_25, InstructionsGameFragment.TAG)
        Utils.showAlertDialog(context!!, title, message, posButton, DialogInterface.OnClickListener { dialog, _ ->
            RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_26, InstructionsGameFragment.TAG)
            callback.onSpinAgain()
            dialog.dismiss()
        }, negButton, DialogInterface.OnClickListener { dialog, _ ->
            RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_27, InstructionsGameFragment.TAG)
            callback.onChangeFragment(view, "")
            dialog.dismiss()
        }, null)
    }

    /**
     * fragmentManager!! throws if the fragment is no longer attached; both callbacks below dismiss
     * the dialog and call navigateToHome, so either path ends the current activity.
     */
    override fun showErrorDialog(title: String, message: String, ideError: String) {
        Utils.showMessageDialog(
            fragmentManager!!,
            false,
            title,
            message,
            "",
            false,
            "",
            true,
            getString(R.string.lbl_text_btn_close),
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    navigateToHome()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    navigateToHome()
                }
            }
        )
    }

    /**
     * Assumes showLoading has already run, which onViewCreated ensures.
     */
    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    fun showLoading() {
        // A new dialog is created on each call and replaces the reference, so hideLoading only
        // dismisses the most recent one.
        loadingDialog = LoadingDialogFragment()
        // The dialog is assigned even when there is no fragment manager; it is just not shown, and
        // a later dismiss acts on a dialog that was never shown.
        if (fragmentManager != null) {
            loadingDialog.show(fragmentManager!!, null)
        }
    }

    /**
     * Sets the title and message for the award code. Every title except "NA" and the fallback is
     * formatted with the username. "D500", "D1K" and unknown codes track nothing. The events here
     * differ from the Continue events, for example "D1" tracks TAG_30 here and TAG_31 in
     * trackAndLaunchAward.
     */
    override fun showAward(ideAward: String, username: String) {
        when (ideAward) {
            "D1" -> {
                RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_30, InstructionsGameFragment.TAG)
                requireView().findViewById<TextView>(ViewIds.text_view_title_success_award).text = getString(R.string.lbl_title_congrats_1, username)
                requireView().findViewById<TextView>(ViewIds.text_view_message_success_award).text = getString(R.string.lbl_message_general_dep)
            }
            "D100" -> {
                RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_28, InstructionsGameFragment.TAG)
                requireView().findViewById<TextView>(ViewIds.text_view_title_success_award).text = getString(R.string.lbl_title_congrats_100, username)
                requireView().findViewById<TextView>(ViewIds.text_view_message_success_award).text = getString(R.string.lbl_message_general_dep)
            }
            "D500" -> {
                requireView().findViewById<TextView>(ViewIds.text_view_title_success_award).text = getString(R.string.lbl_title_congrats_500, username)
                requireView().findViewById<TextView>(ViewIds.text_view_message_success_award).text = getString(R.string.lbl_message_general_dep)
            }
            "D1K" -> {
                requireView().findViewById<TextView>(ViewIds.text_view_title_success_award).text = getString(R.string.lbl_title_congrats_1k, username)
                requireView().findViewById<TextView>(ViewIds.text_view_message_success_award).text = getString(R.string.lbl_message_general_dep)
            }
            "D10" -> {
                RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_32, InstructionsGameFragment.TAG)
                // "D10" uses the 10k title and, like "D50K", the shared 10/50 deposit message.
                requireView().findViewById<TextView>(ViewIds.text_view_title_success_award).text = getString(R.string.lbl_title_congrats_10k, username)
                requireView().findViewById<TextView>(ViewIds.text_view_message_success_award).text = getString(R.string.lbl_message_dep_10_50)
            }
            "D50K" -> {
                RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_34, InstructionsGameFragment.TAG)
                requireView().findViewById<TextView>(ViewIds.text_view_title_success_award).text = getString(R.string.lbl_title_congrats_50k, username)
                requireView().findViewById<TextView>(ViewIds.text_view_message_success_award).text = getString(R.string.lbl_message_dep_10_50)
            }
            "CTK" -> {
                RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_36, InstructionsGameFragment.TAG)
                requireView().findViewById<TextView>(ViewIds.text_view_title_success_award).text = getString(R.string.lbl_title_congrats_tickets, username)
                requireView().findViewById<TextView>(ViewIds.text_view_message_success_award).text = getString(R.string.lbl_message_cine_tickets)
            }
            "D1M" -> {
                RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_40, InstructionsGameFragment.TAG)
                requireView().findViewById<TextView>(ViewIds.text_view_title_success_award).text = getString(R.string.lbl_title_congrats_call, username)
                requireView().findViewById<TextView>(ViewIds.text_view_message_success_award).text = getString(R.string.lbl_message_congrats_call)
            }
            "NA" -> {
                RouletteTracker(context!!).track(SavingsTracker.RouletteEvent.ON_ROULETTE_TAG_38, InstructionsGameFragment.TAG)
                requireView().findViewById<TextView>(ViewIds.text_view_title_success_award).text = getString(R.string.lbl_title_congrats_na)
                requireView().findViewById<TextView>(ViewIds.text_view_message_success_award).text = getString(R.string.lbl_message_na)
            }
            else -> {
                requireView().findViewById<TextView>(ViewIds.text_view_title_success_award).text = getString(R.string.lbl_title_congrats_na)
                requireView().findViewById<TextView>(ViewIds.text_view_message_success_award).text = getString(R.string.lbl_message_na)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The as cast throws ClassCastException when the activity does not implement
            // OnClickChangeFragment; the exception is only printed, so callback is left unset.
            callback = activity as OnClickChangeFragment
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    /**
     * Each press tracks the award, then updates the saved spin count before deciding where to go.
     */
    override fun onClick(v: View) {
        trackAndLaunchAward(ideAward)
        val pref = activity?.getSharedPreferences("prefs_roulette", Context.MODE_PRIVATE)
        val edit = pref?.edit()
        // Each click uses up one of the remaining spins
        val numParts = pref?.getInt("numParts", 1)!! - 1
        edit?.putInt("numParts", numParts)
        // apply() writes asynchronously, but the local numParts already holds the new count for
        // the branch below.
        edit?.apply()
        // Zero or a negative count means no spins remain, so control goes back to the host instead
        // of offering another spin.
        if (numParts < 1) {
            callback.onChangeFragment(v, "")
        } else {
            // The remaining count is formatted into the confirmation message.
            showConfirmSpinDialog(getString(R.string.lbl_main_roulette), getString(R.string.lbl_message_confirm_spin_again, numParts), getString(R.string.lbl_later_dialog), getString(R.string.lbl_ok_dialog), v)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_success_award, container, false).apply {
            // If arguments is null no field is set, and onViewCreated throws when it reads
            // account.
            arguments?.let {
                // Bundle's default applies only when the key is missing or null: app name for the
                // title, "NA" for the award (which shows the "NA" texts), 0 for the registration
                // number.
                toolbarTitle = it.getString("name_toolbar", getString(R.string.app_name))
                // The account has no default, so a missing "account" argument throws here.
                account = it.getString("account")!!
                ideAward = it.getString("ide_award", "NA")
                ideReg = it.getInt("ide_reg", 0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading dialog is shown before the request so hideLoading finds an initialized
        // dialog when the presenter answers.
        showLoading()
        requestAssociation("ASOCIAR", account, ideAward, ideReg)
        // The listener is attached only after the request starts, so Continue always uses the
        // award code read from the arguments.
        requireView().findViewById<Button>(ViewIds.button_continue).setOnClickListener(this)
    }

    /**
     * Starts NavigationButtonActivity and finishes the current activity so Back does not return to
     * the roulette result.
     */
    fun navigateToHome(){
        Intent(activity, NavigationButtonActivity::class.java).let {startActivity(it)}
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
