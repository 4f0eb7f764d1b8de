package mx.com.dradatro.bancadigital.configuration.presentation

import ObmeVia.activation.CardConfigPresenter
import ObmeVia.animation.slideUpAndShow
import ObmeVia.cardactivation.ActivateCardPresenter
import ObmeVia.cardview.SignatureFormView
import ObmeVia.cardview.StatusView
import ObmeVia.encrypt.EncryptWS
import ObmeVia.session.SessionCards
import ObmeVia.skeleton.SkeletonLoader
import ObmeVia.skeleton.SkeletonScreen
import ObmeVia.view8.CardLimitsView
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.viewpager.widget.ViewPager
import java.util.ArrayList
import kotlinx.android.synthetic.main.include_card_configuration_v2.*
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTracker
import mx.com.dradatro.bancadigital.configuration.data.model.CardDetailResponse
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitAnalytics
import mx.com.dradatro.bancadigital.payments.directdebit.data.analitics.DirectDebitTracker
import mx.com.dradatro.bancadigital.payments.directdebit.data.model.StatusTDCResponse
import mx.com.dradatro.bancadigital.payments.directdebit.presentation.tdcdirectdebit.view.TdcDirectDebitView
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.tor.view.ISolicitudTorView
import mx.com.dradatro.bazdigitalmovil.R

