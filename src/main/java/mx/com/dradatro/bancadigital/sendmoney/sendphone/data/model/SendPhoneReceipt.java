/*
 * Receipt of a phone money transfer that Gson fills from the response JSON; it has getters only,
 * no setters, so its operation code, description, folio and tracking key are read exactly as the
 * server sent them.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SendPhoneReceipt {

    @SerializedName("codigoOperacion")
    @Expose
    private int operationCode;
    @SerializedName("descripcion")
    @Expose
    private String description;
    @SerializedName("folio")
    @Expose
    private String folio;
    @SerializedName("tokenCode")
    @Expose
    private String tokenCode;
    @SerializedName("claveRastreo")
    @Expose
    private String trackingKey;
    @SerializedName("enviosCelular")
    @Expose
    private List<?> phoneSends = new ArrayList<>();

    public String getTrackingKey() {
        return trackingKey;
    }

    public int getOperationCode() {
        return operationCode;
    }

    public String getDescription() {
        return description;
    }

    public String getFolio() {
        return folio;
    }
}
