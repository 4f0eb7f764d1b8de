/*
 * Holds one list row or transfer destination and carries it between Android components as a
 * Parcelable. Fields are public through @JvmField and also reachable through Java-style getters,
 * through setters that return the same instance for chaining, and through with* builders; none of
 * these copy the object. writeToParcel and the Parcel constructor must list the same fields in the
 * same order, and both leave out the view-only fields. toString renders the object as JSON with
 * Gson.
 */
package mx.com.dradatro.bancadigital.purchase.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.GsonBuilder

/**
 * The empty primary constructor leaves every String field as "" and both flags false, so a fresh
 * instance holds no nulls until a setter, builder or Parcel read stores one.
 */
class ClsItemsDestination() : Parcelable {
    @JvmField var id: String? = ""
    @JvmField var title: String? = ""
    @JvmField var subtitleOne: String? = ""
    @JvmField var subtitleTwo: String? = ""
    @JvmField var subtitleThree: String? = ""
    @JvmField var subtitleFour: String? = ""
    @JvmField var adds: String? = ""
    @JvmField var importe: String? = ""
    @JvmField var fechaUltimoPago: String? = ""
    @JvmField var concepto: String? = ""
    /**
     * Nullable flags: writeToParcel stores null the same as false, so a null flag comes back false
     * after a Parcel round trip.
     */
    @JvmField var selected: Boolean? = false
    @JvmField var enabled: Boolean? = false
    /**
     * Also exposed as typeAccount and set through setPosition.
     */
    @JvmField var position = 0
    /**
     * Has no getter or setter here; it is read and written directly and survives the Parcel round
     * trip.
     */
    @JvmField var quantity = 0

    // A send-money destination: "t" in type marks a card, phone the cellphone it was found by,
    // alias and name as the user sees them, the account or card number, the transfer reference and
    // the bank's code.
    @JvmField var type: String? = ""
    @JvmField var phone: String? = ""
    @JvmField var alias: String? = ""
    @JvmField var name: String? = ""
    @JvmField var account: String? = ""
    @JvmField var reference: String? = ""
    @JvmField var bank: String? = ""

    // A payment amount row: viewType picks the row (0 header, 1 fixed amount, 2 typed amount),
    // info is the HTML note of the first row, typeCode the product's code and tooltipText the
    // HTML help shown for the row. None of these is written to the Parcel.
    var info: String? = ""
    var typeCode: String? = ""
    var tooltipText: String? = ""
    /**
     * Because they are not parceled, these four come back as "" and 0 when the object is rebuilt
     * from a Parcel.
     */
    var viewType = 0

    /** The row's amount ([importe]). */
    val amount: String?
        get() = importe

    /** True only when [selected] is true; a null flag counts as not selected. */
    val isSelected: Boolean
        get() = selected == true

    /** The destination bank's code ([bank]). */
    val bankCode: String?
        get() = bank

    /** The kind of row (its [position] in the destinations list). */
    val typeAccount: Int
        get() = position

