/*
 * Gson model for one movement in an order listing: date, movement, units, unit value, amount,
 * folio and time, all as strings. setMovementDate and setTime let a caller replace the received
 * date and time.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderMovementDetail {
    @SerializedName("fechaMovto")
    @Expose
    private String movementDate;
    @SerializedName("movimiento")
    @Expose
    private String movement;

    @SerializedName("unidades")
    @Expose
    private String units;
    /**
     * Read from "valorUnidad", but this class has no getter for it.
     */
    @SerializedName("valorUnidad")
    @Expose
    private String unitValue;
    @SerializedName("importe")
    @Expose
    private String amount;
    @SerializedName("folio")
    @Expose
    private String folio;
    @SerializedName("hora")
    @Expose
    private String time;

    public String getMovementDate() {        return movementDate;    }

    public String getFolio() {
        return folio;
    }

    public String getTime() {        return time;    }

    /**
     * Returned raw; no parsing or formatting is applied here.
     */
    public String getAmount() {        return amount;    }

    public String getMovement() {        return movement;    }

    public String getUnits() {        return units;    }

    /**
     * Replaces the received value, so later getMovementDate calls return the new string.
     */
    public void setMovementDate(String movementDate) {
        this.movementDate = movementDate;
    }

    public void setTime(String time) {
        this.time = time;
    }



}
