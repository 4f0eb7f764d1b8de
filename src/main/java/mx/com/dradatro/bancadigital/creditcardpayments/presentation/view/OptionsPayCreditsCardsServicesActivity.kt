/*
 * Shows the "Pagar y cobrar" menu that lists the pay and collect options. onCreate sets the
 * layout, logs two analytics events, styles the title bar and background for the current theme,
 * and hands the list built by buildMenuItems to CashOutMenuAdapter. Any screen opened from the
 * menu that returns RESULT_OK makes this activity return RESULT_OK too and close, so a finished
 * operation unwinds through the menu back to its caller.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ObmeVia.menu.CashOutMenuAdapter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrAnalytics
import mx.com.dradatro.bancadigital.accounts.data.analytics.CollectQrTracker
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.CreditPaymentsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.PaymentsTracker
import mx.com.dradatro.bancadigital.sendmoney.util.OptionMenuItem
import mx.com.dradatro.bazdigitalmovil.R

class OptionsPayCreditsCardsServicesActivity : AppCompatActivity() {
    /**
     * Builds a new list on every read, mixing plain String section headers with OptionMenuItem
     * entries, which is why the element type is Any. With hasCredit false the list has 8 items
     * (the "Pagar" header, five pay options, the "Cobrar " header and one collect option); with
     * hasCredit true the own-credits entry sits right after "Pagar", giving 9.
     */
    private val buildMenuItems: ArrayList<Any>
        get() {
            val items = ArrayList<Any>()
            items.add("Pagar")

            // Read from the application context's default preferences, so the flag reflects
            // whatever was last stored under "hasCredit" when the list is built.
            val sp = PreferenceManager.getDefaultSharedPreferences(
                BadApplication.getAppContext()
            )
            // The own-credits entry is only offered to clients who have a credit
            if (sp.getBoolean("hasCredit", false)) {
                items.add(
                    OptionMenuItem(
                        getString(R.string.menu_pay_credits_own),
                        R.drawable.ic_my_credit
                    )
                )
            }
            items.add(
                OptionMenuItem(
                    getString(R.string.menu_pay_credits_others),
                    R.drawable.sds_icons_creditos_de_otros
                )
            )
            items.add(
                OptionMenuItem(
                    getString(R.string.menu_pay_one_services),
                    R.drawable.sds_icons_un_servicio
                )
            )
            items.add(
                OptionMenuItem(
                    getString(R.string.menu_pay_one_tax),
                    R.drawable.sds_icons_pago_referenciado_sat
                )
            )
            items.add(
                OptionMenuItem(
                    getString(R.string.menu_pay_card_credit),
                    R.drawable.ic_tarjetas
                )
            )
            items.add(
                OptionMenuItem(
                    getString(R.string.menu_pay_qr),
                    R.drawable.sds_icons_pagar_con_qr
                )
            )
            items.add("Cobrar ")
            items.add(
                OptionMenuItem(
                    getString(R.string.menu_pay_receive_qr),
                    R.drawable.sds_icons_cobrar_con_qr
                )
            )
            return items
        }

    /**
     * Only RESULT_OK is passed on; a cancelled or other result leaves the menu open so the user
     * can choose another option.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Reapplies the ScreenHelper settings each time the configuration changes while the activity
     * stays alive.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.applyConfiguration(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_list_menu)

        val collectQrAnalytics = CollectQrAnalytics(this)

        // Logged on every onCreate call, so each time the activity is created again the event is
        // recorded again.
        collectQrAnalytics.trackCollectQrEvent(CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_2)

        // The close control is reused as a back arrow; tapping it only finishes the activity
        // without setting a result, so the caller receives Android's default RESULT_CANCELED.
        findViewById<AppCompatImageView>(ViewIds.ivClose)
            .setImageResource(R.drawable.ic_back_light_icon)

        findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener { finish() }

        val tvTitleBar = findViewById<TextView>(ViewIds.tvTitleBar)
        tvTitleBar.text = "Pagar y cobrar"

        val tvSubtitleBar = findViewById<TextView>(ViewIds.tvSubtitleBar)
        tvSubtitleBar.visibility = View.GONE

        // Gives the status bar the secondary colour before the root background is chosen by theme
        // below.
        Utils.setStatusBarColorWithIcons(this, R.color.sds_color_secondary_statusbar3, 0)

        // The background colour depends on whether BadApplication.themePosition is zero.
        findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackgroundColor(
            ContextCompat.getColor(
                this,
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
            )
        )

        val paymentsTracker = CreditPaymentsTracker(this)

        // A second analytics event for the same screen, sent through the credit-payments tracker
        // rather than the collect-QR one.
        paymentsTracker.trackCreditEvent(PaymentsTracker.PaymentsEvent.ON_CREDIT_TAG_1)

        // buildMenuItems is evaluated once here, so a change to the hasCredit preference shows up
        // only when the activity is created again.
        CashOutMenuAdapter(this, buildMenuItems)
    }
}
