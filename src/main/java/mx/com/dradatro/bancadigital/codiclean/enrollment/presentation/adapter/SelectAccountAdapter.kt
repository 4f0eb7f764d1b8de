/*
 * Shows account products as a single-choice list with radio buttons and reports the chosen account
 * and its position through the callback. Until the user taps a row, the first row selects itself.
 * A tap stores the new position in selectedPosition and rebinds every row, so only that row stays
 * checked. Filtering compares the typed text with the alias or description and with the decrypted
 * account number and clabe.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.binding.ItemSelectBinding
import ObmeVia.crypto.AesBase64Cipher
import mx.com.dradatro.bancadigital.common.base.BaseFilterableAdapter
import mx.com.dradatro.bancadigital.common.base.BaseRecyclerAdapter
import mx.com.dradatro.bancadigital.common.util.maskAccountNumber
import mx.com.dradatro.bancadigital.common.util.singleClickListener
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bazdigitalmovil.R

class SelectAccountAdapter(
    list: MutableList<AccountProduct>,
    private val callback: (accountSelected: AccountProduct, accountPosition: Int) -> Unit
) : BaseFilterableAdapter<AccountProduct>(list, null) {

    /**
     * This is the constructor's list, and filterItems searches it.
     */
    private var accountList: MutableList<AccountProduct> = list
    /**
     * -1 means no row has been tapped yet, and bind then selects position 0.
     */
    private var selectedPosition: Int = -1

    /**
     * Returning 0 allows no swipe direction on any row.
     */
    override fun getSwipeDirections(viewHolder: RecyclerView.ViewHolder): Int = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_select, parent, false)
        return ViewHolder(view)
    }

    override fun filterItems(filtrationText: String): ArrayList<AccountProduct> {
        val accounts = arrayListOf<AccountProduct>()
        // Blank text gives an empty result, not the whole list.
        if (filtrationText.isNotBlank()) {
            for (account in accountList) {
                // The alias is used only when it is non-empty. Both sides are lowercased, so
                // "Nómina" matches the filter "nóm". The numbers are compared as decrypted text,
                // so "123" matches any account whose decrypted number contains "123".
                val accountTitle = (if (!account.alias.isNullOrEmpty())
                    account.alias
                else
                    account.description).lowercase()
                val accountNumber = AesBase64Cipher.decryptTrimmed(account.accountNumber).orEmpty()
                val clabe = AesBase64Cipher.decryptTrimmed(account.accountClabe).orEmpty()
                if (accountTitle.contains(filtrationText.lowercase())
                    || accountNumber.contains(filtrationText.lowercase())
                    || clabe.contains(filtrationText.lowercase())
                ) {
                    accounts.add(account)
                }
            }
        }
        return accounts
    }

    inner class ViewHolder(view: View) : BaseRecyclerAdapter.BaseViewHolder<AccountProduct>(view) {

        /**
         * Binds the data to the view
         *
         * @param data Is the object with the data
         * @param position Is the position of the object in the list
         */
        @SuppressLint("NotifyDataSetChanged")
        override fun bind(data: AccountProduct, position: Int) {
            val itemBinding = ItemSelectBinding.bind(view)

            val accountNumber = AesBase64Cipher.decryptTrimmed(data.accountNumber)

            itemBinding.textViewTitle.text = if (!data.alias.isNullOrEmpty())
                data.alias
            else
                data.description

            itemBinding.textViewSubtitle.text = if (accountNumber.isNotEmpty())
                accountNumber.maskAccountNumber()
            else
                accountNumber

            itemBinding.radioButtonSelectionState.apply {
                // The listener is cleared before the checked state changes, so a recycled view
                // does not report the checked state to the row it showed earlier.
                setOnCheckedChangeListener(null)
                isChecked = false
                isEnabled = false
                isChecked = selectedPosition == position
            }

            // Each time row 0 is bound before any tap, it is checked and reported through the
            // callback.
            if (selectedPosition == -1 && position == 0) {
                itemBinding.radioButtonSelectionState.isChecked = true
                callback(data, position)
            }

            itemBinding.constraintLayoutContainer.singleClickListener {
                itemBinding.radioButtonSelectionState.isSelected = true
                // selectedPosition takes the holder's current adapter position, but the callback
                // receives the position given at bind time. notifyDataSetChanged makes every row
                // compare itself with the new selectedPosition again.
                selectedPosition = bindingAdapterPosition
                notifyDataSetChanged()
                callback(data, position)
            }

            // The listener is attached after the state is set, so only later checks report.
            itemBinding.radioButtonSelectionState.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) callback(data, position)
            }
        }
    }
}
