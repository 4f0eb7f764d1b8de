package ObmeVia.status

class StatusCodes {
    companion object {

        /**
         * Only the getter-backed values, zcCodes2 and cardTypes are reachable outside this object;
         * the private constants below have no readers in this class.
         */
        private val cpCodes = arrayListOf("CP")

        private val zcCodes = arrayListOf("ZC")

        /** The card types (CP) the card screens put in the prepaid list together with the session's. */
        val cardTypes: ArrayList<String> get() = cpCodes

        /**
         * Returns the same list instance, so a caller adding to it changes the list every later
         * reader sees.
         */
        val zcCodes2: ArrayList<String> get() = zcCodes


        private const val entNoActive = "ENT SIN ACT"
        private const val pendingDeliver = "PEND.ENTREGAR"
        private const val pendingStamp = "PEND.ESTAMPAR"

        private const val pendingDeliveryCode = "PEND.ENTRE"
        /**
         * Declared var behind a read-only getter, so only code inside this object could change
         * what pending returns.
         */
        private var pendingAux = "PENDIENTE"
        val pending: String get() = pendingAux
        private var activeAux = "VIGENTE"
        val active2:String get() = activeAux
        private var blockedAux = "BLOQUEADA"
        val blocked: String get() = blockedAux
        private const val canceled = "CANCELADA"
        private const val stolen = "ROBADA"
        private const val lost = "PERDIDA"
        private const val stamping = "ESTAMPANDO"
        private const val stamped = "ESTAMPADA"
        private const val temporary = "TEMPORAL"
        private const val noEntry = "S/E"
        private const val notApplicable = "NA"
        private const val petBanco = "PET. BCO."

        private var activatedAux = "ACTIVADA"
        val activated: String get() = activatedAux
    }
}
