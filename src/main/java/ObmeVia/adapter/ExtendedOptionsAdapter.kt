/*
 * Shows a selectable list of ExtendedOption rows in a RecyclerView. onBindViewHolder passes the
 * whole list, the adapter's Boolean flag, the row position and the click callback to the holder's
 * bind, which fills in the term text, the promo payment and a struck-through current payment. The
 * list object is shared with the caller. A tap writes selected = true into that list item before
 * the callback gets the row position, and later binds read the flag back for the radio button and
 * the payment color.
 */
package ObmeVia.adapter

import ObmeVia.format2.StringFormatter as GenericMethodAmountFormat
import ObmeVia.model.ExtendedOption
import android.content.Context
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.DeviceUtils
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The Boolean named string reaches bind as highlighted and picks the amount format for every row
 * alike.
 */
class ExtendedOptionsAdapter(
        private val context: Context,
        private val string: Boolean,
        private val extendedOptions: ArrayList<ExtendedOption>,
        private val listener: (Int) -> Unit
) : RecyclerView.Adapter<ExtendedOptionsAdapter.ExtendedOptionViewHolder>() {

    override fun onBindViewHolder(holder: ExtendedOptionViewHolder, position: Int) {
        holder.bind(extendedOptions, context, string, position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtendedOptionViewHolder {
        return ExtendedOptionViewHolder(DeviceUtils.inflate(parent, R.layout.item_extended_option))
    }

    override fun getItemCount() = extendedOptions.size

    class ExtendedOptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private fun formatAmount(amount: Double, highlighted: Boolean): String {
            if (highlighted) {
                return GenericMethodAmountFormat.formatUsdCurrency(amount)
            } else {
                return GenericMethodAmountFormat.formatWholeCurrency(amount)
            }
        }

        /**
         * The flag passed in sets the color. bind passes each option's selected value here, not
         * the adapter's highlighted flag. A selected row gets the primary color, and other rows
         * get a color that depends on the theme.
         */
        private fun applyTint(view: TextView, highlighted: Boolean, context: Context) {
            if (highlighted) {
                view.setTextColor(ContextCompat.getColor(context, R.color.sds_color_primary))
            } else {
                // Unhighlighted text color depends on whether themePosition is zero.
                if(BadApplication.themePosition ==0){
                    view.setTextColor(ContextCompat.getColor(context, R.color.sds_color_text2))
                }else{
                    view.setTextColor(ContextCompat.getColor(context, R.color.baby_seal))
                }
            }
        }

        fun bind(extendedOptions: ArrayList<ExtendedOption>, context: Context, highlighted: Boolean, position: Int, listener: (Int) -> Unit) {
            //Se recibe el valor de extendedOptions en la posición selecciona
            val textResult: String
            val option = extendedOptions[position]
            // A non-null promotion puts an asterisk after the term. For example, term "12" and
            // amount "$500" give "12* - $500", and without a promotion "12 - $500".
            if (option.promotion != null) {
                textResult = option.term + "* - " + option.amount
            } else {
                textResult = option.term + " - " + option.amount
            }
            val finalText = Utils.superscriptCurrency(textResult)
            itemView.findViewById<TextView>(ViewIds.tv_extended_term_amount).text = finalText
            itemView.findViewById<TextView>(ViewIds.tv_extended_term).text = context.getString(R.string.msg_extended_terms_final_term).format(option.termCount.toString())
            val currencyFormat = itemView.findViewById<TextViewDecimalFormat>(ViewIds.tv_extended_term_promo_payment)

            // The promo payment comes from the first entry of terms, so terms must be non-null and
            // hold at least one element.
            currencyFormat.text = formatAmount(option.terms!!.get(0).promoPayment, highlighted)

            val actualPayment = String.format(context.getString(R.string.msg_extended_terms_actual_payment), formatAmount(option.actualPayment, highlighted))
            val spannableString = SpannableString(actualPayment)
            // The strikethrough runs from the first "$" to the end of the text, so a label before
            // the amount stays unstruck. The formatted string needs a "$" for a valid start index.
            spannableString.setSpan(StrikethroughSpan(), actualPayment.indexOf("$"), actualPayment.length, 0)
            itemView.findViewById<TextView>(ViewIds.tv_actual_payment).text = spannableString

            applyTint(itemView.findViewById<TextViewDecimalFormat>(ViewIds.tv_extended_term_promo_payment), option.selected, context)
            itemView.findViewById<RadioButton>(ViewIds.rb_select_option).isChecked = option.selected
            // The row layout takes the tap, and a row that is already selected ignores it. Only
            // this row's model item and radio button change here, and the callback then gets the
            // position captured at bind time.
            itemView.findViewById<LinearLayout>(ViewIds.ll_extended_option).setOnClickListener {
                if (!extendedOptions[position].selected) {
                    itemView.findViewById<RadioButton>(ViewIds.rb_select_option).isChecked = true
                    extendedOptions[position].selected = true

                    // option is the same object as extendedOptions[position], so it now reads true
                    // and the promo payment takes the primary color.
                    applyTint(itemView.findViewById<TextViewDecimalFormat>(ViewIds.tv_extended_term_promo_payment), option.selected, context)
                    listener(position)
                }
            }
        }
    }
}
