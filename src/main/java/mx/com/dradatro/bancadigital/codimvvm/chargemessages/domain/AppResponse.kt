package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

/**
 * A server answer as the charge-message use case passes it on: [requestData] is the response of
 * the request that was made.
 */
class AppResponse<T : Any> {
    lateinit var requestData: T
}
