package ObmeVia.pn

import ObmeVia.t6.c

data class CartografiaResultado(
        @c("idPais")
        var idPais: Int = 0,
        @c("pais")
        var pais: String = "",
        @c("idEstado")
        var idEstado: Int = 0,
        @c("estado")
        var estado: String = "",
        @c("idMunicipio")
        var idMunicipio: Int = 0,
        @c("municipio")
        var municipio: String = "",
        @c("colonias")
        var colonias: List<Colonia> = emptyList()) {

    /**
     * Writing this by hand overrides the generated data-class toString, but the output follows the
     * same layout.
     */
    override fun toString(): String {
        return "CartografiaResultado(idPais=$idPais, pais=$pais, idEstado=$idEstado, " +
                "estado=$estado, idMunicipio=$idMunicipio, municipio=$municipio, " +
                "colonias=$colonias)"
    }

}
