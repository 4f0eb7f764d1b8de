package ObmeVia.promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Asks which promotions apply to a remittance being charged. The text values go encrypted, as the
 * callers set them.
 */
public class PromotionQueryRequest extends BaseRequest<PromotionQueryRequest> {

    @Expose
    @SerializedName("mtcn")
    private String mtcn;

    @Expose
    @SerializedName("monto")
    private String monto;

    @Expose
    @SerializedName("numeroAsesor")
    private String numeroAsesor;

    @Expose
    @SerializedName("idOperacion")
    private String idOperacion;

    public String getMtcn() {
        return mtcn;
    }

    public void setMtcn(String mtcn) {
        this.mtcn = mtcn;
    }

    public String getMonto() {
        return monto;
    }

    public void setMonto(String monto) {
        this.monto = monto;
    }

    /** Same as {@link #setMonto}. */
    public void setAmount(String amount) {
        this.monto = amount;
    }

    public String getNumeroAsesor() {
        return numeroAsesor;
    }

    public void setNumeroAsesor(String numeroAsesor) {
        this.numeroAsesor = numeroAsesor;
    }

    /** Same as {@link #setNumeroAsesor}. */
    public void setAgent(String agent) {
        this.numeroAsesor = agent;
    }

    public String getIdOperacion() {
        return idOperacion;
    }

    public void setIdOperacion(String idOperacion) {
        this.idOperacion = idOperacion;
    }

    /** Same as {@link #setIdOperacion}. */
    public void setIdOperation(String idOperation) {
        this.idOperacion = idOperation;
    }
}
