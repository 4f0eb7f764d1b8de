/*
 * Error with a message and an optional response code that stays null until the chainable
 * setCodeResponse sets it.
 */
package mx.com.dradatro.bancadigital.common.data.service.exception

class ServiceError(message: String) : Throwable(message) {
    private var codeResponse: Int? = null

    fun getCodeResponse(): Int? {
        return codeResponse
    }

    fun setCodeResponse(codeResponse: Int): ServiceError {
        this.codeResponse = codeResponse

        return this
    }
}
