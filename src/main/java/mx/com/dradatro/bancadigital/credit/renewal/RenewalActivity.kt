/*
 * Runs a credit-renewal flow inside one container, stacking offer, quote, summary and ticket
 * fragments on top of each other as the steps go forward. On first creation it asks for the client
 * photo and the location, shows a loading dialog and asks the presenter for the initial
 * validation. The view callbacks showOffers and showInitialValidation keep the brand, level, rate
 * and manager fields from that validation response. Those fields, together with origin, are later
 * copied into the summary fragment's arguments, and they are saved and restored when the activity
 * is recreated. Back navigation and finish decide what to do from whichever fragment is on top of
 * the container.
 */
package mx.com.dradatro.bancadigital.credit.renewal

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ObmeVia.dialog.LoadingDialogFragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.requestLocation
import mx.com.dradatro.bancadigital.credit.faceauthentication.viewmodel.FaceAuthenticationViewModel
import mx.com.dradatro.bancadigital.credit.personalcredit.fragment.EvenOfferFragment
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.RenovationValidation
import mx.com.dradatro.bancadigital.credit.renewal.fragment.QuotingRenewalFragment
import mx.com.dradatro.bancadigital.credit.renewal.fragment.RenewalOfferFragment
import mx.com.dradatro.bancadigital.credit.renewal.fragment.ResumeRenewalFragment
import mx.com.dradatro.bancadigital.credit.renewal.presenter.RenewalPresenter
import mx.com.dradatro.bancadigital.digitalcampaings.presentation.ScratchActivity
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.recentnews.RecentNewsFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * Also implements both ticket listener interfaces, so the ticket and summary fragments can report
 * back to this activity directly.
 */
