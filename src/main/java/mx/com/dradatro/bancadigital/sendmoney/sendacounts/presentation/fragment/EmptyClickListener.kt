/*
 * A click listener whose onClick does nothing for any view.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment

import android.view.View

private object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
