package mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Lighter request carrying only referencia and idEmisorEncrip; each with method returns this so
 * calls can be chained.
 */
class SendDirectDebitTotalplayBuilder: BaseRequest<SendDirectDebitTotalplayBuilder>() {

    @SerializedName("referencia")
    @SerializationFlags()
    private var referencia: String? = null

    @SerializedName("idEmisorEncrip")
    @SerializationFlags()
    private var idEmisorEncrip: String? = null

    /**
     * Parameter name differs from the field, so no this qualifier is needed here.
     */
    fun withIdEmisorEncrip(idEmisorEncrypt: String): SendDirectDebitTotalplayBuilder {
        idEmisorEncrip = idEmisorEncrypt
        return this
    }

    fun withReferencia(referencia: String): SendDirectDebitTotalplayBuilder {
        this.referencia = referencia
        return this
    }

}
