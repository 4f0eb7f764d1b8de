/*
 * Shows a receipt screen for a completed payment, filling the layout's labels from fragment
 * arguments (amount, folios, operation code, origin account and a liquidation flag) and switching
 * icons and colors on BadApplication.themePosition. bindTicketContent runs on every onResume and
 * does all the binding. Every view lookup goes through findCachedView, whose id-to-view map is
 * emptied in onDestroyView. The close and continue buttons end the host activity with RESULT_OK.
 * Tapping the share row switches the text to fixed capture colors, draws the header and body into
 * one bitmap, restores the theme colors, writes the image to the app's external pictures folder
 * and offers it through a FileProvider URI in a chooser.
 */
package ObmeVia.reformulation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Environment
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter as GenericMethod
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.format2.StringFormatter

class RemittanceTicketFragment : Fragment() {

    /*  State  */
    private var originAccount: AccountProduct? = null

    /*  Lifecycle  */

    override fun onCreateView(
        inflater  : LayoutInflater,
        container : ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_ticket_send_remesas, container, false)

    /**
     * Binding runs here rather than in onCreateView, so it repeats each time the fragment resumes;
     * texts and listeners are simply set again, and setOnClickListener replaces any earlier
     * listener.
     */
    override fun onResume(): Unit {
        super.onResume()
        bindTicketContent()
    }

    /*  Data Binding  */

