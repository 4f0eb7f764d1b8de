/*
 * Shows one notice screen built from string arguments. onViewCreated copies the argument bundle
 * into private fields, then setupContent fills the inflated layout with them and adjusts it
 * according to the message code. Each of four recognized codes hides or bolds parts of the layout
 * and sends a matching tracker event; any other code keeps the default layout. Taps on the close
 * icon and the resume button are passed, together with the message code, to the host context when
 * that context implements CustomMessageListener.
 */
package mx.com.dradatro.bancadigital.innovation.sata.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.innovation.sata.data.SataConfig
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SATATracker
import mx.com.dradatro.bancadigital.innovation.sata.data.analytics.SataTracker
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.format2.StringFormatter

class SaludAtuAlcanceMessageFragment : Fragment() {

    companion object {
        /**
         * canonicalName can be null, so TAG and getTag are both nullable.
         */
        val TAG = SaludAtuAlcanceMessageFragment::class.java.canonicalName


        fun newInstance(): SaludAtuAlcanceMessageFragment {
            return SaludAtuAlcanceMessageFragment()
        }

        fun getTag(): String? {
            return TAG
        }

    }

    /**
     * Both callbacks receive messageCode as read from the arguments, which is an empty string when
     * that key is absent.
     */
    interface CustomMessageListener {
        fun onCloseClick(messageId: String)
        fun onResumeClick(messageId: String)
    }


    /**
     * This is assigned only in onAttach, and only when the host context implements
     * CustomMessageListener. The click handlers read it, so the host has to implement the
     * interface.
     */
    private lateinit var onClickCustomMessageButtons: CustomMessageListener
    private var messageCode: String = ""
    private var header: String = ""
    private var body: String = ""
    private var title: String = ""
    private var amount: String = ""
    private var folio: String = ""
    private var buttonText: String = ""
    private var extraText: String = ""
    /**
     * The tracker is created from the current context on first use, which is inside setupContent
     * after the view exists. If context were null at that moment, the value stays null and every
     * trackSATAEvent call is skipped by the safe call.
     */
    private val sataTracker by lazy { context?.let { SataTracker(it) } }

