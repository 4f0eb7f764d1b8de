package ObmeVia.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Device registration body: who registers (user and phone), where (coordinates) and from which
 * device (operating system, addresses, operator, SIM, serials, account e-mail, push tokens), plus
 * the session id, user agent, version and model, besides the token and application of every
 * request. The set- and with- setters both return the request so they can sit in a chain; the
 * token, session-token and app-name setters write the token and application fields of
 * {@link BaseRequest}.
 */
public class DataRequest extends BaseRequest<DataRequest> {

    @SerializedName("usuario")
    @Expose
    private String user;

    @SerializedName("telefono")
    @Expose
    private String phone;

    @SerializedName("firebaseToken")
    @Expose
    private String firebaseToken;

    @SerializedName("pushToken")
    @Expose
    private String pushToken;

    @SerializedName("sistemaOperativo")
    @Expose
    private String os;

    @SerializedName("versionSO")
    @Expose
    private String osVersion;

    @SerializedName("latitud")
    @Expose
    private String latitude;

    @SerializedName("longitud")
    @Expose
    private String longitude;

    @SerializedName("macAddress")
    @Expose
    private String macAddress;

    @SerializedName("bluetoothAddress")
    @Expose
    private String bluetoothAddress;

    @SerializedName("operador")
    @Expose
    private String networkOperator;

    @SerializedName("serialSim")
    @Expose
    private String simSerialNumber;

    @SerializedName("idTelefono")
    @Expose
    private String phoneId;

    @SerializedName("idDispositivo")
    @Expose
    private String deviceId;

    @SerializedName("serial")
    @Expose
    private String serial;

    @SerializedName("hardware")
    @Expose
    private String hardware;

    @SerializedName("correoCuenta")
    @Expose
    private String accountEmail;

    @SerializedName("idSesion")
    @Expose
    private String sessionId;

    @SerializedName("userAgent")
    @Expose
    private String userAgent;

    @SerializedName("version")
    @Expose
    private String version;

    @SerializedName("modelo")
    @Expose
    private String model;

    /** The code sent to the phone, when the request checks it; absent otherwise. */
    @SerializedName("codigo")
    @Expose
    private String code;

    public String getUser() {
        return user;
    }

    public DataRequest setUser(String user) {
        this.user = user;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public DataRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public DataRequest setCellphone(String phone) {
        this.phone = phone;
        return this;
    }

    public DataRequest withPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public DataRequest setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
        return this;
    }

    public String getPushToken() {
        return pushToken;
    }

    public DataRequest setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }

    public DataRequest withPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }

    public String getOs() {
        return os;
    }

    public DataRequest setPlatform(String os) {
        this.os = os;
        return this;
    }

    public DataRequest withOs(String os) {
        this.os = os;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public DataRequest setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public DataRequest withOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getLatitude() {
        return latitude;
    }

    public DataRequest setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public DataRequest withLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getLongitude() {
        return longitude;
    }

    public DataRequest setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public DataRequest withLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public DataRequest setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    public DataRequest withMacAddress(String macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public DataRequest setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
        return this;
    }

    public DataRequest withBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
        return this;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public DataRequest setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
        return this;
    }

    public DataRequest withNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
        return this;
    }

    public String getSimSerialNumber() {
        return simSerialNumber;
    }

    public DataRequest setSimSerial(String simSerialNumber) {
        this.simSerialNumber = simSerialNumber;
        return this;
    }

    public DataRequest withSimSerialNumber(String simSerialNumber) {
        this.simSerialNumber = simSerialNumber;
        return this;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public DataRequest withPhoneId(String phoneId) {
        this.phoneId = phoneId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DataRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public DataRequest withDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getSerial() {
        return serial;
    }

    public DataRequest setSerial(String serial) {
        this.serial = serial;
        return this;
    }

    public DataRequest withSerial(String serial) {
        this.serial = serial;
        return this;
    }

    public String getHardware() {
        return hardware;
    }

    public DataRequest setHardware(String hardware) {
        this.hardware = hardware;
        return this;
    }

    public DataRequest withHardware(String hardware) {
        this.hardware = hardware;
        return this;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public DataRequest setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
        return this;
    }

    public DataRequest withAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public DataRequest setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public DataRequest setSession(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public DataRequest setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public DataRequest setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getModel() {
        return model;
    }

    public DataRequest setModel(String model) {
        this.model = model;
        return this;
    }

    /** The session token travels in the request's token field. */
    public DataRequest setToken(String token) {
        this.tokenCode = token;
        return this;
    }

    public DataRequest withSessionToken(String sessionToken) {
        this.tokenCode = sessionToken;
        return this;
    }

    /** The app name travels in the request's application field. */
    public DataRequest withAppName(String appName) {
        this.aplicacion = appName;
        return this;
    }

    public String getCode() {
        return code;
    }

    public DataRequest withCode(String code) {
        this.code = code;
        return this;
    }
}
