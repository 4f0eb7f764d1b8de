/*
 * Shows a full-screen, transparent dialog whose layout is filled according to a Stage. The caller
 * sets up the instance through configure, setContent, setStage and setOrigin before showing it,
 * and onViewCreated reads those fields once. onCreateView inflates the layout and
 * createContentView hands it to CreditTooltip. onViewCreated then hides the toolbar rows, wires
 * the close icon to the listener and the legal text to tracking plus a browser screen, and finally
 * applies the TOOLTIP or TOOLTIPINE_CLAVE_EMISION content.
 */
package mx.com.dradatro.bancadigital.utils.tooltipcredit

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTrackerImpl
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTracker.SegurosCreditPersonalEvent
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R

class DialogModalFragment : DialogFragment(), ModalMarker {
    /**
     * Set only by configure; the close-icon handler dereferences it with !!, so configure must run
     * before the user can tap close.
     */
    private var listener: DialogActionListener? = null
    /**
     * Created in createContentView; reading it before onViewCreated throws because it is lateinit.
     */
    private lateinit var viewHelper: CreditTooltip
    /**
     * Holds the inflated layout from onCreateView, then is replaced by the view CreditTooltip
     * returns.
     */
    private var rootView : View? = null
    /**
     * Zero means no icon: onViewCreated skips setting the drawable in that case.
     */
    private var iconRes = 0
    private var optionalRes = 0
    /**
     * Null until setStage; onViewCreated uses !!, so a dialog shown without a stage throws when
     * its view is created.
     */
    private var stage: Stage? = null
    private val modalUrlKey = "DialogFragmentModalUrl"
    private val creditUtils: CreditUtils = CreditUtils()
    /**
     * In TOOLTIPINE_CLAVE_EMISION this is displayed as heading text, not loaded as a page.
     */
    private var url: String = ""
    private var title: String = ""
    /**
     * Passed back unchanged with the status to the listener.
     */
    private var alias: String = ""
    private var legalText: String = ""

    /**
     * Forwarded as the third tracking argument when the legal text is tapped; empty unless
     * setOrigin was called.
     */
    private var origin: String = ""

    /**
     * Applies one primary-colour span over the whole string; context!! throws if the fragment is
     * not attached.
     */
    private fun createColoredText(text: String): SpannableString {
        val coloredText = SpannableString(text)
        val color = context!!.resources.getColor(R.color.sds_color_primary)
        val colorSpan = ForegroundColorSpan(color)
        coloredText.setSpan(colorSpan, 0, text.length, 0)
        return coloredText
    }
    private fun createContentView(stageConfig: Stage): View {
        // Needs the view inflated by onCreateView; rootView!! throws if this runs earlier.
        viewHelper = CreditTooltip(requireContext(), rootView!!, this)
        rootView = viewHelper.getView()
        return rootView!!
    }
    private var extraText: String = ""

