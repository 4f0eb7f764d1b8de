/*
 * Shows a selectable list of accounts and hands the chosen account number to
 * SelectAxisAccPresenter. newInstance packs the title, the progress steps and the accounts into
 * the arguments, and onViewCreated unpacks them into fields before building the toolbar and the
 * list, so that order of calls matters. The presenter reports back through showView,
 * showErrorMessage and showSuccessMessage. The success and error dialogs can close the host
 * activity with RESULT_OK through finishWithResult.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import ObmeVia.accounts8.AccountsAdapter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment

import kotlinx.android.synthetic.main.fragment_select_axis_acc.*

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.profile.profileuser.data.analitics.ISelectAxisAccTracker.SelectAxisAccEvent
import mx.com.dradatro.bancadigital.profile.profileuser.data.analitics.SelectAxisAccTracker
import mx.com.dradatro.bancadigital.profile.profileuser.presenter.SelectAxisAccPresenter
import mx.com.dradatro.bancadigital.profile.profileuser.view.ISelectAxisAccView
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.getColor
import mx.com.dradatro.bancadigital.utils.extensions.getString2
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * TiFragment binds this fragment as the ISelectAxisAccView of the presenter built in
 * providePresenter, so presenter calls land on the overridden view methods below.
 */
class SelectAxisAccFragment : TiFragment<SelectAxisAccPresenter, ISelectAxisAccView>(), ISelectAxisAccView, View.OnClickListener {

    /**
     * Holds at most one loading dialog, which showView replaces on each LOADING_VIEW and dismisses
     * on FORM_VIEW.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * These defaults match those of newInstance and stay in place for any key that readArguments
     * does not find.
     */
    private var titleToolbar: String = defaultTitleToolbar
    private var totalSteps: Int = 2
    private var currentStep: Int = 1
    /**
     * Stays null until the user taps a list row.
     */
    private var selectedOriginAccount: AccountProduct? = NO_PRODUCT
    private var accounts: ArrayList<AccountProduct> = ArrayList()

    /**
     * The inflated view is returned with attachToRoot set to false because the fragment manager
     * attaches it to the container itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_select_axis_acc, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Actualiza el avance de la barra de progreso si la vista ya existe
        if (progressBar != null) {
            Utils.animateProgress(progressBar, totalSteps, currentStep, isAnimate = false, paintSteps = false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records the list step each time the view is created, including when it is recreated
        // after returning from the back stack.
        SelectAxisAccTracker(requireActivity()).trackStep(SelectAxisAccEvent.SELECT_AXIS_ACC_TAG_2)
        // Must run before setupToolbar and setupAccountList, since both read the title and account
        // fields that it fills.
        readArguments()
        setupToolbar()
        setBackListener()
        setupAccountList()
    }

    private fun readArguments() {
        arguments?.also { args ->
            if (args.containsKey("TITLE_TOOLBAR")) {
                titleToolbar = args.getString("TITLE_TOOLBAR", defaultTitleToolbar)
            }

            if (args.containsKey("KEY_PARAM_ACCOUNTS_AXIS")) {
                // A null list becomes an empty one, which makes setupAccountList show the
                // no-accounts dialog instead of the list.
                accounts = args.getParcelableArrayList<AccountProduct>("KEY_PARAM_ACCOUNTS_AXIS") as ArrayList<AccountProduct>? ?: ArrayList<AccountProduct>()
            }

            if (args.containsKey("TOTAL_STEP_PB")) {
                totalSteps = args.getInt("TOTAL_STEP_PB")
            }

            if (args.containsKey("NUM_STEP_PB")) {
                currentStep = args.getInt("NUM_STEP_PB")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun setupToolbar() {
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_secondary_statusbar2,
            0
        )

        // Uses the primary status bar and progress colors, while the status bar itself was set to
        // the secondary color just above.
        progressBar.run { setProgressBarColor(this,
            getColor(R.color.sds_color_primary_statusbar1), getColor(R.color.sds_color_primary_progress1)) }
        tv_title_bar.run {
            text = titleToolbar
            setTextColor(getColor(R.color.sds_color_background3))
        }
        ic_back.apply {
            setImageResource(R.drawable.ic_close_light_btn)
            setColorFilter(getColor(R.color.sds_color_background3))
        }
        // This screen shows a title only, with no subtitle.
        tv_subtitle_bar.visibility = View.GONE
    }

    private fun setBackListener(){
        ic_back.setOnClickListener( this )
    }

    fun setupAccountList(){
        // With no accounts, a dialog that cannot be cancelled is shown, and its positive button
        // sends a back press to leave this screen.
        if (accounts.isNotEmpty()){
            val adapter = AccountsAdapter(requireContext(), accounts as ArrayList<Any>, true)
            lv_select_axis_acc.adapter = adapter
            lv_select_axis_acc.setOnItemClickListener { parent, view, position, id ->
                Utils.runWithDelay(requireContext()) {
                    // The cast succeeds only while the adapter holds AccountProduct items, which
                    // is true because it was built from the accounts list.
                    selectedOriginAccount = parent.getItemAtPosition(position) as AccountProduct
                    presenter.selectAccount(selectedOriginAccount!!.accountNumber)
                }
            }
        } else {
            showSimpleDialog(message = "No hay cuentas disponibles",
                listenerPositive = { dialogInterface, _ -> requireActivity().onBackPressed() },
                cancelable = false)
        }
    }

    /* * * * * ** *IMPLEMENTACION INTERFAZ DE VISTA* * * * * * * * * * * * * */

