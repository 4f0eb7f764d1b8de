/*
 * Swaps a view's background between an error and a default rounded edit-text drawable, each
 * picking a dark or light variant from DeviceUtils.isDarkMode and loading it through the held
 * Context.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.util

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import mx.com.dradatro.bancadigital.common.util.DeviceUtils
import mx.com.dradatro.bazdigitalmovil.R

class BackgroundStyler(private var context: Context) {

    fun setErrorBackground(view: View) {
        // The drawable is reloaded on every call, so setDefaultBackground after setErrorBackground
        // restores the normal look.
        view.background = ContextCompat.getDrawable(
            context,
            if (DeviceUtils.isDarkMode(this)) {
                R.drawable.corner_edittext_error_dark
            } else {
                R.drawable.corner_edittext_error
            }
        )
    }

    fun setDefaultBackground(vie: View) {
        vie.background = ContextCompat.getDrawable(
            context,
            if (DeviceUtils.isDarkMode(this)) {
                R.drawable.sds_corner_edittext_dark
            } else {
                R.drawable.sds_corner_edittext
            }
        )
    }
}
