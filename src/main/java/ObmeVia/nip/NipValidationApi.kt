package ObmeVia.nip

import ObmeVia.b90.a_2
import ObmeVia.b90.o
import ObmeVia.session.SessionDataRepository
import ObmeVia.model6.BaseApiBuilder
import ObmeVia.personal.PersonInfo
import ObmeVia.headers.SessionHeaderFactory
import ObmeVia.transfer.TransferRequest

import rx.c

/**
 * Each call sends the TransferRequest as the POST body, and the result arrives as an rx stream
 * whose value may be null.
 */
interface NipValidationApi {
    @o("api/bdm/bienestar/validaNIP")
    fun validateNip(@a_2 request: TransferRequest): c<PersonInfo?>?

    class NipApiBuilder(sessionDataRepository: SessionDataRepository) :
        BaseApiBuilder<NipValidationApi?>(SessionHeaderFactory(sessionDataRepository)) {
        // The session repository is wrapped in a SessionHeaderFactory before reaching the base
        // builder, so requests carry headers from the current session data.
        override fun build(): NipValidationApi {
            return mBuilder.e().b<NipValidationApi>(NipValidationApi::class.java)
        }
    }
}
