/*
 * Describes one beneficiary as seven strings that Gson maps to Spanish-keyed JSON fields and that
 * Android can carry in a Parcel. Equality, hashing and toString all use the seven fields, and the
 * parcel write and read steps share one fixed field order.
 */
package mx.com.dradatro.bancadigital.socioplus.data.model.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Beneficiary(
    @Expose
    @SerializedName("nombres")
    val names: String,
    @Expose
    @SerializedName("paterno")
    val lastName: String,
    @Expose
    @SerializedName("materno")
    val secondLastName: String,
    @Expose
    @SerializedName("fechaNacimiento")
    var birthday: String,
    @Expose
    @SerializedName("idParentesco")
    val idRelationship: String,
    @Expose
    @SerializedName("parentesco")
    val relationship: String,
    @Expose
    @SerializedName("porcentaje")
    val percentage: String,
) : Parcelable {

    /**
     * Two beneficiaries are equal only when all seven strings match; any other type, including
     * null, gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Beneficiary) return false

        if (names != other.names) return false
        if (lastName != other.lastName) return false
        if (secondLastName != other.secondLastName) return false
        if (birthday != other.birthday) return false
        if (idRelationship != other.idRelationship) return false
        if (relationship != other.relationship) return false
        if (percentage != other.percentage) return false

        return true
    }

    /**
     * Folds the seven string hashes with the usual 31 multiplier in declaration order, which keeps
     * it consistent with equals; because birthday is a var, reassigning it changes the hash.
     */
    override fun hashCode(): Int {
        var result = names.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + secondLastName.hashCode()
        result = 31 * result + birthday.hashCode()
        result = 31 * result + idRelationship.hashCode()
        result = 31 * result + relationship.hashCode()
        result = 31 * result + percentage.hashCode()
        return result
    }

    override fun toString(): String {
        return "Beneficiary(names=$names, lastName=$lastName, secondLastName=$secondLastName, birthday=$birthday, idRelationship=$idRelationship, relationship=$relationship, percentage=$percentage)"
    }

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in that same
     * order, so reordering either side would shift every value into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(names)
        parcel.writeString(lastName)
        parcel.writeString(secondLastName)
        parcel.writeString(birthday)
        parcel.writeString(idRelationship)
        parcel.writeString(relationship)
        parcel.writeString(percentage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Beneficiary> {
        /**
         * Each readString must return non-null, otherwise the !! throws a NullPointerException
         * while the object is rebuilt.
         */
        override fun createFromParcel(parcel: Parcel): Beneficiary {
            return Beneficiary(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<Beneficiary?> {
            return arrayOfNulls(size)
        }
    }

}
