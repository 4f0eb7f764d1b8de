package mx.com.dradatro.bancadigital.migration.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Request body that reports whether WhatsApp exists, together with a country code and activation
 * info.
 */
public class WhatsappCheckRequest extends BaseRequest {
    @SerializedName("infoActivation")
    @SerializationFlags()
    private String infoActivation;
    @SerializedName("existeWhatsapp")
    @SerializationFlags()
    private boolean whatsappExists;
    @SerializedName("clavePais")
    @SerializationFlags()
    private String countryCode;
    /**
     * There is no setter for this field, so it stays null unless BaseRequest or the serializer
     * fills it.
     */
    @SerializedName("timeStamp")
    @SerializationFlags()
    private String timeStamp;

    public WhatsappCheckRequest setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public WhatsappCheckRequest setInfoActivation(final String infoActivation) {
        this.infoActivation = infoActivation;
        return this;
    }

    public WhatsappCheckRequest setWhatsappExists(final boolean whatsappExists) {
        this.whatsappExists = whatsappExists;
        return this;
    }

    /**
     * Gson output of all four fields.
     */
    @Override
    public String toString() {
        return new com.google.gson.f().c().b().r(this);
    }

}
