package ObmeVia.appointment2;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Appointment data read from JSON keys such as "nombreCliente" and "folio".
 */
public class AppointmentDetails {

    @SerializedName("nombreCliente")
    @SerializationFlags
    public String clientName;
    @SerializedName("fotoCliente")
    @SerializationFlags
    protected String clientPhoto;
    @SerializedName("descripcion")
    @SerializationFlags
    protected String description;
    @SerializedName("nombreAsesor")
    @SerializationFlags
    public String advisorName;
    @SerializedName("fotoAsesor")
    @SerializationFlags
    public String advisorPhoto;
    /**
     * Unlike the other fields, folio has no SerializationFlags annotation.
     */
    @SerializedName("folio")
    private String folio;
    @SerializedName("domicilio")
    @SerializationFlags
    public String address;
    @SerializedName("qr")
    @SerializationFlags
    public String qrCode;
    @SerializedName("tokenCode")
    @SerializationFlags
    protected String tokenCode;
    @SerializedName("codigoOperacion")
    @SerializationFlags
    protected String operationCode;
    @SerializedName("fecha")
    @SerializationFlags
    public String date;
    @SerializedName("horario")
    @SerializationFlags
    public String schedule;

    public String getOperationCode() {
        return operationCode;
    }

    public String getDescription() {
        return description;
    }

    public String getFolio() {
        return folio;
    }
}
