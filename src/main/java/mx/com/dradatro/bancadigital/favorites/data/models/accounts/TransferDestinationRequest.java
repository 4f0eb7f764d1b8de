package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseRequest;

/**
 * Builder-style request: withDestinoFinacle and withTipoCuenta return this so the calls can be
 * chained.
 */
public class TransferDestinationRequest extends BaseRequest<TransferDestinationRequest> {

    @a_2
    @c("destino")
    private String destino;

    @a_2
    @c("destinoFinacle")
    private String destinoFinacle;

    /**
     * An int that is never set is serialized as 0.
     */
    @a_2
    @c("tipoCuenta")
    private int tipoCuenta;

    /**
     * No setter exists, so fechaOperacion stays null unless set elsewhere.
     */
    @a_2
    @c("fechaOperacion")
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
