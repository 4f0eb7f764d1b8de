/*
 * Gson response that extends BaseResponse with the lstMD00 list of TransferResult entries.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CashProvisionExecuteTDCTAZResponse extends BaseResponse implements Serializable {

    /**
     * Starts empty, so a missing lstMD00 key leaves an empty list instead of null.
     */
    @SerializedName("lstMD00")
    @Expose
    private List<TransferResult> lstMD00 = new ArrayList<>();

    public List<TransferResult> getLstMD00() { return lstMD00;}
}
