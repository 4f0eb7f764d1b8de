/*
 * Process-wide string starting as "UF" that only setValue can change.
 */
package ObmeVia.holder

object CachedValueHolder {
    var value = "UF"
        private set

    fun setValue(inputValue: String) {
        value = inputValue
    }
}
