/*
 * Gson-mapped identification payload: the token code and application are non-null strings, while
 * the four document fields (cic, ocr, emission number, voter key) are nullable and start empty.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model

import com.google.gson.annotations.SerializedName

class IdentificationData {
    @SerializedName("tokenCode")
    var tokenCode: String = ""

    @SerializedName("aplicacion")
    var application: String = ""

    @SerializedName("cic")
    var cic: String? = ""

    @SerializedName("ocr")
    var ocr: String? = ""

    @SerializedName("numeroEmision")
    var emissionNumber: String? = ""

    @SerializedName("claveElector")
    var voterKey: String? = ""
}
