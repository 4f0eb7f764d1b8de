/*
 * Describes one promotion shown as a card or carousel item. It is filled by Gson from the service
 * reply, can be stored as a Realm object and can be passed between Android components as a
 * Parcelable. The serialized keys sit on mutable fields, and the read-only properties below only
 * forward to those fields. writeToParcel and the Parcel constructor must keep the same field order
 * and types, because the Parcel is read back by position.
 */
package mx.com.dradatro.bancadigital.availableproducts.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ObmeVia.safetynet.SafetyNetCheck
import io.realm.RealmObject
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount

/**
 * Realm needs the class to be open and constructible with no arguments, which the empty primary
 * constructor provides. The Parcel constructor delegates to it, so the field defaults apply before
 * the reads.
 */
open class CardPromotion() : RealmObject(), Parcelable, SafetyNetCheck {

    @SerializedName("id")
    var promotionId: String? = ""

    @SerializedName("titulo")
    var title: String? = ""

    @SerializedName("subtitulo")
    var subtitle: String? = ""

    @SerializedName("descripcion")
    var description: String? = ""

    @SerializedName("boton")
    var buttonText: String? = ""

    @SerializedName("imagenAzteca")
    var imageDefault: String? = ""

    @SerializedName("imagenDarkmode")
    var imageDarkMode: String? = ""

    @SerializedName("prioridad")
    var priority: Int = 0

    @SerializedName("fechaModificacion")
    var modificationDate: String? = ""

    @SerializedName("registro")
    var registration: Int = 0

    @SerializedName("periodicidad")
    var periodicity: Int = 0

    @SerializedName("muestraEliminacion")
    var showDeletion: Boolean = false

    @SerializedName("accion")
    var action: Int = 0

    @SerializedName("categoria")
    var category: Int = 0

    @SerializedName("parametros")
    var parameters: String? = ""

    @SerializedName("viewClick")
    var viewClick: Boolean = false

    /**
     * These computed properties have no backing field, so neither Gson nor Realm sees them, and
     * reading them never changes the stored data.
     */
    val promotionKey: String?
        get() = promotionId

    val titleText: String?
        get() = title

    val descriptionText: String?
        get() = description

    val buttonLabel: String?
        get() = buttonText

    val imageDefaultUrl: String?
        get() = imageDefault

    /** The promotion's image ("imagenAzteca"); blank when the promotion is shown as text. */
    val imageUrl: String?
        get() = imageDefault

    val registrationCode: Int
        get() = registration

    val isDeletable: Boolean
        get() = showDeletion

    val categoryId: Int
        get() = category

    val parametersText: String?
        get() = parameters

    val isViewable: Boolean
        get() = viewClick

    /**
     * Reports TypeAccount.ACCOUNTS_PROMOTIONS.value as the result code for every instance,
     * whatever its content.
     */
    override fun getResultCode(): Int = TypeAccount.ACCOUNTS_PROMOTIONS.value

    constructor(parcel: Parcel) : this() {
        promotionId = parcel.readString()
        title = parcel.readString()
        subtitle = parcel.readString()
        description = parcel.readString()
        buttonText = parcel.readString()
        imageDefault = parcel.readString()
        imageDarkMode = parcel.readString()
        priority = parcel.readInt()
        modificationDate = parcel.readString()
        registration = parcel.readInt()
        periodicity = parcel.readInt()
        // Booleans travel as one byte, and any nonzero byte reads as true, matching the 1 or 0
        // written in writeToParcel.
        showDeletion = parcel.readByte() != 0.toByte()
        action = parcel.readInt()
        category = parcel.readInt()
        parameters = parcel.readString()
        viewClick = parcel.readByte() != 0.toByte()
    }

    /**
     * Writes sixteen values in the order the Parcel constructor reads them, so a new field must be
     * added at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promotionId)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        parcel.writeString(buttonText)
        parcel.writeString(imageDefault)
        parcel.writeString(imageDarkMode)
        parcel.writeInt(priority)
        parcel.writeString(modificationDate)
        parcel.writeInt(registration)
        parcel.writeInt(periodicity)
        parcel.writeByte(if (showDeletion) 1 else 0)
        parcel.writeInt(action)
        parcel.writeInt(category)
        parcel.writeString(parameters)
        parcel.writeByte(if (viewClick) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android finds the static creator field that Parcelable requires when
     * rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<CardPromotion> {
        override fun createFromParcel(parcel: Parcel): CardPromotion = CardPromotion(parcel)

        override fun newArray(size: Int): Array<CardPromotion?> = arrayOfNulls(size)
    }
}
