/*
 * Shows the receipt screen after a money transfer is sent, and lets the user share that receipt as
 * an image. The Factory builds the fragment with a national flag and a RemesasRouter. Each
 * onResume calls bindTicket, which reads the transfer from the router, fills the labels and sets
 * up the buttons. The share tap calls applyTheme(false), draws the header and body views into one
 * bitmap in createTicketBitmap, and then restores the colors. saveAndShare then writes that bitmap
 * to the app's external pictures folder, and shareFile passes a FileProvider URI to a chooser.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import android.annotation.SuppressLint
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
import androidx.fragment.app.FragmentActivity

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

import ObmeVia.analytics.ScreenTracker
import ObmeVia.remesasui.RemesasRouter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.remesas.data.analytics.InternationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.NationalSendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewSendRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendNationalRemesasTracker
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter as GenericMethod
import mx.com.dradatro.bancadigital.utils.TooltipBottomSheetDialog
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Both inputs are kept in plain fields, not in the fragment arguments, so they hold only for the
 * instance that create or the setters configured.
 */
class SendRemesasTicketFragment : Fragment() {

    /**
     * Picks the national or international subtitle and analytics events; it stays false until
     * setNational is called.
     */
    private var national = false
    /**
     * Supplies the transfer data and the chosen destination. bindTicket reads it with !!, so it
     * must be set before the fragment first resumes.
     */
    private var presenter: RemesasRouter? = null

