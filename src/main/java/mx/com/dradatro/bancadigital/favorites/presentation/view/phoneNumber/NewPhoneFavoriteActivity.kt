/*
 * Runs the flow that saves a phone number as a favorite. It loads the bank catalog from the
 * intent, adds the default bank at the front, and swaps fragments in R.id.root_layout as each
 * fragment reports a choice through its listener interface. The chosen bank and contact live in
 * activity fields that later steps read, so a bank or contact callback must run before
 * onDestinationSelected(contact) or onSendRequested. Sending opens an authentication dialog. On
 * success the fields fill an AccountRegistrationRequest for AddFavoritePresenter.addPhone, and
 * showData then shows a confirmation dialog and finishes the activity.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.phoneNumber

import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import rx.functions.Action1
import ObmeVia.favorites2.AddFavoritePresenter
import ObmeVia.model6.BaseResponse
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountRegistrationRequest
import mx.com.dradatro.bancadigital.favorites.presentation.view.FavoritesView
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.sendmoney.SendMoneyActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CatalogoBancos
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics.SendPhoneAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.analytics.SendPhoneTracker
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.BankDetailFragment
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.BanksFragment
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.NewPhoneAllReadyFragment
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.NewPhoneFromContactsFragment
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.fragment.SendPhoneFragment
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

/**
 * Acts as the listener for every fragment step and as the FavoritesView that its
 * AddFavoritePresenter reports to, so fragment callbacks and presenter results all arrive on this
 * one instance.
 */
