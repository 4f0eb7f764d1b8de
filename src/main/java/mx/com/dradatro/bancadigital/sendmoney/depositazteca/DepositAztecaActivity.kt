/*
 * Runs a service-payment flow inside one activity. Each step is a fragment placed in
 * R.id.root_layout, and each step's output is kept in a field. onCreate picks one of two paths
 * from the IS_NEW_SERVICE extra. A new service starts with reference entry, then goes to
 * ValidatePaymentServiceFragment, then to the amount step. A frequent service fetches its stored
 * reference in onResume and goes straight to the amount step. Both paths then run: reference
 * review, deliverResult (the resume screen), onContinue (authenticate and send), showReference
 * (the ticket) and onTicketClosed. Later steps read earlier fields with !!, so the steps must run
 * in this order.
 */
package mx.com.dradatro.bancadigital.sendmoney.depositazteca

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.depositamount.AmountDAFragment
import ObmeVia.depositamount.ViewReferenciaDAFragment as ReferenceFragment2
import ObmeVia.depositamount.ServiceReferenceFragment2
import ObmeVia.depositamount.ValidatePaymentServiceFragment
import ObmeVia.depositazteca2.DepositView
import ObmeVia.sendmoneypresenter.DepositAztecaPresenter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import android.os.Bundle
import android.text.TextUtils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterFreq
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositRequest
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.DepositValidateResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ExecuteResponse
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.Instituciones
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.Referencia
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.ResponseGetReferencia
import mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model.Validaciones
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * Implements each step fragment's listener and DepositView, so the fragments and the presenter
 * call back into this activity directly.
 */
