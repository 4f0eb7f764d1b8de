/*
 * Gson session request whose token, application and employee number are lateinit strings that must
 * be assigned before Kotlin code reads them; flow defaults to 0.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

class SessionRequest {

        @SerializedName("tokenCode")
        lateinit var token: String
        @SerializedName("aplicacion")
        lateinit var application: String
        @SerializedName("numEmpleado")
        lateinit var employeeNumber: String
        @SerializedName("flujo")
        var flow: Int = 0
}
