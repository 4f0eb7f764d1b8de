package ObmeVia.register

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the initial CoDi registration: the phone number and the device it is registered from.
 * tokenCode and aplicacion come from BaseRequest.
 */
class RegisterInitialRequest(
    @SerializedName("numeroCelular") @Expose var phoneNumber: String = "",
    @SerializedName("idApp") @Expose var appId: String = "",
    @SerializedName("sistemaOperativo") @Expose var operatingSystem: String = "",
    @SerializedName("versionSO") @Expose var osVersion: String = "",
    @SerializedName("fabricante") @Expose var manufacturer: String = "",
    @SerializedName("modeloDispositivo") @Expose var deviceModel: String = "",
    @SerializedName("latitud") @Expose var latitude: String = "",
    @SerializedName("longitud") @Expose var longitude: String = ""
) : BaseRequest<RegisterInitialRequest>() {
    // The codimvvm enrollment's names, in the codiclean request's sense: the app id (device id),
    // the phone (device serial), the device model and its maker.
    var deviceId: String get() = appId; set(value) { appId = value }
    var deviceSerial: String get() = phoneNumber; set(value) { phoneNumber = value }
    var model: String get() = deviceModel; set(value) { deviceModel = value }
    var maker: String get() = manufacturer; set(value) { manufacturer = value }
}
