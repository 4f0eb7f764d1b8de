/*
 * Shows a push notification's text in a dialog over a transparent screen, offering either to open
 * the app through the ADN deep link into LandingActivity or to close. The launch extras supply the
 * title, text, optional link and JSON data, and a non-empty link replaces the shared
 * ADN.urlInformative. Android 8.0 gets a plain AlertDialog and other versions get
 * Utils.showAlertDialog; each button and cancel listener passed in finishes the activity.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.presentation

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.ADN
import mx.com.dradatro.bancadigital.landing.presentation.view.LandingActivity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Muestra y maneja el mensaje de una notificación push
 */

internal class ADNPushMessageActivity : AppCompatActivity() {

    /**
     * Starts as the shared informative URL, so it keeps that value when no link extra arrives.
     */
    private var linkUrl: String = ADN.urlInformative
    /**
     * Stays an empty JSON object when no jsonData extra is sent.
     */
    private var jsonData: String = "{}"
    private var pushText: String = ""

    /**
     * Su objetivo es mostrar un mensaje informativo reenviado de
     * notificaciones push con una opcion para ir a la apliación
     *
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.activity_transparent)
        // On recreation nothing is read and no dialog is shown, so the transparent screen finishes.
        if (savedInstanceState == null) {
            // Without "textoPush" no dialog appears, so the activity finishes.
            if (intent.getStringExtra("textoPush") != null) {
                val hasExtraData = intent.hasExtra("jsonData")
                if (hasExtraData) {
                    jsonData = intent.getStringExtra("jsonData").orEmpty()

                }
                if (intent.hasExtra("link")) {
                    // A link extra that is null or empty gives an empty linkUrl, and the
                    // isNotEmpty check below then keeps it from overwriting ADN.urlInformative.
                    linkUrl = intent.getStringExtra("link").orEmpty()

                }

                if (intent.hasExtra("textoPush")) {
                    pushText = intent.getStringExtra("textoPush").orEmpty()

                }
                // For example, a link extra "x" makes ADN.urlInformative "x" for later screens;
                // with no link extra the field is set to its own value.
                if (linkUrl.isNotEmpty())  ADN.urlInformative = linkUrl
                // Repeats the version check from the orientation lock: Android 8.0 takes the
                // builder dialog below, and every other version uses the shared helper.
                if (sdkVersion != Build.VERSION_CODES.O) {
                    val dialogTitle: String = intent.getStringExtra("title") ?: "Ejemplo Digital"
                    val dialogText: String = pushText
                    val btnOpenText: String = getString(R.string.btn_open_app)
                    val btnOpenListener: DialogInterface.OnClickListener = object : DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            // This local intent shadows the activity's launch intent inside the
                            // listener.
                            val intent = Intent(this@ADNPushMessageActivity, LandingActivity::class.java)
                            intent.putExtra("DEEPLINK", ADN.DL)
                            intent.action = Intent.ACTION_VIEW
                            // CLEAR_TOP with NEW_TASK lets LandingActivity receive the deep link
                            // in its task and clears any activities above an existing instance.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            val deeplink = ADN.ADN_URI_DL
                            intent.data = Uri.parse(deeplink)
                            dialog?.dismiss()
                            startActivity(intent)
                            // The transparent activity finishes right after the launch, so it does
                            // not stay behind the landing screen.
                            finish()
                        }
                    }
                    val btnCancelText = getString(R.string.btn_cancel)
                    // The cancel button and the cancel listener both dismiss and finish, so
                    // closing the dialog either way also ends the activity.
                    Utils.showAlertDialog(this, dialogTitle, dialogText,
                            btnOpenText, btnOpenListener, btnCancelText,
                            DialogInterface.OnClickListener { dialog, _ ->
                                dialog?.dismiss()
                                finish()
                            }, DialogInterface.OnCancelListener {
                        it?.dismiss()
                        finish()
                    })

                } else {
                    val alertDialog = AlertDialog.Builder(this).create()
                    alertDialog.setTitle(intent.getStringExtra("title") ?: "Ejemplo Digital")
                    // The message is read straight from the extra, so it matches pushText; in this
                    // branch the negative label is btn_accept instead of btn_cancel.
                    alertDialog.setMessage(intent.getStringExtra("textoPush"))

                    // Builds the same deep-link intent as the other branch, with the same extra,
                    // action, flags and data.
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.btn_open_app)) { dialog, _ ->
                        val intent = Intent(this, LandingActivity::class.java)
                        intent.putExtra("DEEPLINK", ADN.DL)
                        intent.action = Intent.ACTION_VIEW
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val deeplink = ADN.ADN_URI_DL
                        intent.data = Uri.parse(deeplink)
                        dialog.dismiss()
                        startActivity(intent)
                        finish()
                    }
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_accept)) { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }
                    // On Android 8.0 cancelling the dialog outside the buttons also finishes
                    // this activity.
                    alertDialog.setCancelable(true)
                    alertDialog.setOnCancelListener { finish() }
                    alertDialog.show()
                }
            } else {
                finish()
            }

        } else {
            finish()
        }
    }
}
