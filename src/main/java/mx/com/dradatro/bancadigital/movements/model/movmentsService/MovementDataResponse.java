/*
 * Gson model whose "datoRsp" array becomes a list of statement movement items. The list starts
 * empty, so it is not null when the key is missing.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class MovementDataResponse extends BaseResponse {
    @SerializedName("datoRsp")
    @Expose
    private List<StatementMovementItem> dataItems = new ArrayList<>();

    public List<StatementMovementItem> getDataItems() {
        return dataItems;
    }
}
