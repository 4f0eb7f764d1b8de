package ObmeVia.license;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Request for the face-recognition session token and for one record by its code: the device, its
 * license key, the user agent, the session data, the identifier and the code, besides the token and
 * application of every request.
 */
public class ContractDetailRequest extends BaseRequest<ContractDetailRequest> {

    @SerializedName("infoHash")
    @Expose
    private String deviceId;

    @SerializedName("deviceLicenseKey")
    @Expose
    private String deviceLicenseKey;

    @SerializedName("userAgent")
    @Expose
    private String userAgent;

    @SerializedName("sessionData")
    @Expose
    private String sessionData;

    @SerializedName("identificador")
    @Expose
    private String identifier;

    @SerializedName("codigo")
    @Expose
    private String code;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceLicenseKey() {
        return deviceLicenseKey;
    }

    public void setDeviceLicenseKey(String deviceLicenseKey) {
        this.deviceLicenseKey = deviceLicenseKey;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getSessionData() {
        return sessionData;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
