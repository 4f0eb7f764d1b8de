/*
 * Request body with the client's phone number, birth date, postal code and WhatsApp flag, written
 * by Gson under the Spanish keys in @SerializedName. The same four fields can be set three ways:
 * plain setters, chaining with* methods that return this, and aliases named after the service's
 * field names that delegate to the plain setters.
 */
package mx.com.dradatro.bancadigital.devicechange.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class ClientDataRequest extends BaseRequest<ClientDataRequest> {

    @Expose
    @SerializedName("numeroCelular")
    private String phoneNumber;
    @Expose
    @SerializedName("fechaNacimiento")
    private String birthDate;
    @Expose
    @SerializedName("codigoPostal")
    private String postalCode;
    /**
     * Boxed Boolean, so an unset flag stays null rather than false, and getWhatsappExists can
     * return null.
     */
    @Expose
    @SerializedName("existeWhatsapp")
    private Boolean whatsappExists;

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public Boolean getWhatsappExists() {
        return whatsappExists;
    }

    public void setWhatsappExists(Boolean whatsappExists) {
        this.whatsappExists = whatsappExists;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Returns this so calls chain, e.g. new
     * ClientDataRequest().withPhoneNumber(n).withWhatsappExists(true).
     */
    public ClientDataRequest withWhatsappExists(Boolean whatsappExists) {
        this.whatsappExists = whatsappExists;
        return this;
    }
    public ClientDataRequest withPhoneNumber(String phoneNumber){
        this.phoneNumber = phoneNumber;
        return this;
    }

    // The device-change service sets the fields under their JSON-side names.
    public void setFechaNacimiento(String birthDate) {
        setBirthDate(birthDate);
    }

    public void setCp(String postalCode) {
        setPostalCode(postalCode);
    }

    public void setTelefono(String phoneNumber) {
        setPhoneNumber(phoneNumber);
    }

    public void setEsWhatsapp(Boolean whatsappExists) {
        setWhatsappExists(whatsappExists);
    }
}
