/*
 * Displays one account's identifiers (CLABE, account number, card number and linked phone) or, for
 * account type 2, a list of credit summary items, and offers sharing them as plain text, opening
 * the account's contracts and adding beneficiaries. The fragment arguments drive everything:
 * onViewCreated reads and formats them, picks the layout branch by ACCOUNT_TYPE and wires the
 * click listeners. ContractsPresenter, built in providePresenter, answers through the SummaryView
 * callbacks. showResumeItems must run before showCreditInfo, which overwrites entries of the list
 * the former stores. Row visibility doubles as state, because the share listener reads it to
 * decide which lines go into the message.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.ContractsPresenter
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.view8.SummaryView

import android.annotation.SuppressLint
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import kotlinx.android.synthetic.main.include_card_account_info.*

import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.adapter.BeneficiariesAdapter
import mx.com.dradatro.bancadigital.configuration.data.analitics.AccountInformationTracker
import mx.com.dradatro.bancadigital.configuration.data.model.BeneficiariesItem
import mx.com.dradatro.bancadigital.configuration.data.model.consultcards.Domicilio
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsItem
import mx.com.dradatro.bancadigital.movements.adapter.ResumeItemsAdapter
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Shows the account, card and contract details of the selected account and lets the user share them.
 */
open class AccountInfoFragment : TiFragment<ContractsPresenter, SummaryView>(), SummaryView {

    /**
     * Loading dialog controlled by onStepChanged; the reference is kept after dismissal and
     * replaced on each stage 1, so stage 0 and showError close the most recent one.
     */
    private var progressDialog: LoadingDialogFragment? = null
    private var creditInfoAdapter: ResumeItemsAdapter? = null
    private var destinationAccountsAdapter: BeneficiariesAdapter? = null
    /**
     * Copied from the IS_REVOLVENTE argument in onViewCreated; showCreditInfo reads it, so that
     * method gives the intended result only after the view exists.
     */
    private var isRevolvente: Boolean = false
    /**
     * Set from outside through setDomicilio and forwarded as the DOMICILIO extra when the
     * beneficiaries screen opens; if it was never set, a null extra is sent.
     */
    private var domicilio: Domicilio? = null
    private var beneficiaries: ArrayList<BeneficiariesItem> = ArrayList()
    /**
     * Stays null until showContractList receives a non-empty list; that same call makes the
     * contracts row visible, and the row's click listener dereferences this field.
     */
    private var contracts: ArrayList<ContractsItem>? = null
    private var adapterItems: ArrayList<ClsItemsAdapter> = ArrayList()
    /**
     * Holds the grouped, space-separated form built in onViewCreated; getAccountNumber and the
     * beneficiaries intent both pass on this formatted text, not the raw argument.
     */
    private var accountNumber : String = ""

    /**
     * Replaced wholesale by showResumeItems; showCreditInfo edits positions 0 and 3 in place.
     */
    private var resumeItems: ArrayList<ClsItemsResume> = ArrayList()


    /**
     * Patches the credit summary for revolving type 2 accounts and rebuilds the adapter in every
     * case, so the list is redrawn even when nothing was patched.
     */
    fun showCreditInfo(limite: String, statusCr: String) {
        if(arguments!!.getInt("ACCOUNT_TYPE") == 2 && isRevolvente){

            // Precondition: the list from showResumeItems has at least four entries, because
            // positions 3 and 0 are overwritten by index with new items carrying these titles.
            resumeItems[3] = ClsItemsResume().setTitleGroup("Límite de crédito").setTitleItem(limite.plus("&"))
            resumeItems[0] = ClsItemsResume().setTitleGroup("Estatus").setTitleItem(statusCr.lowercase(Locale.getDefault()))

        }

        // A new adapter is created on each call instead of notifying the old one, so the
        // RecyclerView always rebinds from the current resumeItems.
        creditInfoAdapter =
                ResumeItemsAdapter(context!!, resumeItems, this.fragmentManager!!)
        view!!.findViewById<RecyclerView>(R.id.rv_info_credit).adapter = creditInfoAdapter
    }

