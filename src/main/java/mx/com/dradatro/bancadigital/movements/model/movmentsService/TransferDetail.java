/*
 * Maps a transfer's detail response. Every field is a String, kept exactly as the service sends
 * it. Gson fills them by reflection, and four getters expose the code, destination entity, serial
 * number and encrypted URL.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferDetail {

    /**
     * operationCode is plain text, and this class does not interpret it.
     */
    @SerializedName("codigoOperacion")
    @Expose
    private String operationCode;
    @SerializedName("descripcion")
    @Expose
    private String description;
    @SerializedName("folio")
    @Expose
    private String folio;
    @SerializedName("tokenCode")
    @Expose
    private String tokenCode;
    /**
     * encryptedUrl is stored and returned unchanged. Nothing here decodes or validates it.
     */
    @SerializedName("urlCifrado")
    @Expose
    private String encryptedUrl;
    @SerializedName("claveRastreo")
    @Expose
    private String trackingKey;
    @SerializedName("bancoDestino")
    @Expose
    private String destinationBank;
    @SerializedName("idBanco")
    @Expose
    private String bankId;
    @SerializedName("nombreDestino")
    @Expose
    private String destinationName;
    @SerializedName("entidadDestino")
    @Expose
    private String destinationEntity;
    /**
     * noSerie is kept as text, so leading zeros in the value are preserved.
     */
    @SerializedName("noSerie")
    @Expose
    private String serialNumber;


    public String getOperationCode() {
        return operationCode;
    }

    public String getDestinationEntity() {
        return destinationEntity;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getEncryptedUrl() {
        return encryptedUrl;
    }
}
