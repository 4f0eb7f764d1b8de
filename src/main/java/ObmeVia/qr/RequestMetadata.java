/*
 * Carries request context as JSON keys for Gson: application, token data, coordinates, IP values
 * and phone. Its setters return void, unlike the chaining setters of LoginRequest, so each value
 * is set in its own statement. There are no getters; the fields are read only by serialization.
 */
package ObmeVia.qr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestMetadata {
    @Expose
    @SerializedName("aplicacion")
    private String application;

    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;

    @Expose
    @SerializedName("tokenCode")
    private String tokenCode;

    @Expose
    @SerializedName("token")
    private String token;

    /**
     * Coordinates are strings, not numbers, so callers format them before setting them.
     * LoginRequest sends its location as a double array instead.
     */
    @Expose
    @SerializedName("latitud")
    private String latitude;

    @Expose
    @SerializedName("longitud")
    private String longitude;

    @Expose
    @SerializedName("ip")
    private String ip;

    @Expose
    @SerializedName("ipcifra")
    private String encryptedIp;

    @Expose
    @SerializedName("celular")
    private String cellPhone;

    public void setApplication(String application) {
        this.application = application;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setEncryptedIp(String encryptedIp) {
        this.encryptedIp = encryptedIp;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }

    /**
     * Leaves every field null until a setter runs.
     */
    public RequestMetadata() {
    }
}
