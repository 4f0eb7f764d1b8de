package mx.com.dradatro.bancadigital.credittravel.utils

import android.view.View
import mx.com.dradatro.bancadigital.common.util.Utils

/**
 * Clicks go through Utils.onSafeClick, so rapid repeat taps do not run the action twice.
 */
fun View.singleClick(action: () -> Unit) = setOnClickListener { Utils.onSafeClick(context) {
    action.invoke()
} }

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
