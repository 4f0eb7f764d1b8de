/*
 * Shows the movements screen for one AccountSummary passed in the intent under "accountSummary".
 * onCreate applies theme and colors, sends one credit-payment tracking event whose third argument
 * depends on the account's tipo, isSocioPlus, name or idProducto, then picks one of three movement
 * fragments and places it in root_layout with a matching tag. onBackPressed lets the fragment
 * currently in root_layout handle the back press first. onActivityResult closes this screen with
 * RESULT_OK when request 555 succeeds.
 */
package mx.com.dradatro.bancadigital.movements.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ObmeVia.callback.ScreenGuard
import ObmeVia.format2.StringFormatter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.fragment.MovementsFragmentGenericNew
import mx.com.dradatro.bancadigital.movements.fragment.MovementsFragmentV2
import mx.com.dradatro.bancadigital.movements.fragment.MovementsTAZFragmentV2
import mx.com.dradatro.bancadigital.movements.fragment.ViewContracCreditFragment
import mx.com.dradatro.bancadigital.payments.presentation.fastpayment.analytics.CreditPaymentTracker
import mx.com.dradatro.bancadigital.payments.presentation.fastpayment.analytics.FastPaymentTracker.FastPaymentEvent
import mx.com.dradatro.bazdigitalmovil.R
import java.util.Locale

class MovementsActivity : AppCompatActivity() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.themeHelper.update(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme helper is set up before the layout is set, and onConfigurationChanged calls
        // update on the same helper afterwards.
        ScreenHelper.themeHelper.setUp(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_primary, 0)
        // Inside apply the receiver is the ConstraintLayout, so rootView is that layout's root
        // view, and it gets the flash_white background.
        findViewById<ConstraintLayout>(ViewIds.root_layout).apply {
            rootView.setBackgroundColor(
                ContextCompat.getColor(this@MovementsActivity, R.color.flash_white)
            )
        }

        val account = intent.getSerializableExtra("accountSummary") as AccountSummary

        // Tipo 2 socio-plus accounts are tagged by name. Only an accent-stripped name equal to
        // "tarjeta de credito oro" sends "TOR"; any other name sends an empty code.
        if (account.tipo == 2 && account.isSocioPlus) {
            val accounts =
                intent.getSerializableExtra("accountSummary") as AccountSummary
            val nameAccount: String = StringFormatter.removeAccents(accounts.accountName)
            if (nameAccount == "tarjeta de credito oro") {
                CreditPaymentTracker(this).trackCreditEvent(
                    FastPaymentEvent.ON_PAYMENTF_TAG_1,
                    "",
                    "TOR",
                    ""
                )
            } else {
                CreditPaymentTracker(this).trackCreditEvent(
                    FastPaymentEvent.ON_PAYMENTF_TAG_1,
                    "",
                    "",
                    ""
                )
            }

        } else {
            // Other accounts are tagged by idProducto, and no event is sent when it is null. For
            // example "17" parses to 17 and sends "TAZ", while "5" falls to else and sends an
            // empty code.
            if (account.idProducto != null) {
                val idProduct: Int = account.idProducto.toInt()
                when (idProduct) {
                    1 -> CreditPaymentTracker(this).trackCreditEvent(
                        FastPaymentEvent.ON_PAYMENTF_TAG_1,
                        "",
                        "CON",
                        ""
                    )
                    2 -> CreditPaymentTracker(this).trackCreditEvent(
                        FastPaymentEvent.ON_PAYMENTF_TAG_1,
                        "",
                        "CRE",
                        ""
                    )
                    17 -> CreditPaymentTracker(this).trackCreditEvent(
                        FastPaymentEvent.ON_PAYMENTF_TAG_1,
                        "",
                        "TAZ",
                        ""
                    )
                    else -> CreditPaymentTracker(this).trackCreditEvent(
                        FastPaymentEvent.ON_PAYMENTF_TAG_1,
                        "",
                        "",
                        ""
                    )
                }
            }
        }

        // isCredit needs all four conditions: a name containing "tarjeta azteca" in any case, a
        // non-null ammount, a non-null clabeTarjeta, and idProducto exactly "17". It is checked
        // before tipo, so such an account with tipo 2 still gets MovementsTAZFragmentV2.
        val isCredit = (account.accountName!!.lowercase(Locale.getDefault()).contains("tarjeta azteca")
                && account.ammount != null && account.clabeTarjeta != null
                && account.idProducto == "17")
        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = when {
                isCredit -> MovementsTAZFragmentV2.factory.newInstance(account)
                account.tipo == 2 || account.tipo == 13 -> {
                    MovementsFragmentGenericNew.newInstance(account)
                }
                else -> MovementsFragmentV2.newInstance(account)
            }
            // The tag is chosen by the same conditions as the fragment above, so both must change
            // together for each fragment to keep its own tag.
            transaction.replace(
                R.id.root_layout, fragment,
                when {
                    isCredit -> MovementsTAZFragmentV2.factory.fragmentTag()
                    account.tipo == 2 || account.tipo == 13 -> {
                        MovementsFragmentGenericNew.fragmentTag()
                    }
                    else -> MovementsFragmentV2.getTag()
                }
            ).commit()
        }
    }

    override fun onBackPressed() {
        // A ScreenGuard fragment whose isAllowed returns true is dismissed and consumes the press.
        // If isAllowed is false, handling continues below.
        val current = supportFragmentManager.findFragmentById(R.id.root_layout)
        if (current is ScreenGuard) {
            if (current.isAllowed()) {
                current.dismiss()
                return
            }
        }

        // While ViewContracCreditFragment is shown, the press is ignored and the activity stays
        // open.
        if (current !is ViewContracCreditFragment) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request 555 is passed on to this activity's caller as RESULT_OK
        // before it finishes. Other results leave the screen open.
        if (requestCode == 555 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }

    }
}
