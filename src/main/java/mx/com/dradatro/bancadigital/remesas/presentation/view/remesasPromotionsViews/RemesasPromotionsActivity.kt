/*
 * Runs a scratch-card promotion screen. On the first resume it reads four intent extras and passes
 * them to the presenter's submitPromotion, then sets up the hint animation, the scratch layer and
 * the buttons. The presenter shows and hides the loading dialog and sends its outcome to
 * showResult, which fills in the prize text and image for a win or a loss. Scratching more than 30
 * percent, or pressing the button while it reads "VER REGALO", calls showRevealed(true). After
 * that, the button closes the screen.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.remesasPromotionsViews

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import ObmeVia.analytics.ScreenTracker
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.remittance3.RemittancePromotionsPresenter
import kotlinx.android.synthetic.main.activity_remesas_promotions.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.invokeIfNotNull
import mx.com.dradatro.bancadigital.digitalcampaings.utils.ScratchView
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.remesas.data.analytics.PromotionsRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.PromotionsRemesasTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiActivity

class RemesasPromotionsActivity : TiActivity<RemittancePromotionsPresenter, RemesasPromotionsView>(), RemesasPromotionsView, ScratchView.RevealListener {

    /**
     * Set by showDialog. It stays null until the presenter first asks for the dialog, so
     * dismissDialog does nothing before then.
     */
    private var promotionsDialog: LoadingDialogFragment? = null

    /**
     * Belongs to this instance only, so a recreated activity runs initScreen again.
     */
    private var screenInitialized = false

    override fun providePresenter(): RemittancePromotionsPresenter {
        return RemittancePromotionsPresenter(this@RemesasPromotionsActivity)
    }

    override fun showDialog() {
        // Each call replaces the stored reference, so dismissDialog only dismisses the most recent
        // dialog.
        promotionsDialog = LoadingDialogFragment.show2(supportFragmentManager!!)
    }

    override fun dismissDialog() {
        promotionsDialog?.dismissLoading()
    }

    /**
     * Only fills in text, image and analytics; showRevealed controls visibility, so the result can
     * arrive before or after the reveal. Example: IS_SUCCESS true with AMOUNT_PROM "50" shows and
     * logs "$50", while a missing or false IS_SUCCESS logs "$0".
     */
    override fun showResult(bundle: Bundle) {

        if (bundle.getBoolean("IS_SUCCESS")) {
            val amountProm = bundle.getString("AMOUNT_PROM")
            PromotionsRemesasAnalytics(this).trackPromotionsRemesasEvent(PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_1, "",
                "$$amountProm")
            txt_v_title_prom.text="¡Felicidades ${presenter!!.getUserName()}!"
            txt_v_desc_prom_2.text="$$amountProm pesos \n en tu cuenta"
            txt_v_desc_prom_1.text="¡Ganaste!"
            bc_gif_prom.setImageResource(R.drawable.ic_gift_1)
        } else {
            PromotionsRemesasAnalytics(this).trackPromotionsRemesasEvent(PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_1, "",
                "$0")
            txt_v_title_prom.text="¡Lástima, ${presenter!!.getUserName()}!"
            txt_v_desc_prom_2.text="Sigue participando"
            txt_v_desc_prom_1.text="¡Oops!"
            bc_gif_prom.setImageResource(R.drawable.ic_rain_prom)
        }
    }

    fun initScreen() {
        // A missing key gives "NOT_FOUND", but the extras bundle itself must be present.
        val mtcn = intent.extras!!.getString("MTCN",
            "NOT_FOUND")
        val amount = intent.extras!!.getString("AMOUNT",
            "NOT_FOUND")
        val agent = intent.extras!!.getString("AGENT",
            "NOT_FOUND")
        val idOp = intent.extras!!.getString("ID_OP",
            "NOT_FOUND")

        // Runs from the first onResume only, so the promotion is submitted once per screen instance.
        presenter!!.submitPromotion(mtcn, amount, agent, idOp)
        Utils.setStatusBarColor(this, R.color.sds_color_separator, 0)

        // The animation plays until the first scratch or the reveal cancels it.
        lav_informative.imageAssetsFolder = "assets/"
        lav_informative.setAnimation("scratch.json")
        lav_informative.playAnimation()

        //Set ScratchView Properties
        scratchView.apply {
            setRevealListener(this@RemesasPromotionsActivity)
            setBackgroundColor(Color.TRANSPARENT)
            setBitmap(R.drawable.img_promotion)
        }

        // Shows the prize parts under the scratch layer but hides the title until the reveal.
        showRevealed(false)

        close.setOnClickListener {
            finish()
        }

        btn_promotion_exit.setOnClickListener {
            // The button text serves as its state: "VER REGALO" reveals the prize, and any other
            // text logs TAG_9 and finishes.
            if ((btn_promotion_exit.text.toString() == "VER REGALO")) {
                PromotionsRemesasAnalytics(this).trackPromotionsRemesasEvent(PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_3)
                scratchView.clearScratch()
                showRevealed(true)
                // Set here as well as in onScratchStarted, so the button reads "SALIR" even if clearScratch()
                // does not call the listener.
                btn_promotion_exit.text = "SALIR"
            } else {
                PromotionsRemesasAnalytics(this).trackPromotionsRemesasEvent(PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_9)
                finish()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the theme for configuration changes delivered to this activity rather than
        // handled by recreating it.
        ScreenHelper.ThemeHelper.updateTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before setContentView so the inflated views use the theme.
        ScreenHelper.ThemeHelper.applyTheme(this)
        invokeIfNotNull { ILocationObject.fetchLocation() }
        // The synthetic view properties used in initScreen depend on this layout being set first.
        setContentView(R.layout.activity_remesas_promotions)
        ScreenTracker.trackScreen("RemesasPromotionsActivity")
    }

    override fun onResume() {
        super.onResume()
        if (!screenInitialized) {
            screenInitialized = true
            initScreen()
        }
    }

    /**
     * Back does not finish the activity directly: ACEPTAR logs TAG_5 and finishes, while CANCELAR
     * logs TAG_6 and only closes the dialog.
     */
    override fun onBackPressed() {
        PromotionsRemesasAnalytics(this).trackPromotionsRemesasEvent(PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_4)
        Utils.showAlertDialog(this,
            "¿Estás seguro de salir?", "Al salir, ya no podrás descubrir tu regalo", "ACEPTAR",
            DialogInterface.OnClickListener {
                    _, _ ->
                PromotionsRemesasAnalytics(this).trackPromotionsRemesasEvent(PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_5)
                finish()
            }, "CANCELAR", DialogInterface.OnClickListener { dialog, _ ->
                PromotionsRemesasAnalytics(this).trackPromotionsRemesasEvent(PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_6)
                dialog.dismiss()
            }, null)
    }

    override fun onScratchStarted() {
        // TAG_2 is logged only while the hint animation is still visible. The next lines hide it,
        // so later scratches do not log it again.
        if (lav_informative.visibility == View.VISIBLE) PromotionsRemesasAnalytics(this).trackPromotionsRemesasEvent(PromotionsRemesasTracker.PromotionsRemesasEvent.TAG_2)
        lav_informative.cancelAnimation()
        lav_informative.visibility = View.GONE
        btn_promotion_exit.text = "SALIR"
    }

    /**
     * Can fire many times while scratching. Repeated reveals set the same state, so they have no
     * further effect. Example: 30 percent does nothing and 31 reveals the prize.
     */
    override fun onPercentRevealed(siv: ScratchView?, percent: Int) {
        // Show the prize once more than 30 percent has been scratched
        if (percent > 30) {
            showRevealed(true)
        }
    }

    /**
     * Both branches show the gift image, circle, result image and both descriptions. Only true
     * stops the hint and shows the title bar and title.
     */
    private fun showRevealed(atomic : Boolean) {
        img_red.setImageResource(R.drawable.caja_regalo)
        bc_circle_prom.visibility=View.VISIBLE
        bc_gif_prom.visibility=View.VISIBLE
        txt_v_desc_prom_1.visibility=View.VISIBLE
        txt_v_desc_prom_2.visibility=View.VISIBLE
        if(atomic){
            lav_informative.cancelAnimation()
            lav_informative.visibility = View.GONE
            bc_title_rem_prom.visibility = View.VISIBLE
            // A themePosition of 0 gives sds_color_background3, and any other value gives
            // color_black.
            bc_title_rem_prom.background = ContextCompat.getDrawable(this,
                if (BadApplication.themePosition == 0) R.color.sds_color_background3 else R.color.color_black)
            txt_v_title_prom.visibility=View.VISIBLE
        } else {
            bc_title_rem_prom.visibility=View.GONE
            txt_v_title_prom.visibility=View.GONE
        }
    }
}
