package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.request;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

public class DeviceRegistrationRequest {

    @SerializedName("activationCode")
    @SerializationFlags()
    private String activationCode;

    @SerializedName("aplicacion")
    @SerializationFlags()
    private String application;

    @SerializedName("carrier")
    @SerializationFlags()
    private String carrier;

    @SerializedName("cuentaGoogle")
    @SerializationFlags()
    private String googleAccount;

    @SerializedName("IMEI")
    @SerializationFlags()
    private String imei;

    @SerializedName("idSim")
    @SerializationFlags()
    private String simId;

    /**
     * A primitive boolean, so an unset value is sent as false rather than omitted or null.
     */
    @SerializedName("isRoot")
    @SerializationFlags()
    private boolean rooted;

    @SerializedName("macBluetooth")
    @SerializationFlags()
    private String bluetoothMac;

    @SerializedName("macWiFi")
    @SerializationFlags()
    private String wifiMac;

    @SerializedName("numSerie")
    @SerializationFlags()
    private String serialNumber;

    /**
     * Serialized under the key "thePass"; the key string, not the field name, is what the server
     * receives.
     */
    @SerializedName("thePass")
    @SerializationFlags()
    private String password;

    @SerializedName("pushID")
    @SerializationFlags()
    private String pushId;

    @SerializedName("serieProcesador")
    @SerializationFlags()
    private String processorSerial;

    @SerializedName("timeStamp")
    @SerializationFlags()
    private String timestamp;

    @SerializedName(value = "tipoDispositivo")
    @SerializationFlags()
    private String deviceType;

    @SerializedName(value = "tokenCode")
    @SerializationFlags()
    private String tokenCode;

    /**
     * Sent as a JSON array of numbers; the array is stored as given, so later changes to it by the
     * caller show up in the request.
     */
    @SerializedName(value = "ubicacionGPS")
    @SerializationFlags()
    private double[] gpsLocation;

    @SerializedName(value = "versionDispositivo")
    @SerializationFlags()
    private String deviceVersion;

    /**
     * Every setter stores its argument without checking it, so null or empty strings pass through
     * to the request unchanged.
     */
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
     * Keeps the caller's array reference rather than a copy; null leaves the field unset.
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