    /**
     * Receives the phone number linked to the account and shows it only for ACCOUNT_TYPE 0 when
     * the text is non-empty.
     */
    override fun showMessage(message: String?) {
        var isNeeded: Boolean = this@AccountInfoFragment.arguments!!.getInt("ACCOUNT_TYPE") == 0
        // Hiding the row first lets a later call with an empty message, or for another type, clear
        // a phone shown earlier.
        view!!.findViewById<LinearLayout>(R.id.ll_phone).visibility = View.GONE

        if(isNeeded && !TextUtils.isEmpty(message)) {
            view!!.findViewById<LinearLayout>(R.id.ll_phone).visibility = View.VISIBLE
            // Any parentheses that formatPhone inserts are stripped, which leaves only its other
            // separators in the text.
            view!!.findViewById<TextView>(R.id.tv_phone).text =
                Utils.formatPhone(message!!).replace("(", "").replace(")", "")

        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.include_card_account_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The CLABE argument is decrypted before grouping; any dashes added by groupWithDashes are
        // turned into spaces, so a value grouped as 012-345 is shown as 012 345.
        val clabe: String =
            TextFormatter.groupWithDashes(EncryptWS.decryptSafeUrl(
                arguments!!.getString("NUM_CLABE")
            )).replace("-", " ")
        // The non-null assertion requires NUM_ACCOUNT to be present in the arguments; the same
        // holds for NUM_CARD below.
        accountNumber = TextFormatter.groupWithDashes(arguments!!.getString("NUM_ACCOUNT")!!)
                .replace("-", " ")

        val numCard: String =
            TextFormatter.groupWithDashes(arguments!!.getString("NUM_CARD")!!).replace("-", " ")

        isRevolvente = arguments!!.getBoolean("IS_REVOLVENTE")


        val accountTracking = AccountInformationTracker(context)
        accountTracking.trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG)

        // Revolving credit accounts cannot share anything, so their share button is removed.
        if(arguments!!.getInt("ACCOUNT_TYPE") == 2 && isRevolvente)
            view.findViewById<ImageButton>(R.id.btn_share_info).visibility = View.GONE

        // Type 2 shows the credit summary list and requests card details; every other type shows
        // the identifier rows instead.
        if(arguments!!.getInt("ACCOUNT_TYPE") == 2){
            view.findViewById<RecyclerView>(R.id.rv_info_credit).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_info_catchment).visibility = View.GONE

            val llLayoutManager = LinearLayoutManager(context)
            view.findViewById<RecyclerView>(R.id.rv_info_credit).layoutManager = llLayoutManager

            // The presenter later answers through showResumeItems and the other SummaryView
            // callbacks.
            fetchCardInfo()
        } else {
            view.findViewById<RecyclerView>(R.id.rv_info_credit).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_info_catchment).visibility = View.VISIBLE

