/*
 * Request body for an initial registration, in which Gson writes each field under its Spanish key,
 * such as phoneNumber as numeroCelular. Every field, coordinates included, defaults to an empty
 * string, so an unset value is sent as "" and is not left out.
 */
package ObmeVia.register

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

data class RequestRegisterInitial(
    @Expose @SerializedName("numeroCelular") var phoneNumber: String = "",
    @Expose @SerializedName("idApp") var idApplication: String = "",
    @Expose @SerializedName("sistemaOperativo") var operatingSystem: String = "",
    @Expose @SerializedName("versionSO") var versionSO: String = "",
    @Expose @SerializedName("fabricante") var maker: String = "",
    @Expose @SerializedName("modeloDispositivo") var deviceModel: String = "",
    @Expose @SerializedName("latitud") var latitude: String = "",
    @Expose @SerializedName("longitud") var longitude: String = ""
) : BaseRequest<RequestRegisterInitial>()
