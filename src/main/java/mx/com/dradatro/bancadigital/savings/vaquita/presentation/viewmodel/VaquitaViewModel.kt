/*
 * Holds the screen state for creating and managing a vaquita savings goal: account choice and
 * balance, receipt sections, reminder options and schedule dates, and the results of search,
 * create, delete, deposit and withdrawal requests. Each public method starts its work and writes
 * the outcome into a private MutableLiveData, which the UI observes through a read-only getter.
 * Repository calls go through a lazily built VaquitaImpl use case and run in viewModelScope. The
 * balance lookup instead goes through CommissionInteractor with an rx Subscriber. The date helpers
 * take and emit text in dd/MM/yyyy form.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.viewmodel

import ObmeVia.sendmoney4.CommissionInteractor
import ObmeVia.common.appendColorFlag
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.model6.BaseResponse
import ObmeVia.result.ApiResult
import ObmeVia.card.ProductCodeLists
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiProcessingResultModel
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.Frecuencies
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaAltaResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaBusquedaResponse
import mx.com.dradatro.bancadigital.savings.vaquita.data.entity.VaquitaState
import mx.com.dradatro.bancadigital.savings.vaquita.data.repository.VaquitaRespositoryImpl as VaquitaRepositoryImpl
import mx.com.dradatro.bancadigital.savings.vaquita.domain.VaquitaImpl
import mx.com.dradatro.bancadigital.savings.vaquita.domain.VaquitaRepository
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity
import mx.com.dradatro.bancadigital.tickets.data.model.TicketsEntity.ModelSectionTicket
import rx.Subscriber
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Takes only the data-layer repository; the session data needed for the balance lookup is built
 * inside fetchAccountBalance.
 */
