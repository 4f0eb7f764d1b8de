/*
 * Lists the user's accounts for the card-cancel help screen and, when one is tapped, opens
 * ConfigurationV2Activity with that account's details as intent extras. showAccounts and
 * onAccountSelected are the AccountsView callbacks through which the presenter from
 * providePresenter fills the list and shows or hides a loading dialog. A tap is first filtered:
 * investment accounts outside the allowed pairs and accounts with an empty number are ignored.
 * Otherwise the work waits for Utils.runDelayed, then decrypts the account and card numbers before
 * adding them to the intent.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import ObmeVia.adapters.AccountAdapter
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.activation.AccountsPresenter
import ObmeVia.view8.AccountsView
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

class CancelCardXHelpFragment : net.grandcentrix.thirtyinch.TiFragment<AccountsPresenter, AccountsView>(), AccountsView {

    private var listener: CancelCardHelpListener? = null
    private var dialog: LoadingDialogFragment? = null

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?
    ): View {
        // The view is inflated with attachToRoot false, because the fragment manager attaches the
        // returned view itself.
        return layoutInflater.inflate(
            R.layout.fragment_origin_accounts_cancel_card, viewGroup, false
        )
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // activity!! assumes the fragment is attached here, which holds during onViewCreated.
        Utils.setStatusBarColor(activity!!, R.color.green_dropdown_open, 0)
        (requireView().findViewById<View>(ViewIds.iv_back) as AppCompatImageView)
            .setOnClickListener { fragmentManager!!.popBackStack() }
        (requireView().findViewById<View>(ViewIds.tv_title_bar) as TextView).text =
            getString(R.string.confi_card_op_report_msj_title)
        (requireView().findViewById<View>(ViewIds.tv_subtitle_bar) as TextView).text =
            getString(R.string.subtitle_cancelcard_help)
        (requireView().findViewById<View>(ViewIds.lv_accounts_origin) as ListView)
            .setOnItemClickListener(AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, position: Int, _: Long ->
                (adapterView.getItemAtPosition(position) as AccountProduct).let { mSelectAccountOrigin ->
                    val key = mSelectAccountOrigin.product + "/" + mSelectAccountOrigin.subProduct
                    val strAccount: CharSequence? =
                        mSelectAccountOrigin.accountNumber
                    // The check below returns only when the account is an investment account whose
                    // key does not match; non-investment accounts always pass. For example,
                    // investment product "14" with subproduct "0035" gives key "14/0035" and
                    // continues, while "14/0036" is ignored.
                    val tipoCuenta = mSelectAccountOrigin.typeAccount
                    // Investment accounts are only allowed for the listed product/subproduct pairs
                    if (!(tipoCuenta == TypeAccount.ACCOUNTS_INVESTMENTS.value && Regex("14/0035|16/0035").matches(key)) &&
                        mSelectAccountOrigin.typeAccount == TypeAccount.ACCOUNTS_INVESTMENTS.value
                    ) {
                        return@OnItemClickListener
                    }
                    // This is still the encrypted value that is later passed to
                    // AesBase64Cipher.decryptTrimmed, so only its emptiness is checked here.
                    if (strAccount.isNullOrEmpty()) {
                        return@OnItemClickListener
                    }
                    Utils.runDelayed(context!!) {
                        // The callback can run after the fragment has been detached, and the
                        // intent below needs activity, so the work stops if the fragment is no
                        // longer added.
                        if (!isAdded) return@runDelayed
                        var nameAccount = mSelectAccountOrigin.alias
                        // The alias is used as the display name, and the description replaces it
                        // when the alias is null or empty.
                        if (org.apache.commons.lang3.StringUtils.isEmpty(mSelectAccountOrigin.alias)) nameAccount =
                            mSelectAccountOrigin.description
                        if (nameAccount.uppercase(Locale.getDefault()).trim().contentEquals("TARJETA AZTECA")) {
                            val typeAccount = mSelectAccountOrigin.typeAccount
                        }
                        // The extra keys match those ConfigurationActivity reads into its fragment
                        // arguments.
                        val intent = Intent(activity, ConfigurationV2Activity::class.java)
                        intent.putExtra(
                            "NUM_ACCOUNT", AesBase64Cipher.decryptTrimmed(
                                mSelectAccountOrigin.accountNumber
                            )
                        )
                        intent.putExtra(
                            "NUM_CARD",
                            AesBase64Cipher.decryptTrimmed(mSelectAccountOrigin.card)
                        )
                        intent.putExtra("ACCOUNT_NAME", nameAccount)
                        intent.putExtra("ACCOUNT_TYPE", mSelectAccountOrigin.typeAccount)
                        intent.putExtra("NUM_CLABE", mSelectAccountOrigin.accountClabe)
                        intent.putExtra(
                            "IS_REVOLVENTE",
                            mSelectAccountOrigin.typeAccount == 2 &&
                                    mSelectAccountOrigin.isPendingReceips
                        )
                        // The same condition as IS_REVOLVENTE picks which extra is added:
                        // AVAILABLE_BALANCE only for the revolving case, and NUM_CON only
                        // otherwise when the subproduct is exactly "-999".
                        if (mSelectAccountOrigin.typeAccount == 2 &&
                            mSelectAccountOrigin.isPendingReceips
                        ) {
                            intent.putExtra(
                                "AVAILABLE_BALANCE", mSelectAccountOrigin.balance
                            )
                        } else {
                            if (mSelectAccountOrigin.subProduct != null){
                                if (mSelectAccountOrigin.subProduct == "-999")
                                    intent.putExtra("NUM_CON", mSelectAccountOrigin.product + "")
                            }
                        }
                        // Appending "" turns the product into a string, so product 14 is sent as
                        // "14".
                        intent.putExtra("ID_PRODUCTO", mSelectAccountOrigin.product + "")
                        // nomina must not be null here. String.toBoolean is true only for "true",
                        // ignoring case, so any other text gives false.
                        intent.putExtra("IS_PAYSHEET", mSelectAccountOrigin.nomina!!.toBoolean())
                        // Request code 555 identifies this launch when a result comes back to this
                        // fragment.
                        startActivityForResult(intent, 555)
                    }
                }
            })
    }

    /**
     * The string array is passed to the presenter unchanged.
     */
    override fun providePresenter(): AccountsPresenter {
        return AccountsPresenter(context, arrayOf("1", "3", "6"))
    }

    /**
     * Each call builds a new adapter, which replaces whatever list the view showed before.
     */
    override fun showAccounts(list: List<AccountProduct>) {
        // The adapter gets its own copy of the list.
        val adapter = AccountAdapter(context, ArrayList<Any>(list))
        (requireView().findViewById<View>(ViewIds.lv_accounts_origin) as ListView).setAdapter(adapter)
    }

    /**
     * Status 1 dismisses any earlier dialog before showing a new one, so at most one loading
     * dialog is tracked. Status 0 only dismisses it, and other values do nothing.
     */
    override fun onAccountSelected(status: Int) {
        when (status) {
            0 -> {
                dialog?.dismiss()
            }

            1 -> {
                dialog?.dismiss()
                dialog = LoadingDialogFragment()
                fragmentManager?.let { dialog?.show(it, null) }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host activity does not implement CancelCardHelpListener, the cast throws, the
            // exception is logged, and listener stays null.
            listener = activity as CancelCardHelpListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(logTag, e.message, e.cause)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface CancelCardHelpListener

    companion object {

        /**
         * The canonical class name serves as both the log tag and the public tag.
         */
        private val logTag = CancelCardXHelpFragment::class.java.canonicalName

        val tag: String?
            get() = logTag

        /** The back-stack entry name of this screen: its tag. */
        fun backStackName(): String? = tag
    }
}
