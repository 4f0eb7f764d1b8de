/*
 * Contract for a screen that lists legal documents in collapsible groups. The view opens a
 * document by its title and address, and folds or unfolds a group by its position. The companion
 * can be reached as LegalLinks or as LegalLinks.LegalUrls, and it holds the document addresses as
 * string constants.
 */
package ObmeVia.views2

interface LegalLinks {
    /** Opens a legal document by title and address. */
    fun openTermPage(title: String, url: String)

    /** Collapses and expands a group of terms in the list that shows them. */
    fun collapseGroup(groupPosition: Int)
    /**
     * Uses the same group position as collapseGroup, so both calls refer to one group index in the
     * list.
     */
    fun expandGroup(groupPosition: Int)


    companion object LegalUrls {
        // Unlike the constants below, this value is a var: any code can read it, but only the
        // companion can assign it.
        var servicesContractUrl: String =
                "https://portal.example:8443/content/CMS/legales/contratoServiciosBancarios.html"
            private set
        // Const values are inlined at compile time and cannot change at run time.
        private const val privacyNoticeUrl =
                "https://portal.example:8443/content/CMS/legales/avisoPrivacidad.html"
        private const val privacyNoticeUrlB =
                "https://portal.example:8443/content/CMS/legales/avisoPrivacidad.html"
        private const val privacyNoticeUrlC =
                "https://portal.example:8443/content/CMS/legales/avisoPrivacidad.html"
        private const val creditCardUrl =
                "https://portal.example:8443/content/CMS/legales/contratosCredimax.html"
        private const val payrollCreditUrl =
                "https://portal.example:8443/content/CMS/legales/contratosCreditoNomina.html"
        private const val bankingContractUrl =
                "https://portal.example:8443/content/CMS/legales/contratoBancaElectronicaUnica.html"
        private const val termsUrl =
                "https://portal.example:8443/content/CMS/legales/TerminosCondiciones.html"
        private const val creditBureauUrl =
                "https://portal.example:8443/content/CMS/legales/consultaBuro.html"
        private const val guardaditoTermsUrl =
                "https://portal.example:8443/content/CMS/legales/TyCGuardaditoGo.html"
        private const val dexContractUrl =
                "https://portal.example:8443/content/CMS/legales/contratoDEX.html"
        private const val elektraTermsUrl = "https://portal.example:8443/content/CMS/legales/TyCNuevaTienda.html"
    }
}
