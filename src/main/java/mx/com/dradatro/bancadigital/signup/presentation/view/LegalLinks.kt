/*
 * Declares the callbacks of a screen that lists legal documents in collapsible groups and opens
 * one by title and address, and keeps the addresses in its companion. Most addresses sit in
 * private fields, each exposed by a read-only getter that reads its field on every access. Further
 * addresses are built by appending a file name to a shared base string, and pesoDolar reuses an
 * existing field. The companion's links property returns the companion itself, so
 * LegalLinks.links.privacyUrl and LegalLinks.privacyUrl read the same value. Because the fields
 * are private, only code inside LegalLinks can change them, and the shown code sets them only
 * where they are declared and in the init block.
 */
package mx.com.dradatro.bancadigital.signup.presentation.view

interface LegalLinks {
    /** Opens a legal document by title and address. */
    fun openTerm(title: String, url: String)

    /** Collapses and expands a group of terms in the list that shows them. */
    fun collapseGroup(groupPosition: Int)
    /**
     * Counterpart of collapseGroup: an implementer receives the same group index the list uses, so
     * collapsing and expanding the same position act on the same group.
     */
    fun expandGroup(groupPosition: Int)

    // Legal document URLs
    companion object LegalLinksHolder {
        // A field declared var can be reassigned from inside LegalLinks. Each getter below reads
        // its field on every call rather than copying it, so a new value would reach every later
        // reader. A field declared val is fixed once the companion is initialized.
        private var privacy = "https://legal.example:8443/digcontent/CMS/legales/avisoPrivacidad.html"

        private val privacyDefault = "https://legal.example:8443/digcontent/CMS/legales/avisoPrivacidad.html"
        private val privacyFallback = "https://legal.example:8443/digcontent/CMS/legales/avisoPrivacidad.html"
        private var credimax = "https://legal.example:8443/digcontent/CMS/legales/contratosCredimax.html"
        private var nominaCredit = "https://legal.example:8443/digcontent/CMS/legales/contratosCreditoNomina.html"
        private var bankingServices = "https://legal.example:8443/digcontent/CMS/legales/contratoServiciosBancarios.html"
        private var electronicBanking = "https://legal.example:8443/digcontent/CMS/legales/contratoBancaElectronicaUnica.html"
        private var termsAndConditions = "https://legal.example:8443/digcontent/CMS/legales/TerminosCondiciones.html"
        private var codiTerms = "https://legal.example:8443/digcontent/CMS/legales/TyCCodi.html"
        private var creditBureau = "https://legal.example:8443/digcontent/CMS/legales/consultaBuro.html"
        private var guardadito = "https://legal.example:8443/digcontent/CMS/legales/TyCGuardaditoGo.html"
        private val dexContractDefault = "https://legal.example:8443/digcontent/CMS/legales/contratoDEX.html"
        private val storeTermsDefault = "https://legal.example:8443/digcontent/CMS/legales/TyCNuevaTienda.html"
        private var wellbeingContract = "https://legal.example:8443/digcontent/CMS/legales/contratoBienestar.html"
        private val openingRequest = "http://203.0.113.8/LEGAL/admin/publish/legales/solicitudDeApertura.html"
        private var creditBureauAuth = "https://legal.example:8443/digcontent/CMS/legales/autorizacionConsultaBuroDeCredito.html"
        private var cardReceipt = "https://legal.example:8443/digcontent/CMS/legales/AcuseReciboTarjeta.html"
        private var automaticCharge = "https://legal.example:8443/digcontent/CMS/legales/cargoAutomatico.html"
        private var debitCard = "https://legal.example:8443/digcontent/CMS/legales/midebitodigital.html"
        private var periodicChargesAuth = "https://legal.example:8443/digcontent/CMS/legales/AutorizacionDeCargosPeriodicosAlaCuentaDelProgramaDeApoyoFinancieroAMicroempresas.html"
        private var loanApplication = "https://legal.example:8443/digcontent/CMS/legales/midebitodigital.html"
        private var storeTerms = "https://legal.example:8443/digcontent/CMS/legales/terminosycondicionesnuevatienda.html"
        private var dexContract = "https://legal.example:8443/digcontent/CMS/legales/contratoDEX.html"
        private var storePrivacyNotice = "https://legal.example:8443/digcontent/CMS/legales/avisodeprivacidadnuevatienda.html"
        private var storePrivacyNoticeAlt = "https://legal.example:8443/digcontent/CMS/legales/avisodeprivacidadnuevatienda.html"
        private var dollarPurchaseTerms = "https://legal.example:8443/digcontent/CMS/legales/tyccompradedolaresenapp.html"
        private var dollarSaleTerms = "https://legal.example:8443/digcontent/CMS/legales/tycventadolaresapp.html"
        private var privacyNotice = "https://legal.example:8443/digcontent/CMS/legales/avisoPrivacidad.html"

        /** The holder itself, for the screens that read the links as LegalLinks.links.x. */
        val links: LegalLinksHolder
            get() = this

        // Each getter has no backing field of its own and returns the private field it names. For
        // example, privacyUrl yields whatever privacy holds at the moment of the call, which after
        // initialization is the value the init block assigned.
        val privacyUrl:String
            get() = privacy
        val privacyNoticeUrl:String
            get() = privacyNotice
        val storePrivacyNoticeAltUrl:String
            get() = storePrivacyNoticeAlt
        val storePrivacyNoticeUrl:String
            get() = storePrivacyNotice
        val storeTermsUrl:String
            get() = storeTerms
        val dexContractUrl:String
            get() = dexContract
        val loanApplicationUrl:String
            get() = loanApplication
        val debitCardUrl:String
            get() = debitCard
        val automaticChargeUrl:String
            get() = automaticCharge
        val cardReceiptUrl:String
            get() = cardReceipt
        val credimaxUrl:String
            get() = credimax
        val nominaCreditUrl:String
            get() = nominaCredit
        val bankingServicesUrl:String
            get() = bankingServices
        val electronicBankingUrl:String
            get() = electronicBanking
        val termsAndConditionsUrl:String
            get() = termsAndConditions
        val codiTermsUrl:String
            get() = codiTerms
        val creditBureauUrl:String
            get() = creditBureau
        val guardaditoUrl:String
            get() = guardadito
        val wellbeingContractUrl:String
            get() = wellbeingContract
        // creditBureauAuthUrl and creditBureauUrl read two separate fields, so they can point at
        // different documents; choose the getter by the document the list entry names.
        val creditBureauAuthUrl:String
            get() = creditBureauAuth
        // dollarSaleTerms is assigned twice, once in its declaration and once in init, and this
        // getter returns the later assignment.
        val dollarSaleTermsUrl:String
            get() = dollarSaleTerms
        val creditBureauAuthorizationUrl:String
            get() = dollarPurchaseTerms
        val periodicChargesAuthUrl:String
            get() = periodicChargesAuth

        // The legal documents of the terms list that have no field above; their addresses follow
        // the same pattern as the others.
        private val legalBase = "https://legal.example:8443/digcontent/CMS/legales/"

        /** Privacy notice of the group's retail stores. */
        fun privacyElektra(): String = legalBase + "avisoPrivacidadElektra.html"

        /** Privacy notice for intermediaries. */
        fun privacyIntra(): String = legalBase + "avisoPrivacidadIntra.html"

        /** Deposit (catchment) account contract. */
        fun catchment(): String = legalBase + "contratoCaptacion.html"

        /** Foreign exchange contract. */
        fun foreignExchanges(): String = legalBase + "contratoDivisas.html"

        /** Terms of sending money to be collected in the group's stores. */
        fun sendMoneyElektra(): String = legalBase + "TyCEnvioDineroElektra.html"

        /** Terms of sending money to other banks. */
        fun sendMoneyIntra(): String = legalBase + "TyCEnvioDineroIntra.html"

        /** Terms of buying dollars with pesos in the app (the dollar purchase terms). */
        fun pesoDolar(): String = dollarPurchaseTerms

        // Kotlin runs the companion's property initializers and this block once, in the order they
        // appear, on first use of the companion. This block comes after every declaration, so its
        // seven assignments replace the initial values of those fields before any getter can be
        // called.
        init {
            privacy = "https://legal.example:8443/digcontent/CMS/legales/avisoPrivacidad.html"
            credimax = "https://legal.example:8443/digcontent/CMS/legales/contratosCredimax.html"
            nominaCredit = "https://legal.example:8443/digcontent/CMS/legales/contratosCreditoNomina.html"
            bankingServices = "https://legal.example:8443/digcontent/CMS/legales/contratoServiciosBancarios.html"
            electronicBanking = "https://legal.example:8443/digcontent/CMS/legales/contratoBancaElectronicaUnica.html"
            dollarSaleTerms = "https://legal.example:8443/digcontent/CMS/legales/tycventadolaresapp.html"
            privacyNotice = "https://legal.example:8443/digcontent/CMS/legales/avisoPrivacidad.html"
        }
    }
}
