package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import ObmeVia.t6.c

/**
 * Session request. All three strings are lateinit and must be set before serialization or any
 * read, which would otherwise throw.
 */
class SessionRequest {

        @c("tokenCode")
        lateinit var token: String
        @c("aplicacion")
        lateinit var application: String
        @c("numEmpleado")
        lateinit var employeeNumber: String
        @c("flujo")
        var flow: Int = 0
}
