/*
 * Reports a catalog retrieval error by printing its stack trace.
 */
package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

internal class RetrieveBanksCatalogErrorLambda {
    fun invoke(e: Throwable) {
        e.printStackTrace()
    }
}