class RenewalActivity : TiActivity<RenewalPresenter, RenewalView>(), RenewalView, TicketFragment.TicketActionListener,
    ResumeRenewalFragment.TicketListener {

    /**
     * Set by onTicketReady and read by onTicketClosed to decide whether ScratchActivity is
     * launched.
     */
    private var isWinner = false
    private var originMessage = 0
    private var hasVidamax = false
    private var isOneClick = false
    private var dialog: LoadingDialogFragment? = null
    private val viewModel: FaceAuthenticationViewModel by viewModels()
    private var jsonData = ""
    /**
     * Starts at 3. showInitialValidation changes it to 7 or 8 only when hasVidamax is true;
     * otherwise the current value is kept.
     */
    private var origin = 3
    private var rate = ""
    private var level = ""
    private var brand = 0
    private var subBrand = 0
    private var managerCountry = 0
    private var managerBranch = 0
    private var managerChannel = 0

    override fun providePresenter(): RenewalPresenter = RenewalPresenter(this)

    /**
     * When the field is null, for example after recreation because the reference is not saved, it
     * falls back to a LoadingDialogFragment still held by the fragment manager.
     */
    override fun dismissDialog() {
        (dialog ?: supportFragmentManager.fragments.filterIsInstance<LoadingDialogFragment>().firstOrNull())?.dismiss()
    }

    override fun finish() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container_personal_credit)
        // RESULT_OK is reported to the caller only when the ticket is the top fragment and the
        // launching intent carries the "parati" extra; otherwise any result set earlier stands.
        if (fragment is TicketFragment && intent.hasExtra("parati")){
            setResult(RESULT_OK)
        }
        super.finish()
    }

    override fun showDialog() {
        dialog = LoadingDialogFragment.show(supportFragmentManager)
    }

    /**
     * Keeps the ticket payload until the ticket is closed, because onTicketClosed needs both
     * values.
     */
    override fun onTicketReady(jsonData: String, isWinner: Boolean) {
        val message = "isWinner: $isWinner jsonData: $jsonData"
        this.jsonData = jsonData
        this.isWinner = isWinner
    }

    override fun onTicketClosed() {
        // A winner is sent to ScratchActivity with the cached JSON and entry tag "3" before this
        // activity finishes. A non-winner just finishes with RESULT_OK.
        if (isWinner){
            val scratchIntent = Intent(this, ScratchActivity::class.java).apply {
                putExtra("jsonData", jsonData)
                putExtra("entradaTag", 3.toString())
            }
            startActivity(scratchIntent)
        }
        setResult(RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 10 finishes the activity on both OK and canceled. Any other request code or
        // result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            finish()
        }
        else if (resultCode == Activity.RESULT_CANCELED && requestCode == 10) {
            finish()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container_personal_credit)
        // Ticket, EvenOffer and RecentNews screens close the whole activity instead of popping
        // back to earlier fragments. RenewalOfferFragment closes it only when hasVidamax is false;
        // with Vidamax, back pops the back stack normally.
        when (fragment) {
            is TicketFragment -> {
                finish()
            }
            is EvenOfferFragment -> {
                finish()
            }
            is RenewalOfferFragment -> {
                if (!hasVidamax) {
                    finish()
                } else super.onBackPressed()
            }
            is RecentNewsFragment -> {
                finish()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.applyOnConfigurationChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyOnCreate(this)
        setContentView(R.layout.activity_credit_personal)
        val layoutRoot = findViewById<ConstraintLayout>(R.id.container_personal_credit)
        // The colour is applied to the window's root view, not only to the container layout.
        layoutRoot.rootView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.flash_white
            )
        )
        // The network and location requests run only on a fresh start. On recreation the fragment
        // manager restores the fragments, and the cached fields are read back with the same
        // defaults as their initialisers, such as origin 3.
        if (savedInstanceState == null) {
            // "autenticaCred" is passed through unchanged as the photo query argument.
            viewModel.consultClientPhoto("autenticaCred")
            originMessage = intent.getIntExtra("mensajeOrigen", 0)
            requestLocation { ILocationObject.updateLocation() }
            showDialog()
            // The dialog is shown before the fetch so that dismissDialog has something to close
            // when the result arrives.
            presenter.fetchInitialValidation()
        } else {
            originMessage = savedInstanceState.getInt("originMessage", 0)
            hasVidamax = savedInstanceState.getBoolean("hasVidamax", false)
            isOneClick = savedInstanceState.getBoolean("isOneClick", false)
            origin = savedInstanceState.getInt("origin", 3)
            rate = savedInstanceState.getString("rate") ?: ""
            level = savedInstanceState.getString("level") ?: ""
            brand = savedInstanceState.getInt("brand", 0)
            subBrand = savedInstanceState.getInt("subBrand", 0)
            managerCountry = savedInstanceState.getInt("managerCountry", 0)
            managerBranch = savedInstanceState.getInt("managerBranch", 0)
            managerChannel = savedInstanceState.getInt("managerChannel", 0)
        }
    }

    /**
     * These keys must match the ones read in onCreate. Changing one side alone silently resets the
     * field to its default after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("originMessage", originMessage)
        outState.putBoolean("hasVidamax", hasVidamax)
        outState.putBoolean("isOneClick", isOneClick)
        outState.putInt("origin", origin)
        outState.putString("rate", rate)
        outState.putString("level", level)
        outState.putInt("brand", brand)
        outState.putInt("subBrand", subBrand)
        outState.putInt("managerCountry", managerCountry)
        outState.putInt("managerBranch", managerBranch)
        outState.putInt("managerChannel", managerChannel)
    }

    override fun showOffers(
        initialValidationResponse: InitialValidationResponse,
        traditionalResponse: AmountsResponse,
        offerResponse: AmountsResponse
    ) {
        // The validation fields are cached here so that later summary arguments can carry them.
        brand = initialValidationResponse.marca
        subBrand = initialValidationResponse.submarca
        level = initialValidationResponse.nivel
        rate = initialValidationResponse.rate
        managerCountry = initialValidationResponse.countryManager
        managerChannel = initialValidationResponse.channelManager
        managerBranch = initialValidationResponse.branchManager
        // The fragment is added, not replaced, so earlier fragments stay under it and back pops to
        // them.
        val fragment = supportFragmentManager.beginTransaction()
        val factory = EvenOfferFragment.Companion
        fragment.add(R.id.container_personal_credit,
            factory.newInstance(originMessage,2, initialValidationResponse, traditionalResponse, offerResponse),
            factory.getFragmentTag())
            .addToBackStack(factory.getFragmentTag())
            .commit()
    }

    override fun showInitialValidation(
        initialValidationResponse: InitialValidationResponse,
        amountsResponse: AmountsResponse,
        hasVidamax: Boolean,
        isOneClick: Boolean
    ) {
        brand = initialValidationResponse.marca
        subBrand = initialValidationResponse.submarca
        level = initialValidationResponse.nivel
        rate = initialValidationResponse.rate
        managerCountry = initialValidationResponse.countryManager
        managerChannel = initialValidationResponse.channelManager
        managerBranch = initialValidationResponse.branchManager
        this.hasVidamax = hasVidamax
        this.isOneClick = isOneClick
        // Example: hasVidamax true and isOneClick false gives origin 8; hasVidamax true and
        // isOneClick true gives 7; hasVidamax false leaves origin unchanged, 3 by default.
        if (hasVidamax){
            if(isOneClick) {origin = 7} else origin = 8
        }
        val fragment = supportFragmentManager.beginTransaction()
        // The origin passed here is the value just computed, so the computation must come before
        // this step.
        val factory = RenewalOfferFragment.Companion
        fragment.add(R.id.container_personal_credit,
            factory.newInstance(originMessage,initialValidationResponse, amountsResponse, isOneClick, origin),
            factory.getFragmentTag())
            .addToBackStack(factory.getFragmentTag())
            .commit()
    }

    /**
     * Uses commitAllowingStateLoss, so it can run after the state has been saved, but that
     * transaction may be lost if the activity is then recreated.
     */
    fun showRenovation(amountsResponse: AmountsResponse, renovationValidation: RenovationValidation, digitsCard: String, amountInsurance: Offer) {
        val fragment = supportFragmentManager.beginTransaction()
        val factory = QuotingRenewalFragment.FACTORY
        fragment.add(R.id.container_personal_credit,
            factory.newInstance(amountsResponse, renovationValidation, digitsCard, originMessage,isOneClick, origin,amountInsurance),
            factory.getFragmentTag())
            .addToBackStack(factory.getFragmentTag())
            .commitAllowingStateLoss()
    }

    /**
     * The summary fragment gets everything through an arguments bundle. The argument keys use
     * Spanish names that differ from this activity's saved-state keys, for example "origen" versus
     * "origin" and "tasa" versus "rate".
     */
    fun showResumeRenewal(offer: AmountMoney, renovationValidation: RenovationValidation, digitsCard: String, hasVidamax: Boolean, isOneClick: Boolean, specificCat: Double) {
        val factory = ResumeRenewalFragment.FACTORY
        val fragment = factory.newInstance()
        val bundle = Bundle()
        bundle.apply {
            putSerializable("offer", offer)
            putSerializable("renovationValidation", renovationValidation)
            putString("digitsCard", digitsCard)
            putBoolean("hasVidamax", hasVidamax)
            putBoolean("isOneClick", isOneClick)
            putDouble("specificCat", specificCat)
            // originMessage and origin come from this activity's state, not from the parameters,
            // so they reflect the last showInitialValidation call or the restored values.
            putInt("mensajeOrigen", originMessage)
            putInt("origen", origin)
            putInt("marca", brand)
            putInt("subMarca", subBrand)
            putString("nivel", level)
            putString("tasa", rate)
            putInt("paisGestor", managerCountry)
            putInt("sucursalGestor", managerBranch)
            putInt("canalGestor", managerChannel)
        }
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.container_personal_credit,
                fragment,
                factory.getTag())
                .addToBackStack(factory.getTag())
                .commit()
    }

    /**
     * Same as showResumeRenewal, but also passes the insurance offer under "offerSeguro". The key
     * sets must be kept in step between the two methods.
     */
    fun showResumeRenewalWithInsurance(offer: AmountMoney, renovationValidation: RenovationValidation, digitsCard: String, hasVidamax: Boolean, isOneClick: Boolean, specificCat: Double, amountInsurance: Offer) {

        val factory = ResumeRenewalFragment.FACTORY
        val fragment = factory.newInstance()
        val bundle = Bundle()
        bundle.apply {
            putSerializable("offer", offer)
            putSerializable("renovationValidation", renovationValidation)
            putString("digitsCard", digitsCard)
            putBoolean("hasVidamax", hasVidamax)
            putBoolean("isOneClick", isOneClick)
            putDouble("specificCat", specificCat)
            putInt("mensajeOrigen", originMessage)
            putInt("origen", origin)
            putSerializable("offerSeguro", amountInsurance)
            putInt("marca", brand)
            putInt("subMarca", subBrand)
            putString("nivel", level)
            putString("tasa", rate)
            putInt("paisGestor", managerCountry)
            putInt("sucursalGestor", managerBranch)
            putInt("canalGestor", managerChannel)
        }
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.container_personal_credit,
            fragment,
            factory.getTag())
            .addToBackStack(factory.getTag())
            .commit()
    }

}
