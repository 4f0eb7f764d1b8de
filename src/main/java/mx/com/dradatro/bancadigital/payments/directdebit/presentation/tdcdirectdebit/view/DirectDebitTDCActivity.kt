/*
 * Runs a four-step flow that sets up automatic payment of a credit card from an account the user
 * picks, then registers it after authentication. onCreate asks the presenter for the location. The
 * showAccounts and showTdcStatus callbacks load the card, frequency, payment date and info URL,
 * then open an intro modal. onAction, onAccountProductSelected, onOptionSelected and
 * onDateSelected each save that step's choice in a field and swap the next fragment into one
 * container. onContinue authenticates and sends the saved fields to registerTdcDebit, and
 * dismissLoading then opens a success screen whose result finishes this activity.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.directdebit4.TdcDirectDebitPresenter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.payment6.PaymentOptionFragment
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.presentation.HideAccountActivity
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker as DirectDebitTrackerImpl
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.fragments.AmountInputFragment
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.fragments.ExpirationDateFragment
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.credimax.fragments.ModalDirectDebitFragment
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.OriginAccountFragment
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.ResumeFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Serves as the host and callback target for every step fragment and for the presenter, so all
 * wizard state lives in the mutable fields below. The steps must run in order, because later steps
 * dereference earlier fields with !!.
 */
