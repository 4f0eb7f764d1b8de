/*
 * Gson-mapped query that carries the parameters for a credit quote: country, channel and branch
 * for the current and renewal operations, a term range, minimum and maximum values, rates and
 * insurance flags. Callers build it fluently. Each with-method assigns one property and returns
 * the same instance, so calls chain and a later call overwrites an earlier one on the same field.
 * Properties without a with-method, such as the financed and manager fields, are assigned
 * directly. Every field starts at zero, an empty string, true or false, and these defaults are
 * sent whenever a field is left unset.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class CreditQuery : BaseRequest<CreditQuery>() {

        @SerializedName("abonoDigitalFincado")
        var financedDigitalPayment: Int = 0
        @SerializedName("bonifica")
        var bonification: Int = 0
        @SerializedName("pagando")
        var paying: Int = 0
        @SerializedName("paisGestor")
        var managerCountry: Int = 0
        @SerializedName("canalGestor")
        var managerChannel: Int = 0
        @SerializedName("sucursalGestor")
        var managerBranch: Int = 0
        @SerializedName("clienteBueno")
        var goodClient: Int = 0
        @SerializedName("idTipoCredito")
        var creditTypeId: Int = 0
        @SerializedName("marca")
        var brand: Int = 0
        @SerializedName("subMarca")
        var subBrand: Int = 0
        /**
         * minValue and maxValue are assigned independently through withMinValue and withMaxValue,
         * and nothing in this class checks that minValue does not exceed maxValue.
         */
        @SerializedName("min")
        var minValue: Int = 0
        @SerializedName("max")
        var maxValue: Int = 0
        @SerializedName("canal")
        var channel: Int = 0
        @SerializedName("sucursal")
        var branch: Int = 0
        @SerializedName("pais")
        var country: Int = 0
        @SerializedName("periodo")
        var period: Int = 0
        @SerializedName("capacidadDePago")
        var paymentCapacity: Int = 0
        /**
         * initialTerm and finalTerm are also set one at a time with no range check, so
         * withInitialTerm and withFinalTerm can be called in either order.
         */
        @SerializedName("plazoIni")
        var initialTerm: Int = 0
        @SerializedName("plazoFin")
        var finalTerm: Int = 0
        @SerializedName("tipoFlujo")
        var flowType: Int = 0
        /**
         * The renewal country, channel and branch are separate fields from country, channel and
         * branch, so setting one group through its with-methods leaves the other group at zero.
         */
        @SerializedName("paisRen")
        var renewalCountry: Int = 0
        @SerializedName("canalRen")
        var renewalChannel: Int = 0
        @SerializedName("sucursalRen")
        var renewalBranch: Int = 0
        @SerializedName("pedido")
        var order: Int = 0
        @SerializedName("aplicaCreditrun")
        var creditRunApplies: Boolean = false
        @SerializedName("plazoActual")
        var currentTerm: Int = 0
        @SerializedName("plazoFincado")
        var financedTerm: Int = 0
        @SerializedName("precioFincado")
        var financedPrice: Int = 0
        @SerializedName("abonoNormalFincado")
        var financedNormalPayment: Int = 0
        @SerializedName("abonoPuntualFincado")
        var financedPunctualPayment: Int = 0
        /**
         * rate and baseRate are sent as JSON strings exactly as given, with no numeric parsing
         * here, and a query that never sets them sends an empty string.
         */
        @SerializedName("tasa")
        var rate: String = ""
        @SerializedName("tasaBase")
        var baseRate: String = ""
        /**
         * The four insurance flags start true, so a query sends all of them as true unless
         * withInsurance, withRenewalInsurance, withCustomRenewalInsurance or
         * withInsuranceFivePesos is called with false.
         */
        @SerializedName("seguros")
        var insurance: Boolean = true
        @SerializedName("renovacionSeguros")
        var renewalInsurance: Boolean = true
        @SerializedName("renovacionSegurosPersonalizada")
        var customRenewalInsurance: Boolean = true
        @SerializedName("segurosCincoPesos")
        var insuranceFivePesos: Boolean = true
        @SerializedName("cdpLiberar")
        var cdpRelease: String = ""
        @SerializedName("nivel")
        var level: String = ""

        /**
         * Returns this rather than a copy. For example, query.withInsurance(false).withPeriod(2)
         * leaves insurance false and period 2 on the same object, and any other holder of that
         * object sees both changes.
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

        /**
         * creditRunApplies is the one Boolean in this class that starts false.
         */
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
