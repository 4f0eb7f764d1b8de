/*
 * Shows delivery addresses in a RecyclerView followed by one extra "add address" row, and lets the
 * user choose the address that receives products, edit it, or delete it with undo. The constructor
 * list is copied and reordered so the receiving address comes first, and every row reads from and
 * changes that copy. Checking an address's radio button stores its fields as the activity's OK
 * result, then selectAddress sends the choice to the view model and marks only that row selected.
 * A delete removes the row at once but calls viewModel.delete only after the Snackbar closes
 * without undo, and clickEnabled blocks other deletes while it shows.
 */
package mx.com.dradatro.bancadigital.elektra.delivery_address.adapter

import ObmeVia.binding.AddDeliveryAddressBinding as ItemAddDeliveryAddressBinding
import ObmeVia.binding.DeliveryAddressItemBindingBase as ItemDeliveryAddressBinding
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direcciones
import mx.com.dradatro.bancadigital.elektra.delivery_address.viewmodel.DeliveryAddressesViewModel
import mx.com.dradatro.bancadigital.elektra.util.common.positiveButton
import mx.com.dradatro.bancadigital.elektra.util.common.showAlert
import mx.com.dradatro.bancadigital.elektra.util.extensions.orFalse
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The activity receives the selection result and hosts the limit alert; flagAccount is only
 * forwarded to the edit screen in its bundle.
 */
