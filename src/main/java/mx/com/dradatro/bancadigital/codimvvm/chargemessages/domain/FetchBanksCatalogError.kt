package mx.com.dradatro.bancadigital.codimvvm.chargemessages.domain

import ObmeVia.banks.BanksResponse as BanksCatalog

import kotlinx.coroutines.flow.FlowCollector

import mx.com.dradatro.bancadigital.common.base.Resource

/**
 * Handles a bank catalog failure by printing the stack trace; nothing is emitted.
 */
internal suspend fun FlowCollector<Resource<BanksCatalog>>.createWithError(e: Throwable) {
    e.printStackTrace()
}
