package mx.com.dradatro.bancadigital.bonus.data.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Asks for the bonus a message-center notice carries, by the notice's id. */
class BonusModel : BaseRequest<BonusModel>() {

    @Expose
    @SerializedName("idAviso")
    private var id: Int? = null

    fun withId(id: Int): BonusModel {
        this.id = id
        return this
    }

    fun getId(): Int? = id
}
