/*
 * Models an airtime company entry read from JSON, with its operators and currency texts, and makes
 * it Parcelable. The parcel carries only a flag, so reading one back builds a fresh instance with
 * default values: an empty operators list and empty currency strings.
 */
package mx.com.dradatro.bancadigital.purchase.data.model.consultfrecuentscompanies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class CompanyAirtimeData() : Parcelable {

    @Expose
    @SerializedName("operators")
    val operators: List<OperatorAirtimeData> = listOf()

    @Expose
    @SerializedName("currency")
    private val currency: String? = ""

    @Expose
    @SerializedName("currencyCharacter")
    private val currencyCharacter: String? = ""

    // Only a presence marker is parceled; the fields themselves are not written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CompanyAirtimeData> {
        override fun createFromParcel(parcel: Parcel) : CompanyAirtimeData? {
            // A zero flag yields null instead of an instance.
            return if (parcel.readInt() != 0){
                CompanyAirtimeData()
            }else{
                null
            }
        }

        override fun newArray(size: Int): Array<CompanyAirtimeData?> {
            return arrayOfNulls(size)
        }
    }
}