    private fun handlePendingAction() {
        // No pending action is currently performed.
    }
    /**
     * With a context on LOLLIPOP or later, only posts handlePendingAction to the main looper,
     * which does nothing; otherwise calls setCancelable(false).
     */
    private fun scheduleDismissal() {
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Handler(requireContext().mainLooper).post { handlePendingAction() }
            } else {
                setCancelable(false)
            }
        }
        else{
            setCancelable(false)
        }
    }
    /**
     * Starts with an empty full-size RelativeLayout; DialogFragment later sets the view from
     * onCreateView as the dialog content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = RelativeLayout(activity)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val dialog = object : Dialog(requireActivity()) {
            // Back dismisses the dialog directly without telling the listener; other keys return
            // false and fall through to default handling.
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    return true
                }
                return false
            }

        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)
        // A transparent background and MATCH_PARENT size let the layout fill the screen with no
        // dialog frame around it.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return dialog
    }

    /**
     * Splits on single spaces and colours every word containing "$". Each word is followed by a
     * space, including the last one, so "Paga $100 hoy" gives "Paga ", a coloured "$100", then "
     * hoy ". Consecutive spaces leave empty words in the middle, and each of those still adds a
     * space; only trailing empties are dropped.
     */
    fun buildStyledText(cadena: String): SpannableStringBuilder {
        val partes = cadena.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
        val builder = SpannableStringBuilder()
        for (parte in partes) {
            if (parte.contains("$")) {
                builder.append(createColoredText(parte))
                builder.append(" ") 
            } else {
                builder.append(parte)
                builder.append(" ")
            }
        }
        return builder
    }

    fun configure(dialogInterfaceUrl: DialogActionListener, alias: String) {
        this.alias = alias
        this.listener = dialogInterfaceUrl
    }
    fun setOrigin(origen: String) {
        this.origin = origen
    }


    /**
     * Of these values, this class itself emits only CANCEL, from the close icon.
     */
    enum class Status {
        ON_BTN_ONE,
        ON_BTN_TWO,
        CANCEL
    }

    /**
     * Only stores the values, which are read in onViewCreated, so call this before showing the
     * dialog. The title is parsed as HTML in TOOLTIP and shown as plain text in
     * TOOLTIPINE_CLAVE_EMISION.
     */
    fun setContent(title: String, url: String, iconRes: Int, optionalRes: Int) {
        this.url = url
        this.iconRes = iconRes
        this.optionalRes = optionalRes
        this.title = title

    }
    /**
     * URL_MODAL has no branch of its own and gets only the shared setup: close icon, icon and
     * legal-text click.
     */
    enum class Stage {
        URL_MODAL, TOOLTIP,TOOLTIPINE_CLAVE_EMISION
    }

    fun setStage(stage: Stage) {
        this.stage = stage
    }

    /**
     * The configuration lives in plain fields rather than arguments, so retaining the instance
     * keeps stage, title and listener across configuration changes.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRetainInstance(true)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
        }
        setStyle(STYLE_NORMAL, 0)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is stored so that createContentView can pass it to CreditTooltip.
        return inflater.inflate(R.layout.fragment_dialog_webview, container).also { view ->
            rootView = view
        }
    }

    /**
     * View lookups below go through requireView(), the fragment's own view, not the replaced
     * rootView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setStage(stage!!)
        rootView = createContentView(stage!!)
        scheduleDismissal()
        // Both toolbar rows are hidden in every stage.
        val linearTituloToolbar: ConstraintLayout =
            requireView().findViewById(ViewIds.linear_titulo_toolbar) as ConstraintLayout
        linearTituloToolbar.visibility = View.GONE

        val linearSubtituloToolbar: ConstraintLayout =
            requireView().findViewById(ViewIds.linear_subtitulo_toolbar) as ConstraintLayout
        linearSubtituloToolbar.visibility = View.GONE

        // Only reports CANCEL with the alias; dismissing the dialog is left to the listener.
        requireView().findViewById<ImageView>(ViewIds.iv_close).setOnClickListener {
            listener!!.onStatusSelected(Status.CANCEL,alias)
        }
        if(iconRes != 0) {
            requireView().findViewById<ImageView>(ViewIds.iv_icon).setImageDrawable(
                resources.getDrawable(
                    iconRes
                )
            )

        }
        // Fills fixed labels and HTML benefit texts from string resources, then shows the legal
        // line with a brochure link.
        if (stage == Stage.TOOLTIP) {
            buildStyledText(title)
            requireView().findViewById<TextView>(ViewIds.tv_seguro).text = "Seguro" 
            requireView().findViewById<TextView>(ViewIds.tv_title_vidamax).text = "Nuevo Vidamax" 
            requireView().findViewById<TextView>(ViewIds.beneficio).text = "Beneficios" 
            requireView().findViewById<TextView>(ViewIds.tv_title_tooltip).text = TextFormatter.fromHtml(title) 
            requireView().findViewById<TextView>(ViewIds.txt_serv_funerario).text = TextFormatter.fromHtml(getResources().getString(R.string.text_funeraria))
            requireView().findViewById<TextView>(ViewIds.txt_serv_tanatologico).text = TextFormatter.fromHtml(getResources().getString(R.string.text_tanatologico))
            requireView().findViewById<TextView>(ViewIds.txt_serv_asesoria).text = TextFormatter.fromHtml(getResources().getString(R.string.text_asesoria))
            requireView().findViewById<TextView>(ViewIds.txt_liquida).text = TextFormatter.fromHtml(getResources().getString(R.string.text_liquidacion))


            legalText = "<b>Para mayor información consulta nuestro folleto <a href=https://content.bank.example:8443/cms/app/campaign/insurance/html/Brochure.html?v=0>aquí</a><br>"
            requireView().findViewById<TextView>(ViewIds.tv_legal).text = TextFormatter.fromHtml(legalText)
            creditUtils.setHtmlTextWithoutUnderlines(requireView().findViewById<TextView>(ViewIds.tv_legal), legalText)
            requireView().findViewById<TextView>(ViewIds.tv_legal).visibility = View.VISIBLE
        }
        // Registered in every stage. It records a tracking event, then opens HtmlViewerActivity in
        // a new task with a fixed title and brochure address.
        requireView().findViewById<TextView>(ViewIds.tv_legal).setOnClickListener {
            SegurosCreditPersonalTrackerImpl(requireContext()).trackSeguro(SegurosCreditPersonalEvent.SEGURO_TAG_3,"seguros",origin)
            val intent = Intent(context, HtmlViewerActivity::class.java)
            intent.putExtra(HtmlViewerActivity.titleExtraKey, "Folleto seguro: Nuevo Vidamax")
            intent.putExtra(HtmlViewerActivity.urlExtraKey, "https://content.bank.example:8443/cms/app/campaign/insurance/html/Brochure.html?v=0")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        // Reuses the tooltip layout as a plain note: url becomes the heading, the title is
        // left-aligned plain text, and the benefit rows, icon row and legal line are hidden.
        if (stage == Stage.TOOLTIPINE_CLAVE_EMISION) {
            requireView().findViewById<TextView>(ViewIds.tv_title_vidamax).text = url
            requireView().findViewById<TextView>(ViewIds.tv_legal).visibility = View.GONE

            requireView().findViewById<TextView>(ViewIds.tv_title_tooltip).text = title
            requireView().findViewById<TextView>(ViewIds.tv_title_tooltip).gravity = Gravity.LEFT
            requireView().findViewById<TextView>(ViewIds.beneficio).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.txt_liquida).visibility = View.GONE
            requireView().findViewById<ImageView>(ViewIds.asesor).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.txt_serv_funerario).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.txt_serv_tanatologico).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.txt_serv_asesoria).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.txt_liquida).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.tv_seguro).visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
