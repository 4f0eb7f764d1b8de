/*
 * Lets a plain lambda handle back presses for a lifecycle owner.
 */
package mx.com.dradatro.bancadigital.elektra.util.extensions

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

fun OnBackPressedDispatcher.addCallBack(
    owner: LifecycleOwner,
    enabled: Boolean,
    callBack: () -> Unit
) {
    addCallback(
        owner,
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() {
                callBack()
            }
        })
}
