/*
 * Builds the request that looks up a transfer destination, holding the destination, a
 * destinoFinacle value, an account type and an operation date. setDestino is a plain void setter.
 * The two with methods return this so they can be chained, e.g.
 * request.withDestinoFinacle(x).withTipoCuenta(1).
 */
package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class TransferDestinationRequest extends BaseRequest<TransferDestinationRequest> {

    @Expose
    @SerializedName("destino")
    private String destino;

    @Expose
    @SerializedName("destinoFinacle")
    private String destinoFinacle;

    /**
     * Primitive int, so an unset account type is sent as 0.
     */
    @Expose
    @SerializedName("tipoCuenta")
    private int tipoCuenta;

    /**
     * No method assigns fechaOperacion, so it keeps its default null.
     */
    @Expose
    @SerializedName("fechaOperacion")
    private String fechaOperacion;

    public void setDestino(String destino) {
        this.destino = destino;
    }

    public TransferDestinationRequest withDestinoFinacle(String destinoFinacle) {
        this.destinoFinacle = destinoFinacle;
        return this;
    }

    public TransferDestinationRequest withTipoCuenta(int tipoCuenta) {
        this.tipoCuenta = tipoCuenta;
        return this;
    }
}
