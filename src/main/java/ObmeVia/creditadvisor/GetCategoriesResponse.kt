package ObmeVia.creditadvisor

import ObmeVia.t6.c

data class GetCategoriesResponse(
    @c("codigoOperacion")
    val operationCode: String? = null,

    @c("descripcion")
    val description: String? = null,

    @c("folio")
    val folio: String? = null,

    @c("tokenCode")
    val tokenCode: String? = null,

    @c("fotoAsesor")
    val fotoAsesor: String? = null,

    @c("categorias")
    val categories: List<Categorias>? = null,

    @c("nombreAsesor")
    val nombreAsesor: String = ""
)
