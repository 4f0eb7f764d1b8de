/*
 * Makes a set of ExpandableViews act as an accordion: expanding one collapses the others and
 * reports a key derived from its title.
 */
package mx.com.dradatro.bancadigital.elektra.util.custom_views

import java.util.Locale

import mx.com.dradatro.bancadigital.elektra.util.extensions.unaccent

internal class ExpandableGroupListener(private val block: (key: String) -> Unit,
                                      private val expandableViews: Array<out ExpandableView>)
    : ExpandableView.OnCheckedListener {
    override fun onChecked(view: ExpandableView) {
        if(view.sectionView.isExpanded())
            // The key is the unaccented, lowercased title with spaces turned into underscores, for
            // example "Mis Datos" becomes "mis_datos"; collapsing a section reports no key.
            block.invoke(view.expandableTitle.unaccent().lowercase(Locale.getDefault()).replace(" ", "_"))

        expandableViews.forEach {
            if(it != view)
                it.setExpand(false)
        }
    }
}
