package mx.com.dradatro.bancadigital.credit.schedulevisit.repository.model

import ObmeVia.t6.c

/**
 * Holds the token code and application name; both default to empty strings.
 */
class ScheduleVisitTokenInfo{
    @c("tokenCode")
    var tokenCode: String = ""

    @c("aplicacion")
    var aplicacion: String = ""
}
