/*
 * Runs a multi-screen personal-credit request inside one container, stacking fragments as the
 * presenter and the fragments call back into the activity. onCreate reads the launch extras and
 * sets the TOR and VTI flags. It then either routes straight into a product flow or shows the
 * informative screen. Later steps call showCreditOffer or showAmounts, then showOfferFragment,
 * showResumeWithOffer or showResumeWithoutOffer, and routeByProduct. Fields written by earlier
 * steps (creditType, marca, subMarca, nivel, idPeriodo, diaPeriodo, selectedAmount, selectedOffer)
 * are read by later ones, so showResume depends on selectedAmount having been set first.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.invokeIfNotNull
import mx.com.dradatro.bancadigital.configuration.presentation.SuccessCardFragment
import mx.com.dradatro.bancadigital.credit.faceauthentication.viewmodel.FaceAuthenticationViewModel
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalAnalytics
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.fragment.CreditInsuranceFragment
import mx.com.dradatro.bancadigital.credit.personalcredit.fragment.EvenOfferFragment
import mx.com.dradatro.bancadigital.credit.personalcredit.fragment.InboundCreditFragment
import mx.com.dradatro.bancadigital.credit.personalcredit.fragment.InformativeFragment
import mx.com.dradatro.bancadigital.credit.personalcredit.fragment.RequestCreditFragment
import mx.com.dradatro.bancadigital.credit.personalcredit.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.PersonalCreditPresenter3
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.schedulevisit.ScheduleVisitActivity
import mx.com.dradatro.bancadigital.credit.updatedataclient.UpdateCreditClient
import mx.com.dradatro.bancadigital.digitalcampaings.presentation.ScratchActivity
import mx.com.dradatro.bancadigital.dontgostore.presentation.DialogHelp
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.recentnews.RecentNewsFragment
import mx.com.dradatro.bancadigital.tor.coexistence.CoexistenceActivity
import mx.com.dradatro.bancadigital.tor.data.analitics.CreditTorTracker
import mx.com.dradatro.bancadigital.tor.data.analitics.IOpenMarketTORTracker
import mx.com.dradatro.bancadigital.tor.view.SolicitudTorMarketActivity
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.atms.presentation.view.AtmActivity
import net.grandcentrix.thirtyinch.TiActivity
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.visitoptions.RejectVisitOptionsFragment

/**
 * Acts as the PersonalCreditView for the presenter built in providePresenter and reaches it
 * through TiActivity's presenter property. It also receives the ticket, resume and help-dialog
 * callbacks.
 */
