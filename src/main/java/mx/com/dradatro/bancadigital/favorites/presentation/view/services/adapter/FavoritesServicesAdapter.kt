/*
 * Shows a user's saved frequent service payments in a RecyclerView, filters them by alias or
 * reference, and sends edit and delete taps to other objects. The constructor list is kept in
 * filteredList as the full set. modelList holds whatever is currently shown and is replaced each
 * time filter results are published. Each bound row decrypts the issuer id to pick a logo asset,
 * and falls back to a generated icon when none is found. Row taps go to the
 * FavoritesServicesListener given to setCallback, which must be called before any tap, and
 * confirmed deletions go to the presenter.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.services.adapter

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.paymentservices.PaymentServicesPresenter
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import mx.com.dradatro.bancadigital.common.util.ResourceUtil
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.presentation.view.services.FavoritesServicesListener
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent
import mx.com.dradatro.bazdigitalmovil.R

class FavoritesServicesAdapter(
    private val context : Context,
    private var modelList : ArrayList<Frequent>,
    private val presenter : PaymentServicesPresenter
): RecyclerView.Adapter<FavoritesServicesAdapter.MyViewHolder>(), Filterable {

    /**
     * Stays uninitialised until setCallback runs, so a row tap before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCallback: FavoritesServicesListener
    /**
     * After init this is the same list object passed to the constructor, so filtering always
     * searches the full original set, not the previous result.
     */
    private var filteredList : ArrayList<Frequent> = arrayListOf()

    fun setCallback(callback: FavoritesServicesListener){
        mCallback = callback
    }

    init {
        filteredList = modelList
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Filter runs this off the main thread. It only reads filteredList and builds a new
             * list, leaving all UI changes to publishResults.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val filteredExternalTransfers : ArrayList<Frequent> = arrayListOf()
                // An empty query returns the full list, which restores every row.
                val resultList = if (charString.isEmpty()) {
                    filteredList
                } else {
                    for (externalTransferData in filteredList) {
                        // Rows with no reference are matched on alias alone, and rows with no
                        // alias on reference alone. Rows with both match if either one contains
                        // the query. Both sides are lowercased, so the query "Luz" matches the
                        // alias "luz casa".
                        if(externalTransferData.referencia.isNullOrEmpty()){
                            if (externalTransferData.alias!!.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault()))) {
                                filteredExternalTransfers.add(externalTransferData)
                            }
                        }else if(externalTransferData.alias.isNullOrEmpty()) {
                            if (externalTransferData.referencia!!.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault()))) {
                                filteredExternalTransfers.add(externalTransferData)
                            }
                        }else if (externalTransferData.alias!!.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault())) ||
                            externalTransferData.referencia!!.lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault()))) {

                            filteredExternalTransfers.add(externalTransferData)
                        }
                    }
                    filteredExternalTransfers
                }
                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                // Swaps the displayed list for the result. getItemCount and onBindViewHolder read
                // modelList, so the full refresh below makes the new rows appear.
                modelList = filterResults.values!! as ArrayList<Frequent>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Looks up each row's views once, so binding does not repeat findViewById.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val box: ConstraintLayout = itemView.findViewById(R.id.box_item_favorite)
        val iconImage: ImageView = itemView.findViewById(R.id.img_iccf)
        val nameText: TextView = itemView.findViewById(R.id.name_ccf)//ALIAS
        val bankNameText: TextView = itemView.findViewById(R.id.name_bank_ccf)
        val numberText: TextView = itemView.findViewById(R.id.number_bank_ccf) //REFERENCIA
        val deleteButton: ImageView = itemView.findViewById(R.id.btn_delete_fcc)
        val initialsText: TextView = itemView.findViewById(R.id.txtv_iccf)//NO SE UTILIZA
        val amountText: TextView = itemView.findViewById(R.id.amount_ccf)//NO SE UTILIZA
    }

    /**
     * Counts the currently displayed, possibly filtered, list rather than the full set.
     */
    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun onBindViewHolder(myViewHolder: MyViewHolder, position: Int) {

        val frequent : Frequent = modelList[position]

        // Initials and amount are hidden and the reference is made visible on every bind, so a
        // recycled holder never keeps stale visibility.
        myViewHolder.initialsText.visibility = View.GONE
        myViewHolder.amountText.visibility = View.GONE
        myViewHolder.numberText.visibility = View.VISIBLE

        // The decrypted issuer id must parse as an integer. The asset name is "emisores_" followed
        // by that number, so id 12 gives "emisores_12".
        val image = ResourceUtil.loadPngAsset(context, "emisores_${AesBase64Cipher.decryptTrimmed(frequent.idEmisor).toInt()}")

        // With no matching asset, the icon is built from the issuer name, or from the fallback
        // "SE" when emisor is null, and is sized to 55 dp square.
        if (image == null) {
            myViewHolder.iconImage.setImageDrawable(ResourceUtil.createBankStyle(context, frequent.emisor ?: "SE"))
            myViewHolder.iconImage.background = ContextCompat.getDrawable(context, R.drawable.ic_creditos)
            myViewHolder.iconImage.layoutParams.height = ResourceUtil.dpToPx(context, 55)
            myViewHolder.iconImage.layoutParams.width = ResourceUtil.dpToPx(context, 55)
        } else {
            myViewHolder.iconImage.setImageBitmap(image)
            myViewHolder.iconImage.background = ContextCompat.getDrawable(context, R.drawable.white_circle)
            // View elevation exists only from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                myViewHolder.iconImage.elevation = 1f
            }
        }

        // The alias is used as the title when present, and the issuer name fills in when the alias
        // is null or empty.
        if(frequent.alias.isNullOrEmpty())
            myViewHolder.nameText.text = frequent.emisor
        else
            myViewHolder.nameText.text = frequent.alias


        myViewHolder.bankNameText.text = frequent.emisor

        myViewHolder.numberText.text = frequent.referencia

        // Editing passes the bound Frequent to the listener, inside Utils.showBlockingDialog with
        // a 1000 ms value.
        myViewHolder.box.setOnClickListener{
            Utils.showBlockingDialog(context, 1000L) {
                mCallback.showFrequentUpdate(frequent)
            }
        }

        myViewHolder.deleteButton.setOnClickListener{
            Utils.showBlockingDialog(context, 1000L) {

                // Deletion is submitted only after the user accepts, and cancelling just dismisses
                // the dialog. The presenter receives the item and the position captured when this
                // row was bound.
                Utils.showAlertDialog(context,
                context.getString(R.string.title_dialog_delete),
                    context.getString(R.string.message_dialog_delete),
                    context.getString(R.string.btn_accept),
                { dialog, _ ->
                    //aquí va la api para borrar un elemento de la lista
                    presenter.submitFrequent(frequent, position)
                    dialog.dismiss()
                },
                    context.getString(R.string.btn_cancel),
                { dialog, _ ->
                    dialog.dismiss()
                },null
                )
            }
        }
    }

    /**
     * Inflates item_credit_card_favorites without attaching it to the parent, because the
     * RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyViewHolder {

        val v = LayoutInflater.from(context)
            .inflate(R.layout.item_credit_card_favorites, viewGroup, false)
        return MyViewHolder(v)
    }

}
