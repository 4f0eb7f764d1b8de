/*
 * Title and message pair read from "titulo" and "mensaje", defaulting to empty strings, with value
 * equality over both fields.
 */
package mx.com.dradatro.bancadigital.movements.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SettlementMessage(
    @SerializedName("titulo")
    @Expose
    val title: String = "",

    @SerializedName("mensaje")
    @Expose
    val message: String = ""
): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SettlementMessage) return false

        if (title != other.title) return false
        if (message != other.message) return false

        return true
    }

    /**
     * With both defaults the hash is 0. With title "a" (hash 97) and an empty message, it is 31 *
     * 97 = 3007.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SettlementMessage(title=$title, message=$message)"
    }
}
