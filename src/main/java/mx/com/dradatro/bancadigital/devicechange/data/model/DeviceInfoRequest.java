/*
 * Request body describing the phone that asks for the device change: network, hardware
 * identifiers, account, radios, location, root status, push registration and an activation code.
 * Gson writes each field under the key in its @SerializedName. Every setter returns this, so the
 * request is built in one chain. The aplicacion methods override BaseRequest to read and write its
 * inherited aplicacion field.
 */
package mx.com.dradatro.bancadigital.devicechange.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class DeviceInfoRequest extends BaseRequest<DeviceInfoRequest> {

    @SerializedName("carrier")
    @Expose
    private String carrier;
    /**
     * The Java name says app version but the JSON key is "versionDispositivo"; the service
     * receives the key, not the field name.
     */
    @SerializedName("versionDispositivo")
    @Expose
    private String appVersion;
    @SerializedName("tipoDispositivo")
    @Expose
    private String deviceType;
    @SerializedName("numSerie")
    @Expose
    private String serialNumber;
    @SerializedName("IMEI")
    @Expose
    private String imei;
    @SerializedName("serieProcesador")
    @Expose
    private String processorSerial;
    @SerializedName("idSim")
    @Expose
    private String simId;
    @SerializedName("cuentaGoogle")
    @Expose
    private String googleAccount;
    @SerializedName("macWiFi")
    @Expose
    private String wifiMac;
    @SerializedName("macBluetooth")
    @Expose
    private String bluetoothMac;
    /**
     * Gson writes the array as a JSON array of numbers; setGpsLocation keeps the caller's array
     * itself, so later edits to it change what is sent.
     */
    @SerializedName("ubicacionGPS")
    @Expose
    private double[] gpsLocation;
    /**
     * Held as a String, not a boolean, so the value goes out exactly as the caller formats it.
     */
    @SerializedName("isRoot")
    @Expose
    private String rooted;
    @SerializedName("pushID")
    @Expose
    private String pushId;
    @SerializedName("activationCode")
    @Expose
    private String activationCode;

    /**
     * Overriding with the narrower return type keeps chains typed as DeviceInfoRequest, e.g. new
     * DeviceInfoRequest().withAplicacion(a).setImei(i).
     */
    @Override
    public DeviceInfoRequest withAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
        return this;
    }

    @Override
    public String getAplicacion() {
        return aplicacion;
    }

    @Override
    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    /**
     * Named like a setter but returns this, which is what lets the chained calls compile.
     */
    public DeviceInfoRequest setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public DeviceInfoRequest setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }


    public DeviceInfoRequest setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public DeviceInfoRequest setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }


    public DeviceInfoRequest setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public DeviceInfoRequest setProcessorSerial(String processorSerial) {
        this.processorSerial = processorSerial;
        return this;
    }


    public DeviceInfoRequest setSimId(String simId) {
        this.simId = simId;
        return this;
    }

    public DeviceInfoRequest setGoogleAccount(String googleAccount) {
        this.googleAccount = googleAccount;
        return this;
    }

    public DeviceInfoRequest setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
        return this;
    }

    public DeviceInfoRequest setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
        return this;
    }

    public DeviceInfoRequest setGpsLocation(double[] gpsLocation) {
        this.gpsLocation = gpsLocation;
        return this;
    }

    public DeviceInfoRequest setRooted(String rooted) {
        this.rooted = rooted;
        return this;
    }

    public DeviceInfoRequest setPushId(String pushId) {
        this.pushId = pushId;
        return this;
    }

    public DeviceInfoRequest setActivationCode(String activationCode) {
        this.activationCode = activationCode;
        return this;
    }

}