class DirectDebitTDCActivity : AppCompatActivity(),
    OriginAccountFragment.OriginAccountListener,
    PaymentOptionFragment.OptionListener,
    ExpirationDateFragment.ExpirationDateListener,
    ResumeFragment.ContinueListener,
    TdcDirectDebitView,
    ModalDirectDebitFragment.IntroCallback {

    /**
     * Holds the loading dialog currently shown, if any. It is replaced, not reused, when
     * showErrorCode receives code 1.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Holds the raw text of the chosen payment option. onContinue maps it to a code: text
     * containing "Pago mínimo" sends "1", and anything else sends "2".
     */
    private var amount: String? = null
    /**
     * Holds the date text chosen in step three. Text containing "indeterminado" is treated as an
     * open-ended period both in the summary and in the registration request.
     */
    private var expirationDate: String? = null
    /**
     * Holds the payment period, filled from the PERIODO extra or from the status response. It
     * appears unchanged as the last summary row.
     */
    private var frequency: String = ""
    /**
     * Holds the analytics tag sent with every tracking call and fragment. It stays empty until
     * showAccounts reads ID_TAGGEO_CA, and showTdcStatus sets it to "9" instead.
     */
    private var taggingId: String = ""
    private var paymentDate: String = ""
    private var cardNumber: String = ""
    private var productAlias: String = ""
    private var clabeAccount: String = ""
    /**
     * Holds the value set by showError. dismissLoading builds the success title from its first
     * space-separated word, so showError has to run before dismissLoading.
     */
    private var contract: String? = null
    /**
     * Holds the accounts received in showAccounts, handed to the account picker in onAction. It is
     * null if onAction runs before showAccounts.
     */
    private var filteredAccounts: ArrayList<AccountProduct>? = null
    /**
     * Holds the decrypted product info URL used by the intro modal.
     */
    private var productUrl: String = ""
    /**
     * Holds the account picked in step one. The summary, the registration request and the final
     * result all read it with !!.
     */
    private var selectedAccount: AccountAllowed? = null
    /**
     * Latitude and longitude default to "0.0" until showInfo supplies real values, so a
     * registration made before that sends the defaults.
     */
    private var latitude = "0.0"
    private var longitude = "0.0"

    /**
     * Step one is done: the handler saves the account and opens the payment-option step (step 2 of
     * 4). The account itself goes into the fragment arguments under ACCOUNT_SELECT.
     */
    override fun onAccountProductSelected(product: AccountProduct?) {

        selectedAccount = product

        val newFragment = PaymentOptionFragment.newInstance()
        val args = Bundle().apply {
            putString("TITLE_TOOLBAR", "Cargo Automático")
            putString("LAST_STEP", "1. ¿Desde qué cuenta pagas?")
            putString("ACTUAL_STEP", "2. Elige una opción de pago")
            putParcelable("ACCOUNT_SELECT", product)
            putString("ID_TAGGEO_CA", taggingId)
            putInt("COLOR_SB", R.color.bluish_green)
            putInt("COLOR_TB", R.color.sds_color_primary)
            putInt("COLOR_PB", R.color.sds_color_secondary2)
            putInt("TOTAL_STEP_PB", 4)
            putInt("NUM_STEP_PB", 2)
        }

        newFragment.arguments = args

        // The back-stack name is OriginAccountFragment.TAG, the same tag set on summary row 0, so
        // that row and this transaction share one label.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_directDebit_layout, newFragment, PaymentOptionFragment.getTag())
            .addToBackStack(OriginAccountFragment.TAG)
            .commit()
    }

    /**
     * Step two is done: the handler saves the option text and opens the expiration-date step (step
     * 3 of 4). It passes the amount along and marks the product as TDC.
     */
    override fun onOptionSelected(amount: String?) {
        this.amount = amount

        val newFragment = ExpirationDateFragment.newInstance()
        val args = Bundle().apply {
            putString("AMOUNT", amount)
            putString("TITLE_TOOLBAR", "Cargo Automático")
            putString("LAST_STEP", "2. Elige una opción de pago")
            putString("ACTUAL_STEP", "3. ¿Por cuánto tiempo?")
            putString("TEXT_INFO", "Selecciona hasta cuándo haremos el cargo automático.")
            putString("PRODUCTO", "TDC")
            putInt("COLOR_SB", R.color.bluish_green)
            putInt("COLOR_TB", R.color.sds_color_primary)
            putInt("COLOR_PB", R.color.sds_color_secondary2)
            putInt("TOTAL_STEP_PB", 4)
            putInt("NUM_STEP_PB", 3)
            putString("ID_TAGGEO_CA", taggingId)
        }

        newFragment.arguments = args

        // The transaction is labelled AmountInputFragment.TAG, matching the tag on summary row 1,
        // even though the fragment shown here is ExpirationDateFragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_directDebit_layout, newFragment, ExpirationDateFragment.getTag())
            .addToBackStack(AmountInputFragment.TAG)
            .commit()
    }

    /**
     * Step three is done: the handler saves the date and builds the four-row summary shown by
     * ResumeFragment (step 4 of 4). It requires that selectedAccount and amount were already set.
     */
    override fun onDateSelected(dateExpiration: String) {
        this.expirationDate = dateExpiration

        // Array(4) calls the lambda with the indexes 0 to 3, giving the rows account, payment
        // option, period and frequency in that order. The frequency row is the only one without a
        // fragment tag.
        val resume = Array(4) {
            when (it) {
                // The account row joins the description with a mask of the last four digits of the
                // decrypted account number. It shows the balance as formatted currency followed by
                // "&".
                0 -> ClsItemsResume()
                    .setTitleGroup("Desde qué cuenta pagas")
                    .setImageResource(R.drawable.sds_icons_card)
                    .setTitleItem(selectedAccount!!.description + " " + StringFormatter.maskAccountLast4(AesBase64Cipher.decryptTrimmed(selectedAccount!!.accountNumber)))
                    .setSubtitleOneDescription(StringFormatter.formatUsdCurrency(selectedAccount!!.balance.toDouble()) + "&")
                    .setTagFragment(OriginAccountFragment.TAG)
                1 -> ClsItemsResume()
                    .setTitleGroup("Qué pago quieres hacer")
                    .setSubtitleOneDescription("${amount!!}&")
                    .setImageResource(R.drawable.sds_icons_efectivo_cheques)
                    .setTagFragment(AmountInputFragment.TAG)
                // For a date such as "30/06", the subtitle becomes "Hasta el 30/06". Any text
                // containing "indeterminado" is shown as it is.
                2 -> ClsItemsResume()
                    .setTitleGroup("Por cuánto tiempo")
                    .setSubtitleTwoDescription(if (!dateExpiration.contains("indeterminado")) "Hasta el " + dateExpiration else dateExpiration)
                    .setImageResource(R.drawable.sds_icons_agenda)
                    .setTagFragment(ExpirationDateFragment.getTag())
                else -> ClsItemsResume()
                    .setTitleGroup("Frecuencia de pago")
                    .setSubtitleTwoDescription(frequency)
                    .setImageResource(R.drawable.sds_icons_agenda)
            }
        }.asList()


        val fragment = ResumeFragment.newInstance()
        val dataBundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Cargo Automático")
            putInt("COLOR_SB", R.color.bluish_green)
            putInt("COLOR_TB", R.color.sds_color_primary)
            putInt("COLOR_PB", R.color.sds_color_secondary2)
            putInt("TOTAL_STEP_PB", 4)
            putInt("NUM_STEP_PB", 4)
            putString("DESC_BTN_RESUME", "ACTIVAR")
            putBoolean("SHOW_NOTIFY", false)
            putBoolean("SHOW_BTN_INFO_LEGAL", false)
            putString("PRODUCTO", "TDC")
            putString("ID_TAGGEO_CA", taggingId)
            putString("RESUME_FROM", DirectDebitTDCActivity::class.java.getCanonicalName())
            putString("STR_SUBTITLE_NOTIFY", "Al continuar, instruyes a Institución Ejemplo para efectuar el cargo periódico de tu crédito dispuesto y por disponer hasta por el plazo del mismo, en la cuenta de depósito designada para tal efecto, en términos de la Domiciliación.")
            // The list is copied into an ArrayList because putParcelableArrayList only accepts
            // that type. RESUME_FROM lets the summary fragment know which activity opened it.
            putParcelableArrayList("LIST_RESUME", ArrayList(resume))
        }

        fragment.arguments = dataBundle
        // The transaction is labelled ExpirationDateFragment.getTag(), which matches the tag on
        // summary row 2.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_directDebit_layout, fragment, ResumeFragment.TAG)
            .addToBackStack(ExpirationDateFragment.getTag())
            .commit()
    }

    /**
     * The intro modal's continue callback tracks two events and opens the account picker as step 1
     * of 4. The picker receives the accounts from showAccounts, and the flags in its arguments
     * turn on filtering and zero-balance handling.
     */
    override fun onAction() {
        DirectDebitTrackerImpl(this).trackEvent(
            DirectDebitTracker.DirectDebitEvent.FICHA_DIRECTDEBIT_CONTINUAR,
            taggingId
        )

        val newFragment = OriginAccountFragment.newInstance()
        val args = Bundle().apply {
            putString("TITLE_TOOLBAR", "Cargo Automático")
            putString("SUBTITLE_QUESTION", "1. ¿Desde qué cuenta pagas?")
            putInt("COLOR_SB", R.color.bluish_green)
            putInt("COLOR_TB", R.color.sds_color_primary)
            putInt("COLOR_PB", R.color.sds_color_secondary2)
            putInt("TOTAL_STEP_PB", 4)
            putInt("NUM_STEP_PB", 1)
            putBoolean("ADD_BALANCE_ZERO", true)
            putBoolean("CONTAINS_FILTERED_ACCOUNT", true)
            putParcelableArrayList("LIST_FILTERED_ACCOUNT",filteredAccounts)
        }

        DirectDebitTrackerImpl(this).trackEvent(
            DirectDebitTracker.DirectDebitEvent.CUENTAS_CA,
            taggingId
        )
        newFragment.arguments = args
        // The modal's own transaction was committed without a back-stack entry, so this is the
        // first entry on the stack.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_directDebit_layout, newFragment, OriginAccountFragment.TAG)
            .addToBackStack(ModalDirectDebitFragment.TAG)
            .commit()
    }

    /**
     * The handler closes any authentication dialog already shown under the same tag, so only one
     * is ever open, then shows a new one at the HOTWORD stage. Neither needAuth nor forceAuth
     * changes this path.
     */
    override fun onContinue(needAuth: Boolean, forceAuth: Boolean?) {
        var dialog: AuthenticateDialogFragment? =
            supportFragmentManager.findFragmentByTag(AuthenticateDialogFragment.tag) as? AuthenticateDialogFragment
        dialog?.dismissFromParent()
        dialog = AuthenticateDialogFragment().apply {
            setFragmentTag("Cargo_Automatico")
            setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            setDialogInterface(object : AuthenticateCallback {
                override fun onAuthenticateDismissed() {
                }

                override fun onAuthenticateResult(
                    status: AuthenticateDialogFragment.Status?,
                    result: AuthResult?
                ) {
                    // A null status is ignored. SUCCESS, FAIL and CANCEL all close the dialog, but
                    // only SUCCESS goes on to register the direct debit.
                    status?.let {
                        when (it) {
                            AuthenticateDialogFragment.Status.SUCCESS -> {
                                dialog?.dismissFromParent()
                                // The request sends the card number with spaces removed and then
                                // encrypted, and the encrypted account number. It sends the date,
                                // or "indeterminada" when the text contains "indeterminado", and
                                // the option code "1" or "2". After the fixed 0 come the
                                // frequency, the account's CLABE, the coordinates, the alias and
                                // the tag. expirationDate and amount must be set by this point, or
                                // the !! throws.
                                TdcDirectDebitPresenter(
                                    this@DirectDebitTDCActivity,
                                    this@DirectDebitTDCActivity
                                ).registerTdcDebit(
                                    AesBase64Cipher.encryptClean(
                                        cardNumber.replace(
                                            " ",
                                            ""
                                        )
                                    ),
                                    AesBase64Cipher.encryptClean(selectedAccount!!.accountNumber),
                                    if (expirationDate!!.contains("indeterminado")) "indeterminada" else expirationDate!!,
                                    if (amount!!.contains("Pago mínimo")) "1" else "2",
                                    0,
                                    frequency,
                                    selectedAccount!!.accountClabe,
                                    latitude,
                                    longitude,
                                    productAlias,
                                    taggingId
                                )
                            }
                            AuthenticateDialogFragment.Status.FAIL -> {
                                dialog?.dismissFromParent()
                            }
                            AuthenticateDialogFragment.Status.CANCEL -> {
                                dialog?.dismissFromParent()
                            }

                            else -> {

                            }
                        }
                    }
                }
            })
        }
        // Shown under the same tag that the lookup above searches for, so the next onContinue can
        // find and close this dialog.
        dialog.show(supportFragmentManager, AuthenticateDialogFragment.tag)
    }

    /**
     * These read-only accessors expose the wizard state. Values backed by nullable fields return
     * null until their step has run.
     */
    fun getExpirationDate(): String? {
        return expirationDate
    }

    fun getLatitude(): String {
        return latitude
    }

    fun getLongitude(): String {
        return longitude
    }

    fun getFrequency(): String {
        return frequency
    }

    fun getCardNumber(): String {
        return cardNumber
    }

    fun getProductAlias(): String {
        return productAlias
    }

    fun getTaggingId(): String {
        return taggingId
    }

    fun getSelectedAccount(): AccountAllowed? {
        return selectedAccount
    }

    fun getAmount(): String? {
        return amount
    }


    /**
     * Opens the intro screen by replacing the container without adding to the back stack. Going
     * back from here therefore does not return to an earlier fragment.
     */
    fun showInformationModal() {
        val dataBundle = Bundle().apply {
            putString("TITLE_TOOLBAR", "Cargo Automático")
            putString("SUBTITLE_TOOLBAR", "Paga tu tarjeta en automático, siempre a tiempo.")
            putString("TITLE_INFORMATION", "Disfruta ahora del servicio que te permite realizar el pago automático de tu Tarjeta de Crédito, con cargo a la cuenta que elijas.")
            putString("DESCRIPTION_INFO1", "1. El Cargo Automático se aplica a tu Tarjeta de Crédito. Recuerda que cuando pagas puntual, pagas menos.")
            putString("DESCRIPTION_INFO2", "2. Puedes elegir entre pago mínimo y pago para no generar intereses.")
            putInt("COLOR_TB", R.color.sds_color_primary)
            putString(
                "URL_INFO", productUrl + if (BadApplication.themePosition == ThemeHelper.currentMode()) "?colormode=1" else "")
            putString("ID_TAGGEO_CA", taggingId)
            putString("MODAL_FROM", DirectDebitTDCActivity::class.java.canonicalName)
        }

        val newFragment = ModalDirectDebitFragment().apply {
            arguments = dataBundle
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.root_directDebit_layout, newFragment, ModalDirectDebitFragment.TAG)
            .commit()
    }

    /**
     * This is the presenter callback with the eligible accounts. Whether the flow continues
     * depends on how the activity was launched, so the intent must carry extras.
     */
    override fun showAccounts(accounts: ArrayList<AccountProduct>) {

        filteredAccounts = accounts

        val extras = intent.extras!!
        // When launched from a notification, the handler only asks the presenter to register using
        // the card, contract and alias extras. It does not open the modal here.
        if (extras.getBoolean("FROM_NOTIFICATION")) {
            TdcDirectDebitPresenter(this, this).registerDebitFromNotification(
                extras.getString("TARJETA_TDC"),
                extras.getString("CONTRATO_TDC"),
                extras.getString("ALIAS_TDC")
            )
        } else {
            val urlFicha: String = AesBase64Cipher.decryptTrimmed(extras.getString("URL_FICHA_PRODUCTO"))
            // Otherwise the modal opens only when both the decrypted product URL and FECHA_DE_PAGO
            // are non-empty. If either is empty, nothing is shown.
            if (urlFicha.isNotEmpty() && extras.getString("FECHA_DE_PAGO")!!.isNotEmpty()) {
                paymentDate = extras.getString("FECHA_DE_PAGO")!!
                frequency = extras.getString("PERIODO")!!
                clabeAccount = AesBase64Cipher.decryptTrimmed(extras.getString("CUENTA"))
                cardNumber = extras.getString("TARJETA_CREDITO")!!
                productUrl = AesBase64Cipher.decryptTrimmed(extras.getString("URL_FICHA_PRODUCTO"))
                productAlias = extras.getString("PRODUCTO_ALIAS")!!
                taggingId = extras.getString("ID_TAGGEO_CA")!!
                showInformationModal()
            }
        }
    }

    /**
     * This status path fills the same fields as showAccounts. The payment date, period, CLABE and
     * URL come from the response, while the card and alias come from the launch extras.
     */
    override fun showTdcStatus(tdcStatus: StatusTDCResponse) {
        paymentDate = tdcStatus!!.proximoPago
        frequency = tdcStatus.periodo
        clabeAccount = AesBase64Cipher.decryptTrimmed(tdcStatus.cuentaClabe)

        val extras = intent.extras!!
        cardNumber = extras.getString("TARJETA_TDC")!!
        productUrl = AesBase64Cipher.decryptTrimmed(tdcStatus.url)
        productAlias = extras.getString("ALIAS_TDC")!!
        // The tag is fixed to "9" on this path instead of being read from the intent.
        taggingId = "9"
        showInformationModal()
    }

    /**
     * Receives the coordinates that onContinue later sends with the registration.
     */
    override fun showInfo(latitud: String, longitud: String) {
        latitude = latitud
        longitude = longitud
    }

    /**
     * Code 0 hides the loading dialog. Code 1 closes any current dialog before showing a fresh
     * one, so two are never stacked. Other codes do nothing.
     */
    override fun showErrorCode(code: Int) {
        when (code){
            0 -> {
                loadingDialog?.dismiss()
            }

            1 -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog?.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Only stores the value, which dismissLoading later reads as the contract for the success
     * title.
     */
    override fun showError(contract: String) {
        this.contract = contract
    }

    /**
     * Runs after a successful registration. It records that a TDC direct debit exists, tracks the
     * success with the date, frequency and amount, loads the holder name and opens the success
     * screen.
     */
    override fun dismissLoading() {
        // The flag goes into the default shared preferences of the application context. apply()
        // writes it asynchronously.
        val pref = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val edt = pref.edit()
        edt.putBoolean("EXIST_DIRECTDEBIT_TDC", true)
        edt.apply()

        DirectDebitTrackerImpl(this).trackExito(
            DirectDebitTracker.DirectDebitEvent.EXITO_CA,
            taggingId,
            expirationDate!!,
            frequency,
            amount!!,
            ""
        )

            TdcDirectDebitPresenter(applicationContext, this).loadHolderName()
            val intent = Intent(this, HideAccountActivity::class.java)
            // The title uses only the text before the first space in contract. For example, "Juan
            // Pérez" gives "Juan".
            intent.putExtra("TITLE",getString(R.string.direct_debit_title_succes_tdc,contract!!.split(" ").toTypedArray()[0]))
            intent.putExtra("SUBTITLE",getString(R.string.direct_debit_subtitle_succes,paymentDate))
            intent.putExtra("IDIMAGE",R.drawable.ic_acerca_de_ti_exito_green)
            // Request code 222 identifies this success screen in onActivityResult.
            startActivityForResult(intent, 222)
    }

    /**
     * The success-ready event is tracked for every returning result, whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        DirectDebitTrackerImpl(this).trackEvent(DirectDebitTracker.DirectDebitEvent.EXITO_CA_LISTO,
            taggingId)

        // Only the success screen's result ends the flow, whatever its resultCode. This activity
        // then returns RESULT_OK.
        if (requestCode == 222) {
            // The activity's own launch intent is reused as the result, so the caller gets back
            // its original extras plus CUENTA holding the encrypted account number.
            val setResultIntent = intent
            setResultIntent.putExtra("CUENTA", AesBase64Cipher.encryptClean(selectedAccount!!.accountNumber))
            setResult(RESULT_OK, setResultIntent)
            finish()
        }
    }

    /**
     * Reapplies the theme when the configuration changes, because the activity handles that change
     * itself.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.updateTheme(this)
    }

    /**
     * The theme is applied before setContentView so the layout inflates with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_direct_debit)
       Utils.setStatusBarColor(this, R.color.flash_white, 0)

        // Only the location is requested at start. Accounts and status arrive later through the
        // view callbacks.
        TdcDirectDebitPresenter(this, this).loadLocation()
    }
}
