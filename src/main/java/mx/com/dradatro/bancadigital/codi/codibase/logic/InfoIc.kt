package mx.com.dradatro.bancadigital.codi.codibase.logic

import ObmeVia.t6.c

data class InfoIc(
    @c("IDC")
    var IDC: String = "",
    @c("SER")
    var SER: Int = 0,
    @c("ENC")
    var ENC: String = ""
)
