/*
 * Describes a device for registration as a JSON request body. Each setter stores one value and
 * returns this, so a request is built by chaining calls. toString turns the result into JSON with
 * Gson, keeping only fields marked Expose and naming them by SerializedName. Fields left null are
 * dropped from that JSON, since Gson omits nulls by default, whereas the primitive mobile flag is
 * always written.
 */
package ObmeVia.request3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

import com.google.gson.GsonBuilder;

public class DeviceRegistrationRequest extends BaseRequest<DeviceRegistrationRequest> {

    @SerializedName("activationCode")
    @Expose
    private String activationCode;

    @SerializedName("carrier")
    @Expose
    private String carrier;

    /**
     * Defaults to Android, so the key tipoDispositivo is present even when setDeviceType is never
     * called.
     */
    @SerializedName("tipoDispositivo")
    @Expose
    private String deviceType = "Android";

    @SerializedName("cuentaGoogle")
    @Expose
    private String googleAccount;

    /**
     * The caller's array is kept by reference and written as a JSON array in the order given.
     */
    @SerializedName("ubicacionGPS")
    @Expose
    private double[] gpsLocation;

    @Expose
    @SerializedName("idSim")
    private String simId;

    @Expose
    @SerializedName("IMEI")
    private String imei;

    /**
     * Primitive, so isMobile is always written, as false until setMobile(true) is called.
     */
    @Expose
    @SerializedName("isMobile")
    private boolean mobile;

    /**
     * Boxed and null by default, so isRoot is left out of the JSON until setRooted is called;
     * after that it is written as true or false.
     */
    @Expose
    @SerializedName("isRoot")
    private Boolean rooted = null;

    @Expose
    @SerializedName("macBluetooth")
    private String bluetoothMac;

    @Expose
    @SerializedName("macWiFi")
    private String wifiMac;
    @Expose
    @SerializedName("versionDispositivo")
    private String deviceVersion;
    @Expose
    @SerializedName("serieProcesador")
    private String processorSerial;
    @Expose
    @SerializedName("pushID")
    private String pushId;
    @Expose
    @SerializedName("numSerie")
    private String serialNumber;

    /**
     * Like every setter here, it assigns the value with no check and returns this.
     */
    public DeviceRegistrationRequest setActivationCode(String activationCode) {
        this.activationCode = activationCode;
        return this;
    }

    public DeviceRegistrationRequest setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public DeviceRegistrationRequest setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public DeviceRegistrationRequest setGoogleAccount(String googleAccount) {
        this.googleAccount = googleAccount;
        return this;
    }

    public DeviceRegistrationRequest setGpsLocation(double[] gpsLocation) {
        this.gpsLocation = gpsLocation;
        return this;
    }

    public DeviceRegistrationRequest setSimId(String simId) {
        this.simId = simId;
        return this;
    }

    public DeviceRegistrationRequest setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public DeviceRegistrationRequest setMobile(boolean mobile) {
        this.mobile = mobile;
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

    public DeviceRegistrationRequest setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
        return this;
    }

    public DeviceRegistrationRequest setProcessorSerial(String processorSerial) {
        this.processorSerial = processorSerial;
        return this;
    }

    public DeviceRegistrationRequest setPushId(String pushId) {
        this.pushId = pushId;
        return this;
    }

    public DeviceRegistrationRequest setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    @Override
    public String toString() {
        // Builds a new Gson on every call; inherited fields appear in the output only if they too
        // are marked Expose.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
