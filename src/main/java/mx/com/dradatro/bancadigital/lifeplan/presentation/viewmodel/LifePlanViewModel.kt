package mx.com.dradatro.bancadigital.lifeplan.presentation.viewmodel

import ObmeVia.model6.BaseResponse
import ObmeVia.result.ApiResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.lifeplan.data.entity.CalificacionArticulo
import mx.com.dradatro.bancadigital.lifeplan.data.entity.CalificacionesLPResponse
import mx.com.dradatro.bancadigital.lifeplan.data.repository.LifePlanRepository
import mx.com.dradatro.bancadigital.lifeplan.domain.CategoriesAndQuestions
import mx.com.dradatro.bancadigital.lifeplan.domain.CategoriesAndQuestionsImpl

/**
 * The life-plan screens: the rated articles and the outcome of rating one of them. Each request
 * publishes its results, starting from Idle, on its own LiveData.
 */
class LifePlanViewModel(repository: LifePlanRepository) : ViewModel() {

    private val useCase: CategoriesAndQuestions = CategoriesAndQuestionsImpl(repository)

    private val _calificaciones = MutableLiveData<ApiResult<CalificacionesLPResponse>>()
    val calificaciones: LiveData<ApiResult<CalificacionesLPResponse>> get() = _calificaciones

    private val _evaluation = MutableLiveData<ApiResult<BaseResponse>>()
    val evaluation: LiveData<ApiResult<BaseResponse>> get() = _evaluation

    /** The articles of the last answer, shown by the product sheet. */
    var articles: ArrayList<CalificacionArticulo> = ArrayList()

    fun loadCalificaciones() {
        _calificaciones.value = ApiResult.Idle
        viewModelScope.launch {
            useCase.getCalificaciones().collect { _calificaciones.postValue(it) }
        }
    }

    fun evaluateArticles(idArticulo: String, rating: Double) {
        _evaluation.value = ApiResult.Idle
        viewModelScope.launch {
            useCase.evaluateArticle(idArticulo, rating).collect { _evaluation.postValue(it) }
        }
    }
}
