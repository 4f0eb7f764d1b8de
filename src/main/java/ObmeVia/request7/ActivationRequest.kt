/*
 * Activation request body that Gson serializes, each private field mapped to the JSON key named in
 * its annotation. Every setter stores one value and returns the same instance, so a request is
 * filled in one chained call. Fields that are never set keep their defaults, "" for strings and 0
 * for the verification digit, and are still written to the JSON. toString turns the whole object
 * into that JSON.
 */
package ObmeVia.request7

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

class ActivationRequest : BaseRequest<ActivationRequest>() {
    /**
     * Defaults to 0 and is written as 0 unless setVerificationDigit is called.
     */
    @SerializedName("digitoVerificador")
    @Expose
    private var verificationDigit: Int = 0
    @SerializedName("numeroCelular")
    @Expose
    private var cellphoneNumber: String = ""
    @SerializedName("idApp")
    @Expose
    private var appId: String = ""
    @SerializedName("sistemaOperativo")
    @Expose
    private var operatingSystem: String = ""
    @SerializedName("versionSO")
    @Expose
    private var osVersion: String = ""
    @SerializedName("fabricante")
    @Expose
    private var manufacturer: String = ""
    @SerializedName("modeloDispositivo")
    @Expose
    private var deviceModel: String = ""
    @SerializedName("tokenGoogle")
    @Expose
    private var googleToken: String = ""
    @SerializedName("timeStamp")
    @Expose
    private var timeStamp: String = ""
    @SerializedName("infoHashActivation")
    @Expose
    private var infoHashActivation: String = ""
    @SerializedName("hmac")
    @Expose
    private var hmac: String = ""
    @SerializedName("latitud")
    @Expose
    private var latitude: String = ""
    @SerializedName("longitud")
    @Expose
    private var longitude: String = ""


    /**
     * Setters mutate this object rather than copying it, so one instance shared between callers
     * sees every change.
     */
    fun setVerificationDigit(verificationDigit: Int): ActivationRequest {
        this.verificationDigit = verificationDigit
        return this
    }

    fun setManufacturer(fabricante: String): ActivationRequest {
        this.manufacturer = fabricante
        return this
    }

    fun setHmac(hmac: String): ActivationRequest {
        this.hmac = hmac
        return this
    }

    fun setAppId(idApp: String): ActivationRequest {
        this.appId = idApp
        return this
    }

    fun setInfoHashActivation(infoHashActivation: String): ActivationRequest {
        this.infoHashActivation = infoHashActivation
        return this
    }

    fun setLatitude(latitude: String): ActivationRequest {
        this.latitude = latitude
        return this
    }

    fun setLongitude(longitude: String): ActivationRequest {
        this.longitude = longitude
        return this
    }

    fun setDeviceModel(deviceModel: String): ActivationRequest {
        this.deviceModel = deviceModel
        return this
    }

    fun setCellphoneNumber(cellphoneNumber: String): ActivationRequest {
        this.cellphoneNumber = cellphoneNumber
        return this
    }

    fun setOperatingSystem(operatingSystem: String): ActivationRequest {
        this.operatingSystem = operatingSystem
        return this
    }

    fun setTimeStamp(timeStamp: String): ActivationRequest {
        this.timeStamp = timeStamp
        return this
    }

    fun setGoogleToken(googleToken: String): ActivationRequest {
        this.googleToken = googleToken
        return this
    }

    fun setOsVersion(osVersion: String): ActivationRequest {
        this.osVersion = osVersion
        return this
    }

    override fun toString(): String {
        return GsonBuilder()
                .disableHtmlEscaping()
                .create()
                .toJson(this)
    }
}
