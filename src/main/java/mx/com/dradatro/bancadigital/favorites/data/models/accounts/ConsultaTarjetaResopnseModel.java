/*
 * Models the response of a card or account lookup. Gson fills the nested destination, the
 * destinoFinacle object, the commission and the limited-amount flag from the JSON body. Only the
 * two destination objects have getters; the other two fields are readable only through the JSON
 * that toString produces.
 */
package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinoFinacle;

public class ConsultaTarjetaResopnseModel extends BaseResponse implements Serializable {
    @Expose
    @SerializedName("destino")
    private DestinoResponseModel destino;

    @Expose
    @SerializedName("destinoFinacle")
    private DestinoFinacle destinoFinacle;

    @Expose
    @SerializedName("comision")
    private String comision;

    @Expose
    @SerializedName("montoLimitado")
    private Boolean montoLimitado;

    public DestinoResponseModel getDestino() {
        return destino;
    }

    public DestinoFinacle getDestinoFinacle(){return destinoFinacle;}

    @Override
    public String toString() {
        // Builds a fresh Gson on every call and skips fields without @Expose, so nested destino
        // and destinoFinacle objects are written out through their own exposed fields.
        String json = new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);

        return json;
    }
}
