/*
 * Request reporting whether WhatsApp is present on the device, together with a country code and
 * activation info, filled by chained setters that return this. toString serializes the exposed
 * fields to JSON with Gson, so it produces the request body.
 */
package mx.com.dradatro.bancadigital.migration.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class WhatsappCheckRequest extends BaseRequest<WhatsappCheckRequest> {
    @SerializedName("infoActivation")
    @Expose()
    private String infoActivation;
    @SerializedName("existeWhatsapp")
    @Expose()
    private boolean whatsappExists;
    @SerializedName("clavePais")
    @Expose()
    private String countryCode;
    @SerializedName("timeStamp")
    @Expose()
    private String timeStamp;

    public WhatsappCheckRequest setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public WhatsappCheckRequest setInfoActivation(final String infoActivation) {
        this.infoActivation = infoActivation;
        return this;
    }

    /**
     * Stored as a primitive, so existeWhatsapp is always written, as false if this is never
     * called.
     */
    public WhatsappCheckRequest setWhatsappExists(final boolean whatsappExists) {
        this.whatsappExists = whatsappExists;
        return this;
    }

    @Override
    public String toString() {
        // A new Gson is built per call; null fields such as an unset clavePais are left out of the
        // output.
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

}
