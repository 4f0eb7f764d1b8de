/*
 * Shows a screen that sends the user to another installed app. It styles the toolbar and progress
 * bar from the current theme. When the button is pressed, it launches a fixed package with an
 * isMigration flag and ends this process. If that package cannot be launched, it shows an error
 * dialog instead.
 */
package mx.com.dradatro.bancadigital.login.presentation.view

import ObmeVia.dialog.DialogCallbacks
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class MigrationAppActivity : AppCompatActivity() {


    /**
     * Reapplies screen settings whenever a configuration change is delivered to this activity.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateScreenSettings(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screen settings are applied before the layout is inflated.
        ScreenHelper.applyScreenSettings(this)
        setContentView(R.layout.layout_migration_socio)

        // The back icon only closes this activity.
        findViewById<AppCompatImageView>(ViewIds.iv_back_bar).setOnClickListener {
            finish()
        }

        Utils.setStatusBarColor(this, R.color.sds_color_primary_statusbar1, 0)
        // Theme position 0 selects the primary color; any other value selects the dark navbar
        // color.
        findViewById<ConstraintLayout>(ViewIds.toolbar_bar).setBackgroundColor(
                ContextCompat.getColor(
                        applicationContext,
                        if (BadApplication.themePosition == 0) {
                            R.color.sds_color_primary
                        } else {
                            R.color.sds_color_navbar_dark
                        }
                )
        )

        findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(
                ContextCompat.getColor(applicationContext, R.color.sds_color_primary_statusbar1),
                ContextCompat.getColor(applicationContext, R.color.sds_color_primary_progress1)
        )

        findViewById<TextView>(ViewIds.tv_title_bar).text = "Bienvenido a la versión beta "

        findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE

        findViewById<AppCompatImageView>(ViewIds.iv_back_bar).setImageResource(R.drawable.ic_back_light_icon)

        findViewById<ConstraintLayout>(ViewIds.linear_subtitulo_toolbar).visibility = View.GONE

        findViewById<Button>(ViewIds.btn_migration).setOnClickListener {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity.
            val intent: Intent? = packageManager.getLaunchIntentForPackage("mx.com.dradatro.bazdigitalmovil");
            if (intent != null) {
                val bundle = Bundle()
                bundle.putBoolean("isMigration", true)
                intent.putExtras(bundle)
                // NEW_TASK starts the other app in its own task. This task then moves to the back
                // and the process is killed, so the user continues in the launched app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                moveTaskToBack(true)
                Process.killProcess(Process.myPid())
                System.exit(1);
            } else {
                // The dialog's cancel action only dismisses it through DialogDismissListener,
                // leaving this screen open.
                Utils.showServiceErrorFragment(
                        supportFragmentManager,
                        "Error",
                        "Lo sentimos necesitas la versión actual de la tienda para poder utilizar esta aplicación.",
                        "",
                        false,
                        "",
                        true,
                        "",
                        DialogDismissListener()
                )
            }

        }
    }

    /**
     * Handles only cancellation, by dismissing the dialog.
     */
    class DialogDismissListener : DialogCallbacks {
        override fun onCancel(dialog: Dialog) {
            dialog.dismiss()
        }
    }
}
