/*
 * Holds one CoDi payment notice, which Gson maps from JSON keys and which moves between Android
 * components as a Parcelable. The short wire-keyed constructor properties hold the notice's
 * message data. The readable properties in the body store nothing of their own: they read and
 * write those same fields, so several names share one value. writeToParcel and CREATOR must handle
 * the constructor properties in the same order and with the same types, because a Parcel carries
 * no field names.
 */
package mx.com.dradatro.bancadigital.codi.codibase.logic

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode, toString and copy cover only these constructor
 * properties. dataBaseId starts at -1 and com starts at 1 until they are set. The JSON key for cb2
 * is the capitalised "CB2", and Gson matches only that spelling.
 */
data class CoDiPayNotificationModel(
    @SerializedName("dataBaseId") var dataBaseId: Long = -1,
    @SerializedName("notifEnc") var notifEnc: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("body") val body: String = "",
    @SerializedName("idN") val idN: String = "",
    @SerializedName("s") val s: Long = 0,
    @SerializedName("id") var id: String = "",
    @SerializedName("cc") var cc: String = "",
    @SerializedName("mt") var mt: Double = 0.0,
    @SerializedName("com") var com: Int = 1,
    @SerializedName("idCE") var idCE: String = "",
    @SerializedName("hs") var hs: Long = 0,
    @SerializedName("hl") var hl: Long = 0,
    @SerializedName("cr") var cr: String = "",
    @SerializedName("cCE") var cCE: String = "",
    @SerializedName("nb") var nb: String = "",
    @SerializedName("cb") var cb: String = "",
    @SerializedName("ci") var ci: Int = 0,
    @SerializedName("tc") var tc: Int = 0,
    @SerializedName("dv") var dv: Int = 0,
    @SerializedName("nc") var nc: String = "",
    @SerializedName("nb2") var nb2: String = "",
    @SerializedName("CB2") var cb2: String = "",
    @SerializedName("tc2") var tc2: Int = 0,
    @SerializedName("ref") var ref: Long = 0,
    @SerializedName("tp") var tp: Int = 0,
    @SerializedName("pc") var pc: String = "",
    @SerializedName("isHeader") var isHeader: Boolean = false
) : Parcelable {

    // Readable names for the wire-keyed fields, as the callers use them. nb, cb, ci, tc, dv and nc
    // describe the seller who sent the charge.
    var externalId: String get() = id; set(value) { id = value }
    /**
     * countryCode, cardCode and concept all read and write cc, so setting concept to "X" makes
     * countryCode return "X" too. The same holds for each group of names below that share one
     * field.
     */
    var countryCode: String get() = cc; set(value) { cc = value }
    var cardCode: String get() = cc; set(value) { cc = value }
    var amount: Double get() = mt; set(value) { mt = value }
    var commission: Int get() = com; set(value) { com = value }
    var cardReference: String get() = cr; set(value) { cr = value }
    var historyStart: Long get() = hs; set(value) { hs = value }
    var holdStart: Long get() = hs; set(value) { hs = value }
    var ceId: String get() = idCE; set(value) { idCE = value }
    var idCe: String get() = idCE; set(value) { idCE = value }
    var codeCe: String get() = cCE; set(value) { cCE = value }
    /**
     * holdLimit, historyLimit and deadline all map to hl.
     */
    var holdLimit: Long get() = hl; set(value) { hl = value }
    var historyLimit: Long get() = hl; set(value) { hl = value }
    /**
     * bankName, sellerName, beneficiaryName and formattedName all map to nb, so a change made
     * through any one of them shows in the others.
     */
    var bankName: String get() = nb; set(value) { nb = value }
    var sellerName: String get() = nb; set(value) { nb = value }
    var cardBank: String get() = cb; set(value) { cb = value }
    var sellerAccount: String get() = cb; set(value) { cb = value }
    var channelId: Int get() = ci; set(value) { ci = value }
    var sellerCic: Int get() = ci; set(value) { ci = value }
    var txCode: Int get() = tc; set(value) { tc = value }
    var sellerAccountType: Int get() = tc; set(value) { tc = value }
    var dvCode: Int get() = dv; set(value) { dv = value }
    var sellerCheckDigit: Int get() = dv; set(value) { dv = value }
    var accountName: String get() = nc; set(value) { nc = value }
    var sellerPhoneNumber: String get() = nc; set(value) { nc = value }
    var secondaryBank: String get() = nb2; set(value) { nb2 = value }
    var secondSellerName: String get() = nb2; set(value) { nb2 = value }
    var secondaryCardBank: String get() = cb2; set(value) { cb2 = value }
    var secondSellerAccount: String get() = cb2; set(value) { cb2 = value }
    var secondaryTxCode: Int get() = tc2; set(value) { tc2 = value }
    var secondSellerAccountType: Int get() = tc2; set(value) { tc2 = value }
    var reference: Long get() = ref; set(value) { ref = value }
    var type: Int get() = tp; set(value) { tp = value }
    var paymentType: Int get() = tp; set(value) { tp = value }
    var paymentCode: String get() = pc; set(value) { pc = value }
    var rawNotification: String get() = notifEnc; set(value) { notifEnc = value }
    /**
     * updatedAt, orderId, date, setTimestamp and setPaymentInfo all write dataBaseId. A timestamp
     * copied in by the postponed list and a record number set for payment therefore overwrite each
     * other, and whichever was written last is the value every one of them returns.
     */
    var updatedAt: Long get() = dataBaseId; set(value) { dataBaseId = value }
    var orderId: Long get() = dataBaseId; set(value) { dataBaseId = value }
    var deadline: Long get() = hl; set(value) { hl = value }
    var referenceNumber: Long get() = ref; set(value) { ref = value }
    /**
     * referenceText is a String that shares idCE with ceId, idCe and issuerId. It is not the Long
     * referenceNumber, which maps to ref.
     */
    var referenceText: String get() = idCE; set(value) { idCE = value }
    var beneficiaryName: String get() = nb; set(value) { nb = value }
    var formattedName: String get() = nb; set(value) { nb = value }
    var concept: String get() = cc; set(value) { cc = value }
    // The postponed lists' date: the notice carries its record's timestamp in dataBaseId (as the
    // codiclean list parses it), which orders the list and groups it under date headers.
    var date: Long get() = dataBaseId; set(value) { dataBaseId = value }
    /** The record's timestamp the codimvvm postponed list copies onto the notice (its [date]). */
    fun setTimestamp(value: Long) { dataBaseId = value }
    /** The stored record's number, which the codimvvm detail pays the notice under (its [dataBaseId]). */
    fun setPaymentInfo(paymentInfo: Long) { dataBaseId = paymentInfo }
    // The codimvvm detail's payment names: the account paid is the seller's (cb), the issuer is the
    // CoDi issuer id (idCE), the issuer's transaction number is the message serial (s).
    var accountNumber: String get() = cb; set(value) { cb = value }
    var issuerId: String get() = idCE; set(value) { idCE = value }
    /**
     * This is read-only because s is a val. A different value needs a new notice, for example
     * copy(s = ...).
     */
    val issuerTransactionNumber: Long get() = s
    // Nothing the notice's message holds gives these; they are kept on the notice (not parcelled)
    // and are empty until set.
    var ipAddress: String = ""
    /**
     * As body properties, these are left out of equals, hashCode and copy, so a copied notice
     * starts with them empty again.
     */
    var settlementDate: String = ""
    var groupId: String = ""

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes each constructor property in declaration order, and createFromParcel reads them back
     * in exactly this order. Adding, removing or reordering a write without the matching read
     * shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.dataBaseId)
        parcel.writeString(this.notifEnc)
        parcel.writeString(this.title)
        parcel.writeString(this.body)
        parcel.writeString(this.idN)
        parcel.writeLong(this.s)
        parcel.writeString(this.id)
        parcel.writeString(this.cc)
        parcel.writeDouble(this.mt)
        parcel.writeInt(this.com)
        parcel.writeString(this.idCE)
        parcel.writeLong(this.hs)
        parcel.writeLong(this.hl)
        parcel.writeString(this.cr)
        parcel.writeString(this.cCE)
        parcel.writeString(this.nb)
        parcel.writeString(this.cb)
        parcel.writeInt(this.ci)
        parcel.writeInt(this.tc)
        parcel.writeInt(this.dv)
        parcel.writeString(this.nc)
        parcel.writeString(this.nb2)
        parcel.writeString(this.cb2)
        parcel.writeInt(this.tc2)
        parcel.writeLong(this.ref)
        parcel.writeInt(this.tp)
        parcel.writeString(this.pc)
        // isHeader travels as an Int of 1 or 0, and any non-zero value reads back as true.
        parcel.writeInt(if (this.isHeader) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoDiPayNotificationModel> = object : Parcelable.Creator<CoDiPayNotificationModel> {
            override fun createFromParcel(parcel: Parcel): CoDiPayNotificationModel {
                val dataBaseId = parcel.readLong()
                // The !! throws NullPointerException if a null string comes back. writeToParcel
                // writes only non-null Strings, so this holds as long as both sides stay in step.
                val notifEnc = parcel.readString()!!
                val title = parcel.readString()!!
                val body = parcel.readString()!!
                val idN = parcel.readString()!!
                val s = parcel.readLong()
                val id = parcel.readString()!!
                val cc = parcel.readString()!!
                val mt = parcel.readDouble()
                val com = parcel.readInt()
                val idCE = parcel.readString()!!
                val hs = parcel.readLong()
                val hl = parcel.readLong()
                val cr = parcel.readString()!!
                val cCE = parcel.readString()!!
                val nb = parcel.readString()!!
                val cb = parcel.readString()!!
                val ci = parcel.readInt()
                val tc = parcel.readInt()
                val dv = parcel.readInt()
                val nc = parcel.readString()!!
                val nb2 = parcel.readString()!!
                val cb2 = parcel.readString()!!
                val tc2 = parcel.readInt()
                val ref = parcel.readLong()
                val tp = parcel.readInt()
                val pc = parcel.readString()!!
                val isHeader = parcel.readInt() != 0

                // The values are passed by position in the constructor's order. If the parameter
                // list were reordered, values of matching types would land in the wrong fields
                // without any compile error.
                return CoDiPayNotificationModel(
                    dataBaseId, notifEnc, title, body, idN, s,
                    id, cc, mt, com, idCE, hs,
                    hl, cr, cCE, nb, cb, ci,
                    tc, dv, nc, nb2, cb2, tc2,
                    ref, tp, pc, isHeader
                )
            }

            // Used when a Parcel rebuilds an array of notices; each slot stays null until it is
            // filled.
            override fun newArray(size: Int): Array<CoDiPayNotificationModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
