package mx.com.dradatro.bancadigital.bonus.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Missing keys fall back to an empty list and an empty string, so callers never see null here.
 */
data class BonusCreditRewardResponse(
    @SerializedName("moments")
    @SerializationFlags
    val bonusList: List<BonusReward> = arrayListOf(),
    @SerializedName("urlEsperalo")
    @SerializationFlags
    val urlEsperalo: String = ""
): BaseResponse()
