/*
 * A Parcelable row for a resume list, holding a position, an expanded flag and several display
 * strings. Each setter returns the same instance, so values can be chained, as in
 * ItemsResume().setTitleItem("A").setPosition(1). Only the title and subtitle are written to a
 * Parcel. After a round trip, the position, expanded flag, extra title and tooltip fields come
 * back at their defaults of 0, false and "".
 */
package mx.com.dradatro.bancadigital.credit.renewal.repository.model

import android.os.Parcel
import android.os.Parcelable

class ItemsResume() : Parcelable {
    /**
     * These fields start at 0, false or "", so an item built with the empty constructor is usable
     * without any setter.
     */
    private var _position = 0
    private var _expanded = false
    private var _titleItem: String = ""
    private var _subTitleItem: String = ""
    private var _extraTitleItem: String = ""
    private var _toolTipItem: String = ""
    private var _toolTipTitle: String = ""

    fun getExtraTitleItem(): String {
        return _extraTitleItem
    }

    fun getPosition(): Int {
        return _position
    }

    fun getSubTitleItem(): String {
        return _subTitleItem
    }

    fun getTitleItem(): String {
        return _titleItem
    }

    fun getToolTipItem(): String {
        return _toolTipItem
    }

    fun getToolTipTitle(): String {
        return _toolTipTitle
    }

    fun isExpanded(): Boolean {
        return _expanded
    }

    /**
     * The setters update the field in place and hand back this same instance rather than a copy.
     */
    fun setExpanded(expanded: Boolean): ItemsResume {
        _expanded = expanded
        return this
    }

    fun setExtraTitleItem(extraTitleItem: String): ItemsResume {
        _extraTitleItem = extraTitleItem
        return this
    }

    fun setPosition(position: Int): ItemsResume {
        _position = position
        return this
    }

    fun setSubTitleItem(subTitleItem: String): ItemsResume {
        _subTitleItem = subTitleItem
        return this
    }

    fun setTitleItem(titleItem: String): ItemsResume {
        _titleItem = titleItem
        return this
    }

    fun setToolTipItem(toolTipItem: String): ItemsResume {
        _toolTipItem = toolTipItem
        return this
    }

    fun setToolTipTitle(toolTipTitle: String): ItemsResume {
        _toolTipTitle = toolTipTitle
        return this
    }

    /**
     * Only these two strings are written, and in this order; the other fields are not written and
     * are not restored by the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_titleItem)
        dest.writeString(_subTitleItem)
    }

    // Reads back the values written by writeToParcel, in the same order
    constructor(parcel: Parcel) : this() {
        // A null read from the Parcel becomes "", which keeps the non-null String fields valid.
        _titleItem = parcel.readString() ?: ""
        _subTitleItem = parcel.readString() ?: ""
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable machinery finds it as the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<ItemsResume> {
        override fun createFromParcel(`in`: Parcel): ItemsResume {
            return ItemsResume(`in`)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ItemsResume?> {
            return arrayOfNulls(size)
        }
    }
}
