/*
 * Represents one authentication method as an id and a value. Gson fills it from JSON, and it moves
 * between Android components as a Parcelable. writeToParcel writes the int and then the string,
 * and AuthMethodCreator reads them back in that same order, so the two must change together.
 */
package mx.com.dradatro.bancadigital.login.data.service.model.recovery

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AuthMethod(

    /**
     * The id of the authentication method.
     */
    @field:SerializedName("idMetodo")
    @field:Expose
    val idMethod: Int,

    /**
     * The value of the authentication method.
     */
    @field:SerializedName("valor")
    @field:Expose
    val value: String

) : Parcelable {
    override fun equals(other: Any?): Boolean {
        return this === other || (other is AuthMethod
                && idMethod == other.idMethod
                && value == other.value)
    }

    /**
     * Example: idMethod 2 and value "a" give 31*2 + 97 = 159.
     */
    override fun hashCode(): Int = 31 * idMethod.hashCode() + value.hashCode()

    override fun toString(): String {
        return "AuthMethod(" +
                "idMethod=$idMethod, " +
                "value=$value" +
                ")"
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idMethod)
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthMethod?> = AuthMethodCreator()
    }

    class AuthMethodCreator : Parcelable.Creator<AuthMethod?> {

        override fun createFromParcel(`in`: Parcel): AuthMethod {
            // The !! throws if the string read back is null; writeToParcel writes value, which is
            // non-null.
            return AuthMethod(`in`.readInt(), `in`.readString()!!)
        }

        /**
         * Array slots start as null, hence the nullable element type.
         */
        override fun newArray(size: Int): kotlin.Array<AuthMethod?> {
            return arrayOfNulls(size)
        }
    }


}
