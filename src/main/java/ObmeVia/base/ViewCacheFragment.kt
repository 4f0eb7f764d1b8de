/*
 * Base fragment that runs the subclass's releaseViews before its view hierarchy is destroyed.
 */
package ObmeVia.base

import mx.com.dradatro.bancadigital.common.base.BaseFragment

abstract class ViewCacheFragment : BaseFragment() {

    override fun onDestroyView() {
        releaseViews()
        super.onDestroyView()
    }

    abstract fun releaseViews()
}
