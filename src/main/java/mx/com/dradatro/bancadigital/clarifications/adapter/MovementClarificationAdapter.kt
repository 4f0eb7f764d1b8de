/*
 * Binds a list of clarification movements into RecyclerView rows, choosing layout, colours and
 * sign text for each row from the optional typification, the failure code and the pending flag.
 * getItemCount caps the list at three rows until toggleShowAll flips showAll, except in the
 * DUPLICATE flow, which always lists every movement. onBindViewHolder formats the date and fills
 * the texts. It records the amount's sign in the shared amountPositive field, then formats the
 * amount with formatSignedAmount or formatSignedUsd at the end of the same bind. Tapping the trash
 * area either finishes the hosting activity after a dialog for the primary movement, or removes
 * the row from movements and reports it to the listener set by setRemoveListener.
 */
package mx.com.dradatro.bancadigital.clarifications.adapter

import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.absoluteValue
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarifications.utils.FaultCodeClarification
import mx.com.dradatro.bancadigital.clarifications.utils.FlowTypeClarification
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationV2
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.format2.StringFormatter
import org.apache.commons.lang3.text.WordUtils
import mx.com.dradatro.bancadigital.clarifications.adapter.MovementClarificationAdapter.MovementViewHolder

/**
 * movements is changed in place by row removal and by the pending sign flip, so the caller's list
 * object changes too. A null typification selects the numbered layout with a status view;
 * otherwise flowType picks the AIR_TIME description or the DUPLICATE timeline. hideStatus only
 * matters when typification is null. isLocked or isClosed turn off the DUPLICATE timeline and stop
 * the trash from being hidden.
 */
