/*
 * Request for looking up one operation, identified by account, operation number and movement date.
 * The values are set through void setters. The inherited withX methods are overridden so that, in
 * a chain, they return an OperationQuery.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.model6.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperationQuery extends BaseRequest<OperationQuery> {

    /**
     * These three fields go out under the JSON keys cuenta, numOper and fecMov.
     */
    @SerializedName("cuenta")
    @Expose
    private String account;
    @SerializedName("numOper")
    @Expose
    private String operationNumber;
    @SerializedName("fecMov")
    @Expose
    private String movementDate;


    /**
     * These setters return void and cannot be chained, so call them as separate statements, apart
     * from the withAplicacion and withTokenCode chain.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public String getMovementDate() {
        return movementDate;
    }

    /**
     * The date is stored as given, with no format check.
     */
    public void setMovementDate(String movementDate) {
        this.movementDate = movementDate;
    }

    public void setOperationNumber(String operationNumber) {
        this.operationNumber = operationNumber;
    }

    /**
     * These overrides narrow the return type so chained calls keep the subtype.
     */
    @Override
    public OperationQuery withAplicacion(String aplicacion) {
        return super.withAplicacion(aplicacion);
    }

    @Override
    public OperationQuery withTokenCode(String tokenCode) {
        return super.withTokenCode(tokenCode);
    }
}
