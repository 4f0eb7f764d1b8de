/*
 * Holds the referencia and idEmisorEncrip values, which Gson serializes under the annotated keys.
 * Each with method assigns one field and returns the same instance, so calls chain, as in
 * SendDirectDebitTotalplayBuilder().withReferencia(r).withIdEmisorEncrip(id).
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.model.directdebittotalplay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class SendDirectDebitTotalplayBuilder: BaseRequest<SendDirectDebitTotalplayBuilder>() {

    @SerializedName("referencia")
    @Expose()
    private var referencia: String? = null

    @SerializedName("idEmisorEncrip")
    @Expose()
    private var idEmisorEncrip: String? = null

    fun withIdEmisorEncrip(idEmisorEncrypt: String): SendDirectDebitTotalplayBuilder {
        idEmisorEncrip = idEmisorEncrypt
        return this
    }

    fun withReferencia(referencia: String): SendDirectDebitTotalplayBuilder {
        this.referencia = referencia
        return this
    }

}
