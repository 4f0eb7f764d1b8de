/*
 * Carries device and SIM identifiers, network details, a push id, a GPS reading and a list of
 * security answers as a Gson request body, with each field mapped to its JSON key by
 * @SerializedName. Every setter stores its value and returns this, so a request is filled in one
 * chained call. There are no getters, so the values leave only through serialization.
 */
package ObmeVia.devicedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

import java.util.List;

public class DeviceInfoRequest extends BaseRequest<DeviceInfoRequest> {
    @SerializedName("tipoDispositivo")
    @Expose
    private String deviceType;

    @SerializedName("versionDispositivo")
    @Expose
    private String osVersion;

    @SerializedName("IMEI")
    @Expose
    private String imei;

    @SerializedName("idSim")
    @Expose
    private String simId;

    @SerializedName("cuentaGoogle")
    @Expose
    private String googleAccount;

    @SerializedName("carrier")
    @Expose
    private String carrier;

    /**
     * The root flag is a String, so it is written to JSON as a quoted value, not as a boolean.
     */
    @SerializedName("isRoot")
    @Expose
    private String rooted;

    @SerializedName("macBluetooth")
    @Expose
    private String bluetoothMac;

    @SerializedName("macWiFi")
    @Expose
    private String wifiMac;

    @SerializedName("pushID")
    @Expose
    private String pushId;

    /**
     * Written as a JSON array of numbers; setGpsLocation stores the caller's array itself, so
     * later changes to that array show up in the serialized request.
     */
    @SerializedName("ubicacionGPS")
    @Expose
    private double[] gpsLocation;

    @SerializedName("numSerie")
    @Expose
    private String serialNumber;

    @SerializedName("serieProcesador")
    @Expose
    private String processorSerial;

    @SerializedName("respuestas")
    @Expose
    private List<SecurityAnswer> answers = null;

    public DeviceInfoRequest setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public DeviceInfoRequest setGoogleAccount(String googleAccount) {
        this.googleAccount = googleAccount;
        return this;
    }

    public DeviceInfoRequest setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public DeviceInfoRequest setSimId(String simId) {
        this.simId = simId;
        return this;
    }

    public DeviceInfoRequest setRooted(String rooted) {
        this.rooted = rooted;
        return this;
    }

    public DeviceInfoRequest setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
        return this;
    }

    public DeviceInfoRequest setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
        return this;
    }

    public DeviceInfoRequest setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

    public DeviceInfoRequest setPushId(String pushId) {
        this.pushId = pushId;
        return this;
    }

    public DeviceInfoRequest setAnswers(List<SecurityAnswer> answers) {
        this.answers = answers;
        return this;
    }

    public DeviceInfoRequest setProcessorSerial(String processorSerial) {
        this.processorSerial = processorSerial;
        return this;
    }

    public DeviceInfoRequest setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public DeviceInfoRequest setGpsLocation(double[] gpsLocation) {
        this.gpsLocation = gpsLocation;
        return this;
    }

    public DeviceInfoRequest setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }
}
