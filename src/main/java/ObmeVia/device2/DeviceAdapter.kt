/*
 * Shows a list of NearbyDevice entries as item_more rows in a RecyclerView. For each row, the name
 * and last name go through the decryptData callback. Each is cut to its first word and shown with
 * only its first letter uppercase, next to initials and a tinted icon. The constructor's sp text
 * size applies to every row. The typeface applies too when one is given. Tapping a row hands that
 * row's device to onClick.
 */
package ObmeVia.device2

import ObmeVia.util.ColorProvider
import ObmeVia.databinding.ItemMoreBinding as ItemSummaryBinding
import com.dradatro.basaair.R
import com.dradatro.basaair.basamodels.NearbyDevice

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Locale

class DeviceAdapter(
    var devices: ArrayList<NearbyDevice>,
    private val onClick: (NearbyDevice) -> Unit,
    private val decryptData: (String?) -> String,
    private val typeface: Typeface?,
    private val textSize: Float
) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    /**
     * Looks up the row's views once per holder, so each later bind reuses the same binding.
     */
    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemSummaryBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_more, parent, false)
        return DeviceViewHolder(view)
    }

    @SuppressLint("")
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val binding = holder.binding
        val device = devices[position]

        // Only the first space-separated word of the decoded name is kept, so "maria jose" becomes
        // "maria".
        val decryptedName = this.decryptData(device.name)
        var name = ""
        if (decryptedName.split(*charArrayOf()).isNotEmpty()) {
            name += decryptedName.split(' ')[0]
        }
        // The last name is split on any whitespace, not only spaces, before its first word is
        // taken.
        val decryptedLastName = this.decryptData(device.lastName)
        var lastName = ""
        if (decryptedLastName.split(*charArrayOf()).isNotEmpty()) {
            lastName = decryptedLastName.split(*charArrayOf())[0]
        }

        try {
            // The first letter is made uppercase and the rest lowercase, so "MARIA" shows as
            // "Maria". An empty value throws on [0], and the catch then shows both values
            // unformatted.
            binding.tvName.text = name[0].uppercaseChar() + name.substring(1)
                .lowercase(Locale.ROOT)
            binding.tvLastName.text = lastName[0].uppercaseChar() + lastName.substring(1)
                .lowercase(Locale.ROOT)
        } catch (error: Exception) {
            binding.tvName.text = name
            binding.tvLastName.text = lastName
        }

        binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize)
        binding.tvLastName.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize)

        // Initials
        binding.tvInitials.text = getInitials(device.name!!, device.lastName!!)
        // The device's own color is used when it is non-null and parseable. Otherwise the icon is
        // tinted with the color ColorProvider gives for this device.
        try {
            binding.iconView.setColorFilter(Color.parseColor(device.color!!))
        } catch (e: Exception) {
            binding.iconView.setColorFilter(Color.parseColor(ColorProvider.instance.deviceColor(device)))
        }
        binding.tvInitials.visibility = View.VISIBLE
        
        // With no typeface, the rows keep the font from the layout.
        if (this.typeface != null) {
            binding.tvName.typeface = this.typeface
            binding.tvLastName.typeface = this.typeface
            binding.tvInitials.typeface = this.typeface
        }

        // The listener captures the device bound at this moment, so a tap reports the row's
        // current item.
        binding.container.setOnClickListener { this.onClick(device) }
    }

    override fun getItemCount(): Int = this.devices.size

    /** The rows form a vertical list when the list view has no layout manager of its own. */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(recyclerView.context)
        }
    }

    /** Replaces the listed devices; the caller then notifies the change. */
    fun setItems(items: ArrayList<NearbyDevice>) {
        this.devices = items
    }

    // Both initials are required; otherwise nothing is shown
    private fun getInitials(firstName: String, lastName: String): String {
        // decryptData runs again on the raw fields. For example, decoded values "ana" and "lopez"
        // give "AL".
        if (this.decryptData(firstName).isNotEmpty()) {
            val temp = "" + this.decryptData(firstName)[0].uppercaseChar()
            if (this.decryptData(lastName).isNotEmpty()) {
                return temp + this.decryptData(lastName)[0].uppercaseChar()
            }
        }
        return ""
    }
}
