/*
 * Models the favorites list response. Gson deserializes the JSON into it, but only the transfer
 * favorites list has a getter; the institutions, banks, deposit favorites, unit value and accounts
 * fields can be reached only by reflection or serialization.
 */
package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class FavoritesResponse extends BaseResponse {

    @Expose
    @SerializedName("instituciones")
    private Object instituciones;

    /**
     * Starts as null and stays null when the JSON lacks the key, so callers must check before
     * iterating.
     */
    @Expose
    @SerializedName("frecuenteTransferenciaTOs")
    private List<FavoriteAccount> frecuenteTransferenciaTOs = null;

    @Expose
    @SerializedName("bancos")
    private List<?> bancos = null;

    @Expose
    @SerializedName("frecuentesDepositoAzteca")
    private List<?> frecuentesDepositoAzteca = null;

    @Expose
    @SerializedName("valorUnidad")
    private Object valorUnidad;

    @Expose
    @SerializedName("cuentas")
    private Object cuentas;

    /**
     * Returns the internal list itself, so changes a caller makes to it show up in this response
     * object.
     */
    public List<FavoriteAccount> getFrecuenteTransferenciaTOs() {
        return frecuenteTransferenciaTOs;
    }
}
