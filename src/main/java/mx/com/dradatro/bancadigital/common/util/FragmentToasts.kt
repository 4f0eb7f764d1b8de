package mx.com.dradatro.bancadigital.common.util

import androidx.fragment.app.Fragment

/** [showShortToast] from a fragment; nothing is shown while the fragment is not attached. */
fun Fragment.showShortToastFromFragment(text: String) {
    context?.let { showShortToast(it, text) }
}
