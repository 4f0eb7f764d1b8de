/*
 * Shows a payment offer screen from a HoldMeInfoResponse and other values passed in the fragment
 * arguments. In onViewCreated it colors the toolbar and progress bar, fills the title, amount,
 * balance, saving and term texts in a light (themeMode 0) or dark variant, and lays out the credit
 * text by the offer's tipo. The pay button logs a tracking event and asks HoldMePresenter to load
 * accounts for step 1. The presenter answers through the HoldMeView callbacks: showError opens or
 * closes a loading dialog, and showAccounts either slides up a no-balance flashbar or tells the
 * hosting activity, through OfferListenerCopy, to move on. Arguments must be set before the view
 * is created, and the host activity should implement the listener.
 */
package ObmeVia.holdmeoffer

import ObmeVia.animation.SlideAnimator
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.holdme3.HoldMePresenter
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.analitics.HoldMeTracker
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.analitics.HoldMeTrackerImpl
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.data.model.HoldMeInfoResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.holdme.presentation.view.HoldMeView
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * Presenter-backed fragment that acts as its own HoldMeView, so the presenter returned by
 * providePresenter drives it through showAccounts and showError.
 */
class HoldMeOfferFragment2 : TiFragment<HoldMePresenter, HoldMeView>(), HoldMeView {
    /**
     * Null when the host activity does not implement OfferListenerCopy, in which case showAccounts
     * never advances the flow.
     */
    private var listener: OfferListenerCopy? = null
    /**
     * Holds the last loading dialog shown by showError code 1, so a later code 0 or 1 can dismiss
     * it.
     */
    private var dialog: LoadingDialogFragment? = null
    /**
     * Set from the INFO_HOLDME argument in onViewCreated and read again by the pay button, so it
     * must be non-null by then.
     */
    private var holdMeInfo: HoldMeInfoResponse? = null
    private var catPedido: String? = null

