/*
 * Shows a screen where the user picks one of two identification routes, records analytics events
 * when it appears and when either route is chosen, and launches the matching activity.
 * onViewCreated wires the two cards to click listeners. Each listener shows a blocking dialog and
 * then calls goToDontGoStore or goToMigrations. onViewCreated also styles the toolbar and progress
 * bar. goToDontGoStore runs a profile fetch and keeps its subscriber in profileSubscriber so
 * onDestroy can unsubscribe it. Both navigation paths read the arguments bundle set through
 * newInstance.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.profile.ProfileFetcher
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.dontgostore.DontGoStoreActivity
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTracker
import mx.com.dradatro.bancadigital.dontgostore.analitics.NewMigrationTrackerImpl
import mx.com.dradatro.bancadigital.migration.presentation.view.MigrationsActivity
import mx.com.dradatro.bancadigital.profile.data.model.OperationInfo
import mx.com.dradatro.bazdigitalmovil.R

class FragmentMigrationChoose : Fragment() {

    companion object ChooseFragmentFactory {
        /**
         * Inside a companion object, javaClass is the companion's own class, so this holds the
         * canonical name of ChooseFragmentFactory.
         */
        val tag: String? = javaClass.canonicalName

        /**
         * The bundle becomes the fragment arguments. Both navigation methods dereference arguments
         * with !!, so a null bundle makes either card tap throw.
         */
        fun newInstance(bundle: Bundle?): FragmentMigrationChoose {
            val newMigrationFragment = FragmentMigrationChoose()
            newMigrationFragment.arguments = bundle
            return newMigrationFragment
        }
    }

    /**
     * Holds the subscriber from the latest goToDontGoStore call. A later call overwrites the
     * reference.
     */
    private var profileSubscriber: rx.Subscriber<OperationInfo>? = null

    override fun onDestroy() {
        // Unsubscribing before super.onDestroy stops further Rx callbacks from reaching
        // startActivity after the fragment is gone.
        profileSubscriber?.unsubscribe()
        profileSubscriber = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_migration_choose, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Uses a safe call because view is nullable here. The progress animation restarts on every
        // resume, not just the first.
        view?.findViewById<ProgressBar>(ViewIds.progressBar)?.also { progressBar ->
            Utils.animateProgress(progressBar, 9, 1, true, true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Event 1 is recorded every time the view is created, including when it is recreated from
        // the back stack.
        NewMigrationTrackerImpl(context!!).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_1)

        requireView().findViewById<CardView>(ViewIds.cvDontGoStore).also {
            it.setOnClickListener {
                // Inside the block passed with 2000L, navigation happens first and the event is
                // tracked after it.
                Utils.showBlockingDialog(context!!, 2000L) {
                    goToDontGoStore()
                    NewMigrationTrackerImpl(context!!).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_2)
                }
            }
        }

        requireView().findViewById<CardView>(ViewIds.cvMigrations).also {
            it.setOnClickListener {
                Utils.showBlockingDialog(context!!, 2000L) {
                    goToMigrations()
                    NewMigrationTrackerImpl(context!!).trackNewMigrationEvent(NewMigrationTracker.NewMigrationEvent.ON_NEW_MIGRATION_EVENT_3)
                }
            }
        }

        requireView().findViewById<ImageView>(ViewIds.icBack).also {
            it.visibility = View.INVISIBLE
        }

        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).also {
            it.text = "¿Cómo quieres identificarte?"
        }

        requireView().findViewById<ProgressBar>(ViewIds.progressBar).also {
            it.visibility = View.VISIBLE
        }

        Utils.setStatusBarColor(activity!!, R.color.flash_darkgreen, 0)

        requireView().findViewById<ProgressBar>(ViewIds.progressBar).also {
            it.visibility = View.VISIBLE

            // On Lollipop and above, the bar is tinted through progressTintList. The other branch
            // applies a color filter to the background drawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                it.progressTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context!!,
                        R.color.sds_color_secondary2
                    )
                )
            } else {
                it.background.setColorFilter(
                    BlendModeColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.sds_color_secondary2
                        ), BlendMode.DST_ATOP
                    )
                )
            }
        }
    }

    // Opens the store screen once the request finishes, whether it succeeded or failed
    fun goToDontGoStore() {
        // Throws if the fragment was created without arguments.
        val bundle = arguments!!
        val roomFlowRepository = SessionDataRepositoryImpl()
        val subscriber = object : rx.Subscriber<OperationInfo>() {
            // The Throwable is not inspected, so a failed fetch still leads to the store screen
            // with the original bundle.
            override fun onError(e: Throwable) {
                startActivity(
                    Intent(activity, DontGoStoreActivity::class.java).putExtras(
                        bundle
                    )
                )
            }

            override fun onNext(logOutResponse: OperationInfo) {
                startActivity(
                    Intent(activity, DontGoStoreActivity::class.java).putExtras(
                        bundle
                    )
                )
            }

            // Navigation is driven by onNext or onError alone, so completion needs no action.
            override fun onCompleted() {}
        }
        // Assigned before execute so onDestroy can cancel a fetch that is still running.
        profileSubscriber = subscriber
        ProfileFetcher(roomFlowRepository).execute(subscriber)
    }

    fun goToMigrations() {
        val bundle = arguments!!
        // The cast throws if "name_user" is missing or is not a String.
        val nameUser = bundle["name_user"] as String
        val intent = Intent(activity, MigrationsActivity::class.java)
        // Unlike the store path, only the user name and a fixed HAS_TOKEN of true are forwarded,
        // not the whole bundle.
        intent.putExtra("NAME_USER", nameUser)
        intent.putExtra("HAS_TOKEN", true)
        activity
        startActivity(intent)
    }

}
