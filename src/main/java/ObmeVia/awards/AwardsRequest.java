package ObmeVia.awards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the awards of an investment contract: the contract, the option chosen, where the user
 * is, the contract and plan descriptions and the product, with the application and session token.
 */
public class AwardsRequest {

    @SerializedName("contrato")
    @Expose
    private final String contractNumber;

    @SerializedName("opcion")
    @Expose
    private final String choiceOption;

    @SerializedName("latitud")
    @Expose
    private final String latitude;

    @SerializedName("longitud")
    @Expose
    private final String longitude;

    @SerializedName("descripcionContrato")
    @Expose
    private final String contractDescription;

    @SerializedName("idProducto")
    @Expose
    private final int productId;

    @SerializedName("aplicacion")
    @Expose
    private final String application;

    @SerializedName("tokenCode")
    @Expose
    private final String tokenCode;

    @SerializedName("descripcionPlan")
    @Expose
    private final String planDescription;

    public AwardsRequest(String contractNumber, String choiceOption, String latitude, String longitude,
                         String contractDescription, int productId, String application, String tokenCode,
                         String planDescription) {
        this.contractNumber = contractNumber;
        this.choiceOption = choiceOption;
        this.latitude = latitude;
        this.longitude = longitude;
        this.contractDescription = contractDescription;
        this.productId = productId;
        this.application = application;
        this.tokenCode = tokenCode;
        this.planDescription = planDescription;
    }
}
