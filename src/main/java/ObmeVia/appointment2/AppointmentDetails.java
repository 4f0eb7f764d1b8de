/*
 * Gson data model for an appointment's details, with each field filled from the JSON key named in
 * its SerializedName, such as nombreCliente into clientName. Public fields are read directly.
 * operationCode, description, address and folio also have getters, while clientPhoto and tokenCode
 * are protected with no accessor.
 */
package ObmeVia.appointment2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentDetails {

    @SerializedName("nombreCliente")
    @Expose
    public String clientName;
    @SerializedName("fotoCliente")
    @Expose
    protected String clientPhoto;
    @SerializedName("descripcion")
    @Expose
    protected String description;
    @SerializedName("nombreAsesor")
    @Expose
    public String advisorName;
    @SerializedName("fotoAsesor")
    @Expose
    public String advisorPhoto;
    /**
     * Unlike the other fields, folio has no Expose annotation.
     */
    @SerializedName("folio")
    private String folio;
    @SerializedName("domicilio")
    @Expose
    public String address;
    @SerializedName("qr")
    @Expose
    public String qrCode;
    @SerializedName("tokenCode")
    @Expose
    protected String tokenCode;
    @SerializedName("codigoOperacion")
    @Expose
    protected String operationCode;
    @SerializedName("fecha")
    @Expose
    public String date;
    @SerializedName("horario")
    @Expose
    public String schedule;

    public String getOperationCode() {
        return operationCode;
    }

    public String getDescription() {
        return description;
    }

    /** The appointment's address ("domicilio"). */
    public String getDomicilio() {
        return address;
    }

    public String getFolio() {
        return folio;
    }
}
