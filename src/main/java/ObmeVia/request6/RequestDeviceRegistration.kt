package ObmeVia.request6

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Read-only holder: there are no setters, so values only arrive through deserialization and
 * default to "" when a key is absent.
 */
class RequestDeviceRegistration : BaseResponse() {

    @SerializationFlags
    @SerializedName("numeroCelular")
    private var mobileNumber: String = ""

    @SerializationFlags
    @SerializedName("digitoVerificador")
    private var checkDigit: String = ""

    @SerializationFlags
    @SerializedName("codigoRegistro")
    private var registrationCode: String = ""

    @SerializationFlags
    @SerializedName("identificadorHardware")
    private var hardwareId: String = ""

    @SerializationFlags
    @SerializedName("identificadorFirebase")
    private var firebaseId: String = ""

    @SerializationFlags
    @SerializedName("alias")
    private var alias: String = ""

    /**
     * Each getter returns the raw wire value with no trimming or validation.
     */
    fun getAlias() = alias
    fun getRegistrationCode() = registrationCode
    fun getCheckDigit() = checkDigit
    fun getFirebaseId() = firebaseId
    fun getHardwareId() = hardwareId
    fun getMobileNumber() = mobileNumber
}
