/*
 * Shows emitters as cards in a RecyclerView, each card's icon chosen from the emitter id.
 * onCreateViewHolder inflates item_top_service, and onBindViewHolder hands the emitter to the
 * holder's bindEmitter, then sets the card background. Clicks reach an OnEmitterClickListener
 * after a delay. Two dark-mode signals are in play: the darkMode flag set through setDarkMode
 * decides which views are shown, while isDarkMode(this) decides whether the light or dark drawable
 * variant is used.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.isDarkMode
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter
import mx.com.dradatro.bazdigitalmovil.R

class TopsAdapter(private val context: Context,
                  emitters: ArrayList<Emitter>) : RecyclerView.Adapter<TopsAdapter.ViewHolderTopService>() {

    /**
     * This is the same list object the caller passed, not a copy, so adapter positions index
     * straight into it.
     */
    private val emitters: ArrayList<Emitter>
    /**
     * While this is null, onClick does nothing.
     */
    private var listener: OnEmitterClickListener? = null
    /**
     * Read at bind time, so a change affects only items bound afterwards.
     */
    private var darkMode = false
    fun setDarkMode(darkMode: Boolean) {
        this.darkMode = darkMode
    }

    fun getDarkMode(): Boolean {
        return darkMode
    }

    inner class ViewHolderTopService(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        /**
         * Replaced on every bind, since holders are recycled across positions.
         */
        private var topService: Emitter? = null
        private val view: View
        fun bindEmitter(topEmitter: Emitter) {
            topService = topEmitter
            // With the flag on, ll_card_top is hidden and iv_cards shows the icon instead. With it
            // off, the icon goes on iv_top_service, and visibility is left as the layout or an
            // earlier bind set it.
            if (darkMode) {
                val llDarkMode = view.findViewById<LinearLayout>(ViewIds.ll_card_top)
                llDarkMode.visibility = View.GONE
                val iconDarkMode = view.findViewById<ImageView>(ViewIds.iv_cards)
                iconDarkMode.visibility = View.VISIBLE
                val serviceDarkIcon = view.findViewById<ImageView>(ViewIds.iv_cards)
                serviceDarkIcon.setBackgroundResource(getEmitterIcon(topEmitter.emisorId))
            } else {
                val serviceIcon = view.findViewById<ImageView>(ViewIds.iv_top_service)
                serviceIcon.setBackgroundResource(getEmitterIcon(topEmitter.emisorId))
            }
        }

        /**
         * The click is delivered later through Utils.runDelayed, so the listener and bound
         * emitter are read when it runs. Bind must have happened first, or topService!! throws.
         */
        override fun onClick(view: View?) {
            if (listener != null) {
                Utils.runDelayed(context) {
                    listener!!.onEmitterClick(
                        view!!,
                        adapterPosition,
                        topService!!.emisorId,
                        topService!!.nombreCorto,
                        null,
                        topService
                    )
                }
            }
        }

        /**
         * Returns the drawable for each listed emitter id, taking the dark variant when
         * isDarkMode(this) holds. An unlisted id such as 99999 falls to the else branch and gets
         * the default logo, in its white version when dark.
         */
        fun getEmitterIcon(emisorId: Int): Int {
            return when (emisorId) {
                54 -> if (isDarkMode(this)) R.drawable.ic_cfe_white else R.drawable.ic_cfe
                159 -> if (isDarkMode(this)) R.drawable.ic_cablemas_white else R.drawable.ic_cablemas
                13697 -> if (isDarkMode(this)) R.drawable.ic_amazon_card_dm else R.drawable.ic_amazon_card
                13703 -> if (isDarkMode(this)) R.drawable.ic_spotify_card_dm else R.drawable.ic_spotify_card
                13724 -> if (isDarkMode(this)) R.drawable.ic_netflix_card_dm else R.drawable.ic_netflix_card
                13702 -> if (isDarkMode(this)) R.drawable.ic_playstationplus_card_dm else R.drawable.ic_playstationplus_card
                13652 -> if (isDarkMode(this)) R.drawable.ic_nintendoonline_card_dm else R.drawable.ic_nintendoonline_card
                13726 -> if (isDarkMode(this)) R.drawable.ic_uber_card_dm else R.drawable.ic_uber_card

                134 -> if (isDarkMode(this)) R.drawable.ic_elektra_white else R.drawable.ic_elektra
                216 -> if (isDarkMode(this)) R.drawable.ic_totalplay_white else R.drawable.ic_totalplay
                305 -> if (isDarkMode(this)) R.drawable.ic_izzi_white else R.drawable.ic_izzi
                367 -> if (isDarkMode(this)) R.drawable.ic_att_white else R.drawable.ic_att
                477 -> if (isDarkMode(this)) R.drawable.ic_telmex_linea_white else R.drawable.ic_telmex_linea
                1000 -> if (isDarkMode(this)) R.drawable.ic_deposito_azteca_white else R.drawable.ic_deposito_azteca
                4 -> if (isDarkMode(this)) R.drawable.ic_sky_white else R.drawable.ic_sky
                105 -> if (isDarkMode(this)) R.drawable.ic_lbel_white else R.drawable.ic_lbel
                366 -> if (isDarkMode(this)) R.drawable.ic_startv_dark else R.drawable.ic_startv
                243 -> if (isDarkMode(this)) R.drawable.ic_natura_white else R.drawable.ic_natura
                13657 -> if (isDarkMode(this)) R.drawable.ic_xboxgold_card_dm else R.drawable.ic_xboxgold_card
                13705 -> if (isDarkMode(this)) R.drawable.ic_xboxultimate_card_dm else R.drawable.ic_xboxultimate_card
                13680 -> if (isDarkMode(this)) R.drawable.ic_blim_card_dm else R.drawable.ic_blim_card
                177 -> if (isDarkMode(this)) R.drawable.ic_infonavit_dark else R.drawable.ic_infonavit
                8 -> if (isDarkMode(this)) R.drawable.ic_movistar_white else R.drawable.ic_movistar
                38 -> if (isDarkMode(this)) R.drawable.ic_italika_white else R.drawable.ic_italika
                13701 -> if (isDarkMode(this)) R.drawable.ic_playstationstore_card_dm else R.drawable.ic_playstationstore_card
                13700 -> if (isDarkMode(this)) R.drawable.ic_nintendoeshop_card_dm else R.drawable.ic_nintendoeshop_card
                else -> if (isDarkMode(this)) R.drawable.ic_logo_baz_white else R.drawable.ic_logo_baz
            }
        }

        /**
         * Keeps the item view so that bindEmitter can look up its children; findViewById runs
         * again on every bind.
         */
        init {
            view = v
        }
    }

    override fun getItemCount(): Int {
        return emitters.size
    }

    /**
     * Positions outside 0 until getItemCount throw IndexOutOfBoundsException.
     */
    fun getEmitter(position: Int): Emitter {
        return emitters[position]
    }

    fun getListener(): OnEmitterClickListener? {
        return listener
    }

    /**
     * Inflating with attachToRoot false lets RecyclerView attach the view itself while the
     * parent's layout params still apply.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderTopService {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_top_service, parent, false)
        return ViewHolderTopService(view)
    }

    /**
     * The background depends on isDarkMode, not the darkMode flag, and is set after bindEmitter
     * even when the flag has hidden ll_card_top.
     */
    override fun onBindViewHolder(holder: ViewHolderTopService, position: Int) {
        holder.bindEmitter(emitters[position])
        val llCardTop = holder.itemView.findViewById<LinearLayout>(ViewIds.ll_card_top)
        llCardTop.setBackgroundResource(if (isDarkMode(this)) R.drawable.background_top_services_dark else R.drawable.background_top_services_az)
    }

    /**
     * This adapter's onClick passes null for emisores and the bound emitter as emitter.
     */
    interface OnEmitterClickListener {
        fun onEmitterClick(view: View,
                           position: Int,
                           emisorId: Int,
                           nameEmitter: String,
                           emisores: ArrayList<Emitter>?,
                           emitter: Emitter?)
    }

    /**
     * Runs after the property initializers, so emitters holds the constructor list before any
     * adapter method is called.
     */
    init {
        this.emitters = emitters
    }
}
