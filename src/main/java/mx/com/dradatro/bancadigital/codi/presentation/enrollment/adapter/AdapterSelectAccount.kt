/*
 * Shows accounts as single-choice radio rows and reports the chosen account through the callback.
 * Each row shows the alias or description and the last four digits of the decrypted number, and
 * the row whose decrypted CLABE equals cb shows a validation label. The selection is kept as an
 * adapter position. Tapping a row records its position after a delay and rebinds every row. Until
 * a row is tapped, the first row is checked and reported each time it is bound. filterAccounts
 * narrows the shown list, starting from the full list captured at construction.
 */
package mx.com.dradatro.bancadigital.codi.presentation.enrollment.adapter

import ObmeVia.crypto.EncryptWS

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

import org.apache.commons.lang3.StringUtils

class AdapterSelectAccount(
    private var cb:String,
    private var accountsOption: List<AccountProduct>,
    val mContext: Context,
    private var callback:(AccountProduct) -> Unit
     ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no row has been tapped yet. It is a position in the list currently shown, and
     * filterAccounts does not reset it when that list changes.
     */
    private var selectedPosition: Int = -1

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int = accountsOption.size

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class AccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val nameView = itemView.findViewById<TextView>(R.id.tv_name_account)
        val numberView = itemView.findViewById<TextView>(R.id.tv_number_account)
        val radioButton = itemView.findViewById<RadioButton>(R.id.rb_account)
        val validateView = itemView.findViewById<TextView>(R.id.tv_validate)
        val clickView = itemView.findViewById<View>(R.id.click_view)

    }

    /**
     * Captured once from the constructor list and never reassigned, so every filter starts from
     * the full set.
     */
    private val allAccounts: List<AccountProduct> = accountsOption

    /**
     * Keeps accounts that have a description and a decryptable number and CLABE, and that match
     * the text. Filtering replaces accountsOption, and each call starts again from the original
     * list. Exceptions are printed and end the filtering.
     */
    fun filterAccounts(string: String){

        val list = ArrayList<AccountProduct>()

        if(allAccounts.isNotEmpty()){
            try {
                for (allowed in allAccounts){
                    // Accounts without a description, or whose number or CLABE decrypts to empty,
                    // are dropped, even when the search text is empty.
                    if(!allowed.description.isNullOrEmpty() && !EncryptWS.decryptSafeUrl(allowed.accountNumber).isNullOrEmpty() &&
                        !EncryptWS.decryptSafeUrl(allowed.accountClabe).isNullOrEmpty()){
                        val alias = if (!allowed.alias.isNullOrEmpty()) allowed.alias.lowercase(Locale.getDefault()) else allowed.description.lowercase(Locale.getDefault())
                        val numberAccount = if (!EncryptWS.decryptSafeUrl(allowed.accountNumber).isNullOrEmpty()) EncryptWS.decryptSafeUrl(allowed.accountNumber) else ""
                        val clabeAccount = if (!EncryptWS.decryptSafeUrl(allowed.accountClabe).isNullOrEmpty()) EncryptWS.decryptSafeUrl(allowed.accountClabe) else ""

                        // The alias is compared case-insensitively, while the number and CLABE are
                        // compared with the raw text. For example, "NÓ" matches alias "Nómina",
                        // and "6789" matches a number ending in 6789; empty text matches every
                        // account that passes the check above.
                        val wordToSearch = string.lowercase(Locale.getDefault())
                        when{
                            alias.contains(wordToSearch) -> list.add(allowed)
                            numberAccount.contains(string) -> list.add(allowed)
                            clabeAccount.contains(string) -> list.add(allowed)
                        }
                    }
                    // This sits inside the loop, so the shown list and the view are refreshed with
                    // the partial result after each account.
                    accountsOption = list
                    notifyDataSetChanged()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as AccountViewHolder

        val accountSelected = accountsOption[holder.adapterPosition]

        // Holders are recycled, so the checked state and the label are reset before the values for
        // this row are applied.
        holder.radioButton.isChecked = false
        // The radio is disabled, so selection happens through clickView.
        holder.radioButton.isEnabled = false

        holder.validateView.visibility = View.GONE

        holder.nameView.text = if (StringUtils.isEmpty(accountSelected.alias)) accountSelected.description else accountSelected.alias

        val accountNumber = EncryptWS.decryptSafeUrl(accountSelected.accountNumber)
        val accountNumberClabe = EncryptWS.decryptSafeUrl(accountSelected.accountClabe)

        // If the number does not decrypt, the stored value is shown as it is; otherwise " ***"
        // plus the last four digits, e.g. "0123456789" gives " ***6789".
        val numberCard = if(TextUtils.isEmpty(accountNumber)) {
            accountSelected.accountNumber
        } else {
            val lastDigits = accountNumber.substring(accountNumber.length - 4, accountNumber.length)
            " ***$lastDigits"
        }

        holder.numberView.text = numberCard
        holder.radioButton.isChecked = holder.adapterPosition == selectedPosition

        if (cb == accountNumberClabe) {
            holder.validateView.visibility = View.VISIBLE
        }

        // While nothing is tapped, binding position 0 checks it and fires the callback, so the
        // first account is reported as the default every time that row is bound.
        if (selectedPosition == -1 && holder.adapterPosition == 0) {
            holder.radioButton.isChecked = true
            callback(accountSelected)
        }

        // Each bind replaces the previous listener; when checked, it reads the account at the
        // holder's current position.
        holder.radioButton.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton, isChecked:Boolean) {
                if(isChecked){
                    val accountSelected = accountsOption[holder.adapterPosition]
                    callback(accountSelected)
                }
            }
        })

        holder.clickView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The selection is applied after the Utils.runDelayed delay. Rebinding all rows
                // then checks only the row at selectedPosition, and that row's listener reports
                // it.
                Utils.runDelayed(mContext) {
                    holder.radioButton.isSelected = true
                    selectedPosition = holder.adapterPosition
                    notifyDataSetChanged()
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        val view = inflater.inflate(R.layout.item_account_select, parent, false)

        val viewHolder = AccountViewHolder(view)

        return viewHolder
    }

    init {
        notifyDataSetChanged()
    }

}
