package mx.com.dradatro.bancadigital.utils

/**
 * Callback of an operation sent through a repository: the same steps as [ServiceCallback]
 * (start, success, failure with the server's error, transport error, message).
 */
interface ResultCallback : ServiceCallback