class NewPhoneFavoriteActivity : TiActivity<AddFavoritePresenter, FavoritesView>(),
    SendPhoneFragment.BankListListener,
    SendPhoneFragment.BankSelectListener,
    BanksFragment.BankSelectionListener,
    BankDetailFragment.ContactBankListener,
    NewPhoneAllReadyFragment.SendPhoneListener,
    NewPhoneFromContactsFragment.ContactSelectionListener,
    NewPhoneFromContactsFragment.BankSelectionListener,
    FavoritesView{

    /**
     * Catalog entry for the chosen bank. The bank callbacks replace the passed object with the
     * bankList entry whose bankCode matches, so later steps read catalog data.
     */
    private var bankSelected: CatalogoBancos? = null
    /**
     * Contact being saved; its title and id become the request's nombre, clave and destino in
     * onSendRequested.
     */
    private var contactSelected: ClsItemsDestination? = null
    private var bankList = ArrayList<CatalogoBancos>()
    /**
     * Set to true by onDestinationSelected(destination, list) and reset to false by
     * onBankAccountSelected; it is forwarded to the detail screen as FROM_CONTACTS.
     */
    private var fromContacts = false
    private var loadingDialog : LoadingDialogFragment? = null
    /**
     * Created once per activity and overwritten field by field on each successful authentication,
     * so every submission reuses this same object.
     */
    private var accountRequest = AccountRegistrationRequest()

    companion object{
        // Declared in the companion object, so every instance of this activity shares the value;
        // it is forwarded as CLIENT_NOT_FOUND.
        private var clientNotFound = false
    }

    /**
     * ThirtyInch calls this to create the presenter, and the activity passes itself to the
     * constructor.
     */
    override fun providePresenter(): AddFavoritePresenter {
        return AddFavoritePresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        // The launching intent must carry LIST_BANK; without it the !! throws before any fragment
        // is shown.
        bankList = intent.getParcelableArrayListExtra("LIST_BANK")!!
        // Se agrega el banco por defecto al inicio del catálogo
        val defaultBank = CatalogoBancos()
        defaultBank.setBankCode("127")
        defaultBank.setShortName("Finanzas Modelo")
        defaultBank.setLongName("Finanzas Modelo")
        // Inserting at index 0 puts the default bank first, so three catalog banks become four
        // with code "127" at the head. It also lets the bankCode lookups in the bank callbacks
        // find it.
        bankList.add(0, defaultBank)
        val fragment =  SendPhoneFragment.newInstance()
        val bundle =  Bundle()
        bundle.putBoolean("IS_FAVORITE",true)
        bundle.putParcelableArrayList("BANKS",bankList)
        bundle.putString("BANK_DEFAULT", "AZTECA")
        fragment.arguments = bundle
        // This replace is not added to the back stack, so this fragment is the root screen, and
        // each later step (all added to the back stack) returns here on back.
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout,fragment,SendPhoneFragment.getClassName())
            .commit()
    }

    /**
     * Starts with the passed bank and swaps in the matching catalog entry if one exists; with no
     * match, the passed object is kept.
     */
    override fun onBankSelected(backselect: CatalogoBancos) {
        bankSelected = backselect
        for(it in bankList){
            if(it.bankCode == backselect.bankCode){
                bankSelected = it
                break
            }
        }
        val fragment = BankDetailFragment.createEmpty()
        val bundle = Bundle()
        bundle.putBoolean("IS_FAVORITE",true)
        bundle.putParcelable("BANK", bankSelected)
        // CONTACT may still be null here when no contact was picked before the bank.
        bundle.putParcelable("CONTACT", contactSelected)
        bundle.putBoolean("FROM_CONTACTS", fromContacts)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout,fragment,BankDetailFragment.TAG)
            .addToBackStack(BankDetailFragment.TAG)
            .commit()
    }

    /**
     * Reapplies the theme through ScreenHelper after a configuration change, to match applyTheme
     * in onCreate.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    /**
     * Runs the same catalog lookup as onBankSelected. contactSelected is left unchanged, and the
     * detail screen gets a new ClsItemsDestination together with fromContacts.
     */
    override fun onBankDestinationChosen(bankSelect: CatalogoBancos, contactSelect: ClsItemsDestination) {
        bankSelected = bankSelect

        SendMoneyActivity.setFlag(true)
        for(it in bankList){
            if(it.bankCode == bankSelect.bankCode){
                bankSelected = it
                break
            }
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, BankDetailFragment.newInstance(bankSelected!!,
                ClsItemsDestination(), fromContacts),
                BankDetailFragment.TAG)
            .addToBackStack(BankDetailFragment.TAG)
            .commit()
    }

    override fun onDefaultBankSelected(bankSelect: CatalogoBancos, contactSelect: ClsItemsDestination) {

        // Unlike onBankDestinationChosen, this also stores the contact, so a later
        // onDestinationSelected(contact) finds contactSelected set.
        contactSelected = contactSelect
        bankSelected = bankSelect

        SendMoneyActivity.setFlag(true)
        for(it in bankList){
            if(it.bankCode == bankSelect.bankCode){
                bankSelected = it
                break
            }
        }


        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout, BankDetailFragment.newInstance(bankSelected!!,
                ClsItemsDestination(), fromContacts),
                BankDetailFragment.TAG)
            .addToBackStack(BankDetailFragment.TAG)
            .commit()
        // The analytics event is tracked only on this default-bank path, after the screen change
        // is committed.
        SendPhoneAnalyticsTracker(this).trackSendPhoneEvent(SendPhoneTracker.SendPhoneEvent.ON_SENDPHONE_TAG_7,"")

    }

    override fun onBankAccountSelected(
        bankSelect: CatalogoBancos,
        clsItemsDestination: ClsItemsDestination
    ) {
        // Sets the SendMoneyActivity flag to false, where the two bank-destination callbacks set
        // it to true. It also clears fromContacts.
        SendMoneyActivity.setFlag(false)
        fromContacts = false
        contactSelected = clsItemsDestination
        // Unlike the other bank callbacks, this assigns bankSelected only when a catalog entry
        // matches. With no match, it keeps whatever bank was chosen before, which may be null.
        for(it in bankList){
            if (it.bankCode == bankSelect.bankCode) {
                bankSelected = it
                break
            }
        }
        val bundle =  Bundle()
        bundle.putBoolean("IS_FAVORITE",true)
        bundle.putParcelable("BANK_SELECT",bankSelected)
        // contactSelected was just set from a non-null parameter, so the !! holds.
        bundle.putParcelable("CONTACT_SELECT",contactSelected!!)
        bundle.putBoolean("CLIENT_NOT_FOUND", clientNotFound)
        val fragment = NewPhoneAllReadyFragment.newInstance()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout,fragment,NewPhoneAllReadyFragment.TAG)
            .addToBackStack(NewPhoneAllReadyFragment.TAG)
            .commit()
    }

    /**
     * Contact-first path: BanksFragment receives the activity's own bankList, default bank
     * included, together with the picked contact.
     */
    override fun onDestinationSelected(
        destination: ClsItemsDestination?,
        list: ArrayList<CatalogoBancos>?
    ) {
        // Marks the flow as starting from a contact; onBankSelected forwards this as
        // FROM_CONTACTS.
        fromContacts = true
        contactSelected = destination
        val fragmentContactBank = BanksFragment.newInstance()
        val bundle =  Bundle()
        bundle.putBoolean("IS_FAVORITE",true)
        bundle.putParcelableArrayList("BANKS", bankList)
        bundle.putParcelable("CONTACT_SELECT", destination)
        fragmentContactBank.arguments = bundle

        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout,fragmentContactBank,BanksFragment.getClassTag())
            .addToBackStack(BanksFragment.getClassTag())
            .commit()
    }

    /**
     * Requires bankSelected and contactSelected from an earlier step, or the !! throws. The stored
     * contact's title is overwritten in place: any bank other than "127" takes
     * contactSelect.title, and "127" takes subtitleTwo. That title later becomes
     * accountRequest.nombre.
     */
    override fun onDestinationSelected(contactSelect: ClsItemsDestination) {
        if (bankSelected!!.bankCode != "127") {
            contactSelected!!.title = contactSelect.title!!
        } else {
            contactSelected!!.title = contactSelect.subtitleTwo!!
        }
        val bundle =  Bundle()
        bundle.putBoolean("IS_FAVORITE",true)
        bundle.putParcelable("BANK_SELECT",bankSelected)
        bundle.putParcelable("CONTACT_SELECT",contactSelected)
        bundle.putBoolean("CLIENT_NOT_FOUND", clientNotFound)
        val fragment = NewPhoneAllReadyFragment.newInstance()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.root_layout,fragment,NewPhoneAllReadyFragment.TAG)
            .addToBackStack(NewPhoneAllReadyFragment.TAG)
            .commit()
    }

    override fun onSendRequested(
        alias: String,
        email: String,
        relationCuenta: Boolean,
        nameOk: Boolean
    ) {
        // Any authentication dialog still attached under the same tag is dismissed first, so only
        // one is shown. A new one starts at the HOTWORD stage, and building the request waits for
        // its SUCCESS result.
        val fragmentManager = supportFragmentManager
        var authenticateDialog = fragmentManager.findFragmentByTag(AuthenticateDialogFragment.TAG) as? AuthenticateDialogFragment
        authenticateDialog?.dismissFromParent()
        authenticateDialog = AuthenticateDialogFragment()
        authenticateDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateDialog.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                when (status) {
                    // The request is filled from the current selection only after authentication
                    // succeeds, so bankSelected and contactSelected must still be set. bankCode
                    // must be numeric, or toInt() throws.
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        authenticateDialog.dismissFromParent()
                        accountRequest.alias = alias
                        accountRequest.nombre = contactSelected!!.title
                        accountRequest.nombreBanco = bankSelected!!.shortName
                        accountRequest.idBanco = bankSelected!!.bankCode.toInt()
                        // firmaDigital holds the encrypted authentication token, so result must be
                        // non-null on SUCCESS.
                        accountRequest.firmaDigital = AesBase64Cipher.encryptClean(result!!.token)
                        // clave comes from TextFormatter.productLabel applied to the length of the
                        // contact id, not to its content.
                        accountRequest.clave =
                            TextFormatter.productLabel(contactSelected!!.id!!.length)
                        // Para el banco por defecto el destino no lleva el código de banco como prefijo
                        if (accountRequest.idBanco == 127) {
                            // Example: id " 1234567890 " with bank "127" encrypts "1234567890",
                            // while bank code "040" in the else branch encrypts "0401234567890".
                            // Only surrounding whitespace is trimmed.
                            accountRequest.destino = AesBase64Cipher.encryptClean(contactSelected!!.id!!.trim())
                        } else {
                            accountRequest.destino =
                                AesBase64Cipher.encryptClean(bankSelected!!.bankCode + contactSelected!!.id!!.trim())
                        }
                        // addAccount shows the loading dialog before the request goes to the
                        // presenter.
                        addAccount(accountRequest)
                    }
                    // FAIL and CANCEL only close the dialog; the request is not touched and
                    // nothing is sent.
                    AuthenticateDialogFragment.Status.FAIL -> authenticateDialog.dismissFromParent()
                    AuthenticateDialogFragment.Status.CANCEL -> authenticateDialog?.dismissFromParent()
                    else -> {}
                }
            }

            override fun onDismiss() {}
        })
        authenticateDialog.show(fragmentManager, AuthenticateDialogFragment.TAG)
    }

    /**
     * Opens the loading dialog before the presenter call so it is visible while addPhone runs;
     * hideLoading dismisses it.
     */
    fun addAccount(requestAddAcount: AccountRegistrationRequest){
        this.showLoading()
        getPresenter()!!.addPhone(requestAddAcount)
    }

    fun getBankSelected(): CatalogoBancos? {
        return this.bankSelected
    }

    fun getContactSelected(): ClsItemsDestination? {
        return this.contactSelected
    }

    /**
     * Returns the activity's own instance, so a caller's changes carry into the next submission.
     */
    fun getAccountRequest(): AccountRegistrationRequest {
        return this.accountRequest
    }

    /**
     * Presenter-driven path: opens the contact picker with the list the presenter passed, not
     * bankList, and sets both colors to the primary color resource.
     */
    override fun showBankList(lstCompanies: ArrayList<CatalogoBancos>) {
        val bundle = Bundle()
        bundle.putParcelableArrayList("BANKS", lstCompanies)
        bundle.putInt("COLOR_SB", R.color.sds_color_primary)
        bundle.putInt("COLOR_TB", R.color.sds_color_primary)
        val fragment = NewPhoneFromContactsFragment.newInstance()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
                .replace(R.id.root_layout, fragment, NewPhoneFromContactsFragment.getLogTag())
                .addToBackStack(NewPhoneFromContactsFragment.getLogTag())
                .commit()
    }

    /**
     * The confirmation text is built inside the LogIn subscription from the user's name,
     * translated by AppUtils.translateNomina. When the login is null the text stays empty, and the
     * dialog shows whatever contactSavedMessage holds when showInfoDialog runs.
     */
    override fun showData(response: BaseResponse) {
        var contactSavedMessage = ""
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn> {
            override fun call(login: LogIn?) {
                login?.let {
                    val name = AppUtils.translateNomina(it.nombre)
                    contactSavedMessage = "$name, el celular se guardó correctamente"

                }
            }
        })
        // Both dialog callbacks dismiss the dialog and finish the activity, which ends the flow
        // after a save.
        Utils.showInfoDialog(
                supportFragmentManager!!,
                true,
                contactSavedMessage,
                "Podrás verlo, editarlo o eliminarlo desde la sección de tus favoritos.",
                "",
                true,
                "CONTINUAR",
                false,
                "",
                object : DialogCallbacks {
                    override fun onShow(dialog: DialogInterface?) {
                        dialog!!.dismiss()
                        finish()

                    }

                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                        finish()
                    }
                }
        )
    }

    /**
     * Keeps the returned fragment so hideLoading can dismiss it.
     */
    fun showLoading() {
        loadingDialog = LoadingDialogFragment.show2(supportFragmentManager!!)
    }

    /**
     * Does nothing when no loading dialog has been opened yet.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }


}
