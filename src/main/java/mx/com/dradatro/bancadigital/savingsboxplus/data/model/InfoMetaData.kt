/*
 * Bundles a title, a subtitle and a visibility flag that can travel between Android components as
 * a Parcelable. The chainable setters each return the same instance.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model

import android.os.Parcel
import android.os.Parcelable

class InfoMetaData() : Parcelable {

    var title: String? = null
        private set
    var subTitle: String? = null
        private set
    /**
     * Defaults to true but stays nullable, because the parcel constructor's as? cast yields null
     * when the stored value is not a Boolean.
     */
    var visible: Boolean? = true
        private set

    /**
     * Reads must follow the write order in writeToParcel exactly: title, then subtitle, then
     * visible. Reordering either side scrambles the fields.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        subTitle = parcel.readString()
        visible = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    fun setVisible(visible: Boolean): InfoMetaData {
        this.visible = visible
        return this
    }

    fun setSubTitle(subTitle: String): InfoMetaData {
        this.subTitle = subTitle
        return this
    }

    fun setTitle(title: String): InfoMetaData {
        this.title = title
        return this
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeValue(visible)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InfoMetaData> {
        override fun createFromParcel(parcel: Parcel): InfoMetaData {
            return InfoMetaData(parcel)
        }

        override fun newArray(size: Int): Array<InfoMetaData?> {
            return arrayOfNulls(size)
        }
    }
}