// This file shows one section of the class: the page and card callbacks, the state getters,
// and the handling of activity results. Members declared in other sections that this code uses:
// REQUEST_CODE_D, REQUEST_COUNTER, REQUEST_CODE_E: Int and CLASS_NAME: String
// fun setLoadingVisible(enabled: Boolean)
// fun updateLimitsLayout()
// fun showCardDetail(cardDetailResponse: CardDetailResponse)
// fun showErrorDialog(title: String, message: String, subtitle: String, type: String, code: String)
// val cards: ArrayList<CardDetailResponse>
class CardConfigurationFragment2 :
    net.grandcentrix.thirtyinch.e<CardConfigPresenter, CardLimitsView>(), CardLimitsView, ViewPager.OnPageChangeListener,
    SignatureFormView, net.grandcentrix.thirtyinch.h, StatusView, TdcDirectDebitView {

    private var automaticCharge: Boolean = false
    var autoChargeEnabled: Boolean = false
        private set
    private var cardImageLoader: SkeletonScreen? = null
    var blocked: Boolean = false
        private set
    var cardLocked: Boolean = false
        private set
    private var cardRequestPending: Boolean = false
    var cardActivated: Boolean = false
        private set
    private var cardDigital: Boolean = false
    lateinit var paymentOptionsPresenter: ActivateCardPresenter
    private var accountName: String = ""
    var accountAlias: String = ""
        private set
    private var resumeItems: java.util.ArrayList<ClsItemsResume> = ArrayList()
    private var cardPosition: Int? = null
    private var pagePosition: Int? = null
    var auth: String? = null
        private set
    private lateinit var accountNumber: String
    var statusResponse: StatusTDCResponse? = null
        private set
    private var cardNumber: String? = null
    var cardCancelled: Boolean = false
        private set
    var digitalStatus: String? = null
        private set

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The status bar color is reset on every result, before any branch runs, because the
        // returning activity may have changed it.
        Utils.setStatusBarColor(
            requireActivity(),
            R.color.sds_color_primary, Color.TRANSPARENT
        )

        // Request 444 is delegated to og() only when og() is non-null; if it is null, 444 falls
        // through to the result-code branches below.
        if (requestCode == 444 && og() != null) {
            og().onCardActivityResult(requestCode, resultCode, data)
        } else if (resultCode == Activity.RESULT_OK && requestCode in 303..306) {

            if (requestCode == 303) {
                ActivateCardAnalytics(requireContext()).trackEvent(
                    ActivateCardTracker.ActivateCardEvent.ON_TAG_10
                )
            }
            if (requestCode == 305) {
                DashboardCuentasAnalytics(requireContext()).trackDashboardCuentas(
                    DashboardCuentasTracker.DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_8
                )
            }
            if (requestCode == 304) {
                CancelCardAnalytics(requireContext()).trackEvent(
                    CancelCardTracker.CancelCardEvent.ON_TAG_9)
            }
            autoChargeEnabled = true
            setLoadingVisible(false)
        } else if (resultCode == Activity.RESULT_OK && requestCode in 307..309) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        } else if (resultCode == 6569) {
            autoChargeEnabled = true
        } else if (resultCode == 6570) {
            autoChargeEnabled = true
        } else if (resultCode == 8998) {
            setSaveEnabled(false)
        } else if (resultCode == 8999) {
            autoChargeEnabled = true
            setLoadingVisible(false)
        } else if (resultCode == 89999) {
            autoChargeEnabled = true
            setLoadingVisible(false)
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 111) {
            switch_automatic_charge_auto.isChecked = false
            rl_card_digital_just_remem.visibility = View.VISIBLE

        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 222) {
            switch_automatic_charge_auto.isChecked = false
            // The account comes back as the encrypted "CUENTA" extra; data may be null on cancel,
            // so the null-safe call passes null to decryptSafeUrl.
            accountNumber = EncryptWS.decryptSafeUrl(data?.getStringExtra("CUENTA"))

        } else if (resultCode == Activity.RESULT_OK && requestCode == 222) {

            accountNumber = EncryptWS.decryptSafeUrl(data?.getStringExtra("CUENTA"))

            automaticCharge = true

        } else if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            rl_card_digital_just_remem.visibility = View.GONE
            ll_spinner_components.visibility = View.GONE
            automaticCharge = true

        } else if (resultCode == Activity.RESULT_OK && requestCode == 999) {

            DirectDebitAnalytics(requireContext())
                .trackEvent(
                    DirectDebitTracker.DirectDebitEvent.CA_CANCELADO_CONTINUAR,
                    if (cardDigital) "3" else "1"
                )

        } else if (resultCode == 10) {
            setLoadingVisible(false)
        } else if (resultCode == 4020) {
            // Hitting the attempt limit marks the card blocked before the 24-hour lockout dialog
            // is shown.
            blocked = true
            showErrorDialog(
                "Operación bloqueada",
                "Alcanzaste el límite de intentos. Por tu seguridad tendrás que " +
                        "esperar 24 horas para volver a intentarlo.", "",
                "personalizado", "-4220"
            )
        } else if (resultCode == 555) {
            // Result 555 is passed on unchanged to the host activity's caller.
            activity?.setResult(555)
            activity?.finish()
        }
    }

    /**
     * super.onCreateView is not called; the layout is inflated directly without attaching it to
     * container.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.include_card_configuration_v2, container, false)
    }

    override fun setSteps(page: Int, card: Int) {

        cardPosition = card
        pagePosition = page
    }

    override fun showCardDetail(
        view: ISolicitudTorView.DisplayView,
        statusError: String,
        errorDescription: String,
        codOperacion: String,
        folio: String,
        from: String
    ) {
        when (view) {
            ISolicitudTorView.DisplayView.ERROR_VIEW_HIDE_SEEK -> {
                rl_seek_nip.visibility = View.GONE
            }
            ISolicitudTorView.DisplayView.SCREEN_SOLICITUD_VIEW -> {
                // A card with a request pending that is already in seekNipCards keeps the seek-NIP
                // section hidden, and no error dialog is shown for it.
                if (cardRequestPending && SessionCards.seekNipCards.contains(cardNumber)) {
                    rl_seek_nip.visibility = View.GONE
                    return
                }
                rl_seek_nip.visibility = View.VISIBLE
            }
            ISolicitudTorView.DisplayView.ERROR_VIEW -> {
                if (cardRequestPending && SessionCards.seekNipCards.contains(cardNumber)) {
                    rl_seek_nip.visibility = View.GONE
                    return
                }
                // blocked is set before the dialog, so the getter reads true even if the dialog is
                // dismissed immediately.
                blocked = true
                rl_seek_nip.visibility = View.VISIBLE
                showErrorDialog(statusError, errorDescription, folio, from, codOperacion)
            }
            else -> {}
        }
    }

    override fun setLockEnabled(enabled: Boolean) {
        // The tag is "true" when the switch already matched the requested state and "false" when
        // this call flips it.
        tv_card_lock.tag = if (switch_lock.isChecked != enabled) "false" else "true"
        switch_lock.isChecked = enabled
    }

    override fun setSaveEnabled(enabled: Boolean) {
        // Cards recorded in SessionCards.switchCancelCards keep their cancel switch as is; this
        // method never changes them.
        if (SessionCards.switchCancelCards.contains(cardNumber)) return
        tv_card_cancel.tag = if (switch_cancel.isChecked != enabled) "false" else "true"
        switch_cancel.isChecked = enabled
    }

    fun showCardFlashbar(title: String, message: String, subtitle: String, colorId: Int, imageId: Int) {
        tv_flashbar_active_card_title.text = title
        tv_flashbar_active_card_message.text = message
        // When the subtitle is the report string it is swapped for the report subtitle, and the
        // next line hides the field in that case.
        tv_flashbar_active_card_subtitle.text = if (subtitle == getString(R.string.confi_card_report_report)) {
            getString(R.string.confi_card_report_subtitle)
        } else {
            subtitle
        }
        tv_flashbar_active_card_subtitle.isGone = getString(R.string.confi_card_report_subtitle) == subtitle
        imgStatus.setImageResource(imageId)
        cardConfiguration.slideUpAndShow(context)
    }

    fun loadSkeleton() {
        // The container can be null if the view is gone by the time the delayed post runs, so the
        // skeleton is skipped then.
        if (llCardContainerCard != null) {
            cardImageLoader = SkeletonLoader.createLineSkeleton(llCardContainerCard)
                .setViewLayoutRes(R.layout.include_card_configuration_skeleton).setGradientOffset(30)
                .setDuration(500).build()
        }
    }

    override fun onPageSelected(position: Int) {
        // Paging and the indicator listener stay off until the delayed block re-enables them, so a
        // second swipe can't start while the previous card detail is still loading.
        cvCardView.setPagingEnabled(false)
        publicity_slide_indicator.setOnPageChangeListener(null)
        Handler().postDelayed(
            {
                loadSkeleton()
            }, 10
        )
        // The 300 ms delay runs after the 10 ms skeleton post, so the skeleton is in place before
        // showCardDetail replaces it.
        Handler().postDelayed(
            {
                val filterCard = ArrayList<CardDetailResponse>()
                cards.forEach {
                    if (it.cardType != null && it.cardType == "PP") filterCard.add(it)
                }
                // Pending or activated digital cards only page through the "PP" cards
                val visibleCards = if (digitalStatus == "PENDIENTE" || digitalStatus == "ACTIVADA") filterCard else cards

                // position indexes visibleCards, not cards, so with a pending or activated digital
                // status the pager position must line up with the filtered "PP" list or this can
                // go out of bounds.
                showCardDetail(visibleCards[position])
                publicity_slide_indicator.setOnPageChangeListener(this)
                cvCardView.setPagingEnabled(true)
            }, 300
        )
        updateLimitsLayout()

    }

    override fun showWarning(userName: String) {
        accountName = userName
    }

    override fun showWarning(name: String, producto: String) {
        DirectDebitAnalytics(requireContext())
            .trackEvent(
                DirectDebitTracker.DirectDebitEvent.CA_CANCELADO,
                if (producto.contains("TDC")) "3" else "1"
            )
        val intent = Intent(context, HideAccountActivity::class.java).apply {
            // Only the first word of name goes into the title; a name with no space is used whole.
            putExtra("TITLE", getString(if (producto.contains("TDC")) R.string.cancel_ca_title_succes else R.string.cancel_ca_credimax_succes, name.split(" ")[0]))
            putExtra("SUBTITLE", getString(R.string.cancel_ca_subtitle_succes))
            putExtra("IDIMAGE", R.drawable.ic_acerca_de_ti_exito_green)
        }
        // Request 999 returns to onActivityResult, where RESULT_OK logs the continue event.
        startActivityForResult(intent, 999)
    }

    companion object {

        /**
         * These getters expose the class's request constants and name through the companion
         * object.
         */
        val requestCodeD: Int
            get() = REQUEST_CODE_D

        val requestCounter: Int
            get() = REQUEST_COUNTER

        val requestCodeE: Int
            get() = REQUEST_CODE_E

        val className: String
            get() = CLASS_NAME

        fun newInstance() = CardConfigurationFragment2()
    }
}
