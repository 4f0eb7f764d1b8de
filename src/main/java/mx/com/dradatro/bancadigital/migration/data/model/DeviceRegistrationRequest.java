/*
 * Collects the device, account and consent data for a device registration, filled through chained
 * setters that each store one value and return this. Each field carries @Expose and a
 * @SerializedName key, so a Gson built with excludeFieldsWithoutExposeAnnotation writes them under
 * those keys. toString uses such a Gson, so it returns the JSON form of the request rather than a
 * debug string. Setters can be called in any order, and a repeated call simply replaces the
 * earlier value.
 */
package mx.com.dradatro.bancadigital.migration.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class DeviceRegistrationRequest extends BaseRequest<DeviceRegistrationRequest> {
    @SerializedName("activationCode")
    @Expose()
    private String activationCode;
    @SerializedName("pushID")
    @Expose()
    private String pushId;
    @SerializedName("tipoDispositivo")
    @Expose()
    private String deviceType = "Android";
    @SerializedName("ubicacionGPS")
    @Expose()
    private double[] gpsLocation;
    @SerializedName("versionDispositivo")
    @Expose()
    private String deviceVersion;
    @SerializedName("isRoot")
    @Expose()
    private boolean isRoot;
    @SerializedName("macWiFi")
    @Expose()
    private String macWiFi;
    @SerializedName("macBluetooth")
    @Expose()
    private String macBluetooth;
    @SerializedName("carrier")
    @Expose()
    private String carrier;
    @SerializedName("idSim")
    @Expose()
    private String idSim;
    @SerializedName("IMEI")
    @Expose()
    private String imei;
    @SerializedName("numSerie")
    @Expose()
    private String serialNumber;
    @SerializedName("serieProcesador")
    @Expose()
    private String processorSerial;
    @SerializedName("cuentaGoogle")
    @Expose()
    private String googleAccount;
    @SerializedName("aceptarPublicidad")
    @Expose()
    private boolean acceptAdvertising;
    @SerializedName("compartirDatos")
    @Expose()
    private boolean shareData;
    @SerializedName("thePass")
    @Expose()
    private String password;
    @SerializedName("isMobile")
    @Expose()
    private boolean isMobile;

    public DeviceRegistrationRequest setAcceptAdvertising(final boolean acceptAdvertising) {
        this.acceptAdvertising = acceptAdvertising;
        return this;
    }

    public DeviceRegistrationRequest setActivationCode(final String activationCode) {
        this.activationCode = activationCode;
        return this;
    }

    public DeviceRegistrationRequest setCarrier(final String carrier) {
        this.carrier = carrier;
        return this;
    }

    public DeviceRegistrationRequest setDeviceType(final String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public DeviceRegistrationRequest setGoogleAccount(final String googleAccount) {
        this.googleAccount = googleAccount;
        return this;
    }

    public DeviceRegistrationRequest setGpsLocation(final double[] gpsLocation) {
        this.gpsLocation = gpsLocation;
        return this;
    }

    public DeviceRegistrationRequest setIdSim(final String idSim) {
        this.idSim = idSim;
        return this;
    }

    public DeviceRegistrationRequest setImei(final String imei) {
        this.imei = imei;
        return this;
    }

    public DeviceRegistrationRequest setIsMobile(final boolean isMobile) {
        this.isMobile = isMobile;
        return this;
    }

    public DeviceRegistrationRequest setIsRoot(final boolean isRoot) {
        this.isRoot = isRoot;
        return this;
    }

    public DeviceRegistrationRequest setMacBluetooth(final String macBluetooth) {
        this.macBluetooth = macBluetooth;
        return this;
    }

    public DeviceRegistrationRequest setMacWiFi(final String macWiFi) {
        this.macWiFi = macWiFi;
        return this;
    }

    /**
     * The osVersion argument fills the versionDispositivo key.
     */
    public DeviceRegistrationRequest setDeviceVersion(final String osVersion) {
        this.deviceVersion = osVersion;
        return this;
    }

    public DeviceRegistrationRequest setProcessorSerial(final String processorSerial) {
        this.processorSerial = processorSerial;
        return this;
    }

    public DeviceRegistrationRequest setPushId(final String pushId) {
        this.pushId = pushId;
        return this;
    }

    public DeviceRegistrationRequest setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    public DeviceRegistrationRequest setShareData(final boolean shareData) {
        this.shareData = shareData;
        return this;
    }

    public DeviceRegistrationRequest setPassword(final String password) {
        this.password = password;
        return this;
    }

    @Override
    public String toString() {
        // A new Gson is built on every call, and null String or array fields are omitted from the
        // result, so unset setters leave their keys out.
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

}
