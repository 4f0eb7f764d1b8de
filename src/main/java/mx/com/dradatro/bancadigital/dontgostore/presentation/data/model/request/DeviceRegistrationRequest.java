/*
 * Builds the body of a device registration call, which Gson turns into JSON under the keys in each
 * @SerializedName rather than the Java field names. Every setter stores its argument and returns
 * the same instance, so calls chain into one expression that fills the request. The class has no
 * getters, so values leave it only through Gson reading the fields. @Expose matters only if the
 * Gson instance is built to exclude unannotated fields.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceRegistrationRequest {

    @SerializedName("activationCode")
    @Expose()
    private String activationCode;

    /**
     * The JSON key "aplicacion" differs from the field name, so renaming the field leaves the
     * payload unchanged, but editing the annotation changes what the server receives.
     */
    @SerializedName("aplicacion")
    @Expose()
    private String application;

    @SerializedName("carrier")
    @Expose()
    private String carrier;

    @SerializedName("cuentaGoogle")
    @Expose()
    private String googleAccount;

    @SerializedName("IMEI")
    @Expose()
    private String imei;

    @SerializedName("idSim")
    @Expose()
    private String simId;

    /**
     * A primitive boolean starts as false, so "isRoot" is always sent, as false if never set,
     * while unset String fields stay null and default Gson leaves them out.
     */
    @SerializedName("isRoot")
    @Expose()
    private boolean rooted;

    @SerializedName("macBluetooth")
    @Expose()
    private String bluetoothMac;

    @SerializedName("macWiFi")
    @Expose()
    private String wifiMac;

    @SerializedName("numSerie")
    @Expose()
    private String serialNumber;

    /**
     * The password is sent in the same JSON object as the device identifiers, under the key
     * "thePass".
     */
    @SerializedName("thePass")
    @Expose()
    private String password;

    @SerializedName("pushID")
    @Expose()
    private String pushId;

    @SerializedName("serieProcesador")
    @Expose()
    private String processorSerial;

    @SerializedName("timeStamp")
    @Expose()
    private String timestamp;

    /**
     * The value = form names the key exactly as the bare string form in the fields above does.
     */
    @SerializedName(value = "tipoDispositivo")
    @Expose()
    private String deviceType;

    @SerializedName(value = "tokenCode")
    @Expose()
    private String tokenCode;

    /**
     * Gson writes this as a JSON array of numbers, for example {19.4, -99.1} becomes [19.4,-99.1];
     * nothing here fixes its length or element order.
     */
    @SerializedName(value = "ubicacionGPS")
    @Expose()
    private double[] gpsLocation;

    @SerializedName(value = "versionDispositivo")
    @Expose()
    private String deviceVersion;

    public DeviceRegistrationRequest setActivationCode(String activationCode) {
        this.activationCode = activationCode;
        return this;
    }

    public DeviceRegistrationRequest setApplication(String application) {
        this.application = application;
        return this;
    }

    public DeviceRegistrationRequest setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public DeviceRegistrationRequest setGoogleAccount(String googleAccount) {
        this.googleAccount = googleAccount;
        return this;
    }

    public DeviceRegistrationRequest setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public DeviceRegistrationRequest setSimId(String simId) {
        this.simId = simId;
        return this;
    }

    /**
     * Passing false after true resets the flag, because the last call wins.
     */
    public DeviceRegistrationRequest setRooted(boolean rooted) {
        this.rooted = rooted;
        return this;
    }

    public DeviceRegistrationRequest setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
        return this;
    }

    public DeviceRegistrationRequest setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
        return this;
    }

    public DeviceRegistrationRequest setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    public DeviceRegistrationRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public DeviceRegistrationRequest setPushId(String pushId) {
        this.pushId = pushId;
        return this;
    }

    public DeviceRegistrationRequest setProcessorSerial(String processorSerial) {
        this.processorSerial = processorSerial;
        return this;
    }

    public DeviceRegistrationRequest setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public DeviceRegistrationRequest setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public DeviceRegistrationRequest setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
        return this;
    }

    /**
     * The caller's array itself is kept, so changing its elements before serialization changes the
     * coordinates sent.
     */
    public DeviceRegistrationRequest setGpsLocation(double[] gpsLocation) {
        this.gpsLocation = gpsLocation;
        return this;
    }

    public DeviceRegistrationRequest setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
        return this;
    }
}
