package ObmeVia.deeplink

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * The payload of a purchase deep link ("...&referencia=<reference>"): the reference of the
 * operation is kept for the requests that follow, and the payload is read back as plain text,
 * a list of fields separated by "@". The recharge request of the same flow formats its fields
 * here too.
 */
object RequestFormatter {

    private var reference: String? = null

    /** Keeps the reference of the operation the link belongs to. */
    @JvmStatic
    fun storeReference(reference: String?) {
        this.reference = reference
    }

    /**
     * Stops a recharge whose reference is not the one of the link that opened the flow; with no
     * link read, any reference goes.
     */
    @JvmStatic
    fun validateReference(reference: String?) {
        val stored = this.reference ?: return
        require(stored == reference) { "La referencia no corresponde a la operación" }
    }

    /** A field of the recharge request as the service takes it: trimmed, null as "". */
    @JvmStatic
    fun formatField(value: String?): String = value?.trim() ?: ""

    /** The session id of the recharge, formatted as its other fields. */
    @JvmStatic
    fun formatSession(idSession: String?): String = formatField(idSession)

    /** The reference kept by [storeReference], or null when no link has been read. */
    @JvmStatic
    fun storedReference(): String? = reference

    /** The payload with its percent-escapes decoded; text that is not well escaped is returned as it is. */
    @JvmStatic
    fun format(deepLink: String): String =
        try {
            URLDecoder.decode(deepLink, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            deepLink
        } catch (e: IllegalArgumentException) {
            deepLink
        }
}
