/*
 * Reads and writes processing notifications, CoDi data and a bank catalogue through three local
 * data handlers, and fetches the catalogue from a remote service. Each read wraps its source in a
 * new cold flow that forwards only Success and Failure results. Remote and local errors are turned
 * into Failure values carrying a localized general service error message. Writes run their
 * handler's flow to completion with collect() so the write actually executes.
 */
package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.data.repository

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.codi.data.database.BankCatalogEntry
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2 as CoDiLocalData
import mx.com.dradatro.bancadigital.common.base.ErrorInfo
import mx.com.dradatro.bancadigital.common.base.Resource
import mx.com.dradatro.bancadigital.common.data.database.handler2.DataHandler
import ObmeVia.storage.SessionRecord as NotificationRecord
import ObmeVia.codi8.CodiService as ProcessingNotificationsService
import ObmeVia.banks.SystemRequest as BanksCatalogRequest
import ObmeVia.banks.BanksResponse as BanksCatalogResponse
import retrofit2.Response

class ProcessingNotificationsRepositoryImpl(
    private val context: Context,
    private val service: ProcessingNotificationsService,
    private val codiNotificationsInteractor: DataHandler<NotificationRecord>,
    private val codiDataInteractor: DataHandler<CoDiLocalData>,
    private val banksCatalogInteractor: DataHandler<BankCatalogEntry>
): ProcessingNotificationsRepository {

    /**
     * Any exception from the save is printed and swallowed, so a caller cannot tell whether the
     * catalogue was stored.
     */
    override suspend fun saveBanksInfo(banks: List<BankCatalogEntry>) {
        try {
            banksCatalogInteractor.saveAll(banks).collect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun retrieveProcessingNotifications(): Flow<Resource<List<NotificationRecord>>> = flow {
        // There is no try/catch here, unlike the other reads, so an exception from getAll()
        // reaches whoever collects this flow.
        codiNotificationsInteractor.getAll().collect {
            // Only Success and Failure pass through; any other Resource state from the handler is
            // dropped.
            when(it) {
                is Resource.Success -> {
                    emit(it)
                }
                is Resource.Failure -> {
                    emit(it)
                }
                else -> {}
            }
        }
    }


    override suspend fun retrieveCodiData(id: Long,primaryKey: String): Flow<Resource<CoDiLocalData>> =  flow {
        try {
            // The record is looked up by id within the column named by primaryKey.
            codiDataInteractor.getById(id,primaryKey).collect {
                when(it) {
                    is Resource.Success -> emit(it)
                    is Resource.Failure ->  emit(it)
                    else -> {}
                }
            }
        }  catch (e: Exception) {
            // Errors thrown while reading become a single Failure, after which the flow completes.
            e.printStackTrace()
            val message = context.getString(R.string.general_error_service)
            emit(Resource.Failure(ErrorInfo(message = message, exception = e)))
        }
    }

    /**
     * Despite the name, this removes from the notifications handler the record whose "_id" equals
     * id.
     */
    override suspend fun deleteCodiData(id: Long) {
        codiNotificationsInteractor.delete(id, "_id")
    }

    override suspend fun saveProcessingNotification(notification: NotificationRecord) {
        // The notification's own id supplies the "_id" key value; collect() is what runs the save.
        codiNotificationsInteractor.save(data = notification, primaryKey = "_id",
            primaryKeyValue = notification.id).collect()
    }

    override suspend fun fetchBanksCatalog(request: BanksCatalogRequest): Flow<Resource<BanksCatalogResponse>> = flow {
        // Declared without a value so each try block can handle its errors separately; the
        // return@flow below guarantees it is assigned before use.
        val response: Response<BanksCatalogResponse>

        try {
            response = service.fetchBanksCatalog(request)
        } catch (e: Exception) {
            val message = context.getString(R.string.general_error_service)
            emit(Resource.Failure(ErrorInfo(message,exception = e)))
            // Ends the flow after a network exception, so the response checks below never run.
            return@flow
        }

        try {
            if (response.isSuccessful) {
                response.body().let {
                    if (it != null) {
                        // A body with a nonzero codigoOperacion counts as a failure, for example 0
                        // becomes Success and 5 becomes Failure. That Failure carries a default
                        // ErrorInfo with no message.
                        if (it.codigoOperacion != 0) {
                            emit(Resource.Failure(ErrorInfo()))
                        } else {
                            emit(Resource.Success(data = it))
                        }
                    } else {
                        // An HTTP success with an empty body is still reported as a failure.
                        val message = context.getString(R.string.general_error_service)
                        emit(Resource.Failure(ErrorInfo(message)))
                    }
                }
            } else {
                // Any non-2xx HTTP status gets the general error message without an exception
                // attached.
                val message = context.getString(R.string.general_error_service)
                emit(Resource.Failure(ErrorInfo(message)))
            }
        } catch (e: Exception) {
            val message = context.getString(R.string.general_error_service)
            emit(Resource.Failure(ErrorInfo(message,exception = e)))
        }
    }

    override suspend fun retrieveBanksCatalog(): Flow<Resource<List<BankCatalogEntry>>> = flow {
        try {
            banksCatalogInteractor.getAll().collect {
                when(it) {
                    is Resource.Success -> emit(it)
                    is Resource.Failure -> emit(it)
                    else -> {}
                }
            }
        }  catch (e: Exception) {
            // Same handling as retrieveCodiData: the exception is printed, then sent downstream as
            // a Failure.
            e.printStackTrace()
            val message = context.getString(R.string.general_error_service)
            emit(Resource.Failure(ErrorInfo(message = message, exception = e)))
        }
    }


}

/** The catalogue call under the name this repository uses for it. */
private suspend fun ProcessingNotificationsService.fetchBanksCatalog(request: BanksCatalogRequest) =
    fetchParticipatingInstitutions(request)
