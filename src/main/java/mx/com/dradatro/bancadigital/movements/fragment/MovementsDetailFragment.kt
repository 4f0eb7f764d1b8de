package mx.com.dradatro.bancadigital.movements.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bazdigitalmovil.R

/**
 * One page of the movement detail pager: the movement's description, amount, concept and
 * reference. The arrows ask the host for the previous or next movement (hidden at the ends of the
 * list); the clarify button starts a clarification of the movement through the host.
 */
class MovementsDetailFragment : Fragment() {

    /** What the movement detail host does for its pages. */
    interface OnNavMovementPress {
        fun onPreviousMovement()
        fun onNextMovement()
        fun onCancelOrEditInstruction(account: String, type: String, instruction: String)
        fun onMovementUpdated(account: String, mov: Movement, isCredit: Boolean)
    }

    private var listener: OnNavMovementPress? = null

    fun getMovement(): Movement? = arguments?.getParcelable(ARG_MOVEMENT)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnNavMovementPress
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_movement_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val movement = getMovement()
        view.findViewById<TextView>(R.id.tv_movement_page_description).text = movement?.description
        view.findViewById<TextView>(R.id.tv_movement_page_amount).text = movement?.formattedAmount
        view.findViewById<TextView>(R.id.tv_movement_page_concept).text = movement?.concept
        view.findViewById<TextView>(R.id.tv_movement_page_reference).text = movement?.reference

        val position = requireArguments().getInt(ARG_POSITION)
        val count = requireArguments().getInt(ARG_COUNT)
        view.findViewById<View>(R.id.btn_movement_page_previous).apply {
            visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
            setOnClickListener { listener?.onPreviousMovement() }
        }
        view.findViewById<View>(R.id.btn_movement_page_next).apply {
            visibility = if (position < count - 1) View.VISIBLE else View.INVISIBLE
            setOnClickListener { listener?.onNextMovement() }
        }
        view.findViewById<View>(R.id.btn_movement_page_clarify).setOnClickListener(MovementsDetailClickListener(this))
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        private const val ARG_MOVEMENT = "MOVEMENT"
        private const val ARG_POSITION = "POSITION"
        private const val ARG_COUNT = "COUNT"
        private const val ARG_ACCOUNT_TYPE = "ACCOUNT_TYPE"

        fun newInstance(
            movement: Movement,
            position: Int,
            count: Int,
            cuenta: String,
            cuentaNoFormat: String,
            amount: Double,
            clabe: String,
            accountType: Int,
            isSocioPlus: Boolean,
            numCard: String
        ): MovementsDetailFragment = MovementsDetailFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_MOVEMENT, movement)
                putInt(ARG_POSITION, position)
                putInt(ARG_COUNT, count)
                putString("CUENTA", cuenta)
                putString("CUENTANOFORMAT", cuentaNoFormat)
                putDouble("AMOUNT_CODI", amount)
                putString("ACCOUNT_CLABE", clabe)
                putInt(ARG_ACCOUNT_TYPE, accountType)
                putBoolean("IS_SOCIO_PLUS", isSocioPlus)
                putString("NUM_CARD", numCard)
            }
        }

        /** The account type of the page's account, when given. */
        fun getAccountType(fragment: MovementsDetailFragment): Int? =
            fragment.arguments?.takeIf { it.containsKey(ARG_ACCOUNT_TYPE) }?.getInt(ARG_ACCOUNT_TYPE)

        fun getListener(fragment: MovementsDetailFragment): OnNavMovementPress? = fragment.listener

        /*
         * The concepts that pick a CoDi detail row's layout (CodiDetailAdapter compares them with
         * the row's upper-cased text): a SPEI transfer row, a blank separator row and the CoDi
         * refund row, whose concept is the one the refund payment carries.
         */
        val speiLabel: String = "SPEI"

        val emptyLabel: String = ""

        val codiRefundLabel: String = "DEVOLUCION CODI"
    }
}
