/*
 * Exposes one action that runs InitSubsequentUseCase.execute in viewModelScope, so the work is
 * cancelled when the ViewModel is cleared.
 */
package mx.com.dradatro.bancadigital.codiclean.common.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.codiclean.common.domain.InitSubsequentUseCase
import mx.com.dradatro.bancadigital.common.base.BaseViewModel

class CoDiViewModel(
    private val initSubsequentUseCase: InitSubsequentUseCase
) : BaseViewModel() {
    fun initSubsequent() {
        viewModelScope.launch {
            initSubsequentUseCase.execute()
        }
    }
}
