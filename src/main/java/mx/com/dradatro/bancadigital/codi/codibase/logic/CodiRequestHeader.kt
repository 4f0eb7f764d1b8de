/*
 * Holds the request header that Gson writes under the TYP, v, ic and CRY keys, with nested objects
 * starting empty.
 */
package mx.com.dradatro.bancadigital.codi.codibase.logic

import com.google.gson.annotations.SerializedName

class CodiRequestHeader(
    @SerializedName("TYP") var type: Int = 0,
    @SerializedName("v") var deviceInfo: InfoV = InfoV(),
    @SerializedName("ic") var clientInfo: InfoIc = InfoIc(),
    @SerializedName("CRY") var cryptogram: String = ""
)
