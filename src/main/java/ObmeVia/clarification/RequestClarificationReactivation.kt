/*
 * A request body that asks to reactivate a clarification, carrying its folio and the reactivation
 * message under the Spanish JSON keys the service expects. The overridden builder methods only
 * narrow the inherited return type so chained calls keep this class. Equality, hashing and the
 * text form use just these two fields and ignore any inherited state.
 */
package ObmeVia.clarification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Request to reactivate a clarification.
 */

class RequestClarificationReactivation(
        @SerializedName("folioAclaracion")
        @field:Expose
        private var folioClarification: Int,

        @SerializedName("mensajeReactivacion")
        @field:Expose
        private var motiveDescription: String
) :BaseRequest<RequestClarificationReactivation>() {

        /**
         * The cast succeeds only when the parent method returns this same object; any other
         * instance would throw ClassCastException here.
         */
        public override fun withAplicacion(aplicacion: String?): RequestClarificationReactivation {
                return super.withAplicacion(aplicacion) as RequestClarificationReactivation
        }

        public override fun withTokenCode(tokenCode: String): RequestClarificationReactivation {
                return super.withTokenCode(tokenCode) as RequestClarificationReactivation
        }

        override fun equals(other: Any?): Boolean {
                return this === (other) || (other is RequestClarificationReactivation
                        && (folioClarification == (other.folioClarification)
                        && motiveDescription == (other.motiveDescription)))
        }

        /**
         * Combines the two fields with the usual 31 multiplier, so folio 5 gives 155 plus the
         * message's hash.
         */
        override fun hashCode(): Int {
                var result: Int = folioClarification.hashCode()

                result = (31 * result + motiveDescription.hashCode())

                return result
        }

        override fun toString(): String {
                return "RequestClarificationReactivation(folioClarification=$folioClarification, " +
                        "motiveDescription=$motiveDescription)"
        }

}
