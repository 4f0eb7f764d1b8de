/*
 * Gson response holding Parentesco and MotivoTx lists that is also Parcelable. Each list is
 * written as its size followed by each element's own writeToParcel. It is read back by calling the
 * element type's CREATOR that many times, so no class names are stored and the element types must
 * match on both sides. Only these two lists are parceled; nothing inherited from BaseResponse is
 * written here.
 */
package mx.com.dradatro.bancadigital.remesascobro.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import android.os.Parcel
import android.os.Parcelable
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.MotivoTx
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.Parentesco

data class CustomerRelationshipsResponse(
    @Expose
    @SerializedName("relationShip")
    var relationShip: List<Parentesco> = emptyList(),
    @Expose
    @SerializedName("motivs")
    var motivs: List<MotivoTx> = emptyList()
) : BaseResponse(), Parcelable {
    /**
     * Reads the whole Parentesco block before the MotivoTx block, mirroring the write order. For
     * example, sizes 2 and 1 mean two Parentesco reads, then the second int, then one MotivoTx
     * read.
     */
    private constructor(`in`: Parcel) : this(
        `in`.readInt().let { count ->
            val list = mutableListOf<Parentesco>()
            for (i in 0 until count) {
                list.add(Parentesco.CREATOR.createFromParcel(`in`) as Parentesco)
            }
            list
        },
        `in`.readInt().let { count ->
            val list = mutableListOf<MotivoTx>()
            for (i in 0 until count) {
                list.add(MotivoTx.CREATOR.createFromParcel(`in`) as MotivoTx)
            }
            list
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.also {
            it.writeInt(relationShip.size)
            relationShip.forEach {
                // Inside forEach, it is the element, which writes itself into dest with flags 0
                // rather than the incoming flags.
                it.writeToParcel(dest, 0)
            }

            it.writeInt(motivs.size)
            motivs.forEach {
                it.writeToParcel(dest, 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomerRelationshipsResponse> {

            override fun createFromParcel(parcel: Parcel): CustomerRelationshipsResponse {
                return CustomerRelationshipsResponse(parcel)
            }

            override fun newArray(size: Int): Array<CustomerRelationshipsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
