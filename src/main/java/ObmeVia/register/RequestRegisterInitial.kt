package ObmeVia.register

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Every field defaults to an empty string, so unset values still serialize under their JSON keys.
 */
data class RequestRegisterInitial(
    @SerializationFlags @SerializedName("numeroCelular") var phoneNumber: String = "",
    @SerializationFlags @SerializedName("idApp") var idApplication: String = "",
    @SerializationFlags @SerializedName("sistemaOperativo") var operatingSystem: String = "",
    @SerializationFlags @SerializedName("versionSO") var versionSO: String = "",
    @SerializationFlags @SerializedName("fabricante") var maker: String = "",
    @SerializationFlags @SerializedName("modeloDispositivo") var deviceModel: String = "",
    @SerializationFlags @SerializedName("latitud") var latitude: String = "",
    @SerializationFlags @SerializedName("longitud") var longitude: String = ""
) : BaseRequest<RequestRegisterInitial>()
