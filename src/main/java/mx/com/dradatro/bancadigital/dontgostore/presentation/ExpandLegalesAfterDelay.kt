/*
 * Suspends for 50 milliseconds, then calls the terms adapter's expandAll helper on the given list
 * view.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.widget.ExpandableListView
import ObmeVia.onboarding.TermsConditionsAdapter
import kotlinx.coroutines.delay

/**
 * Expand legales after delay.
 *
 * @param view ExpandableListView
 */
suspend fun expandLegalesAfterDelay(view: ExpandableListView) {
    delay(50)
    TermsConditionsAdapter.ExpandableListHelper.expandAll(view)
}
