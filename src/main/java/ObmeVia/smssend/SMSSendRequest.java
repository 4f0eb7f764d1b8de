package ObmeVia.smssend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Asks the server to send the activation code to a phone: the country code, the number without
 * it, whether the number has WhatsApp (so the code can go there too), the time stamp and the
 * device's info hash, besides the token and application of every request. The setters return the
 * request, so it is built in one chain.
 */
public class SMSSendRequest extends BaseRequest<SMSSendRequest> {

    @SerializedName("clavePais")
    @Expose
    private String country;

    @SerializedName("celular")
    @Expose
    private String phone;

    @SerializedName("existeWhatsapp")
    @Expose
    private boolean whatsappExists;

    @SerializedName("timeStamp")
    @Expose
    private String timeStamp;

    @SerializedName("infoHashActivation")
    @Expose
    private String infoHash;

    @SerializedName("cookie")
    @Expose
    private String cookie;

    public SMSSendRequest setCountry(String country) {
        this.country = country;
        return this;
    }

    public SMSSendRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public SMSSendRequest setWhatsappExists(boolean whatsappExists) {
        this.whatsappExists = whatsappExists;
        return this;
    }

    public SMSSendRequest setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public SMSSendRequest setInfoHash(String infoHash) {
        this.infoHash = infoHash;
        return this;
    }

    public SMSSendRequest setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isWhatsappExists() {
        return whatsappExists;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getInfoHash() {
        return infoHash;
    }

    public String getCookie() {
        return cookie;
    }
}
