/*
 * Reply to the application-id update call; Gson fills the Lenddo id from "idLenddo" and the status
 * from the capitalized "Status" key, and the class offers getters only.
 */
package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class LenddoApplicationIdResponse extends BaseResponse {

    @Expose
    @SerializedName("idLenddo")
    private String lenddoApplicationId;

    @Expose
    @SerializedName("Status")
    private String lenddoStatus;

    public String getLenddoApplicationId() {
        return lenddoApplicationId;
    }

    public String getLenddoStatus() {
        return lenddoStatus;
    }

}