class PersonalActivity : TiActivity<PersonalCreditPresenter3, PersonalCreditView>(),
    PersonalCreditView,
    TicketFragment.TicketActionListener,
    ResumeFragment.TicketCallback,
    DialogHelp.DialogCallback {

    /**
     * Written by onTicketReady and read by onTicketClosed to choose between the scratch screen and
     * presenter.checkOfferRenewal.
     */
    private var isWinner: Boolean = false
    /**
     * Overwritten by showCreditOffer, showAmounts and routeByProduct. Outside VTI, a value above 2
     * replaces the caller's amount or origin in showOfferFragment and the showResume variants.
     * onBackPressed also reads it.
     */
    private var creditType: Int = 0
    /**
     * Set only in showCreditOffer; onBackPressed combines it with creditType to decide whether
     * back closes the request form.
     */
    private var isOneClick: Boolean = false
    private var isTorOffer: Boolean = false
    /**
     * Set only for VTI launches in onCreate, to 10 for a green user and 9 otherwise, then passed
     * to routeByProduct.
     */
    private var productCode: Int = 0
    private var isUpdatingClient: Boolean = false
    /**
     * Holds the dialog returned by showLoading so hideLoading can dismiss it. It is null until the
     * first showLoading, and until then hideLoading does nothing.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var isAutomatic = false
    /**
     * Defaults to true and is recomputed in onCreate from CREDIT_TITLE. It gates the analytics
     * calls in both validation dialogs and is forwarded to UpdateCreditClient.
     */
    private var isCreditPersonal: Boolean = true
    /**
     * Created once per activity instance. showTutorialFragment overwrites this same instance's
     * arguments each time before adding it.
     */
    private var tutorialFragment: RejectVisitOptionsFragment =
        RejectVisitOptionsFragment.newInstance()
    /**
     * True when the launch intent carries an isVTI extra with any value. It disables the
     * creditType override when the credit value is computed.
     */
    private var isVti = false
    private var isGreenUser = false
    /**
     * Set by routeByProduct for types 1, 9 and 10. showResume passes isInmediato and diaPeriodo
     * only when it is true.
     */
    private var isPeriodicProduct = false
    private var isInmediato = false
    /**
     * True only when CREDIT_TITLE equals the TOR title. It sends onCreate straight to
     * routeByProduct(1, ...) and is forwarded to the request, insurance and resume screens.
     */
    private var isCreditPersonalByTor = false
    /**
     * Kept from showCreditFragment only when the period passed in is positive, so a later call
     * with period 0 leaves the earlier day untouched.
     */
    private var diaPeriodo: String = ""
    /**
     * Copied from rebuyValidation.period when a rebuy exists. It is forwarded to the insurance and
     * resume screens and reused by routeByProduct for tipoCreditoSolRec 2.
     */
    private var idPeriodo: Int = 0
    /**
     * Read from the is_Tor_Capta launch extra, defaulting to false. It goes into the informative
     * screen's arguments and the UpdateCreditClient intent.
     */
    private var isTorCapta: Boolean = false
    /**
     * marca, subMarca and nivel are copied from the initial validation when a rebuy exists and
     * forwarded untouched to the resume screen.
     */
    private var marca = 0
    private var subMarca = 0
    private var nivel = ""
    /**
     * Set only by showResumeWithOffer; showResume reads it when haveVidamax is true.
     */
    private var selectedOffer: Offer? = null
    /**
     * Set by both showResume variants before showResume reads it with non-null assertions.
     */
    private var selectedAmount: AmountMoney? = null
    private var ticketFragment: TicketFragment = TicketFragment.newInstance()
    /**
     * Stores the ticket payload from onTicketReady until onTicketClosed forwards it to the scratch
     * screen.
     */
    private var jsonData: String = ""
    /**
     * Created lazily by viewModels() and scoped to this activity, so it survives configuration
     * changes.
     */
    private val viewModel: FaceAuthenticationViewModel by viewModels()

    /**
     * The form type comes from tipoSolicitud unless the offer is one-click, in which case a TOR
     * offer gives 5 and any other gives 6. For example, tipoSolicitud 1 with isOneClick true and
     * isTorOffer false stores 6.
     */
    override fun showCreditOffer(tipoSolicitud: Int, isAutomatic: Boolean, mensajeOrigen: Int, origen: Int, initialValidationResponse: InitialValidationResponse, amountsResponse: AmountsResponse, isOneClick: Boolean, isTorOffer: Boolean) {
        this.isOneClick = isOneClick
        this.isTorOffer = isTorOffer
        this.creditType = tipoSolicitud
        if (isOneClick) {
            this.creditType = if (isTorOffer) 5 else 6
        }

        // With no rebuy the activity simply closes. With a rebuy, rebuyValidation must be
        // non-null, because the assertion throws otherwise.
        if (initialValidationResponse.hasRebuy) {
            this.marca = initialValidationResponse.marca
            this.subMarca = initialValidationResponse.submarca
            this.nivel = initialValidationResponse.nivel
            this.idPeriodo = initialValidationResponse.rebuyValidation!!.period
            // The request form is added on top rather than replacing, so earlier fragments stay in
            // the container and back can return to them.
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container_personal_credit, RequestCreditFragment.RequestCreditFactory.createWithValidation(origen, creditType, initialValidationResponse, amountsResponse, isTorOffer), RequestCreditFragment.RequestCreditFactory.logTag)
                    .addToBackStack(RequestCreditFragment.RequestCreditFactory.logTag)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit()
        } else {
            finish()
        }
    }

    /**
     * Primary-button action of the help dialog: records event tag 68, opens CoexistenceActivity
     * with emisor set to credito and no animation, then closes this activity.
     */
    override fun onPrimaryAction() {
        val tracker = CreditTorTracker(applicationContext)
        tracker.trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_68, "", "", "", "", "", "", "tor_conv")

        val intent = Intent(this@PersonalActivity, CoexistenceActivity::class.java)
        intent.putExtra("emisor","credito")
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        finish()
    }

    /**
     * Only forwards to the presenter; any result reaches the screen through the PersonalCreditView
     * methods this activity implements.
     */
    fun initWithValidation(creditType: Int, mensajeOrigen: Int, initialValidationResponse: InitialValidationResponse) { presenter.initWithValidation(creditType, mensajeOrigen, initialValidationResponse) }

    /** The informative screen's name: after the initial validation, the amounts are loaded and shown. */
    fun showAmountSelection(creditType: Int, mensajeOrigen: Int, initialValidationResponse: InitialValidationResponse) =
        initWithValidation(creditType, mensajeOrigen, initialValidationResponse)

    /**
     * Adds the request form in rebuy mode. For example, routeByProduct calls this with idPeriodo
     * when tipoCreditoSolRec is 2, and with 0 otherwise, so diaPeriodo is reset to an empty string
     * only when the period is positive.
     */
    fun showCreditFragment(nPeriodo: Int, diaPeriodo: String) {
        if (nPeriodo > 0) this.diaPeriodo = diaPeriodo
        // mensajeOrigen comes from the launch intent each time, defaulting to 0 when the extra is
        // absent.
        val mensajeOrigen:Int = intent.getIntExtra("mensajeOrigen",0)
        // After recreation the fragment manager has restored the form; adding it again would
        // stack a duplicate.
        if (supportFragmentManager.findFragmentByTag(RequestCreditFragment.RequestCreditFactory.logTag) != null) return
        supportFragmentManager.beginTransaction().apply {
            // Uses the diaPeriodo field rather than the parameter, so a call with period 0 still
            // passes the previously kept day.
            this.add(R.id.container_personal_credit, RequestCreditFragment.RequestCreditFactory.createRebuy(mensajeOrigen, creditType, isCreditPersonalByTor, nPeriodo, this@PersonalActivity.diaPeriodo), RequestCreditFragment.RequestCreditFactory.logTag)
                .addToBackStack(RequestCreditFragment.RequestCreditFactory.logTag)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit()
        }
    }

    /**
     * Builds the resume screen's arguments from selectedAmount, and from selectedOffer when
     * haveVidamax is true. Both must be non-null at that point or the assertions throw. The
     * credittype value is stored under the key origen.
     */
    fun showResume(isTorOffer: Int?, haveVidamax: Boolean, isOneClick: Boolean, credittype: Int, mensajeOrigen: Int, specificCAT: Double) {
        val resumeFragment = ResumeFragment.Factory.create().apply {
                arguments = Bundle().apply {
                    putInt("monto", selectedAmount!!.amountMoneyCredit)
                    putString("idAmount", selectedAmount!!.idAmount)
                    putInt("amountMoneyCredit", selectedAmount!!.amountMoneyCredit)
                    putInt("idPeriodicidad", selectedAmount!!.idPeriodicidad)
                    putString("periodicidad", selectedAmount!!.periodicidad)
                    putString("idPlazo", selectedAmount!!.idPlazo)
                    putString("plazo", selectedAmount!!.plazo)
                    putInt("montoTotal", selectedAmount!!.montoTotal)
                    putInt("intereses", selectedAmount!!.intereses)
                    putInt("pagoNormal", selectedAmount!!.pagoNormal)
                    putInt("pagoPuntual", selectedAmount!!.pagoPuntual)
                    putBoolean("isOneClick", isOneClick)
                    putBoolean("haveVidamax", haveVidamax)
                    putInt("origen", credittype)
                    putInt("mensajeOrigen", mensajeOrigen)
                    putDouble("specificCat", specificCAT)
                    putInt("marca",marca)
                    putInt("subMarca", subMarca)
                    putString("nivel", nivel)
                    putSerializable("offerSelected", selectedAmount)
                    putBoolean("isCreditPersonalByTOR", isCreditPersonalByTor)
                    // Both keys are omitted for non-periodic products, so the resume screen sees
                    // them as absent rather than false or empty.
                    if (isPeriodicProduct) {
                        putBoolean("isInmediato", isInmediato)
                        putString("diaPeriodo", diaPeriodo)
                    }
                    putInt("idPeriodo", idPeriodo)
                    // A zero digital payment is left out of the bundle entirely rather than stored
                    // as 0.
                    if (selectedAmount!!.pagoDigital != 0) {
                        putInt("pagoDigital", selectedAmount!!.pagoDigital)
                    }
                    // With insurance, every insurance figure is copied from selectedOffer.
                    // selectedOffer keeps whatever showResumeWithOffer last stored, because
                    // showResumeWithoutOffer does not touch it.
                    if (haveVidamax) {
                        putInt("precio", selectedOffer?.cost!!)
                        putInt("precioCalculado", selectedOffer!!.calculatedPrice)
                        putInt("sobrePrecio", selectedOffer!!.aboutPrice)
                        putInt("montoFinal", selectedOffer!!.finalAmount)
                        putInt("productoId", selectedOffer!!.productId)
                        putString("nombre", selectedOffer!!.name)
                        putInt("pagoPuntualSeguro", selectedOffer?.timelyPaymentInsurance!!)
                        putInt("pagoNormalSeguro", selectedOffer?.normalPaymentInsurance!!)
                        putInt("sumaMuerteAccidental", selectedOffer!!.accidentalDeathSum)
                        if (selectedOffer!!.pagoDigitalSeguro != 0) {
                            val digitalPESeguro = selectedOffer!!.pagoDigitalSeguro
                            putInt("pagoDigitalSeguro", digitalPESeguro)
                        }
                    }
            }
        }
        // Added on top of the current screen, so back pops to the previous screen, because
        // onBackPressed has no case for the resume screen.
        supportFragmentManager.beginTransaction().apply {
            this.add(R.id.container_personal_credit, resumeFragment, ResumeFragment.Factory.getTag())
                .addToBackStack(ResumeFragment.Factory.getTag()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit()
        }
    }

    /**
     * Works like showCreditOffer but shows the even-offer screen, passing both the traditional and
     * the offer amounts. Back from that screen closes the activity.
     */
    override fun showAmounts(creditType: Int, mensajeOrigen: Int, initialValidationResponse: InitialValidationResponse, traditionalResponse: AmountsResponse, offerResponse: AmountsResponse) {
        this.creditType = creditType
        if (initialValidationResponse.hasRebuy) {
            this.marca = initialValidationResponse.marca
            this.subMarca = initialValidationResponse.submarca
            this.nivel = initialValidationResponse.nivel
            this.idPeriodo = initialValidationResponse.rebuyValidation!!.period
            supportFragmentManager.beginTransaction().apply {
                this.add(R.id.container_personal_credit, EvenOfferFragment.Companion.newInstance(mensajeOrigen, 1, initialValidationResponse, traditionalResponse, offerResponse), EvenOfferFragment.Companion.fragmentTag)
                    .addToBackStack(EvenOfferFragment.Companion.fragmentTag)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit()
            }
        } else {
            finish()
        }
    }

    /**
     * Read inside the dialog listeners, where a bare isCreditPersonal would not refer to the
     * field.
     */
    fun isCreditPersonal(): Boolean = isCreditPersonal

    /**
     * The credit passed on is creditType when it is above 2 outside VTI, and amountSelected
     * otherwise. For example, creditType 5 gives 5, while creditType 1 or any VTI launch gives
     * amountSelected.
     */
    fun showOfferFragment(amountsResponse: AmountsResponse, isVidamax: Boolean, amountSelected: Int, cat: String, mensajeOrigen: Int, origen: Int, offerSelected: AmountMoney?, isOneClick: Boolean) {
        val credit = if (creditType > 2 && !isVti) creditType else amountSelected
        // commitAllowingStateLoss lets this run even after the activity state has been saved, but
        // the transaction can be lost if the activity is then recreated.
        supportFragmentManager.beginTransaction().apply {
            this.add(R.id.container_personal_credit, CreditInsuranceFragment.newInstance(amountsResponse, isVidamax, credit, cat, mensajeOrigen, origen, offerSelected, isOneClick, isCreditPersonalByTor, idPeriodo), CreditInsuranceFragment.fragmentTag)
                .addToBackStack(CreditInsuranceFragment.fragmentTag).commitAllowingStateLoss()
        }
    }

    /**
     * Chooses the next step from the product type. Types 1, 9 and 10, when not one-click, open the
     * TOR market screen for product "10" and the request form otherwise. Type 1 one-click opens
     * UpdateCreditClient, and type 3 schedules a visit. Any other combination only updates
     * creditType and isPeriodicProduct.
     */
    fun routeByProduct(creditType: Int, isOneClick: Boolean, origen: Int, mensajeOrigen: Int, product: String) {
        this.creditType = creditType
        isPeriodicProduct = (creditType == 1 || creditType == 9 || creditType == 10)

        if ((creditType == 1 || creditType == 9 || creditType == 10) && !isOneClick) {
            if (product == "10") {
                // Launched for a result with request code 555; this activity stays open
                // underneath.
                val intent = Intent(applicationContext, SolicitudTorMarketActivity::class.java)
                intent.putExtra("from", "MARKET_GREEN")
                intent.putExtra("TypeTarjet", "TOR")
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivityForResult(intent, 555)
            } else {
                isUpdatingClient = false
                // In this branch intent is the activity's launch intent, because the local intents
                // exist only in the other branches.
                val type = intent.getIntExtra("tipoCreditoSolRec",0)
                if (type == 2) {
                    showCreditFragment(idPeriodo, "")
                } else {
                    showCreditFragment(0, "")
                }
            }
        } else if (creditType == 1 && isOneClick) {
            // Both hand-off branches finish this activity right after starting the next one, so
            // back does not return here.
            isUpdatingClient = true
            val intent = Intent(applicationContext, UpdateCreditClient::class.java)
            intent.putExtra("typeCredit", creditType)
            intent.putExtra("mensajeOrigen", 2)
            intent.putExtra("origen", origen)
            intent.putExtra("isCreditPersonal", isCreditPersonal)
            intent.putExtra("is_Tor_Capta",isTorCapta)
            startActivity(intent)
            finish()
        } else if (creditType == 3) {
            val intent =  Intent(applicationContext, ScheduleVisitActivity::class.java)
            intent.putExtra("tipoCredito", 24)
            intent.putExtra("mensajeOrigen",2)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Stores the chosen amount and offer for showResume. The credit rule matches showOfferFragment
     * but falls back to origen; for example, creditType 1 with origen 4 passes 4.
     */
    fun showResumeWithOffer(amountSelcted: AmountMoney, offerSelected: Offer?, isTorOffert: Int?, haveVidamax: Boolean, isOneClick: Boolean, origen: Int, mensajeOrigen: Int, specificCAT: Double) {
        selectedAmount = amountSelcted
        selectedOffer = offerSelected
        isAutomatic = isOneClick
        val credit = if (creditType > 2 && !isVti) creditType else origen
        showResume(isTorOffert, haveVidamax, isOneClick, credit, mensajeOrigen, specificCAT)
    }

    /**
     * Stores only the amount and leaves selectedOffer as it was. showResume still reads
     * selectedOffer when haveVidamax is true.
     */
    fun showResumeWithoutOffer(amountSelcted: AmountMoney, haveVidamax: Boolean, isOneClick: Boolean, origen: Int, mensajeOrigen: Int, specificCAT: Double) {
        selectedAmount = amountSelcted
        isAutomatic = isOneClick
        val credit = if (creditType > 2 && !isVti) creditType else origen
        showResume(0, haveVidamax, isOneClick, credit, mensajeOrigen, specificCAT)
    }

    /**
     * Passes the five strings to the inbound screen as arguments. Back from that screen closes the
     * activity instead of popping.
     */
    fun showSolicitudFragment(idSolicitud: String, tipoCredito: String, name: String, tel_Llamo: String, tel_Mellaman: String) {
        val inboundFragment = InboundCreditFragment.newInstance()
        val data = Bundle()
        data.putString("idSolicitud", idSolicitud)
        data.putString("tipoCredito", tipoCredito)
        data.putString("name", name)
        data.putString("tel_Llamo", tel_Llamo)
        data.putString("tel_Mellaman", tel_Mellaman)
        inboundFragment.arguments = data

        supportFragmentManager.beginTransaction().apply {
            this.add(R.id.container_personal_credit, inboundFragment, InboundCreditFragment.TAG).addToBackStack(InboundCreditFragment.TAG).commit()
        }
    }

    /**
     * Reuses the tutorialFragment field, replacing its arguments each time before it is added to
     * the container.
     */
    fun showTutorialFragment(idSolicitud: String, tipoCredito: String) {
        val data = Bundle()
        data.putString("idSolicitud",idSolicitud)
        data.putString("tipoCredito",tipoCredito)
        tutorialFragment.arguments = data
        supportFragmentManager.beginTransaction().apply {
            this.add(R.id.container_personal_credit, tutorialFragment, RejectVisitOptionsFragment.tag).addToBackStack(RejectVisitOptionsFragment.tag).commit()
        }
    }

    /**
     * TiActivity calls this to create the presenter, which receives this activity.
     */
    override fun providePresenter(): PersonalCreditPresenter3 = PersonalCreditPresenter3(this)

    fun setInmediato(inmediato: Boolean) { this.isInmediato = inmediato }

    /**
     * replace removes the fragments currently in the container but keeps the back stack.
     * requireArguments relies on the factory having set arguments, since it throws when there are
     * none. Both buttons close the activity; the exit button first opens AtmActivity. Analytics
     * are sent only when isCreditPersonal is true.
     */
    fun showRenapoDialog(message: String, folio: String, typeCreditByService: String) {
        val renapoDialog = SuccessCardFragment.Factory.createWithExitButton(
                "Validación de datos", message, R.drawable.ic_bank,
                "ACEPTAR", "BUSCAR SUCURSAL","reloj.json", folio)
        renapoDialog.requireArguments().putBoolean("SHOW_IMAGE", true)
        renapoDialog.setOnNextListener(object : SuccessCardFragment.ButtonListener {
            override fun onExitClicked() {
                if (isCreditPersonal()) {
                    CreditPersonalAnalytics(applicationContext).apply {
                        trackPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_RENAPO_SUC,"personal_2",typeCreditByService,"")
                    }
                }
                val intent = Intent(applicationContext, AtmActivity::class.java)
                startActivity(intent)
                finish()
            }

            override fun onContinueClicked3() {
                if (isCreditPersonal()) {
                    CreditPersonalAnalytics(applicationContext).apply {
                        trackPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_RENAPO_BTN,"personal_2",typeCreditByService,"")
                    }
                }
                finish()
            }
        })
        supportFragmentManager.beginTransaction().apply {
            this.replace(R.id.container_personal_credit, renapoDialog, SuccessCardFragment.Factory.logTag)
                    .addToBackStack(SuccessCardFragment.Factory.logTag).commit()
        }
    }

    /**
     * Same layout and flow as showRenapoDialog, but with an empty folio and the OMO analytics
     * events.
     */
    fun showOmoDialog(message: String, typeCreditByService: String) {
        val renapoDialog: SuccessCardFragment = SuccessCardFragment.Factory.createWithExitButton(
                "Validación de datos", message, R.drawable.ic_bank,
                "ACEPTAR", "BUSCAR SUCURSAL","reloj.json","")
        renapoDialog.requireArguments().putBoolean("SHOW_IMAGE", true)
        renapoDialog.setOnNextListener(object : SuccessCardFragment.ButtonListener {
            override fun onExitClicked() {
                if (isCreditPersonal()) {
                    CreditPersonalAnalytics(applicationContext).apply {
                        trackPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_OMO_SUC,"personal_2",typeCreditByService,"")
                    }
                }
                val intent = Intent(applicationContext, AtmActivity::class.java)
                startActivity(intent)
                finish()
            }

            override fun onContinueClicked3() {
                if (isCreditPersonal()) {
                    CreditPersonalAnalytics(applicationContext).apply {
                        trackPersonalCredit(CreditPersonalTracker.CreditPersonalEvent.CREDIT_TAG_OMO_BTN,"personal_2",typeCreditByService,"")
                    }
                }
                finish()
            }
        })
        supportFragmentManager.beginTransaction().apply {
            this.replace(R.id.container_personal_credit, renapoDialog, SuccessCardFragment.Factory.logTag)
                    .addToBackStack(SuccessCardFragment.Factory.logTag).commit()
        }
    }

    override fun hideLoading() { loadingDialog?.dismiss() }

    /**
     * Keeps the returned instance; a second call replaces the reference, leaving only the newest
     * dialog dismissable by hideLoading.
     */
    override fun showLoading() { loadingDialog = LoadingDialogFragment.show2(supportFragmentManager) }

    /**
     * When true, records tag 67 and shows the help dialog, which reports back through this
     * activity's DialogHelp.DialogCallback methods. When false, the activity closes.
     */
    override fun setButtonEnabled(boolean: Boolean) {
        if (boolean) {
            val tracker = CreditTorTracker(applicationContext)
            tracker.trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_67, "", "", "", "", "", "", "tor_conv")

            val help = DialogHelp().apply {
                title = getString(R.string.title_tuto_oro)
                setSubTitle(getString(R.string.tor_body_popup))
                setIconResId(R.drawable.pop_up_tor)
                setButtonText(getString(R.string.tutorial_btn_see_more))
                setCallback(this@PersonalActivity)
            }
            help.show(supportFragmentManager, DialogHelp.getTag())
        } else {
            finish()
        }
    }

    /**
     * Taps on the dialog's layout are deliberately ignored.
     */
    override fun onLayoutClick() {}

    /**
     * Records tag 66 and closes the activity without opening another screen.
     */
    override fun onSecondaryAction() {
        val tracker = CreditTorTracker(applicationContext)
        tracker.trackOpenMarket(IOpenMarketTORTracker.ActivationTorEvent.ON_OM_TOR_TAG_66, "", "", "", "", "", "", "tor_conv")
        finish()
    }

    /**
     * Every exit path goes through here, so a caller that passed the parati extra always gets
     * RESULT_OK. Other callers receive whatever result was set elsewhere.
     */
    override fun finish() {
        supportFragmentManager.findFragmentById(R.id.container_personal_credit)
        if (intent.hasExtra("parati")) {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

    /**
     * Only stores the payload; nothing happens until onTicketClosed.
     */
    override fun onTicketReady(jsonData: String, isWinner: Boolean) {
        "isWinner: $isWinner jsonData: $jsonData"

        this.jsonData = jsonData
        this.isWinner = isWinner
    }

    /**
     * A winner goes to the scratch screen with the payload and the entry tag "2", and this
     * activity closes. Otherwise the presenter checks for an offer renewal and the activity stays
     * open.
     */
    override fun onTicketClosed() {
        if (isWinner) {
            val intent = Intent(this@PersonalActivity, ScratchActivity::class.java).also {
                it.putExtra("jsonData", jsonData)
                it.putExtra("entradaTag", 2.toString())
            }
            startActivity(intent)
            finish()
        } else {
            presenter.checkOfferRenewal()
        }
    }

    /**
     * Entry and terminal screens close the activity instead of popping, so the user never lands on
     * an empty container. The request form closes for type 2 non-one-click, or whenever it is the
     * first screen.
     */
    override fun onBackPressed() {
        // findFragmentById returns the most recently added fragment in the container, so the
        // decision is based on the visible screen.
        val fragment = supportFragmentManager.findFragmentById(R.id.container_personal_credit)
        val isTutorial = fragment is RejectVisitOptionsFragment
        when (fragment) {
            is TicketFragment -> { finish() }
            is EvenOfferFragment -> { finish() }
            is RequestCreditFragment -> { if ((2 == creditType && !isOneClick) || supportFragmentManager.backStackEntryCount <= 1) { finish() } else { super.onBackPressed() } }
            is RecentNewsFragment -> { finish() }
            is InformativeFragment -> { finish() }
            is SuccessCardFragment -> { finish() }
            is InboundCreditFragment -> { finish() }
            else -> super.onBackPressed()
        }
    }

    /**
     * ScreenHelper is applied after the framework has handled the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.applyOnConfigurationChanged(this)
    }

    /**
     * ScreenHelper runs right after super.onCreate and before the layout is inflated, and the
     * client photo lookup starts before any screen is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyOnCreate(this)
        viewModel.consultClientPhoto("autenticaCred")

        setContentView(R.layout.activity_credit_personal)
        // Colours the whole root view, not just the container, so areas around the fragments share
        // the background.
        findViewById<ConstraintLayout>(R.id.container_personal_credit).apply {
            rootView.setBackgroundColor(ContextCompat.getColor(this@PersonalActivity, R.color.flash_white))
        }

        // These arguments are used only by the informative screen; the VTI and TOR routes ignore
        // them.
        val bundle = Bundle()
        isTorCapta = intent.getBooleanExtra("is_Tor_Capta", false)
        bundle.putBoolean("is_Tor_Capta", isTorCapta)
        bundle.putInt("mensajeOrigen", intent.getIntExtra("mensajeOrigen", 0))

        val tipoCreditoSolRec  = intent.getIntExtra("tipoCreditoSolRec", 0)
        bundle.putInt("tipoCreditoSolRec", tipoCreditoSolRec)

        val url = intent.getStringExtra("url")
        // A missing url is stored as an empty string rather than null.
        if (url == null) { bundle.putString("url", "") } else { bundle.putString("url", url) }

        val typeCredit : String? = intent.getStringExtra("CREDIT_TITLE")
        // With no CREDIT_TITLE the value is true, and with the TOR title it is also true. Any
        // other title makes it false, which silences the dialog analytics.
        isCreditPersonal = typeCredit?.let { typeCredit == "Solicitud Personales de TOR" } ?: true

        // A TOR title sets isCreditPersonalByTor. Any other title is copied as given, with a
        // default title when the extra is missing.
        if (intent.getStringExtra("CREDIT_TITLE") == "Solicitud Personales de TOR") {
            isCreditPersonalByTor = true
            bundle.putString("CREDIT_TITLE", "Solicitud Crédito en Efectivo")
        } else {
            bundle.putString("CREDIT_TITLE", intent.getStringExtra("CREDIT_TITLE") ?: "Solicitud Crédito en Efectivo")
            isCreditPersonalByTor = false
        }

        invokeIfNotNull {
            ILocationObject.requestLocation()
        }

        // Only the presence of each extra matters; its value is ignored.
        isVti = intent.getStringExtra("isVTI") != null
        isGreenUser = intent.getStringExtra("isGreenUser") != null
        // VTI takes precedence over TOR. For example, isVTI with isGreenUser calls
        // routeByProduct(10, ...) with product "24", which is not "10", so the request form is
        // added directly. After recreation, showCreditFragment's tag check stops a duplicate.
        if(isVti) {
            productCode = if (isGreenUser) 10 else 9
            routeByProduct(productCode, false, 1, intent.getIntExtra("mensajeOrigen", 0), "24")
        } else if (isCreditPersonalByTor) {
            routeByProduct(1, false, 1, intent.getIntExtra("mensajeOrigen", 0), "24")
        } else {
            val informativeFragment = InformativeFragment.newInstance()
            informativeFragment.arguments = bundle
            // Added only on a fresh start, because after recreation the fragment manager restores
            // the existing stack and a second add would stack a duplicate.
            savedInstanceState ?: run {
                supportFragmentManager.beginTransaction().apply {
                    this.add(R.id.container_personal_credit, informativeFragment, InformativeFragment.tag)
                        .addToBackStack(InformativeFragment.tag).commit()
                }
            }
        }
    }
}
