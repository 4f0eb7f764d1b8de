/*
 * Lets the user pick a password-recovery method from a list passed in through fragment arguments.
 * Factory.newInstance writes the username and method list into the bundle, onCreate reads them
 * back under the same keys, and onViewCreated then fills the header texts and the RecyclerView. A
 * tapped row is first sent to analytics and then forwarded, together with the username, to the
 * hosting activity, which is expected to implement RecoveryPasswordCallback.
 */
package mx.com.dradatro.bancadigital.login.presentation.view.recovery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTracker
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTrackerImp
import mx.com.dradatro.bancadigital.login.data.service.model.recovery.AuthMethod
import mx.com.dradatro.bazdigitalmovil.R

class RecoveryPasswordChoseOptionFragment : Fragment() {

    /**
     * Assigned in onAttach from the host activity; onAuthMethodSelected is called on it for every
     * row tap.
     */
    private lateinit var callback: RecoveryPasswordCallback

    private lateinit var listOptions: List<AuthMethod>
    private lateinit var optionAdapter: OptionAdapter
    private lateinit var username: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if a key is absent, so both keys must match those written in
            // newInstance; if arguments is null neither field is set and the later reads in
            // onViewCreated throw.
            username = it.getString("username")!!
            listOptions = it.getParcelableArrayList("list_options")!!
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = activity as RecoveryPasswordCallback
        }catch (ex: ClassCastException){
            ex.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recovery_password_chose_option, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupOptionList()
    }

    private fun setupViews(){
        // Hides parts of the shared header layout this screen does not use; INVISIBLE keeps the
        // info icon's space, while GONE removes the other views from the layout.
        requireView().findViewById<AppCompatImageView>(ViewIds.icInfo).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        requireView().findViewById<ImageView>(ViewIds.tooltipSecureKey).visibility = View.GONE
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).apply {
            text = TextFormatter.formatText(getString(R.string.change_device_forgot_data))
        }

        requireView().findViewById<TextView>(ViewIds.tvChooseOptionRp).apply {
            // Inserts the username into the format string so the prompt names the account being
            // recovered.
            text = getString(R.string.lbl_username_choose_option_rp, username)
        }

        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity?.onBackPressed()
        }

        // Records the screen-view event each time the view is set up; it is skipped when the
        // fragment has no context.
        context?.let {
            RecoveryPasswordTrackerImp(it).trackRecoveryPassword(
                    event = RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_9
            )
        }
    }

    /**
     * Maps the chosen method id to its analytics event and passes the id as text; ids other than
     * 1, 2 and 3, such as 4, send no event.
     */
    private fun trackOptionSelected(itemId: Int){
        context?.let { context ->
            when (itemId) {
                1 -> {
                   RecoveryPasswordTrackerImp(context).trackRecoveryPassword(itemId.toString(),RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_10)
                }
                2 -> {
                   RecoveryPasswordTrackerImp(context).trackRecoveryPassword(itemId.toString(),RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_26)
                }
                3 -> {
                    RecoveryPasswordTrackerImp(context).trackRecoveryPassword(itemId.toString(),RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_SELECT_FACE)
                }
            }
        }
    }

    private fun setupOptionList() {
        requireView().findViewById<RecyclerView>(ViewIds.rvOptionsToRecoveryPassword).apply {
            layoutManager = LinearLayoutManager(this@RecoveryPasswordChoseOptionFragment.context)
            setHasFixedSize(true)
            optionAdapter = OptionAdapter(listOptions) {
                // Tracking runs before the method and username are handed to the host activity.
                trackOptionSelected(it.idMethod)
                callback.onAuthMethodSelected(username, it)
            }
            adapter = optionAdapter
        }
    }

    companion object Factory{
        fun newInstance(username: String, list:List<AuthMethod>) : RecoveryPasswordChoseOptionFragment{
            return RecoveryPasswordChoseOptionFragment().apply{
                arguments = Bundle().apply {
                    putString("username", username)
                    // The cast needs the caller's list to be an ArrayList at runtime, because
                    // putParcelableArrayList accepts only that type.
                    putParcelableArrayList("list_options", list as ArrayList<AuthMethod>)
                }
            }
        }
    }
}
