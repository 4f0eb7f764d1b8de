/*
 * Shows a pending-transfer confirmation screen built from two intent extras. onCreate copies
 * NAME_USER and MESSAGE into fields, and onResume fills the status image, subtitles and buttons
 * from them, leaving one button that closes the screen.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.sendRemesasViews

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import ObmeVia.analytics.ScreenTracker
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.invokeIfNotNull
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bazdigitalmovil.R

class PendingSendRemesasActivity : AppCompatActivity() {
    private var userName: String = ""
    private var message: String = ""

    /**
     * Runs on every resume, so the texts and click listener are reapplied from the stored fields
     * rather than restored from saved instance state.
     */
    fun showPendingState() {
        Utils.setStatusBarColor(this, R.color.flash_white, 0)
        this.findViewById<ImageView>(ViewIds.img_status).setImageResource(R.drawable.img_clock_rem)
        this.findViewById<TextView>(ViewIds.txt_v_subtitle_1_ppr).text = "$userName, estamos procesando tu envío"
        this.findViewById<TextView>(ViewIds.txt_v_subtitle_2_ppr).text = message
        this.findViewById<Button>(ViewIds.btn_continue).text = "CONTINUAR"
        this.findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            finish()
        }
        // Hides the secondary action so that only the continue button remains.
        this.findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyTheme(this)
        invokeIfNotNull { ILocationObject.requestLocation() }
        setContentView(R.layout.fragment_pending_payment_remesas)
        // The !! requires the launching intent to carry an extras bundle, while a missing key
        // inside it falls back to the given default.
        intent.extras!!.apply {
            userName = getString("NAME_USER", "")
            message = getString("MESSAGE", "")
        }
        ScreenTracker.trackScreen("PendingSendRemesasActivity")
    }

    override fun onResume() {
        super.onResume()
        showPendingState()
    }

}
