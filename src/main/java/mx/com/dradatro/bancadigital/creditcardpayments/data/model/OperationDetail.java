package mx.com.dradatro.bancadigital.creditcardpayments.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseResponse;

/**
 * Adds the amount and operation number to the shared BaseResponse fields; no accessors are shown.
 */
public class OperationDetail extends BaseResponse {
    @SerializationFlags
    @SerializedName("importe")
    private String amount;
    @SerializationFlags
    @SerializedName("numeroOperacion")
    private String operationNumber;
}
