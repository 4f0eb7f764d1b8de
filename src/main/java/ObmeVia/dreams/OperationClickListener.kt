/*
 * Forwards a row click to the OperationSelectListener along with the banner captured at bind time;
 * if that banner is null, onClick throws.
 */
package ObmeVia.dreams

import android.view.View

import mx.com.dradatro.bancadigital.envelopes.presentation.fragments.EnvelopeOperationsFragment
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamBanner

class OperationClickListener(
    private val itemClickListener: EnvelopeOperationsFragment.OperationSelectListener,
    private val banner: DreamBanner?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        itemClickListener.onOperationSelected(banner!!)
    }

}
