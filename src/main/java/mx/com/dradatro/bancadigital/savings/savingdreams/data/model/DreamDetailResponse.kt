/*
 * Response that adds to BaseResponse a DreamIdentifier read from "resultado"; the field is private
 * and has no accessor in this class.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class DreamDetailResponse: BaseResponse(){
    @SerializedName("resultado")
    @Expose
    private var result: DreamIdentifier? = null

}
