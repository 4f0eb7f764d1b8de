/*
 * Holds one movement entry as Gson reads it from JSON. It maps the keys cargos, abonos,
 * tipoDeMovimiento and fecha onto charges, deposits, movement type and date. Of these fields, only
 * the date can be set again after parsing.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MovementEntry {

    @Expose
    @SerializedName("cargos")
    private MovementDetail charges;
    @Expose
    @SerializedName("abonos")
    private AbonoSummary deposits;

    @Expose
    @SerializedName("tipoDeMovimiento")
    private String movementType;
    @Expose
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

    public void setDate(String date) {
        this.date = date;
    }
}
