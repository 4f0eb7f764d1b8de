/*
 * Shows a full-screen error dialog whose title, subtitle, folio, button texts, button visibility
 * and top animation are set through setters before it is shown. onCreateDialog reads those fields
 * once to build the view, so setters called after the dialog is created have no effect on it.
 * Retry forwards to the listener's onStart. Exit either restarts NavigationButtonActivity in a
 * fresh task, when two preference flags are both true, or forwards to the listener's onCancel. On
 * dismiss, the status bar colors saved in default preferences are applied again.
 */
package ObmeVia.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.SessionFlags
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.navigationbutton.NavigationButtonActivity
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Clase para mostrar mensaje personalizado de error de servicio
 */
class ErrorServiceDialog : DialogFragment() {

    /**
     * Optional; with no listener, retry does nothing and exit falls back to dismiss().
     */
    private var errorListener: DialogCallbacks? = null
    private var greenButton = false
    /**
     * An empty title keeps whatever text the layout defines for tv_title_error.
     */
    private var title = ""
    private var subtitle = ""
    private var folio = ""
    private var retryVisible = true
    private var exitVisible = true
    private var retryText = ""
    private var exitText = ""
    private var topImage = ""

    fun setFolio(folio: String) {
        this.folio = folio
    }

    fun useGreenButton() {
        greenButton = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Utils.setStatusBarColor(activity!!,
            R.color.sds_color_inactive,
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
            true)
        val inflater = LayoutInflater.from(context)
        val viewError = inflater
            .inflate(R.layout.dialog_error_service, null, false)
        val tvTitleError = viewError.findViewById<TextView>(R.id.tv_title_error)
        val tvSubtitleError = viewError.findViewById<TextView>(R.id.tv_subtitle_error)
        val tvFolioError = viewError.findViewById<TextView>(R.id.tv_folio_error)
        val btnRetry = viewError.findViewById<Button>(R.id.btn_retry)
        val btnExit = viewError.findViewById<TextView>(R.id.btn_exit)
        val animApp = viewError.findViewById<LottieAnimationView>(R.id.lav_top)

        if (title.isNotEmpty())
            tvTitleError.text = title
        tvSubtitleError.text = subtitle
        // The folio is checked after trimming: "  " hides the row, while "123" shows "Folio 123".
        tvFolioError.text = if (folio.trim().isNotEmpty()) "Folio $folio" else ""
        tvFolioError.visibility = if (folio.trim().isNotEmpty()) View.VISIBLE else View.GONE
        // Blank button texts keep the layout's own labels.
        if (retryText.trim().isNotEmpty())
            btnRetry.text = retryText
        if (exitText.trim().isNotEmpty())
            btnExit.text = exitText
        if (greenButton)
            // Replaces the retry background only when useGreenButton() was called before creation.
            btnRetry.background = resources.getDrawable(R.drawable.button_green, null)
        btnRetry.visibility = if (retryVisible) View.VISIBLE else View.GONE
        btnExit.visibility = if (exitVisible) View.VISIBLE else View.GONE
        btnRetry.setOnClickListener {
            // Passes the fragment's dialog, which may be null if the fragment no longer holds one.
            errorListener?.onStart(dialog)
        }

        btnExit.setOnClickListener {
            val prefs = PreferenceManager.getDefaultSharedPreferences(
                BadApplication.getAppContext()
            )
            val appSeed = prefs.getBoolean("needRefreshSeed",false)
            val androidSeed = prefs.getBoolean("androidSeedRefresh",false)
            // Both preference flags must be true; if either is missing or false, control goes to
            // the listener path.
            if (appSeed && androidSeed) {
                val intent = Intent(context!!,NavigationButtonActivity::class.java)
                // NEW_TASK together with CLEAR_TASK discards the current task's activities and
                // starts NavigationButtonActivity as its root.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context!!.startActivity(intent)
            } else {
                // dismiss() runs only when the safe call yields null, as it does with no listener
                // set.
                errorListener?.onCancel(dialog)
                    ?: dismiss()
            }
        }

        // An empty topImage picks the error animation by themePosition: the light file when it is 0,
        // the dark one otherwise.
        animApp.imageAssetsFolder = "assets/"
        animApp.setAnimation(
            topImage.ifEmpty {
                if (BadApplication.themePosition==0) "error.json" else "error_dark.json"
            }
        )
        animApp.playAnimation()

        // The dialog style and navigation bar color follow the same themePosition rule as the
        // animation.
        return AlertDialog.Builder(context!!,
            if (BadApplication.themePosition == 0)
                R.style.WhiteTransparentDialog
            else
                R.style.GrayTransparentDialog
        ).apply {
            setView(viewError)
        }.create().apply {
            // Outside touches are ignored, but back still cancels, which leads to the onCancel
            // override below.
            setCanceledOnTouchOutside(false)
            setCancelable(true)
            window!!.setLayout(MATCH_PARENT, MATCH_PARENT)
            if (Build.VERSION.SDK_INT >= 21) {
                window!!.navigationBarColor = ContextCompat.getColor(
                    this@ErrorServiceDialog.context!!,
                    if (BadApplication.themePosition == 0)
                        R.color.color_default
                    else
                        R.color.color_black)
            }
            // The tint is applied after the green background choice, so it colors whichever
            // background the retry button ended up with.
            if(SessionFlags.getActive()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    btnRetry.backgroundTintList = ContextCompat.getColorStateList(
                        this@ErrorServiceDialog.context!!,
                        R.color.color_cancer_one
                    )
                } else {
                    btnRetry.background.setColorFilter(
                        ContextCompat.getColor(
                            this@ErrorServiceDialog.context!!, R.color.color_cancer_one
                        ), PorterDuff.Mode.SRC_ATOP
                    )
                }
            }
        }
    }

    fun setTopImage(imgTop: String) {
        topImage = imgTop
    }

    fun setErrorListener(errorServiceInterface: DialogCallbacks) {
        this.errorListener = errorServiceInterface
    }

    fun setSubtitle(subTitle: String) {
        this.subtitle = subTitle
    }

    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * With a listener and a custom top image, cancelling calls onShow instead of the default
     * cancel handling.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (errorListener != null && topImage.isNotEmpty())
            errorListener!!.onShow(dialog)
        else
            super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance, and with it the fields set by the setters, across
        // configuration changes.
        retainInstance = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())

        // Falls back to green_dropdown_open for the bar color and 0 for the icon color when
        // nothing is saved.
        val currentColor = prefs.getInt(
            "idColorStatusBar", R.color.green_dropdown_open)
        val currentIconColor = prefs.getInt(
            "idColorIcons", 0)

        if(activity != null)
            Utils.setStatusBarColorWithIcons(
                activity!!,
                currentColor, currentIconColor
            )
        // The superclass dismiss handling runs only while the fragment is still attached to a
        // fragment manager.
        if(fragmentManager!= null)
            super.onDismiss(dialog)
    }

    /**
     * Adds the fragment through its own transaction. If the commit throws IllegalStateException,
     * the dialog is simply not shown and no error reaches the caller.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            // Ignored when the transaction can't be committed
        }
    }

    /**
     * Passing visible = false hides the button entirely, whatever its text.
     */
    fun setRetryButton(visible: Boolean, descBtn: String) {
        retryVisible = visible
        retryText = descBtn
    }

    fun setExitButton(visible: Boolean, descBtnWhite: String) {
        exitVisible = visible
        exitText = descBtnWhite
    }

    companion object {
        /**
         * Canonical class name, suitable as the tag argument to show().
         */
        val TAG = ErrorServiceDialog::class.java.canonicalName

        fun newInstance(): ErrorServiceDialog {
            return ErrorServiceDialog()
        }
    }
}
