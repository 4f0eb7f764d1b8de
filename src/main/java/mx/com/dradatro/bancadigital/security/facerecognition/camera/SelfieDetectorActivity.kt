/*
 * Hosts the selfie capture flow. On first creation it adds a detector fragment into
 * fragment_container: a plain one carrying the IS_REGISTER_N2 flag when the launching intent has
 * no action, or one built for LOGIN when the intent has any action. When that fragment reports a
 * capture through DetectionListener, the activity swaps in a preview fragment on the back stack.
 * The theme is applied on create and refreshed on every configuration change.
 */
package mx.com.dradatro.bancadigital.security.facerecognition.camera

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.security.facerecognition.camera.detector.CapturedSelfie
import mx.com.dradatro.bancadigital.security.facerecognition.camera.detector.SelfieDetectorFragment
import mx.com.dradatro.bancadigital.security.facerecognition.camera.detector.SelfieDetectorView
import mx.com.dradatro.bancadigital.security.facerecognition.camera.result.presentation.view.PreviewFragment
import mx.com.dradatro.bazdigitalmovil.R

class SelfieDetectorActivity : AppCompatActivity(), SelfieDetectorFragment.DetectionListener {
    
    /**
     * Reuses a PreviewFragment already in the manager, found by tag, so a repeated detection only
     * re-shows it. Otherwise it builds one from the detection and copies the IS_REGISTER_N2 flag
     * into its arguments.
     */
    override fun onDetected(detection: CapturedSelfie) {
        val fragmentManager = supportFragmentManager
        var fragment = fragmentManager
                .findFragmentByTag("PreviewFragment")

        if (fragment == null) {
            fragment = PreviewFragment.newInstance(detection)
            if(intent.hasExtra("IS_REGISTER_N2")) {
                // Adds the flag to whatever arguments newInstance already set, so assigning the
                // bundle back does not drop them.
                val args = if (fragment!!.arguments != null) fragment.arguments!! else Bundle()
                args.putBoolean("IS_REGISTER_N2", true)
                fragment.arguments = args
            } else {
                intent.hasExtra("IS_PREACTIVATION")
            }
        }

        // Uses replace plus a back-stack entry, so pressing Back pops the preview and shows the
        // detector fragment again.
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment, "PreviewFragment")
                    .addToBackStack("PreviewFragment")
                    .commit()
        }
    }
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContentView, so the layout is inflated after the theme call.
        ScreenHelper.ThemeHelper.applyTheme(this)
        
        setContentView(R.layout.activity_selfie_detector)

        // Runs only on first creation, because after recreation the fragment manager restores the
        // detector it already holds, and adding another would stack a second one.
        if (savedInstanceState == null) {
            // Create a new Fragment to be placed in the activity layout
            val fragment: Fragment
            val action = intent.action
            if (action == null) {
                if (findViewById<View>(R.id.fragment_container) != null) {
                    fragment = SelfieDetectorFragment()
                    if (intent.hasExtra("IS_REGISTER_N2")) {
                        val bundle = Bundle()
                        bundle.putBoolean("IS_REGISTER_N2", true)
                        fragment.arguments = bundle
                    }
                    supportFragmentManager.beginTransaction()
                            .add(R.id.fragment_container, fragment, SelfieDetectorFragment.TAG)
                            .commit()
                }
            } else if (findViewById<View>(R.id.fragment_container) != null) {
                // Any non-null action takes this branch without its value being checked, and
                // IS_REGISTER_N2 is not forwarded on this path.
                fragment = SelfieDetectorFragment.DetectorFactory.createInstance(SelfieDetectorView.DetectorAction.LOGIN)
                supportFragmentManager.beginTransaction()
                        .add(R.id.fragment_container, fragment, SelfieDetectorFragment.TAG)
                        .commit()
            }
        }
    }
}
