/*
 * Serializable purchase record with amounts, promo data and a mutable isChecked selection flag;
 * the shorter constructor sets liquidar, puntual, idPromo and pedido to zero.
 */
package mx.com.dradatro.bancadigital.defer.data

import java.io.Serializable

class PurchasesPojo (
    val name : String,
    val description: String,
    val ammount: Double,
    val viewType: Int,
    val interes : Double,
    val liquidar : Double,
    val puntual: Double,
    val idPromo: Int,
    val pedido: Int,
    val scratch: Boolean): Serializable {


    constructor(name: String, description: String, ammount: Double, viewType: Int, interes: Double, scratch: Boolean) : this(
        name,
        description,
        ammount,
        viewType,
        interes,
        0.0,
        0.0,
        0,
        0,
        scratch
    )

    /**
     * Declared outside both constructors, so it always starts false; it is reported by toString.
     */
    var isChecked: Boolean = false

    override fun toString(): String {
        return "PurchasesPojo(name='$name', description='$description', ammount=$ammount, interes=$interes, viewType=$viewType, isChecked=$isChecked)"
    }
}