    @SuppressLint("SetTextI18n")
    fun bindTicketContent(): Unit {
        Utils.setStatusBarColor(activity!!, R.color.medium_green, 0)
        // ORIGIN_ACCOUNT_SELECT is a required argument: originAccount is dereferenced with !! when
        // the origin account row is filled, so a missing or null parcelable ends binding with an
        // exception.
        originAccount = arguments!!.getParcelable<AccountProduct>("ORIGIN_ACCOUNT_SELECT")

        (findCachedView(ViewIds.tv_title) as TextView).text = "Pago realizado"

        (findCachedView(ViewIds.tv_v_date) as TextView).text =
            formatSpanishDate(GenericMethod.transformDate("Hoy", SimpleDateFormat("dd-MM-yyyy, HH:mm:ss", Locale.US)).date)

        (findCachedView(ViewIds.tv_date) as TextView).text =
            formatSpanishDate(GenericMethod.transformDate("Hoy", SimpleDateFormat("dd-MM-yyyy, HH:mm:ss", Locale.US)).date)

        (findCachedView(ViewIds.btn_close) as ImageButton).apply {
            /**closeTicket **/
            setOnClickListener {
                // The close button gets this listener again near the end of binding with the same
                // result-and-finish behaviour; the later call replaces this one.
                activity!!.setResult(Activity.RESULT_OK)
                activity!!.finish()
           }
        }
        (findCachedView(ViewIds.btn_share) as ImageButton).visibility = View.GONE

        //amount
        (findCachedView(ViewIds.tv_amount) as TextViewDecimalFormat).apply {
            // Bundle.getDouble returns 0.0 when AMOUNT is absent, and the text is Kotlin's Double
            // string form, so 1500 arrives as "1500.0" before TextViewDecimalFormat sees it.
            this.text = "${arguments!!.getDouble("AMOUNT")}"
        }

        // Estatus de transaccion


            (findCachedView(ViewIds.img_status) as ImageView).setImageResource(
                when(BadApplication.themePosition){
                    // Icons, the second code field and the text colors all switch on themePosition:
                    // 0 uses one set and any other value uses the other.
                    0 -> R.drawable.ic_success_receive_card
                    else -> R.drawable.ic_success_black
                })

            (findCachedView(ViewIds.txtv_name_benef_send_rem) as TextView).apply {
                // The FOLIO_SALE value goes into the row whose id names a beneficiary; this row is
                // hidden later when LIQUIDATE is true.
                this.text = arguments!!.getString("FOLIO_SALE")
            }

            (findCachedView(ViewIds.txtv_agent_benf_send_rem) as TextView).apply {
                // The cast requires the parent to be a LinearLayout. The margin values are raw
                // pixels, not dp, so the gap is 20 px on any screen density.
                val param = this.layoutParams as LinearLayout.LayoutParams
                param.setMargins(0,20,0,0)

                this.text = "Por Presta Prenda"

                // Assigning layoutParams back is what makes the view request a new layout with the
                // changed margin.
                this.layoutParams = param
            }

            (findCachedView(ViewIds.txtv_charge_send_rem) as TextView).apply {
                val param = this.layoutParams as LinearLayout.LayoutParams
                param.setMargins(0,0,0,20)

                this.text = "Código de operación"

                this.layoutParams = param
            }

            (findCachedView(ViewIds.btn_info_help_mtcn) as ImageView).visibility = View.GONE
            (findCachedView(ViewIds.btn_sec_continue) as TextView).visibility = View.GONE

        (findCachedView(ViewIds.btn_continue) as Button).apply {
            text = "LISTO"
        }

        (findCachedView(ViewIds.str_title_ticket_rem) as TextView).apply {
            text = "Cuenta Origen"
        }
        (findCachedView(ViewIds.txtv_subtitle_2_info_ticket) as TextView).apply {
            // A missing FOLIO argument gives null, which the string template prints literally as
            // "Folio: null".
            text = "Folio: ${arguments!!.getString("FOLIO")}"
        }

        (findCachedView(ViewIds.txtv_subtitle_3_info_ticket) as TextView).apply {
            this.text = ""
        }

        (findCachedView(ViewIds.txtv_subtitle_1_info_ticket) as TextView).apply {
            // The row shows the account description, a space and whatever
            // StringFormatter.maskAccountLast4 returns for the account number.
            this.text = "${originAccount!!.description} ${StringFormatter.maskAccountLast4(originAccount!!.accountNumber)}"
            (findCachedView(ViewIds.txtv_subtitle_3_info_ticket) as TextView).apply {
                // The third subtitle was set to empty text above, so making it visible only
                // reserves its line in the layout.
                this.visibility = View.VISIBLE
            }

        }
        (findCachedView(ViewIds.txtv_mtnc_2) as TextView).apply {
            // Theme 0 shows the code only in txtv_mtnc; any other theme also shows the second code
            // field. applyTicketTextColors(true) repeats this same rule after each capture.
            if (BadApplication.themePosition == 0) {
                this.visibility = View.GONE
            }else
                this.visibility = View.VISIBLE
        }

        (findCachedView(ViewIds.txtv_mtnc) as TextView).apply {
            // Both code fields receive the same CODE argument, so whichever one the theme leaves
            // visible shows the same value.
            this.text = arguments!!.getString("CODE")
        }

        (findCachedView(ViewIds.txtv_mtnc_2) as TextView).apply {
            this.text = arguments!!.getString("CODE")
        }

        // liquidation hides the sale title and folio rows
        if( arguments!!.getBoolean("LIQUIDATE", false)){
            (findCachedView(ViewIds.txtv_subtitle_1_ticket_send_money) as TextView).visibility = View.GONE
            (findCachedView(ViewIds.txtv_name_benef_send_rem) as TextView).visibility = View.GONE
        }

        (findCachedView(ViewIds.txtv_subtitle_1_ticket_send_money) as TextView).apply {
            // The text is still set when LIQUIDATE hid this row, so it stays invisible with the
            // string in place.
            this.text = getString(R.string.presta_prenda_jewelry_sale)
        }
        (findCachedView(ViewIds.txtv_country_benf_send_rem) as TextView).apply {
            // INVISIBLE, unlike GONE, keeps the row's space in the layout.
            this.visibility = View.INVISIBLE
        }
        // This runs after all texts are set and overrides the colors of six labels. The name,
        // agent and country rows keep their layout colors until the first capture.
        applyBrandTextColors()
        // Share button
        ( findCachedView(ViewIds.layout_share) as LinearLayout).setOnClickListener {
            // The header is passed first and drawn at the top of the image; the body is passed
            // second and drawn below it.
            val sharedLayout = findCachedView(ViewIds.header_finale_ticket) as ConstraintLayout
            val sharedScroll = findCachedView(ViewIds.body_ticket_rem) as LinearLayout
            saveBitmapAndShare(buildTicketBitmap(sharedLayout, sharedScroll))
        }

        (findCachedView(ViewIds.btn_continue) as Button).apply {
            setOnClickListener {
                activity!!.setResult(Activity.RESULT_OK)
                activity!!.finish()
            }
        }

        (findCachedView(ViewIds.btn_close) as ImageButton).apply {
            setOnClickListener {
                activity!!.setResult(Activity.RESULT_OK)
                activity!!.finish()
            }
        }

    }

