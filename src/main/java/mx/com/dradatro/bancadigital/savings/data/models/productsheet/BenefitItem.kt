/*
 * A mutable serializable entry holding text and an isTitle flag, which default to an empty string
 * and false.
 */
package mx.com.dradatro.bancadigital.savings.data.models.productsheet

import java.io.Serializable

class BenefitItem : Serializable {

    var text: String = ""
    var isTitle: Boolean = false

}
