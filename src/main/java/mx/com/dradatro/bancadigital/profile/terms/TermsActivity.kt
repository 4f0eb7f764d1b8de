/*
 * Shows the terms list built from every Term entry and opens the chosen document in
 * HtmlViewerActivity. The onCreate method sets up the shared header, then connects a TermAdapter
 * to the list view. The item click handler reads the Term back from the adapter and passes its
 * title and address to the viewer. The theme is applied again whenever the configuration changes.
 */
package mx.com.dradatro.bancadigital.profile.terms

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.signup.presentation.HtmlViewerActivity
import mx.com.dradatro.bazdigitalmovil.R

class TermsActivity : AppCompatActivity() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.updateTheme(this)
    }

    /**
     * The theme must be applied before setContentView so that the inflated views pick it up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_terms)

        findViewById<ImageButton>(ViewIds.btn_info).visibility = View.GONE
        Utils.setStatusBarColor(this, R.color.bluish_green_two, 0)

        findViewById<LinearLayout>(ViewIds.ll_header).setBackgroundColor(ContextCompat
                .getColor(applicationContext, R.color.sds_color_primary))
        findViewById<TextView>(ViewIds.tv_title).setTextColor(ContextCompat
                .getColor(applicationContext, R.color.sds_color_background3))

        findViewById<TextView>(ViewIds.tv_subtitle).setTextColor(ContextCompat
                .getColor(applicationContext, R.color.sds_color_background3))
        // The subtitle is coloured and then hidden, so only the title shows in the header.
        findViewById<TextView>(ViewIds.tv_subtitle).visibility = View.GONE

        findViewById<ImageView>(ViewIds.iv_back).setImageResource(R.drawable.ic_back_light_icon)
        findViewById<ImageButton>(ViewIds.btn_info).visibility = View.GONE

        val listView = findViewById<ListView>(ViewIds.list_terms)
        // Term.values() follows declaration order, so the rows appear in the order the enum lists
        // them.
        listView.adapter = TermAdapter(this, Term.values().asList())
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            Utils.onSafeClick(this) {
                // The position is turned back into a Term through the adapter, so the list relies
                // on TermAdapter returning Term items from getItem.
                val term = listView.adapter.getItem(i) as Term
                val htmlViewer = Intent(applicationContext, HtmlViewerActivity::class.java)
                htmlViewer.putExtra(HtmlViewerActivity.titleExtraKey, getString(term.nameP))
                htmlViewer.putExtra(HtmlViewerActivity.urlExtraKey, term.path)
                // The intent is built from applicationContext and set to start in a new task.
                htmlViewer.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(htmlViewer)
            }
        }
        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener {
            finish()
        }
    }
}
