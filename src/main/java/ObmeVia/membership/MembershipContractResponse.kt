/*
 * Adds to BaseResponse the membership folio, operation date-time and contract end date, which Gson
 * reads from their Spanish JSON keys. Absent keys keep empty strings.
 */
package ObmeVia.membership

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MembershipContractResponse : BaseResponse() {

    @Expose
    @SerializedName("folioMembresia")
    var membershipFolio = ""

    @Expose
    @SerializedName("fechaHoraOperacion")
    var operationDateTime = ""

    @Expose
    @SerializedName("fechaTerminoContratacion")
    var contractEndDate = ""
}
