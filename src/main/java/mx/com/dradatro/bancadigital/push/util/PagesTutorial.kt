/*
 * Builds the list of pages for one in-app tutorial and wraps it in a fragment if the tutorial has
 * not yet been marked as seen for the current build. The page list, the current tutorial id and
 * the application context are held in the companion object, so every PagesTutorial instance and
 * every EnumData entry works on the same state. The expected order is to construct an instance,
 * which sets appContext, then call setTutorialId, which rebuilds the pages, then call
 * createTutorialFragment, which reads them. A call to createTutorialFragment with an empty list
 * yields no fragment.
 */
package mx.com.dradatro.bancadigital.push.util

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.NewFeaturesPrefs
import mx.com.dradatro.bancadigital.recentnews.RecentNewsFragment
import mx.com.dradatro.bancadigital.recentnews.RecentNewsItem
import mx.com.dradatro.bancadigital.recentnews.analytics.TutorialTracker
import mx.com.dradatro.bazdigitalmovil.R

class PagesTutorial {

    /**
     * Converts the stored string id with toInt, so a null id gives null and a non-numeric id
     * throws NumberFormatException; null and unmapped ids both fall to the else branch of
     * addTutorialPages.
     */
    val tutorialIdInt: Int?
        get() = tutorialId?.toInt()
    /**
     * Sets the shared context that addTutorialPages reads strings through, so at least one
     * instance must exist before the companion methods run.
     */
    init {
        appContext = BadApplication.getAppContext()
    }

    /**
     * Clears first because addTutorialPages only appends; without the clear, pages from an earlier
     * tutorial would stay in front of the new ones.
     */
    fun setTutorialId(tutorialId: String?){
        pages.clear()
        PagesTutorial.tutorialId = tutorialId
        addTutorialPages(tutorialIdInt)
    }

    /**
     * Returns null when the stored status is not "0" or when no pages were built, so the caller
     * must treat the fragment as optional. savedValue must be non-null, and both ids must parse as
     * integers.
     */
    fun createTutorialFragment(numOfTutorial: Int, buildConfigTutorialId: String): Fragment? {
        val newFeaturesPrefs = NewFeaturesPrefs(appContext, numOfTutorial)
        // Stored as "<status>|<tutorial id>"; reset when missing or older than the build's id
        var tutorialSave =  newFeaturesPrefs.savedValue!!.split("|")
        // Example: a saved value of "1|5" with a build id of "6" gives 5 < 6, so it is rewritten
        // to "0|6" and the tutorial becomes eligible again. A saved "1|6" with build "6" is kept
        // and the method returns null.
        if (tutorialSave.size == 1 || tutorialSave[1].toInt() < buildConfigTutorialId.toInt()) {
            newFeaturesPrefs.saveValue("0|".plus(buildConfigTutorialId))
            tutorialSave = newFeaturesPrefs.savedValue!!.split("|")
        }

        var tutorialFragment: Fragment? = null
        // Status "0" is the only value that allows the tutorial to be shown.
        if(tutorialSave[0] == "0" && pages.isNotEmpty()) {
            val bundle = Bundle()
            // The shared pages list goes into the bundle under "LIST_PAGES", together with the
            // tutorial number under "numOfTutorial".
            bundle.putParcelableArrayList("LIST_PAGES", pages)
            bundle.putInt("numOfTutorial", numOfTutorial)
            tutorialFragment = RecentNewsFragment.RecentNewsFragmentFactory.newInstance()
            tutorialFragment.setArguments(bundle)
        }
        return tutorialFragment
    }

    /**
     * Maps each tutorial to the numeric id that addTutorialPages switches on. Every entry passes
     * the same companion pages list, so listPages reflects whichever tutorial was built last
     * rather than a per-entry list. idTutorialLocal defaults to 0, and only SOBRES sets it (to 9).
     */
    enum class EnumData(
        val idTutorial: Int,
        val listPages: ArrayList<RecentNewsItem>,
        val idTutorialLocal: Int = 0){

        CONSULTA_MOVIMIENTO(1, pages),
        TRASPASO_BAZ(2, pages),
        ENVIO_SPEI(3, pages),
        COMPRA_TIEMPO_AIRE( 4, pages),
        PAGAR_SERVICIO( 5, pages),
        PAGO_BONO_CREDITO(6, pages),
        COBRAR_ENVIO_REMESA(11, pages),
        STANDARDIZATION(2106, pages),
        REGULARIZATION(2132, pages),
        HOLD_ME(2149, pages),
        LIQUIDATION(2159, pages),
        LATE_CUSTOMER(2002, pages),
        SOBRES(7, pages, 9),
        PERSONALIZACION(17, pages);

    }

