/*
 * Hosts FragmentMessageExtendido for one message passed in as JSON. onCreate applies screen
 * settings, parses the extra under messageExtraKey into a RealmRecord with Gson, serialises it
 * back and puts the new fragment into root_layout. Activity results go on to that fragment; back
 * presses and the close callback finish the activity.
 */
package mx.com.dradatro.bancadigital.messagecenter.presentation

import ObmeVia.realmmodel.RealmRecord
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.messagecenter.presentation.fragment.FragmentMessageExtendido
import mx.com.dradatro.bazdigitalmovil.R

class ActivityMessage : AppCompatActivity(),
    FragmentMessageExtendido.DeleteMessageExt,
    FragmentMessageExtendido.CloseMessageExt {

    private var messageJson: String? = null
    private var objMessage: RealmRecord? = null

    /**
     * Assumes root_layout holds a FragmentMessageExtendido; the unchecked cast throws otherwise.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (supportFragmentManager.findFragmentById(R.id.root_layout) as FragmentMessageExtendido)
            .onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.updateScreenSettings(this)
    }

    /**
     * With the extended message on screen, back closes the whole activity instead of popping the
     * back stack.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.root_layout) !is FragmentMessageExtendido) {
            super.onBackPressed()
        } else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.applyScreenSettings(this)
        setContentView(R.layout.activity_main)
        val gson = Gson()
        // Without extras, objMessage stays null and Gson serialises it as the text null for the
        // fragment.
        this.intent.extras?.let {
            messageJson = it.getString(messageExtraKey, "")
            objMessage = gson.fromJson(messageJson, RealmRecord::class.java)
        }
        val tx = supportFragmentManager.beginTransaction()
        tx.replace(R.id.root_layout, FragmentMessageExtendido
            .newInstance(gson.toJson(objMessage)),"")
            .commit()
    }

    override fun close() {
        finish()
    }

    /**
     * The sender and onCreate must use the same value, since it is a mutable field read at
     * creation.
     */
    companion object {
        // Key of the intent extra that carries the message as JSON
        @JvmField
        var messageExtraKey:String = ""
    }
}
