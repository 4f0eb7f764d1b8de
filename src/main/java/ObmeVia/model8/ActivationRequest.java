/*
 * Activation request body, filled by chained setters that each return this and rendered to JSON by
 * toString. Gson writes only the fields marked @Expose, under the Spanish wire names given in each
 * SerializedName. The phone goes out as "celular", the country code as "clavePais" and the hash as
 * "infoHashActivation".
 */
package ObmeVia.model8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

import com.google.gson.GsonBuilder;

public class ActivationRequest extends BaseRequest<ActivationRequest> {
    @Expose
    @SerializedName("clavePais")
    private String countryCode;
    @Expose
    @SerializedName("celular")
    private String phone;
    @Expose
    @SerializedName("cookie")
    private String cookie;
    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;
    @Expose
    @SerializedName("infoHashActivation")
    private String infoHash;
    /**
     * A primitive, so it is always serialized, as false when never set.
     */
    @Expose
    @SerializedName("existeWhatsapp")
    private boolean whatsappExists;

    public ActivationRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public ActivationRequest setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    /**
     * Same as setCountryCode, under the with- name of the session wrappers' chains.
     */
    public ActivationRequest withCountryCode(String countryCode) {
        return setCountryCode(countryCode);
    }

    public ActivationRequest setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public ActivationRequest setInfoHash(String infoHash) {
        this.infoHash = infoHash;
        return this;
    }

    public ActivationRequest setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public ActivationRequest setWhatsappExists(boolean whatsappExists) {
        this.whatsappExists = whatsappExists;
        return this;
    }

    @Override
    public String toString() {
        // A new Gson is built on every call. Without serializeNulls, any string field left null is
        // omitted from the JSON.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
