/*
 * A singleton factory whose every invoke call builds and returns a new LocalCalculatorFragment.
 */
package mx.com.dradatro.bancadigital.savings

import mx.com.dradatro.bancadigital.savings.presentation.fragments.LocalCalculatorFragment

internal object LocalCalculatorFragmentProvider : () -> LocalCalculatorFragment {
    override fun invoke()= LocalCalculatorFragment()
}
