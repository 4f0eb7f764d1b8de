/*
 * Builds the JSON body for a login call: credentials, device and location data, and integrity
 * flags. Each setter stores one value and returns this, so a request can be assembled in a single
 * chain. BaseRequest is parameterized with LoginRequest itself. The class has no getters; Gson
 * reads its fields only when serializing them under their @SerializedName keys.
 */
package ObmeVia.qr;

import ObmeVia.advisor2.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest extends BaseRequest<LoginRequest> {
    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("password")
    private String password;

    /**
     * Serialized as a JSON array of numbers. setGpsLocation stores the caller's array reference,
     * so later changes to that array show up when the request is serialized.
     */
    @Expose
    @SerializedName("ubicacionGps")
    private double[] gpsLocation;

    @Expose
    @SerializedName("isMobile")
    private boolean mobile;

    @Expose
    @SerializedName("infoHashActivation")
    private String infoHashActivation;

    @Expose
    @SerializedName("recuperaFD")
    private boolean recoverFd;

    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;

    @Expose
    @SerializedName("tokenMovil")
    private String mobileToken;

    @Expose
    @SerializedName("foto")
    private String photo;

    @Expose
    @SerializedName("isQR")
    private boolean isQr;

    @Expose
    @SerializedName("appId")
    private String appId;

    @Expose
    @SerializedName("infoVer")
    private String infoVersion;

    @Expose
    @SerializedName("fLocation")
    private boolean fLocation;

    @Expose
    @SerializedName("idHardware")
    private String idHardware;

    @Expose
    @SerializedName("modelo")
    private String model;

    @Expose
    @SerializedName("fabricante")
    private String manufacturer;

    @Expose
    @SerializedName("basicIntegrity")
    private boolean basicIntegrity;

    @Expose
    @SerializedName("isCts")
    private boolean isCts;

    /**
     * Leaves every field at its default. Booleans such as isQr or basicIntegrity go out as false
     * unless a setter runs. Unset strings stay null, which Gson omits by default.
     */
    public LoginRequest() {
    }

    /**
     * Returning this lets calls chain, for example new
     * LoginRequest().setUsername(u).setPassword(p).setIsQr(true).
     */
    public LoginRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public LoginRequest setBasicIntegrity(boolean basicIntegrity) {
        this.basicIntegrity = basicIntegrity;
        return this;
    }

    public LoginRequest setIsCts(boolean isCts) {
        this.isCts = isCts;
        return this;
    }

    public LoginRequest setFLocation(boolean fLocation) {
        this.fLocation = fLocation;
        return this;
    }

    public LoginRequest setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    public LoginRequest setIdHardware(String idHardware) {
        this.idHardware = idHardware;
        return this;
    }

    public LoginRequest setInfoHashActivation(String infoHashActivation) {
        this.infoHashActivation = infoHashActivation;
        return this;
    }

    public LoginRequest setInfoVersion(String infoVersion) {
        this.infoVersion = infoVersion;
        return this;
    }

    public LoginRequest setMobile(boolean mobile) {
        this.mobile = mobile;
        return this;
    }

    public LoginRequest setModel(String model) {
        this.model = model;
        return this;
    }

    /**
     * Stores the password exactly as given; this class does no hashing or encoding.
     */
    public LoginRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginRequest setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public LoginRequest setIsQr(boolean isQr) {
        this.isQr = isQr;
        return this;
    }

    public LoginRequest setRecoverFd(boolean recoverFd) {
        this.recoverFd = recoverFd;
        return this;
    }

    public LoginRequest setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    /**
     * Accepts an array of any length; nothing here checks its size or contents.
     */
    public LoginRequest setGpsLocation(double[] gpsLocation) {
        this.gpsLocation = gpsLocation;
        return this;
    }

    public LoginRequest setUsername(String username) {
        this.username = username;
        return this;
    }
}
