/*
 * Holds one operation number field that Gson fills or writes by reflection, since no accessor is
 * declared.
 */
package mx.com.dradatro.bancadigital.payments.data.model.paymentcredit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class OperationNumberRequest extends BaseResponse {

    @SerializedName("numeroOperacion ")
    @Expose
    private String operationNumber;

}