    /**
     * Each with* call stores its argument, null included, on this same instance and returns it, so
     * withId(a).withName(b) fills two fields of one object.
     */
    fun withType(type: String?): ClsItemsDestination = apply { this.type = type }
    fun withId(id: String?): ClsItemsDestination = apply { this.id = id }
    fun withAccount(account: String?): ClsItemsDestination = apply { this.account = account }
    fun withPhone(phone: String?): ClsItemsDestination = apply { this.phone = phone }
    fun withAlias(alias: String?): ClsItemsDestination = apply { this.alias = alias }
    fun withName(name: String?): ClsItemsDestination = apply { this.name = name }
    /**
     * withConcept writes concepto and withAmount writes importe, so these builder names differ
     * from the fields they set.
     */
    fun withConcept(concept: String?): ClsItemsDestination = apply { this.concepto = concept }
    fun withAmount(amount: String?): ClsItemsDestination = apply { this.importe = amount }
    fun withReference(reference: String?): ClsItemsDestination = apply { this.reference = reference }
    fun withBank(bank: String?): ClsItemsDestination = apply { this.bank = bank }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering, or adding a field
     * on only one side, shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        subtitleOne = parcel.readString()
        subtitleTwo = parcel.readString()
        subtitleThree = parcel.readString()
        subtitleFour = parcel.readString()
        position = parcel.readInt()
        adds = parcel.readString()
        importe = parcel.readString()
        fechaUltimoPago = parcel.readString()
        concepto = parcel.readString()
        // Any nonzero value reads as true, and both flags come back as non-null Booleans.
        selected = parcel.readByte().toInt() != 0
        quantity = parcel.readInt()
        enabled = parcel.readByte().toInt() != 0
        type = parcel.readString()
        phone = parcel.readString()
        alias = parcel.readString()
        name = parcel.readString()
        account = parcel.readString()
        reference = parcel.readString()
        bank = parcel.readString()
    }

    fun setPosition(position: Int): ClsItemsDestination {
        this.position = position
        return this
    }

    fun getAdds(): String? {
        return adds
    }

    fun getConcepto(): String? {
        return concepto
    }

    fun getFechaUltimoPago(): String? {
        return fechaUltimoPago
    }

    fun getId(): String? {
        return id
    }

    fun getImporte(): String? {
        return importe
    }

    fun getSubtitleFour(): String? {
        return subtitleFour
    }

    fun getSubtitleOne(): String? {
        return subtitleOne
    }

    fun getSubtitleThree(): String? {
        return subtitleThree
    }

    fun getSubtitleTwo(): String? {
        return subtitleTwo
    }

    fun getTitle(): String? {
        return title
    }

    fun getPosition(): Int {
        return position
    }

    /**
     * Returns the raw flag, possibly null, unlike isSelected, which maps null to false.
     */
    fun getSelected(): Boolean? {
        return selected
    }

    fun getEnabled(): Boolean? {
        return enabled
    }

    /**
     * Returns Unit, unlike setEnabled(Boolean), which returns this.
     */
    fun setSelected(selected: Boolean?) {
        this.selected = selected
    }

    fun setEnabled(enabled: Boolean?) {
        this.enabled = enabled
    }

    /**
     * These set* methods accept only a non-null String, unlike the with* builders.
     */
    fun setAdds(adds: String): ClsItemsDestination {
        this.adds = adds
        return this
    }

    fun setConcepto(concepto: String): ClsItemsDestination {
        this.concepto = concepto
        return this
    }

    fun setFechaUltimoPago(fechaUltimoPago: String): ClsItemsDestination {
        this.fechaUltimoPago = fechaUltimoPago
        return this
    }

    fun setId(id: String): ClsItemsDestination {
        this.id = id
        return this
    }

    fun setImporte(importe: String): ClsItemsDestination {
        this.importe = importe
        return this
    }

    /**
     * Builds a new Gson on each call. With HTML escaping off, characters such as < and > in the
     * HTML of info or tooltipText appear as they are. By default Gson omits null fields.
     */
    override fun toString(): String {
        return GsonBuilder().disableHtmlEscaping().create().toJson(this)
    }

    /**
     * Overloads setEnabled(Boolean?). A Kotlin call with a non-null Boolean picks this one and can
     * chain, while a nullable argument picks the Unit version.
     */
    fun setEnabled(enabled: Boolean): ClsItemsDestination {
        this.enabled = enabled
        return this
    }

    fun setSubtitleFour(subtitleFour: String): ClsItemsDestination {
        this.subtitleFour = subtitleFour
        return this
    }

    fun setSubtitleOne(subtitleOne: String): ClsItemsDestination {
        this.subtitleOne = subtitleOne
        return this
    }

    /**
     * Writes selected and enabled as 1 for true and 0 for false or null. position and quantity
     * keep their slots between the strings, matching the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(subtitleOne)
        parcel.writeString(subtitleTwo)
        parcel.writeString(subtitleThree)
        parcel.writeString(subtitleFour)
        parcel.writeInt(position)
        parcel.writeString(adds)
        parcel.writeString(importe)
        parcel.writeString(fechaUltimoPago)
        parcel.writeString(concepto)
        parcel.writeInt(if (selected == true) 1 else 0)
        parcel.writeInt(quantity)
        parcel.writeInt(if (enabled == true) 1 else 0)
        parcel.writeString(type)
        parcel.writeString(phone)
        parcel.writeString(alias)
        parcel.writeString(name)
        parcel.writeString(account)
        parcel.writeString(reference)
        parcel.writeString(bank)
    }

    /**
     * Returns 0 because the Parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun setSubtitleThree(subtitleThree: String): ClsItemsDestination {
        this.subtitleThree = subtitleThree
        return this
    }

    fun setSubtitleTwo(subtitleTwo: String): ClsItemsDestination {
        this.subtitleTwo = subtitleTwo
        return this
    }

    fun setTitle(title: String): ClsItemsDestination {
        this.title = title
        return this
    }

    /**
     * Android finds the creator through a static CREATOR field, which the companion's name
     * provides. createFromParcel delegates to the Parcel constructor, and newArray returns an
     * array of nulls of the given size.
     */
    companion object CREATOR : Parcelable.Creator<ClsItemsDestination> {
        override fun createFromParcel(parcel: Parcel): ClsItemsDestination {
            return ClsItemsDestination(parcel)
        }

        override fun newArray(size: Int): Array<ClsItemsDestination?> {
            return arrayOfNulls(size)
        }
    }
}
