package mx.com.dradatro.bancadigital.bonus.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One bonus of the bonus list screen, handed over under the "BONUSLIST" extra. The list shows the
 * partner logo (url), title and validity; a tap passes name and id on to the listener.
 */
@Parcelize
data class BonusList(
    var id: String = "",
    var name: String = "",
    var logo: String = "",
    var partnerTitle: String = "",
    var validity: String = ""
) : Parcelable
