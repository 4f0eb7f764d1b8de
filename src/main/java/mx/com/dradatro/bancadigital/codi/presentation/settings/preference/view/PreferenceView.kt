/*
 * View contract for a preferences screen that a ThirtyInch presenter drives through toggles,
 * message resources and an empty state.
 */
package mx.com.dradatro.bancadigital.codi.presentation.settings.preference.view

import net.grandcentrix.thirtyinch.TiView

interface PreferenceView : TiView {
    fun setSubmitEnabled(enabled: Boolean)

    fun setLoadingVisible(visible: Boolean)

    fun showMessageId(resId: Int)

    fun showEmptyState()
}
