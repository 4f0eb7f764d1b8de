/*
 * Holds the selected FAQ type as LiveData. Because it uses postValue, callers on any thread can
 * set it, and a reset writes 0.
 */
package mx.com.dradatro.bancadigital.elektra.help.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HelpViewModel: ViewModel() {

    private val _typOfFaqs by lazy { MutableLiveData<Int>() }
    val typeOfFaqs : LiveData<Int> = _typOfFaqs

    fun resetFaqType(){
        _typOfFaqs.postValue(0)
    }
    fun setFaqType(faqType: Int){
        _typOfFaqs.postValue(faqType)
    }
}
