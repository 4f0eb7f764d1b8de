package mx.com.dradatro.bancadigital.configuration.presentation

import android.os.Bundle
import java.util.ArrayList
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO

/**
 * Orders tab ("Mis pedidos") of the generic movements screen. It is the [OrdersCardFragment] list:
 * the screen's tab listener hands it the orders the movements presenter delivered.
 */
class MisPedidosV2Fragment : OrdersCardFragment() {

    companion object {
        private val TAG = MisPedidosV2Fragment::class.java.canonicalName

        /** The orders travel as a Serializable argument under "PEDIDOS", as for the orders card list. */
        fun newInstance(pedidos: ArrayList<OrdersGenericPOJO>) =
            MisPedidosV2Fragment().apply {
                arguments = Bundle().apply {
                    putSerializable("PEDIDOS", pedidos)
                }
            }
    }
}