    /*  Helpers  */
    private fun formatSpanishDate(raw: String): String {
        val parts   = raw.split(" ")
        val parts1 = parts[0].split("-")
        // Only a first token with exactly three dash-separated fields is rewritten; anything else
        // is returned unchanged. The rewrite path expects a space in raw so that parts[1] exists.
        if (parts1.size == 3) {
            // A month outside "01" to "12" yields an empty string, and the result is then just a
            // space followed by the time part.
            val month = when (parts1[1]) {
                "01" -> "${parts1[0]} Ene ${parts1[2]}"
                "02" -> "${parts1[0]} Feb ${parts1[2]}"
                "03" -> "${parts1[0]} Mar ${parts1[2]}"
                "04" -> "${parts1[0]} Abr ${parts1[2]}"
                "05" -> "${parts1[0]} May ${parts1[2]}"
                "06" -> "${parts1[0]} Jun ${parts1[2]}"
                "07" -> "${parts1[0]} Jul ${parts1[2]}"
                "08" -> "${parts1[0]} Ago ${parts1[2]}"
                "09" -> "${parts1[0]} Sep ${parts1[2]}"
                "10" -> "${parts1[0]} Oct ${parts1[2]}"
                "11" -> "${parts1[0]} Nov ${parts1[2]}"
                "12" -> "${parts1[0]} Dic ${parts1[2]}"
                else -> ""
            }
            return "$month ${ parts[1] }"
        } else {
            return raw
        }
    }

    /**
     * When isPdf is true, the colors and the visibility of the second code field follow
     * themePosition. When it is false, fixed grey and black colors are used and that field is
     * hidden, which is the look used in the captured image.
     */
    private fun applyTicketTextColors(isPdf: Boolean): Unit { if (isPdf) {
        (findCachedView(ViewIds.txtv_mtnc_2) as TextView).apply {
            // This branch is the one that runs after a capture, putting theme-based colors back.
            // For theme 0 it uses charcoal_grey and color_black, not the sds_color_text2 that
            // applyBrandTextColors set during binding.
            if (BadApplication.themePosition == 0) {
                this.visibility = View.GONE
            }else
                this.visibility = View.VISIBLE
        }

        (findCachedView(ViewIds.txtv_subtitle_1_ticket_send_money) as TextView).apply {
            //presta prenda
            setTextColor(ContextCompat.getColor(context!!,
                when(BadApplication.themePosition){
                    // Each label in this branch picks its color the same way: theme 0 gets a grey
                    // or black resource, and any other theme gets sds_color_background3.
                    0 -> R.color.charcoal_grey
                    else -> R.color.sds_color_background3
                }
            ))
        }

        (findCachedView(ViewIds.txtv_name_benef_send_rem) as TextView).apply {
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,
                when(BadApplication.themePosition){
                    0 -> R.color.color_black
                    else -> R.color.sds_color_background3
                }
            ))
        }

