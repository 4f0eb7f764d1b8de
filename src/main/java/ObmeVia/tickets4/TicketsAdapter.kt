/*
 * Shows ticket sections in a RecyclerView, one item_ticket row per section with seven text fields.
 * onBindViewHolder passes every field through bindTicketField, which colours it, extracts its text
 * and adds currency superscripts. For text containing http, bindTicketField also makes the field a
 * link: tapping it either opens a movement through OnMovementSelectedListener or shows a
 * confirmation dialog before opening an external page. With applyTextColor set, colours are
 * overwritten after binding, so the order of these two steps decides the final colour.
 */
package ObmeVia.tickets4

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.ticketutils.colorMap
import ObmeVia.ticketutils.extractColor
import ObmeVia.ticketutils.extractText
import ObmeVia.ticketutils.setTextOrGone
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OperationQuery
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelSectionTicket
import mx.com.dradatro.bazdigitalmovil.R

/**
 * context must be non-null whenever a colour is applied or the dialog is shown. listener must be
 * non-null whenever a link row with both account and operation number is tapped. productType
 * changes behaviour only for the gift-card value checked in bindTicketField.
 */
class TicketsAdapter(private var context: Context?, private val objects: ArrayList<ModelSectionTicket?>, private var listener: OnMovementSelectedListener?, private var applyTextColor:Boolean, private val useColorMap: Boolean = false, private var productType: String? = ""
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class TicketViewHolder( itemView: View) : RecyclerView.ViewHolder(itemView){
        val title: TextView = itemView.findViewById(R.id.tv_title_item)
        val value: TextView = itemView.findViewById(R.id.tv_value)
        val valueOne: TextView = itemView.findViewById(R.id.tv_value_one)
        val valueTwo: TextView = itemView.findViewById(R.id.tv_value_two)
        val valueThree: TextView = itemView.findViewById(R.id.tv_value_three)
        val valueThreeDesc: TextView = itemView.findViewById(R.id.tv_value_three_desc)
        val valueFour: TextView = itemView.findViewById(R.id.tv_value_four)
    }

    interface OnMovementSelectedListener {
        fun onMovementSelected(query: OperationQuery)
    }

    /**
     * Returns true only when the field became a tappable link; every other outcome, including null
     * or empty text, returns false.
     */
    private fun bindTicketField(textView: TextView, fieldValue: String?, ticket: ModelSectionTicket?): Boolean {
        var isClickable = false
        if (useColorMap) {
            // A missing colour code, a code of 0, or one absent from colorMap leaves the current
            // text colour untouched.
            val colorCode = fieldValue?.let { extractColor(it) }?.toInt() ?: 0
            if (colorCode != 0) {
                colorMap[colorCode]?.let { color ->
                    textView.setTextColor(ContextCompat.getColor(context!!, color))
                }
            }
        } else if (BadApplication.themePosition != 0) {
            // Without the colour map, any theme other than position 0 switches the text to
            // sds_color_background3.
            textView.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_background3))
        }

        val extractedValue = if (productType != "GiftCardPlayStation") {
            fieldValue?.let { extractText(it) }
        } else {
            // For this product, codes are shown with each caret turned into a pipe, so text
            // extracted as A^B displays as A|B. A null field throws here.
            if (fieldValue!!.contains("Código:")) {
                extractText(fieldValue)!!.replace('^', '|')
            } else {
                fieldValue.let { extractText(it) }
            }
        }

        setTextOrGone(textView, extractedValue)
        if (!extractedValue.isNullOrEmpty()) {

            // Text holding a dollar sign gets Utils.superscriptCurrency formatting, falling back
            // to plain text when that call returns null.
            val hasCurrency = extractedValue.contains("$")
            textView.text = if(hasCurrency)  Utils.superscriptCurrency(extractedValue) ?: SpannableString(extractedValue) else SpannableString(extractedValue)

            // Rows are recycled, so a listener left by an earlier link binding is cleared before
            // this binding decides whether to add one.
            textView.setOnClickListener(null)
            if (extractedValue.contains("http")) {
                isClickable = true
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.sds_color_primary))
                textView.setTypeface(textView.typeface, Typeface.BOLD)
                textView.setOnClickListener {
                    // Without both account and operation number, the tap only offers the external
                    // page; otherwise it asks the listener to open that movement.
                    if (ticket?.extra?.account.isNullOrEmpty() || ticket?.extra?.operationNumber.isNullOrEmpty()
                    ) {
                        showExitDialog()
                    } else {
                        val query = OperationQuery().apply {
                            this.setAccount(ticket?.extra?.account)
                            this.setOperationNumber(ticket?.extra?.operationNumber)
                            // The query is dated with the device's current day in yyyy-MM-dd form,
                            // not with a date from the ticket.
                            this.movementDate =
                                SimpleDateFormat(
                                    "yyyy-MM-dd",
                                    Locale.getDefault()
                                ).format(Date())
                        }
                        listener!!.onMovementSelected(query)
                    }
                }

                // The tag joins account and operation number with @; a missing part appears as the
                // text null.
                textView.tag = "${ticket?.extra?.account}@${ticket?.extra?.operationNumber}"
            } else if (extractedValue.contains(ignoreCase = true, other = "www.dradatro.com.mx")) {
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.sds_color_primary))
                textView.setTypeface(textView.typeface, Typeface.BOLD)
            } else {
                // Resets any bold left by a previous binding of this recycled view.
                textView.setTypeface(Typeface.create(textView.typeface, Typeface.NORMAL))
            }
        }
        return isClickable
    }

    /**
     * The positive button starts an ACTION_VIEW intent for a fixed web address and then dismisses
     * the dialog. Cancel and back both just dismiss through the shared listeners.
     */
    private fun showExitDialog() {
        Utils.showAlertDialog(
            context!!,
            "",
            "Estás a punto de salir de Banco Azteca, esto puede generar cargos extra en el consumo de datos",
            "Usar Datos",
            { dialogInterface, _ ->
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.banxico.org.mx/cep/")
                )
                context!!.startActivity(intent)
                dialogInterface.dismiss()
            },
            "Cancelar",
            DismissOnClickListener,
            DismissOnCancelListener
        )
    }

    override fun getItemCount(): Int {
        return objects.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentTicket = objects[position]
        (holder as TicketViewHolder).apply {


            bindTicketField(title, currentTicket?.title,currentTicket)
            var containsURL = bindTicketField(value,currentTicket?.value,currentTicket)
            // Only valueOne's link flag is read later, to spare its link colour when
            // applyTextColor repaints the row.
            val valueOneHasURL = bindTicketField(valueOne,currentTicket?.valueOne,currentTicket)
            containsURL = bindTicketField(valueTwo,currentTicket?.valueTwo,currentTicket)
            containsURL = bindTicketField(valueThree,currentTicket?.valueThree,currentTicket)
            containsURL = bindTicketField(valueThreeDesc,currentTicket?.valueThreeDesc,currentTicket)
            containsURL = bindTicketField(valueFour,currentTicket?.valueFour,currentTicket)

            // Overrides the colors set by bindTicketField with sds_color_text1. valueOne keeps its
            // color when its own text has a link.
            if(applyTextColor){
                title.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_text1))
                value.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_text1))
                if(!valueOneHasURL) valueOne.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_text1))
                valueTwo.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_text1))
                valueThree.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_text1))
                valueThreeDesc.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_text1))
                valueFour.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_text1))
            }
        }
    }

    /**
     * Every row uses the same item_ticket layout, whatever the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TicketViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_ticket, parent, false)
        )
    }
}
