/*
 * Moves between the processing notification list and detail screens inside an activity's container
 * and decides what the back button should do. Both screen moves hand a new fragment, its tag, the
 * container id and the toolbar title to replaceFragmentAnimation on the activity. Back handling
 * reads only the fragment manager's back stack and reports its choice as a string to the caller's
 * callback rather than acting itself.
 */
package ObmeVia.navigation2

import ObmeVia.functions.Function1
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.ProcessingNotificationDetailFragment
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.ProcessingNotificationsListFragment
import mx.com.dradatro.bancadigital.common.util.replaceFragmentAnimation

class ProcessingNavigatorImpl(
        private val activity: AppCompatActivity,
        private val fragmentManager: FragmentManager,
) : ProcessingNavigator {

    override fun handleBackPress(callback: (String) -> Unit) {
        // One entry or none means nothing is left to pop, so "finish" is reported; with three
        // entries, for example, "onBackPressed" is reported instead.
        if (fragmentManager.backStackEntryCount <= 1) {
            callback.invoke("finish")
        } else {
            callback.invoke("onBackPressed")
        }
    }

    /**
     * Overrides cannot restate the interface's default arguments, so an omitted toolbarTitle
     * arrives here as null.
     */
    override fun toProcessingNotificationsList(
            containerId: Int,
            toolbarTitle: String?,
    ) {
        val fragmentTag = ProcessingNotificationsListFragment.getTag()
        activity.replaceFragmentAnimation(
                fragment = ProcessingNotificationsListFragment.newInstance(),
                tag = fragmentTag,
                containerId = containerId,
                toolbarTitle = toolbarTitle
        )
    }

    override fun toProcessingNotificationDetail(
            containerId: Int,
            toolbarTitle: String?,
            isAnimationNeeded: Boolean,
    ) {
        // This tag is read as a property, while the list fragment's tag comes from a getTag()
        // call.
        val fragmentTag = ProcessingNotificationDetailFragment.tag
        activity.replaceFragmentAnimation(
                fragment = ProcessingNotificationDetailFragment.newInstance(),
                tag = fragmentTag,
                containerId = containerId,
                toolbarTitle = toolbarTitle
        )
    }

}
