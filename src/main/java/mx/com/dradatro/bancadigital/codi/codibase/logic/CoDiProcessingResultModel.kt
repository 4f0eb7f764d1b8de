package mx.com.dradatro.bancadigital.codi.codibase.logic

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The c annotations carry the serialized key for each field, so renaming a property keeps its key.
 * The -1 defaults on e, cic, civ and dataBaseId keep "unset" apart from a real zero.
 */
data class CoDiProcessingResultModel(
    @field:SerializedName("isHeader")
    var o: Boolean = false,

    @field:SerializedName("notifEnc")
    var notifEnc: String = "",

    @field:SerializedName("notifDate")
    var A: Long = 0,

    @field:SerializedName("notifBody")
    var notifBody: String = "",

    @field:SerializedName("isQr")
    var isQr: Boolean = false,

    @field:SerializedName("qrStr")
    var qrStr: String = "",

    @field:SerializedName("cc")
    var cc: String = "",

    @field:SerializedName("ref")
    var ref: String = "",

    @field:SerializedName("tcc")
    var tcc: Int = 0,

    @field:SerializedName("tcv")
    var tcv: Int = 0,

    @field:SerializedName("id")
    var id: String = "",

    @field:SerializedName("mt")
    var mt: Double = 0.0,

    @field:SerializedName("cr")
    var cr: String = "",

    @field:SerializedName("hs")
    var L: Long = 0,

    @field:SerializedName("hp")
    var hp: Long = 0,

    @field:SerializedName("e")
    var e: Int = -1,

    @field:SerializedName("nbc")
    var nbc: String = "",

    @field:SerializedName("cic")
    var cic: Int = -1,

    @field:SerializedName("cbc")
    var cbc: String = "",

    @field:SerializedName("dvc")
    var dvc: String = "",

    @field:SerializedName("ncc")
    var ncc: String = "",

    @field:SerializedName("nbv")
    var nbv: String = "",

    @field:SerializedName("civ")
    var civ: Int = -1,

    @field:SerializedName("cbv")
    var cbv: String = "",

    @field:SerializedName("dvv")
    var dvv: String = "",

    @field:SerializedName("ncv")
    var ncv: String = "",

    @field:SerializedName("dataBaseId")
    var dataBaseId: Long = -1,
) : Parcelable {

    // Readable names for the wire-keyed fields, as the callers use them. c is the payer's side,
    // v the seller's side of a charge. The header flag, the notice's date and the request time keep
    // the field names the list use cases read by reflection ("o", "A", "L").
    var isHeader: Boolean get() = o; set(value) { o = value }
    var notifDate: Long get() = A; set(value) { A = value }
    var hs: Long get() = L; set(value) { L = value }
    var transactionId: String get() = id; set(value) { id = value }
    /** The message's id, which with the CoDi record's key decrypts its state from the server. */
    val uniqueId: String get() = id
    var amount: Double get() = mt; set(value) { mt = value }
    var lancamientoMonto: Double get() = mt; set(value) { mt = value }
    var cardReference: String get() = cr; set(value) { cr = value }
    var cardCode: String get() = cc; set(value) { cc = value }
    var reference: String get() = ref; set(value) { ref = value }
    var qrString: String get() = qrStr; set(value) { qrStr = value }
    var historyStart: Long get() = hs; set(value) { hs = value }
    var historyPosition: Long get() = hp; set(value) { hp = value }
    var errorCode: Int get() = e; set(value) { e = value }
    var bankName: String get() = nbc; set(value) { nbc = value }
    var cicIndex: Int get() = cic; set(value) { cic = value }
    var bankCode: String get() = cbc; set(value) { cbc = value }
    var checkDigitCode: String get() = dvc; set(value) { dvc = value }
    var cardName: String get() = ncc; set(value) { ncc = value }
    // The payer's name as the consults list compares it with the user's own (decrypted) name.
    val accountReference: String get() = ncc
    var totalCardCount: Int get() = tcc; set(value) { tcc = value }
    var secondBankName: String get() = nbv; set(value) { nbv = value }
    var nbvValue: String get() = nbv; set(value) { nbv = value }
    var civIndex: Int get() = civ; set(value) { civ = value }
    var cbvValue: String get() = cbv; set(value) { cbv = value }
    var dvvValue: String get() = dvv; set(value) { dvv = value }
    var ncvValue: String get() = ncv; set(value) { ncv = value }
    // The codimvvm charge-messages fetcher's names for the seller's phone and check digit, which
    // its state query is signed with and sends.
    val frequency: String get() = ncv
    val referenceData: String get() = dvv
    var totalCardValue: Int get() = tcv; set(value) { tcv = value }
    var databaseId: Long get() = dataBaseId; set(value) { dataBaseId = value }
    // The codimvvm lists' names, in the codiclean filter's sense (ChargeMessageFilter): a QR
    // message counts as processed (charged), and the message's state code (e) is its status, -1
    // for an expired charge.
    var isProcessed: Boolean get() = isQr; set(value) { isQr = value }
    var status: Int get() = e; set(value) { e = value }
    /** The CoDi state code of the message (e), as the charge-message use case reads it. */
    val codiMessageStatus: Int get() = e
    // The codimvvm processing list's names: when the notice was stored (the date it is grouped
    // and sorted by), and the request time the detail falls back to when hp is 0 (as the codiclean
    // detail does with hs).
    var creationTime: Long get() = notifDate; set(value) { notifDate = value }
    var paymentTime: Long get() = hs; set(value) { hs = value }
    var notifBodyText: String get() = notifBody; set(value) { notifBody = value }
    var notifEncrypted: String get() = notifEnc; set(value) { notifEnc = value }
    // The notification date (epoch millis) under the names the list use cases sort and format by.
    var timestamp: Long get() = notifDate; set(value) { notifDate = value }
    var date: Long get() = notifDate; set(value) { notifDate = value }
    // The codimvvm charge-messages use case's names: the body its state is merged from, the
    // expiry its detail shows for an expired charge (hp), the seller's phone its signature base
    // starts with, and the signed reference it sets before asking the server (not stored or sent).
    val data: String get() = notifBody
    val dateValid: Long get() = hp
    val applicationReferenceHeader: String get() = ncv
    @Transient
    var applicationReference: String = ""

    // A date header row of a list, which the delete use cases call the big banner.
    fun isBigBanner(): Boolean = isHeader

    /** Same as [isQr]: the list screens treat QR messages as already read. */
    fun isRead(): Boolean = isQr

    fun getMessageId(): String = id

    /**
     * The write order is the wire format shared with createFromParcel. Add, remove or move any
     * field in both places together, at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no boolean slot for this, so the flag travels as an Int, 1 or 0. The reader
        // treats any non-zero value as true.
        parcel.writeInt(if (isHeader) 1 else 0)
        parcel.writeString(notifEnc)
        parcel.writeLong(notifDate)
        parcel.writeString(notifBody)
        parcel.writeInt(if (isQr) 1 else 0)
        parcel.writeString(qrStr)
        parcel.writeString(cc)
        parcel.writeString(ref)
        parcel.writeInt(tcc)
        parcel.writeInt(tcv)
        parcel.writeString(id)
        parcel.writeDouble(mt)
        parcel.writeString(cr)
        parcel.writeLong(hs)
        parcel.writeLong(hp)
        parcel.writeInt(e)
        parcel.writeString(nbc)
        parcel.writeInt(cic)
        parcel.writeString(cbc)
        parcel.writeString(dvc)
        parcel.writeString(ncc)
        parcel.writeString(nbv)
        parcel.writeInt(civ)
        parcel.writeString(cbv)
        parcel.writeString(dvv)
        parcel.writeString(ncv)
        parcel.writeLong(dataBaseId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoDiProcessingResultModel> {
        /**
         * Fields are read back in exactly the order writeToParcel wrote them, so a reordered line
         * on either side silently shifts every later value. The `!!` holds because the non-null
         * String properties always write a real string; a parcel from another source that holds
         * null there throws.
         */
        override fun createFromParcel(parcel: Parcel): CoDiProcessingResultModel {
            return CoDiProcessingResultModel(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        /**
         * The array starts with every slot null, as the Parcelable.Creator contract expects; the
         * parcel fills it afterwards.
         */
        override fun newArray(size: Int): Array<CoDiProcessingResultModel?> {
            return arrayOfNulls(size)
        }
    }
}
