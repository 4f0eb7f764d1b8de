package mx.com.dradatro.bancadigital.common.util

/**
 * Small text and preference helpers.
 */
object Util {

    /**
     * The text with its first letter in upper case and the rest in lower case ("JUAN" gives
     * "Juan"); null gives "".
     */
    @JvmStatic
    fun formatFirstLetterCap(text: String?): String = TextFormatter.capitalizeFirst(text?.trim()).orEmpty()

    /**
     * Reads a flag from the app's default shared preferences.
     */
    @JvmStatic
    fun getBooleanPreference(key: String, defaultValue: Boolean): Boolean =
        AppUtils.getBooleanPreference(key, defaultValue)
}
