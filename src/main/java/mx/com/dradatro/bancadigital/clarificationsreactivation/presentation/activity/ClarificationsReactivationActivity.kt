/*
 * Runs the reactivation flow for one existing clarification, read from the launching intent's
 * extras. The user picks a motive, reviews a summary and confirms. The request then goes to a
 * presenter, which calls back through the ClarificationReactivationView methods to toggle loading,
 * show success, alert or error. The fields are set in onCreate and onMotiveSelected and read by
 * the later steps, so a motive must be chosen before onMovementsSelected runs. Every exit path
 * finishes the activity, and only the success screen and onSuccess return RESULT_OK.
 */
package mx.com.dradatro.bancadigital.clarificationsreactivation.presentation.activity

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ObmeVia.clarification.RequestClarificationReactivation
import ObmeVia.clarification.ResponseClarificationReactivation
import ObmeVia.clarification2.ClarificationReactivationPresenter
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter as GenericMethodAmountFormat
import kotlin.math.abs
import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.ClarificationResumeFragment
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.ClarificationSuccessFragment
import mx.com.dradatro.bancadigital.clarificationshistorical.data.model.Clarification
import mx.com.dradatro.bancadigital.clarificationsreactivation.data.analytics.ClarificationReactivationAnalyticsTracker
import mx.com.dradatro.bancadigital.clarificationsreactivation.data.analytics.ClarificationReactivationTracker
import mx.com.dradatro.bancadigital.clarificationsreactivation.presentation.fragment.ClarificationMotiveFragment
import mx.com.dradatro.bancadigital.clarificationsreactivation.presentation.view.ClarificationReactivationView
import mx.com.dradatro.bancadigital.clarificationsreactivation.presentation.view.ClarificationReactivationView.DisplayView
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bazdigitalmovil.R

