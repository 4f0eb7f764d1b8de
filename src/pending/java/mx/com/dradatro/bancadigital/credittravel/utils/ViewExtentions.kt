package mx.com.dradatro.bancadigital.credittravel.utils

import android.view.View
import mx.com.dradatro.bancadigital.common.util.Utils

/**
 * Clicks go through Utils.preventDoubleClick, so rapid repeat taps do not run the action twice.
 */
fun View.singleClick(action: () -> Unit) = setOnClickListener { Utils.preventDoubleClick(context) {
    action.invoke()
} }

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
