package mx.com.dradatro.bancadigital.creditwithlenddoscoring.data.service.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

public class LenddoApplicationIdResponse extends BaseResponse {

    @SerializationFlags
    @SerializedName("idLenddo")
    private String lenddoApplicationId;

    @SerializationFlags
    @SerializedName("Status")
    private String lenddoStatus;

    public String getLenddoApplicationId() {
        return lenddoApplicationId;
    }

    public String getLenddoStatus() {
        return lenddoStatus;
    }

}
