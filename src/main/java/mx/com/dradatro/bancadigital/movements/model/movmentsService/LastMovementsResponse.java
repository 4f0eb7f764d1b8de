/*
 * Gson model whose "data" object holds the latest investment movements as a list of
 * InvestmentRecord. Callers reach the list through getData, then getMovements or its alias
 * getDataItems.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.List;

public class LastMovementsResponse extends BaseResponse {


    @SerializedName("data")
    @Expose
    private LastMovementsData data;

    /**
     * Null when the reply has no "data" key, so callers must check before calling the nested
     * getters.
     */
    public LastMovementsData getData() {
        return data;
    }

    /**
     * A non-static inner class, so every instance is tied to an enclosing LastMovementsResponse.
     */
    public class LastMovementsData{
        @SerializedName("ultimosMovimientos")
        @Expose
        private List<InvestmentRecord> movements;

        /**
         * Has no initializer, so it is null rather than empty when "ultimosMovimientos" is absent.
         */
        public List<InvestmentRecord> getMovements() {            return movements;        }

        /** The same list, under the name the investment movements mapping reads. */
        public List<InvestmentRecord> getDataItems() {
            return movements;
        }

    }
}
