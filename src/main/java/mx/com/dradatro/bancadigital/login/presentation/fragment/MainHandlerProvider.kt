/*
 * Builds a new Handler bound to the main looper on each call, so work posted to it runs on the UI
 * thread.
 */
package mx.com.dradatro.bancadigital.login.presentation.fragment

import android.os.Handler
import android.os.Looper
import ObmeVia.functions.Function0

internal object MainHandlerProvider : Function0<Handler> {

    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
