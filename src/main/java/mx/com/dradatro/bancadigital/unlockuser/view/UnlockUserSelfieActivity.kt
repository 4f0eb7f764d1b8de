/*
 * Drives the selfie step of the unlock flow. On create it launches SelfieDetectorActivity for a
 * result. It then shows the returned photo in UnlockUserSelfiePreviewFragment, along with the name
 * and phone extras the activity was started with. When the preview reports the user name, it swaps
 * in UnlockUserFragment. A failed or cancelled capture ends the activity with result code 1.
 */
package mx.com.dradatro.bancadigital.unlockuser.view

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.security.facerecognition.camera.SelfieDetectorActivity
import mx.com.dradatro.bancadigital.signup.presentation.UnlockUserSelfiePreviewFragment
import mx.com.dradatro.bazdigitalmovil.R

class UnlockUserSelfieActivity :AppCompatActivity(),
    UnlockUserSelfiePreviewFragment.UnlockSelfieCallback{


    //region UnlockUserSelfieView
    fun openSelfieDetector() {
        val intent = Intent(applicationContext, SelfieDetectorActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        // Each call starts a fresh capture, and onActivityResult matches the reply by this
        // requestCode.
        startActivityForResult(intent, requestCode)
    }

    fun showSelfiePreview(photoUrl: String, facing: Int) {
        val args = Bundle()
        args.putString("PHOTO", photoUrl)
        args.putInt("FACING", facing)
        // Missing extras are stored as null, and the preview fragment receives them that way.
        args.putString("NAME_USER",intent.getStringExtra("NAME_USER"))

        args.putString("NUMBER_MOBILE",intent.getStringExtra("NUMBER_MOBILE"))

        UnlockUserSelfiePreviewFragment.newInstance().apply {
            arguments = args
        }.let { fragment ->
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.root_layout,
                    fragment,
                    UnlockUserSelfiePreviewFragment.TAG
                )
                .addToBackStack(UnlockUserSelfiePreviewFragment.TAG)
                .commit()
        }
    }
    //endregion

    private val requestCode = 2

    //region Native
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.configure(this)
        setContentView(R.layout.activity_main)
        openSelfieDetector()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.reconfigure(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a reply to this request with RESULT_OK leads to a preview; if EXTRA_PHOTO is
        // absent, nothing happens and the activity stays on its empty layout. Any other reply sets
        // result 1, which differs from RESULT_OK (-1) and RESULT_CANCELED (0), and then finishes.
        if ((requestCode == this.requestCode) && (resultCode == Activity.RESULT_OK))
            data!!.getStringExtra("EXTRA_PHOTO")?.also {
                // Facing defaults to 0 when the detector sends no EXTRA_FACING.
                showSelfiePreview(it, data.getIntExtra("EXTRA_FACING",0))
            }
        else {
            setResult(1)
            finish()
        }
    }
    //endregion



    //region UnlockSelfieCallback

    override fun onUserNameReady(strNameUsr: String) {
        UnlockUserFragment.Factory.let { factory ->
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.root_layout, factory.newInstance(strNameUsr), factory.getClassName())
                .addToBackStack(factory.getClassName())
                .commit()
        }
        Utils.setStatusBarColor(
            this@UnlockUserSelfieActivity,
            R.color.status_bar, 0)
    }

    //endregion

    //region override functions

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.root_layout)
        when (fragment) {

            is UnlockUserSelfiePreviewFragment -> {
                // Back from the preview restarts the camera instead of popping the stack; a new
                // photo then replaces the preview and adds another back-stack entry.
                openSelfieDetector()
            }
            is UnlockUserFragment -> {
            }
        }

        if (fragment !is UnlockUserSelfiePreviewFragment &&
            fragment !is UnlockUserFragment
        ) {
            // Only screens other than the preview and the success fragment get the default back
            // behaviour; on the success fragment back is ignored.
            super.onBackPressed()
        }
    }

    //endregion

}
