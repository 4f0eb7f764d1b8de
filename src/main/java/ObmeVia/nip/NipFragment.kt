package ObmeVia.nip

import androidx.fragment.app.Fragment

/**
 * The NIP step of the sign-up flows. The flows tag the NIP confirmation with [tag] and name its
 * back-stack entry after it, whichever fragment class shows the step, so the step has one name.
 */
abstract class NipFragment : Fragment() {

    companion object {
        /** Fragment tag and back-stack name of the NIP step. */
        val tag: String = NipFragment::class.java.canonicalName!!
    }
}
