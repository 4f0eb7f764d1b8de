package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

/**
 * Query for credit offers, built through chained setters. Each with method mutates this same
 * instance and returns it, so a reused query keeps every earlier value.
 */
class CreditQuery : BaseRequest<CreditQuery>() {

        @c("abonoDigitalFincado")
        var financedDigitalPayment: Int = 0
        @c("bonifica")
        var bonification: Int = 0
        @c("pagando")
        var paying: Int = 0
        @c("paisGestor")
        var managerCountry: Int = 0
        @c("canalGestor")
        var managerChannel: Int = 0
        @c("sucursalGestor")
        var managerBranch: Int = 0
        @c("clienteBueno")
        var goodClient: Int = 0
        @c("idTipoCredito")
        var creditTypeId: Int = 0
        @c("marca")
        var brand: Int = 0
        @c("subMarca")
        var subBrand: Int = 0
        /**
         * The wire names are "min" and "max"; these bounds and the term bounds below are not
         * checked against each other here.
         */
        @c("min")
        var minValue: Int = 0
        @c("max")
        var maxValue: Int = 0
        @c("canal")
        var channel: Int = 0
        @c("sucursal")
        var branch: Int = 0
        @c("pais")
        var country: Int = 0
        @c("periodo")
        var period: Int = 0
        @c("capacidadDePago")
        var paymentCapacity: Int = 0
        @c("plazoIni")
        var initialTerm: Int = 0
        @c("plazoFin")
        var finalTerm: Int = 0
        @c("tipoFlujo")
        var flowType: Int = 0
        @c("paisRen")
        var renewalCountry: Int = 0
        @c("canalRen")
        var renewalChannel: Int = 0
        @c("sucursalRen")
        var renewalBranch: Int = 0
        @c("pedido")
        var order: Int = 0
        /**
         * Only this flag and the insurance flags are Boolean. All four insurance flags default to
         * true, so they are sent as true unless a with call clears them.
         */
        @c("aplicaCreditrun")
        var creditRunApplies: Boolean = false
        @c("plazoActual")
        var currentTerm: Int = 0
        @c("plazoFincado")
        var financedTerm: Int = 0
        @c("precioFincado")
        var financedPrice: Int = 0
        @c("abonoNormalFincado")
        var financedNormalPayment: Int = 0
        @c("abonoPuntualFincado")
        var financedPunctualPayment: Int = 0
        /**
         * Rates travel as strings, unlike the numeric fields around them; the empty default is
         * sent as is when never set.
         */
        @c("tasa")
        var rate: String = ""
        @c("tasaBase")
        var baseRate: String = ""
        @c("seguros")
        var insurance: Boolean = true
        @c("renovacionSeguros")
        var renewalInsurance: Boolean = true
        @c("renovacionSegurosPersonalizada")
        var customRenewalInsurance: Boolean = true
        @c("segurosCincoPesos")
        var insuranceFivePesos: Boolean = true
        @c("cdpLiberar")
        var cdpRelease: String = ""
        @c("nivel")
        var level: String = ""

        /**
         * Sets the main insurance flag and returns this for chaining.
         */
        fun withInsurance(insurance: Boolean): CreditQuery {
                this.insurance = insurance
                return this
        }

        fun withInsuranceFivePesos(insuranceFivePesos: Boolean): CreditQuery {
                this.insuranceFivePesos = insuranceFivePesos
                return this
        }

        fun withPeriod(period: Int): CreditQuery {
                this.period = period
                return this
        }

        /**
         * Stores the string unchanged, with no parsing or format check.
         */
        fun withBaseRate(baseRate: String): CreditQuery {
                this.baseRate = baseRate
                return this
        }

        fun withBranch(branch: Int): CreditQuery {
                this.branch = branch
                return this
        }

        fun withRenewalBranch(renewalBranch: Int): CreditQuery {
                this.renewalBranch = renewalBranch
                return this
        }

        fun withChannel(channel: Int): CreditQuery {
                this.channel = channel
                return this
        }

        fun withRenewalChannel(renewalChannel: Int): CreditQuery {
                this.renewalChannel = renewalChannel
                return this
        }

        fun withCountry(country: Int): CreditQuery {
                this.country = country
                return this
        }

        fun withRenewalCountry(renewalCountry: Int): CreditQuery {
                this.renewalCountry = renewalCountry
                return this
        }

        fun withCreditRunApplies(creditRunApplies: Boolean): CreditQuery {
                this.creditRunApplies = creditRunApplies
                return this
        }

        fun withFinalTerm(finalTerm: Int): CreditQuery {
                this.finalTerm = finalTerm
                return this
        }

        fun withFlowType(flowType: Int): CreditQuery {
                this.flowType = flowType
                return this
        }

        /**
         * Sets only the starting term; pair it with withFinalTerm, since no check keeps the start
         * at or below the end.
         */
        fun withInitialTerm(initialTerm: Int): CreditQuery {
                this.initialTerm = initialTerm
                return this
        }

        fun withMaxValue(maxValue: Int): CreditQuery {
                this.maxValue = maxValue
                return this
        }

        fun withMinValue(minValue: Int): CreditQuery {
                this.minValue = minValue
                return this
        }

        fun withOrder(order: Int): CreditQuery {
                this.order = order
                return this
        }

        fun withPaymentCapacity(paymentCapacity: Int): CreditQuery {
                this.paymentCapacity = paymentCapacity
                return this
        }

        fun withRate(rate: String): CreditQuery {
                this.rate = rate
                return this
        }

        fun withRenewalInsurance(renewalInsurance: Boolean): CreditQuery {
                this.renewalInsurance = renewalInsurance
                return this
        }

        fun withCustomRenewalInsurance(customRenewalInsurance: Boolean): CreditQuery {
                this.customRenewalInsurance = customRenewalInsurance
                return this
        }
}
