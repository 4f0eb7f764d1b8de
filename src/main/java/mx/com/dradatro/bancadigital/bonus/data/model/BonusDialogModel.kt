package mx.com.dradatro.bancadigital.bonus.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The bonus a gift dialog opens, handed to BonusActivity under "bonus_model". The constructor keeps
 * the names its callers pass; the screen reads them under their roles:
 * [promotionId] is the content url unless [alias] gives one ([url]), [timeSec] the web view's
 * origin type, [counter] the message id, [size] the bonus section, [id] the bonus (campaign) id.
 */
@Parcelize
data class BonusDialogModel(
    var title: String = "",
    var promotionId: String = "",
    var timeSec: Int = 0,
    var counter: Int = 0,
    var size: Int = 0,
    var id: String = "",
    var amount: String = "",
    var skipAnimation: Boolean = false,
    var uiData: BonusUIDataModel = BonusUIDataModel(),
    var alias: String? = null,
    /** Url of the reward page of the vault bonuses. */
    var reward: String = ""
) : Parcelable {

    /** The content url: the alias when given, else the promotion's url. */
    var url: String
        get() = if (alias.isNullOrEmpty()) promotionId else alias!!
        set(value) {
            alias = value
        }

    val origin: Int get() = timeSec
    val idMessage: Int get() = counter
    val section: Int get() = size
    val idBonus: String get() = id

    /** Texts of the gift dialog and of the shake animation. */
    val rewardText: BonusUIDataModel get() = uiData
    val uiModel: BonusUIDataModel get() = uiData
}
