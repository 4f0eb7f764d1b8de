package mx.com.dradatro.bancadigital.envelopes

/**
 * The envelopes flow's shared names: the account the envelopes live on (its number as stored,
 * encrypted, and its alias), and the operation codes sent to the envelope service. Its class name
 * marks tickets and summaries opened from the envelopes flow (RESUME_FROM).
 */
class EnvelopesActivity {

    class EnumsClasses {

        /** A create, B delete, C edit, D deposit, E withdraw. */
        enum class OptionsEnvelopesEnum {
            A,
            B,
            C,
            D,
            E
        }
    }

    companion object {
        /** Number of the envelopes account, encrypted as the services return it. */
        var accountNumber: String = ""

        var accountAlias: String = ""
    }
}
