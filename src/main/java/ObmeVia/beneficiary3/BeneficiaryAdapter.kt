/*
 * Shows a list of Beneficiary records in a RecyclerView, one inflated row per record, and reports
 * row taps and delete taps to an optional listener. onCreateViewHolder inflates the row and caches
 * its child views in BeneficiaryViewHolder. onBindViewHolder fills those views from the record at
 * the given position and wires both click handlers. The list is read again on each bind and each
 * count.
 */
package ObmeVia.beneficiary3

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary
import mx.com.dradatro.bazdigitalmovil.R

class BeneficiaryAdapter(private val context: Context,
                         private var data: List<Beneficiary>,
                         val listener: BeneficiaryListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    override fun getItemCount() = data.size
    
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder is the only place holders are made, and it
        // returns only BeneficiaryViewHolder.
        val beneficiaryHolder = holder as BeneficiaryViewHolder
        
        // Three name parts are joined by single spaces, and the same string feeds both nameView
        // and the initials.
        val contact = data[position].names + " " + data[position].lastName + " " + data[position].secondLastName
        beneficiaryHolder.itemLayout.setOnClickListener {
            // Both handlers capture the position given to this bind, so the listener receives that
            // index; with a null listener, taps do nothing.
            listener?.onBeneficiaryClicked(data[position], position)
        }
        
        beneficiaryHolder.deleteButton.setOnClickListener {
            listener?.onBeneficiaryRemoveRequested(position)
        }
        beneficiaryHolder.nameView.text = contact
        // Relationship, a space, then percentage with a percent sign: relationship "Hijo" and
        // percentage 50 give "Hijo 50%".
        beneficiaryHolder.relationshipView.text = data[position].relationship + " " + data[position].percentage + "%"
        beneficiaryHolder.contactView.text = TextFormatter.initialsOf(contact)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_beneficiarios_person, parent, false)
        return BeneficiaryViewHolder(view)
    }
    
    /**
     * Each row view is looked up once, when the holder is created, so later binds reuse the same
     * references.
     */
    inner class BeneficiaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemLayout = itemView.findViewById<LinearLayout>(R.id.ll_beneficiarie_item)
        private val itemImage = itemView.findViewById<ImageView>(R.id.image_item)
        val contactView = itemView.findViewById<TextView>(R.id.image_item_contact)
        val nameView = itemView.findViewById<TextView>(R.id.tv_beneficiaro_nombre)
        val relationshipView = itemView.findViewById<TextView>(R.id.tv_beneficiario_parentesco)
        val deleteButton = itemView.findViewById<ImageView>(R.id.btn_delete_beneficiarie)
    }
    
    /**
     * Row taps pass the record and its index, while delete taps pass only the index; removing the
     * item is left to the implementer.
     */
    interface BeneficiaryListener {
        fun onBeneficiaryClicked(beneficiary: Beneficiary, position: Int)
        
        fun onBeneficiaryRemoveRequested(position: Int)
    }
}
