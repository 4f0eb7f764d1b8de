/*
 * A request body that adds an issuer number and its encrypted form to the fields of BaseRequest.
 * Each with method sets one field and returns this, so the calls can be chained.
 */
package ObmeVia.request2;

import ObmeVia.model6.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferRequest extends BaseRequest<TransferRequest> {

    @SerializedName("emisor")
    @Expose
    private int issuer;
    /**
     * Serialized as "emisorEncriptado"; it stays null unless withEncryptedIssuer is called.
     */
    @SerializedName("emisorEncriptado")
    @Expose
    private String encryptedIssuer;

    @Override
    public TransferRequest withAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return this;
    }

    /**
     * The issuer stays 0 if this is never called, and that 0 is still serialized.
     */
    public TransferRequest withIssuer(int issuer) {
        this.issuer = issuer;
        return this;
    }

    public TransferRequest withEncryptedIssuer(String encryptedIssuer){
        this.encryptedIssuer = encryptedIssuer;
        return this;
    }

    @Override
    public TransferRequest withTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

    @Override
    public String getAplicacion() {
        return aplicacion;
    }

    @Override
    public String getTokenCode() {
        return tokenCode;
    }

    @Override
    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    @Override
    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

}
