/*
 * Holds the fields taken from a CoDi QR payload, which Gson maps from the short keys shown. It
 * moves between Android components as a Parcelable. Each of the 26 fields has a non-null default,
 * so a model built with no arguments holds empty strings, zeros and -1 codes. equals and hashCode
 * cover all 26 fields. The readable-name properties read and write those same fields, and
 * writeToParcel and the creator must list every field in the same order with the same types.
 */
package mx.com.dradatro.bancadigital.codi.codibase.logic

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * concepto is private, so outside code sets it only through the constructor, copy or Gson, and
 * none of the readable names below reach it.
 */
data class CoDiExtractedQrModel(
    @SerializedName("idc2") var idc2: String = "",
    @SerializedName("cry") var cry: String = "",
    @SerializedName("concepto") private val concepto: String = "",
    @SerializedName("numCelVend") var numCelVend: String = "",
    @SerializedName("dvVend") var dvVend: String = "",
    @SerializedName("dvComp") var dvComp: String = "",
    @SerializedName("idMensaje") var idMensaje: String = "",
    @SerializedName("ser") var ser: Long = 0,
    @SerializedName("enc") var enc: String = "",
    @SerializedName("hmac") var hmac: String = "",
    @SerializedName("idc") var idc: String = "",
    @SerializedName("des") var des: String = "",
    @SerializedName("amo") var amo: Double = 0.0,
    @SerializedName("dat") var dat: Double = 0.0,
    @SerializedName("ref") var ref: Long = 0,
    @SerializedName("com") var com: Int = -1,
    @SerializedName("typ") var typ: Int = -1,
    @SerializedName("nam") var nam: String = "",
    @SerializedName("acc") var acc: String = "",
    @SerializedName("ban") var ban: Int = -1,
    @SerializedName("tyc") var tyc: Int = -1,
    @SerializedName("dev") var dev: String = "",
    @SerializedName("tc2") var tc2: String = "",
    @SerializedName("nm2") var nm2: String = "",
    @SerializedName("ac2") var ac2: String = "",
    @SerializedName("mdt") var mdt: Double = 0.0
) : Parcelable {
    /**
     * Walks all 26 constructor fields in declaration order, including the private concepto, and
     * stops at the first mismatch.
     */
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is CoDiExtractedQrModel -> false
            idc2 != other.idc2 -> false
            cry != other.cry -> false
            concepto != other.concepto -> false
            numCelVend != other.numCelVend -> false
            dvVend != other.dvVend -> false
            dvComp != other.dvComp -> false
            idMensaje != other.idMensaje -> false
            ser != other.ser -> false
            enc != other.enc -> false
            hmac != other.hmac -> false
            idc != other.idc -> false
            des != other.des -> false
            // The three Double fields are compared with compareTo, not !=. As a result NaN equals
            // NaN and 0.0 differs from -0.0, which matches the bit-based Double hash used in
            // hashCode.
            amo.compareTo(other.amo) != 0 -> false
            dat.compareTo(other.dat) != 0 -> false
            ref != other.ref -> false
            com != other.com -> false
            typ != other.typ -> false
            nam != other.nam -> false
            acc != other.acc -> false
            ban != other.ban -> false
            tyc != other.tyc -> false
            dev != other.dev -> false
            tc2 != other.tc2 -> false
            nm2 != other.nm2 -> false
            ac2 != other.ac2 -> false
            mdt.compareTo(other.mdt) != 0 -> false
            else -> true
        }

    /**
     * Combines the same 26 fields as equals using the 31-multiplier scheme. Long and Double hashes
     * fold their 64 bits into an Int before mixing.
     */
    override fun hashCode(): Int {
        var result = idc2.hashCode()
        result = 31 * result + cry.hashCode()
        result = 31 * result + concepto.hashCode()
        result = 31 * result + numCelVend.hashCode()
        result = 31 * result + dvVend.hashCode()
        result = 31 * result + dvComp.hashCode()
        result = 31 * result + idMensaje.hashCode()
        result = 31 * result + ser.hashCode()
        result = 31 * result + enc.hashCode()
        result = 31 * result + hmac.hashCode()
        result = 31 * result + idc.hashCode()
        result = 31 * result + des.hashCode()
        // A Double's hash comes from its bit pattern, so amount 0.0 and -0.0 hash differently,
        // just as equals tells them apart.
        result = 31 * result + amo.hashCode()
        result = 31 * result + dat.hashCode()
        result = 31 * result + ref.hashCode()
        result = 31 * result + com.hashCode()
        result = 31 * result + typ.hashCode()
        result = 31 * result + nam.hashCode()
        result = 31 * result + acc.hashCode()
        result = 31 * result + ban.hashCode()
        result = 31 * result + tyc.hashCode()
        result = 31 * result + dev.hashCode()
        result = 31 * result + tc2.hashCode()
        result = 31 * result + nm2.hashCode()
        result = 31 * result + ac2.hashCode()
        result = 31 * result + mdt.hashCode()
        return result
    }

    // Readable names for the wire-keyed fields, as the callers use them.
    var type: Int get() = typ; set(value) { typ = value }
    /**
     * None of these properties has storage of its own. Setting device writes dev, and dev is the
     * value Gson, equals, hashCode and the parcel all see.
     */
    var device: String get() = dev; set(value) { dev = value }
    var serialNumber: Long get() = ser; set(value) { ser = value }
    var encryption: String get() = enc; set(value) { enc = value }
    var cryptogram: String get() = cry; set(value) { cry = value }
    var companyCheckDigit: String get() = dvComp; set(value) { dvComp = value }
    var sellerPhoneNumber: String get() = numCelVend; set(value) { numCelVend = value }
    var sellerCheckDigit: String get() = dvVend; set(value) { dvVend = value }
    var messageId: String get() = idMensaje; set(value) { idMensaje = value }
    var description: String get() = des; set(value) { des = value }
    var date: Double get() = dat; set(value) { dat = value }
    var commission: Int get() = com; set(value) { com = value }
    var name: String get() = nam; set(value) { nam = value }
    var account: String get() = acc; set(value) { acc = value }
    var bank: Int get() = ban; set(value) { ban = value }
    var typeCode: Int get() = tyc; set(value) { tyc = value }
    /**
     * For example, amount = 12.5 stores 12.5 in amo, so a copy taken earlier no longer equals this
     * model.
     */
    var amount: Double get() = amo; set(value) { amo = value }
    var reference: Long get() = ref; set(value) { ref = value }
    var name2: String get() = nm2; set(value) { nm2 = value }
    /**
     * idc2, hmac, idc, tc2 and mdt have no readable alias and are used by their wire names.
     */
    var account2: String get() = ac2; set(value) { ac2 = value }

    override fun describeContents(): Int = 0

    /**
     * Writes all 26 fields in constructor order with fixed types. Strings carry no presence flag
     * because every String field here is non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idc2)
        parcel.writeString(cry)
        parcel.writeString(concepto)
        parcel.writeString(numCelVend)
        parcel.writeString(dvVend)
        parcel.writeString(dvComp)
        parcel.writeString(idMensaje)
        // ser is a Long, so it goes out through writeLong as the eighth value, and the creator
        // reads it with readLong at that same position.
        parcel.writeLong(ser)
        parcel.writeString(enc)
        parcel.writeString(hmac)
        parcel.writeString(idc)
        parcel.writeString(des)
        parcel.writeDouble(amo)
        parcel.writeDouble(dat)
        parcel.writeLong(ref)
        parcel.writeInt(com)
        parcel.writeInt(typ)
        parcel.writeString(nam)
        parcel.writeString(acc)
        parcel.writeInt(ban)
        parcel.writeInt(tyc)
        parcel.writeString(dev)
        parcel.writeString(tc2)
        parcel.writeString(nm2)
        parcel.writeString(ac2)
        parcel.writeDouble(mdt)
    }

    class CoDiExtractedQrModelCreator : Parcelable.Creator<CoDiExtractedQrModel> {
        // reads the values in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): CoDiExtractedQrModel {
            // The arguments are positional, so they follow the constructor order as well as the
            // write order. Swapping two same-typed reads, such as two Ints, would shift values
            // into the wrong fields without any error.
            return CoDiExtractedQrModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble()
            )
        }

        /**
         * Gives the platform an array of nulls of the requested size to fill.
         */
        override fun newArray(size: Int): Array<CoDiExtractedQrModel?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CoDiExtractedQrModel> = CoDiExtractedQrModelCreator()
    }
}
