/*
 * Hosts the extended-terms flow in one container, stacking fragments as the user moves from
 * information to options, resume and ticket, and ending with a success dialog. On first creation
 * it shows a loading dialog and passes the intent's origin to the presenter. It exposes
 * showInformation, showOptions and hideLoading so the presenter can open the first screen and
 * close the dialog. Each fragment reports back through a listener field, and that listener pushes
 * the next fragment. The origin value and the showDecimal preference shape back navigation and
 * number display in the child fragments.
 */
package mx.com.dradatro.bancadigital.credit.extendedterms.presentation.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_credit_personal.*
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.extendedterms.ExtendedOptionsPresenter
import rx.functions.Action1
import ObmeVia.model.ExtendedOption

class ExtendedTermsActivity : TiActivity<ExtendedOptionsPresenter, ExtendedTermsView>(), ExtendedTermsView {
    /**
     * Read from the intent's "origin" extra and 0 when absent; a value of 1 makes back on the
     * options screen pop the stack instead of finishing.
     */
    private var origin: Int = 0
    /**
     * Null until the dialog is shown or found after recreation, so hideLoading does nothing before
     * then.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Taken from the stored preference and passed to the options and resume fragments.
     */
    private var showDecimal = true
    /**
     * The information screen hands its chosen offers on to the options screen.
     */
    private val informationListener = object: ExtendedInformationFragment.OffersListener {
        override fun onOffersSelected(offers: ArrayList<ExtendedOption>){
            showOptions(offers)
        }
    }
    /**
     * The resume fragment is added on top of the options screen, so back returns to the options.
     */
    private val optionsListener = object : ExtendedOptionsFragment.OffersListener {
        override fun onOffersUpdated(offers: ArrayList<ExtendedOption>, offersCat: ArrayList<Double>) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container_personal_credit, ExtendedResumeFragment.newInstance(offers, offersCat, showDecimal, resumeListener), ExtendedResumeFragment.tag)
                .addToBackStack(ExtendedResumeFragment.tag)
                .commit()
        }
    }
    /**
     * Builds the ticket arguments from the resume items and replaces the container contents with
     * the ticket fragment.
     */
    private val resumeListener = object: ExtendedResumeFragment.ResumeCallback {
        override fun onItemsReady(lstTicket: ArrayList<ClsItemsResume>) {
            val bundle = Bundle()
            bundle.putString("TITLE", getString(R.string.title_ticket_extended_terms))
            // Uses the device locale; periods are stripped because some locales abbreviate month
            // names with a trailing dot, and TextFormatter then formats the result.
            bundle.putString("DATE", TextFormatter.formatDateText(SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".","")))
            bundle.putInt("ID_IMAGE_FLOW", R.drawable.pagar_cobrar)
            bundle.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_primary)
            bundle.putString("DESC_BTN", "CERRAR")
            bundle.putBoolean("SHOW_LINEAR_REMINDER", false)
            bundle.putBoolean("HIDE_TXT_OPERATION_FREE", true)
            bundle.putParcelableArrayList("LIST_TICKET", lstTicket)
            val ticket = TicketFragment.newInstance()
            ticket.arguments = bundle
            ticket.setOrigin(ExtendedTermsActivity::class.java.canonicalName)
            ticket.setListener(ticketListener)
            // Replaced rather than added, unlike the earlier screens; back from the ticket is
            // intercepted in onBackPressed and does not pop this entry.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_personal_credit, ticket, TicketFragment.TAG)
                .addToBackStack(null)
                .commit()
        }
    }
    /**
     * Closing the ticket ends the flow with the same success dialog as pressing back on it.
     */
    private val ticketListener = object: TicketFragment.TicketActionListener {
        override fun onTicketClosed() {
            showSuccessDialog()
        }
    }
    /**
     * Screens are added on top of each other, so the options fragment stays resumed underneath and
     * gets no new onResume when the screens above are popped; this listener calls it by hand
     * whenever the options fragment is again the one in the container.
     */
    private val backStackListener = object: FragmentManager.OnBackStackChangedListener {
        override fun onBackStackChanged() {
            val fragment = supportFragmentManager.findFragmentById(R.id.container_personal_credit)!!
            if (fragment is ExtendedOptionsFragment) {
                fragment.onResume()
            }
        }
    }

    /**
     * ThirtyInch calls this to build the presenter, and the activity passes itself in.
     */
    override fun providePresenter(): ExtendedOptionsPresenter = ExtendedOptionsPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_credit_personal)
        container_personal_credit.rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.flash_white))
        intent?.let {
            origin = it.getIntExtra("origin", 0)
        }
        // Only on first creation: opens the loading dialog and asks the presenter for the display
        // mode. After recreation the restored loading dialog is picked up so hideLoading can close it.
        showDecimal = Util.getBooleanPreference("showDecimal", true)
        if (savedInstanceState == null) {
            initLoadingDialog()
            presenter.setDisplayMode(origin)
        } else {
            loadingDialog = supportFragmentManager.fragments.filterIsInstance<LoadingDialogFragment>().firstOrNull()
        }
        // Registered on each creation, so a recreated activity instance gets its own listener.
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    /**
     * Part of ExtendedTermsView; does nothing while loadingDialog is null.
     */
    override fun hideLoading() {
        loadingDialog?.dismissLoading()
    }

    fun initLoadingDialog() {
        loadingDialog = LoadingDialogFragment.show(supportFragmentManager)
    }

    /**
     * Back on this screen finishes the activity rather than popping it.
     */
    override fun showInformation(newOffers: ArrayList<ExtendedOption>) {
        supportFragmentManager.beginTransaction()
            .add(R.id.container_personal_credit, ExtendedInformationFragment.newInstance(newOffers, informationListener), ExtendedInformationFragment.getFragmentTag())
            .addToBackStack(ExtendedInformationFragment.getFragmentTag())
            .commit()
    }

    /**
     * Reached from the information screen's listener or through the view interface; origin and
     * showDecimal go into the fragment.
     */
    override fun showOptions(newOffers: ArrayList<ExtendedOption>) {
        supportFragmentManager.beginTransaction()
            .add(R.id.container_personal_credit, ExtendedOptionsFragment.newInstance(origin, newOffers, showDecimal, optionsListener), ExtendedOptionsFragment.TAG)
            .addToBackStack(ExtendedOptionsFragment.TAG)
            .commit()
    }

    override fun onBackPressed() {
        // The back action depends on which fragment is currently in the container.
        val fragment = supportFragmentManager.findFragmentById(R.id.container_personal_credit)
        when {
            fragment is ExtendedOptionsFragment -> {
                // Origin 1 pops the options screen, for example back to an information screen
                // beneath it; any other origin finishes the activity.
                if (origin == 1) {
                    super.onBackPressed()
                } else {
                    finish()
                }
            }
            fragment is ExtendedInformationFragment -> {
                finish()
            }
            // Back from the ticket never pops it; the flow ends through the success dialog.
            fragment is TicketFragment -> {
                showSuccessDialog()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * Greets the user by name when the login observable provides one, then finishes the activity
     * on any dialog outcome.
     */
    private fun showSuccessDialog() {
        var name = ""
        // name is set inside the subscriber and the title below reads it right after subscribe
        // returns, so the name appears only if the login value arrives synchronously.
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn?> {
            override fun call(logIn: LogIn?) {
                // A null login leaves name empty, which selects the title without a name.
                logIn?.let { name = Util.formatFirstLetterCap(logIn.nombre) }
            }
        })
        val title = if (name.isEmpty()) String.format(getString(R.string.title_success_extended_terms)) else String.format(getString(R.string.title_success_extended_terms_name), name)
        // Each callback dismisses the dialog and finishes the activity, so showing, starting and
        // cancelling all end the flow.
        Utils.showConfirmDialog(this.supportFragmentManager, true, title, getString(R.string.subtitle_success_extended_terms), "", true,
            getString(R.string.txt_exit_clarification), false, "", object: DialogCallbacks {
                override fun onShow(dialog: DialogInterface) {
                    dialog.dismiss()
                    finish()
                }

                override fun onStart(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }

                override fun onCancel(dialog: Dialog) {
                    dialog.dismiss()
                    finish()
                }
            })
    }
}
