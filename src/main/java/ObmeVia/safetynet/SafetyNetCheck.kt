/*
 * Common type for a safety check that reports an integer result code.
 */
package ObmeVia.safetynet

interface SafetyNetCheck {
    fun getResultCode(): Int
}
