/*
 * Hosts PhotoPreviewFragment and turns its listener callbacks into an activity result, then
 * finishes and removes the task. Confirming, retaking and closing all return RESULT_OK with two
 * boolean extras. Rejecting returns result code 9999 with no data. The launching intent's title,
 * subtitle, image type and image URI extras are copied into the fragment's arguments.
 */
package mx.com.dradatro.bancadigital.n4remote.presentation

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bazdigitalmovil.R

class PreviewPhotographyN4RemoteActivity : AppCompatActivity(), PhotoPreviewFragment.PhotoPreviewListener {

    override fun onPhotoConfirmed() {
        finishWithResult(isPhotografySaved = true)
    }

    override fun onRetake() {
        finishWithResult(isPhotografySaved = false, goToManualId = true)
    }

    override fun onClosePreview() {
        finishWithResult(isPhotografySaved = false)
    }

    override fun onPhotoRejected() {
        setResult(9999)
        finishAndRemoveTask()
    }

    /**
     * Extras per callback: confirm sets saved=true and manual=false, retake sets saved=false and
     * manual=true, and close sets both false.
     */
    fun finishWithResult(isPhotografySaved: Boolean, goToManualId: Boolean = false) {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("isPhotografySaved", isPhotografySaved)
            putExtra("goToManualId", goToManualId)
        })
        finishAndRemoveTask()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs on every configuration change that this activity handles itself.
        ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.root_layout, PhotoPreviewFragment.newInstance().apply {
                    arguments = Bundle().apply {
                        putString("TITLE_BAR", intent.getStringExtra("TITLE_BAR"))
                        putString("SUBTITLE_BAR", intent.getStringExtra("SUBTITLE_BAR"))
                        putString("IMAGE_TYPE", intent.getStringExtra("IMAGE_TYPE"))
                        // A missing extra yields null, which is stored in the arguments as is.
                        putParcelable("URI_IMAGE", intent.getParcelableExtra("URI_IMAGE"))
                    }
                }, PhotoPreviewFragment.getLogTag())
                .commit()
        }
    }

    /**
     * Does not call super, so the back key neither finishes the activity nor pops fragments. The
     * activity closes only through the preview callbacks.
     */
    override fun onBackPressed() {
        //Block the back button
    }
}
