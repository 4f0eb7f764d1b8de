package ObmeVia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Face-verification body: the selfie, its face map and a low-quality copy of the image, the
 * device license key of the face-recognition SDK, the user agent and a time stamp, besides the
 * token and application of every request.
 */
public class BlockUpdateRequest extends BaseRequest<BlockUpdateRequest> {

    @SerializedName("fotografia")
    @Expose
    private String selfie;

    @SerializedName("facemap")
    @Expose
    private String faceMap;

    @SerializedName("lowQualityImage")
    @Expose
    private String lowQualityImage;

    @SerializedName("deviceLicenseKey")
    @Expose
    private String deviceLicenseKey;

    @SerializedName("userAgent")
    @Expose
    private String userAgent;

    @SerializedName("timeStamp")
    @Expose
    private String timeStamp;

    public String getSelfie() {
        return selfie;
    }

    public void setSelfie(String selfie) {
        this.selfie = selfie;
    }

    public String getFaceMap() {
        return faceMap;
    }

    public void setFaceMap(String faceMap) {
        this.faceMap = faceMap;
    }

    public String getLowQualityImage() {
        return lowQualityImage;
    }

    public void setLowQualityImage(String lowQualityImage) {
        this.lowQualityImage = lowQualityImage;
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

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
