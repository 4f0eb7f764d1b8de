/*
 * Hosts the scratch-card campaign screens in R.id.root_layout. On first creation it shows a
 * web-view fragment when URL_INFO is non-empty, otherwise the scratch game fragment built from
 * intent extras. Dismissing a ResultView also reopens the game. When the game reports a result in
 * flow 1, result fields are copied into the intent's BovedaDao and BovedaActivity is opened. Every
 * exit path from a result or from back on the scratch screens finishes with RESULT_OK.
 */
package mx.com.dradatro.bancadigital.digitalcampaings.presentation

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.boveda.data.models.BovedaDao
import mx.com.dradatro.bancadigital.boveda.presentation.BovedaActivity
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.digitalcampaings.presentation.fragment.ScratchFragment
import mx.com.dradatro.bancadigital.digitalcampaings.presentation.fragment.WebViewScratchFragment
import ObmeVia.results.ResultView
import mx.com.dradatro.bazdigitalmovil.R

class ScratchActivity : AppCompatActivity(), ScratchFragment.ScratchCallback,
    ResultView.DismissListener {

    companion object {}

    /**
     * Copies intent extras into the fragment arguments. In SCRATCH_FLOW 1 the BOVEDA_DAO extra
     * must exist, because !! throws otherwise; its birthDate and channel are passed on as
     * DESCRIPCION and ID_PREMIO.
     */
    private fun showScratchPlayFragment(){
        val scratchFragment = ScratchFragment.newInstance()
        val argumentsParams = android.os.Bundle()
        argumentsParams.putString("jsonData", intent.getStringExtra("jsonData"))
        argumentsParams.putString("entradaTag", intent.getStringExtra("entradaTag"))
        argumentsParams.putInt("SCRATCH_FLOW", intent.getIntExtra("SCRATCH_FLOW",0))

        if(intent.getIntExtra("SCRATCH_FLOW",0) == 1){
            val data = intent.getParcelableExtra<BovedaDao>("BOVEDA_DAO")!!
            argumentsParams.putString("DESCRIPCION", data.birthDate)
            argumentsParams.putString("ID_PREMIO", data.channel)
            argumentsParams.putString("INFORMATIVE", intent.getStringExtra("INFORMATIVE"))
        }

        scratchFragment.arguments = argumentsParams
        val tag = ScratchFragment.tag
        addFragment(scratchFragment, tag)
    }

    fun addFragment(fragment: Fragment, tag: String) {
        // The transaction is added to the back stack, so fragments other than the two scratch ones
        // are popped by super.onBackPressed.
        supportFragmentManager.beginTransaction().replace(R.id.root_layout, fragment, tag).addToBackStack(tag).commit()
    }

    /**
     * Which setters run depends on the numeric channel. Channel 2 fills four fields from NAME,
     * ADDRESS, BIRTHDATE and EMAIL; channel 3 fills token and product code from USER and LLAVE;
     * channels 6, 7, 8, 10 and 11 fill the order reference from URL; any other channel passes the
     * object unchanged. Missing keys default to "".
     */
    override fun onScratchResult(arguments: Bundle) {

        if(intent.getIntExtra("SCRATCH_FLOW",0) == 1){
            var data = intent!!.getParcelableExtra<BovedaDao>("BOVEDA_DAO")
            val boveda = Intent(this, BovedaActivity::class.java)
            boveda.putExtra("TITLE_TOOLBAR", intent!!.getStringExtra("TITLE_TOOLBAR"))
            boveda.putExtra("jsonData", intent!!.getStringExtra("jsonData"))

            // channel must parse as an integer, or toInt throws NumberFormatException before
            // BovedaActivity starts.
            if(data?.channel!!.toInt() == 2){
                data.setCity(arguments.getString("NAME", "")).setPostalCode(arguments.getString("ADDRESS", ""))
                    .setFolioNumber(arguments.getString("BIRTHDATE", "")).setAccountKey(arguments.getString("EMAIL", ""))
            }else if(data.channel.toInt() == 3){
                data.setToken(arguments.getString("USER", "")).setProductCode(arguments.getString("LLAVE", ""))
            }else if(data.channel.toInt() == 7 || data.channel.toInt() == 8 || data.channel.toInt() == 10
                || data.channel.toInt() == 11 || data.channel.toInt() == 6){
                data.setOrderRef(arguments.getString("URL", ""))
            }

            boveda.putExtra("BOVEDA_DAO", data)
            startActivity(boveda)
            // The result is set before finish so the caller receives success even though
            // navigation continues in BovedaActivity.
            setResult(RESULT_OK)
            finish()
        }else{
            setResult(RESULT_OK)
            finish()
        }

    }

    /**
     * Reopens the scratch game after a ResultView is dismissed, rebuilding its arguments from the
     * current intent.
     */
    override fun onDismiss() {
        showScratchPlayFragment()
    }

    override fun onBackPressed() {

        // Back on either scratch fragment closes the whole activity with RESULT_OK instead of
        // popping the back stack.
        if (supportFragmentManager.findFragmentById(R.id.root_layout) is ScratchFragment) {
            setResult(RESULT_OK)
            finish()
        }else if(supportFragmentManager.findFragmentById(R.id.root_layout) is WebViewScratchFragment){
            setResult(RESULT_OK)
            finish()
        }else{
            super.onBackPressed()
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Refreshes ScreenHelper after each configuration change this activity handles itself,
        // matching the setup call in onCreate.
        ScreenHelper.update(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenHelper.setup(this)
        setContentView(R.layout.activity_main)
        var fragment: Fragment? = null
        var tag: String? = null
        val data = intent
        // On recreation the restored fragment manager already holds the fragment, so returning
        // here avoids adding a second copy.
        if (savedInstanceState != null) return

        if (data.getStringExtra("URL_INFO") != null && data.getStringExtra("URL_INFO")?.isNotEmpty() == true) {
            // When URL_INFO is set, the TITLE_TOOLBAR, DESCRIPCION and entradaTag extras must all
            // be non-null, because !! throws otherwise.
            fragment = WebViewScratchFragment.newInstance(data.getStringExtra("TITLE_TOOLBAR")!!, data.getStringExtra("URL_INFO")!!, data.getIntExtra("SCRATCH_FLOW", 0), getIntent().getStringExtra("DESCRIPCION")!!, getIntent().getStringExtra("entradaTag")!!)
            tag = WebViewScratchFragment.className
            addFragment(fragment, tag)
        } else {
            showScratchPlayFragment()
        }

    }



}
