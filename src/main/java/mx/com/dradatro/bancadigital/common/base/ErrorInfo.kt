package mx.com.dradatro.bancadigital.common.base

/**
 * Why a [Resource] failed: a message for the user and, when there is one, the exception.
 */
data class ErrorInfo(
    val message: String? = null,
    val exception: Throwable? = null
)
