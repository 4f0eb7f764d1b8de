package mx.com.dradatro.bancadigital.configuration.data.model.consultcards;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Replacement fee sent as strings under "monto", "comision" and "total". Only the total is
 * exposed.
 */
public class ReplacementFee {
    @SerializationFlags
    @SerializedName("monto")
    private String amount;

    @SerializationFlags
    @SerializedName("comision")
    private String commission;

    @SerializationFlags
    @SerializedName("total")
    private String total;

    /**
     * Returned as the raw string. Parsing and formatting are left to the caller.
     */
    public String getTotal() {
        return total;
    }

}
