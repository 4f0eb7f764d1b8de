package ObmeVia.crypto

import android.util.Base64

/**
 * Plain Base64 text codec (UTF-8 text, no line breaks) for values the transfer services exchange
 * Base64-encoded: the Finacle destination account and the Finacle beneficiary name.
 */
class Base64Codec private constructor() {

    fun encode(text: String?): String =
        if (text == null) "" else Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /** The decoded text; a value that is not Base64 comes back unchanged. */
    fun decode(text: String?): String {
        if (text.isNullOrEmpty()) return ""
        return try {
            String(Base64.decode(text, Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            text
        }
    }

    companion object {
        @JvmField
        val instance = Base64Codec()

        fun encode(text: String?): String = instance.encode(text)

        fun decode(text: String?): String = instance.decode(text)
    }
}
