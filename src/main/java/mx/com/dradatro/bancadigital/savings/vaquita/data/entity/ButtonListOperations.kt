/*
 * Describes one entry of a list: a label, an image resource id, a view type and an optional
 * VaquitaFlows action. The chained setters each return the same instance, so an entry can be built
 * in one expression. Gson's @Expose and @SerializedName map the four fields to JSON keys of the
 * same names. The same four fields go into a Parcel in one fixed order, with the enum sent by its
 * name.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.data.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import mx.com.dradatro.bancadigital.savings.vaquita.utils.VaquitaFlows

class ButtonListOperations() : Parcelable {

    /**
     * Reads in the same order that writeToParcel writes. A null description becomes an empty
     * string and a null action name stays null. A name that matches no VaquitaFlows constant makes
     * valueOf throw IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this() {
        description = parcel.readString() ?: ""
        idImg = parcel.readInt()
        viewType = parcel.readInt()
        actionType = parcel.readString()?.let { VaquitaFlows.valueOf(it) }
    }

    @Expose
    @SerializedName("description")
    private var description: String = ""

    @Expose
    @SerializedName("idImg")
    private var idImg: Int = 0

    @Expose
    @SerializedName("viewType")
    private var viewType: Int = 0

    @Expose
    @SerializedName("actionType")
    private var actionType: VaquitaFlows? = null

    /**
     * Each setter returns this so calls can be chained, as buildOperations in the fragment does.
     */
    fun setDescription(description: String): ButtonListOperations {
        this.description = description
        return this
    }

    fun setIdImg(idImg: Int): ButtonListOperations {
        this.idImg = idImg
        return this
    }

    fun setViewType(viewType: Int): ButtonListOperations {
        this.viewType = viewType
        return this
    }

    fun setActionType(actionType: VaquitaFlows?): ButtonListOperations {
        this.actionType = actionType
        return this
    }

    fun getViewType(): Int{
        return this.viewType
    }

    fun getDescription(): String {
        return description
    }

    fun getIdImg(): Int{
        return this.idImg
    }

    fun getActionType(): VaquitaFlows?{
        return this.actionType
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeInt(idImg)
        parcel.writeInt(viewType)
        // actionType may be null, such as for the header row; a null string is written then.
        parcel.writeString(actionType?.name)
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ButtonListOperations> {
        override fun createFromParcel(parcel: Parcel): ButtonListOperations {
            return ButtonListOperations(parcel)
        }

        override fun newArray(size: Int): Array<ButtonListOperations?> {
            return arrayOfNulls(size)
        }
    }


}
