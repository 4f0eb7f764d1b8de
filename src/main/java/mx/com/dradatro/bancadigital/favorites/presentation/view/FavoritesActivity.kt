/*
 * Activity that shows the favorites menu and opens the screen for the chosen category. The theme
 * is applied before the layout is inflated and is updated again on configuration changes. Views
 * are configured and click listeners attached in onResume, so they are set again every time the
 * screen returns to the foreground. onClick routes on the clicked view's id: each category row
 * starts its own activity, and the close icon finishes this one.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ThemeHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.presentation.view.accounts.FavoriteAccountsActivity
import mx.com.dradatro.bancadigital.favorites.presentation.view.creditCard.FavoriteCreditCardActivity
import mx.com.dradatro.bancadigital.favorites.presentation.view.phoneNumber.FavoritesPhoneNumberActivity
import mx.com.dradatro.bancadigital.favorites.presentation.view.recharges.FavoritesRechargesActivity
import mx.com.dradatro.bancadigital.favorites.presentation.view.services.FavoritesServicesActivity
import mx.com.dradatro.bazdigitalmovil.R

class FavoritesActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be applied before setContentView so that the inflated views pick it up.
        ThemeHelper.applyTheme(this)
        setContentView(R.layout.activity_favorites)
    }

    /**
     * This runs only when the activity handles the change itself instead of being recreated, so
     * the theme is refreshed in place.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ThemeHelper.updateTheme(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-running setupViews on every resume resets the toolbar and replaces the same
        // listeners, so repeated calls do no harm.
        setupViews()
    }

    /**
     * Listeners are attached to the rows and the close icon; onClick opens the screen of the row
     * by the same ids.
     */
    fun setupViews() {
        Utils.setStatusBarColor(this, R.color.sds_color_primary_statusbar1, 0)
        this.findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)
        this.findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.str_favorites)
        findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.favoritesAccountsLayout).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.favoritesCreditCardLayout).setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.favoritesPhoneNumberLayout).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.favoritesRechargesLayout).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.favoritesServicesLayout).setOnClickListener(this)
        findViewById<ConstraintLayout>(ViewIds.favoritesExtraLayout).setOnClickListener(this)
    }

    /**
     * Each category branch starts a new activity and leaves this one on the back stack. Only
     * ivClose finishes this activity.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.favoritesAccountsLayout -> {
                    val intent =
                        Intent(this, FavoriteAccountsActivity::class.java)
                    startActivity(intent)
            }
            R.id.favoritesCreditCardLayout-> {
                val intent =
                    Intent(this, FavoriteCreditCardActivity::class.java)
                startActivity(intent)
            }
            R.id.favoritesPhoneNumberLayout-> {
                val intent = Intent(
                    this,
                    FavoritesPhoneNumberActivity::class.java
                )
                startActivity(intent)
            }
            R.id.favoritesRechargesLayout-> {
                    val intent = Intent(
                        this,
                        FavoritesRechargesActivity::class.java
                    )
                    startActivity(intent)
            }
            R.id.favoritesServicesLayout -> {
                val intent =
                    Intent(this, FavoritesServicesActivity::class.java)
                startActivity(intent)
            }
            R.id.ivClose -> finish()
        }
    }



}
