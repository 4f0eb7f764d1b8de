package mx.com.dradatro.bancadigital.checkOrders.data;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

import java.util.ArrayList;

public class ProductOrders {

    @c("idProducto")
    @a_2()
    private Integer idProducto;

    /**
     * Mapped from descripcionProducto, the same key that Pedidos uses.
     */
    @c("descripcionProducto")
    @a_2()
    private String descripcion;

    @c("tipoPeriodo")
    @a_2()
    private String tipoPeriodo;

    /**
     * Starts empty so iteration is safe when the key is missing; an explicit null in the payload
     * still replaces it.
     */
    @c("detalleMisPedidos")
    @a_2()
    private ArrayList<Pedidos> detallePedidos = new ArrayList<>();

    public ProductOrders() {
    }

    public ArrayList<Pedidos> getDetallePedidos() {
        return detallePedidos;
    }

    public String getTipoPeriodo() {
        return tipoPeriodo;
    }
}