class DepositAztecaActivity : TiActivity<DepositAztecaPresenter, DepositView>(),ServiceReferenceFragment2.ReferenceListener, ValidatePaymentServiceFragment.AliasListener,
    AmountDAFragment.AmountView2, ReferenceFragment2.ReferenceResultListener,
    ResumeFragment.ResumeListener, DepositView,TicketFragment.TicketActionListener {
    /**
     * Parsed from the originAccount JSON extra. Its accountNumber is decrypted with
     * AesBase64Cipher only for display, and goes into DepositRequest as stored.
     */
    private var selectedAccount : AccountProduct? = null
    private var institucion : Instituciones? = null
    /**
     * Filled by the reference lookup on either path and handed to ReferenceFragment2.
     */
    private var referencias: ArrayList<Referencia>? = null
    /**
     * Set only by deliverResult; used for the request and the ticket rows.
     */
    private var referenciasList : ArrayList<Referencia>? = null
    /**
     * Set only by deliverResult; onContinue needs it to be non-null.
     */
    private var validaciones : List<Validaciones>? = null
    /**
     * The amountAlnova string received with the amount, sent alongside the numeric amount.
     */
    private var amountText: String? = null
    /**
     * Set only by showLocation. It stays null until that callback arrives, and getLocation()!! in
     * onContinue depends on it.
     */
    private var location: LatLng? = null
    /**
     * Written only in onAliasSubmitted, so the frequent path keeps false.
     */
    private var isFrequent = false
    private var alias: String? = null
    private var progressDialog: LoadingDialogFragment? = null
    private var emitterFreq : EmitterFreq? = null
    /**
     * Chooses the entry path and the tag of the resume row for the service.
     */
    private var isNewFrequent = false
    private var amount: Double? = 0.0
    /**
     * Written only in onReferenceConfirmed.
     */
    private var contractUser : String = ""

    override fun onReferenceConfirmed(response: ResponseGetReferencia, contractUser: String) {
        // The cast is to a nullable type, so a null list passes through; a non-null list that is
        // not an ArrayList throws ClassCastException.
        referencias = response.referencias as ArrayList<Referencia>?
        institucion = response.institucion
        // The field must be assigned before the bundle is built, because the VIEW_CONTRACT_USER
        // entry reads the field rather than the parameter.
        this.contractUser = contractUser
        val fragment = ValidatePaymentServiceFragment.newInstance().apply {
            arguments = Bundle().apply {
                putParcelable("GET_REFERENCIA_DA", response)
                // Needs emitterFreq to have been parsed in onCreate.
                putString("NAME_SERVICE", emitterFreq!!.emisor.nombreComercial)
                putString("VIEW_CONTRACT_USER", this@DepositAztecaActivity.contractUser)
            }
        }
        // add keeps the reference fragment underneath, so Back pops back to it.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.root_layout,
                fragment,
                ValidatePaymentServiceFragment.TAG
                )
            .addToBackStack(ValidatePaymentServiceFragment.TAG)
            .commit()
    }

    /**
     * Any authentication dialog still registered under the tag is dismissed, and a fresh one
     * starts at the HOTWORD stage. This keeps one dialog per tap.
     */
    override fun onContinue(isFrequent: Boolean, aliasSubmit: Boolean?) {
        var existingDialog = supportFragmentManager.findFragmentByTag( AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
        existingDialog?.dismiss()
        existingDialog = AuthenticateDialogFragment()
        existingDialog.setStage( AuthenticateDialogFragment.Stage.HOTWORD)
        existingDialog.setDialogInterface(object : AuthenticateCallback {
            // Only SUCCESS sends anything. The request is built from fields filled by earlier
            // steps, and each !! throws if its step has not run, for example when location never
            // arrived.
            override fun onAuthenticated(status: AuthenticateDialogFragment.Status?, authResult: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        existingDialog!!.dismiss()
                        val depositRequest = DepositRequest(
                            this@DepositAztecaActivity.getSelectedAccount()!!.accountNumber!!,
                            this@DepositAztecaActivity.getAmountText()!!,
                            this@DepositAztecaActivity.getAmount()!!,
                            authResult!!.token,
                            this@DepositAztecaActivity.getLocation()!!,
                            this@DepositAztecaActivity.getInstitucion()!!,
                            this@DepositAztecaActivity.getReferenciasList()!!,
                            this@DepositAztecaActivity.getValidaciones()!!,
                            this@DepositAztecaActivity.isFrequent(), this@DepositAztecaActivity.getAlias()!!
                        )

                        // The token from the authentication result travels inside the request;
                        // this is the only place sendDeposit is called.
                        this@DepositAztecaActivity.presenter!!.sendDeposit(
                            depositRequest
                        )

                    }

                    // FAIL and CANCEL only close the dialog; the resume screen stays, so the user
                    // can try again.
                    AuthenticateDialogFragment.Status.FAIL -> existingDialog!!.dismiss()

                    AuthenticateDialogFragment.Status.CANCEL -> existingDialog?.dismiss()

                    else -> {}
                }
            }

            override fun onDismissed() {
            }
        })
        // Shown under the same tag that the lookup at the start of this method searches for.
        existingDialog.show(supportFragmentManager,  AuthenticateDialogFragment.TAG)

    }

    /**
     * Ends the whole flow with RESULT_OK, unlike the 444 code used in onBackPressed.
     */
    override fun onTicketClosed() {
        setResult(RESULT_OK)
        finish()
    }
    override fun providePresenter(): DepositAztecaPresenter {
        return DepositAztecaPresenter(this)
    }


    /**
     * Dismisses the tracked loading dialog if there is one; the reference is kept.
     */
    override fun showLoading() {
        progressDialog?.dismiss()
    }

    /**
     * Stores the validations and references that onContinue later sends. It builds the resume
     * rows: account, service, amount, then one row per reference. For example, three references
     * give six rows.
     */
    override fun deliverResult(response: DepositValidateResponse,refenciasRespon : ArrayList<Referencia>) {
        this.validaciones = response.validaciones
        this.referenciasList = refenciasRespon
        
        // A null or empty alias falls back to a contract-number label.
        val aliasText = if(TextUtils.isEmpty(alias)) "Al contrato no. " else alias
        
        // The title prefers the account alias and falls back to the description, followed by the
        // last four digits of the decrypted account number.
        val selectedAccountData = ClsItemsResume()
            .setTitleGroup("Desde qué cuenta pagas")
            .setImageResource(R.drawable.sds_icons_card)
            .setTitleItem(
                "${selectedAccount!!.alias ?: selectedAccount!!.description} ${
                    StringFormatter.maskAccountLast4(
                        AesBase64Cipher.decryptTrimmed(selectedAccount!!.accountNumber)
                    )}")
            .setSubtitleOneDescription("${AesBase64Cipher.decryptTrimmed(StringFormatter.formatUsdCurrency(selectedAccount!!.balance.toDouble()))}&")
            .setTagFragment("OF_DEPOSITO_TAG")

        val acountBeneficiario = ClsItemsResume()
            .setTitleGroup("Qué servicio pagas")
            .setImageResource(R.drawable.sds_icons_un_servicio)
            .setTitleItem(institucion?.nombre!!)
            .setSubtitleOneDescription(
                "${aliasText!!} ${StringFormatter.maskAccountLast4(contractUser)}")
            .setTagFragment(if(isNewFrequent)AmountDAFragment.getTag() else "FRE_DEPOSITO_TAG")

        val amountData = ClsItemsResume()
            .setTitleGroup("Cuánto vas a pagar")
            .setImageResource(R.drawable.sds_icons_enviar_recibir)
            .setTitleItem("$amount&")
            .setTagFragment(ReferenceFragment2.tag)

        val listResumeData = arrayListOf(selectedAccountData, acountBeneficiario,  amountData)
        
        // Only the first reference gets the group title and icon. The rest hide the logo, so they
        // read as one group.
        refenciasRespon.forEachIndexed { index, referencia ->
            if (index == 0) {
                listResumeData.add(
                    ClsItemsResume()
                        .setTitleGroup("Cuáles son los datos del pago")
                        .setImageResource(R.drawable.ic_arrows_stack)
                        .setTitleItem(referencia.referencia!!)
                        .setSubtitleOneDescription(referencia.nombre!!)
                        .setTagFragment(ResumeFragment.fragmentTag)
                )
            } else {
                listResumeData.add(
                    ClsItemsResume()
                        .setLogoInvisible(true)
                        .setTitleItem(referencia.referencia!!)
                        .setSubtitleOneDescription(referencia.nombre!!)
                )
            }
        }
        
        // Sets the resume screen's toolbar title, colors, a four-step progress bar and the button
        // label.
        val bundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Pagar un servicio")
            putInt("COLOR_SB", R.color.sds_color_secondary_statusbar3)
            putInt("COLOR_TB", R.color.sds_color_secondary2)
            putInt("COLOR_PB", R.color.sds_color_secondary_progress3)
            putInt("NUM_STEP_PB", 4)
            putString("DESC_BTN_RESUME", "PAGAR")
            putParcelableArrayList("LIST_RESUME", listResumeData)
        }
        val resumeFragment = ResumeFragment.newInstance().apply {
            arguments = bundle
        }
        // Location permission is requested before the resume is shown, because location, which
        // onContinue requires, is set only through showLocation.
        presenter!!.requestLocationPermission()
        supportFragmentManager.beginTransaction()
            .add(R.id.root_layout, resumeFragment, ResumeFragment.fragmentTag)
            .addToBackStack(ResumeFragment.fragmentTag)
            .commit()

    }

    /**
     * Shows a loading dialog and keeps its handle so showLoading can dismiss it.
     */
    override fun hideLoading() {
        progressDialog = LoadingDialogFragment.show2(
            supportFragmentManager
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied after super.onCreate but before setContentView, so the inflated
        // layout uses it.
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColorWithIcons(this,R.color.sds_color_secondary_statusbar3, 0)
        // A missing extra means the frequent path.
        isNewFrequent = if (intent.hasExtra("IS_NEW_SERVICE")) intent.getBooleanExtra("IS_NEW_SERVICE", false) else false

        // New path: the account and the chosen service come from JSON extras. The first fragment
        // gets the service name and the minimum reference length.
        if(isNewFrequent){
            val gson = Gson()
            selectedAccount = gson.fromJson(intent.extras?.getString("originAccount"), AccountProduct::class.java)
            emitterFreq = gson.fromJson(intent.extras?.getString("serviceSelected"), EmitterFreq::class.java)
            val fragment = ServiceReferenceFragment2.newInstance()
            fragment.arguments = Bundle().apply {
                putString("NAME_SERVICE", emitterFreq!!.emisor.nombreComercial)
                putInt("REFERENCE_MIN", emitterFreq!!.emisor.referenciaMin)
            }
            // No back-stack entry, so this fragment is the base that onBackPressed checks for.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.root_layout, fragment,
                    ServiceReferenceFragment2.getTag()
                )
                .commit()
        }else{
            // Frequent path: no fragment is added here, and onResume triggers the reference fetch.
            val gson = Gson()
            selectedAccount = gson.fromJson(intent.extras?.getString("originAccount"), AccountProduct::class.java)
            emitterFreq = gson.fromJson(intent.extras?.getString("FRECUENTE_DEPOSITO"), EmitterFreq::class.java)
        }

    }

    /**
     * Back on the base reference fragment finishes with result 444. Elsewhere Back pops the
     * fragment back stack.
     */
    override fun onBackPressed() {
        // Leaving from the first step closes the flow with a custom result code
        if(supportFragmentManager.findFragmentById(R.id.root_layout) is ServiceReferenceFragment2) {
            setResult(444)
            finish()
        }else{
            super.onBackPressed()
        }
    }

    /**
     * Runs on every resume, not only the first. It needs emitterFreq from the FRECUENTE_DEPOSITO
     * extra, and the new path skips it.
     */
    override fun onResume() {
        super.onResume()
        if(!isNewFrequent) {

            presenter.fetchReference(
                emitterFreq!!.frecuente.referencia
            )
        }
    }

    override fun showReferenceData(response: ResponseGetReferencia) = onFrequentReferenceLoaded(response)

    /**
     * Frequent path: stores the institution, references and saved alias, then shows the amount
     * step without a back-stack entry.
     */
    fun onFrequentReferenceLoaded(response: ResponseGetReferencia) {
        institucion = response.institucion
        referencias = response.referencias as ArrayList<Referencia>?
        alias = emitterFreq!!.frecuente.alias
        val fragment = AmountDAFragment.newInstance()
        val bundle = Bundle()
        bundle.putParcelable("ACOUNT_ORIGEN", selectedAccount)
        bundle.putSerializable(InstitucionKey, institucion)
        // An empty saved alias is replaced with a contract-number label.
        val nameAlias = if (TextUtils.isEmpty(emitterFreq!!.frecuente.alias)) "Al contrato no " else emitterFreq!!.frecuente.alias
        bundle.putString("NAME_ALIAS", nameAlias)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .add(R.id.root_layout, fragment, AmountDAFragment.getTag())
            .commit()
    }

    /**
     * New path: stores the frequent flag and the alias, which may be null; the resume and the
     * ticket then use a label instead. The contract number goes on to the amount step.
     */
    override fun onAliasSubmitted(isFrequent: Boolean, aliasDA: String?) {
        this.isFrequent = isFrequent
        this.alias = aliasDA
        val bundle = Bundle().apply {
            putSerializable(InstitucionKey, institucion)
            putParcelable("ACOUNT_ORIGEN", selectedAccount)
            putString("NAME_ALIAS", aliasDA)
            putString("VIEW_CONTRACT_USER", contractUser)
        }
        val fragment = AmountDAFragment.newInstance()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .add(R.id.root_layout, fragment, AmountDAFragment.getTag())
            .addToBackStack(
                AmountDAFragment.getTag()
            )
            .commit()
    }

    /**
     * This getter and the ones below exist for the authentication callback in onContinue, which
     * builds the request from them.
     */
    fun getAlias(): String? {
        return alias
    }

    /**
     * The amount is stored before the review step, because deliverResult and the ticket read it.
     */
    override fun onAmountConfirmed(amount: Double, amountAlnova: String) {
        val fragment = ReferenceFragment2.newInstance()
        this.amount = amount
        this.amountText = amountAlnova

        fragment.arguments = Bundle().apply {
            putParcelableArrayList(ListReferenciasKey, referencias)
            putSerializable(InstitucionKey, institucion)
            putDouble(AmountUserKey, amount)
            putString("NAME_SERVICE", emitterFreq!!.emisor.nombreComercial)
        }
        // Uses replace, unlike the other steps, so the current fragments leave the container;
        // popping this entry brings them back.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.root_layout,
                fragment
            )
            .addToBackStack(
                ReferenceFragment2.tag
            )
            .commit()
    }
    fun getAmountText(): String? {
        return amountText
    }

    fun getAmount(): Double? {
        return amount
    }

    fun getReferenciasList() :  ArrayList<Referencia>?{
        return referenciasList
    }


    fun getSelectedAccount(): AccountProduct? {
        return selectedAccount
    }

    fun getInstitucion(): Instituciones? {
        return institucion
    }

    fun getValidaciones(): List<Validaciones>? {
        return validaciones
    }

    fun setSelectedAccount(product: AccountProduct?) {
        this.selectedAccount = product
    }

    override fun showLocation(latLng: LatLng) {
        this.location = latLng
    }
    fun getLocation(): LatLng? {
        return location
    }

    fun isFrequent(): Boolean {
        return isFrequent
    }
    /**
     * Bundle keys shared with the step fragments; the fields are private, and the getters expose
     * their values.
     */
    companion object {
        private var ListReferenciasKey = "LIST_REFERENCIAS_DA"
        private var InstitucionKey = "INSTITUCION_DA"
        private var AmountUserKey = "AMOUNT_USER"

        // Getters para los keys
        fun getAmountUserKey(): String = AmountUserKey
        fun getInstitucionKey(): String = InstitucionKey
        fun getListReferenciasKey(): String = ListReferenciasKey
    }

    /**
     * Builds the receipt. First comes the institution with the masked contract, then one row per
     * validated reference, then the origin account with the folio returned by the send.
     */
    override fun showReference(responseSend: ExecuteResponse) {


            val aliasText = if(TextUtils.isEmpty(alias)) "Al contrato no. " else alias
            val listConcepts = arrayListOf<ClsItemsResume>()
            listConcepts.add(
                ClsItemsResume()
                    .setTitleItem("Depósito Azteca")
                    .setSubtitleOneConcept(institucion?.nombre!!)
                    .setSubtitleTwoConcept("$aliasText ${StringFormatter.maskAccountLast4(contractUser)}")
            )
            // Needs deliverResult to have run; an empty list adds no rows.
            referenciasList!!.let { listOfReferences ->
                if (listOfReferences.isNotEmpty()) {
                    listOfReferences.forEach { referencia ->
                        listConcepts.add(
                            ClsItemsResume()
                                .setSubtitleOneConcept(referencia.referencia!!)
                                .setSubtitleOneDescription(referencia.nombre!!)
                        )
                    }
                }
            }
            listConcepts.add(
                ClsItemsResume()
                    .setTitleItem("Cuenta origen")
                    .setSubtitleOneDescription(
                        "${selectedAccount!!.description} ${StringFormatter.maskAccountLast4(
                            AesBase64Cipher.decryptTrimmed(
                                selectedAccount!!.accountNumber
                            )
                        )}"
                    )
                    .setSubtitleTwoConcept("Folio ${responseSend.folio}")
            )
            val bundle = Bundle().apply {
                putString("TITLE", "Pago realizado")
                putString("AMOUNT", StringFormatter.formatUsdCurrency(amount))
                // The date uses the default locale. Periods are stripped afterwards, so
                // abbreviated month names that end in one lose it before formatTicketDate runs.
                putString(
                    "DATE",
                    TextFormatter.formatTicketDate(
                        SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault())
                            .format(Date())
                            .replace(".", "")
                    )
                )
                putInt("ID_IMAGE_FLOW", R.drawable.sds_icons_un_servicio)
                putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_secondary2)
                putParcelableArrayList("LIST_TICKET", listConcepts)
                putString("DESC_BTN", "LISTO")
                putBoolean("SHOW_LINEAR_REMINDER", false)
            }
            val ticketFragment = TicketFragment()
            ticketFragment.arguments = bundle
            // The ticket goes on the back stack; its close action finishes the activity through
            // onTicketClosed.
            supportFragmentManager.beginTransaction()
                .add(R.id.root_layout, ticketFragment, TicketFragment.TAG)
                .addToBackStack(TicketFragment.TAG)
                .commit()

    }
}
