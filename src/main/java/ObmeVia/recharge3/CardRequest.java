/*
 * Gson model on top of BaseResponse holding the authorization, sequence, consecutive, RRN, NIP and
 * PIN values as strings. The fields are private with no accessors here, and unlike PaymentOption
 * none carries @Expose.
 */
package ObmeVia.recharge3;

import ObmeVia.model6.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class CardRequest extends BaseResponse {
    @SerializedName("autorizacionCode")
    private String authorizationCode;

    @SerializedName("autorizacionPago")
    private String paymentAuthorization;

    @SerializedName("seqTecel")
    private String sequenceNumber;

    @SerializedName("consSwitc")
    private String switchConsecutive;

    @SerializedName("conseEnvi")
    private String sendConsecutive;

    @SerializedName("numRRN")
    private String rrnNumber;

    @SerializedName("numNIP")
    private String nipNumber;

    @SerializedName("numPIN")
    private String pinNumber;
}
