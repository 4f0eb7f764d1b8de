package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Wraps the account limits under the key consultaN2.
 */
public class ConsultaWrapper {
    @SerializedName("consultaN2")
    @SerializationFlags
    private AccountLimits consultation;

    public AccountLimits getConsultation() {
        return consultation;
    }
}
