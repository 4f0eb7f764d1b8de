package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * One movement entry, holding its charges and deposits summaries, a type label and a date string.
 */
public class MovementEntry {

    @SerializationFlags
    @SerializedName("cargos")
    private MovementDetail charges;
    @SerializationFlags
    @SerializedName("abonos")
    private AbonoSummary deposits;

    @SerializationFlags
    @SerializedName("tipoDeMovimiento")
    private String movementType;
    @SerializationFlags
    @SerializedName("fecha")
    private String date;

    public AbonoSummary getDeposits() {
        return deposits;
    }

    public MovementDetail getCharges() {
        return charges;
    }

    public String getDate() {
        return date;
    }

    /**
     * Lets the raw date string be replaced, for example after reformatting.
     */
    public void setDate(String date) {
        this.date = date;
    }
}
