/*
 * Click listener whose onClick does nothing for any view, including null.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.fragment

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
