/*
 * Shows a list of account movements split by date headers as a RecyclerView with checkboxes, so
 * the user can pick the movements to claim under one clarification. Rows are the
 * MovementClarification objects themselves, and flgChecked on each one holds the selection state,
 * normalised from null to false on first read. A tap counts the rows already checked plus an
 * outside count, and compares the total with a limit the caller must set beforehand. For the
 * air-time flow the adapter also fills in the phone number and carrier. It reads them from the
 * movement text, or opens AirtimeClarificationDialog to ask the user when that text cannot be
 * split into two parts.
 */
package mx.com.dradatro.bancadigital.clarifications.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.format2.StringFormatter
import org.apache.commons.lang3.text.WordUtils
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarifications.data.model.MovementClarification
import mx.com.dradatro.bancadigital.clarifications.presentation.fragment.AirtimeClarificationDialog
import mx.com.dradatro.bancadigital.clarifications.utils.FlowTypeClarification
import mx.com.dradatro.bancadigital.clarifications.utils.NumberAndTextSplitter
import mx.com.dradatro.bancadigital.clarificationwithoutmovement.data.model.TypificationV2
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bazdigitalmovil.R

class MovementClarificationSelectAdapter(private val fm: FragmentManager,
                                         private val mContext: Context,
                                         private var listMovements: List<MovementClarification>,
                                         private val typificationV2Selected: TypificationV2,
                                         private val clsItems: ArrayList<ClsItemsAdapter>?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows actually displayed and bound; it starts as the same list instance passed in as
     * listMovements.
     */
    private var objectsFiltered: List<MovementClarification> = mutableListOf()
    /**
     * Rewritten on every movement bind, so it only reflects the last row bound.
     */
    private var amountPositive = false
    private var fragment: AirtimeClarificationDialog? = null
    /**
     * Stays null until updateSelectionLimit is called; the checkbox tap handler dereferences it
     * with !!, so the limit must be set before the first tap.
     */
    private var selectionLimit: Int? = null
    /**
     * Selections counted outside this list, added to the checked rows here when enforcing the
     * limit.
     */
    private var checkedCount: Int = 0

    init {
        this.objectsFiltered = listMovements
    }

    override fun getItemCount(): Int {
        return objectsFiltered.size
    }

    override fun getItemViewType(position: Int): Int
    {
        // 1: date header, 2: movement
        if (objectsFiltered[position].isHeader)
            return 1
        return 2
    }

    /**
     * Clears the flag on every item of the original list without notifying the adapter, so rows
     * already on screen keep their checkmark until rebound.
     */
    fun uncheckAll(){
        for (clarification in listMovements){
            clarification.flgChecked = false
        }
    }

    /**
     * Builds a fresh list of checked rows in display order, writing false into any null flag it
     * meets so later reads see a concrete value.
     */
    fun getCheckedMovements(): ArrayList<MovementClarification>{
        val list:ArrayList<MovementClarification> = ArrayList()
        for (m in objectsFiltered){
            if (m.flgChecked == null){
                m.flgChecked = false
            }
            if (m.flgChecked)
                list.add(m)
        }

        return list
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        when (holder.itemViewType) {
            1 -> {
                val h = objectsFiltered[position]
                val headerHolder = holder as DateHeaderViewHolder

                // Header rows keep their date in operationConcept; text containing a dash goes
                // through the day-month formatter, anything else is shown unchanged.
                headerHolder.date.text =  if (h.operationConcept.contains("-")) StringFormatter.formatDayMonthUpper(h.operationConcept) else h.operationConcept
            }
            2 -> {
                val m = objectsFiltered[position]
                val operationHolder = holder as MovementViewHolder
                val positiveAmount = ContextCompat.getColor(mContext,R.color.bluish_green)
                val colorText = ContextCompat.getColor(mContext,R.color.sds_color_text2)
                // The dark error color is used whenever BadApplication.themePosition is non-zero.
                val colorError = ContextCompat.getColor(mContext, if (BadApplication.themePosition == 0) R.color.sds_color_system_error1 else R.color.sds_color_system_error1_dark)

                // Zero counts as positive, so an amount of "0" is drawn in the green colour and
                // only values below zero get the error colour.
                amountPositive = !("${m.amount}".toDouble() < 0)
                if (!amountPositive) {
                    operationHolder.amount.setTextColor(colorError)
                } else {
                    operationHolder.amount.setTextColor(positiveAmount)
                }
                // A pending row overrides both colours with the neutral text colour, whatever the
                // sign of its amount.
                if (m.isPending) {
                    operationHolder.pending.visibility = View.VISIBLE
                    operationHolder.amount.setTextColor(colorText)
                    amountPositive = false
                    // Pending movements are stored with a negative amount
                    if (m.amount.toDouble() > 0){
                        // The model itself is mutated, for example "150.0" becomes "-150.0"; the
                        // check above keeps a second bind from flipping it back.
                        m.amount = "${m.amount.toDouble() * -1}"
                    }
                }else operationHolder.pending.visibility = View.INVISIBLE

                operationHolder.hour.text = "Hora ${m.time}"

                // Both branches format the same amount; a non-empty currency only adds
                // setMoneda("USD"), whatever currency string the movement carries.
                if (TextUtils.isEmpty(m.currency)){
                    operationHolder.amount.setText(Utils.formatCurrency(m.amount.toDouble()))
                }else{
                    operationHolder.amount.setMoneda("USD")
                    operationHolder.amount.setText(Utils.formatCurrency(m.amount.toDouble()))
                }

                if (objectsFiltered[position].flgChecked == null)
                    this.objectsFiltered[position].flgChecked = false

                operationHolder.checkBox.isChecked = objectsFiltered[position].flgChecked
                this.objectsFiltered[position].flgChecked = operationHolder.checkBox.isChecked
                // Principal movements are shown in their stored state but cannot be toggled by the
                // user.
                operationHolder.checkBox.isEnabled = !this.objectsFiltered[position].isPrincipal

                // The listener closes over this bind's position and holder, so the callbacks below
                // update the row that was bound here.
                operationHolder.checkBox.setOnClickListener {
                    // The tapped row's flag is still false at this point, so it is not counted.
                    // For example, checkedCount 2 plus one other checked row gives 3: with a limit
                    // of 4 the tap is accepted, with a limit of 3 it is rejected.
                    var auxCount = checkedCount
                    if (operationHolder.checkBox.isChecked){
                        for (mov in objectsFiltered){
                            if (mov.flgChecked == null){
                                mov.flgChecked = false
                            }

                            if (mov.flgChecked){
                                auxCount++
                            }
                        }
                        if (auxCount < selectionLimit!!){
                            this.objectsFiltered[position].flgChecked = true
                            operationHolder.checkBox.isChecked = true

                            var flag = true
                            //VALIDO EL SI ES TIEMPO AIRE
                            if (typificationV2Selected.flowType == FlowTypeClarification.AIR_TIME.value){
                                // Expects the split to yield the phone number first and the
                                // carrier second. A concept giving one or more parts does not fall
                                // back to the description; only a null or empty result does.
                                val list = NumberAndTextSplitter.split(objectsFiltered[position].operationConcept)

                                if (list != null && list.isNotEmpty()){
                                    if (list.size >= 2){
                                        objectsFiltered[position].phoneNumber = list[0].trim()
                                        objectsFiltered[position].phoneCompany = list[1].trim()
                                        flag = false
                                    }
                                }else{
                                    val list2 = NumberAndTextSplitter.split(objectsFiltered[position].operationDescription)
                                    if (list2 != null && list2.isNotEmpty()){
                                        if (list2.size >= 2){
                                            objectsFiltered[position].phoneNumber = list2[0].trim()
                                            objectsFiltered[position].phoneCompany = list2[1].trim()
                                            flag = false
                                        }
                                    }
                                }

                                // Still true when neither text produced at least two parts, so the
                                // user must enter the number and carrier by hand.
                                if (flag){
                                    val args =  Bundle()
                                    args.putParcelableArrayList("CLS_ITEMS",clsItems)
                                    fragment =
                                        fm.findFragmentByTag(AirtimeClarificationDialog.tag) as?
                                                AirtimeClarificationDialog
                                    fragment = AirtimeClarificationDialog.newInstance()
                                    fragment?.arguments = args
                                    fragment?.setCancelable(false)

                                    // Confirming or selecting writes straight into the row's
                                    // model; the dismiss request undoes the selection so a row is
                                    // never left checked without phone data.
                                    fragment?.setListener(object :
                                        AirtimeClarificationDialog.AirtimeClarificationListener {
                                        override fun onPhoneConfirmed(phoneNumber: String) {
                                            objectsFiltered[position].phoneNumber = phoneNumber
                                        }

                                        override fun onCompanySelected(description: String) {
                                            objectsFiltered[position].phoneCompany = description
                                        }

                                        override fun onDismissRequested() {
                                            operationHolder.checkBox.isChecked = false
                                            objectsFiltered[position].flgChecked = false
                                            fragment?.dismiss()
                                        }
                                    })

                                    fragment?.show(fm, AirtimeClarificationDialog.tag)
                                }
                            }
                        }else{
                            // Over the limit the checkbox, already toggled on by the tap, is
                            // reverted before the informational dialog is shown.
                            operationHolder.checkBox.isChecked = false
                            objectsFiltered[position].flgChecked = false

                            mContext.showSimpleDialog(
                                title = "Límite de movimientos",
                                message = "Solo puedes seleccionar ${selectionLimit} movimientos por folio de aclaración.",
                                textBtnPositive = "Aceptar",
                                listenerPositive = { dialog, _ ->
                                    dialog.dismiss()
                                })
                        }
                    }else this.objectsFiltered[position].flgChecked = false
                }

                // The concept line prefers operationConcept, falls back to operationDescription
                // when the concept is empty, and shows an empty string when it is null.
                val concept = if (m.operationConcept != null) if (!TextUtils.isEmpty(m.operationConcept)) m.operationConcept else m.operationDescription else ""
                // The detail line uses the subtitle when present, otherwise the description, with
                // every word's first letter capitalised and the rest lowercased.
                operationHolder.detail.text = WordUtils.capitalizeFully(
                    if (TextUtils.isEmpty(this.objectsFiltered[position].subtitle)) this.objectsFiltered[position].description else m.subtitle
                )

                operationHolder.concept.text = concept
            }
        }
    }

    /**
     * Any view type other than 1 inflates the movement card, matching the two values produced by
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.top_mov_date_layout, parent, false)
                DateHeaderViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.movement_clarificatin_card_layout, parent, false)
                MovementViewHolder(view)
            }
        }
    }

    /**
     * Only stores the value; rows are not rebound, and the new limit applies from the next
     * checkbox tap.
     */
    fun updateSelectionLimit(limit: Int) {
        selectionLimit = limit
    }

    /**
     * Also just stored; it is read when the next tap is checked against the limit.
     */
    fun updateCheckedCount(count: Int) {
        checkedCount = count
    }

    private inner class DateHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var date:TextView = itemView.findViewById(ViewIds.txt_date_movement)
    }

    private inner class MovementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var concept:TextView = itemView.findViewById(ViewIds.movement_concept)
        var amount:TextViewDecimalFormat  = itemView.findViewById(ViewIds.movement_amount)
        var pending:TextView  = itemView.findViewById(ViewIds.mov_pending)
        var detail:TextView  = itemView.findViewById(ViewIds.movement_concept_detalle)
        /**
         * The view is looked up as the AppCompat checkbox and kept through the plain CheckBox
         * type.
         */
        var checkBox:CheckBox  = itemView.findViewById<AppCompatCheckBox>(ViewIds.cb_select_filter)
        var hour:TextView  = itemView.findViewById(ViewIds.tv_hour)
    }

    companion object
}
