/*
 * Holds request fields that Gson writes under the JSON keys given in each SerializedName
 * annotation.
 */
package ObmeVia.request12

import com.google.gson.annotations.SerializedName

/**
 * The properties are private, so values are set only through the constructor and Gson reads them
 * by reflection; flow defaults to 0 and the strings to null.
 */
data class ConsultInformationRequest (
                                     @SerializedName("tokenCode")
                                     private val tokenCode: String? = null,
                                     @SerializedName("aplicacion")
                                     private val application: String? = null,
                                     @SerializedName("numEmpleado")
                                     private val employeeNumber: String? = null,
                                     @SerializedName("flujo")
                                     private val flow: Int = 0)