    /**
     * The method first fills every view with the default content and then lets the when block hide
     * or restyle views per code. The order matters: llHorizontalPair is made visible above and
     * only the per-code branches hide it again.
     */
    private fun setupContent() {
        requireView().findViewById<TextView>(ViewIds.tvTitleBar)?.text =
            "Avisos"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.linearSubtituloToolbar).visibility =
            View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.icInfo).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(ViewIds.txtVTitle1).text = title
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.sds_icons_cerrar)
        requireView().findViewById<TextView>(ViewIds.tvCustomMessageHeader).text = header
        requireView().findViewById<TextView>(ViewIds.tvCustomMessageBody).text = body
        requireView().findViewById<LinearLayout>(ViewIds.llHorizontalPair).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tvKeyLabel).text = "Paga Hoy"
        // The amount argument is expected to parse as a number such as "150.5". An empty, missing
        // or non-numeric amount is shown as given, without currency formatting.
        requireView().findViewById<TextView>(ViewIds.tvValueLabel).text =
            amount.toDoubleOrNull()?.let { StringFormatter.formatUsdCurrency(it) } ?: amount
        requireView().findViewById<TextView>(ViewIds.tvLabelForGreen).text = "No. Membresía"
        requireView().findViewById<TextView>(ViewIds.txtGreenFolio).text = folio
        requireView().findViewById<Button>(ViewIds.btnResume).text = buttonText

        // The lambdas read messageCode when the tap happens, not when the listener is set.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            onClickCustomMessageButtons.onCloseClick(messageCode)
        }
        requireView().findViewById<Button>(ViewIds.btnResume).setOnClickListener {
            onClickCustomMessageButtons.onResumeClick(messageCode)
        }
        when (messageCode) {
            // ANTES DEL VENCIMIENTO
            "BDMMensajes-002106" -> {
                requireView().findViewById<LinearLayout>(ViewIds.llHorizontalPair).visibility =
                    View.GONE
                requireView().findViewById<TextView>(ViewIds.tvLabelForGreen).visibility =
                    View.GONE
                requireView().findViewById<TextView>(ViewIds.txtGreenFolio).visibility =
                    View.GONE

                // Only the first case-insensitive whole-word match of "aviso" is bolded. For the
                // body "Tu aviso llega" the range is 3..7, so the span covers 3 to 8. If nothing
                // matches, the plain body set earlier stays in place.
                Regex("(?i)\\baviso\\b").find(body)?.let {
                    val word = it.value
                    val range = it.range

                    val spannable = SpannableStringBuilder(body)

                    // setSpan takes an exclusive end, so endInclusive is raised by one to include
                    // the last matched character.
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        range.first,
                        range.endInclusive + 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    requireView().findViewById<TextView>(ViewIds.tvCustomMessageBody).text =
                        spannable
                }
                sataTracker?.trackSATAEvent(SATATracker.SATAEVENT.SCREEN_REMINDER_BEFORE)
            }
            // EL DÍA DE PAGO SI SE CUMPLIÓ LA LETRA
            "BDMMensajes-002107" ->{
                // The word boundaries let the phrase match when it is followed by punctuation, as
                // in "Por tu bienestar,", but not when it runs into letters. Only the header is
                // restyled; the body keeps its plain text.
                Regex("(?i)\\bPor tu bienestar\\b").find(header)?.let {
                    val word = it.value
                    val range = it.range

                    val spannable = SpannableStringBuilder(header)

                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        range.first,
                        range.endInclusive + 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    requireView().findViewById<TextView>(ViewIds.tvCustomMessageHeader).text =
                        spannable
                }
                sataTracker?.trackSATAEvent(SATATracker.SATAEVENT.SCREEN_REMINDER_ON_TIME)
            }
            //EL DÍA DE PAGO SIN CUMPLIR LA LETRA
            "BDMMensajes-002108" -> {
                // This bolds the whole body through the view's typeface instead of a span over
                // part of the text.
                requireView().findViewById<TextView>(ViewIds.tvCustomMessageBody)
                    .setTypeface(null, Typeface.BOLD)
                sataTracker?.trackSATAEvent(SATATracker.SATAEVENT.SCREEN_REMINDER_DUE)
            }
            //FINAL DE LA VIGENCIA
            "BDMMensajes-002109" -> {
                // For this code the header and body views are hidden, and the header text is moved
                // into tvExtraMsg instead.
                requireView().findViewById<TextView>(ViewIds.tvCustomMessageHeader).visibility =
                    View.GONE
                requireView().findViewById<TextView>(ViewIds.tvCustomMessageBody).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.llHorizontalPair).visibility =
                    View.GONE

                requireView().findViewById<TextView>(ViewIds.tvExtraMsg).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.tvExtraMsg).text = header
                sataTracker?.trackSATAEvent(SATATracker.SATAEVENT.SCREEN_REMINDER_FINAL)
            }

            else -> {}
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface is ignored here, and the listener field is
        // left unassigned.
        if (context is CustomMessageListener) {
            onClickCustomMessageButtons = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_custom_message_detail, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When arguments are null, every field keeps its empty-string default. A missing key or a
        // null value for a single key also becomes an empty string, so setupContent never sees
        // null.
        arguments?.let { bundle ->
            messageCode = bundle.getString(SataConfig.messageIdKey) ?: ""
            header = bundle.getString(SataConfig.messageTitleKey) ?: ""
            body = bundle.getString(SataConfig.messageSubtitleKey) ?: ""
            title = bundle.getString(SataConfig.messageKey) ?: ""
            amount = bundle.getString(SataConfig.messageAmountKey) ?: ""
            folio = bundle.getString(SataConfig.messageMembershipKey) ?: ""
            buttonText = bundle.getString(SataConfig.labelButtonKey) ?: ""
            extraText = bundle.getString(SataConfig.expirationDateKey) ?: ""
        }
        // This call comes after the fields are read, because setupContent reads them once to fill
        // the views and pick the branch.
        setupContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
