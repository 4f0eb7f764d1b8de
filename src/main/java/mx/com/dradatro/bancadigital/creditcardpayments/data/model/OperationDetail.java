/*
 * Reads an operation's amount and operation number, both as strings, on top of what BaseResponse
 * defines.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class OperationDetail extends BaseResponse {
    @Expose
    @SerializedName("importe")
    private String amount;
    @Expose
    @SerializedName("numeroOperacion")
    private String operationNumber;
}
