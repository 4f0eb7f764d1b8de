package mx.com.dradatro.bancadigital.credittravel.data

import ObmeVia.t6.c

data class TagginObjWebView(
    @c("action")
    private val action: String? = null,
    @c("categoria")
    val categoria: String? = null,
    @c("evento")
    val evento: String? = null,
    @c("paso")
    val paso: String? = null,
)
