package mx.com.dradatro.bancadigital.bonus.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Texts of the bonus gift screens, handed over under "bonus_ui_model" / "bonus_ui_data": the gift
 * dialog's title and button, and the two lines of the shake animation. The constructor keeps the
 * names its callers pass: [length] is the title, [shakeMessage] and [telephone] the first and
 * second line of the shake prompt.
 */
@Parcelize
data class BonusUIDataModel(
    val length: String = "",
    val buttonLabel: String = "",
    val shakeMessage: String = "",
    val telephone: String = ""
) : Parcelable {

    /** Title of the gift dialog. */
    val title: String get() = length

    /** First line of the shake prompt ("Agita tu celular"). */
    val shakeTitle: String get() = shakeMessage

    /** Second line of the shake prompt. */
    val shakeSubtitle: String get() = telephone
}
