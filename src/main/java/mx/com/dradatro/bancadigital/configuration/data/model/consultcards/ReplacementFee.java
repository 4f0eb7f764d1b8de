package mx.com.dradatro.bancadigital.configuration.data.model.consultcards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Replacement fee sent as strings under "monto", "comision" and "total". Only the total is
 * exposed.
 */
public class ReplacementFee {
    @Expose
    @SerializedName("monto")
    private String amount;

    @Expose
    @SerializedName("comision")
    private String commission;

    @Expose
    @SerializedName("total")
    private String total;

    /**
     * Returned as the raw string. Parsing and formatting are left to the caller.
     */
    public String getTotal() {
        return total;
    }

    /** The fee's value as the card lists store it: the total. */
    public String getValue() {
        return total;
    }

}
