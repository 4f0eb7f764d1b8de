/*
 * Passes a successful token fetch result, unchanged, to the callback given at construction.
 */
package mx.com.dradatro.bancadigital.codi.util

import com.google.android.gms.tasks.OnSuccessListener

internal class TokenSuccessListener(
    private val callback: (String) -> Unit
) : OnSuccessListener<String> {
    override fun onSuccess(instanceIdResult: String) {
        callback(instanceIdResult)
    }
}
