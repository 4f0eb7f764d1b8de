/*
 * Collects the phone's number, app id, operating system, OS version, maker, model and position
 * into one request that Gson writes under the Spanish JSON keys. Each with-setter assigns one
 * field and returns the same object, so callers can chain them in any order. Any field never set
 * is sent as an empty string.
 */
package ObmeVia.device

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

class DeviceInfoRequest : BaseRequest<DeviceInfoRequest>() {
    /**
     * The fields are private with no getters, so their values can be read back only through
     * serialization, as toString does.
     */
    @Expose
    @SerializedName("numeroCelular")
    private var cellphoneNumber: String = ""

    @Expose
    @SerializedName("idApp")
    private var appId: String = ""

    @Expose
    @SerializedName("sistemaOperativo")
    private var operatingSystem: String = ""

    @Expose
    @SerializedName("versionSO")
    private var osVersion: String = ""

    @Expose
    @SerializedName("fabricante")
    private var manufacturer: String = ""

    @Expose
    @SerializedName("modeloDispositivo")
    private var deviceModel: String = ""

    /**
     * Latitude and longitude are strings and are sent exactly as the caller formats them.
     */
    @Expose
    @SerializedName("latitud")
    private var latitude: String = ""

    @Expose
    @SerializedName("longitud")
    private var longitude: String = ""

    fun withManufacturer(manufacturer: String): DeviceInfoRequest {
        this.manufacturer = manufacturer
        return this
    }

    fun withAppId(appId: String): DeviceInfoRequest {
        this.appId = appId
        return this
    }

    fun withLatitude(latitude: String) = apply { this.latitude = latitude }

    fun withLongitude(longitude: String):DeviceInfoRequest {
        this.longitude = longitude
        return this
    }

    fun withDeviceModel(deviceModel: String):DeviceInfoRequest {
        this.deviceModel = deviceModel
        return this
    }

    fun withCellphoneNumber(cellphoneNumber: String):DeviceInfoRequest {
        this.cellphoneNumber = cellphoneNumber
        return this
    }

    fun withOperatingSystem(operatingSystem: String):DeviceInfoRequest {
        this.operatingSystem = operatingSystem
        return this
    }

    fun withOsVersion(osVersion: String):DeviceInfoRequest {
        this.osVersion = osVersion
        return this
    }

    /**
     * Renders the whole object as JSON. With HTML escaping off, characters such as < and = stay
     * literal instead of becoming unicode escapes.
     */
    override fun toString(): String {
        return GsonBuilder()
            .disableHtmlEscaping().create().toJson(this)
    }
}
