/*
 * Models a subsequent registration request that Gson writes under the Spanish keys of its thirteen
 * constructor properties, each defaulting to an empty string or 0. The alias properties below have
 * no storage of their own: they read and write those same properties, so they add no JSON keys and
 * take no part in equals, hashCode or toString. Equality, hashing and the text form all run over
 * the thirteen constructor properties in the same order.
 */
package ObmeVia.registration2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class RegisterSubsequentRequest(
    @SerializedName("numeroCelular") @Expose var phoneNumber: String = "",
    @SerializedName("digitoVerificador") @Expose var checkDigit: Int = 0,
    @SerializedName("idApp") @Expose var idApplication: String = "",
    @SerializedName("sistemaOperativo") @Expose var operatingSystem: String = "",
    @SerializedName("versionSO") @Expose var versionSO: String = "",
    @SerializedName("fabricante") @Expose var maker: String = "",
    @SerializedName("modeloDispositivo") @Expose var deviceModel: String = "",
    @SerializedName("tokenGoogle") @Expose var tokenGoogle: String = "",
    @SerializedName("timeStamp") @Expose var timeStamp: String = "",
    @SerializedName("infoHashActivation") @Expose var infoHashActivation: String = "",
    @SerializedName("hmac") @Expose var hmac: String = "",
    @SerializedName("latitud") @Expose var latitude: String = "",
    @SerializedName("longitud") @Expose var longitude: String = ""
) : BaseRequest<RegisterSubsequentRequest>() {
    // The codimvvm registrations' names for the same fields, in the codiclean requests' sense: the
    // device hash, the user's phone (institution key), the check digit (bank id / version code),
    // the app id (device type / IMEI), the system, its version and model, the HMAC and the Google
    // token.
    var deviceId: String get() = infoHashActivation; set(value) { infoHashActivation = value }
    /**
     * userId and institutionCode share phoneNumber, so writing one overwrites what the other
     * reads. versionCode and bankId share checkDigit the same way, as do deviceType and imei with
     * idApplication, and googleToken and googleId with tokenGoogle.
     */
    var userId: String get() = phoneNumber; set(value) { phoneNumber = value }
    var institutionCode: String get() = phoneNumber; set(value) { phoneNumber = value }
    var versionCode: Int get() = checkDigit; set(value) { checkDigit = value }
    /**
     * For instance, setting bankId = 7 makes versionCode and checkDigit both read 7, and the JSON
     * carries the value once, under digitoVerificador.
     */
    var bankId: Int get() = checkDigit; set(value) { checkDigit = value }
    var deviceType: String get() = idApplication; set(value) { idApplication = value }
    var imei: String get() = idApplication; set(value) { idApplication = value }
    var system: String get() = operatingSystem; set(value) { operatingSystem = value }
    var osVersion: String get() = versionSO; set(value) { versionSO = value }
    var model: String get() = deviceModel; set(value) { deviceModel = value }
    var signature: String get() = hmac; set(value) { hmac = value }
    var googleToken: String get() = tokenGoogle; set(value) { tokenGoogle = value }
    var googleId: String get() = tokenGoogle; set(value) { tokenGoogle = value }

    /**
     * Two requests are equal only when all thirteen properties match, so two that differ only in
     * timeStamp or in the coordinates are unequal. No BaseRequest state is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegisterSubsequentRequest) return false
        if (phoneNumber != other.phoneNumber) return false
        if (checkDigit != other.checkDigit) return false
        if (idApplication != other.idApplication) return false
        if (operatingSystem != other.operatingSystem) return false
        if (versionSO != other.versionSO) return false
        if (maker != other.maker) return false
        if (deviceModel != other.deviceModel) return false
        if (tokenGoogle != other.tokenGoogle) return false
        if (timeStamp != other.timeStamp) return false
        if (infoHashActivation != other.infoHashActivation) return false
        if (hmac != other.hmac) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        return true
    }

    /**
     * Folds the same thirteen properties in the order equals uses, as result = 31 * result + next
     * hash, and Int overflow simply wraps. Equal requests therefore always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = phoneNumber.hashCode()
        result = 31 * result + checkDigit.hashCode()
        result = 31 * result + idApplication.hashCode()
        result = 31 * result + operatingSystem.hashCode()
        result = 31 * result + versionSO.hashCode()
        result = 31 * result + maker.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + tokenGoogle.hashCode()
        result = 31 * result + timeStamp.hashCode()
        result = 31 * result + infoHashActivation.hashCode()
        result = 31 * result + hmac.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    /**
     * Writes every property as name=value under the label RequestRegisterSubsequent. This is plain
     * text, not JSON, unlike PaymentRequest.toString.
     */
    override fun toString(): String =
        "RequestRegisterSubsequent(" +
                "phoneNumber=$phoneNumber, " +
                "checkDigit=$checkDigit, " +
                "idApplication=$idApplication, " +
                "operatingSystem=$operatingSystem, " +
                "versionSO=$versionSO, " +
                "maker=$maker, " +
                "deviceModel=$deviceModel, " +
                "tokenGoogle=$tokenGoogle, " +
                "timeStamp=$timeStamp, " +
                "infoHashActivation=$infoHashActivation, " +
                "hmac=$hmac, " +
                "latitude=$latitude, " +
                "longitude=$longitude" +
                ")"

}
