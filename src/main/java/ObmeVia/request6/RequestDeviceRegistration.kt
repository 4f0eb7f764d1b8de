/*
 * Carries a device registration: mobile number, check digit, registration code, hardware and
 * Firebase identifiers and alias, each a String that defaults to empty and maps to its Spanish
 * JSON key.
 */
package ObmeVia.request6

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class RequestDeviceRegistration : BaseResponse() {

    @Expose
    @SerializedName("numeroCelular")
    @JvmField var mobileNumber: String = ""

    @Expose
    @SerializedName("digitoVerificador")
    @JvmField var checkDigit: String = ""

    @Expose
    @SerializedName("codigoRegistro")
    @JvmField var registrationCode: String = ""

    @Expose
    @SerializedName("identificadorHardware")
    @JvmField var hardwareId: String = ""

    @Expose
    @SerializedName("identificadorFirebase")
    @JvmField var firebaseId: String = ""

    @Expose
    @SerializedName("alias")
    @JvmField var alias: String = ""

    fun getAlias() = alias
    fun getRegistrationCode() = registrationCode
    fun getCheckDigit() = checkDigit
    fun getFirebaseId() = firebaseId
    fun getHardwareId() = hardwareId
    fun getMobileNumber() = mobileNumber
}
