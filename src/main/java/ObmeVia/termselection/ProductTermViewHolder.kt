/*
 * Draws one payment-term row: the term label, the formatted punctual payment, a radio check and a
 * themed border. Row taps and info-icon taps go to a CreditHandler. Selection is matched by term:
 * bind stores entity.term in the radio button's tag, and updateSelection compares a plan's term
 * with that tag. Because the tag is set only in bind, updateSelection can check a row only after
 * the row has been bound. Before that the tag is null and the row stays unchecked.
 */
package ObmeVia.termselection

import ObmeVia.forms.FormUtils
import rx.functions.Action1
import com.jakewharton.rxbinding.view.RxView
import rx.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.consumercredit.data.ProductDetails
import mx.com.dradatro.bazdigitalmovil.R

class ProductTermViewHolder(itemView: View, val creditHandler: CreditHandler) : RecyclerView.ViewHolder(itemView) {

    private val itemLayout: LinearLayout = itemView.findViewById(R.id.item)
    private val borderLayout: LinearLayout = itemView.findViewById(R.id.border)
    private val subtitleText: TextView = itemView.findViewById(R.id.txtSubtitle)
    private val radioButton: RadioButton = itemView.findViewById(R.id.rbItem)
    private val termText: TextView = itemView.findViewById(R.id.txtPlazo)
    private val paymentText: TextView = itemView.findViewById(R.id.txtPago)
    private val infoIcon: ImageView = itemView.findViewById(R.id.imgInfo)

    /**
     * The owning screen implements this; onProductSelected receives the plan of the row that was
     * tapped.
     */
    interface CreditHandler {
        fun onProductSelected(data : ProductDetails.PaymentPlan)
        fun onInfoClicked()
    }

    /** The plan last passed to updateSelection; bind shows the check against it. */
    private var selection: ProductDetails.PaymentPlan? = null

    fun updateSelection(entity : ProductDetails.PaymentPlan) {
        selection = entity

        // Equality is by value, so tag 12 against entity.term 12 checks the row, and any other
        // term clears it.
        if (radioButton.tag == entity.term) {
            radioButton.isChecked = true
            // themePosition picks the drawable set: zero uses the light variant, any other value the
            // dark one.
            borderLayout.setBackgroundResource(if (BadApplication.themePosition == 0) R.drawable.sds_corner_radiobutton_selected else R.drawable.sds_corner_radiobutton_selected_dark)
        } else {
            radioButton.isChecked = false
            borderLayout.setBackgroundResource(if (BadApplication.themePosition == 0) R.drawable.sds_corner_radiobutton_inactive else R.drawable.sds_corner_radiobutton_inactive_dark)
        }
    }

    @SuppressLint("NewApi")
    fun bind(entity: ProductDetails.PaymentPlan, context: Context, position: Int) {

        // Visibility is set in both branches because a recycled holder can move between the first
        // row and any other row; only position 0 shows the subtitle.
        if (position != 0) {
            subtitleText.visibility = View.GONE
        }
        else {
            subtitleText.visibility = View.VISIBLE
        }
        // Context.getColor is used from API 23 onward, the older path uses Resources.getColor, and
        // @SuppressLint("NewApi") covers the newer call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            paymentText.setTextColor(if (BadApplication.themePosition == 0) context.getColor(R.color.sds_color_text2) else context.getColor(R.color.sds_color_background3))
        }
        else {
            paymentText.setTextColor(if (BadApplication.themePosition == 0) context.resources.getColor(R.color.sds_color_text2) else context.resources.getColor(R.color.sds_color_background3))
        }
        paymentText.textSize = 22f

        termText.text = "A ${entity.term} semanas"

        // punctualPayment is turned into a string before FormUtils formats it; the result then
        // goes through Utils.formatAmountSpans for display.
        var paymentFormatted = FormUtils.formatCurrency(entity.punctualPayment.toString())

        paymentText.text = Utils.formatAmountSpans(paymentFormatted)

        // The tag must be set before the selection check below, because updateSelection compares
        // against it.
        radioButton.tag = entity.term
        // A recycled holder shows the selection it was last given, not the check of its previous
        // plan; the adapter's notifyDataSetChanged after refreshSelection rebinds through here.
        val current = selection
        if (current != null) {
            updateSelection(current)
        } else {
            // With no selection yet, the row is cleared so the check state of a recycled row does
            // not carry over.
            radioButton.isChecked = false
            borderLayout.setBackgroundResource(if (BadApplication.themePosition == 0) R.drawable.sds_corner_radiobutton_inactive else R.drawable.sds_corner_radiobutton_inactive_dark)
        }

        // The listener captures the entity from this bind; after one tap is forwarded, further
        // taps within 50 ms are dropped.
        RxView.clicks(itemLayout)
            .throttleFirst(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :Action1<Void> {
                override fun call(v: Void?) {
                    creditHandler.onProductSelected(entity)
                }
            })

        // Info-icon taps use a 100 ms window instead, and they pass no plan to the handler.
        RxView.clicks(infoIcon)
            .throttleFirst(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :Action1<Void> {
                override fun call(v: Void?) {
                    creditHandler.onInfoClicked()
                }
            })
    }
}
