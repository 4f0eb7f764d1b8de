package mx.com.dradatro.bancadigital.purchase.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable view model with chainable setters. Every setter returns this, so calls can be strung
 * together while building an item. The title and first two subtitle fields can also be assigned
 * as properties.
 */
class ClsItemsResume() : Parcelable {
    @Expose
    @SerializedName("titleGroup")
    private var _titleGroup: String? = ""
    var titleGroup: String?
        get() = _titleGroup
        @JvmName("assignTitleGroup") set(value) { _titleGroup = value }

    @Expose
    @SerializedName("tagFragment")
    private var _tagFragment: String? = ""
    var tagFragment: String?
        get() = _tagFragment
        @JvmName("assignTagFragment") set(value) { _tagFragment = value }

    @Expose
    @SerializedName("imageResource")
    private var _imageResource: Int = 0
    var imageResource: Int
        get() = _imageResource
        @JvmName("assignImageResource") set(value) { _imageResource = value }

    @Expose
    @SerializedName("imageText")
    private var _imageText: String? = ""
    val imageText get() = _imageText

    @Expose
    @SerializedName("titleItem")
    private var _titleItem: String? = ""
    var titleItem: String?
        get() = _titleItem
        @JvmName("assignTitleItem") set(value) { _titleItem = value }

    @Expose
    @SerializedName("additionalsubtitle")
    private var _additionalSubtitle: String? = ""
    val additionalSubtitle get() = _additionalSubtitle

    @Expose
    @SerializedName("subtitleOneConcept")
    private var _subtitleOneConcept: String? = ""
    var subtitleOneConcept: String?
        get() = _subtitleOneConcept
        @JvmName("assignSubtitleOneConcept") set(value) { _subtitleOneConcept = value }

    @Expose
    @SerializedName("subtitleOneDescription")
    private var _subtitleOneDescription: String? = ""
    var subtitleOneDescription: String?
        get() = _subtitleOneDescription
        @JvmName("assignSubtitleOneDescription") set(value) { _subtitleOneDescription = value }

    @Expose
    @SerializedName("subtitleTwoConcept")
    private var _subtitleTwoConcept: String? = ""
    var subtitleTwoConcept: String?
        get() = _subtitleTwoConcept
        @JvmName("assignSubtitleTwoConcept") set(value) { _subtitleTwoConcept = value }

    @Expose
    @SerializedName("subtitleTwoDescription")
    private var _subtitleTwoDescription: String? = ""
    var subtitleTwoDescription: String?
        get() = _subtitleTwoDescription
        @JvmName("assignSubtitleTwoDescription") set(value) { _subtitleTwoDescription = value }

    @Expose
    @SerializedName("subtitleThreeConcept")
    private var _subtitleThreeConcept: String? = ""
    val subtitleThreeConcept get() = _subtitleThreeConcept

    @Expose
    @SerializedName("subtitleThreeDescription")
    private var _subtitleThreeDescription: String? = ""
    val subtitleThreeDescription get() = _subtitleThreeDescription

    @Expose
    @SerializedName("logoInvisible")
    private var _logoInvisible: Boolean? = false
    val logoInvisible get() = _logoInvisible

    @Expose
    @SerializedName("extraTitle")
    private var _extraTitle: String? = ""
    val extraTitle get() = _extraTitle

    @Expose
    @SerializedName("extraTitleItem")
    private var _extraTitleItem: String? = ""
    val extraTitleItem get() = _extraTitleItem

    @Expose
    @SerializedName("titleItemAux")
    private var _titleItemAux: String? = ""
    val titleItemAux get() = _titleItemAux

    @Expose
    @SerializedName("subtitleOneDescriptionAux")
    private var _subtitleOneDescriptionAux: String? = ""
    val subtitleOneDescriptionAux get() = _subtitleOneDescriptionAux

    @Expose
    @SerializedName("extraValue")
    private var _extraValue: String? = ""
    val extraValue get() = _extraValue

    @Expose
    @SerializedName("idFlowConcep")
    private var _idFlowConcep: String? = "false"
    val idFlowConcep get() = _idFlowConcep

    @Expose
    @SerializedName("isVisibleDivider")
    private var _isVisibleDivider: Boolean? = true
    val isVisibleDivider get() = _isVisibleDivider

    @Expose
    @SerializedName("isVisibleLinearGroup")
    private var _isVisibleLinearGroup : Boolean? = true
    val isVisibleLinearGroup get() = _isVisibleLinearGroup

    /** The two visibility flags under the names the Java adapters read; an absent value keeps the declared default (true). */
    fun getIsVisibleLinearGroup(): Boolean = _isVisibleLinearGroup ?: true
    fun getIsVisibleDivider(): Boolean = _isVisibleDivider ?: true

    @Expose
    @SerializedName("backgroundTint")
    private var _backgroundTint: Int = 0
    val backgroundTint get() = _backgroundTint