    /**
     * Draws header above body onto a white bitmap as wide as the root view. The help icon is
     * hidden first so that it does not appear in the image. applyTheme(false) then switches the
     * labels to fixed colors before the views are copied, and applyTheme(true) restores them
     * afterwards. Nothing here makes the icon visible again; bindTicket does that on the next
     * resume.
     */
    private fun createTicketBitmap(header: View, body: View): Bitmap {
        view!!.findViewById<ImageView>(ViewIds.btn_info_help_mtcn).visibility = View.GONE
        applyTheme(false)
        val root = view!!
        val width = root.measuredWidth
        // The extra 32dp is converted to pixels. For example, a 400px header and a 1200px body at
        // density 3 give 400 + 1200 + 96 = 1696px.
        val height = header.measuredHeight + body.measuredHeight + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, resources.displayMetrics).toInt()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Fills the bitmap white first, so the 32dp margin and any area the views leave uncovered
        // come out white in the image.
        canvas.drawColor(Color.WHITE)
        val paint = Paint()
        // header
        header.isDrawingCacheEnabled = true
        // The drawing cache holds a bitmap of the view at its current laid-out size. The cache is
        // enabled, built, drawn and then destroyed, so no cached copy stays on the view.
        header.buildDrawingCache()
        canvas.drawBitmap(header.drawingCache, 0f, 0f, paint)
        header.isDrawingCacheEnabled = false
        header.destroyDrawingCache()
        // Places the body directly below the header's measured height.
        var yOffset = header.measuredHeight
        // body
        body.isDrawingCacheEnabled = true
        body.buildDrawingCache()
        canvas.drawBitmap(body.drawingCache, 0f, yOffset.toFloat(), paint)
        body.isDrawingCacheEnabled = false
        body.destroyDrawingCache()
        yOffset += body.measuredHeight
        // Restores the theme colors and the visibility of the second MTCN line once both views
        // have been copied.
        applyTheme(true)
        return bitmap
    }

    /**
     * Wraps the file in a content URI so the receiving app can read it. The FileProvider authority
     * must be the package name plus ".fileprovider" and must cover the external pictures folder.
     * If it does not, the lookup throws, and the catch in saveAndShare turns that into a toast.
     */
    private fun shareFile(file: File) {
        val uri = FileProvider.getUriForFile(context!!, context!!.packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            // The MIME type matches the JPEG encoding used in saveAndShare.
            type = "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        // The chooser lets the user pick the target app and shows the given title on the sheet.
        startActivity(Intent.createChooser(intent, "Compartir Ticket"))
    }

    /**
     * Writes to a fixed file name, so each share overwrites the previous image before it is sent.
     * Any exception is caught, from opening or writing the file or from shareFile's FileProvider
     * lookup, and it only produces a short toast.
     */
    private fun saveAndShare(bitmap: Bitmap) {
        try {
            val file = File(context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/screenshot.png")
            val outStream = FileOutputStream(file)
            outStream.use {
                // Quality 100 is the highest JPEG quality; use closes the stream when the block
                // ends, even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                outStream.flush()
                outStream.close()
            }
            shareFile(file)
        } catch (e: Exception) {
            Toast.makeText(context!!, "No es posible compartir tu ticket en este momento", Toast.LENGTH_SHORT).show()
        }
    }

    // false: plain colors for the captured image; true: colors of the current app theme
    private fun applyTheme(active: Boolean) {
        // Both branches set the color of the same nine labels and the visibility of the second
        // MTCN line. With active true, each color depends on whether themePosition is 0. With
        // active false, the colors are fixed to charcoal grey or black, so the shared image looks
        // the same under every theme.
        val color_black = R.color.color_black
        val charcoal_grey = R.color.charcoal_grey
        if(active) {
            view!!.findViewById<TextView>(ViewIds.txtv_mtnc_2).also {
                // With themePosition 0 the light resources are used and the second MTCN line stays
                // hidden; any other count uses the dark colors and shows it.
                if (BadApplication.themePosition == 0) {
                    it.visibility = View.GONE
                }else{
                    it.visibility = View.VISIBLE
                }
            }
            view!!.findViewById<TextView>(ViewIds.txtv_subtitle_1_ticket_send_money).also {
                // At themePosition 0, subtitles use charcoal grey and names and details use black.
                // Any other value uses sds_color_background3 for all nine labels.
                it.setTextColor(ContextCompat.getColor(context!!, if (BadApplication.themePosition == 0) charcoal_grey else R.color.sds_color_background3))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_name_benef_send_rem).also {
                it.setTextColor(ContextCompat.getColor(context!!, if (BadApplication.themePosition == 0) color_black else R.color.sds_color_background3))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_country_benf_send_rem).also {
                it.setTextColor(ContextCompat.getColor(context!!, if (BadApplication.themePosition == 0) color_black else R.color.sds_color_background3))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_info_send_rem).also {
                it.setTextColor(ContextCompat.getColor(context!!, if (BadApplication.themePosition == 0) color_black else R.color.sds_color_background3))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_agent_benf_send_rem).also {
                it.setTextColor(ContextCompat.getColor(context!!, if (BadApplication.themePosition == 0) color_black else R.color.sds_color_background3))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_subtitle_1_info_ticket).also {
                it.setTextColor(ContextCompat.getColor(context!!, if (BadApplication.themePosition == 0) charcoal_grey else R.color.sds_color_background3))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_subtitle_2_info_ticket).also {
                it.setTextColor(ContextCompat.getColor(context!!,
                    if (BadApplication.themePosition == 0) charcoal_grey else R.color.sds_color_background3))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_subtitle_3_info_ticket).also {
                it.setTextColor(ContextCompat.getColor(context!!,
                    if (BadApplication.themePosition == 0) charcoal_grey else R.color.sds_color_background3))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_caption_ticket).also {
                it.setTextColor(ContextCompat.getColor(context!!,
                    if (BadApplication.themePosition == 0) charcoal_grey else R.color.sds_color_background3))
            }
        }else{
            // During capture the second MTCN line is always hidden, whatever themePosition is.
            view!!.findViewById<TextView>(ViewIds.txtv_mtnc_2).also {
                it.visibility = View.GONE
            }
            view!!.findViewById<TextView>(ViewIds.txtv_subtitle_1_ticket_send_money).also {
                it.setTextColor(ContextCompat.getColor(context!!, charcoal_grey))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_name_benef_send_rem).also {
                it.setTextColor(ContextCompat.getColor(context!!, color_black))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_country_benf_send_rem).also {
                it.setTextColor(ContextCompat.getColor(context!!, color_black))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_info_send_rem).also {
                it.setTextColor(ContextCompat.getColor(context!!, color_black))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_agent_benf_send_rem).also {
                it.setTextColor(ContextCompat.getColor(context!!, color_black))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_subtitle_1_info_ticket).also {
                it.setTextColor(ContextCompat.getColor(context!!, charcoal_grey))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_subtitle_2_info_ticket).also {
                it.setTextColor(ContextCompat.getColor(context!!, charcoal_grey))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_subtitle_3_info_ticket).also {
                it.setTextColor(ContextCompat.getColor(context!!, charcoal_grey))
            }
            view!!.findViewById<TextView>(ViewIds.txtv_caption_ticket).also {
                it.setTextColor(ContextCompat.getColor(context!!, charcoal_grey))
            }
        }
    }

    // Replaces the numeric month of "dd-MM-yyyy time" with its Spanish abbreviation
    private fun formatDate(date: String) : String {
        // Splits the input at spaces: piece 0 is the date and piece 1 is the time. An input with
        // no space has no piece 1, so the month branches would throw an index exception. For
        // example, "DD-11-YYYY, hh:mm:ss" becomes "DD Nov YYYY, hh:mm:ss", because the comma stays
        // attached to the year piece.
        val dateSplit = date.split(" ")
        dateSplit[0].split("-").also {
            // Only a date piece with exactly three hyphen-separated parts is rewritten.
            if (it.size == 3){
                // A month code outside 01 to 12 returns just a leading space plus the time, with
                // no date.
                when(it[1])
                {
                    "01" -> { return it[0]  + " Ene " + it[2] + " " + dateSplit[1] }
                    "02" -> { return it[0]  + " Feb " + it[2] + " " + dateSplit[1] }
                    "03" -> { return it[0]  + " Mar " + it[2] + " " + dateSplit[1] }
                    "04" -> { return it[0]  + " Abr " + it[2] + " " + dateSplit[1] }
                    "05" -> { return it[0]  + " May " + it[2] + " " + dateSplit[1] }
                    "06" -> { return it[0]  + " Jun " + it[2] + " " + dateSplit[1] }
                    "07" -> { return it[0]  + " Jul " + it[2] + " " + dateSplit[1] }
                    "08" -> { return it[0]  + " Ago " + it[2] + " " + dateSplit[1] }
                    "09" -> { return it[0]  + " Sep " + it[2] + " " + dateSplit[1] }
                    "10" -> { return it[0]  + " Oct " + it[2] + " " + dateSplit[1] }
                    "11" -> { return it[0]  + " Nov " + it[2] + " " + dateSplit[1] }
                    "12" -> { return it[0]  + " Dic " + it[2] + " " + dateSplit[1] }
                    else -> { return " " + dateSplit[1] }
                }
            }
        }
        // Reached when the date piece does not split into three parts; the input comes back
        // unchanged.
        return date
    }

    /**
     * The lint suppression covers the literal and concatenated strings put on the labels below.
     */
    @SuppressLint("SetTextI18n")
    fun bindTicket() {
            // Turns the status bar medium green while the ticket is shown.
            activity!!.also { activity ->
                Utils.setStatusBarColor(activity, R.color.medium_green, 0)
            }
            presenter!!.getOperationType().also { transfer ->
                view!!.findViewById<TextView>(ViewIds.txt_v_title_ticket).text = "Envío realizado"
                view!!.findViewById<TextView>(ViewIds.txt_v_amount_ticket).text = transfer.getAmountSend()
                view!!.findViewById<TextView>(ViewIds.tv_v_date).also {
                    // Both date labels get the same text: "Hoy" is passed through transformDate
                    // with a day-month-year pattern, and the date it returns goes through
                    // formatDate.
                    it.text = formatDate(GenericMethod.transformDate("Hoy", SimpleDateFormat("dd-MM-yyyy, HH:mm:ss", Locale.US)).date)
                }
                view!!.findViewById<TextView>(ViewIds.tv_operation_free).also {
                    it.visibility = View.GONE
                }
                view!!.findViewById<TextView>(ViewIds.tv_date).also {
                    it.text = formatDate(GenericMethod.transformDate("Hoy", SimpleDateFormat("dd-MM-yyyy, HH:mm:ss", Locale.US)).date)
                }
                // Another listener with the same action is set at the end of this block and
                // replaces this one.
                view!!.findViewById<ImageButton>(ViewIds.btn_close_ticket).setOnClickListener( object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        activity!!.finish()
                    }

                })
                // Hides the share icon; sharing goes through layout_share_ticket instead.
                view!!.findViewById<ImageButton>(ViewIds.btn_share).also {
                    it.visibility = View.GONE
                }
                view!!.findViewById<TextViewDecimalFormat>(ViewIds.tv_amount).text = transfer.getAmountSend()
                // The success image follows the same themePosition 0 check as the text colors.
                view!!.findViewById<ImageView>(ViewIds.img_success_ticket).setImageResource(if (BadApplication.themePosition == 0) R.drawable.ic_success_receive_card else R.drawable.ic_success_black)
                view!!.findViewById<TextView>(ViewIds.txtv_name_benef_send_rem).text = "Para " + transfer.getBeneficiaryName()
                // country is split at hyphens. The first piece is shown after "De" without
                // trimming, and the second piece, trimmed, after "Por". For example, "X - Y" gives
                // "De X " and "Por Y". A value without a hyphen has no it[1], and this line
                // throws.
                transfer.country.split("-").also {
                    view!!.findViewById<TextView>(ViewIds.txtv_agent_benf_send_rem).text = "Por " + it[1].trim()
                    // Makes the help icon visible again after createTicketBitmap hid it during a
                    // capture.
                    view!!.findViewById<ImageView>(ViewIds.btn_info_help_mtcn).also {
                        it.visibility = View.VISIBLE
                        // The help icon uses the light drawable when themePosition is 0 and the dark
                        // one otherwise, matching applyTheme(true).
                        it.setImageDrawable(ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.ic_help_az else R.drawable.ic_help_dark))

                    }
                    // Hides the secondary button and labels the main button "LISTO", which closes
                    // the screen.
                    view!!.findViewById<TextView>(ViewIds.btn_sec_continue).also {
                        it.visibility = View.GONE
                    }
                    view!!.findViewById<Button>(ViewIds.btn_continue).also {
                        it.text = "LISTO"
                    }
                    view!!.findViewById<TextView>(ViewIds.txtv_subtitle_2_info_ticket).text = transfer.getAccountName()
                    view!!.findViewById<TextView>(ViewIds.txtv_subtitle_3_info_ticket).text = "Folio " + transfer.getFolio()
                    view!!.findViewById<TextView>(ViewIds.txtv_subtitle_1_info_ticket).text = presenter!!.getSelectedDestination()
                    // Hidden at themePosition 0 and shown otherwise, matching applyTheme(true).
                    // Both MTCN labels get the same value just below.
                    view!!.findViewById<TextView>(ViewIds.txtv_mtnc_2).also {
                        if (BadApplication.themePosition == 0) {
                            it.visibility = View.GONE
                        }else{
                            it.visibility = View.VISIBLE
                        }
                    }
                    view!!.findViewById<TextView>(ViewIds.txtv_mtnc).text = transfer.getMtcn()
                    view!!.findViewById<TextView>(ViewIds.txtv_mtnc_2).also {
                        it.text = transfer.getMtcn()
                    }
                    // Only the subtitle text differs between the branches; the "De" label is set
                    // the same way in both.
                    if (national) {
                     view!!.findViewById<TextView>(ViewIds.txtv_country_benf_send_rem).text = "De " + it[0]
                     view!!.findViewById<TextView>(ViewIds.txtv_subtitle_1_ticket_send_money).text = "Enviar a México por Dinero Express"
                    } else {
                        view!!.findViewById<TextView>(ViewIds.txtv_subtitle_1_ticket_send_money).text = "Envío de dinero a otro país"
                        view!!.findViewById<TextView>(ViewIds.txtv_country_benf_send_rem).text = "De " + it[0]
                    }
                    // Opens a bottom sheet with the MTCN title and hint passed as arguments. The
                    // cast requires the fragment's context to be a FragmentActivity.
                    view!!.findViewById<ImageView>(ViewIds.btn_info_help_mtcn).setOnClickListener(object :
                        View.OnClickListener {
                        override fun onClick(v: View?) {
                            Bundle().also { args ->
                                args.putString("titleTooltip", "Número de referencia (MTCN)")
                                args.putString("subtitleTooltip", "Comparte el número de referencia con la persona a la que envías.")
                                TooltipBottomSheetDialog().also { dialog ->
                                    dialog.arguments = args
                                    (context as FragmentActivity).also { activity ->
                                        dialog.show(activity.supportFragmentManager, dialog.tag)
                                    }
                                }
                            }
                        }
                    })
                    // Records the share event for the current flow, then captures header and body
                    // and shares the result. The bitmap size comes from the views' measured sizes,
                    // so it relies on the layout having been done.
                    view!!.findViewById<LinearLayout>(ViewIds.layout_share_ticket).setOnClickListener(object :
                        View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (isNational()) {
                                NationalSendRemesasAnalytics(context!!).trackNationalSendEvent(
                                    SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_34
                                )
                            } else {
                                InternationalSendRemesasAnalytics(context!!).trackSendEvent(
                                    NewSendRemesasTracker.NewSendRemesasEvent.TAG_25
                                )
                            }
                            view!!.findViewById<ConstraintLayout>(ViewIds.header_finale_ticket).also { header ->
                                view!!.findViewById<LinearLayout>(ViewIds.body_ticket_rem).also { body ->
                                    saveAndShare(createTicketBitmap(header, body))
                                }
                            }
                        }
                    })
                    // Records the completion event for the national or international flow before
                    // closing the hosting activity.
                    view!!.findViewById<Button>(ViewIds.btn_continue).setOnClickListener(object :
                        View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (isNational()) {
                                NationalSendRemesasAnalytics(context!!).trackNationalSendEvent(
                                    SendNationalRemesasTracker.SendNationalRemesasEvent.TAG_32
                                )
                            } else {
                                InternationalSendRemesasAnalytics(context!!).trackSendEvent(
                                    NewSendRemesasTracker.NewSendRemesasEvent.TAG_26
                                )
                            }
                            activity!!.finish()
                        }
                    })
                    // Sets the close action again, replacing the listener set near the top of this
                    // method.
                    view!!.findViewById<ImageButton>(ViewIds.btn_close_ticket).setOnClickListener(object :
                        View.OnClickListener {
                        override fun onClick(v: View?) {
                            activity!!.finish()
                        }
                    })
                }
        }
    }

    /**
     * Click handlers read this when tapped, so a later setNational changes the events they record
     * but not the subtitle already set.
     */
    fun isNational() = national

    fun setNational(national: Boolean) {
        this.national = national
    }

    fun setPresenter(sendRemesasPresenter: RemesasRouter) {
        presenter = sendRemesasPresenter
    }

    /**
     * Only inflates the layout; all binding waits for onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ticket_send_remesas, container, false)
    }

    /**
     * Records the screen and rebinds each time the fragment resumes, including when the user
     * returns from the app picked in the share chooser.
     */
    override fun onResume() {
        super.onResume()
        ScreenTracker.instance.trackScreen("TicketSendRemesasFragment")
        bindTicket()
    }

    companion object Factory {
        /**
         * Builds a fragment with both inputs already set, so the presenter exists before the first
         * onResume calls bindTicket.
         */
        fun create(national: Boolean, sendRemesasPresenter: RemesasRouter): SendRemesasTicketFragment {
            return SendRemesasTicketFragment().also { fragment ->
                fragment.setNational(national)
                fragment.setPresenter(sendRemesasPresenter)
            }
        }
    }

}