        (findCachedView(ViewIds.txtv_country_benf_send_rem) as TextView).apply {
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,
                when(BadApplication.themePosition){
                    0 -> R.color.color_black
                    else -> R.color.sds_color_background3
                }
            ))
        }

        (findCachedView(ViewIds.txtv_charge_send_rem) as TextView).apply {
            // code operation
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,
                when(BadApplication.themePosition){
                    0 -> R.color.color_black
                    else -> R.color.sds_color_background3
                }
            ))
        }

        (findCachedView(ViewIds.txtv_agent_benf_send_rem) as TextView).apply {
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,
                when(BadApplication.themePosition){
                    0 -> R.color.color_black
                    else -> R.color.sds_color_background3
                }
            ))
        }

        (findCachedView(ViewIds.txtv_subtitle_1_info_ticket) as TextView).apply {
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,
                when(BadApplication.themePosition){
                    0 -> R.color.charcoal_grey
                    else -> R.color.sds_color_background3
                }
            ))
        }

        (findCachedView(ViewIds.txtv_subtitle_2_info_ticket) as TextView).apply {
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,
                when(BadApplication.themePosition){
                    0 -> R.color.charcoal_grey
                    else -> R.color.sds_color_background3
                }
            ))
        }

        (findCachedView(ViewIds.txtv_subtitle_3_info_ticket) as TextView).apply {
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,
                when(BadApplication.themePosition){
                    0 -> R.color.charcoal_grey
                    else -> R.color.sds_color_background3
                }
            ))
        }

        (findCachedView(ViewIds.str_title_ticket_rem) as TextView).apply {
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,
                when(BadApplication.themePosition){
                    0 -> R.color.charcoal_grey
                    else -> R.color.sds_color_background3
                }
            ))
        }

    } else {
        (findCachedView(ViewIds.txtv_mtnc_2) as TextView).visibility = View.GONE

        (findCachedView(ViewIds.txtv_subtitle_1_ticket_send_money) as TextView).apply {
            // These fixed colors do not depend on the theme, so the captured image looks the same
            // whatever themePosition holds.
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,R.color.charcoal_grey))
        }

        (findCachedView(ViewIds.txtv_name_benef_send_rem) as TextView).apply {
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,R.color.color_black))
        }

        (findCachedView(ViewIds.txtv_country_benf_send_rem) as TextView).apply {
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,R.color.color_black))
        }

        (findCachedView(ViewIds.txtv_charge_send_rem) as TextView).apply {
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,R.color.color_black))
        }
        (findCachedView(ViewIds.txtv_agent_benf_send_rem) as TextView).apply {
           setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!, R.color.color_black))
        }
        (findCachedView(ViewIds.txtv_subtitle_1_info_ticket) as TextView).apply {
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,R.color.charcoal_grey))
        }

        (findCachedView(ViewIds.txtv_subtitle_2_info_ticket) as TextView).apply {
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,R.color.charcoal_grey))
        }

        (findCachedView(ViewIds.txtv_subtitle_3_info_ticket) as TextView).apply {
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!, R.color.charcoal_grey))
        }

        (findCachedView(ViewIds.str_title_ticket_rem) as TextView).apply {
            setTextColor(ContextCompat.getColor(this@RemittanceTicketFragment.context!!,R.color.charcoal_grey))
        }
    }
    }

    /**
     * Sets six labels to sds_color_text2 for theme 0 or to sds_color_background3 otherwise. It
     * leaves the name, agent and country rows alone and does not change any visibility.
     */
    private fun applyBrandTextColors(): Unit {
        (findCachedView(ViewIds.txtv_subtitle_1_ticket_send_money) as TextView).setTextColor(ContextCompat.getColor(context!!, when(BadApplication.themePosition){ 0 -> R.color.sds_color_text2; else -> R.color.sds_color_background3 }))
        (findCachedView(ViewIds.txtv_subtitle_1_info_ticket) as TextView).setTextColor(ContextCompat.getColor(context!!, when(BadApplication.themePosition){ 0 -> R.color.sds_color_text2; else -> R.color.sds_color_background3 }))
        (findCachedView(ViewIds.txtv_subtitle_2_info_ticket) as TextView).setTextColor(ContextCompat.getColor(context!!, when(BadApplication.themePosition){ 0 -> R.color.sds_color_text2; else -> R.color.sds_color_background3 }))
        (findCachedView(ViewIds.txtv_charge_send_rem) as TextView).setTextColor(ContextCompat.getColor(context!!, when(BadApplication.themePosition){ 0 -> R.color.sds_color_text2; else -> R.color.sds_color_background3 }))
        (findCachedView(ViewIds.str_title_ticket_rem) as TextView).setTextColor(ContextCompat.getColor(context!!, when(BadApplication.themePosition){ 0 -> R.color.sds_color_text2; else -> R.color.sds_color_background3 }))
        (findCachedView(ViewIds.txtv_subtitle_3_info_ticket) as TextView).setTextColor(ContextCompat.getColor(context!!, when(BadApplication.themePosition){ 0 -> R.color.sds_color_text2; else -> R.color.sds_color_background3 }))
    }

    /**
     * The color change must come before the drawing caches are built, because the caches are drawn
     * from the views' current state. applyTicketTextColors(true) runs only after both views have
     * been copied into the bitmap.
     */
    private fun buildTicketBitmap(scroll: View, card: View): Bitmap {
        (findCachedView(ViewIds.btn_info_help_mtcn) as ImageView).visibility = View.GONE
        // The help button hidden on the line above stays hidden afterwards; nothing here makes it
        // visible again.
        applyTicketTextColors(false)

        // The 32 dp of padding is converted to pixels for the current density. At density 3.0 it
        // adds 96 px, which stay white at the bottom of the image.
        val heightPx = resources.displayMetrics
            .let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,32f,it).toInt() }

        // The width comes from the fragment's root view, not from the two drawn views. Each view
        // is drawn at x 0 at its own measured width.
        val width  = view!!.measuredWidth
        // An ARGB_8888 bitmap takes 4 bytes per pixel, so a 1080 by 2000 px image needs 8,640,000
        // bytes.
        val height = scroll.measuredHeight + card.measuredHeight + heightPx

        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
            val paint = Paint()
            Canvas(bitmap).apply {
                // The white fill shows through any transparent parts of the views and fills the
                // padding strip.
                drawColor(Color.WHITE)
                val top    = 0
                val bottom = top + scroll.measuredHeight
                // Each view's cache is enabled, built, drawn and then disabled and destroyed in
                // that order, so the bitmap copy exists only while it is being drawn.
                scroll.isDrawingCacheEnabled = true
                scroll.buildDrawingCache()
                drawBitmap(scroll.drawingCache, 0f, top.toFloat(), paint)
                scroll.isDrawingCacheEnabled = false
                scroll.destroyDrawingCache()
                val after = bottom
                card.isDrawingCacheEnabled = true
                card.buildDrawingCache()
                // The second view starts exactly where the first one ends, at y equal to the first
                // view's measured height.
                drawBitmap(card.drawingCache,  0f, after.toFloat(), paint)
                card.isDrawingCacheEnabled = false
                card.destroyDrawingCache()

                applyTicketTextColors(true)
            }
        }
    }

    /**
     * The whole body is a try expression typed Unit. Any exception from writing, compressing or
     * sharing ends in the same short toast instead of propagating.
     */
    private fun saveBitmapAndShare(bitmap: Bitmap): Unit = try {
        // getExternalFilesDir may return null. The template then yields a path starting with
        // "null/", FileOutputStream fails, and the catch shows the toast.
        val dir  = context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // The same file name is used on every share, so each capture overwrites the previous one.
        val file = File("$dir/screenshot.png")
        FileOutputStream(file).use { out -> out.apply {
            // Quality 100 is the top of the 0 to 100 compression scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
            flush()
            close()
        } }
        // Sharing runs only after the stream is flushed and closed, so the receiving app reads a
        // complete file.
        shareImageFile(file)
    } catch (e: Exception) {
        Toast.makeText(context!! ,"No es posible compartir tu ticket en este momento",
            Toast.LENGTH_SHORT).show()
    }

    private fun shareImageFile(file: File): Unit {
        // getUriForFile throws IllegalArgumentException when no provider is registered under this
        // authority or the file lies outside its configured paths. That exception reaches the
        // catch in saveBitmapAndShare and shows the toast.
        val uri = FileProvider.getUriForFile(
            context!!,
            "${context!!.packageName}.fileprovider",
            file
        )
        // The MIME type given here matches the JPEG compression in saveBitmapAndShare.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        // Wrapping the intent in a chooser lets the user pick a target app each time, with
        // "Compartir Ticket" as the chooser title.
        startActivity(Intent.createChooser(intent, "Compartir Ticket"))
    }

    /**
     * Maps view ids to views found in the current view hierarchy; it is created on first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * After clearing, the next lookup searches the view hierarchy again and caches the fresh view.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here keeps findCachedView from returning views of the destroyed
        // hierarchy after the view is recreated.
        clearViewCache()
    }

    /**
     * Returns null when the fragment has no view or the id is not found. Misses are not cached, so
     * a later call searches again. Callers cast the result with as, so a null here fails at the
     * cast.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        val map = viewCache!!
        val cached = map[id]
        // Only non-null views are stored, so a cached entry is returned without touching the
        // hierarchy.
        if (cached != null) return cached
        val found = view?.findViewById<View>(id) ?: return null
        map[id] = found
        return found
    }
}
