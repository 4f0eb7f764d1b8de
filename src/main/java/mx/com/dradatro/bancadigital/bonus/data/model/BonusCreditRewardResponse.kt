/*
 * Holds the Gson-read reply for bonus rewards: the "moments" list becomes bonusList, and both
 * fields fall back to empty when their keys are absent.
 */
package mx.com.dradatro.bancadigital.bonus.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class BonusCreditRewardResponse(
    @SerializedName("moments")
    @Expose
    val bonusList: List<BonusReward> = arrayListOf(),
    @SerializedName("urlEsperalo")
    @Expose
    val urlEsperalo: String = ""
): BaseResponse() {
    /** The page shown while no reward is ready ("urlEsperalo"). */
    val url: String get() = urlEsperalo
}