    override fun providePresenter(): SelectAxisAccPresenter = SelectAxisAccPresenter(this)



    /**
     * A null title is shown as an empty string. onShow and onCancel both dismiss the dialog and
     * finish the activity, while onStart only dismisses it and leaves the user on this list.
     */
    override fun showErrorMessage(title: String?, errorMessage: String?) {
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager

        Utils.showServiceErrorFragment(
            supportFragmentManager,
            "Operación no realizada",
            errorMessage!!,
            title ?: "",
            true,
            "REINTENTAR",
            true,
            "SALIR",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface?) {
                    dialog?.dismiss()
                    finishWithResult()
                }

                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                }

                override fun onCancel(dialog: Dialog?) {
                    dialog?.dismiss()
                    finishWithResult()
                }

            })
    }

    override fun showSuccessMessage(title: String?, successMessage: String?) {
        // Records the success step before the confirmation dialog is shown.
        SelectAxisAccTracker(requireActivity()).trackStep(SelectAxisAccEvent.SELECT_AXIS_ACC_TAG_3)
        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager

        // The dialog cannot be cancelled. onShow and onStart both finish the activity with
        // RESULT_OK, and only onCancel dismisses without finishing.
        Utils.showMessageDialog(supportFragmentManager,
            true,
            title!!,
            successMessage!!,
            "",
            true,
            "ACEPTAR",
            false,
            "",
            object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface?) {
                    dialog?.dismiss()
                    finishWithResult()
                }

                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                    finishWithResult()
                }

                override fun onCancel(dialog: Dialog?) {
                    dialog?.dismiss()
                }
            },
            cancelable = false)
    }

    override fun showView(view: ISelectAxisAccView.DisplayView) {
        when (view) {
            ISelectAxisAccView.DisplayView.LOADING_VIEW -> {
                // Any earlier loading dialog is dismissed first, so repeated LOADING_VIEW calls
                // never stack dialogs.
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(requireActivity().supportFragmentManager, null)
            }
            ISelectAxisAccView.DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
            else -> {
            }
        }

    }

    /* * * * * IMPLEMENTACION DE LISTENERS * * * * * * * * * * * * * * * * * ** */
    override fun onClick(view: View?) {
        // Only the back icon is registered with this listener, so any other id does nothing.
        when (view!!.id) {
            ic_back.id -> {
                requireActivity().onBackPressed()
            }

        }
    }



    // Finaliza la actividad con resultado OK
    private fun finishWithResult() {
        requireActivity().apply {
            // RESULT_OK is set on the success path and also on the error path, so the caller gets
            // the same result code either way.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /* * * * * * *  FUNCIONES ESTÁTICAS * * * * * * * * * * **/
    // Factory que crea el fragmento
    companion object {
        private val NO_PRODUCT = null

        /**
         * Resolved once, when the companion object is first used, and shared by the field default
         * and newInstance.
         */
        val defaultTitleToolbar: String = getString2(R.string.title_toolbar_select_axis_acc)

        // Crea una instancia del fragmento con los datos de la vista en sus argumentos
        fun newInstance(
            titleToolbar: String = defaultTitleToolbar,
            totalSteps: Int = 2,
            currentStep: Int = 1,
            accounts: ArrayList<AccountProduct>
        )
                : SelectAxisAccFragment {
            // Creo instancia del fragmento vacio
            val selfFragment = SelectAxisAccFragment()
            // Creo el bundle y guardo los datos para la view
            val args = Bundle()
            // These keys must stay identical to the ones readArguments looks up, or the values are
            // silently replaced by the defaults.
            args.putString("TITLE_TOOLBAR", titleToolbar)
            args.putInt("TOTAL_STEP_PB", totalSteps)
            args.putInt("NUM_STEP_PB", currentStep)
            args.putParcelableArrayList("KEY_PARAM_ACCOUNTS_AXIS", accounts)

            // Coloco el bundle al fragmento
            selfFragment.arguments = args

            return selfFragment
        }
    }
}
