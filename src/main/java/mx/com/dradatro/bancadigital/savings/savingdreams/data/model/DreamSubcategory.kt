package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Both properties can be null and have private setters, so no code outside this class can assign
 * them. Callers must handle null.
 */
class DreamSubcategory {
    @a_2
    @c("codeSubCategoria")
    var codeSubCategoria: String? = null
        private set

    @a_2
    @c("descripcion")
    var descripcion: String? = null
        private set
}
