/*
 * A transparent activity that shows the text of a push as a dialog. On creation it reports the
 * launch intent to AppsFlyer and locks portrait orientation on every API level except Android 8.0
 * (API 26). A fresh start that carries a "textoPush" extra shows a dialog. Its title comes from
 * the "title" extra or defaults to "Sample Bank". The "open app" choice goes to LandingActivity,
 * while accept or cancel just close the activity. API 26 builds an AlertDialog directly; other
 * levels go through Utils.showAlertDialog. Any other start finishes at once.
 */
package mx.com.dradatro.bancadigital.push

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.appsflyer.AppsFlyerLib
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.landing.presentation.view.LandingActivity
import mx.com.dradatro.bazdigitalmovil.R

class PushMessageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppsFlyerLib.getInstance().sendPushNotificationData(this)

        val version = android.os.Build.VERSION.SDK_INT
        if (version != android.os.Build.VERSION_CODES.O) requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        setContentView(R.layout.activity_transparent)

        // A non-null savedInstanceState means the activity was recreated. That case, like a
        // missing "textoPush" extra, falls to the finish() at the end, so the dialog is shown only
        // once.
        if (savedInstanceState == null && intent.getStringExtra("textoPush") != null) {
            var appBtn = ""
            var title = "Sample Bank"

            if (version != android.os.Build.VERSION_CODES.O) {

                if (intent.getStringExtra("title") != null) {
                    title = intent.getStringExtra("title")!!
                }

                // appBtn stays empty when the app is already in the foreground, so the open-app
                // label is only offered when the app is in the background.
                if (!AppUtils.isAppInForeground())
                    appBtn = getString(R.string.btn_open_app)

                Utils.showAlertDialog(this,
                        title,
                        intent.getStringExtra("textoPush")!!,
                        appBtn,
                        { dialog, which ->
                            dialog.dismiss()
                            // Opening the app starts LandingActivity and then finishes this
                            // activity, so the transparent screen does not stay in the back stack.
                            val intentLanding = Intent(this@PushMessageActivity, LandingActivity::class.java)
                            startActivity(intentLanding)
                            finish()
                        },
                        getString(R.string.btn_accept),
                        { dialog, which ->
                            dialog.dismiss()
                            finish()
                        },
                        { dialogInterface ->
                            dialogInterface.dismiss()
                            finish()
                        })

            } else {

                // This branch runs only on API 26 and builds the same dialog as the other branch
                // by hand.
                var dialog = AlertDialog.Builder(this).create()

                if (intent.getStringExtra("title") != null) {
                    title = intent.getStringExtra("title")!!
                }

                dialog.setTitle(title)
                dialog.setMessage(intent.getStringExtra("textoPush"))

               if (!AppUtils.isAppInForeground())
                    appBtn = getString(R.string.btn_open_app)

                // AlertDialog hides a button whose label is empty, so in the foreground case only
                // the accept button shows.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, appBtn, { dialogInterface, i ->
                    dialogInterface.dismiss()
                    val intentLanding = Intent(this@PushMessageActivity, LandingActivity::class.java)
                    startActivity(intentLanding)
                    finish()
                })

                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_accept), { dialogInterface, _i ->
                    dialogInterface.dismiss()
                    finish()
                })

                // Back or an outside tap cancels the dialog, and that also finishes the activity
                // so no empty transparent screen is left behind.
                dialog.setCancelable(true)
                dialog.setOnCancelListener { dialogInterface ->
                    dialogInterface.dismiss()
                    finish()
                }

                dialog.show()

            }
        } else {
            finish()
        }
    }

}
