/*
 * Gson model of an order's key: channel, order id, country and branch, each read from the JSON key
 * of the same name. Besides the plain getters, it has pairs of alias getters over the same three
 * integer fields, so both names in a pair return the same value.
 */
package mx.com.dradatro.bancadigital.checkOrders.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderLocation {

    @SerializedName("canal")
    @Expose()
    private Integer canal;
    @SerializedName("idPedido")
    @Expose()
    private Long idPedido;
    @SerializedName("pais")
    @Expose()
    private Integer pais;
    @SerializedName("sucursal")
    @Expose()
    private Integer sucursal;

    /**
     * Gson fills the fields after this no-arg constructor, and any key missing from the JSON
     * leaves its field null.
     */
    public OrderLocation() {
    }

    public Integer getCanal() {
        return canal;
    }

    public Long getIdPedido() {
        return idPedido;
    }

    public Integer getPais() {
        return pais;
    }

    public Integer getSucursal() {
        return sucursal;
    }

    // The order lists put the key in an order row as id, then country, channel and branch, reading
    // them under these names.
    public Long getId() {
        return idPedido;
    }

    public Integer getNumber() {
        return pais;
    }

    public Integer getCount() {
        return pais;
    }

    public Integer getPeriod() {
        return canal;
    }

    public Integer getTotal() {
        return canal;
    }

    public Integer getWeeks() {
        return sucursal;
    }

    public Integer getRemaining() {
        return sucursal;
    }
}