    @Expose
    @SerializedName("url")
    private var _url: String? = ""
    /** The link the item opens (a credit contract's document, shown in the HTML viewer). */
    val url get() = _url

    /** The item's title, as the contract list reads it: the same text as titleItem. */
    val title get() = _titleItem

    /**
     * The read order must match writeToParcel field for field. Adding, removing or moving a field
     * on one side only shifts every later read onto the wrong value.
     */
    constructor(parcel: Parcel) : this() {
        _titleGroup = parcel.readString()
        _tagFragment = parcel.readString()
        _imageResource = parcel.readInt()
        _imageText = parcel.readString()
        _titleItem = parcel.readString()
        _additionalSubtitle = parcel.readString()
        _subtitleOneConcept = parcel.readString()
        _subtitleOneDescription = parcel.readString()
        _subtitleTwoConcept = parcel.readString()
        _subtitleTwoDescription = parcel.readString()
        _subtitleThreeConcept = parcel.readString()
        _subtitleThreeDescription = parcel.readString()
        // Booleans travel as a single byte, and any non-zero byte reads as true. The three flags
        // always come back non-null, even though the fields are declared nullable.
        _logoInvisible = parcel.readByte() != 0.toByte()
        _extraTitle = parcel.readString()
        _extraTitleItem = parcel.readString()
        _titleItemAux = parcel.readString()
        _subtitleOneDescriptionAux = parcel.readString()
        _extraValue = parcel.readString()
        _idFlowConcep = parcel.readString()
        // backgroundTint is read after idFlowConcep and before the two visibility flags, which is
        // not declaration order. This matches the write side and must stay that way.
        _backgroundTint = parcel.readInt()
        _isVisibleDivider = parcel.readByte() != 0.toByte()
        _isVisibleLinearGroup = parcel.readByte() != 0.toByte()
        _url = parcel.readString()
    }

    fun setExtraTitleItem(extraTitleItem: String) = apply { this._extraTitleItem = extraTitleItem }

    fun setExtraValue(extraValue: String) = apply { this._extraValue = extraValue }

    fun setIdFlowConcep(idFlowConcep: String) = apply { this._idFlowConcep = idFlowConcep }

    fun setImageResource(imageResource: Int) = apply { this._imageResource = imageResource }

    fun setImageText(imageText: String) = apply { this._imageText = imageText }

    fun setVisibleLinearGroup(visibleLinearGroup: Boolean) = apply { this._isVisibleLinearGroup = visibleLinearGroup }

    fun setLogoInvisible(logoInvisible: Boolean) = apply { this._logoInvisible = logoInvisible }

    fun setSubtitleOneConcept(subtitleOneConcept: String) = apply { this._subtitleOneConcept = subtitleOneConcept }

    fun setSubtitleOneDescription(subtitleOneDescription: String) = apply { this._subtitleOneDescription = subtitleOneDescription }

    /** The item's description line (the first subtitle description). */
    fun setDescription(description: String) = apply { this._subtitleOneDescription = description }

    fun setSubtitleOneDescriptionAux(subtitleOneDescriptionAux: String) = apply { this._subtitleOneDescriptionAux = subtitleOneDescriptionAux }

    fun setSubtitleThreeConcept(subtitleThreeConcept: String) = apply { this._subtitleThreeConcept = subtitleThreeConcept }

    fun setSubtitleThreeDescription(subtitleThreeDescription: String) = apply { this._subtitleThreeDescription = subtitleThreeDescription }

    fun setSubtitleTwoConcept(subtitleTwoConcept: String) = apply { this._subtitleTwoConcept = subtitleTwoConcept }

    fun setSubtitleTwoDescription(subtitleTwoDescription: String) = apply { this._subtitleTwoDescription = subtitleTwoDescription }

    fun setTagFragment(tagFragment: String?) = apply { this._tagFragment = tagFragment }

    fun setTitleGroup(titleGroup: String) = apply { this._titleGroup = titleGroup }

    /** The row's heading, under the name the card replacement summary uses. */
    fun setConcept(concept: String) = setTitleGroup(concept)

    /** The row's icon resource. */
    fun setIcon(icon: Int) = setImageResource(icon)

    /** The tag a tap on the row reports. */
    fun setTag(tag: String?) = setTagFragment(tag)

    fun setTitleItem(titleItem: String) = apply { this._titleItem = titleItem }

    fun setTitleItemAux(titleItemAux: String) = apply { this._titleItemAux = titleItemAux }

    /** The row's action tag ("LIQUIDATE", "ABONO", "COPY_CLABE", ...), which the summary adapter reads as titleItemAux. */
    fun setActionCode(actionCode: String) = setTitleItemAux(actionCode)

    // The same setters under the short names some summary builders chain.
    fun titleGroup(titleGroup: String) = setTitleGroup(titleGroup)

    fun titleItem(titleItem: String) = setTitleItem(titleItem)

    fun imageResource(imageResource: Int) = setImageResource(imageResource)

    fun subtitleOneDescription(subtitleOneDescription: String) = setSubtitleOneDescription(subtitleOneDescription)

