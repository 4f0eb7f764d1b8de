package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

/**
 * One step of a stepped payment schedule, running from startStep to endStep, with normal and
 * punctual payment amounts for that range.
 */
class PaymentStep {

        @SerializedName("escalon")
        var step: Int = 0
        @SerializedName("iniEscalon")
        var startStep: Int = 0
        @SerializedName("finEscalon")
        var endStep: Int = 0
        @SerializedName("abonoN")
        var normalPayment: Double = 0.0
        @SerializedName("abonoP")
        var punctualPayment: Double = 0.0
        @SerializedName("tasaliqant")
        var previousRate: Double = 0.0

        /**
         * Like every setter here, this changes the instance in place and returns it, with no check
         * that endStep is not below startStep.
         */
        fun withEndStep(endStep: Int): PaymentStep {
                this.endStep = endStep
                return this
        }

        fun withStartStep(startStep: Int): PaymentStep {
                this.startStep = startStep
                return this
        }

        fun withNormalPayment(normalPayment: Double): PaymentStep {
                this.normalPayment = normalPayment
                return this
        }

        fun withPreviousRate(previousRate: Double): PaymentStep {
                this.previousRate = previousRate
                return this
        }

        fun withStep(step: Int): PaymentStep {
                this.step = step
                return this
        }

        fun withPunctualPayment(punctualPayment: Double): PaymentStep {
                this.punctualPayment = punctualPayment
                return this
        }

        /** Whole-peso amounts (the offer's promo/rest payments) are stored as Double. */
        fun withPunctualPayment(punctualPayment: Int): PaymentStep = withPunctualPayment(punctualPayment.toDouble())

        fun withNormalPayment(normalPayment: Int): PaymentStep = withNormalPayment(normalPayment.toDouble())
}
