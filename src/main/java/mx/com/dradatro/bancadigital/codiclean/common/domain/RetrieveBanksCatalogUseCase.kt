/*
 * Supplies the bank catalog as a flow running on the given IO dispatcher, reading the stored banks
 * first and going to the download only when needed. A non-empty stored catalog is mapped to
 * BankData and emitted at once, and then refreshed in storage if its first record has expired. An
 * empty stored catalog is downloaded, saved when non-empty, and emitted. Read failures and error
 * results become an empty list.
 */
package mx.com.dradatro.bancadigital.codiclean.common.domain

import ObmeVia.banks.BankData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mx.com.dradatro.bancadigital.codiclean.common.data.repository.CoDiRepository
import mx.com.dradatro.bancadigital.common.base.Result2

class RetrieveBanksCatalogUseCase(
    private val repository: CoDiRepository,
    private val fetchBanksCatalogUseCase: FetchBanksCatalogUseCase,
    private val saveBanksInfoUseCase: SaveRecordsUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke(icu: String): Flow<List<BankData>> = flow<List<BankData>> {
        // verificar si tenemos banko, de otra manera, descarcanos
        repository.getStoredBanks().catch {
            it.printStackTrace()
            // Emits into the outer flow, so a failing read reaches the collector as an empty
            // catalog rather than as an exception.
            this@flow.emit(emptyList())
        }.collect {
            // Any Result2 other than Success or Error emits nothing.
            when (it) {
                is Result2.Success -> {
                    // si tenemos banks, emitirlos y actualizar si ya expiraron.
                    if (it.data.isNotEmpty()) {
                        val toReturn = arrayListOf<BankData>()
                        for (bank in it.data) {
                            // Each stored record becomes a new BankData: institutionCode comes
                            // from attemptsValue and shortName from titleValue.
                            toReturn.add(BankData().apply {
                                institutionCode = bank.attemptsValue
                                shortName = bank.titleValue
                            })
                        }
                        emit(toReturn.toList())
                        // Only the first record's expiry decides whether the whole catalog is
                        // refreshed. The cached list was already emitted, so the refresh only
                        // saves and emits nothing here.
                        if (it.data[0].isExpired(it.data[0].realmIdValue)) {
                            // si ya expiró, actualizar.
                            fetchBanksCatalogUseCase(icu).collect { banks ->
                                if (banks.isNotEmpty()) {
                                    saveBanksInfoUseCase.saveRecords(banks)
                                }
                            }
                        }
                    } else { // no tenemos banks, descargarlos, guardarlos y emitirlos
                        // If the download returns an empty list, nothing is saved and the empty list is emitted.
                        fetchBanksCatalogUseCase(icu).collect { banks ->
                            if (banks.isNotEmpty()) {
                                saveBanksInfoUseCase.saveRecords(banks)
                            }
                            emit(banks)
                        }
                    }
                }
                is Result2.Error -> {
                    val errorMessage = "error: ${it.error.message}"
                    // An error result ends the same way as a failed read: one empty list.
                    emit(emptyList())
                }
                else -> {}
            }
        }
    }.flowOn(ioDispatcher)
}
