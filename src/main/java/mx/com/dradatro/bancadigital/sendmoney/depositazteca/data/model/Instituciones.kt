package mx.com.dradatro.bancadigital.sendmoney.depositazteca.data.model

import java.io.Serializable

/** The institution that receives an Azteca deposit. */
class Instituciones(
    var id: String? = null,
    var code: String? = null,
    var name: String? = null
) : Serializable {

    val nombre: String?
        get() = name
}
