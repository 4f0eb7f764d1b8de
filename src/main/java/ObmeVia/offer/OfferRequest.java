package ObmeVia.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Body of the account-creation request of the sign-up flows (ApiService.submitLocationRequest):
 * the new credentials with the device, its identifiers and its location. Every setter returns this
 * so the calls can be chained.
 */
public class OfferRequest extends BaseRequest<OfferRequest> {

    @Expose
    @SerializedName("tokenFirebase")
    private String firebaseToken;

    @Expose
    @SerializedName("tipoDispositivo")
    private String platform;

    @Expose
    @SerializedName("ubicacionGPS")
    private double[] gpsLocation;

    @Expose
    @SerializedName("versionDispositivo")
    private String osVersion;

    @Expose
    @SerializedName("numCuenta")
    private String accountNumber;

    @Expose
    @SerializedName("telefono")
    private String phone;

    @Expose
    @SerializedName("thePass")
    private String password;

    @Expose
    @SerializedName("infoHashActivation")
    private String deviceId;

    @Expose
    @SerializedName("modelo")
    private String model;

    @Expose
    @SerializedName("marca")
    private String brand;

    @Expose
    @SerializedName("fabricante")
    private String manufacturer;

    @Expose
    @SerializedName("ubicacion")
    private LocationPayload location;

    @Expose
    @SerializedName("IMEI")
    private String imei;

    @Expose
    @SerializedName("idSim")
    private String simId;

    @Expose
    @SerializedName("serie")
    private String serial;

    @Expose
    @SerializedName("carrier")
    private String carrier;

    @Expose
    @SerializedName("versionSdk")
    private int sdkVersion;

    @Expose
    @SerializedName("pushID")
    private String pushId;

    @Expose
    @SerializedName("isVerificado")
    private boolean verified;

    @Expose
    @SerializedName("cuentaGoogle")
    private String googleAccount;

    @Expose
    @SerializedName("isActivo")
    private boolean active;

    @Expose
    @SerializedName("isRoot")
    private boolean rooted;

    @Expose
    @SerializedName("isHuella")
    private boolean fingerprintEnabled;

    @Expose
    @SerializedName("isEmulador")
    private Boolean emulator;

    @Expose
    @SerializedName("macWiFi")
    private String wifiMac;

    @Expose
    @SerializedName("macBluetooth")
    private String bluetoothMac;

    @Expose
    @SerializedName("macCarrier")
    private String networkOperator;

    @Expose
    @SerializedName("numSim")
    private String simSerialNumber;

    @Expose
    @SerializedName("idDispositivo")
    private String uniqueDeviceId;

    @Expose
    @SerializedName("numSerie")
    private String serialNumber;

    @Expose
    @SerializedName("serieProcesador")
    private String hardware;

    @Expose
    @SerializedName("correo")
    private String accountEmail;

    @Expose
    @SerializedName("isNotificaciones")
    private boolean notificationsEnabled;

    @Expose
    @SerializedName("idioma")
    private String language;

    @Expose
    @SerializedName("isHabilitado")
    private boolean enabled;

    @Expose
    @SerializedName("region")
    private String locale;

    @Expose
    @SerializedName("direccionBluetooth")
    private String bluetoothAddress;

    @Expose
    @SerializedName("direccionWiFi")
    private String wifiAddress;

    @Expose
    @SerializedName("numProcesador")
    private String processorSerial;

    @Expose
    @SerializedName("modeloDispositivo")
    private String deviceModel;

    @Expose
    @SerializedName("nombreDispositivo")
    private String deviceName;

    @Expose
    @SerializedName("idUsuario")
    private String userId;

    @Expose
    @SerializedName("versionApp")
    private String appVersion;

    @Expose
    @SerializedName("timeStamp")
    private String timestamp;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("pais")
    private String country;

    @Expose
    @SerializedName("fechaSolicitud")
    private String requestTime;

    @Expose
    @SerializedName("paqueteApp")
    private String appPackage;

    @Expose
    @SerializedName("banderaDispositivo")
    private String deviceFlag;

    public OfferRequest setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
        return this;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public OfferRequest setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public OfferRequest setGpsLocation(double[] gpsLocation) {
        this.gpsLocation = gpsLocation;
        return this;
    }

