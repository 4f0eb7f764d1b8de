/*
 * Models the envelope query result, which Gson reads from JSON: the envelopes, an optional total,
 * two flags and the frequency catalog. It is passed between Android components as a Parcelable, so
 * writeToParcel and createFromParcel must keep one field order, since a Parcel carries no names:
 * envelope count and items, a presence flag plus total, the two flags, then catalog count and
 * items. The envelopes getter hands out a mutable list tied to envelopesList, so appended entries
 * also show in equality, hashing and parceling.
 */
package mx.com.dradatro.bancadigital.envelopes.data

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import android.os.Parcel
import android.os.Parcelable

class QueryEnvelopeResponse(
        @SerializedName("sobres") var envelopesList: List<Envelopes>,
        @SerializedName("totalSobres") private var totalEnvelopes: Int?,
        @SerializedName("permiteSobres") var permitsEnvelopes: Boolean,
        @SerializedName("tieneDocumentoSobres") var hasEnvelopeDocument: Boolean,
        @SerializedName("catalogoFrecuencia") var frequencyCatalogResponse: List<FrequencyCatalog>
): BaseResponse(), Parcelable {

    /** The envelopes as an editable list: the query presenter appends a summary entry to it. */
    val envelopes: MutableList<Envelopes>
        get() {
            // The local is nullable so that a null field, which reflection-based deserialization
            // can leave behind, still yields an empty list.
            val list: List<Envelopes>? = envelopesList
            if (list is ArrayList<Envelopes>) return list
            // Storing the copy means the next call returns the same ArrayList, so entries added by
            // callers persist instead of landing in a throwaway list.
            return ArrayList(list ?: emptyList()).also { envelopesList = it }
        }

    val frequencyCatalog: List<FrequencyCatalog>
        get() = frequencyCatalogResponse

    companion object {
        @JvmField
        val CREATOR = EnvelopeResponseCreator()
    }

    class EnvelopeResponseCreator: Parcelable.Creator<QueryEnvelopeResponse> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): QueryEnvelopeResponse {
            val sizeEnvelopes = source.readInt()
            val listEnvelopes = ArrayList<Envelopes?>(sizeEnvelopes)
            repeat(sizeEnvelopes) {
                listEnvelopes.add(source.readParcelable<Envelopes>(QueryEnvelopeResponse::class.java.classLoader))
            }
            // A leading 1 means a total follows and 0 means null with nothing more read, e.g. 1, 7
            // gives 7 while 0 gives null.
            val totalEnvelopes = if (source.readInt() != 0) source.readInt() else null
            val permitsEnvelopes = source.readInt() != 0
            val hasDocument = source.readInt() != 0
            val sizeFrequencyCatalogResponse = source.readInt()
            val listFrequencyCatalog = ArrayList<FrequencyCatalog?>(sizeFrequencyCatalogResponse)
            repeat(sizeFrequencyCatalogResponse) {
                listFrequencyCatalog.add(source.readParcelable<FrequencyCatalog>(QueryEnvelopeResponse::class.java.classLoader))
            }
            // Both lists arrive as ArrayLists, so the envelopes getter later returns the envelope
            // list without copying it.
            return QueryEnvelopeResponse(listEnvelopes as List<Envelopes>, totalEnvelopes, permitsEnvelopes, hasDocument, listFrequencyCatalog as List<FrequencyCatalog>)
        }

        override fun newArray(size: Int): Array<QueryEnvelopeResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(envelopesList.size)
        envelopesList.forEach {
            dest.writeParcelable(it, flags)
        }
        if (totalEnvelopes != null) {
            dest.writeInt(1)
            dest.writeInt(totalEnvelopes!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (permitsEnvelopes) 1 else 0)
        dest.writeInt(if (hasEnvelopeDocument) 1 else 0)
        dest.writeInt(frequencyCatalogResponse.size)
        frequencyCatalogResponse.forEach {
            dest.writeParcelable(it, flags)
        }
    }

    override fun toString(): String {
        return "QueryEnvelopeResponse(envelopesList=$envelopesList, totalSobres=$totalEnvelopes, permiteSobres=$permitsEnvelopes, tieneDocumento=$hasEnvelopeDocument, frequencyCatalogResponse=$frequencyCatalogResponse)"
    }

    override fun hashCode(): Int {
        var result = envelopesList.hashCode()
        // A null total and false flags each add 0, so a null total hashes the same as a total of
        // 0, though equals still tells them apart.
        result = 31 * result + (totalEnvelopes ?: 0)
        result = 31 * result + (if (permitsEnvelopes) 1 else 0)
        result = 31 * result + (if (hasEnvelopeDocument) 1 else 0)
        result = 31 * result + frequencyCatalogResponse.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryEnvelopeResponse) return false
        return envelopesList == other.envelopesList &&
                totalEnvelopes == other.totalEnvelopes &&
                permitsEnvelopes == other.permitsEnvelopes &&
                hasEnvelopeDocument == other.hasEnvelopeDocument &&
                frequencyCatalogResponse == other.frequencyCatalogResponse
    }



}