    companion object {
        /**
         * Assigned in the PagesTutorial constructor. Reading it before any instance exists throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
        /**
         * Only setTutorialId can change this, because the setter is private.
         */
        var tutorialId:String? = null
            private set
        /**
         * A single mutable list shared across instances. Its contents live until clearPages, reset
         * or setTutorialId clears them.
         */
        val pages = ArrayList<RecentNewsItem>()

        fun clearPages() {
            pages.clear()
        }

        /** Drops the pages of the tutorial just closed. */
        fun reset() = clearPages()

        /**
         * Appends, and never clears, the pages for the given id. Calling it twice without clearing
         * duplicates the pages. Most ids add one page. The fallback adds one page or two,
         * depending on the stored statusLCR flag.
         */
        fun addTutorialPages(tutorialId: Int?) {
            // A stored value of 0 picks the light animation asset, and any other value picks the
            // "_dark" variant. Some branches below read BadApplication.themePosition instead.
            val currentThemePosition =
                PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                    .getInt("currentThemePosition", 0)
            when (tutorialId) {
                // TRASPASO_BAZ (2) and ENVIO_SPEI (3) share one page with the same text, animation
                // and tracking origin.
                EnumData.TRASPASO_BAZ.idTutorial,
                EnumData.ENVIO_SPEI.idTutorial -> {
                    pages += RecentNewsItem(appContext.getString(R.string.txt_title_envioaunacuenta), appContext.getString(R.string.txt_subtitle_envioaunacuenta),
                            if (currentThemePosition == 0) "send_money.json" else "send_money_dark.json",
                        tutorialOrigin = TutorialTracker.TutorialOrigins.ENVIO_DINERO)

                }
                EnumData.COMPRA_TIEMPO_AIRE.idTutorial -> {
                    pages += RecentNewsItem(appContext.getString(R.string.title_show_dialog_air_time), appContext.getString(R.string.txt_subtitle_tiempo_aire_1),
                        if (currentThemePosition == 0) "recharge_airtime.json" else "recharge_airtime_dark.json", tutorialOrigin = TutorialTracker.TutorialOrigins.COMPRA_TIEMPO_AIRE)
                }
                EnumData.PAGAR_SERVICIO.idTutorial -> {
                    pages += RecentNewsItem(appContext.getString(R.string.title_pay_services), appContext.getString(R.string.txt_subtitle_pay_services_1),
                        if (currentThemePosition == 0) "pay_services.json" else "pay_services_dark.json",
                            tutorialOrigin = TutorialTracker.TutorialOrigins.PAGO_SERVICIOS)
                }
                EnumData.PAGO_BONO_CREDITO.idTutorial -> {
                    pages += RecentNewsItem(appContext.getString(R.string.txt_title_pagarmiscreditos), appContext.getString(R.string.txt_subtitle_pagarmiscreditos),
                        if (currentThemePosition == 0) "pay_credit.json" else "pay_credit_darkmode.json",
                            tutorialOrigin = TutorialTracker.TutorialOrigins.PAGO_ABONO_CREDITO)
                }

                EnumData.COBRAR_ENVIO_REMESA.idTutorial -> {
                    pages += RecentNewsItem(appContext.getString(R.string.txt_title_recibirremesas),
                        appContext.getString(R.string.txt_subtitle_recibirremesas),
                        if (currentThemePosition == 0) "receive_remesa.json" else "receive_remesa_dark.json",
                        tutorialOrigin = TutorialTracker.TutorialOrigins.REMESA )
                }

                // The standardization, regularization, hold-me, late-customer and liquidation
                // pages pass a null animation, show a button and set their own button label.
                EnumData.STANDARDIZATION.idTutorial -> {
                    pages += RecentNewsItem(appContext.getString(R.string.txt_title_standardization),appContext.getString(R.string.txt_subtitle_standardization),null,
                        showButton = true, labelBtnNext = appContext.getString(R.string.tutorial_btn_see_more),
                        tutorialOrigin = TutorialTracker.TutorialOrigins.NORMALIZACION )
                }

                EnumData.REGULARIZATION.idTutorial -> {
                    pages += RecentNewsItem(appContext.getString(R.string.txt_title_regulation),appContext.getString(R.string.txt_subtitle_regulation),null,
                        showButton = true, labelBtnNext = appContext.getString(R.string.tutorial_btn_see_more),
                        tutorialOrigin = TutorialTracker.TutorialOrigins.REGULARIZACION )
                }

                EnumData.HOLD_ME.idTutorial -> {
                    pages += RecentNewsItem(appContext.getString(R.string.txt_title_hold_me),appContext.getString(R.string.txt_subtitle_hold_me),null,
                        showButton = true, labelBtnNext = appContext.getString(R.string.tutorial_label_btn_want_know),
                        tutorialOrigin = TutorialTracker.TutorialOrigins.AGUANTAME )
                }

                EnumData.LATE_CUSTOMER.idTutorial -> {
                    pages += RecentNewsItem(appContext.getString(R.string.txt_title_late_customer),appContext.getString(R.string.txt_subtitle_late_customer),null,
                        showButton = true, labelBtnNext = appContext.getString(R.string.tutorial_label_btn_pay),
                        tutorialOrigin = TutorialTracker.TutorialOrigins.ATRASO )
                }

                EnumData.LIQUIDATION.idTutorial -> {
                    pages += RecentNewsItem(appContext.getString(R.string.txt_title_regulation),appContext.getString(R.string.txt_subtitle_settlement),null,
                        showButton = true, labelBtnNext = appContext.getString(R.string.tutorial_btn_see_more),
                        tutorialOrigin = TutorialTracker.TutorialOrigins.LIQUIDACION )
                }

                EnumData.CONSULTA_MOVIMIENTO.idTutorial -> {
                    // Here the asset choice depends on themePosition being 0, not on the theme
                    // preference.
                    pages += RecentNewsItem(appContext.getString(R.string.txt_title_consulta_movimientos), appContext.getString(R.string.txt_subtitle_consulta_movimientos),
                        if (BadApplication.themePosition == 0) "movimientos.json" else "movimientos_dark.json",
                        labelBtnNext = appContext.getString(R.string.tutorial_label_btn_want_know),
                        tutorialOrigin = TutorialTracker.TutorialOrigins.CONSULTA_MOVIMIENTOS )
                }

                EnumData.SOBRES.idTutorial -> {
                    pages += RecentNewsItem(appContext.getString(R.string.txt_title_sobres), appContext.getString(R.string.txt_subtitle_sobres),
                        if (BadApplication.themePosition == 0) "sobres.json" else "sobres_dark.json",
                        labelBtnNext = appContext.getString(R.string.tutorial_label_btn_want_know),
                        tutorialOrigin = TutorialTracker.TutorialOrigins.SOBRES)
                }

                EnumData.PERSONALIZACION.idTutorial -> {
                    pages += RecentNewsItem(title = appContext.getString(R.string.txt_title_personalizacion), subtitle = appContext.getString(R.string.txt_subtitle_personalizacion),
                        url = if (BadApplication.themePosition == 0) "personalizar.json" else "personalizar_dark.json", labelBtnNext = appContext.getString(R.string.tutorial_label_btn_want_know),
                        tutorialOrigin = TutorialTracker.TutorialOrigins.PERSONALIZACION )
                }

                else -> {
                    // Reached for a null id and for any id not listed above, e.g. 8. A statusLCR
                    // of 1 yields a single credit-payment page.
                    val statusLCR = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getInt("statusLCR", 0)
                    if(statusLCR == 1) {
                        pages += RecentNewsItem(title = appContext.getString(R.string.txt_title_pagarmiscreditos), subtitle = appContext.getString(R.string.txt_subtitle_pagarmiscreditos),
                            url = if (BadApplication.themePosition == 0) "pay_credit.json" else "pay_credit_darkmode.json",
                            labelBtnNext = appContext.getString(R.string.tutorial_label_btn_want_know),
                            tutorialOrigin = TutorialTracker.TutorialOrigins.PAGO_CREDITO_LOTTI)
                    } else {
                        // Otherwise two pages are added in order: a simulator-button page with
                        // only a "continue" label, then the new-functionality page.
                        pages += RecentNewsItem(buttonSimulator = true, labelBtnNext = appContext.getString(R.string.tutorial_label_btn_continue))
                        pages += RecentNewsItem(title = appContext.getString(R.string.txt_title_supermarket), subtitle = appContext.getString(R.string.txt_subtitle_supermarket),
                            url = if (BadApplication.themePosition == 0) "funcionalidades.json" else "funcionalidades_dark.json",
                            tutorialOrigin = TutorialTracker.TutorialOrigins.NEW_FUNCTIONALITY)
                    }
                }
            }
        }
    }
}
