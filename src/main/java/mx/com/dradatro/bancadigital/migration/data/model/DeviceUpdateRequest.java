package mx.com.dradatro.bancadigital.migration.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Same device fields as DeviceRegistrationRequest plus "infoActivation", with "newPassword" in
 * place of "thePass".
 */
public class DeviceUpdateRequest extends BaseRequest {
    @SerializedName("infoActivation")
    @SerializationFlags()
    private String infoActivation;
    @SerializedName("activationCode")
    @SerializationFlags()
    private String activationCode;
    @SerializedName("pushID")
    @SerializationFlags()
    private String pushId;
    @SerializedName("tipoDispositivo")
    @SerializationFlags()
    private String deviceType;
    @SerializedName("ubicacionGPS")
    @SerializationFlags()
    private double[] gpsLocation;
    @SerializedName("versionDispositivo")
    @SerializationFlags()
    private String deviceVersion;
    @SerializedName("isRoot")
    @SerializationFlags()
    private boolean isRoot;
    @SerializedName("macWiFi")
    @SerializationFlags()
    private String macWiFi;
    @SerializedName("macBluetooth")
    @SerializationFlags()
    private String macBluetooth;
    @SerializedName("carrier")
    @SerializationFlags()
    private String carrier;
    @SerializedName("idSim")
    @SerializationFlags()
    private String idSim;
    @SerializedName("IMEI")
    @SerializationFlags()
    private String imei;
    @SerializedName("numSerie")
    @SerializationFlags()
    private String serialNumber;
    @SerializedName("serieProcesador")
    @SerializationFlags()
    private String processorSerial;
    @SerializedName("cuentaGoogle")
    @SerializationFlags()
    private String googleAccount;
    @SerializedName("aceptarPublicidad")
    @SerializationFlags()
    private boolean acceptAdvertising;
    @SerializedName("compartirDatos")
    @SerializationFlags()
    private boolean shareData;
    /**
     * Appears in toString output because Gson serializes every field.
     */
    @SerializedName("newPassword")
    @SerializationFlags()
    private String newPassword;
    @SerializedName("isMobile")
    @SerializationFlags()
    private boolean isMobile;

    public DeviceUpdateRequest setAcceptAdvertising(final boolean acceptAdvertising) {
        this.acceptAdvertising = acceptAdvertising;
        return this;
    }

    public DeviceUpdateRequest setActivationCode(final String activationCode) {
        this.activationCode = activationCode;
        return this;
    }

    public DeviceUpdateRequest setCarrier(final String carrier) {
        this.carrier = carrier;
        return this;
    }

    public DeviceUpdateRequest setDeviceType(final String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public DeviceUpdateRequest setGoogleAccount(final String googleAccount) {
        this.googleAccount = googleAccount;
        return this;
    }

    public DeviceUpdateRequest setGpsLocation(final double[] gpsLocation) {
        this.gpsLocation = gpsLocation;
        return this;
    }

    public DeviceUpdateRequest setNewPassword(final String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    public DeviceUpdateRequest setIdSim(final String idSim) {
        this.idSim = idSim;
        return this;
    }

    public DeviceUpdateRequest setImei(final String imei) {
        this.imei = imei;
        return this;
    }

    public DeviceUpdateRequest setInfoActivation(final String infoActivation) {
        this.infoActivation = infoActivation;
        return this;
    }

    public DeviceUpdateRequest setIsMobile(final boolean isMobile) {
        this.isMobile = isMobile;
        return this;
    }

    public DeviceUpdateRequest setIsRoot(final boolean isRoot) {
        this.isRoot = isRoot;
        return this;
    }

    public DeviceUpdateRequest setMacBluetooth(final String macBluetooth) {
        this.macBluetooth = macBluetooth;
        return this;
    }

    public DeviceUpdateRequest setMacWiFi(final String macWiFi) {
        this.macWiFi = macWiFi;
        return this;
    }

    /**
     * The parameter is named osVersion but it fills the "versionDispositivo" key.
     */
    public DeviceUpdateRequest setDeviceVersion(final String osVersion) {
        this.deviceVersion = osVersion;
        return this;
    }

    public DeviceUpdateRequest setProcessorSerial(final String processorSerial) {
        this.processorSerial = processorSerial;
        return this;
    }

    public DeviceUpdateRequest setPushId(final String pushId) {
        this.pushId = pushId;
        return this;
    }

    public DeviceUpdateRequest setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    public DeviceUpdateRequest setShareData(final boolean shareData) {
        this.shareData = shareData;
        return this;
    }

    /**
     * Returns the Gson form of the whole object, secrets included.
     */
    @Override
    public String toString() {
        return new com.google.gson.f().c().b().r(this);
    }

}
