package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import java.io.Serializable;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinoFinacle;

/**
 * Response of the card lookup; each field stays null when the JSON lacks its key, so callers must
 * check destino and destinoFinacle before use.
 */
public class ConsultaTarjetaResopnseModel extends BaseResponse implements Serializable {
    @a_2
    @c("destino")
    private DestinoResponseModel destino;

    @a_2
    @c("destinoFinacle")
    private DestinoFinacle destinoFinacle;

    @a_2
    @c("comision")
    private String comision;

    @a_2
    @c("montoLimitado")
    private Boolean montoLimitado;

    public DestinoResponseModel getDestino() {
        return destino;
    }

    public DestinoFinacle getDestinoFinacle(){return destinoFinacle;}

    @Override
    public String toString() {
        // Builds a fresh serializer on every call and renders this object as JSON text.
        String json = new com.google.gson.f().c().b().r(this);

        return json;
    }
}
