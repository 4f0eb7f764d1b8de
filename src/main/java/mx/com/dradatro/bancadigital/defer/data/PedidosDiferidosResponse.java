/*
 * Reply listing the orders that can be deferred, plus a periodicity value, mapped from JSON on top
 * of BaseResponse.
 */
package mx.com.dradatro.bancadigital.defer.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.model6.BaseResponse;

public class PedidosDiferidosResponse extends BaseResponse {

    @Expose
    @SerializedName("periodicidad")
    private int periodicidad = 0;

    /**
     * Starts empty, so a missing key yields an empty list, but an explicit JSON null still
     * replaces it with null.
     */
    @Expose
    @SerializedName("pedidosDiferidosTAZ")
    private List<DeferredOrder> pedidosDiferidos = new ArrayList<>();

    public List<DeferredOrder> getPedidosDiferidos() {
        return pedidosDiferidos;
    }

    public int getPeriodicidad() {
        return periodicidad;
    }
}
