package mx.com.dradatro.bancadigital.codimvvm.common.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.codimvvm.common.domain.CoDiUseCase
import mx.com.dradatro.bancadigital.common.base.BaseViewModel

/** The codimvvm screens' CoDi set-up, like the codiclean CoDiViewModel. */
class CoDiViewModel(
    private val useCase: CoDiUseCase
) : BaseViewModel() {

    /**
     * Runs the subsequent registration in viewModelScope, so leaving the screen cancels the work;
     * nothing is returned or observed here.
     */
    fun initialize() {
        viewModelScope.launch {
            useCase.initSubsequent()
        }
    }
}
