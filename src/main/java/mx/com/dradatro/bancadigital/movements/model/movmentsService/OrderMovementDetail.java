package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Movement detail with units and unit value; all values arrive as strings.
 */
public class OrderMovementDetail {
    @SerializedName("fechaMovto")
    @SerializationFlags
    private String movementDate;
    @SerializedName("movimiento")
    @SerializationFlags
    private String movement;

    @SerializedName("unidades")
    @SerializationFlags
    private String units;
    /**
     * Unit value has no getter here, so it is deserialized but not readable through this class.
     */
    @SerializedName("valorUnidad")
    @SerializationFlags
    private String unitValue;
    @SerializedName("importe")
    @SerializationFlags
    private String amount;
    @SerializedName("folio")
    @SerializationFlags
    private String folio;
    @SerializedName("hora")
    @SerializationFlags
    private String time;

    public String getMovementDate() {        return movementDate;    }

    public String getFolio() {
        return folio;
    }

    public String getTime() {        return time;    }

    public String getAmount() {        return amount;    }

    public String getMovement() {        return movement;    }

    public String getUnits() {        return units;    }

    /**
     * Date and time are settable so they can be reformatted after parsing.
     */
    public void setMovementDate(String movementDate) {
        this.movementDate = movementDate;
    }

    public void setTime(String time) {
        this.time = time;
    }



}