            // All identifier rows and the contracts row start hidden, and each is shown again only
            // when its formatted value is non-empty.
            view.findViewById<LinearLayout>(R.id.ll_CLABE).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_num_account).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_num_card).visibility = View.GONE
            view.findViewById<RelativeLayout>(R.id.rl_contracts).visibility = View.GONE

            if (!TextUtils.isEmpty(clabe)) {
                view.findViewById<LinearLayout>(R.id.ll_CLABE).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_clabe).text = clabe
            }
            if (!TextUtils.isEmpty(accountNumber)) {
                view.findViewById<LinearLayout>(R.id.ll_num_account).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_account).text = accountNumber
            }
            if (!TextUtils.isEmpty(numCard)) {
                view.findViewById<LinearLayout>(R.id.ll_num_card).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_card).text = numCard
            }

            // For the currency-account type, the CLABE and account rows stay hidden even when
            // their values exist, so only the card can be shared.
            if(arguments!!.getInt("ACCOUNT_TYPE") == TypeAccount.ACCOUNTS_DIVISAS.value){
                view.findViewById<LinearLayout>(R.id.ll_CLABE).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.ll_num_account).visibility = View.GONE
            }
        }

        // A single contract opens its document directly, while several open the list screen; each
        // path records its own tracking events first.
        view.findViewById<RelativeLayout>(R.id.rl_contracts)
            .setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                val accountTracking = AccountInformationTracker(context)
                accountTracking.trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_3)

                if (contracts!!.size == 1) {
                    val contractItem = contracts!![0]
                    val path = contractItem.path
                    // A single contract with a null or blank path triggers nothing beyond the
                    // first tracking event.
                    if (path.isNullOrBlank().not()) {
                        AccountInformationTracker(context).trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_4)

                        val intent = Intent(context, HtmlViewerActivity::class.java).apply {
                            putExtra(
                                HtmlViewerActivity.titleExtraKey,
                                contractItem.documentName
                            )
                            putExtra(HtmlViewerActivity.urlExtraKey, path)
                            flags = FLAG_ACTIVITY_NEW_TASK
                        }
                        startActivity(intent)
                    }
                } else {
                    AccountInformationTracker(context).trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_4)

                    // The whole list is handed over as parcelables under LIST_CONTRACTS.
                    val contractsIntent = Intent(this@AccountInfoFragment.activity, ContractsActivity::class.java)
                    contractsIntent.putParcelableArrayListExtra(
                        "LIST_CONTRACTS",
                        contracts
                    )

                    startActivity(contractsIntent)
                }

            }

        })

        // Builds the share text from the rows that onViewCreated and showMessage left visible,
        // then offers it through the system chooser.
        view.findViewById<ImageButton>(R.id.btn_share_info)
            .setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                val accountTracking = AccountInformationTracker(context)
                accountTracking.trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_2)

                    var shareBody = ""
                    // The phone line can be appended only for type 0, the same type for which
                    // showMessage can show the phone row.
                    var isClabe: Boolean = arguments!!.getInt("ACCOUNT_TYPE") == 0

                    if(arguments!!.getInt("ACCOUNT_TYPE") != 2) {

                        // These views come from the synthetic accessors of
                        // include_card_account_info and resolve against the current fragment view.
                        if (ll_CLABE.visibility == View.VISIBLE)
                            shareBody =
                                "Mi número de cuenta CLABE para transferencias interbancarias es: \n          ${tv_clabe!!.text}"
                        if (ll_num_account.visibility == View.VISIBLE) {
                            // A blank line is inserted only when earlier text exists; with the
                            // account and card rows visible, the body is the account sentence, an
                            // empty line, then the card sentence.
                            shareBody +=
                                    "${if (shareBody.isNotEmpty()) "\n\n" else ""}"
                            shareBody +=
                                "Mi número de cuenta para transferencias en Finanzas Lumen es: \n          ${tv_account!!.text}"
                        }
                        if (ll_num_card.visibility == View.VISIBLE){
                            shareBody +=
                                "${if (shareBody.isNotEmpty()) "\n\n" else ""}"

                            shareBody += "Mi número de tarjeta para envios desde otros bancos es: \n" +
                                    "          ${tv_card!!.text}"
                        }
                        if (isClabe)
                            if (ll_phone.visibility == View.VISIBLE) {
                                shareBody +=
                                    "${if (shareBody.isNotEmpty()) "\n\n" else ""}"

                                shareBody +=
                                    "Mi número de celular asociado para envios es: \n          ${tv_phone.text}"

                            }
                    }

                    // A plain text ACTION_SEND wrapped in a chooser titled Compartir lets the user
                    // pick the target app.
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"

                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)

                    context!!.startActivity(
                        Intent.createChooser(
                            sharingIntent,
                            "Compartir"
                        )
                    )

                }
        })

        view.findViewById<RelativeLayout>(R.id.rl_contracts)
            .setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                AccountInformationTracker(context).trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_3)

                if (contracts!!.size == 1) {
                    val contractItem = contracts!![0]
                    val path = contractItem.path
                    if (path.isNullOrBlank().not()) {
                        AccountInformationTracker(context).trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_4)
                        val intent = Intent(this@AccountInfoFragment.context, HtmlViewerActivity::class.java)
                        intent.putExtra(
                            HtmlViewerActivity.titleExtraKey,
                            contractItem.documentName
                        )
                        intent.putExtra(HtmlViewerActivity.urlExtraKey, path)
                        intent.flags = FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                } else {
                    AccountInformationTracker(context).trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_4)
                    val intent = Intent(this@AccountInfoFragment.activity, ContractsActivity::class.java)
                    intent.putParcelableArrayListExtra(
                        "LIST_CONTRACTS",
                        contracts
                    )

                    startActivity(intent)
                }

            }

        })

        // Opens the beneficiaries screen with the formatted account number, the ISCONTRACT and
        // ISTAZ flags and the stored domicilio.
        view.findViewById<RelativeLayout>(R.id.rl_addDestinationAccount).setOnClickListener {

            val beneficiariesActivity = Intent(context, BeneficiariesActivity::class.java)

            beneficiariesActivity.putExtra("NUM_ACCOUNT", accountNumber)
            beneficiariesActivity.putExtra("ISCONTRACT", arguments!!.getBoolean("ISCONTRACT"))
            beneficiariesActivity.putExtra("ISTAZ", arguments!!.getBoolean("ISTAZ"))
            beneficiariesActivity.putExtra("DOMICILIO", domicilio)
            beneficiariesActivity.flags = FLAG_ACTIVITY_NEW_TASK
            startActivity(beneficiariesActivity)
        }

        view.findViewById<TextView>(R.id.tv_new_option).text = "Agregar beneficiario"

        view.findViewById<RecyclerView>(R.id.rv_destination_accounts).setHasFixedSize(false)

        val llLayoutManager = LinearLayoutManager(context)

        view.findViewById<RecyclerView>(R.id.rv_destination_accounts).layoutManager = llLayoutManager
        view.findViewById<RecyclerView>(R.id.rv_destination_accounts).adapter =
                destinationAccountsAdapter

        view.findViewById<ConstraintLayout>(R.id.ll_new_option).visibility = View.GONE

    }

    override fun showAlert(message: String) {
        TODO("Not yet implemented")
    }

    override fun setButtonEnabled(enabled: Boolean?) {
        TODO("Not yet implemented")
    }


    override fun showItems(list: ArrayList<ClsItemsResume>) {
        TODO("Not yet implemented")
    }

    /**
     * Stores the list for later patching by showCreditInfo and shows it through a new adapter; a
     * null list fails at the assertion.
     */
    override fun showResumeItems(list: ArrayList<ClsItemsResume>?) {

        resumeItems = list!!

        creditInfoAdapter =
                ResumeItemsAdapter(context!!, list, this.fragmentManager!!)
        view!!.findViewById<RecyclerView>(R.id.rv_info_credit).adapter = creditInfoAdapter
    }

    override fun showContracts(list: ArrayList<ContractsItem>) {
        TODO("Not yet implemented")
    }

    override fun showRetry() {
        TODO("Not yet implemented")
    }

    /**
     * An empty list changes nothing, so the row keeps its prior visibility and contracts keeps its
     * previous value.
     */
    override fun showContractList(list: ArrayList<ContractsItem>?) {

        if (list!!.size > 0) {
            view!!.findViewById<RelativeLayout>(R.id.rl_contracts).visibility = View.VISIBLE

            if (list.size == 1) {
                // With exactly one contract, its document name replaces the row's description,
                // matching the click path that opens that document directly.
                view!!.findViewById<TextView>(R.id.tv_desc_contract).text = list[0].documentName
            }

            contracts = list
        }
    }

    fun getAccountNumber(): String {
        return accountNumber
    }

    fun getContracts() = contracts

    /**
     * Stage 1 closes any open loading dialog before showing a new one, so at most one is on
     * screen; stage 0 closes it, and other values are ignored.
     */
    override fun onStepChanged(stage: Int) {

        when (stage) {
            1 -> {
                progressDialog?.dismiss()
                progressDialog = LoadingDialogFragment()
                progressDialog!!.show(fragmentManager!!, null)
            }
            0 -> {
                progressDialog?.dismiss()
            }
        }
    }

    override fun showDetail(name: String, idBen: String) {
    }

    /** The presenter reports its failures in dialogs of its own; here only the loading dialog is closed. */
    override fun showError(s: String?, s2: String?) {
        progressDialog?.dismiss()
    }

    /**
     * Uses the card number when present, otherwise ID_PRODUCTO, with all spaces removed, so a card
     * given as 1234 5678 is sent as 12345678.
     */
    fun fetchCardInfo() {
        if (TextUtils.isEmpty(arguments!!.getString("NUM_CARD")))
            getPresenter().loadCardDetails(arguments!!.getString("ID_PRODUCTO")!!.replace(" ", ""))
        else getPresenter().loadCardDetails(arguments!!.getString("NUM_CARD")!!.replace(" ", ""))
    }

    /**
     * Within the type 2 branch the inner test is always true, so fetchDocuments gets ID_PRODUCTO,
     * 2 and 1; in the other branch the type is never 2, so it gets NUM_ACCOUNT and 1.
     */
    fun requestAccountInfo(){

        if(arguments!!.getInt("ACCOUNT_TYPE") == 2) {
            getPresenter().fetchDocuments(arguments!!.getString("ID_PRODUCTO"),
                if (arguments!!.getInt("ACCOUNT_TYPE") == 2) 2 else 1,
                "1")
        }else
            getPresenter().fetchDocuments(arguments!!.getString("NUM_ACCOUNT"),
                if (arguments!!.getInt("ACCOUNT_TYPE") == 2 && !arguments!!.getBoolean("IS_REVOLVENTE")) 2 else 1)

    }

    /**
     * Must be called before the add beneficiary row is clicked for the address to reach
     * BeneficiariesActivity.
     */
    fun setDomicilio(domicilio: Domicilio){
        this.domicilio = domicilio
    }
    fun getDomicilio() = domicilio

    /**
     * The ThirtyInch base class calls this to create the presenter, which receives this fragment
     * as its SummaryView.
     */
    override fun providePresenter(): ContractsPresenter {
        return ContractsPresenter(context, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {

        private val TAG = AccountInfoFragment::class.java.canonicalName
        /**
         * Returns a bare instance; the caller must attach the arguments bundle, because nearly
         * every method asserts that the arguments are non-null.
         */
        fun newInstance() = AccountInfoFragment()
    }

}
