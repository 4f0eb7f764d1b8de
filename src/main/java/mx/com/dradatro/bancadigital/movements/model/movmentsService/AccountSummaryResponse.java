/*
 * Gson model for an account summary answer. It carries piggy-bank and envelope counts and totals
 * as raw strings, plus four lists: order movement details, queried movements, retained movements
 * and an operations list. Each getter returns the stored object itself, and the alias getters at
 * the end hand back exactly the same references as the plain ones.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class AccountSummaryResponse extends BaseResponse {
    @SerializedName("cantidadAlcancias")
    @Expose
    private String piggyBankCount;
    @SerializedName("cantidadSobres")
    @Expose
    private String envelopeCount;

    @SerializedName("montoTotalSobres")
    @Expose
    private String totalEnvelopesAmount;
    @SerializedName("montoTotalAlcancias")
    @Expose
    private String totalPiggyBankAmount;

    /**
     * This list has no initializer, so it stays null when the key is absent, unlike the three
     * lists below, which start empty.
     */
    @SerializedName("detalleMovimientos")
    @Expose
    private List<OrderMovementDetail> movementDetails;

    /**
     * The key must match the incoming JSON exactly as written here, or Gson skips it and the list
     * stays empty.
     */
    @SerializedName("consultaMovientos")
    @Expose
    private List<MovementRecord> queryMovements= new ArrayList<>();


    @SerializedName("movimientosRetenidos")
    @Expose
    private List<MovementRecord> retainedMovements = new ArrayList<>();

    @SerializedName("listaMovimientos")
    @Expose
    private List<OperationRecord> movementList = new ArrayList<>();


    /**
     * Counts and totals are returned as the strings received; nothing here parses them, so callers
     * must handle a null or non-numeric value.
     */
    public String getPiggyBankCount() {        return piggyBankCount;    }

    public String getEnvelopeCount() {        return envelopeCount;    }

    public List<MovementRecord> getQueryMovements() {        return queryMovements;    }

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

    // The names the movements presenter (MovementsPresenter3) reads: queried and retained
    // (pending) movements, and the envelopes' and piggy banks' ("dreams") totals and counts.
    public List<MovementRecord> getMovements() {
        // Hands back the same list object as getQueryMovements, so a change made through either
        // name shows through the other.
        return queryMovements;
    }

    public List<MovementRecord> getPendingMovements() {
        return retainedMovements;
    }

    public String getEnvelopesBalance() {
        return totalEnvelopesAmount;
    }

    public String getEnvelopesCount() {
        return envelopeCount;
    }

    public String getDreamsBalance() {
        // Goes through the getter rather than the field, but yields the same string as
        // totalPiggyBankAmount.
        return getTotalPiggyBankAmount();
    }

    public String getDreamsCount() {
        return piggyBankCount;
    }
}
