/*
 * Shows an indefinite Material Snackbar whose own content is replaced by an inflated custom layout
 * with an icon, a description and an action button. Its default background color depends on
 * isDarkMode. show() registers a back-press callback bound to the lifecycle owner, moves the
 * custom view into the snackbar, sets colors, icon size and text, stores the action lambda and
 * slides the snackbar up. Tapping the action runs that lambda and then dismisses. Pressing back
 * dismisses the snackbar and passes the back press on to the activity.
 */
package mx.com.dradatro.bancadigital.utils.widget

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import ObmeVia.binding.SnackbarBindingBase
import mx.com.dradatro.bancadigital.common.util.isDarkMode
import mx.com.dradatro.bancadigital.utils.extensions.getColor
import mx.com.dradatro.bancadigital.utils.extensions.getString
import mx.com.dradatro.bancadigital.utils.extensions.toPixels
import mx.com.dradatro.bazdigitalmovil.R

class FlashInfoAppSnackbar(
    viewRoot: View,
    private val activity: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner
) : View.OnClickListener {

    private val viewRoot: View = viewRoot
    private val appName: Int = R.string.app_name
    private val styleSnackbarInfo: Int =
        if (isDarkMode(this)) R.color.sds_color_system_warning2_dark else R.color.sds_color_system_warning2
    /**
     * Inflated once with no parent, so each show() reuses this view and must first detach it from
     * any earlier parent.
     */
    private val snackbarView: View = View.inflate(viewRoot.context, R.layout.snackbar, null)
    private val binding: SnackbarBindingBase by lazy {
        SnackbarBindingBase.bind(snackbarView)
    }
    /**
     * Created lazily and then reused; LENGTH_INDEFINITE keeps it visible until dismiss() or the
     * back callback hides it.
     */
    private val customSnackbar: Snackbar by lazy {
        Snackbar.make(this.viewRoot, appName, Snackbar.LENGTH_INDEFINITE)
    }

    /**
     * Each show() overwrites this, so onClick runs the lambda from the most recent show().
     */
    private var actionFun: () -> Unit = { }

    private val iconDimension = 39.toPixels()

    private val slideUp: Animation = AnimationUtils.loadAnimation(activity, R.anim.slide_up)

    private val slideDown: Animation = AnimationUtils.loadAnimation(activity, R.anim.slide_down)

    private fun registerBackCallback() {
        // Removing first keeps repeated show() calls from stacking duplicate callbacks;
        // re-enabling undoes the disable done in handleOnBackPressed.
        backCallback.remove()
        backCallback.isEnabled = true
        activity.onBackPressedDispatcher.addCallback(lifecycleOwner, backCallback)
    }

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isEnabled) {
                // Disabled before forwarding so activity.onBackPressed() skips this callback and
                // reaches the next handler rather than looping back here.
                isEnabled = false
                val snackbar = customSnackbar
                if (snackbar.isShown) {
                    snackbar.dismiss()
                }
                activity.onBackPressed()
            }
        }
    }

    fun dismiss() {
        customSnackbar.apply {
            // Only a visible snackbar is animated and dismissed; calling this while hidden does
            // nothing.
            if (isShown) {
                view.startAnimation(slideDown)
                dismiss()
            }
        }
    }

    fun show(
        icon: Int = R.drawable.iv_baz_logo,
        description: Int = appName,
        actionIcon: Int = R.drawable.sds_icons_cerrar,
        styleResource: Int = styleSnackbarInfo,
        actionFun: () -> Unit = { }
    ) {
        val snackbar = customSnackbar
        registerBackCallback()
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        (snackbar.view as ViewGroup).addView(binding.root)
        binding.snackbarAction.setOnClickListener(this)
        (snackbar.view as ViewGroup).apply {
            // This also removes the binding root added just above, so re-adding it leaves the
            // custom layout as the only child.
            removeAllViews()
            addView(binding.root)
        }
        snackbar.view.apply {
            // With zero padding and no elevation, the custom layout fills the snackbar and
            // styleResource sets its background.
            setPadding(0, 0, 0, 0)
            elevation = 0f
            setBackgroundColor(getColor(styleResource))
            startAnimation(slideUp)
        }
        this.actionFun = actionFun
        binding.snackbarDescription.text = getString(description)
        binding.snackbarIcon.apply {
            setImageResource(icon)
            // Forces the icon into a square of 39 units converted by toPixels, and requestLayout
            // applies the new size.
            layoutParams.height = iconDimension
            layoutParams.width = iconDimension
            requestLayout()
        }
        binding.snackbarAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, actionIcon)
        snackbar.show()
    }

    override fun onClick(view: View?) {

        // Only the action button uses this listener, so clicks from any other id are ignored.
        when (view?.id) {
            binding.snackbarAction.id -> {
                actionFun()
                dismiss()
            }
        }
    }
}
