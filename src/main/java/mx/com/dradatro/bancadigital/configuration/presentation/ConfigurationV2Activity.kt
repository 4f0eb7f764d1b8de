/*
 * Hosts a card configuration screen. From the ACCOUNT_TYPE and IS_REVOLVENTE extras it decides
 * whether to ask PaymentOptionsPresenter for payment data or to call showItems directly, and
 * showItems then decides whether StatusTdcPresenter must fetch a card status before showTdcStatus
 * runs. showItems stores the payment options and flags in fields. showTdcStatus copies those
 * fields and the launch extras into the arguments of a CardConfigurationFragment2 that replaces
 * root_layout, so showItems must run before showTdcStatus or the initial empty values are sent.
 * Results from launched screens come back through onActivityResult, which either forwards them to
 * that fragment or closes the activity.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.base.LocationPermissionActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.DirectDebitNotificationResponse
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.TdcDirectDebitView
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentoptions.data.model.ItemRemember
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.cardactivation.PaymentOptionsPresenter
import ObmeVia.checkout2.CheckoutView
import ObmeVia.directdebit4.StatusTdcPresenter
import ObmeVia.dialog.LoadingDialogFragment

class ConfigurationV2Activity : LocationPermissionActivity(), CheckoutView, TdcDirectDebitView {

    /**
     * Set by hideLoader and read by showLoader to dismiss the dialog. It stays null until
     * hideLoader first runs.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Starts as an empty ArrayList, which is why onCreate can cast it to ArrayList when passing it
     * to showItems.
     */
    private var cardsList: List<ClsItemsResume> = arrayListOf()
    /**
     * These fields cache what showItems received, because showTdcStatus takes only the status
     * response but needs these values for the fragment arguments.
     */
    private var optionsList: ArrayList<ClsItemsResume> = arrayListOf()
    private var credimaxInfo: DirectDebitNotificationResponse? = null
    private var rememberItem: ItemRemember? = null

    private var planRegularizacion = false
    private var promoDpa = false
    private var configurationCharge = false
    private var estolagDpa: String? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.applyOnConfigurationChanged(this)
    }


    //METODO PRINCIPAL
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenHelper.ThemeHelper.applyOnCreate(this)
        setContentView(R.layout.activity_main)

        // Type 2 without the revolving flag first asks PaymentOptionsPresenter for the payment
        // day, passing this activity as both constructor arguments. Every other combination calls
        // showItems directly with an empty option list, all-null Credimax and remember objects,
        // false flags and an empty string.
        val account_type = intent.getIntExtra("ACCOUNT_TYPE", 0)
        val isRevolvente = intent.getBooleanExtra("IS_REVOLVENTE", false)

        if (account_type == 2 && !isRevolvente) {
            val checkoutPresenter = PaymentOptionsPresenter(this, this)
            checkoutPresenter.loadPaymentDayFromAccount()
        } else {
            showItems(
                cardsList as ArrayList<ClsItemsResume>,
                DirectDebitNotificationResponse(null, null, null, null, null, null, null, null, null),
                ItemRemember(null, null),
                false,
                false,
                "",
                false
            )
        }

    }

    //MUESTRA LOS ITEMS
    override fun showItems(
        listOpcPago: ArrayList<ClsItemsResume>,
        infoCACredimax: DirectDebitNotificationResponse?,
        infoRemember: ItemRemember?,
        planRegularizacion: Boolean,
        promoDpa: Boolean,
        estolagDPA: String,
        configurationCharge: Boolean
    ) {
        optionsList = listOpcPago
        credimaxInfo = infoCACredimax
        rememberItem = infoRemember

        this.planRegularizacion = planRegularizacion
        this.promoDpa = promoDpa
        this.estolagDpa = estolagDPA
        this.configurationCharge = configurationCharge

        // Same extras as onCreate, but here the check uses TypeAccount.ACCOUNTS_CREDITO and
        // requires the revolving flag; only that case may trigger a status request.
        val account_type = intent.getIntExtra("ACCOUNT_TYPE", 0)
        val isRevolvente = intent.getBooleanExtra("IS_REVOLVENTE", false)

        if (account_type == TypeAccount.ACCOUNTS_CREDITO.value && isRevolvente) {

            // The isBlockFlujo preference, false when absent, decides whether the status request
            // is skipped. When it is set, the same placeholder response used for other accounts is
            // passed on.
            val isBlockFlow = PreferenceManager.getDefaultSharedPreferences(BadApplication.appContext)
                .getBoolean("isBlockFlujo", false)

            if(!isBlockFlow){
                // hideLoader opens the loading dialog before the request starts; showTdcStatus
                // later closes it through showLoader.
                hideLoader()
                val tdcStatusReqPres = StatusTdcPresenter(this, this)

                // Missing NUM_CARD, ID_PRODUCTO or ACCOUNT_NAME extras are sent as empty strings.
                tdcStatusReqPres.loadTdcStatus(
                    if (intent.hasExtra("NUM_CARD")) intent.getStringExtra("NUM_CARD") else "",
                    if (intent.hasExtra("ID_PRODUCTO")) intent.getStringExtra("ID_PRODUCTO") else "",
                    if (intent.hasExtra("ACCOUNT_NAME")) intent.getStringExtra("ACCOUNT_NAME") else ""
                )
            }else{
                showTdcStatus(
                    StatusTDCResponse(
                        false,
                        "", "" ,
                        "",
                        "", "", "",
                        "",
                        false, true, false
                    )
                )
            }


        } else {

            // Placeholder status for accounts that need no lookup. showTdcStatus stores a response
            // under STATUS_R only when IS_REVOLVENTE is true, so for non-revolving accounts this
            // object is not passed on.
            showTdcStatus(
                StatusTDCResponse(
                    false,
                    "", "" ,
                    "",
                    "", "", "",
                    "",
                    false, true, false
                )
            )

        }
    }

    /**
     * Delegates to the TdcDirectDebitView default implementation.
     */
    override fun showAccounts(list: ArrayList<AccountProduct>) {
        super<TdcDirectDebitView>.showAccounts(list)
    }

    /**
     * Delegates the location values to the CheckoutView default implementation.
     */
    override fun showInfo(latitud: String, longitud: String) {
        super<CheckoutView>.showInfo(latitud, longitud)
    }

    /**
     * Builds the fragment arguments by copying each launch extra when present and using a fixed
     * default otherwise. For example, a missing ACCOUNT_NAME becomes "Guardadito Digital" and a
     * missing LIMIT_MAX_ATM becomes "9000". hasExtra checks only the key, so an extra stored with
     * a null value is passed on as null.
     */
    override fun showTdcStatus(response: StatusTDCResponse) {
        val cardConfigurationFragment2 = CardConfigurationFragment2.newInstance()

        val b = Bundle()
        b.putString("NUM_ACCOUNT", if (intent.hasExtra("NUM_ACCOUNT")) intent.getStringExtra("NUM_ACCOUNT") else "")
        b.putString(
            "NUM_CARD",
            if (intent.hasExtra("NUM_CARD")) intent.getStringExtra("NUM_CARD") else "",
        )
        b.putString("NUM_CON", if (intent.hasExtra("NUM_CON")) intent.getStringExtra("NUM_CON") else "")
        b.putString("ACCOUNT_NAME", if (intent.hasExtra("ACCOUNT_NAME")) intent.getStringExtra("ACCOUNT_NAME") else "Guardadito Digital")
        // The balance arrives as a double and is passed on as text, so 1250.5 becomes "1250.5".
        // When the extra is absent, an empty string is stored.
        b.putString("AVAILABLE_BALANCE",
            if (intent.hasExtra("AVAILABLE_BALANCE")) intent.getDoubleExtra("AVAILABLE_BALANCE", 0.0)
                .toString() else ""
        )
        b.putInt("ACCOUNT_TYPE", if (intent.hasExtra("ACCOUNT_TYPE")) intent.getIntExtra("ACCOUNT_TYPE", 0) else 0)
        b.putString("NUM_CLABE", if (intent.hasExtra("NUM_CLABE")) intent.getStringExtra("NUM_CLABE") else "")
        b.putBoolean("IS_REVOLVENTE", if (intent.hasExtra("IS_REVOLVENTE")) intent.getBooleanExtra("IS_REVOLVENTE", false) else false)
        b.putString("ID_PRODUCTO", if (intent.hasExtra("ID_PRODUCTO")) intent.getStringExtra("ID_PRODUCTO") else "")
        b.putString("ID_SUBPRODUCTO", if (intent.hasExtra("ID_SUBPRODUCTO")) intent.getStringExtra("ID_SUBPRODUCTO") else "")
        b.putParcelableArrayList("LIST_CARDS", if (intent.hasExtra("LIST_CARDS")) intent.getParcelableArrayListExtra<Parcelable>("LIST_CARDS") else ArrayList<Parcelable>())
        b.putString("LIMIT_MAX_ATM", if (intent.hasExtra("LIMIT_MAX_ATM")) intent.getStringExtra("LIMIT_MAX_ATM") else "9000")
        b.putString("LIMIT_MAX_PURCHASE", if (intent.hasExtra("LIMIT_MAX_PURCHASE")) intent.getStringExtra("LIMIT_MAX_PURCHASE") else "7900")
        b.putBoolean("IS_PAYSHEET", if (intent.hasExtra("IS_PAYSHEET")) intent.getBooleanExtra("IS_PAYSHEET", false) else false)
        b.putBoolean("isFromMovementsCardDigital",  if (intent.hasExtra("isFromMovementsCardDigital")) intent.getBooleanExtra("isFromMovementsCardDigital", false) else false)
        b.putBoolean("isFromMovementsCardOff" ,  if (intent.hasExtra("isFromMovementsCardOff")) intent.getBooleanExtra("isFromMovementsCardOff", false) else false )
        b.putString("identifiedTagOrigin",  if (intent.hasExtra("identifiedTagOrigin")) intent.getStringExtra("identifiedTagOrigin") else "")
        // Values cached by showItems. If showItems has not run, these are the empty list, the
        // nulls and the false flags set at declaration.
        b.putParcelableArrayList("LIST_OPC_PAGO", optionsList)
        b.putSerializable("INFO_CREDIMAX_OP", credimaxInfo)
        b.putSerializable("INFO_REMEMBER_OP", rememberItem)

        b.putBoolean("PLAN_REGULARIZACION", planRegularizacion)
        b.putBoolean("PROMO_DPA", promoDpa)
        b.putBoolean("CONFIGURATION_CHARGE", configurationCharge)
        b.putString("FEEST_DIGI", if (intent.hasExtra("FEEST_DIGI")) intent.getStringExtra("FEEST_DIGI") else "NA" )
        b.putString("STATUS_DIGITAL", if (intent.hasExtra("STATUS_DIGITAL")) intent.getStringExtra("STATUS_DIGITAL") else "NA" )

        // The status response is attached only for revolving accounts; otherwise STATUS_R is
        // absent from the arguments.
        if (intent.getBooleanExtra("IS_REVOLVENTE", false))
            b.putSerializable("STATUS_R", response)

        // showLoader dismisses the dialog that hideLoader opened, so the dialog closes just before
        // the fragment is shown.
        showLoader()
        cardConfigurationFragment2.arguments = b

        // replace removes whatever fragments sit in root_layout, so repeated calls leave only the
        // newest CardConfigurationFragment2 there.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, cardConfigurationFragment2, CardConfigurationFragment2.fragmentTag)
            .commit()
    }

    override fun dismissLoading() {
        super<TdcDirectDebitView>.dismissLoading()
    }

    /**
     * Despite its name, this closes the loading dialog. The ?. call does nothing when no dialog
     * has been opened.
     */
    override fun showLoader() {
        loadingDialog?.dismiss()
    }

    /**
     * Opens the loading dialog through show2 and keeps the reference so it can be dismissed later.
     */
    override fun hideLoader() {
        loadingDialog = LoadingDialogFragment.show2(supportFragmentManager)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        //BUSCA LA POSICION DE CardConfigurationFragment2
        var index = 0
        // Fragments are matched by their type, and the last match wins. If nothing
        // matches, index stays 0, so the list must not be empty when this runs.
        for (i in 0 until supportFragmentManager.fragments.size) {
            val fragmentActual: String = supportFragmentManager.fragments[i].toString()
            if (supportFragmentManager.fragments[i] is CardConfigurationFragment2) index = i
        }

        // This is the last CardConfigurationFragment2 the loop found, or the first fragment when
        // none matched.
        val fragment = supportFragmentManager.fragments[index]

        // Checks run in order. Request 444 is forwarded only when the fragment really is a
        // CardConfigurationFragment2. Otherwise, the close request finishes with RESULT_OK, any
        // other RESULT_OK finishes with result 555, and result code 10 restarts this screen with
        // the same launch intent. A 444 whose fragment check fails falls through to the later
        // branches.
        if (requestCode == 444  && fragment is CardConfigurationFragment2) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }  else if (requestCode == CardConfigurationFragment2.closeRequestCode) {
            setResult(RESULT_OK)
            finish()
        }else if (resultCode == RESULT_OK) {
            setResult(555)
            finish()
        } else if (resultCode == 10) {
            finish()
            startActivity(intent)
        }
    }

    //BLOQUEA FLUJO
    override fun onBackPressed() {
        // Back is ignored while SuccessCardFragment is the fragment in root_layout. Any other
        // fragment, or none, gets the default handling.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.root_layout)

        if (currentFragment !is SuccessCardFragment) {
            super.onBackPressed()
        }
    }

    /**
     * Errors reported through these two callbacks are ignored, so no message or code reaches the
     * user.
     */
    override fun showError(message: String) {
    }

    override fun showErrorCode(code: Int) {
    }
}
