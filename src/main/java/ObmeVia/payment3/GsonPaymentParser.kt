/*
 * Turns JSON strings into SataPaymentInfo and TagObject values, using a new Gson instance on each
 * call. Any exception thrown while parsing is swallowed, so a failed parse gives back a fallback
 * object instead of an error.
 */
package ObmeVia.payment3

import ObmeVia.sata.SataPaymentInfo
import ObmeVia.sata.TagObject
import com.google.gson.Gson

class GsonPaymentParser : PaymentInfoParser {

    private val sataType = "SATA"

    // Returns a default info ("-1", "0.0") when the payload can't be parsed
    override fun parsePaymentInfo(payload: String): SataPaymentInfo {
        var result = SataPaymentInfo("-1", "0.0")

        try {
            result = Gson().fromJson(payload, SataPaymentInfo::class.java)
        } catch (e: Exception) {

        }

        return result
    }

    /**
     * Follows the same pattern as parsePaymentInfo: an empty TagObject() is returned when Gson
     * throws.
     */
    fun parseTagObject(tag: String): TagObject {
        var parser = TagObject()
        try {
            parser = Gson().fromJson(tag, TagObject::class.java)
        } catch (e: Exception) {

        }
        return parser
    }
}
