/*
 * Builds one CoDiMessageModel per BankData and passes the whole list to the repository's saveBanks
 * in a single call.
 */
package mx.com.dradatro.bancadigital.codiclean.common.domain

import ObmeVia.banks.BankData
import mx.com.dradatro.bancadigital.codi.data.database.CoDiMessageModel
import mx.com.dradatro.bancadigital.codiclean.common.data.repository.CoDiRepository

class SaveRecordsUseCase(
    private val repository: CoDiRepository
) {
    suspend fun saveRecords(records: List<BankData>) {
        val date = System.currentTimeMillis()
        val entity = records.mapIndexed { index, bank ->
            val model = CoDiMessageModel()
            // timestampValue gets the list position (0, 1, 2…), while realmIdValue gets the one
            // time read before mapping, so every entity in a batch shares it.
            model.timestampValue = index.toLong()
            model.realmIdValue = date
            model.attemptsValue = bank.institutionCode
            model.titleValue = bank.shortName
            model
        }
        repository.saveBanks(entity.toMutableList())
    }
}
