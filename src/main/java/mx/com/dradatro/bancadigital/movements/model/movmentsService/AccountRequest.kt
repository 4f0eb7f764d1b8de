/*
 * Request body naming an origin account, a uid, a country id and a business id under Spanish JSON
 * keys. Each setter assigns one field and returns this object so calls chain. Only setUserId
 * transforms its input, storing the encrypted uid.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import ObmeVia.crypto.EncryptWS as CipherHelper

class AccountRequest : BaseRequest<BaseRequest<AccountRequest>>() {

    @Expose
    @SerializedName("cuentaOrigen")
    private var originAccount: String? = null

    @Expose
    @SerializedName("uid")
    private var userId: String? = null

    @Expose
    @SerializedName("id_pais")
    private var countryId: String? = null

    @Expose
    @SerializedName("id_negocio")
    private var businessId: String? = null

    fun setBusinessId(Id_negocio: String): AccountRequest {
        this.businessId = Id_negocio
        return this
    }

    fun setCountryId(Id_pais: String): AccountRequest {
        this.countryId = Id_pais
        return this
    }

    fun setOriginAccount(cuenta: String): AccountRequest {
        this.originAccount = cuenta
        return this
    }

    // el uid se envia cifrado
    fun setUserId(uid: String): AccountRequest {
        // The plain uid is not kept, and a second call replaces the field with the encryption of
        // the new value.
        this.userId = CipherHelper.encrypt(uid)
        return this
    }

}
