/*
 * Hosts one ScheduleVisitFragment in R.id.container_schedule_visit, hands it the tipoCredito and
 * mensajeOrigen intent extras as arguments, and closes the activity when Back is pressed on that
 * screen.
 */
package mx.com.dradatro.bancadigital.credit.schedulevisit

import ObmeVia.schedulevisit.ScheduleVisitFragment
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bazdigitalmovil.R

class ScheduleVisitActivity : AppCompatActivity() {

    /**
     * Created along with the activity object. After recreation the fragment manager restores the
     * fragment it already holds, so this new instance is given arguments but never added.
     */
    private val scheduleVisitFragment: ScheduleVisitFragment = ScheduleVisitFragment.newInstance()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_schedule_visit)
        val arguments = Bundle()

        // Missing extras become 0, so both keys are always present in the arguments.
        arguments.putInt("tipoCredito", intent.getIntExtra("tipoCredito", 0))
        arguments.putInt("mensajeOrigen", intent.getIntExtra("mensajeOrigen", 0))
        scheduleVisitFragment.arguments = arguments

        // Adding only on the first creation avoids stacking a second copy over the restored
        // fragment.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.container_schedule_visit,
                    scheduleVisitFragment,
                    ScheduleVisitFragment.getTag()
                )
                .commit()
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.container_schedule_visit) is ScheduleVisitFragment) {
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
