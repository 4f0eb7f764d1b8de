/*
 * Binds a mixed list of ItemDeseo entries into a RecyclerView, where each item's prioridad picks
 * either a header row showing fechaRegistro or a dream row. For a dream row, binding decrypts the
 * amounts through parseAmount, computes a capped progress percent and a color level, writes those
 * derived values back onto the item, tints the progress bar and starts a DreamProgressAnimator
 * thread that steps the bar up on the main thread. Each DreamItemViewHolder keeps its running
 * thread and handler, so a later bind of the same holder interrupts the old animation and drops
 * its pending updates before starting a new one.
 */
package ObmeVia.dreams

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ObmeVia.crypto.EncryptWS
import ObmeVia.util.DimensionUtils
import ObmeVia.format2.StringFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.ItemDeseo
import mx.com.dradatro.bazdigitalmovil.R

class DreamListAdapter(
    private var items: ArrayList<ItemDeseo>,
    private val context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are compared with getItemViewType: prioridad 0 selects the header layout and 1 the
     * dream layout.
     */
    private var headerViewType = 0
    private val dreamViewType = 1

    fun getItem(position: Int): ItemDeseo {
        return items[position]
    }

    fun getItems(): ArrayList<ItemDeseo> {
        return items
    }

    override fun getItemCount() = items.size

    /**
     * The item's prioridad is returned unchanged as the view type, so any other value is inflated
     * as a header by the else branch below and then matched by neither branch of onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].prioridad
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            headerViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_dream_list_header, parent, false)
                DreamHeaderViewHolder(view)
            }
            dreamViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_dream_list, parent, false)
                DreamItemViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_item_dream_list_header, parent, false)
                DreamHeaderViewHolder(view)
            }
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            headerViewType -> {
                val deseo = getItem(position)
                with(holder as DreamHeaderViewHolder) {
                    // Visibility is set in both cases because a recycled header view keeps
                    // whatever state it had from its previous item.
                    if (deseo.fechaRegistro.isNullOrEmpty()) {
                        titleView.visibility = View.GONE
                    } else {
                        titleView.visibility = View.VISIBLE
                        titleView.text = "${deseo.fechaRegistro}"
                    }
                }
            }
            dreamViewType -> {
                with(holder as DreamItemViewHolder) {
                    val deseo = getItem(position)

                    // The percent is computed once, stored on the item as estado, and used both
                    // for the label and as the animation target.
                    var estadProogreso = computeProgress(deseo)
                    deseo.estado = estadProogreso
                    titleView.text = deseo.detalle?.nombreDeseo
                    // montoPendiente receives the decrypted goal total (montoTotal), which the
                    // Meta label then shows.
                    deseo.montoPendiente = parseAmount(deseo.detalle?.montoTotal)
                    mountDescView.text = "Meta:" + StringFormatter.formatUsdCurrency(deseo.montoPendiente)
                    // Both detalle and saldoActual must be non-null here or binding throws; the
                    // balance comes encrypted, as the goal does.
                    amountView.text = Utils.formatAmount(parseAmount(deseo.detalle!!.saldoActual!!))
                    progressTextView.text = "Progreso de tu alcancía " + estadProogreso + "%"
                    imageView.setImageResource(R.drawable.ic_dream_moneybox)
                    var barProgressColor = R.color.sds_color_primary
                    // This is the animator's starting value, so every bind counts the bar up again
                    // from 1.
                    var i = 0

                    // Stops an animation still running for this recycled holder and drops its
                    // queued progress posts; otherwise two threads would keep setting the same
                    // bar.
                    animationThread?.interrupt()
                    animationHandler?.removeCallbacksAndMessages(null)
                    // The handler is created while binding on the main thread, so the worker
                    // thread's posts run on the UI thread, where the ProgressBar may be changed.
                    val handler = Handler()

                    // A level outside 1..3 would keep the default primary color, but
                    // computeColorLevel only returns 1, 2 or 3.
                    when(  computeColorLevel(deseo)){
                        1->{
                            barProgressColor = R.color.sds_color_primary
                        }
                        2-> {
                            barProgressColor =  R.color.sds_color_secondary3
                        }
                        3-> {
                            barProgressColor =  R.color.sds_color_system_error1_dark
                        }

                    }

                    // progressTintList needs API 21, so older devices tint the progress drawable
                    // with a color filter instead.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        progressBar.progressTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                barProgressColor
                            )
                        )
                    } else {
                        progressBar.progressDrawable.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                barProgressColor
                            ), PorterDuff.Mode.SRC_ATOP
                        )
                    }

                    deseo.plazo = barProgressColor

                    // The animator posts one step every 20 ms, so a 25% bar fills in about half a
                    // second.
                    val thread = Thread(DreamProgressAnimator( i, estadProogreso, handler,this))
                    animationThread = thread
                    animationHandler = handler
                    thread.start()
                }
            }
        }
    }

    /**
     * Besides its views, the holder keeps its current animation thread and handler so that the
     * next bind of this holder can stop them.
     */
    class DreamItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.tv_title_list_dream)
        val mountDescView = itemView.findViewById<TextView>(R.id.tv_desc_mount_list_dream)
        val amountView = itemView.findViewById<TextView>(R.id.edt_monto_ahorrado)
        val progressTextView = itemView.findViewById<TextView>(R.id.tv_desc_progress_list_dream)
        val imageView = itemView.findViewById<ImageView>(R.id.iv_image_list_dream)
        val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar_list_dream)
        var animationThread: Thread? = null
        var animationHandler: Handler? = null
    }

    // The decrypted amount holds 15 integer digits followed by 2 decimal digits
    private fun parseAmount(amount: String?): Double {
        // The decrypted text is sliced at fixed offsets, so a result shorter than 17 characters
        // throws; for example, "00000000012345050" splits into 000000000123450 and 50, returning
        // 123450.5.
        val enterAmount = EncryptWS.decryptSafeUrl(amount).substring(0, 15)
        val decimalAmount = EncryptWS.decryptSafeUrl(amount).substring(15, 17)
        // With decimals 00 only the integer slice is parsed, which gives the same value the joined
        // form would.
        return if (decimalAmount == "00") enterAmount.toDouble()
        else "$enterAmount.$decimalAmount".toDouble()
    }

    private class DreamHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.tv_title_type_dream)
    }

    private fun computeProgress(deseo: ItemDeseo): Int {
        var monto = parseAmount(deseo.detalle?.montoTotal)
        var acumulado = parseAmount(deseo.detalle?.saldoActual)
        // For example, saldoActual 250 and montoTotal 1000 give 25.0 and then 25; a balance above
        // the goal is capped at 100.
        val progress = (acumulado * 100) / monto
        return DimensionUtils.round(if (progress > 100) 100.0 else progress).toInt()
    }

    // Maps the remaining percentage to a bar color level (1 to 3)
    private fun  computeColorLevel(deseo: ItemDeseo): Int {
        // Parsing here also stores the balance on the item as montoAcumulado and the montoAbono
        // amount as montoDisponible.
        var acumulado = parseAmount(deseo.detalle?.saldoActual).apply { deseo.montoAcumulado = this  }
        var disponible = parseAmount(deseo.detalle?.montoAbono).apply { deseo.montoDisponible = this }
        // This is the percent still missing against montoAbono times abonosAlias, truncated to
        // Int; balance 850 with montoAbono 100 and abonosAlias 10 gives 15 (level 2), 900 gives 10
        // (level 1), 500 gives 50 (level 3), and a balance above the product goes negative and
        // falls to 1.
        val decreaseAmount = (100 - ((acumulado * 100)/(disponible*deseo.detalle?.abonosAlias!!.toDouble()))).toInt()
        val isCriticBar = decreaseAmount in 0..10
        val isIdealBar = decreaseAmount in 11..20
        return   if (isCriticBar) {
             1
        }else
            if (isIdealBar) {
                2
            }else
                if (21<=decreaseAmount&&100>=decreaseAmount) {

                    3
                }else  1

    }


}