class MovementClarificationAdapter(val movements: ArrayList<MovementClarification>,
                                   val context: Context,
                                   private val typification: TypificationV2?,
                                   private val hideStatus: Boolean = false,
                                   private val isLocked : Boolean =false, private val isClosed : Boolean=false): RecyclerView.Adapter<MovementViewHolder>() {
    /**
     * Must be set through setRemoveListener before the trash of a non-primary row is tapped,
     * because the click handler dereferences it with !!.
     */
    private var removeListener: OnItemRemoveListener? = null
    /**
     * Starts false, so at most three rows show until toggleShowAll is called.
     */
    private var showAll = false
    /**
     * Per-bind scratch value. Every path through onBindViewHolder assigns it before the final
     * amount formatting reads it with !!, so it is never null there and no row reuses the previous
     * row's value.
     */
    private var amountPositive: Boolean? = null

    /**
     * With five movements it returns 3, or 5 once showAll is true; with two movements it returns 2
     * either way.
     */
    private fun visibleCount(): Int =
        if (showAll) movements.size else if (movements.size > 3) 3 else movements.size

    override fun getItemCount(): Int {
        // DUPLICATE rows are never truncated, so toggleShowAll changes nothing in that flow.
        val count = if (typification != null) {
            when (typification.flowType) {
                FlowTypeClarification.DUPLICATE.value -> movements.size
                else -> visibleCount()
            }
        } else {
            visibleCount()
        }

        return count
    }

    /**
     * Receives the MovementClarification after it has been taken out of movements and the removal
     * has been notified.
     */
    public interface OnItemRemoveListener {
        fun onItemRemoved(item: MovementClarification)
    }

    override fun onBindViewHolder(holder: MovementViewHolder, position: Int) {
        /************** Formateo de Fecha *******************/
        var date: Date? = null
        // contains, not a full match, looks for a yyyy-MM-dd run anywhere in the text; any other
        // text goes to dd/MM/yyyy. A string neither pattern can parse makes parse throw
        // ParseException.
        date = if (movements[position].date.contains("\\d{4}-\\d{2}-\\d{2}".toRegex())) {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(movements[position].date)
        } else {
            SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(movements[position].date)
        }

        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        // Both input forms are normalised to dd/MM/yyyy, so the month digits always sit at indexes
        // 3 and 4.
        val dateFormat = simpleDateFormat.format(date!!)
        var dateString = dateFormat
        val simpleDateFormatMonth = SimpleDateFormat("MM", Locale.US)


        val month = simpleDateFormatMonth.format(date)

        // replaceRange(3, 5, …) swaps exactly those two digits for the short month text, keeping
        // the day and year around the slashes.
        dateString = dateString.replaceRange(3, 5, StringFormatter.monthShortFromNumber(month))
        holder.dateView.text = dateString

        // themePosition 0 uses the text palette; any other value switches to
        // sds_color_background3, and every themed colour below follows the same pattern.
        holder.dateView.setTextColor(
            ContextCompat.getColor(
                context,
                if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.sds_color_background3
            )
        )

        holder.conceptView.text = movements[position].concept
        holder.amountView.text = TextFormatter.formatCurrency(movements[position].amount.toDouble().absoluteValue)
        holder.hourView.text = movements[position].time
        holder.descriptionView.text = WordUtils.capitalizeFully(movements[position].description)


        // Only non-zero themes tint the trash icon background; theme 0 keeps the drawable's own
        // colour.
        if (BadApplication.themePosition != 0) {
            holder.trashIcon.background.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.sds_color_background3
                ), PorterDuff.Mode.SRC_IN
            )
        }


        holder.conceptView.setTextColor(
            ContextCompat.getColor(
                context,
                if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3
            )
        )

        holder.descriptionView.setTextColor(
            ContextCompat.getColor(
                context,
                if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.sds_color_background3
            )
        )


        /************** Formateo de Monto ************************/
        val amount = "${movements[position].amount}".toDouble()


        if (typification != null) {
            // Zero counts as positive here, so it gets the green colour and a plus sign.
            if (amount < 0) {
                amountPositive = false
                holder.amountView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (BadApplication.themePosition == 0) R.color.sds_color_system_error1 else R.color.sds_color_system_error1_dark
                    )
                )
            } else {
                amountPositive = true
                holder.amountView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.bluish_green
                    )
                )
            }
            // AIR_TIME rows replace the description with the phone number and company; other flows
            // keep the capitalised description.
            if (typification.flowType == FlowTypeClarification.AIR_TIME.value) {
                val number = movements[position].phoneNumber
                val operator = movements[position].phoneCompany
                val text = "Para celular  $number de $operator"
                holder.descriptionView.text = text
            } else {
                holder.descriptionView.text = WordUtils.capitalizeFully(movements[position].description)
            }

            // The timeline layout applies only to DUPLICATE while the adapter is neither locked
            // nor closed; otherwise the row falls to the numbered layout below.
            if (typification.flowType == FlowTypeClarification.DUPLICATE.value && !isLocked && !isClosed) {

                holder.conceptView.text = movements[position].concept
                holder.contentLayout.visibility = View.VISIBLE
                holder.topLine.visibility = View.VISIBLE
                holder.bottomLine.visibility = View.VISIBLE
                holder.countView.visibility = View.GONE
                // The first row drops its top connector, and a lone row drops both, so lines only
                // join neighbouring rows. With three rows, row 0 hides topLine, row 1 keeps both
                // lines and row 2 hides bottomLine.
                if (position == 0) {
                    holder.topLine.visibility = View.GONE
                    if (movements.size == 1) holder.bottomLine.visibility = View.GONE
                } else if (position == movements.size - 1) {
                    holder.conceptView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.sds_color_background3
                        )
                    )
                    holder.bottomLine.visibility = View.GONE
                    // The last and middle rows resize the card icon to the margin24dp size with no
                    // start margin; the first row keeps the size the layout gives it.
                    val params = holder.cardIcon.layoutParams as ConstraintLayout.LayoutParams
                    val margin8 = context.resources.getDimensionPixelOffset(R.dimen.margin24dp)
                    params.height = margin8
                    params.width = margin8
                    params.marginStart=0
                } else {
                    holder.conceptView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.sds_color_background3
                        )
                    )
                    val params = holder.cardIcon.layoutParams as ConstraintLayout.LayoutParams
                    val margin8 = context.resources.getDimensionPixelOffset(R.dimen.margin24dp)
                    params.height = margin8
                    params.width = margin8
                    params.marginStart = 0
                }
                val params = holder.infoLayout.layoutParams as LinearLayout.LayoutParams
                params.marginStart = 0
            } else {
                // Numbering is one-based: position 0 shows "1. ".
                holder.countView.text = (position + 1).toString() + ". "
                holder.conceptView.text = movements[position].concept
            }

        } else {
            holder.countView.text = (position + 1).toString() + ". "
            holder.conceptView.text = movements[position].concept
            val params = holder.infoLayout.layoutParams as LinearLayout.LayoutParams
            params.marginStart = 0
            // Without a typification the trash is always hidden, and the row shows a status in its
            // place.
            holder.trashLayout.visibility = View.GONE
            holder.statusView.visibility = View.VISIBLE

            // Codes not listed here hide statusView.
            when (movements[position].failureCode) {
                FaultCodeClarification.NO_FAILURE.value -> {
                    // Sin info de falla
                    holder.statusView.visibility = View.GONE

                }
                // DENIED, DENIED_BY_DOCUMENTATION and DENIED_BY_TYPIFICATION all show the same
                // rejected text in the error colour.
                FaultCodeClarification.DENIED.value -> {
                    holder.statusView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (BadApplication.themePosition == 0) R.color.sds_color_system_error1 else R.color.sds_color_system_error1_dark
                        )
                    )
                    holder.statusView.text = context.getString(R.string.txt_clarification_rejected_move)

                }
                FaultCodeClarification.DENIED_BY_DOCUMENTATION.value -> {
                    holder.statusView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (BadApplication.themePosition == 0) R.color.sds_color_system_error1 else R.color.sds_color_system_error1_dark
                        )
                    )
                    holder.statusView.text = context.getString(R.string.txt_clarification_rejected_move)

                }
                FaultCodeClarification.DENIED_BY_TYPIFICATION.value -> {
                    holder.statusView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (BadApplication.themePosition == 0) R.color.sds_color_system_error1 else R.color.sds_color_system_error1_dark
                        )
                    )
                    holder.statusView.text = context.getString(R.string.txt_clarification_rejected_move)

                }
                FaultCodeClarification.APPROVED.value -> {
                    holder.statusView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.bluish_green
                        )
                    )
                    holder.statusView.text = context.getText(R.string.txt_clarification_approved_move)

                }
                // Both attended-hold codes show the movement's own failure text, lowercased and
                // then title-cased by capitalizeFully, in the secondary colour.
                FaultCodeClarification.ATTENDED_HOLD_CONFIRMED.value, FaultCodeClarification.ATTENDED_HOLD_RELEASED.value -> {
                    holder.statusView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.sds_color_secondary3
                        )
                    )
                    val failure =
                        movements[position].failure.lowercase(Locale.getDefault())
                    holder.statusView.text = WordUtils.capitalizeFully(failure)

                }
                else -> holder.statusView.visibility = View.GONE

            }
            /*******************Pintado de montos con sds text2 ***************/
            holder.amountView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.sds_color_text2
                )
            )

            // Only the sign is recorded here; the colour stays text2 whatever the sign.
            amountPositive = !(amount < 0)

            // hideStatus overrides whatever the failure code chose.
            if (hideStatus) {
                holder.statusView.visibility = View.GONE
            }
        }

        // For the null-typification and DUPLICATE flows the trash is hidden unless the adapter is
        // locked or closed; other flows keep the visibility the layout defines.
        if (movements[position].isEnable != null && (typification == null || typification.flowType == FlowTypeClarification.DUPLICATE.value)) {
            if (!isLocked && !isClosed) {
                holder.trashLayout.visibility = View.GONE
            }
        }
        /************** Evento de eliminar un movimiento de la lista *********************/
        holder.trashLayout.setOnClickListener { v: View? ->
            if (movements[position].isEnable) {
                // The primary movement (isEnable true) is never removed from the list. Confirming
                // the dialog finishes the hosting activity, which requires context to be a
                // FragmentActivity; cancelling only dismisses the dialog.
                context.showSimpleDialog(
                    "Eliminar movimientos",
                    "Este es el movimiento principal de tu aclaración, si lo eliminas se cancelará toda la solicitud.",
                    "ELIMINAR",
                    "CANCELAR",
                    { dg: DialogInterface, _: Int ->
                        dg.dismiss()
                        (context as FragmentActivity).finish()
                    }, { dg: DialogInterface, _: Int -> dg.dismiss() })

            } else {

                // position is the value captured when this row was bound. The item is read before
                // removeAt so the listener can receive it.
                val item: MovementClarification = movements[position]
                movements.removeAt(position)
                notifyItemRemoved(position)
                // Rebinding every row from the removed position onward gives those rows new click
                // handlers with their shifted positions. Without it, a later tap would remove the
                // wrong item or index past the end of the list.
                notifyItemRangeChanged(position, movements.size)
                removeListener!!.onItemRemoved(item)
            }
        }

        // Pending movements override both earlier branches: the amount turns grey and gets a minus
        // sign whatever its stored sign.
        if (movements[position].isPending) {
            holder.amountView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.sds_color_text2
                )
            )

            amountPositive = false

            // Only a positive amount is rewritten: it is negated and passed through
            // AesBase64Cipher.encryptClean back into the model, so an amount already below zero
            // stays as it is.
            if (movements[position].amount.toDouble() > 0) {
                movements[position].amount = AesBase64Cipher.encryptClean(((movements[position].amount.toDouble()) * -1).toString())
            }
        }

        // An empty or null currency means pesos with a "$" prefix; any other currency value is
        // shown as USD.
        if (TextUtils.isEmpty(movements[position].currency)) {
            val amount = movements[position].amount.toDouble()
            holder.amountView.text = formatSignedAmount(amount, amountPositive!!)
        } else {
            holder.amountView.setMoneda("USD")
            val amount = movements[position].amount.toDouble()
            holder.amountView.text = formatSignedUsd(amount, amountPositive!!)
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the view itself; parent is passed so the
     * root view gets its layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovementViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_movement_clarification, parent, false)
        return MovementViewHolder(view)
    }

    fun setRemoveListener(removeItem: OnItemRemoveListener) {
        removeListener = removeItem
    }

    /**
     * Returns the new state so the caller can update its own toggle. notifyDataSetChanged rebinds
     * every row because getItemCount changes.
     */
    fun toggleShowAll(): Boolean {
        showAll = !showAll
        notifyDataSetChanged()
        return showAll
    }

    /**
     * Looks up each child view once per inflated row, so later binds only set values.
     */
    class MovementViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val countView: TextView = view.findViewById(ViewIds.tv_count)
        val conceptView: TextView = view.findViewById(ViewIds.tv_concept_clarification)
        val amountView: TextViewDecimalFormat = view.findViewById(ViewIds.tv_amount_clarification)
        val topLine: View = view.findViewById(ViewIds.view_top)
        val bottomLine: View = view.findViewById(ViewIds.view_bottom)
        val cardIcon: ImageView = view.findViewById(ViewIds.iv_card_clarify)
        val contentLayout: ConstraintLayout = view.findViewById(ViewIds.cl_content)
        val dateView: TextView = view.findViewById(ViewIds.tv_date)
        val descriptionView: TextView = view.findViewById(ViewIds.tv_description_clarification)
        val infoLayout: LinearLayout = view.findViewById(ViewIds.ll_info_movement)
        val statusView: TextView = view.findViewById(ViewIds.tv_status)
        val trashLayout: CoordinatorLayout = view.findViewById(ViewIds.img_trash)
        val hourView: TextView = view.findViewById(ViewIds.tv_hour)
        val trashIcon: ImageView = view.findViewById(ViewIds.sv_trash)
    }

    /**
     * Formats with six decimals and grouping, then cuts two characters after the point, which
     * truncates instead of rounding: 1234.567 becomes "1,234.567000" and then "+ $1,234.56". The
     * negative branch flips the sign first, so -1234.5 gives "- $1,234.50".
     */
    private fun formatSignedAmount(amount: Double, isPositive: Boolean): String {
        return if (isPositive) {
            val full = String.format(Locale("en", "US"), "%,f", amount)
            "+ $" + full.substring(0, full.indexOf(".") + 3)
        } else {
            val neg = amount * -1
            val full = String.format(Locale("en", "US"), "%,f", neg)
            "- $" + full.substring(0, full.indexOf(".") + 3)
        }
    }

    /**
     * Same truncation as formatSignedAmount, with "USD " after the sign: 0.129 becomes "0.129000"
     * and then "+ USD 0.12".
     */
    private fun formatSignedUsd(amount: Double, isPositive: Boolean): String {
        return if (isPositive) {
            var mAmount = String.format(Locale("en", "US"), "%,f", amount)
            mAmount = mAmount.substring(
                0, mAmount.indexOf(".") + 3
            )
            mAmount = "+ USD $mAmount"
            mAmount
        } else {
            val simpleAmount = amount * -1
            var mAmount = String.format(Locale("en", "US"), "%,f", simpleAmount)
            mAmount = mAmount.substring(
                0, mAmount.indexOf(".") + 3
            )
            mAmount = "- USD $mAmount"
            mAmount
        }
    }
}