class DeliveryAddressesAdapter(
    addressList: ArrayList<Direcciones>,
    val viewModel: DeliveryAddressesViewModel,
    val activity: AppCompatActivity,
    val flagAccount: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced in init by the sorted copy, so removals and undo change that copy, never the
     * caller's list; the setter is private, but the list is still changed in place.
     */
    var addressList: ArrayList<Direcciones> = addressList
        private set

    /**
     * True while a delete Snackbar is on screen; deleteAddress does nothing during that time.
     */
    private var clickEnabled = false

    /**
     * View type 0 is an address row and 1 is the trailing add row; onCreateViewHolder rejects any
     * other value.
     */
    private var addressViewType = 0
    private val addViewType = 1

    init {
        sortDefaultFirst()
    }

    override fun getItemCount(): Int {
        // One row more than the list holds, for the add row; with 3 addresses there are 4 rows and
        // position 3 is the add row.
        return addressList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) addViewType else addressViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            addressViewType -> {
                val itemAddressBinding: ItemDeliveryAddressBinding =
                    ItemDeliveryAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AddressViewHolder(itemAddressBinding)
            }
            addViewType -> {
                val itemFavoriteBinding: ItemAddDeliveryAddressBinding =
                    ItemAddDeliveryAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AddDeliveryAddressViewHolder(itemFavoriteBinding)
            }
            else -> throw IllegalStateException("$viewType view type not supported")
        }
    }

    /**
     * The add row always sits at position addressList.size, so it is bound with the address count,
     * which its limit check uses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddressViewHolder -> holder.bind(position)
            is AddDeliveryAddressViewHolder -> holder.bind(addressList.size)
        }
    }

    private inner class AddressViewHolder(private val binding: ItemDeliveryAddressBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            val direccion = addressList[position].direccion
            val alias = direccion?.alias?.lowercase()
            val calle = direccion?.calle
            val numeroExterior = direccion?.numeroExterior
            val numeroInterior = direccion?.numeroInterior
            val codigoPostal = direccion?.codigoPostal
            val colonia = direccion?.colonia
            val estado = direccion?.entidadFederativa
            val municipio = direccion?.municipio
            val recepcionProductos = direccion?.recepcionProductos
            // The default address is the one whose alias, lowercased, equals "predefinida", so
            // "Predefinida" matches too.
            val isDefaulAddress = alias?.equals("predefinida") ?: false
            binding.tvAddressAlias.text = if (alias == "predefinida") "Dirección predefinida" else direccion?.alias.toString()
            binding.tvName.text = addressList[position].nombreCompletoReceptor
            binding.tvReference.text = direccion?.referencia

            // For the default address the postal code is masked to "***" plus its last two
            // characters; e.g. "06700" shows "C.P. ***00".
            val fullAddress =
                "$calle ${numeroExterior} ${if (numeroInterior.isNullOrBlank()) "" else "Int. "}${numeroInterior}, ${if (isDefaulAddress) "C.P. ***${codigoPostal?.takeLast(2)}" else "C.P.$codigoPostal"}, $colonia, $estado, $municipio"

            binding.tvAddress.text = fullAddress
            val selected = recepcionProductos.orFalse()
            // The listener is cleared before isChecked is set so that binding a recycled row
            // doesn't fire the previous row's listener or start a new selection.
            binding.rbAddress.setOnCheckedChangeListener(null)
            binding.rbAddress.isChecked = selected

            binding.clSelectingContainer.isSelected = selected

            // A tap anywhere on the row clicks the radio button, so the row and the button act the
            // same way.
            binding.root.setOnClickListener {
                binding.rbAddress.performClick()
            }

            binding.rbAddress.setOnCheckedChangeListener { buttonView, isChecked ->
                binding.clSelectingContainer.isSelected = isChecked

                // Only a check puts the address into the result Intent; setResult doesn't close
                // the activity, so the caller gets this data once the activity finishes.
                if(isChecked){
                val bundle = bundleOf(
                "idDireccion" to addressList[position].direccion?.id ,
                "cp" to addressList[position].direccion?.codigoPostal ,
                "pais" to addressList[position].direccion?.pais ,
                "municipio" to addressList[position].direccion?.municipio ,
                "estado" to addressList[position].direccion?.entidadFederativa ,
                "alias" to addressList[position].direccion?.alias ,
                "calle" to addressList[position].direccion?.calle,
                "num" to addressList[position].direccion?.numeroExterior ,
                "numInt" to addressList[position].direccion?.numeroInterior ,
                "ref" to addressList[position].direccion?.referencia ,
                "nombre" to addressList[position].nombreCompletoReceptor,
                "loc" to addressList[position].direccion?.municipio,
                "col" to addressList[position].direccion?.colonia
                )
                    val i = Intent()
                    i.putExtras(bundle)
                    activity.setResult(Activity.RESULT_OK,i)

                }

                // Runs on every check change; the list index captured at bind time picks the
                // address, while adapterPosition picks which row updateSelection marks.
                selectAddress(position, adapterPosition)
            }

            binding.editContainer.setOnClickListener {
                // Carries the same keys as the selection result plus flagAccount.
                val bundle = bundleOf(
                    "idDireccion" to addressList[position].direccion?.id,
                    "cp" to addressList[position].direccion?.codigoPostal,
                    "pais" to addressList[position].direccion?.pais,
                    "municipio" to addressList[position].direccion?.municipio,
                    "estado" to addressList[position].direccion?.entidadFederativa,
                    "alias" to addressList[position].direccion?.alias,
                    "calle" to addressList[position].direccion?.calle,
                    "num" to addressList[position].direccion?.numeroExterior,
                    "numInt" to addressList[position].direccion?.numeroInterior,
                    "ref" to addressList[position].direccion?.referencia,
                    "nombre" to addressList[position].nombreCompletoReceptor,
                    "loc" to addressList[position].direccion?.municipio,
                    "col" to addressList[position].direccion?.colonia,
                    "flagAccount" to flagAccount
                )

                val alias = addressList[position].direccion?.alias?.lowercase()

                // The default address opens its own edit destination; any other alias, including
                // null, uses the general edit action.
                when (alias) {
                    "predefinida" -> Navigation.findNavController(itemView).navigate(
                        R.id.action_id_nav_graph_delivery_addresses_fragment_to_id_nav_graph_edit_default_address_fragment,
                        bundle
                    )
                    else -> Navigation.findNavController(itemView)
                        .navigate(R.id.action_edit_address,bundle)
                }


            }

            // The default address has no delete control, so it can't be removed from this list.
            if (isDefaulAddress) {
                binding.viewDeleteAddAddress.visibility = View.GONE
                binding.tvDeleteAddAddress.visibility = View.GONE
            } else {
                binding.viewDeleteAddAddress.visibility = View.VISIBLE
                binding.tvDeleteAddAddress.visibility = View.VISIBLE
            }


            binding.tvDeleteAddAddress.setOnClickListener {
                deleteAddress(position, itemView.context, binding)
            }

        }
    }

    /**
     * ArrayList.clone is shallow, so dirList shares its Direcciones objects with addressList and
     * setting recepcionProductos here changes the shown list too. A null id is sent as an empty
     * string. updateSelection then sets the flag for every row, so the row at adapterPosition ends
     * up the only one marked.
     */
    fun selectAddress(address: Int, adapterPosition: Int) {
        val dirList = addressList.clone() as ArrayList<Direcciones>
        dirList[address].direccion?.recepcionProductos = true
        viewModel.updateRecepcion(addressList[address].direccion?.id ?: "", dirList[address])
        updateSelection(adapterPosition)
        notifyDataSetChanged()
    }

    /**
     * With 4 addresses and position 2, indices 0, 1 and 3 get false and index 2 gets true.
     */
    private fun updateSelection(position: Int) {
        // Marca como seleccionada solo la dirección en position
        for ((index, address) in addressList.withIndex()) {
            address.direccion?.recepcionProductos = index == position
            notifyItemChanged(index)
        }
    }

    /**
     * The row leaves the list and the screen before the Snackbar appears; the server delete waits
     * until the Snackbar is dismissed.
     */
    fun deleteAddress(position: Int, mContext: Context, binding: ItemDeliveryAddressBinding){
        if (!clickEnabled) {
            // Shared by the undo action and the dismiss callback, so a dismiss that follows an
            // undo skips the delete.
            var undone = false
            val deletedAddress = addressList[position]
            val address = addressList[position].direccion
            // Saved before removal because the callbacks run after the row is gone; a null id is
            // sent as an empty string.
            val addressId = address?.id ?: ""
            addressList.removeAt(position)
            notifyItemRemoved(position)
            notifyDataSetChanged()
            notifyItemRangeChanged(position, addressList.size)
            Snackbar.make(mContext, binding.clSelectingContainer, "Dirección eliminada", Snackbar.LENGTH_LONG)
                .setActionTextColor(ContextCompat.getColor(mContext, R.color.accent_y))
                .setAction("DESHACER") {
                    undone = true
                    // Puts the same object back at its old index, restoring the order it had.
                    addressList.add(position, deletedAddress)
                    notifyItemInserted(position)
                    notifyDataSetChanged()
                    clickEnabled = false
                }.addCallback(object :
                    Snackbar.Callback() {
                    // Also runs after the undo action, since tapping the action dismisses the
                    // Snackbar, which is why it checks undone.
                    override fun onDismissed(snackbar: Snackbar?, event: Int) {
                        super.onDismissed(snackbar, event)
                        if (!undone) viewModel.delete(addressId)
                        clickEnabled = false
                    }

                    override fun onShown(snackbar: Snackbar) {
                        super.onShown(snackbar)
                        // Set only once the Snackbar is visible, so taps before it shows are not
                        // blocked.
                        clickEnabled = true
                    }
                }).show()
        }
    }

    /**
     * Any address that receives products is put at index 0 and the rest keep their order; [A, B*,
     * C] becomes [B*, A, C]. If several are flagged, later ones land first: [A*, B*] becomes [B*,
     * A*].
     */
    private fun sortDefaultFirst() {
        val sortedList = ArrayList<Direcciones>()
        addressList.forEachIndexed { _, address ->
            if(address.direccion?.recepcionProductos == true) sortedList.add(0, address) else sortedList.add(address)
        }
        addressList = sortedList
    }

    inner class AddDeliveryAddressViewHolder(private val binding: ItemAddDeliveryAddressBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            binding.rootLayout.setOnClickListener {
                // Position is the address count, so 0 to 9 addresses allow a new one, and 10 or
                // more show the limit alert instead.
                if(position <= 9) {
                    Navigation.findNavController(itemView)
                        .navigate(R.id.action_id_nav_graph_delivery_addresses_fragment_to_id_nav_graph_new_delivery_address_fragment)
                } else {
                    showAlert(activity) {
                        setTitle("Elimina una dirección")
                        setMessage("Tienes un límite de 10 direcciones, para agregar una nueva elimina una de tus direcciones")

                        this.positiveButton("ACEPTAR"){
                            it.dismiss()
                        }
                    }
                }
            }
        }
    }

}
