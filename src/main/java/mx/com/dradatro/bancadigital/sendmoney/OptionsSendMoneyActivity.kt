/*
 * Shows the send-and-receive menu. onCreate styles the toolbar, logs a payroll analytics event and
 * hands the list from buildMenuItems to CashOutMenuAdapter, passing this activity, which is also
 * its click listener. onMenuItemClick maps a tapped row to a screen by the row's title and starts
 * that screen for a result under REQUEST_OPTION. When the started screen returns RESULT_OK,
 * onActivityResult passes RESULT_OK on to this activity's own caller and finishes, so a completed
 * operation closes this menu too.
 */
package mx.com.dradatro.bancadigital.sendmoney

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
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.payroll.model.analytics.PayrollAnalyticsTracker
import mx.com.dradatro.bancadigital.payroll.model.analytics.PayrollTracker
import mx.com.dradatro.bancadigital.payroll.PayrollActivity
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.SendAccountActivity
import mx.com.dradatro.bancadigital.sendmoney.sendphone.SendPhoneActivity
import mx.com.dradatro.bancadigital.sendmoney.util.OptionMenuItem
import mx.com.dradatro.bazdigitalmovil.R

class OptionsSendMoneyActivity : AppCompatActivity(), CashOutMenuAdapter.OnMenuItemClickListener {

    /**
     * A row opens its screen for a result (see [onActivityResult]): to an account, to a phone, or
     * the payroll receipts. The remittance rows have no screen here.
     */
    override fun onMenuItemClick(item: OptionMenuItem, position: Int) {
        // Rows are matched by their displayed text, so these must be the same string resources
        // that buildMenuItems uses for the titles. Changing only one side leaves that row doing
        // nothing.
        val screen = when (item.title) {
            getString(R.string.menu_send_account) -> SendAccountActivity::class.java
            getString(R.string.menu_send_phone) -> SendPhoneActivity::class.java
            getString(R.string.menu_send_payroll) -> PayrollActivity::class.java
            else -> return
        }
        // REQUEST_OPTION is the only request code this activity starts screens with.
        startActivityForResult(Intent(this, screen), REQUEST_OPTION)
    }

    private fun buildMenuItems(): ArrayList<Any> {
        val list: ArrayList<Any> = ArrayList()
        // The list mixes plain strings ("Enviar", "Recibir") with OptionMenuItem rows. With the
        // payroll flag off it holds six entries: a string, three send rows, a string and the
        // receive row.
        list.add("Enviar")
        list.add(
            OptionMenuItem(
                getString(R.string.menu_send_account),
                R.drawable.sds_icons_a_una_cuenta
            )
        )
        list.add(
            OptionMenuItem(
                getString(R.string.menu_send_phone),
                R.drawable.sds_icons_a_un_celular
            )
        )
        list.add(
            OptionMenuItem(
                getString(R.string.menu_send_remittance_1),
                R.drawable.ic_enviar_remesas
            )
        )
        list.add("Recibir")
        list.add(
            OptionMenuItem(
                getString(R.string.menu_received_remittance),
                R.drawable.ic_enviar_remesas
            )
        )

        val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        // The payroll row is added only when this stored flag is true, which makes seven entries.
        // A missing key reads as false.
        val hasPayroll2020 = prefs.getBoolean("hasPayroll2020", false)
        if (hasPayroll2020) list.add(
            OptionMenuItem(
                getString(R.string.menu_send_payroll),
                R.drawable.sds_icons_mi_nomina
            )
        )
        return list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, so any child returning RESULT_OK closes the menu. A
        // cancelled child, or any other result, leaves the menu open for another choice.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the screen settings after a configuration change that this activity handles
        // itself.
        ScreenHelper.applyConfiguration(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_list_menu)
        Utils.setStatusBarColor(this, R.color.sds_color_secondary_statusbar2, 0)


        val rootContainer: ConstraintLayout = findViewById(ViewIds.ll_toolbar_person)
        // Uses the same themePosition rule for light or dark toolbar colour as the seguros helpers.
        rootContainer.background =
            ContextCompat.getDrawable(
                this,
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary1 else R.color.sds_color_navbar_dark
            )


        findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.ic_back_light_icon)
        // The close icon, drawn as a back arrow, finishes without calling setResult, so the caller
        // receives the default RESULT_CANCELED.
        findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        val tvTitle = findViewById<TextView>(ViewIds.tv_title_bar)
        // The title is fixed text, while the menu rows come from string resources.
        tvTitle.text = "Enviar y recibir"

        val tvSubtitle = findViewById<TextView>(ViewIds.tv_subtitle_bar)
        tvSubtitle.visibility = View.GONE

        //TRACK SCREEN
        PayrollAnalyticsTracker(this)
            .trackPayrollEvent(PayrollTracker.PayrollEvent.PAYROLL_EVENT_TAG1)

        //List menu
        CashOutMenuAdapter(this, buildMenuItems())
    }

    private companion object {
        const val REQUEST_OPTION = 1
    }
}
