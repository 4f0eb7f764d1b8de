/*
 * Runs a multi-step money-sending flow in a national or an international variant. The variant is
 * read once in onCreate from the IS_NATIONAL extra into isNational, and every later branch checks
 * that flag. Each step is a fragment placed in one container: an origin-account picker comes
 * first, a step-two fragment follows once an account is picked, and a step-three fragment follows
 * when a beneficiary result reaches onActivityResult. The chosen data goes to the presenter along
 * the way, and the presenter calls back through SendRemesasView to show loading, dialogs and
 * progress. setProgress also switches the header, treating a max of zero or below as a layout
 * code.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import net.grandcentrix.thirtyinch.TiActivity
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.recentnews.RecentNewsFragment
import mx.com.dradatro.bancadigital.remesas.data.analytics.InternationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.NationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewSendRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendNationalRemesasTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.sendNationalRemesasViews.SendMoneyStepTwoFragment
import mx.com.dradatro.bancadigital.remesas.presentation.view.sendNationalRemesasViews.StepThreeSendNationalFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.remesasui.SendRemesasSdConnect
import ObmeVia.card.ProductCodeLists
import mx.com.dradatro.bazdigitalmovil.R

class SendRemesasActivity : TiActivity<SendRemesasSdConnect, SendRemesasView>(),
    SendRemesasView, OriginAccountFragment.OriginAccountListener, RecentNewsFragment.RecentNewsNavigator {

    /**
     * Holds the loading dialog opened by initState so that resetState can dismiss it later. It
     * stays null until the first initState call.
     */
    private var progressHelper: LoadingDialogFragment? = null
    private var isNational = false
    private var tutorialShown: Boolean = false

    companion object;

    /**
     * A single stateless click listener shared by every alert raised from setTitle. Its only
     * action is to close the dialog.
     */
    private object DISMISS_LISTENER : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
        }


    }

    fun applyStatusBarColor() {
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar2, 0)
    }

    /**
     * Keeps only the last four characters behind a fixed prefix, so "0123456789" becomes
     * "***6789". The input must have at least four characters, or substring throws.
     */
    private fun maskAccount(accountNumber: String): String {
        return "***" + accountNumber.substring(accountNumber.length - 4, accountNumber.length)
    }

    override fun providePresenter(): SendRemesasSdConnect {
        return SendRemesasSdConnect(this)
    }


    override fun onCreditOriginSelected(paymentDetails: PaymentDetails?) {
        super.onCreditOriginSelected(paymentDetails)
    }


    override fun onBackRequested() {
        finish()
    }


    /**
     * The product must not be null, because the !! throws on null. The label falls back to the
     * alias when the description is null or empty: with no description, alias "Ahorro" and account
     * "0123456789", the label is "Ahorro ***6789". Both branches pass the label, the raw account
     * number and the balance text to the presenter first, then swap in the step-two fragment that
     * matches the variant. That swap adds no back-stack entry and does not go through setProgress.
     */
    override fun onAccountProductSelected(product: AccountProduct?) {
        val alias = if (product!!.description.isNullOrEmpty()) product.alias else product.description
        if (isNational) {
            val accountNumber = product.accountNumber
            presenter.showConfirmation(
                alias + " " + maskAccount(accountNumber),
                product.accountNumber,
                product.doubleBalance.toString()
            )
            val fragSMS = SendMoneyStepTwoFragment.FACTORY.newInstance(
                alias + " " + maskAccount(product.accountNumber),
                product.doubleBalance.toString(),
                presenter
            )
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_container_send_remesas, fragSMS).commit()
        } else {
            presenter.showConfirmation(
                alias + " " + maskAccount(product.accountNumber),
                product.accountNumber,
                product.doubleBalance.toString()
            )
            val fragSRS = SendRemesasStepTwoFragment.Factory.newInstance(
                alias + " " + maskAccount(product.accountNumber),
                product.doubleBalance.toString(),
                presenter
            )
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_container_send_remesas, fragSRS).commit()
        }
    }

    /**
     * Sends the TAG_2 analytics event of the active variant on each page change.
     */
    override fun onTutorialPageChanged(position: Int) {
        if (isNational) {
            SendNationalRemesasTracker.track(NationalSendRemesasAnalytics(this), SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_2)
        } else {
            NewSendRemesasTracker.track(InternationalSendRemesasAnalytics(this), NewSendRemesasTracker.NewSendRemesasEvent.TAG_2)
        }
    }

    /**
     * Builds the arguments for the origin-account fragment. These set the toolbar title, a
     * tutorial id (1 for national, 2 for international), the step question, the colours, step 1 of
     * 5 and the account-code filter.
     */
    private fun showFirstStep() {
        val fragTutorial = OriginAccountFragment()
        val fragmentArguments = Bundle()
        if (isNational) {
            fragmentArguments.putString(
                "TITLE_TOOLBAR",
                "A México por DEX"
            )
            fragmentArguments.putInt("TUTORIA_ID", 1)
            findViewById<TextView>(R.id.str_title_send_remesa).text =
                "A México por DEX"
            // shouldShowTutorial also bumps a stored counter. The TAG_2 event is sent here only
            // once that counter has reached its limit, that is, from the eleventh opening of the
            // variant onward.
            if (!shouldShowTutorial()) {
                SendNationalRemesasTracker.track(NationalSendRemesasAnalytics(this), SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_2)
            }
            // The AppsFlyer event is sent only for the national variant.
            BadApplication.requestManagerFrom(this)
                .trackEvent(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.NOTIFICACIONES, EventoAppsFlyer.ENVIO_NACIONAL_1)
        } else {
            fragmentArguments.putString(
                "TITLE_TOOLBAR",
                "Enviar a otro país"
            )
            fragmentArguments.putInt("TUTORIA_ID", 2)
            findViewById<TextView>(R.id.str_title_send_remesa).text =
                "Enviar a otro país"
            if (!shouldShowTutorial()) {
                NewSendRemesasTracker.track(InternationalSendRemesasAnalytics(this), NewSendRemesasTracker.NewSendRemesasEvent.TAG_2)
            }
        }
        fragmentArguments.putString(
            "SUBTITLE_QUESTION",
            "1. ¿Desde qué cuenta envías?"
        )
        fragmentArguments.putInt(
            "COLOR_SB",
            R.color.medium_green
        )
        fragmentArguments.putInt(
            "COLOR_TB",
            R.color.sds_color_secondary1
        )
        fragmentArguments.putInt(
            "COLOR_PB",
            R.color.sds_color_secondary_progress2
        )
        fragmentArguments.putInt("TOTAL_STEP_PB", 5)
        fragmentArguments.putInt("NUM_STEP_PB", 1)
        fragmentArguments.putStringArray(
            "ACCOUNT_QUALIFIERS",
            ProductCodeLists.codeSetB
        )
        fragTutorial.arguments = fragmentArguments

        // Resets the stored existClicked flag to false every time the flow starts over at step
        // one.
        PreferenceManager.getDefaultSharedPreferences(BadApplication.appContext).edit().run {
            putBoolean("existClicked", false)
            apply()
            commit()
        }

        // An empty tag and max 0 keep the first step off the back stack. Through setProgress, they
        // also hide both the progress bar and the title box.
        startActivityForResult(fragTutorial, "", 0, 0)
    }

    /**
     * Replaces the container's current fragment, so only one step is visible at a time. Only a
     * non-empty tag adds a back-stack entry; with an empty tag, Back leaves the step instead of
     * returning to the one before it. The header is then updated from progress and max.
     */
    override fun startActivityForResult(fragment: Fragment, tag: String, progress: Int, max: Int) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.main_container_send_remesas, fragment)
            if (tag != "") {
                addToBackStack(tag)
            }
            commit()
        }
        setProgress(progress, max)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateTheme(this)
    }

    /**
     * The theme is applied before the content view is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)

        setContentView(R.layout.activity_send_remesas)

        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            finish()
        }

        // The intent must carry extras, because the !! throws without them. isNational is set, and
        // passed to the presenter, before showFirstStep because that method branches on it.
        intent?.also {
            isNational = it.extras!!.getBoolean("IS_NATIONAL", false)
            presenter.setFlagged(isNational)
        }

        showFirstStep()
    }

    /**
     * Does not change the window title: it shows the given text as the message of an alert dialog
     * with a single ACEPTAR button that just dismisses it.
     */
    override fun setTitle(title: String) {
        Utils.showAlertDialog(
            this, "", title, "ACEPTAR",
            DISMISS_LISTENER, "", null, null
        )
    }

    override fun initState() {
        progressHelper = LoadingDialogFragment.show2(supportFragmentManager)
    }

    override fun resetState() {
        progressHelper?.dismiss()
    }

    override fun finishScreen() {
        finish()
    }

    /**
     * Resets the status bar colour each time the screen resumes, which replaces any colour
     * setProgress set earlier.
     */
    override fun onResume() {
        super.onResume()
        applyStatusBarColor()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent is ignored. When data is present its extras must exist, or !! throws.
        // Missing strings default to empty, and a missing ADD_FREQUENT defaults to true.
        when(requestCode){
            /*Request para obtener los datos del beneficiario*/
            2 -> {
                data?.also { it ->
                    it.extras!!.also {
                        val nameUser = it.getString("NAME_USER", "")
                        val lastNameUser = it.getString("LAST_NAME_USER", "")
                        val surnameUser = it.getString("SURNAME_USER", "")

                        presenter.showDetail(nameUser, lastNameUser, surnameUser)
                        val addToFrequent = it.getBoolean("ADD_FREQUENT",true)
                        val aliasUser = it.getString("ALIAS_USER","")
                        presenter.setEnabledWithMessage(addToFrequent,aliasUser)

                        // Passing progress 5 with max 3 shows and animates the bar, then the else
                        // branch of setProgress restores the variant's title.
                        startActivityForResult(StepThreeSendNationalFragment.factory.create("", presenter), "", 5, 3)
                    }
                }
            }
            // Code 1 also carries the reason, relation, country and agent, and each group goes to
            // the presenter before the step-three fragment is built.
            1 -> {
                data?.also { it ->
                    it.extras!!.also {
                        val nameUser = it.getString("NAME_USER", "")
                        val lastNameUser = it.getString("LAST_NAME_USER", "")
                        val surnameUser = it.getString("SURNAME_USER", "")
                        presenter.showDetail(nameUser,lastNameUser,surnameUser)

                        val reasonUser = it.getString("REASON_USER", "")
                        val relationUser = it.getString("RELATION_USER", "")
                        presenter.saveSelection(reasonUser, relationUser)
                        val countryUser = it.getString("COUNTRY_USER","")
                        val agentUser = it.getString("AGENT_USER","")
                        presenter.showMessage(countryUser,agentUser)
                        val addToFrequent = it.getBoolean("ADD_FREQUENT",true)
                        val aliasUser = it.getString("ALIAS_USER","")
                        presenter.setEnabledWithMessage(addToFrequent,aliasUser)
                        // The title and subtitle are read from presenter properties after
                        // showDetail and showMessage have received this result. The subtitle is
                        // the trimmed country, a dash and the agent code.
                        startActivityForResult(
                            StepThreeSendMoneyFragment.newInstance(
                                "${presenter.beneficiaryName} ${presenter.beneficiaryLastName} ${presenter.beneficiarySurname}",
                                "${presenter.countrySelected.trim()} - ${presenter.agentCode}",
                                presenter
                            ),
                            "",
                            5,
                            3
                        )
                    }
                }
            }
        }
    }

    /**
     * Reads the per-variant counter and, while it is below 10, increments it and sets
     * tutorialShown. Ten calls for one variant therefore return true and later calls return false.
     * tutorialShown is never cleared, so once true it stays true for this activity instance.
     */
    private fun shouldShowTutorial(): Boolean {
        val sp = PreferenceManager.getDefaultSharedPreferences(BadApplication.appContext)
        val edition = sp.edit()

        val countTutRemNac = sp.getInt("CountTutRemNac", 0)
        val countTutRemInt = sp.getInt("CountTutRemInt", 0)
        if (isNational) {
            if (countTutRemNac < 10) {
                tutorialShown = true
                edition.putInt("CountTutRemNac", countTutRemNac + 1)
                edition.apply()
            }
        } else {
            if (countTutRemInt < 10) {
                tutorialShown = true
                edition.putInt("CountTutRemInt", countTutRemInt + 1)
                edition.apply()
            }
        }
        return tutorialShown
    }

    /**
     * A positive max shows and animates the bar and shows the title box, provided the bar exists.
     * A progress of 0 then hides the bar whatever max is.
     */
    override fun setProgress(progress: Int, max: Int) {
        if (findViewById<ProgressBar>(R.id.progress_bar_send_remesas) != null && max > 0) {
            findViewById<ProgressBar>(R.id.progress_bar_send_remesas).visibility = View.VISIBLE
            Utils.animateProgress(
                findViewById<ProgressBar>(R.id.progress_bar_send_remesas),
                progress,
                max,
                false,
                false
            )
            findViewById<ConstraintLayout>(R.id.cl_box_title_send_remesas).visibility = View.VISIBLE
        }
        if (progress == 0){
            findViewById<ProgressBar>(R.id.progress_bar_send_remesas).visibility = View.GONE
        }
        // Values of max from 0 down to -3 select fixed header layouts, and any other value
        // restores the normal header. For example, -2 hides the bar and the title box and sets a
        // white status bar, while -3 shows a "Nuevo beneficiario" title in a coloured box.
        when (max) {
            -3 -> {
                findViewById<TextView>(R.id.str_title_send_remesa).text =
                    "Nuevo beneficiario"
                findViewById<ProgressBar>(R.id.progress_bar_send_remesas).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_box_title_send_remesas).setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        if (BadApplication.themePosition == 0) {
                            R.color.sds_color_primary
                        } else {
                            R.color.sds_color_navbar_dark
                        }
                    )
                )
                Utils.setStatusBarColor(this, R.color.medium_green, 0)
            }
            -2 -> {
                findViewById<ProgressBar>(R.id.progress_bar_send_remesas).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_box_title_send_remesas).visibility = View.GONE
                Utils.setStatusBarColor(this, R.color.flash_white, 0)
            }
            -1 -> {
                findViewById<ProgressBar>(R.id.progress_bar_send_remesas).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_box_title_send_remesas).visibility = View.GONE
                Utils.setStatusBarColor(this, R.color.medium_green, 0)
            }
            0 -> {
                findViewById<ConstraintLayout>(R.id.cl_box_title_send_remesas).visibility = View.GONE
                Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar2, 0)
            }
            else -> {
                Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar2, 0)
                findViewById<ConstraintLayout>(R.id.cl_box_title_send_remesas).setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        if (BadApplication.themePosition == 0) {
                            R.color.sds_color_primary
                        } else {
                            R.color.sds_color_navbar_dark
                        }
                    )
                )

                if (isNational){
                    findViewById<TextView>(R.id.str_title_send_remesa).text =
                        "A México por DEX"
                }else{
                    findViewById<TextView>(R.id.str_title_send_remesa).text =
                        "Enviar a otro país"
                }
            }
        }
    }


    /**
     * Back on the ticket fragment closes the whole screen instead of popping the back stack.
     */
    override fun onBackPressed() {
        val f = supportFragmentManager.findFragmentById(R.id.main_container_send_remesas)
        if (f is SendRemesasTicketFragment)
            finish()
        else
            super.onBackPressed()
    }

}
