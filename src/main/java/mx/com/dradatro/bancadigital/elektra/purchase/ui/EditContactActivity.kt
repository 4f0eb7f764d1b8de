/*
 * Hosts the contact-editing fragment in a container view built in code, and reports RESULT_OK to
 * the caller once that fragment posts a result under the update request key. The container id is
 * generated on first creation and saved in the state bundle. After recreation the view gets the
 * same id, so the fragment manager can put the restored fragment back into it.
 */
package mx.com.dradatro.bancadigital.elektra.purchase.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import mx.com.dradatro.bancadigital.elektra.account.ui.EditContactInformationFragment

class EditContactActivity : AppCompatActivity() {
    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = FragmentContainerView(this)
        rootView.id = savedInstanceState?.getInt("CONTAINER_ID", View.NO_ID)?.takeIf { it != View.NO_ID }
            ?: View.generateViewId()
        containerId = rootView.id
        setContentView(rootView)


        // On recreation the fragment manager restores the fragment itself, so adding it here again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(rootView.id, EditContactInformationFragment(), EditContactInformationFragment::class.java.canonicalName)
            }
        }

        supportFragmentManager.setFragmentResultListener("UPDATE_CONTACT_INFORMATION_REQUEST_KEY", this){
                requestKey: String, _: Bundle ->
            if(requestKey == "UPDATE_CONTACT_INFORMATION_REQUEST_KEY"){
                setResult(Activity.RESULT_OK)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("CONTAINER_ID", containerId)
    }

}