class ClarificationsReactivationActivity : AppCompatActivity(), ClarificationMotiveFragment.MotiveListener,
    ClarificationResumeFragment.CloseListener, ClarificationResumeFragment.SelectionListener,
    ClarificationSuccessFragment.Listener, ClarificationReactivationView {
    /**
     * Parcelled clarification from the intent; the later non-null assertions all rely on the
     * CLARIFICATION extra being present.
     */
    private var clarification: Clarification? = null
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Set only by onMotiveSelected; onMovementsSelected asserts it is non-null, so the motive step
     * must come first.
     */
    private var motive: String? = null
    /**
     * The clarification's movements, kept as an ArrayList so they can be passed to the summary
     * fragment with putParcelableArrayList.
     */
    private var movements: ArrayList<MovementClarification>? = null
    /**
     * Opaque origin marker taken from the intent and forwarded unchanged to the summary fragment.
     */
    private var flowOrigin: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        clarification = intent.getParcelableExtra("CLARIFICATION")
        flowOrigin = intent.getStringExtra("FLOW_ORIGIN")
        // The cast succeeds only when the parcelled movements list is an ArrayList; any other List
        // implementation throws here.
        movements = clarification!!.movements as ArrayList<MovementClarification>
        val motiveFragment = ClarificationMotiveFragment.newInstance()
        // Uses replace without a back stack entry, so back on this first screen reaches
        // onBackPressed and the exit confirmation instead of popping a fragment.
        supportFragmentManager.beginTransaction().replace(R.id.root_layout, motiveFragment, ClarificationMotiveFragment.getFragmentTag())
            .commit()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateScreen(this)
    }

    /**
     * Chooses by the fragment currently in root_layout. Success returns OK because the
     * reactivation already went through. The motive screen asks before leaving. Others, such as
     * the summary, use default back handling, which pops the back stack entry.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        when {
            fragment is ClarificationSuccessFragment -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            fragment is ClarificationMotiveFragment -> showExitDialog()
            else -> super.onBackPressed()
        }
    }

    override fun onMotiveSelected(motive: String) {
        ClarificationReactivationAnalyticsTracker(
            applicationContext
        ).trackerClarificationReactivationEvent(ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_3)
        this.motive = motive
        val resumeFragment = ClarificationResumeFragment.newInstance()
        val bundle = Bundle()
        // Builds the summary rows. The first shows the stored clarification motive with the newly
        // entered text as subtitle. The second carries only a group title and icon.
        val listReason = arrayListOf(
            ClsItemsResume()
                .setTitleGroup("Motivo de la aclaración")
                .setImageResource(R.drawable.sds_icons_resumen)
                .setTitleItem(clarification!!.motivo)
                .setSubtitleOneDescription(motive.trim()),
            ClsItemsResume()
                .setTitleGroup("Monto de aclaración")
                .setImageResource(R.drawable.sds_icons_enviar_recibir)
        )
        bundle.putString("FOLIO_NUMBER", clarification!!.folio)
        bundle.putString("DESCRIPTION", this.motive)
        bundle.putParcelableArrayList("MOVEMENTS_CLARIFICATION", movements!!)
        bundle.putBoolean("REACTIVATION", true)
        bundle.putParcelableArrayList("LIST_RESUME", listReason)
        bundle.putString("FLOW_ORIGIN", flowOrigin)
        resumeFragment.arguments = bundle
        // Added to the back stack so back from the summary returns to the motive screen with its
        // state.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, resumeFragment, ClarificationResumeFragment.getTag())
            .addToBackStack(ClarificationResumeFragment.getTag()).commit()
    }

    /**
     * The request carries the folio, parsed with toInt, which throws on a non-numeric folio, plus
     * the motive from the earlier step. A new presenter is created on every confirmation, and this
     * activity is passed as both constructor arguments.
     */
    override fun onMovementsSelected(movements: ArrayList<MovementClarification>?) {
        val clarificationReactivationPresenter =
            ClarificationReactivationPresenter(this, this)
        val requestClarificationReactivation =
            RequestClarificationReactivation(
                clarification!!.folio.toInt(),
                motive!!
            )
        clarificationReactivationPresenter.requestReactivation(
            requestClarificationReactivation
        )
    }

    /**
     * Builds the success ticket from the server response and the local clarification data.
     */
    override fun showClarificationData(response: ResponseClarificationReactivation) {
        ClarificationReactivationAnalyticsTracker(
            applicationContext
        ).trackerClarificationReactivationEvent(
            ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_7,
            folio = response.folioClarification ?: ""
        )
        val successFragment = ClarificationSuccessFragment.newInstance()
        val resumeList: ArrayList<ClsItemsResume> = ArrayList()
        var amount = 0.00
        // Sums absolute values, so debits and credits both add up. For example, movements of
        // -150.50 and 200 give 350.50 before currency formatting.
        for (movement in clarification!!.movements) {
            amount += abs(movement.amount.toDouble())
        }
        resumeList.add(
            ClsItemsResume()
                .setTitleItem("Fecha de solicitud")
                .setSubtitleOneDescription(response.date.orEmpty())
        )
        resumeList.add(
            ClsItemsResume()
                .setTitleItem("Motivo")
                .setSubtitleOneDescription(clarification!!.motivo)
        )
        resumeList.add(
            ClsItemsResume()
                .setTitleItem("Monto total de la aclaración")
                .setSubtitleOneDescription(GenericMethodAmountFormat.formatUsdCurrency(amount))
        )
        val bundle = Bundle()
        bundle.putString("FOLIO", response.folioClarification)
        bundle.putString("EXPIRATION_DATE", response.expirationDate)
        bundle.putParcelableArrayList("LIST_TICKET", resumeList)
        successFragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        // Replaces the summary without a back stack entry. Back from here goes through
        // onBackPressed, which returns RESULT_OK.
        transaction.replace(
            R.id.root_layout,
            successFragment,
            ClarificationSuccessFragment.tag
        )
        transaction.commit()
    }

    /**
     * Callback from the success fragment; ends the flow with RESULT_OK, like back on the success
     * screen.
     */
    override fun onSuccess() {
        ClarificationReactivationAnalyticsTracker(
            applicationContext
        ).trackerClarificationReactivationEvent(ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_8)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Shows a non-cancelable failure dialog with the folio and the server description. The
     * callbacks below decide whether the activity stays open or finishes.
     */
    override fun showAlert(folio: String, description: String) {
        ClarificationReactivationAnalyticsTracker(
            applicationContext
        ).trackerClarificationReactivationEvent(
            ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_5,
            folio = folio
        )
        Utils.showAlertDialog(supportFragmentManager,
            cancelable = false,
            alertTitle = "Operación no realizada",
            alertMessage = description,
            folio = folio,
            showTicket = true,
            buttonTryAgain = "REINTENTAR",
            showButtonExit = true,
            buttonTextExit = "Salir",
            myDialogCallbacks = object : DialogCallbacks {
                // Only dismisses the dialog. The activity and its current fragment stay, so the
                // user can confirm again.
                override fun onStart(myDialog: Dialog?) {
                    ClarificationReactivationAnalyticsTracker(
                        applicationContext
                    ).trackerClarificationReactivationEvent(ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_6)
                    myDialog!!.dismiss()
                }

                // Dismisses and ends the flow with RESULT_CANCELED.
                override fun onShow(dialog: DialogInterface?) {
                    dialog!!.dismiss()
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }

                override fun onCancel(myDialog: Dialog?) {
                    myDialog!!.dismiss()
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        )
    }

    /**
     * Both the positive button and the second lambda dismiss the dialog and finish without
     * setResult, so the caller gets the default canceled result.
     */
    override fun showError(description: String) {
        ClarificationReactivationAnalyticsTracker(
            applicationContext
        ).trackerClarificationReactivationEvent(ClarificationReactivationTracker.ClarificationReactivationEvent.ON_CLARIFICATION_REACTIVATION_TAG_4)
        showSimpleDialog(
            "Aclaración no válida",
            description,
            "ACEPTAR",
            listenerPositive = { dialog, _ ->
                dialog.dismiss()
                finish()
            }
        ) { dialog ->
            dialog.dismiss()
            finish()
        }
    }

    /**
     * Keeps at most one loading dialog. A new one is shown only after dismissing any previous
     * instance, and the form view just dismisses it.
     */
    override fun showView(displayView: DisplayView) {
        when (displayView) {
            DisplayView.FORM_VIEW -> {
                if (loadingDialog != null) loadingDialog!!.dismiss()
            }
            DisplayView.LOADING_VIEW -> {
                if (loadingDialog != null) loadingDialog!!.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Close from the summary screen shares the same confirmation as back on the motive screen.
     */
    override fun onCloseClick() {
        showExitDialog()
    }

    /**
     * ACEPTAR ends the flow with RESULT_CANCELED. CANCELAR only closes the dialog and leaves the
     * user on the current screen.
     */
    private fun showExitDialog() {
        showSimpleDialog(
            applicationContext.getString(R.string.txt_exit_clarification_title_dialog),
            applicationContext.getString(R.string.txt_question_cancel_clarification),
            "ACEPTAR",
            "CANCELAR",
            { dialog, _ ->
                dialog.dismiss()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }, { dialog, _ ->
                dialog.dismiss()
            }
        )
    }

}
