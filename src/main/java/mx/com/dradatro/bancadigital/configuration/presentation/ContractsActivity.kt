/*
 * Shows the contracts passed in the LIST_CONTRACTS extra as a list. When one is tapped, its
 * document path opens in HtmlViewerActivity, with the launch going through Utils.runWithDelay. The
 * title bar of the shared terms layout is restyled for this screen, and the back image finishes
 * the activity.
 */
package mx.com.dradatro.bancadigital.configuration.presentation

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.adapter.ContractItemAdapter
import mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts.ContractsItem
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R

class ContractsActivity : AppCompatActivity() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.ThemeHelper.applyOnConfigurationChanged(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenHelper.ThemeHelper.applyOnCreate(this)
        setContentView(R.layout.activity_terms)

        // Adapts the shared terms layout: the subtitle and info button are hidden, the title is
        // recolored and renamed, and the back icon is swapped.
        Utils.setStatusBarColor(this, R.color.bluish_green_two, 0)
        findViewById<TextView>(ViewIds.tv_subtitle).visibility = View.GONE
        findViewById<ImageButton>(ViewIds.btn_info).visibility = View.GONE
        findViewById<TextView>(ViewIds.tv_title).setTextColor((ContextCompat.getColor(this.applicationContext, R.color.sds_color_background3)))
        findViewById<TextView>(ViewIds.tv_title).setText("Contratos de mi cuenta")
        findViewById<ImageView>(ViewIds.img_back).setImageResource(R.drawable.ic_back_light_icon)
        findViewById<ImageButton>(ViewIds.btn_info).visibility = View.GONE

        // getParcelableArrayListExtra returns null when the extra is missing, and that value goes
        // straight to the adapter.
        val terms = intent.getParcelableArrayListExtra<ContractsItem>("LIST_CONTRACTS")

        findViewById<ListView>(ViewIds.list_terms).adapter = ContractItemAdapter(this, terms)

        findViewById<ListView>(ViewIds.list_terms).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // The item is looked up from the adapter inside the delayed block, using the
                // position captured when the row was tapped.
                Utils.runWithDelay(this@ContractsActivity) {

                    val item = findViewById<ListView>(ViewIds.list_terms).adapter.getItem(position)
                    val itemText = item as ContractsItem
                    var url: String = itemText.path

                    // Items with an empty path open nothing.
                    if (url.isNotEmpty()) {
                        val intent = Intent(applicationContext, HtmlViewerActivity::class.java)

                        // The local intent shadows the activity's, so the launch intent is reached
                        // through this@ContractsActivity. With IS_REPORTOS set, slashes in the
                        // name become dashes, so "Contrato 1/2" becomes "Contrato 1-2".
                        if (this@ContractsActivity.intent.getBooleanExtra("IS_REPORTOS", false)) {
                            intent.putExtra(
                                HtmlViewerActivity.titleExtraKey,
                                itemText.documentName.replace("/", "-")
                            )
                        } else {
                            intent.putExtra(HtmlViewerActivity.titleExtraKey, itemText.documentName)
                        }

                        intent.putExtra(HtmlViewerActivity.urlExtraKey, url)
                        // Assigning flags replaces any flags on the new intent with
                        // FLAG_ACTIVITY_NEW_TASK alone.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                        startActivity(intent)


                    }

                }

            }
        }


        findViewById<ImageView>(ViewIds.img_back).setOnClickListener {
            this.finish()
        }

    }
}
