/*
 * Shows a RecyclerView list that mixes plain title rows with selectable installment rows. Title
 * rows are bare text views built in code, while installment rows inflate a data-binding layout.
 * Checking a row's radio button marks that item checked, clears checked on every other installment
 * in the shared array, and redraws the whole list so the checked row gets the larger amount style.
 * A separate click callback, set through setOnItemClickListener, reports the tapped item to the
 * caller.
 */
package ObmeVia.installments

import ObmeVia.binding.InstallmentPaymentBinding
import ObmeVia.installments2.EKTInfoInstallmentPayment as InstallmentPaymentInfo
import ObmeVia.installments2.InstallmentPaymentItem
import ObmeVia.installments2.EKTTitleInstallmentPayment as InstallmentTitle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.elektra.util.extensions.dpToPx
import mx.com.dradatro.bazdigitalmovil.R

class InstallmentPaymentAdapter(array: ArrayList<InstallmentPaymentItem>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes; getItemViewType and onCreateViewHolder must agree on these values.
     */
    private val titleViewType = 0
    val array: ArrayList<InstallmentPaymentItem> = array
    private val infoViewType = 1
    /**
     * Holds only the binding of the most recently inflated installment row; each new row replaces
     * it.
     */
    lateinit var binding: InstallmentPaymentBinding

    /**
     * Must be set through setOnItemClickListener before any radio button is clicked, because
     * reading an unset lateinit property throws.
     */
    private lateinit var onClickItem: (InstallmentPaymentInfo) -> Unit

    fun setOnItemClickListener(block: (InstallmentPaymentInfo) -> Unit) {
        onClickItem = block
    }

    override fun getItemCount() = array.size

    /**
     * Any item that is neither a title nor an installment info throws, so the array may hold only
     * these two subtypes.
     */
    override fun getItemViewType(position: Int): Int =
        when(array[position]) {
            is InstallmentTitle -> titleViewType
            is InstallmentPaymentInfo -> infoViewType
            else -> throw IllegalStateException("viewType view type not supported")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.apply {
            layoutParams?.let {
                (it as? RecyclerView.LayoutParams)?.let { layoutParams ->
                    with(layoutParams) {
                        // Side margins are 16dp, and vertical gaps are 8dp per side, so adjacent
                        // rows sit 16dp apart. In a list of three, row 0 gets top 16 and bottom 8,
                        // and row 2 gets top 8 and bottom 16. With a single item, position 0
                        // matches first, so its bottom margin stays 8.
                        when(position) {
                            0 -> setMargins(
                                16.dpToPx, 16.dpToPx,
                                16.dpToPx, 8.dpToPx
                            )
                            itemCount - 1 -> {
                                setMargins(
                                    16.dpToPx, 8.dpToPx,
                                    16.dpToPx, 16.dpToPx
                                )
                            }
                            else -> {
                                setMargins(
                                    16.dpToPx, 8.dpToPx,
                                    16.dpToPx, 8.dpToPx
                                )
                            }
                        }
                    }
                }
            }
        }
        val item = array[position]
        // The casts rely on getItemViewType having chosen this holder's type from the same item.
        when(holder) {
            is TitleViewHolder -> holder.bindTitle(item as InstallmentTitle)
            is InfoViewHolder -> holder.bindInfo(item as InstallmentPaymentInfo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            titleViewType -> TitleViewHolder(
                AppCompatTextView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                        TextViewCompat.setTextAppearance(this, R.style.TxtLightCurrentPrice3)
                    }
                )
            infoViewType -> {
                // Passing false for attach lets the RecyclerView add the row itself.
                binding = InstallmentPaymentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                InfoViewHolder(binding)
            }
            else -> throw IllegalStateException("$viewType view type not supported")
        }
    }

    inner class InfoViewHolder(private val binding: InstallmentPaymentBinding):
        RecyclerView.ViewHolder(binding.root) {
        fun bindInfo(installmentPayment: InstallmentPaymentInfo) {
            // Only a change to checked acts: it clears checked on every other installment in the
            // array and redraws every row, so unchecking needs no handling here.
            binding.radioButton.setOnCheckedChangeListener{ _, isChecked ->
                if (isChecked) {
                    installmentPayment.checked = true
                    array.forEach {
                        if (it is InstallmentPaymentInfo && it != installmentPayment) {
                            it.checked = false
                        }
                    }
                    notifyDataSetChanged()
                }
            }
            binding.radioButton.setOnClickListener {
                if (installmentPayment is InstallmentPaymentInfo && onClickItem != null) {
                    onClickItem?.let { thisListener ->
                        thisListener(installmentPayment)
                    }
                }
            }
            binding.installment = installmentPayment
            // Both branches set a style because holders are reused: checked rows get
            // TxtLightTitlePrimaryL, and all others revert to TxtLightTitlePrimary.
            if (installmentPayment.checked) TextViewCompat.setTextAppearance(
                binding.amountText,
                R.style.TxtLightTitlePrimaryL
            ) else TextViewCompat.setTextAppearance(
                binding.amountText,
                R.style.TxtLightTitlePrimary
            )
        }
    }

    /**
     * Nested rather than inner, since title rows need no adapter state.
     */
    class TitleViewHolder(private val textView: TextView):
        RecyclerView.ViewHolder(textView) {
        fun bindTitle(title: InstallmentTitle) {
            textView.text = title.title
        }
    }
}
