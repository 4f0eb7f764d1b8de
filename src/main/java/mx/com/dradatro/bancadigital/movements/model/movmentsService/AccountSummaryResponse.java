package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Summary response with counts, totals and several movement lists.
 */
public class AccountSummaryResponse extends BaseResponse {
    /**
     * Counts and totals arrive as strings and are returned unparsed.
     */
    @SerializedName("cantidadAlcancias")
    @SerializationFlags
    private String piggyBankCount;
    @SerializedName("cantidadSobres")
    @SerializationFlags
    private String envelopeCount;

    @SerializedName("montoTotalSobres")
    @SerializationFlags
    private String totalEnvelopesAmount;
    @SerializedName("montoTotalAlcancias")
    @SerializationFlags
    private String totalPiggyBankAmount;

    /**
     * This list has no default, so its getter may return null; the other lists start empty.
     */
    @SerializedName("detalleMovimientos")
    @SerializationFlags
    private List<OrderMovementDetail> movementDetails;

    @SerializedName("consultaMovientos")
    @SerializationFlags
    private List<MovementRecord> queryMovements= new ArrayList<>();


    /**
     * Held movements are kept separate from queried ones even though both use the same record
     * type.
     */
    @SerializedName("movimientosRetenidos")
    @SerializationFlags
    private List<MovementRecord> retainedMovements = new ArrayList<>();

    @SerializedName("listaMovimientos")
    @SerializationFlags
    private List<OperationRecord> movementList = new ArrayList<>();


    public String getPiggyBankCount() {        return piggyBankCount;    }

    public String getEnvelopeCount() {        return envelopeCount;    }

    public List<MovementRecord> getQueryMovements() {        return queryMovements;    }

    /**
     * May return null when the key is absent, unlike the other list getters.
     */
    public List<OrderMovementDetail> getMovementDetails() {        return movementDetails;    }

    public List<OperationRecord> getMovementList() {
        return movementList;
    }


    public String getTotalPiggyBankAmount() {
        return totalPiggyBankAmount;
    }

    public String getTotalEnvelopesAmount() {
        return totalEnvelopesAmount;
    }

    public List<MovementRecord> getRetainedMovements() {
        return retainedMovements;
    }
}
