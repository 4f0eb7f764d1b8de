package mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One reference field an institution asks for (contract, customer number...). [dataType] is
 * 1 digits, 2 letters and digits, 3 letters; [lengthType] 1 means exactly [length] characters,
 * 2 between [minLength] and [maxLength]. [value] is what the user typed.
 */
@Parcelize
class Referencia(
    var id: String? = null,
    var label: String? = null,
    var value: String? = null,
    var dataType: Int = 0,
    var lengthType: Int = 0,
    var length: Int = 0,
    var minLength: Int = 0,
    var maxLength: Int = 0
) : Parcelable {

    /** The typed value, as the ticket lists it. */
    val referencia: String?
        get() = value

    /** The field's name, as the ticket lists it. */
    val nombre: String?
        get() = label
}
