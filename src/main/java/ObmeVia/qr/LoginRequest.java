package ObmeVia.qr;

import ObmeVia.basemodel.BaseRequest;
import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * Fluent login request. Setters return this so they can be chained, and the JSON key names below
 * must match the server.
 */
public class LoginRequest extends BaseRequest<LoginRequest> {
    @a_2
    @c("username")
    private String username;

    @a_2
    @c("password")
    private String password;

    /**
     * Serialized as a JSON array of doubles; the order of the elements is whatever the caller
     * supplies.
     */
    @a_2
    @c("ubicacionGps")
    private double[] gpsLocation;

    @a_2
    @c("isMobile")
    private boolean mobile;

    @a_2
    @c("infoHashActivation")
    private String infoHashActivation;

    @a_2
    @c("recuperaFD")
    private boolean recoverFd;

    /**
     * No setter for this class's own timeStamp field is defined here.
     */
    @a_2
    @c("timeStamp")
    private String timeStamp;

    @a_2
    @c("tokenMovil")
    private String mobileToken;

    @a_2
    @c("foto")
    private String photo;

    @a_2
    @c("isQR")
    private boolean isQr;

    @a_2
    @c("appId")
    private String appId;

    @a_2
    @c("infoVer")
    private String infoVersion;

    @a_2
    @c("fLocation")
    private boolean fLocation;

    @a_2
    @c("idHardware")
    private String idHardware;

    @a_2
    @c("modelo")
    private String model;

    @a_2
    @c("fabricante")
    private String manufacturer;

    @a_2
    @c("basicIntegrity")
    private boolean basicIntegrity;

    @a_2
    @c("isCts")
    private boolean isCts;

    /**
     * Every field keeps its Java default until it is set: null for objects, false for booleans.
     */
    public LoginRequest() {
    }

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
     * The caller's array is stored as is, so later changes to that array also change this request.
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