class VaquitaViewModel(
    val repository: mx.com.dradatro.bancadigital.savings.vaquita.data.repository.VaquitaRepository
) : ViewModel() {

    /**
     * Built on first access by wrapping the constructor's repository in the domain-layer
     * VaquitaImpl; the two VaquitaRepository types come from different packages.
     */
    val useCase: VaquitaRepository by lazy { VaquitaImpl(repository) }

    private val _qrsList = MutableLiveData<List<CoDiProcessingResultModel>>()
    val qrsList: LiveData<List<CoDiProcessingResultModel>> get() = _qrsList

    private var _accountsList = MutableLiveData<List<AccountProduct>>()
    val accountsListValue: LiveData<List<AccountProduct>> get() = _accountsList
    /**
     * accountsListValue and accountsList return the same LiveData, so observers of either one see
     * the same posts.
     */
    val accountsList: LiveData<List<AccountProduct>> get() = _accountsList

    /**
     * Null when no account in the last lookup matched the requested number.
     */
    private val _balance = MutableLiveData<Double?>()
    val balance: LiveData<Double?> get() = _balance

    private val _ticketsList = MutableLiveData<ArrayList<ModelSectionTicket>>()
    val ticketsList: LiveData<ArrayList<ModelSectionTicket>> get() = _ticketsList

    private val _selectedAccount = MutableLiveData<AccountProduct?>()
    val selectedAccount: LiveData<AccountProduct?> get() = _selectedAccount

    private val _frequencyItems = MutableLiveData<ArrayList<ClsItemsAdapter>>()
    val frequencyItems: LiveData<ArrayList<ClsItemsAdapter>> get() = _frequencyItems

    private val _reminderDate = MutableLiveData<String>()
    val reminderDate: LiveData<String> get() = _reminderDate

    private val _paymentDate = MutableLiveData<String>()
    val paymentDate: LiveData<String> get() = _paymentDate

    private val _endDate = MutableLiveData<String>()
    val endDate: LiveData<String> get() = _endDate

    // LiveData para resultados de API calls
    private val _searchResult = MutableLiveData<ApiResult<VaquitaBusquedaResponse>>()
    val searchResult: LiveData<ApiResult<VaquitaBusquedaResponse>> get() = _searchResult

    private val _altaResult = MutableLiveData<ApiResult<VaquitaAltaResponse>?>()
    val altaResult: LiveData<ApiResult<VaquitaAltaResponse>?> get() = _altaResult

    private val _deleteResult = MutableLiveData<ApiResult<BaseResponse>?>()
    val deleteResult: LiveData<ApiResult<BaseResponse>?> get() = _deleteResult

    private val _abonoResult = MutableLiveData<ApiResult<BaseResponse>?>()
    val abonoResult: LiveData<ApiResult<BaseResponse>?> get() = _abonoResult

    private val _retiroResult = MutableLiveData<ApiResult<BaseResponse>?>()
    val retiroResult: LiveData<ApiResult<BaseResponse>?> get() = _retiroResult

    fun loadAccountsAvailable() {
        viewModelScope.launch {
            // The callback receives the products and a CLABE. When that CLABE is blank, the
            // current selection is left as it was; otherwise the first product whose accountClabe
            // equals it is selected, or null if none does.
            useCase.fetchAccountProducts { accountsProducts, codiAccount ->
                _accountsList.postValue(accountsProducts)
                if (codiAccount.isNotBlank())
                    _selectedAccount.postValue(accountsProducts.find { it.accountClabe == codiAccount })
            }
        }
    }

    fun fetchAccountBalance(accountType: Double, numAccount: String) {
        CommissionInteractor(
            SessionDataRepositoryImpl()
        ).loadAccountsByIds(
            object : Subscriber<AccountListResponse?>() {
                // A failed lookup clears the selected account.
                override fun onError(e: Throwable) {
                    _selectedAccount.postValue(null)
                }

                override fun onNext(accountListResult: AccountListResponse?) {
                    // Se queda con el saldo de la última cuenta que coincida
                    var accountBalance: Double? = null
                    for (account in accountListResult!!.cards!!) {
                        if (account.accountNumber.equals(numAccount)) {
                            accountBalance = account.doubleBalance
                        }
                    }
                    // Posts null when no card's accountNumber equals numAccount.
                    _balance.postValue(accountBalance)
                }

                override fun onCompleted() {}
            },
            accountType,
            ProductCodeLists.codeSetK,
            true
        )
    }

    fun buildTicketModels(lstSections: List<ClsItemsResume>) {
        viewModelScope.launch {
            val list = arrayListOf<ModelSectionTicket>().apply {
                lstSections.forEach { item ->
                    add(
                        ModelSectionTicket().apply {
                            // Each text field gets appendColorFlag only when it is present; a null
                            // source field stays null in the ticket.
                            this.titleItem = item.titleItem?.appendColorFlag()
                            this.subtitleOneConcept = item.subtitleOneConcept?.appendColorFlag()
                            this.subtitleThreeDescription = item.subtitleThreeDescription?.appendColorFlag()
                            this.subtitleTwoConcept = item.subtitleTwoConcept?.appendColorFlag()
                            this.titleItemAux = item.titleItemAux?.appendColorFlag()
                            this.subtitleTwoDescription = item.subtitleTwoDescription?.appendColorFlag()
                            this.additionalSubtitle = item.additionalSubtitle?.appendColorFlag()
                            // The extra titles are copied as they are, without the color flag.
                            this.info = TicketsEntity.InfoExtra().apply {
                                extraTitle = item.extraTitle
                                extraTitleItem = item.extraTitleItem
                            }
                        }
                    )
                }
            }
            // The whole list is posted at once, replacing any earlier ticket sections.
            _ticketsList.postValue(list)
        }
    }

    fun buildFrequencyItems(frecuency: String, listFrequencies: ArrayList<Frecuencies>?) {
        val frecuencies = arrayListOf<ClsItemsAdapter>().apply {
            // The placeholder with key -1 always comes first, so index 0 never maps to a real
            // reminder.
            add(ClsItemsAdapter().withLabel("Selecciona una opción").withKey("-1"))

            // With a null or empty frequency list, only the placeholder is posted.
            if (listFrequencies.isNullOrEmpty()) return@apply

            // Expects an entry whose period equals frecuency.
            val periodSelected = listFrequencies.find { it.period!! == frecuency }!!
            // When that period has no reminders, a single one-day option is offered.
            val reminders = periodSelected.reminders ?: listOf("01")

            // Labels drop leading zeros and add the plural when needed: "01" becomes "1 día antes"
            // and "03" becomes "3 días antes", while the key keeps the original text, such as
            // "03".
            reminders.forEach { reminder ->
                add(
                    ClsItemsAdapter().withLabel(
                        "${Integer.parseInt(reminder)} día${if (Integer.parseInt(reminder) != 1) "s" else ""} antes"
                    ).withKey(reminder)
                )
            }
        }

        _frequencyItems.postValue(frecuencies)
    }

    // Calcula las fechas de recordatorio y de pago; si el recordatorio no queda después de hoy,
    // ambas se recorren un periodo
    fun computeReminderDates(startDate: String, frecuency: Int, reminder: Int) {
        // Parsing uses the default locale and time zone, and the parsed start date sits at
        // midnight.
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val beginningDate = dateFormat.parse(startDate)!!
        val mFechaInicio = Calendar.getInstance().apply { time = beginningDate }

        val mFechaHoy = Calendar.getInstance().apply { time = Date() }

        // Its initial value, the current time, is always replaced by one of the branches below.
        val mFechaRecordatorio = Calendar.getInstance()

        val mFechaPago = Calendar.getInstance().apply { time = beginningDate }

        val mFechaFrecuencia = Calendar.getInstance().apply {
            time = beginningDate
            add(Calendar.DAY_OF_MONTH, frecuency)
        }

        // This holds only when frecuency is negative; then the reminder falls reminder days before
        // the start and the payment stays on the start.
        if (mFechaInicio.after(mFechaFrecuencia)) {
            mFechaRecordatorio.time = beginningDate
            mFechaRecordatorio.add(Calendar.DAY_OF_MONTH, -reminder)
        } else {
            val fechaAux = Calendar.getInstance().apply {
                time = beginningDate
                add(Calendar.DAY_OF_MONTH, -reminder)
            }
            // Today carries the current time while fechaAux sits at midnight, so a reminder
            // landing on today's date counts as not after today. Example with frequency 15 and
            // reminder 2: if start minus 2 days is still ahead, the reminder is start−2 and the
            // payment is the start; otherwise the reminder is start+13 and the payment is
            // start+15.
            if (fechaAux.after(mFechaHoy)) {
                mFechaRecordatorio.time = (beginningDate)
                mFechaRecordatorio.add(Calendar.DAY_OF_MONTH, -reminder)
            } else {
                mFechaRecordatorio.time = beginningDate
                mFechaRecordatorio.add(Calendar.DAY_OF_MONTH, frecuency)
                mFechaRecordatorio.add(Calendar.DAY_OF_MONTH, -reminder)
                // Only one period is added, so a start more than one period in the past still
                // yields dates before today.
                mFechaPago.add(Calendar.DAY_OF_MONTH, frecuency)
            }
        }

        _reminderDate.postValue(dateFormat.format(mFechaRecordatorio.time))
        _paymentDate.postValue(dateFormat.format(mFechaPago.time))
    }

    /**
     * The first payment falls on the start, so the end is (numberOfPayments − 1) periods later.
     * Frequency 7 with 4 payments ends 21 days after the start, and a single payment ends on the
     * start itself.
     */
    fun computeEndDate(startDate: String, frecuency: Int, numberOfPayments: Int) {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy")
        val beginningDate = dateFormat.parse(startDate)!!

        val mFechaFin = Calendar.getInstance().apply {
            time = beginningDate
        }

        // A frequency other than 7, 15 or 30 leaves the end date equal to the start.
        when (frecuency) {
            7 -> mFechaFin.add(Calendar.DAY_OF_MONTH, (numberOfPayments - 1) * 7)
            15 -> mFechaFin.add(Calendar.DAY_OF_MONTH, (numberOfPayments - 1) * 15)
            30 -> mFechaFin.add(Calendar.DAY_OF_MONTH, (numberOfPayments - 1) * 30)
        }

        _endDate.postValue(dateFormat.format(mFechaFin.time))
    }

    // loadAllQrs con coroutine
    fun loadAllQrs() {
        viewModelScope.launch {
            // The callback's list replaces qrsList as a whole.
            useCase.processCodiResults { codiResults ->
                _qrsList.postValue(codiResults)
            }
        }
    }

    // searchVaquitas con Flow<ApiResult>
    fun searchVaquitas(tipoVaquita: String) {
        viewModelScope.launch {
            try {
                // Each emission reaches the observers as it arrives (collected on the main thread),
                // so the loading state is shown before a quick response hides it.
                useCase.searchVaquita(tipoVaquita).collect { result ->
                    _searchResult.value = result
                }
            } catch (e: Exception) {
                // A failure is only printed, and searchResult keeps its last value.
                e.printStackTrace()
            }
        }
    }

    // createVaquita con Flow<ApiResult>
    fun createVaquita(value: VaquitaState) {
        viewModelScope.launch {
            try {
                // postValue hands each emission to the main thread; if several arrive before it
                // runs, observers see only the latest.
                useCase.registerVaquita(value).collect { result ->
                    _altaResult.postValue(result)
                }
            } catch (e: Exception) {
                // A failure is only printed, and altaResult keeps its last value.
                e.printStackTrace()
            }
        }
    }

    // deleteVaquita con Flow<ApiResult>
    fun deleteVaquita(value: VaquitaState) {
        viewModelScope.launch {
            // Each emission from the delete flow is posted to deleteResult in the order it
            // arrives.
            useCase.deleteVaquita(value).collect { result ->
                _deleteResult.postValue(result)
            }
        }
    }

    // depositVaquita (abono) con Flow<ApiResult>
    fun depositVaquita(value: VaquitaState) {
        viewModelScope.launch {
            // Each emission from the deposit flow is posted to abonoResult in the order it
            // arrives.
            useCase.depositVaquita(value).collect { result ->
                _abonoResult.postValue(result)
            }
        }
    }

    // retireVaquita (retiro) con Flow<ApiResult>
    fun retireVaquita(value: VaquitaState) {
        viewModelScope.launch {
            // The withdrawal goes through the use case's updateVaquita, and its results are posted
            // to retiroResult.
            useCase.updateVaquita(value).collect { result ->
                _retiroResult.postValue(result)
            }
        }
    }
}
