/*
 * Hosts a ScheduleVisitFragment on a screen that blocks screenshots, and passes it the caller's
 * tipoCredito extra, or 24 when that extra is absent. The fragment is built when the activity is
 * constructed, gets its arguments in onCreate, and is added only on a fresh start. After
 * recreation the fragment manager restores its own saved instance, so the field's new instance is
 * not shown. ScreenHelper sets the screen up at creation and refreshes it on each configuration
 * change.
 */
package mx.com.dradatro.bancadigital.credit.qrcode

import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.appcompat.app.AppCompatActivity
import ObmeVia.schedulevisit.ScheduleVisitFragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bazdigitalmovil.R

class QrCodeActivity : AppCompatActivity() {

    private val creditFragment: ScheduleVisitFragment = ScheduleVisitFragment.newInstance()

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container_qr_code)

        // While the schedule-visit fragment is showing, back closes the whole activity instead of
        // popping the back stack.
        when(currentFragment) {
            is ScheduleVisitFragment -> finish()
            else -> super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateScreen(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.setupScreen(this)
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        window.setFlags(FLAG_SECURE, FLAG_SECURE)
        setContentView(R.layout.activity_qr_code)

        val bundle = Bundle()
        if (intent.hasExtra("tipoCredito")) {
            bundle.putInt("tipoCredito", intent.getIntExtra("tipoCredito", 0))
        } else {
            // Without a credit type from the caller, the cash credit's (24) is used
            bundle.putInt("tipoCredito", 24)
        }

        creditFragment.arguments = bundle

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container_qr_code, creditFragment, ScheduleVisitFragment.getFragmentTag())
                    .commit()
        }

    }
}
