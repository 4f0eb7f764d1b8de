/*
 * Gson response that extends BaseResponse with the datoRsp list of InterestSummary entries.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CashProvisionTAZResponse extends BaseResponse implements Serializable {

    /**
     * Starts empty, so a missing datoRsp key gives an empty list.
     */
    @SerializedName("datoRsp")
    @Expose
    private List<InterestSummary> datoRsp = new ArrayList<>();

    public List<InterestSummary> getDatoRsp() { return datoRsp; }
}
