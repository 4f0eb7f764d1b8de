package ObmeVia.request6

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Read-only holder: there are no setters, so values only arrive through deserialization and
 * default to "" when a key is absent.
 */
class RequestDeviceRegistration : BaseResponse() {

    @Expose
    @SerializedName("numeroCelular")
    private var mobileNumber: String = ""

    @Expose
    @SerializedName("digitoVerificador")
    private var checkDigit: String = ""

    @Expose
    @SerializedName("codigoRegistro")
    private var registrationCode: String = ""

    @Expose
    @SerializedName("identificadorHardware")
    private var hardwareId: String = ""

    @Expose
    @SerializedName("identificadorFirebase")
    private var firebaseId: String = ""

    @Expose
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
