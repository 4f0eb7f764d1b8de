/*
 * Request for re-registering a device under a new activation, carrying the same device, consent
 * and account fields as registration plus infoActivation and newPassword. Two groups of chained
 * methods fill it: set* methods named after the fields, and with* methods that the device-change
 * service calls under other names, several of which write to differently named fields. Both groups
 * assign the same fields, so the last call for a field wins. toString turns the exposed fields
 * into the JSON body with Gson.
 */
package mx.com.dradatro.bancadigital.migration.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class DeviceUpdateRequest extends BaseRequest<DeviceUpdateRequest> {
    /**
     * Sent as infoActivation and set only through setInfoActivation; no with* method touches it.
     */
    @SerializedName("infoActivation")
    @Expose()
    private String infoActivation;
    @SerializedName("activationCode")
    @Expose()
    private String activationCode;
    @SerializedName("pushID")
    @Expose()
    private String pushId;
    /**
     * Unlike the registration request, this has no default, so if neither setDeviceType nor
     * withModelo is called the field stays null and the key is left out of the JSON.
     */
    @SerializedName("tipoDispositivo")
    @Expose()
    private String deviceType;
    /**
     * Gson writes this as a JSON array in the order given.
     */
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
    /**
     * Sent as newPassword; only setNewPassword fills it.
     */
    @SerializedName("newPassword")
    @Expose()
    private String newPassword;
    /**
     * No with* method sets isMobile, so the service path leaves it false unless setIsMobile is
     * called.
     */
    @SerializedName("isMobile")
    @Expose()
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

    /**
     * Writes the newPassword key, which the registration request sends as thePass instead.
     */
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
     * The osVersion argument ends up under versionDispositivo, the same field withVersionApp
     * writes.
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

    @Override
    public String toString() {
        // Builds a fresh Gson each call that skips unexposed fields; nulls are omitted by Gson's
        // default, so fields never set do not appear.
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }


    // The device-change service builds this request under the names below; each sets the field
    // named in its comment.

    /** The activation token the device change confirms with (activationCode). */
    public DeviceUpdateRequest withTokenHardware(final String tokenHardware) {
        this.activationCode = tokenHardware;
        return this;
    }

    /**
     * Same effect as setPushId; both write pushID, so whichever is called last decides the value.
     */
    public DeviceUpdateRequest withPushId(final String pushId) {
        this.pushId = pushId;
        return this;
    }

    /** The device type, "Android" (tipoDispositivo). */
    public DeviceUpdateRequest withModelo(final String modelo) {
        this.deviceType = modelo;
        return this;
    }

    /**
     * Stores the caller's array, not a copy, so changes to it later alter what gets serialized.
     */
    public DeviceUpdateRequest withCoordenadas(final double[] coordenadas) {
        this.gpsLocation = coordenadas;
        return this;
    }

    /** The OS version (versionDispositivo). */
    public DeviceUpdateRequest withVersionApp(final String versionApp) {
        this.deviceVersion = versionApp;
        return this;
    }

    /** The Wi-Fi MAC address (macWiFi). */
    public DeviceUpdateRequest withGstSsid(final String gstSsid) {
        this.macWiFi = gstSsid;
        return this;
    }

    /** The Bluetooth address (macBluetooth). */
    public DeviceUpdateRequest withNumSerie(final String numSerie) {
        this.macBluetooth = numSerie;
        return this;
    }

    /** The network operator (carrier). */
    public DeviceUpdateRequest withRed(final String red) {
        this.carrier = red;
        return this;
    }

    /** The SIM serial (idSim). */
    public DeviceUpdateRequest withEsn(final String esn) {
        this.idSim = esn;
        return this;
    }

    /** The device id (IMEI). */
    public DeviceUpdateRequest withIdMovil(final String idMovil) {
        this.imei = idMovil;
        return this;
    }

    /** The device serial (numSerie). */
    public DeviceUpdateRequest withIdCel(final String idCel) {
        this.serialNumber = idCel;
        return this;
    }

    /** The hardware name (serieProcesador). */
    public DeviceUpdateRequest withImsi(final String imsi) {
        this.processorSerial = imsi;
        return this;
    }

    /** The account e-mail (cuentaGoogle). */
    public DeviceUpdateRequest withCuentaEmail(final String cuentaEmail) {
        this.googleAccount = cuentaEmail;
        return this;
    }

    /** Whether the device is rooted, sent as "true" or "false" (isRoot). */
    public DeviceUpdateRequest withRooteado(final String rooteado) {
        // Boolean.parseBoolean ignores case and gives true only for "true", so "TRUE" becomes true
        // while "yes", "1" or null all become false.
        this.isRoot = Boolean.parseBoolean(rooteado);
        return this;
    }
}
