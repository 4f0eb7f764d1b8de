/*
 * Carries one record that Gson fills from the short JSON keys given by SerializedName, and that
 * Android passes between components as a Parcelable. writeToParcel and
 * ParcelCreator.createFromParcel must keep the same field order and types, because a Parcel is
 * read back by position. equals, hashCode, toString and the parcel cover the same 29 constructor
 * fields. The alias properties only read or write those fields. extraValue is left out of all of
 * them.
 */
package mx.com.dradatro.bancadigital.codi.codibase.logic

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can call that constructor, and keys missing from the JSON then keep these defaults: empty
 * string, zero or false.
 */
class RefundModel(
    @SerializedName("baseId")
    var baseId: Long = 0L,

    @SerializedName("idc")
    var idCode: String = "",

    @SerializedName("cc")
    var currencyCode: String = "",

    @SerializedName("mt")
    var movementType: String = "",

    @SerializedName("mtDev")
    var deviceMovementType: String = "",

    @SerializedName("rn")
    var referenceName: String = "",

    @SerializedName("e")
    var errorCode: Int = 0,

    @SerializedName("cr")
    var creditRef: String = "",

    @SerializedName("rastreo")
    var trackingCode: String = "",

    @SerializedName("cuentaOrigen")
    var sourceAccount: String = "",

    @SerializedName("nombreOrdenante")
    var payerName: String = "",

    @SerializedName("civ")
    var civCode: String = "",

    @SerializedName("dvv")
    var payerCheckDigit: Int = 0,

    @SerializedName("ncv")
    var payerNumber: String = "",

    @SerializedName("tcv")
    var payerType: Int = 0,

    @SerializedName("cuentaDestino")
    var destinationAccount: String = "",

    @SerializedName("nombreBeneficiario")
    var beneficiaryName: String = "",

    @SerializedName("cic")
    var beneficiaryCic: String = "",

    @SerializedName("dvc")
    var beneficiaryCheckDigit: Int = 0,

    @SerializedName("ncc")
    var beneficiaryNumber: String = "",

    @SerializedName("tcc")
    var beneficiaryType: Int = 0,

    @SerializedName("conceptoPago")
    var paymentConcept: String = "",

    @SerializedName("referenciaNumerica")
    var referenceNumeric: String = "",

    @SerializedName("fechaOperacionOriginal")
    var originalOperationDate: String = "",

    @SerializedName("saldo")
    var balance: String = "",

    @SerializedName("tipoOperacion")
    var operationType: String = "",

    @SerializedName("nombreCuenta")
    var accountName: String = "",

    @SerializedName("fechaRegistro")
    var registrationDate: Long = 0L,

    @SerializedName("isHeader")
    var header: Boolean = false
) : Parcelable {

    // Callers name the account's description and the destination account this way too.
    var accountDescription: String get() = accountName; set(value) { accountName = value }
    // These read-only names return the stored fields they mirror, so they can never diverge from
    // them. Changing a value goes through the underlying field.
    val cuentaDestino: String get() = destinationAccount
    val ncv: String get() = payerNumber
    val ncc: String get() = beneficiaryNumber
    val returnAmount: String get() = balance
    // A property named isHeader would get the JVM setter setHeader, which is the same signature as
    // header's own setter. The JvmName renames it to assignIsHeader so both can live in one class.
    var isHeader: Boolean get() = header; @JvmName("assignIsHeader") set(value) { header = value }

    /** The detail row's extra value, which the movements CoDi detail carries along; not parcelled. */
    var extraValue: String = ""

    // Zero means none of the flattened values is a file descriptor. Every written field is a
    // primitive or a string.
    override fun describeContents(): Int {
        return 0
    }

    // Writes the 29 constructor fields in declaration order. createFromParcel reads them back in
    // exactly this order and with the same types, so adding, removing or reordering a field needs
    // the same change in both places. extraValue is not written, so a parcelled copy comes back
    // with extraValue empty.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(baseId)
        out.writeString(idCode)
        out.writeString(currencyCode)
        out.writeString(movementType)
        out.writeString(deviceMovementType)
        out.writeString(referenceName)
        out.writeInt(errorCode)
        out.writeString(creditRef)
        out.writeString(trackingCode)
        out.writeString(sourceAccount)
        out.writeString(payerName)
        out.writeString(civCode)
        out.writeInt(payerCheckDigit)
        out.writeString(payerNumber)
        out.writeInt(payerType)
        out.writeString(destinationAccount)
        out.writeString(beneficiaryName)
        out.writeString(beneficiaryCic)
        out.writeInt(beneficiaryCheckDigit)
        out.writeString(beneficiaryNumber)
        out.writeInt(beneficiaryType)
        out.writeString(paymentConcept)
        out.writeString(referenceNumeric)
        out.writeString(originalOperationDate)
        out.writeString(balance)
        out.writeString(operationType)
        out.writeString(accountName)
        out.writeLong(registrationDate)
        // compareTo(false) gives 1 for true and 0 for false, and createFromParcel turns that back
        // into a Boolean with != 0.
        out.writeInt(header.compareTo(false))
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    // Compares all 29 constructor fields but not extraValue, so two records that differ only in
    // extraValue are equal. hashCode covers the same set, which keeps equal objects hashing alike.
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is RefundModel -> false
            // The negated conjunction makes any single mismatching field return false.
            !(baseId == other.baseId &&
                    idCode == other.idCode &&
                    currencyCode == other.currencyCode &&
                    movementType == other.movementType &&
                    deviceMovementType == other.deviceMovementType &&
                    referenceName == other.referenceName &&
                    errorCode == other.errorCode &&
                    creditRef == other.creditRef &&
                    trackingCode == other.trackingCode &&
                    sourceAccount == other.sourceAccount &&
                    payerName == other.payerName &&
                    civCode == other.civCode &&
                    payerCheckDigit == other.payerCheckDigit &&
                    payerNumber == other.payerNumber &&
                    payerType == other.payerType &&
                    destinationAccount == other.destinationAccount &&
                    beneficiaryName == other.beneficiaryName &&
                    beneficiaryCic == other.beneficiaryCic &&
                    beneficiaryCheckDigit == other.beneficiaryCheckDigit &&
                    beneficiaryNumber == other.beneficiaryNumber &&
                    beneficiaryType == other.beneficiaryType &&
                    paymentConcept == other.paymentConcept &&
                    referenceNumeric == other.referenceNumeric &&
                    originalOperationDate == other.originalOperationDate &&
                    balance == other.balance &&
                    operationType == other.operationType &&
                    accountName == other.accountName &&
                    registrationDate == other.registrationDate &&
                    header == other.header
                    ) -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // Folds each field into the running value with the usual multiply-by-31 step. Int fields
        // go in as their own value and header as 1 or 0. For example, baseId 2 with an empty
        // idCode gives 31*2+0 = 62 after the second step.
        var result = baseId.hashCode()
        result = 31 * result + idCode.hashCode()
        result = 31 * result + currencyCode.hashCode()
        result = 31 * result + movementType.hashCode()
        result = 31 * result + deviceMovementType.hashCode()
        result = 31 * result + referenceName.hashCode()
        result = 31 * result + errorCode
        result = 31 * result + creditRef.hashCode()
        result = 31 * result + trackingCode.hashCode()
        result = 31 * result + sourceAccount.hashCode()
        result = 31 * result + payerName.hashCode()
        result = 31 * result + civCode.hashCode()
        result = 31 * result + payerCheckDigit
        result = 31 * result + payerNumber.hashCode()
        result = 31 * result + payerType
        result = 31 * result + destinationAccount.hashCode()
        result = 31 * result + beneficiaryName.hashCode()
        result = 31 * result + beneficiaryCic.hashCode()
        result = 31 * result + beneficiaryCheckDigit
        result = 31 * result + beneficiaryNumber.hashCode()
        result = 31 * result + beneficiaryType
        result = 31 * result + paymentConcept.hashCode()
        result = 31 * result + referenceNumeric.hashCode()
        result = 31 * result + originalOperationDate.hashCode()
        result = 31 * result + balance.hashCode()
        result = 31 * result + operationType.hashCode()
        result = 31 * result + accountName.hashCode()
        result = 31 * result + registrationDate.hashCode()
        result = 31 * result + (if (header) 1 else 0)
        return result
    }

    // Labels each value with its SerializedName key rather than the Kotlin property name, so the
    // output lines up with the JSON payload.
    override fun toString(): String {
        return "RefundModel(baseId=$baseId, idc=$idCode, cc=$currencyCode, mt=$movementType, mtDev=$deviceMovementType, rn=$referenceName, e=$errorCode, cr=$creditRef, rastreo=$trackingCode, cuentaOrigen=$sourceAccount, nombreOrdenante=$payerName, civ=$civCode, dvv=$payerCheckDigit, ncv=$payerNumber, tcv=$payerType, cuentaDestino=$destinationAccount, nombreBeneficiario=$beneficiaryName, cic=$beneficiaryCic, dvc=$beneficiaryCheckDigit, ncc=$beneficiaryNumber, tcc=$beneficiaryType, conceptoPago=$paymentConcept, referenciaNumerica=$referenceNumeric, fechaOperacionOriginal=$originalOperationDate, saldo=$balance, tipoOperacion=$operationType, nombreCuenta=$accountName, fechaRegistro=$registrationDate, isHeader=$header)"
    }

    // The shared instance sits in CREATOR. It rebuilds a RefundModel from a Parcel that
    // writeToParcel filled.
    class ParcelCreator : Parcelable.Creator<RefundModel> {

        override fun createFromParcel(parcel: Parcel): RefundModel {
            // The arguments are named, but Kotlin evaluates them in the order written here, and
            // that order is what must match the write order. The !! throws NullPointerException if
            // a string slot held null.
            return RefundModel(
                baseId = parcel.readLong(),
                idCode = parcel.readString()!!,
                currencyCode = parcel.readString()!!,
                movementType = parcel.readString()!!,
                deviceMovementType = parcel.readString()!!,
                referenceName = parcel.readString()!!,
                errorCode = parcel.readInt(),
                creditRef = parcel.readString()!!,
                trackingCode = parcel.readString()!!,
                sourceAccount = parcel.readString()!!,
                payerName = parcel.readString()!!,
                civCode = parcel.readString()!!,
                payerCheckDigit = parcel.readInt(),
                payerNumber = parcel.readString()!!,
                payerType = parcel.readInt(),
                destinationAccount = parcel.readString()!!,
                beneficiaryName = parcel.readString()!!,
                beneficiaryCic = parcel.readString()!!,
                beneficiaryCheckDigit = parcel.readInt(),
                beneficiaryNumber = parcel.readString()!!,
                beneficiaryType = parcel.readInt(),
                paymentConcept = parcel.readString()!!,
                referenceNumeric = parcel.readString()!!,
                originalOperationDate = parcel.readString()!!,
                balance = parcel.readString()!!,
                operationType = parcel.readString()!!,
                accountName = parcel.readString()!!,
                registrationDate = parcel.readLong(),
                header = parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size with every slot null, ready to be filled.
         */
        override fun newArray(count: Int): Array<RefundModel?> {
            return arrayOfNulls(count)
        }

    }

}