    /**
     * Turns the shared flashbar into an alert and slides it up with a fixed message saying there
     * is not enough balance for the initial payment.
     */
    fun showNoBalanceError() {
        // Converts 12 dp to whole pixels, truncating; at density 2.0 this gives 24 px of padding
        // on every side.
        val dpWidthInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        view!!.findViewById<LinearLayout>(ViewIds.ll_flashbar_content).setPadding(dpWidthInPx, dpWidthInPx, dpWidthInPx, dpWidthInPx)
        val llInfo = view!!.findViewById<LinearLayout>(ViewIds.ll_icon_left)
        llInfo.setVisibility(View.VISIBLE)
        view!!.findViewById<ImageView>(ViewIds.btnCheck).setImageResource(R.drawable.ic_alert_icon)
        // The alert icon is resized to a 39 dp square, which is 78 px at density 2.0;
        // requestLayout makes the new size take effect.
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39f, resources.displayMetrics).toInt()
        view!!.findViewById<ImageView>(ViewIds.btnCheck).getLayoutParams().height = size
        view!!.findViewById<ImageView>(ViewIds.btnCheck).getLayoutParams().width = size
        view!!.findViewById<ImageView>(ViewIds.btnCheck).requestLayout()
        view!!.findViewById<TextView>(ViewIds.tv_flashbar_message).setText("No tienes saldo suficiente para realizar el pago inicial.")
        SlideAnimator.slideUpAndShow(view!!.findViewById<LinearLayout>(ViewIds.ll_flashbar), context)
        // The close listener is set again on each call and only slides the flashbar back down; it
        // does not reset the icon, padding or text.
        view!!.findViewById<ImageView>(ViewIds.iv_flashbar_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SlideAnimator.slideDownAndHide(view!!.findViewById<LinearLayout>(ViewIds.ll_flashbar), context)
            }
        })
    }

    /**
     * An empty account list is treated as having no balance, so the error path runs and the flow
     * does not advance.
     */
    override fun showAccounts(accountProducts: List<AccountProduct>, num_step: Int) {
        if (accountProducts.isEmpty()) {
            KeyboardUtils.hideKeyboard(activity!!)
            showNoBalanceError()
        } else {
            // Only step 1 advances; a non-empty list for any other step leaves the screen as it
            // is. The pay button always requests step 1.
            if (num_step == 1) {
                listener?.onNextStep()
            }
        }
    }

    /**
     * Code 0 closes the current loading dialog and code 1 replaces it with a new one; other codes
     * are ignored.
     */
    override fun showError(code: Int) {
        when (code) {
            // The dismissed dialog stays in the field, so a repeated code 0 dismisses the same
            // instance again.
            0 -> if (dialog != null) {
                dialog!!.dismissAllowingStateLoss()
            }
            1 -> {
                // Any earlier dialog is closed first so that no more than one loading dialog stays
                // open.
                dialog?.dismissAllowingStateLoss()
                val load = LoadingDialogFragment()
                dialog = load
                dialog!!.show(fragmentManager!!, null)
            }
        }
    }

    override fun providePresenter(): HoldMePresenter {
        // Needs an attached context, so it throws if called while the fragment is detached.
        return HoldMePresenter(context!!, this)
    }

    /**
     * Callback the host activity implements to move on once accounts are available.
     */
    interface OfferListenerCopy {
        fun onNextStep()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host without the interface throws ClassCastException here; it is only logged and
            // listener stays null.
            listener = context as OfferListenerCopy
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_holdme_offer, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Both the progress bar and the arguments are checked, so the animation is skipped before
        // the view exists or when no arguments were set.
        if (view?.findViewById<ProgressBar>(ViewIds.progressBar) != null && arguments!= null) {
            // Animates the progress bar to NUM_STEP_PB out of TOTAL_STEP_PB; a missing key reads
            // as 0.
            Utils.animateProgress(view!!.findViewById<ProgressBar>(ViewIds.progressBar), requireArguments().getInt("TOTAL_STEP_PB"), requireArguments().getInt("NUM_STEP_PB"), false, false)
        }
    }

    /**
     * requireArguments throws IllegalStateException when the instance was made with newInstance
     * and never given arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // COLOR_SB, COLOR_TB and COLOR_PB hold color resource ids, not color values, so each goes
        // through ContextCompat.getColor.
        Utils.setStatusBarColorWithIcons(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)

        // In theme mode 0 the toolbar uses the color passed in; in any other mode it always uses
        // the dark navbar color.
        val color = ContextCompat.getColor(requireContext(), if (BadApplication.themeMode == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark)
        view.findViewById<ConstraintLayout>(ViewIds.toolbar_container)
                .setBackgroundColor(color)
        val color2 = ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB"))
        val color1 = ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
        view.findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(color2, color1)
        val customToolbar = view.findViewById<TextView>(ViewIds.tv_title_bar)
        customToolbar.text = requireArguments().getString("TITLE_TOOLBAR")
        val subtitle = view.findViewById<TextView>(ViewIds.tv_subtitle_bar)
        subtitle.visibility = View.GONE
        val icon = view.findViewById<AppCompatImageView>(ViewIds.iv_toolbar_close)
        icon.setImageResource(R.drawable.sds_icons_cerrar)
        icon.setOnClickListener { activity!!.finish() }

        val _holdme_ = HoldMeTrackerImpl(context!!)
        _holdme_.trackEvent(HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_1, "", "", "PANTALLA")

        if (requireArguments().getBoolean("HIDDEN_SUBTITLE", false)) {
            view.findViewById<ConstraintLayout>(ViewIds.cl_subtitle)
                    .setVisibility(View.GONE)
        }

        // A missing INFO_HOLDME makes the non-null assertion on the next line throw
        // NullPointerException.
        holdMeInfo = requireArguments().getSerializable("INFO_HOLDME") as HoldMeInfoResponse?
        catPedido = requireArguments().getString("CAT_PEDIDO")
        val info = holdMeInfo!!.infoResponse

        // Mode 0 selects the light string and color resources; every other mode selects the dark
        // ones. The dark branch also recolors tv_personal_credit.
        if (BadApplication.themeMode == 0) {
            val titlePaymeny = view.findViewById<TextView>(ViewIds.tv_pay_today)
            // The string resource is filled with plazo truncated to an Int and then rendered as
            // HTML markup.
            titlePaymeny.setText(Html.fromHtml(this!!.resources.getString(R.string.title_holdme, info.plazo.toInt())))
            val newPayment = view.findViewById<TextView>(ViewIds.tv_title_new_pay)
            newPayment.setText(Html.fromHtml(this!!.getResources().getString(R.string.new_paymeny)))
            val newBalance = view.findViewById<TextView>(ViewIds.tv_title_new_balance)
            newBalance.setText(Html.fromHtml(this!!.getResources().getString(R.string.new_balance)))
            val nextDatePayment = view.findViewById<TextView>(ViewIds.tv_next_date_holdme)
            nextDatePayment.setText(Html.fromHtml(this!!.resources.getString(R.string.next_date, info.bonifMoras)))
            val catHolgme = view.findViewById<TextView>(ViewIds.tv_cat_pedido)
            catHolgme.setTextColor(this!!.resources.getColor(R.color.sds_color_text2))
        } else {
            val titlePaymeny = view.findViewById<TextView>(ViewIds.tv_pay_today)
            titlePaymeny.setText(Html.fromHtml(this!!.resources.getString(R.string.title_holdme_dark, info.plazo.toInt())))
            val limiteRevolvente = view.findViewById<TextView>(ViewIds.tv_personal_credit)
            limiteRevolvente.setTextColor(this!!.resources.getColor(R.color.sds_color_background3))
            val newPayment = view.findViewById<TextView>(ViewIds.tv_title_new_pay)
            newPayment.setText(Html.fromHtml(this!!.getResources().getString(R.string.new_paymeny_dark)))
            val newBalance = view.findViewById<TextView>(ViewIds.tv_title_new_balance)
            newBalance.setText(Html.fromHtml(this!!.getResources().getString(R.string.new_balance_dark)))
            val nextDatePayment = view.findViewById<TextView>(ViewIds.tv_next_date_holdme)
            nextDatePayment.setText(Html.fromHtml(this!!.resources.getString(R.string.next_date_dark, info.bonifMoras)))
            val catHolgme = view.findViewById<TextView>(ViewIds.tv_cat_pedido)
            catHolgme.setTextColor(this!!.resources.getColor(R.color.sds_color_background3))
        }

        val amount = view.findViewById<TextView>(ViewIds.tv_payment_prompt_holdme)
        // The capital amount is formatted as whole currency and then parsed as HTML before
        // display.
        amount.setText(Html.fromHtml(StringFormatter.formatWholeCurrency(info.montoCapital).toString()))
        val revolving = view.findViewById<TextView>(ViewIds.tv_new_balance_holdme)
        revolving.setText(StringFormatter.formatWholeCurrency(info.periodicidad.toDouble()).toString())

        val saving = view.findViewById<TextView>(ViewIds.tv_ahorro)
        saving.setText(StringFormatter.formatWholeCurrency(info.abonoMoras).toString())

        val lastPayment = view.findViewById<TextView>(ViewIds.tv_past_balance)
        // ORs the strike-through flag into the existing paint flags, so flags already set on the
        // text are kept.
        lastPayment.setPaintFlags(lastPayment.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        lastPayment.setText(StringFormatter.formatWholeCurrency(info.abonoNormal).toString())

        // tv_cat_pedido is shown only when CAT_PEDIDO was passed; otherwise it keeps its layout
        // visibility.
        if (catPedido != null) {
            val catHolgme = view.findViewById<TextView>(ViewIds.tv_cat_pedido)
            catHolgme.setVisibility(View.VISIBLE)
            catHolgme.setText(catPedido)
        }

        // tipo chooses how the credit text is built; a value outside 1 to 4 leaves
        // tv_personal_credit and tv_term_holdme as the layout has them.
        when (info.tipo) {
            1 -> {
                val limiteRevolvente = view.findViewById<TextView>(ViewIds.tv_personal_credit)
                // Reads the first entry of pedidos, so tipo 1 and tipo 3 need a non-empty list or
                // this throws IndexOutOfBoundsException.
                limiteRevolvente.setText(this!!.resources.getString(R.string.limit, info.pedidos[0].plazo))
            }
            2 -> {
                // Builds one line for each entry, for example two entries give "Plazo A : 10
                // Semanas\nPlazo B : 20 Semanas\n" with a trailing newline. An empty list gives
                // empty text.
                var plazo = ""
                run {
                    var i = 0
                    val n = info.pedidos.size
                    while (i < n) {
                        plazo += "Plazo " + info.pedidos[i].descripcion + " : " + info.pedidos[i].plazo + " Semanas\n"
                        i++
                    }
                }
                val limiteRevolvente = view.findViewById<TextView>(ViewIds.tv_personal_credit)
                limiteRevolvente.text = plazo
                // Repeats the theme color choice because this text is rebuilt here for tipo 2.
                if (BadApplication.themeMode == 0) {
                    limiteRevolvente.setTextColor(this!!.resources.getColor(R.color.sds_color_text2))
                } else {
                    limiteRevolvente.setTextColor(this!!.resources.getColor(R.color.sds_color_background3))
                }
            }
            // Same credit text as tipo 1, and it also highlights the next-date text and shows the
            // term notice.
            3 -> {
                val limiteRevolvente = view.findViewById<TextView>(ViewIds.tv_personal_credit)
                limiteRevolvente.setText(this!!.resources.getString(R.string.limit, info.pedidos[0].plazo))
                val nextDate = view.findViewById<TextView>(ViewIds.tv_next_date_holdme)
                nextDate.setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_primary))
                val term = view.findViewById<TextView>(ViewIds.tv_term_holdme)
                term.setVisibility(View.VISIBLE)
                term.text = Html.fromHtml(this!!.resources.getString(R.string.term_holdme))
            }
            // Combines the per-entry list of tipo 2 with the highlighted date and term notice of
            // tipo 3.
            4 -> {
                var plazo = ""
                var i = 0
                val n = info.pedidos.size
                while (i < n) {
                    plazo += "Plazo " + info.pedidos[i].descripcion + " : " + info.pedidos[i].plazo + " Semanas\n"
                    i++
                }
                val nextDate2 = view.findViewById<TextView>(ViewIds.tv_next_date_holdme)
                nextDate2.setTextColor(ContextCompat.getColor(requireContext(), R.color.sds_color_primary))
                val limiteRevolvente = view.findViewById<TextView>(ViewIds.tv_personal_credit)
                if (BadApplication.themeMode == 0) {
                    limiteRevolvente.setTextColor(this!!.resources.getColor(R.color.sds_color_text2))
                } else {
                    limiteRevolvente.setTextColor(this!!.resources.getColor(R.color.sds_color_background3))
                }
                limiteRevolvente.text = plazo
                val term = view.findViewById<TextView>(ViewIds.tv_term_holdme)
                term.visibility = View.VISIBLE
                term.text = Html.fromHtml(this!!.resources.getString(R.string.term_holdme))
            }
        }

        val btnPaymenty = view.findViewById<Button>(ViewIds.btn_pay)
        // A new tracker is created for each tap, then step 1 is requested with infoResponse.plazo
        // converted to Double as the amount.
        btnPaymenty.setOnClickListener { v ->
            val _holdme_ = HoldMeTrackerImpl(context!!)
            _holdme_.trackEvent(HoldMeTracker.HoldmeEvent.ON_HOLDME_TAG_2, "", "", "BOTON")
            requestPayment(holdMeInfo!!.infoResponse.plazo.toDouble(), 1)
        }
    }

    /**
     * Passes the request to the presenter, whose result comes back through showError and
     * showAccounts.
     */
    fun requestPayment(amount: Double, num_step: Int) {
        getPresenter().loadAvailableAccounts(amount, num_step)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Used as the tag when onAttach logs a failed listener cast.
         */
        val TAG: String? = HoldMeOfferFragment2::class.java.canonicalName
        /**
         * Returns an instance without arguments, so the caller must set them before onViewCreated
         * runs.
         */
        fun newInstance(): HoldMeOfferFragment2 {
            return HoldMeOfferFragment2()
        }
    }
}