    public double[] getGpsLocation() {
        return gpsLocation;
    }

    public OfferRequest setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public OfferRequest setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        return this;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public OfferRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public OfferRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public OfferRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public OfferRequest setModel(String model) {
        this.model = model;
        return this;
    }

    public String getModel() {
        return model;
    }

    public OfferRequest setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public String getBrand() {
        return brand;
    }

    public OfferRequest setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public OfferRequest setLocation(LocationPayload location) {
        this.location = location;
        return this;
    }

    public LocationPayload getLocation() {
        return location;
    }

    public OfferRequest setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public String getImei() {
        return imei;
    }

    public OfferRequest setSimId(String simId) {
        this.simId = simId;
        return this;
    }

    public String getSimId() {
        return simId;
    }

    public OfferRequest setSerial(String serial) {
        this.serial = serial;
        return this;
    }

    public String getSerial() {
        return serial;
    }

    public OfferRequest setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public String getCarrier() {
        return carrier;
    }

    public OfferRequest setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public OfferRequest setPushId(String pushId) {
        this.pushId = pushId;
        return this;
    }

    public String getPushId() {
        return pushId;
    }

    public OfferRequest setVerified(boolean verified) {
        this.verified = verified;
        return this;
    }

    public boolean isVerified() {
        return verified;
    }

    public OfferRequest setGoogleAccount(String googleAccount) {
        this.googleAccount = googleAccount;
        return this;
    }

    public String getGoogleAccount() {
        return googleAccount;
    }

    public OfferRequest setActive(boolean active) {
        this.active = active;
        return this;
    }

    public boolean isActive() {
        return active;
    }

    public OfferRequest setRooted(boolean rooted) {
        this.rooted = rooted;
        return this;
    }

    public boolean isRooted() {
        return rooted;
    }

    public OfferRequest setFingerprintEnabled(boolean fingerprintEnabled) {
        this.fingerprintEnabled = fingerprintEnabled;
        return this;
    }

    public boolean isFingerprintEnabled() {
        return fingerprintEnabled;
    }

    public OfferRequest setEmulator(Boolean emulator) {
        this.emulator = emulator;
        return this;
    }

    public Boolean getEmulator() {
        return emulator;
    }

    public OfferRequest setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
        return this;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public OfferRequest setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
        return this;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public OfferRequest setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
        return this;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public OfferRequest setSimSerialNumber(String simSerialNumber) {
        this.simSerialNumber = simSerialNumber;
        return this;
    }

    public String getSimSerialNumber() {
        return simSerialNumber;
    }

    public OfferRequest setUniqueDeviceId(String uniqueDeviceId) {
        this.uniqueDeviceId = uniqueDeviceId;
        return this;
    }

    public String getUniqueDeviceId() {
        return uniqueDeviceId;
    }

    public OfferRequest setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public OfferRequest setHardware(String hardware) {
        this.hardware = hardware;
        return this;
    }

    public String getHardware() {
        return hardware;
    }

    public OfferRequest setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
        return this;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public OfferRequest setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
        return this;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public OfferRequest setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public OfferRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public OfferRequest setLocale(String locale) {
        this.locale = locale;
        return this;
    }

    public String getLocale() {
        return locale;
    }

    public OfferRequest setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
        return this;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public OfferRequest setWifiAddress(String wifiAddress) {
        this.wifiAddress = wifiAddress;
        return this;
    }

    public String getWifiAddress() {
        return wifiAddress;
    }

    public OfferRequest setProcessorSerial(String processorSerial) {
        this.processorSerial = processorSerial;
        return this;
    }

    public String getProcessorSerial() {
        return processorSerial;
    }

    public OfferRequest setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public OfferRequest setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public OfferRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public OfferRequest setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public OfferRequest setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public OfferRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public String getToken() {
        return token;
    }

    public OfferRequest setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public OfferRequest setRequestTime(String requestTime) {
        this.requestTime = requestTime;
        return this;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public OfferRequest setAppPackage(String appPackage) {
        this.appPackage = appPackage;
        return this;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public OfferRequest setDeviceFlag(String deviceFlag) {
        this.deviceFlag = deviceFlag;
        return this;
    }

    public String getDeviceFlag() {
        return deviceFlag;
    }
}
