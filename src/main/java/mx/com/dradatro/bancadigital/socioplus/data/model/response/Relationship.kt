/*
 * A code and value pair of strings that Gson reads from "code" and "value" and that Android can
 * place in a Parcel. Equality, hashing and the parcel round trip all cover both fields.
 */
package mx.com.dradatro.bancadigital.socioplus.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Relationship(
    @Expose
    @SerializedName("code")
    val ide: String,
    @Expose
    @SerializedName("value")
    val value: String
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Relationship) return false

        if (ide != other.ide) return false
        if (value != other.value) return false

        return true
    }

    /**
     * Combines the two hashes as 31 times the ide hash plus the value hash. For ide "a" (hash 97)
     * and value "b" (hash 98), this gives 31 × 97 + 98 = 3105.
     */
    override fun hashCode(): Int {
        var result = ide.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "Relationship(ide=$ide, value=$value)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ide)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Relationship> {
        /**
         * Reads ide and then value, matching the order used by writeToParcel; a null string from
         * the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel): Relationship {
            return Relationship(
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<Relationship?> {
            return arrayOfNulls(size)
        }
    }
}
