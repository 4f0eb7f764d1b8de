/*
 * Wraps any view's clicks in a DebouncedClickListener with its default one-second interval.
 */
package mx.com.dradatro.bancadigital.utils

import android.view.View

fun View.setOnClickListenerButton(onSafeClick: (View) -> Unit) {
    setOnClickListener(
        DebouncedClickListener(onSafeCLick = onSafeClick)
    )
}
