package mx.com.dradatro.bancadigital.codimvvm.processingnotifications.presentation.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import mx.com.dradatro.bancadigital.common.base.BaseFragment

/** Implemented by the component that [BaseProcessingNotificationsListFragment] gets, so it can hand the fragment over for injection. */
interface ProcessingNotificationsListFragmentInjector {
    fun inject(fragment: ProcessingNotificationsListFragment)
}

/**
 * Base of [ProcessingNotificationsListFragment], in the form of the app's other Hilt fragment bases (ConsultQrMessagesFragmentBase):
 * the context is wrapped for the fragment's component, and the fragment is injected once on attach.
 */
abstract class BaseProcessingNotificationsListFragment : BaseFragment(), GeneratedComponentManager<Any> {

    private val componentManager: FragmentComponentManager by lazy { FragmentComponentManager(this) }

    // Wrapped context, created once from the first attached context.
    private var contextWrapper: ContextWrapper? = null

    private var injected = false

    override fun getContext(): Context? {
        if (super.getContext() == null && contextWrapper == null) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    private fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext()!!, this)
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())

    override fun onAttach(context: Context) {
        // The superclass attaches first, because the wrapper is built from super.getContext().
        super.onAttach(context)
        ensureContextWrapper()
        inject()
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        inject()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        LayoutInflater.from(
            FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this)
        )

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    // Injects this fragment through the generated component, only once (both onAttach forms may run).
    protected open fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ProcessingNotificationsListFragmentInjector).inject(this as ProcessingNotificationsListFragment)
        }
    }
}