    fun tagFragment(tagFragment: String?) = setTagFragment(tagFragment)

    override fun toString(): String {
        // backgroundTint and additionalSubtitle do not appear in this output.
        return "ClsItemsResume(titleGroup=$_titleGroup, tagFragment=$_tagFragment, imageResource=$_imageResource, imageText=$_imageText, titleItem=$_titleItem, subtitleOneConcept=$_subtitleOneConcept, subtitleOneDescription=$_subtitleOneDescription, subtitleTwoConcept=$_subtitleTwoConcept, subtitleTwoDescription=$_subtitleTwoDescription, subtitleThreeConcept=$_subtitleThreeConcept, subtitleThreeDescription=$_subtitleThreeDescription, logoInvisible=$_logoInvisible, extraTitle=$_extraTitle, extraTitleItem=$_extraTitleItem, titleItemAux=$_titleItemAux, subtitleOneDescriptionAux=$_subtitleOneDescriptionAux, extraValue=$_extraValue, idFlowConcep=$_idFlowConcep, isVisibleDivider=$_isVisibleDivider,  isVisibleLinearGroup=$_isVisibleLinearGroup)"
    }

    fun setAdditionalSubtitle(additionalsubtitle: String) = apply { this._additionalSubtitle = additionalsubtitle }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_titleGroup)
        parcel.writeString(_tagFragment)
        parcel.writeInt(_imageResource)
        parcel.writeString(_imageText)
        parcel.writeString(_titleItem)
        parcel.writeString(_additionalSubtitle)
        parcel.writeString(_subtitleOneConcept)
        parcel.writeString(_subtitleOneDescription)
        parcel.writeString(_subtitleTwoConcept)
        parcel.writeString(_subtitleTwoDescription)
        parcel.writeString(_subtitleThreeConcept)
        parcel.writeString(_subtitleThreeDescription)
        // Throws NullPointerException if logoInvisible is null. The only setter takes a non-null
        // Boolean, so null can only come from deserialization.
        parcel.writeByte(if (_logoInvisible!!) 1 else 0)
        parcel.writeString(_extraTitle)
        parcel.writeString(_extraTitleItem)
        parcel.writeString(_titleItemAux)
        parcel.writeString(_subtitleOneDescriptionAux)
        parcel.writeString(_extraValue)
        parcel.writeString(_idFlowConcep)
        parcel.writeInt(_backgroundTint)
        // The two visibility flags have the same non-null requirement as logoInvisible. They are
        // written before the url, in the order the parcel constructor reads them.
        parcel.writeByte(if (_isVisibleDivider!!) 1 else 0)
        parcel.writeByte(if (_isVisibleLinearGroup!!) 1 else 0)
        parcel.writeString(_url)
    }

    fun setUrl(url: String) = apply { this._url = url }

    fun setBackgroundTint(backgroundTint: Int) = apply { this._backgroundTint = backgroundTint }

    fun setVisibleDivider(visibleDivider: Boolean) = apply { this._isVisibleDivider = visibleDivider }

    fun setExtraTitle(extraTitle: String) = apply { this._extraTitle = extraTitle }

    /** The line under the item's title (shown by the summary and ticket lists as the item's subtitle). */
    fun setSubtitleItem(subtitleItem: String) = setExtraValue(subtitleItem)

    /*
     * The summary rows as the insurance screens build them: a group title with its icon, the
     * item's subtitle, a label with its value, whether the row belongs to the group above (a sub
     * item shows no group header), the row's flow flag and the fragment it returns to.
     */
    fun withTitle(title: String) = setTitleGroup(title)
    fun withIcon(icon: Int) = setImageResource(icon)
    fun withSubtitle(subtitle: String) = setTitleItem(subtitle)
    fun withLabel(label: String) = setSubtitleOneConcept(label)
    fun setLabel(label: String) = setSubtitleOneConcept(label)
    fun withValue(value: String) = setSubtitleOneDescription(value)
    fun withSubItem(subItem: Boolean) = setVisibleLinearGroup(!subItem)
    fun withFlag(flag: String) = setIdFlowConcep(flag)
    fun withOrigin(origin: String?) = setTagFragment(origin)

    /*
     * The receipt rows (TicketFragment shows every text field an item has): the amount, the
     * account or a detail line is the row's value.
     */
    fun withAmount(amount: String) = setSubtitleOneDescription(amount)
    fun withAccount(account: String) = setSubtitleOneDescription(account)
    fun withDetail(detail: String) = setSubtitleOneDescription(detail)

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android finds the Parcelable factory through a static
     * field of that name.
     */
    companion object CREATOR : Parcelable.Creator<ClsItemsResume> {
        override fun createFromParcel(parcel: Parcel): ClsItemsResume {
            return ClsItemsResume(parcel)
        }

        override fun newArray(size: Int): Array<ClsItemsResume?> {
            return arrayOfNulls(size)
        }
    }

}
