/*
 * Turns off promotions by saving "0" under the "showPromotions" key in the app's default shared
 * preferences, then closes the dialog that was clicked.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.fragment

import android.content.DialogInterface
import android.preference.PreferenceManager

import mx.com.dradatro.bancadigital.application.BadApplication

/**
 * Listener on action that disables promotion
 *
 *
 */
object DisablePromotionsListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        val editor =
            PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit()
        // The value is stored as the string "0", so any reader of this key must read it as a
        // string.
        editor.putString("showPromotions", "0")
        editor.apply()
        dialogInterface.dismiss()
    }
}
