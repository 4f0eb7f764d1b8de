package mx.com.dradatro.bancadigital.credit.renewal.repository.model

import ObmeVia.t6.c
import java.io.Serializable

/**
 * The field values keep their "" defaults unless deserialisation fills them, since the class
 * exposes no setters.
 */
class PedidosRenovacion : Serializable {
    @c("bonifica")
    private var bonifica = ""

    @c("pagando")
    private var pagando = ""

    @c("capacidadLiberar")
    private var capacidadLiberar = ""

    @c("pedido")
    private var pedido = ""
}
