package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import java.util.List;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseResponse;

/**
 * Wrapper for the favorites list; only frecuenteTransferenciaTOs can be read.
 */
public class FavoritesResponse extends BaseResponse {

    @a_2
    @c("instituciones")
    private Object instituciones;

    @a_2
    @c("frecuenteTransferenciaTOs")
    private List<FavoriteAccount> frecuenteTransferenciaTOs = null;

    @a_2
    @c("bancos")
    private List<?> bancos = null;

    @a_2
    @c("frecuentesDepositoAzteca")
    private List<?> frecuentesDepositoAzteca = null;

    @a_2
    @c("valorUnidad")
    private Object valorUnidad;

    @a_2
    @c("cuentas")
    private Object cuentas;

    /**
     * May return null when the response has no list, so check it before iterating.
     */
    public List<FavoriteAccount> getFrecuenteTransferenciaTOs() {
        return frecuenteTransferenciaTOs;
    }
}
