/*
 * Gson response that extends BaseResponse with the lstM055 list of TransactionResult entries.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CashProvisionCommissionM055TDCTAZResponse extends BaseResponse implements Serializable {

    /**
     * Starts as an empty list, so an answer without lstM055 gives an empty list rather than null.
     */
    @SerializedName("lstM055")
    @Expose
    private List<TransactionResult> lstM055 = new ArrayList<>();

    public List<TransactionResult> getLstM055() { return lstM055;}
}
