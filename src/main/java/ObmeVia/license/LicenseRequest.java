package ObmeVia.license;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Request for the face-recognition license: the device, the session data and the device license
 * key, besides the token and application of every request.
 */
public class LicenseRequest extends BaseRequest<LicenseRequest> {

    @SerializedName("infoHash")
    @Expose
    private String deviceId;

    @SerializedName("sessionData")
    @Expose
    private String sessionData;

    @SerializedName("deviceLicenseKey")
    @Expose
    private String licenseKey;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSessionData() {
        return sessionData;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }
}
