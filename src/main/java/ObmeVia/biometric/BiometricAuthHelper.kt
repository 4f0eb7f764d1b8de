/*
 * Wraps the androidx BiometricPrompt for one fragment: the factory builds a helper whose
 * constructor keeps the fragment's context and creates a prompt bound to one callback object. Each
 * authenticate call stores the caller's three lambdas in fields and then shows the prompt with
 * texts from string resources. The callback object forwards each result to the lambdas stored
 * last. isAvailable separately reports whether BiometricManager allows biometric authentication.
 */
package ObmeVia.biometric

import android.content.Context

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import mx.com.dradatro.bazdigitalmovil.R

class BiometricAuthHelper private constructor() {

    private lateinit var context: Context
    private lateinit var biometricPrompt: BiometricPrompt

    /**
     * The call to this() runs every property initializer first, authCallback included, so the
     * callback already exists when createPrompt hands it to the prompt.
     */
    private constructor(fragment: Fragment) : this() {
        context = fragment.requireContext()
        createPrompt(fragment)
    }

    private fun createPrompt(fragment: Fragment) {
        // The main executor makes every callback run on the main thread, so the stored lambdas can
        // update views.
        val executor = ContextCompat.getMainExecutor(fragment.requireContext())
        biometricPrompt = BiometricPrompt(fragment, executor, authCallback)
    }

    fun authenticate(
        onAuthenticationError: ((Int, CharSequence) -> Unit),
        onAuthenticationSucceeded: ((BiometricPrompt.AuthenticationResult) -> Unit),
        onAuthenticationFailed:() -> Unit){

        // The lambdas are stored before the prompt is shown, and a later call replaces them, so
        // results reach only the newest set.
        this.onAuthenticationError = onAuthenticationError
        this.onAuthenticationSucceeded = onAuthenticationSucceeded
        this.onAuthenticationFailed = onAuthenticationFailed

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.title_biometric))
            .setSubtitle(context.getString(R.string.subtitle_biometric))
            .setNegativeButtonText(context.getString(R.string.action_negative_biometric))
            .build()

        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Calls canAuthenticate() with no arguments; any code other than BIOMETRIC_SUCCESS, such as no
     * enrolled biometric, gives false.
     */
    fun isAvailable(): Boolean {
        val biometricManager = BiometricManager.from(context)
        return biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }


    companion object Factory {

        private var instance: BiometricAuthHelper? = null

        // Returns the stored helper if there is one, otherwise a new helper for the fragment.
        fun create(fragment: Fragment): BiometricAuthHelper {
            return instance ?: BiometricAuthHelper(fragment)
        }
    }

    private var onAuthenticationError: ((Int, CharSequence) -> Unit)? = null
    private var onAuthenticationSucceeded: ((BiometricPrompt.AuthenticationResult) -> Unit)? = null
    private var onAuthenticationFailed: (() -> Unit)? = null

    private val authCallback = object : BiometricPrompt.AuthenticationCallback() {

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            onAuthenticationError?.invoke(errorCode,errString)
        }

        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            onAuthenticationFailed?.invoke()
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            onAuthenticationSucceeded?.invoke(result)
        }
    }
}
