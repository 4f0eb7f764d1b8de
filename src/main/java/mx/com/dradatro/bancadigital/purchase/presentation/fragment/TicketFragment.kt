package mx.com.dradatro.bancadigital.purchase.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Receipt shown once an operation is done: title, amount, date and the LIST_TICKET rows its caller
 * puts in the arguments, each with every text field of its ClsItemsResume that is not blank. The
 * main button (text DESC_BTN) and the close button end the ticket through the listener: the one set
 * with setListener, else the parent fragment or the activity when they implement TicketActionListener.
 */
class TicketFragment : Fragment() {

    interface TicketActionListener {
        fun onTicketClosed()

        /** Promotion data from the "jsonData" and "IS_PROMOCION" arguments, sent when the ticket opens. */
        fun onTicketReady(jsonData: String, isWinner: Boolean) {}
    }

    /** The optional action of the ticket, shown when NEED_OPTIONAL_ACTION_ICON is set. */
    interface TicketCallbacks {
        fun onAutoChargeClick()
    }

    /** Replaces what the main button does; the close button still ends the ticket. */
    interface OnMainButtonClickListener {
        fun onMainButtonClick()
    }

    private var origin: String? = null
    private var listener: TicketActionListener? = null
    private var mainButtonClickListener: OnMainButtonClickListener? = null

    /** Who opened the ticket (class name, screen or flow name). */
    fun setOrigin(origin: String?) {
        this.origin = origin
    }

    /** Same as setOrigin, under the names some callers use. */
    fun setCallerName(callerName: String?) = setOrigin(callerName)

    fun setSourceTag(sourceTag: String?) = setOrigin(sourceTag)

    fun setFromClass(className: String?) = setOrigin(className)

    fun setListener(listener: TicketActionListener?) {
        this.listener = listener
    }

    fun setOnMainButtonClickListener(listener: OnMainButtonClickListener?) {
        this.mainButtonClickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ticket_atm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        view.findViewById<TextView>(R.id.tv_title).text = args.getString("TITLE", "")
        view.findViewById<TextView>(R.id.tv_amount).text = args.getString("AMOUNT", "")
        view.findViewById<TextView>(R.id.tv_date).text = args.getString("DATE", "")
        view.findViewById<View>(R.id.cl_reminder_ticket).visibility =
            if (args.getBoolean("SHOW_LINEAR_REMINDER", false)) View.VISIBLE else View.GONE
        val backgroundColor = args.getInt("ID_BACKGROUND_IMG_FLOW", 0)
        if (backgroundColor != 0) view.findViewById<View>(R.id.ll_body).setBackgroundResource(backgroundColor)

        // The withdrawal-code part of the layout belongs to the ATM ticket only.
        for (id in intArrayOf(R.id.tv_code_title, R.id.tv_code_subtitle, R.id.txv_code_1, R.id.txv_code_2,
                R.id.txv_code_3, R.id.txv_code_4, R.id.tv_nip_title, R.id.txv_nip, R.id.tv_cancel)) {
            view.findViewById<View>(id).visibility = View.GONE
        }

        val rows = view.findViewById<LinearLayout>(R.id.ll_ticket)
        val items = args.getParcelableArrayList<ClsItemsResume>("LIST_TICKET") ?: arrayListOf()
        for (item in items) {
            val row = layoutInflater.inflate(R.layout.item_ticket, rows, false) as LinearLayout
            // Every text the caller set, in the layout's order: the group title is the row's label.
            // Blank fields, and the views only the tickets list fills, are left out.
            val texts = mapOf(R.id.tv_title_group to item.titleGroup, R.id.tv_title_item to item.titleItem,
                R.id.tv_subtitle_one_concept to item.subtitleOneConcept, R.id.tv_value to item.subtitleOneDescription,
                R.id.tv_subtitle_two_concept to item.subtitleTwoConcept, R.id.tv_subtitle_two_desc to item.subtitleTwoDescription,
                R.id.tv_subtitle_three_concept to item.subtitleThreeConcept, R.id.tv_subtitle_three_desc to item.subtitleThreeDescription,
                R.id.tv_extra_title to item.extraTitle, R.id.tv_extra_title_info to item.extraTitleItem,
                R.id.tv_subtitle_item_aux to item.additionalSubtitle)
            for (i in 0 until row.childCount) {
                val field = row.getChildAt(i) as TextView
                val text = texts[field.id]
                field.text = text
                field.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            rows.addView(row)
        }

        val mainButton = view.findViewById<Button>(R.id.txv_see_ticket)
        mainButton.text = args.getString("DESC_BTN", "")
        mainButton.setOnClickListener {
            val mainListener = mainButtonClickListener
            if (mainListener != null) mainListener.onMainButtonClick() else close()
        }
        view.findViewById<ImageButton>(R.id.btn_close).setOnClickListener { close() }
        val optionalIcon = args.getInt("NEED_OPTIONAL_ACTION_ICON", 0)
        val share = view.findViewById<ImageButton>(R.id.btn_share)
        if (optionalIcon != 0) {
            share.setImageResource(optionalIcon)
            share.setOnClickListener { (activity as? TicketCallbacks)?.onAutoChargeClick() }
        } else {
            share.visibility = View.GONE
        }

        val jsonData = args.getString("jsonData")
        if (jsonData != null) {
            ticketListener()?.onTicketReady(jsonData, args.getBoolean("IS_PROMOCION", false))
        }
    }

    private fun ticketListener(): TicketActionListener? =
        listener ?: parentFragment as? TicketActionListener ?: activity as? TicketActionListener

    private fun close() {
        ticketListener()?.onTicketClosed()
    }

    companion object {
        const val TAG = "TicketFragment"

        @JvmStatic
        fun newInstance() = TicketFragment()
    }
}
