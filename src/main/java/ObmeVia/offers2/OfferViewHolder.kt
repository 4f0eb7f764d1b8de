/*
 * Fills one offer row with the plan term, a payment label and a read-only discounted amount, and
 * reports taps on the row to an OfferClickListener. bind must run before bindSelection, because
 * bind stores the Context that bindSelection dereferences to load the highlight drawable. The
 * radio button's tag holds the bound plan code, which bindSelection compares with the chosen offer
 * to mark the row selected or inactive.
 */
package ObmeVia.offers2

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.TimeUnit

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import com.jakewharton.rxbinding.view.RxView as ViewObservables

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ItemQuotingEKT
import mx.com.dradatro.bazdigitalmovil.R

class OfferViewHolder(itemView: View, val creditHandler: OfferClickListener): RecyclerView.ViewHolder(itemView)
{
    // context for offer
    private var context: Context? = null

    private var creditUtils = CreditUtils()

    // layout of all item
    val itemLayout = itemView.findViewById<LinearLayout>(R.id.item)
    // radio button on item
    val radioButton = itemView.findViewById<RadioButton>(R.id.rb_item)
    // text related with Plan
    val termText = itemView.findViewById<TextView>(R.id.txt_plazo)
    // First Information about plan
    val moreText = itemView.findViewById<TextView>(R.id.txt_subtitle_more_item)
    //Second Information about Plan
    val moreTwoText = itemView.findViewById<TextView>(R.id.txt_subtitle_more_item_two)
    // Text related with the information about the amount to pay
    val punctualPaymentText = itemView.findViewById<TextView>(R.id.txt_punctual_payment)
    // Punctual Payment
    val punctualPaymentEdit = itemView.findViewById<EditText>(R.id.edt_punctual_payment)
    // Layout background to change color options
    val optionsLayout = itemView.findViewById<LinearLayout>(R.id.ll_content_options)

    /**
     * Implemented by the owner of the list, which receives the offer whose row was tapped.
     */
    interface OfferClickListener {
        fun onOfferSelected(item: ItemQuotingEKT)
    }
    // fun to change the style
    fun bindSelection(entity: ItemQuotingEKT) {
        // Matches by plan code, not by object, so any ItemQuotingEKT with the same planCode checks
        // this row; the light drawable is used when themePosition is 0 and the dark one otherwise.
        if(radioButton.tag == entity.planCode){
            optionsLayout.background = ContextCompat.getDrawable(context!!, if(BadApplication.themePosition == 0) R.drawable.sds_corner_radiobutton_selected else R.drawable.sds_corner_radiobutton_selected_dark)
            radioButton.isChecked = true
        } else {
            optionsLayout.background = ContextCompat.getDrawable(context!!, if(BadApplication.themePosition == 0) R.drawable.sds_corner_radiobutton_inactive else R.drawable.sds_corner_radiobutton_inactive_dark)
            radioButton.isChecked = false
        }
    }
    // fun to fill the views with the offer data
    fun bind(entity: ItemQuotingEKT, context: Context, position: Int, itemsSize: Int, installments: Int){

        this.context = context

        // moreText is shown only on the first row and only when there is more than one offer; with
        // a single offer it keeps whatever visibility it already had.
        when(position){
            0 -> {
                if(itemsSize > 1) {
                    moreText.visibility = View.VISIBLE
                }
            }
            else -> {
                moreText.visibility = View.GONE
            }
        }

        if(itemsSize == 1){
            radioButton.visibility = View.INVISIBLE
        }

        termText.text = String.format("A " + entity.planCode + " " + creditUtils.getPeriodUnits(installments))
        punctualPaymentText.text = String.format("Pago " +creditUtils.getPeriodFrequency(installments) + " con descuento")
        // strips the trailing zero decimals from the amount
        var punctualPayment = entity.punctualPaymentAmount.toString().removeSuffix(".0")
        // Example: "1250.0" becomes "1250" in the first step, while "1250.00" does not end in ".0"
        // and is cut to "1250" here; "1250.5" passes through unchanged.
        punctualPayment = punctualPayment.removeSuffix(".00")
        punctualPaymentEdit.setText(punctualPayment)
        // Disabled so the amount is shown but cannot be edited.
        punctualPaymentEdit.isEnabled = false
        radioButton.tag = entity.planCode


        // Only the first click in each 50 ms window passes, and the handler runs on the main
        // thread with the entity captured by this bind.
        ViewObservables.clicks(itemLayout)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<Void> {
                    override fun call(v: Void?) {
                        creditHandler.onOfferSelected(entity)
                    }
                })
    }

}
