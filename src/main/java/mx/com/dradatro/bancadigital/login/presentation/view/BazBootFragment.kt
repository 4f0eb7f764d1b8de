/*
 * Shows a contact screen that offers chat through WhatsApp or Messenger and records analytics
 * events along the way. onCreate logs an opening event, onCreateView inflates the layout, and
 * onViewCreated wires the click handlers and styles the header. The WhatsApp row asks for
 * confirmation in a dialog before it fires an ACTION_VIEW intent, while the Messenger button opens
 * its URI at once. The close icon logs an event and pops the fragment back stack.
 */
package mx.com.dradatro.bancadigital.login.presentation.view

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.analytics.BazBootEventTracker
import mx.com.dradatro.bancadigital.login.data.analytics.BazBootTracker
import mx.com.dradatro.bazdigitalmovil.R
import java.util.HashMap

class BazBootFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new BazBootEventTracker is built for every event; requireContext() is valid here
        // because onCreate runs after the fragment is attached.
        BazBootEventTracker(requireContext()).trackBazBootEvent(BazBootTracker.BazBootEvent.BAZBOOT_EVENT_TAG1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bazbot, container, false)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val scrTracker: MutableMap<String, String> = HashMap()
        scrTracker["title"] = "Hablar con tu Asesor Digital"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One tap logs TAG3, shows the confirmation dialog and then logs TAG4 right after the
        // showAlertDialog call, whichever button the user later picks.
        view.findViewById<LinearLayout>(ViewIds.llWhatsapp)
            .setOnClickListener(View.OnClickListener {
                BazBootEventTracker(requireContext()).trackBazBootEvent(BazBootTracker.BazBootEvent.BAZBOOT_EVENT_TAG3)
                Utils.showAlertDialog(
                    requireActivity(),
                    "Abrir WhatsApp",
                    getString(R.string.whatsapp_message_alert),
                    "Aceptar",
                    DialogInterface.OnClickListener { dialog, which ->
                        BazBootEventTracker(requireContext()).trackBazBootEvent(BazBootTracker.BazBootEvent.BAZBOOT_EVENT_TAG5)
                        val scrTracker: MutableMap<String, String> = HashMap()
                        scrTracker["service"] = "Baz Bot \u2013 Whatsapp"
                        // ACTION_VIEW on this https URI needs an installed app or browser to
                        // handle it; startActivity throws ActivityNotFoundException when none can.
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data =
                            Uri.parse("https://api.whatsapp.com/send?phone=5215550000000&text=Hola%20vengo%20desde%20la%20App")
                        startActivity(intent)
                    },
                    "Cancelar",
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        BazBootEventTracker(requireContext()).trackBazBootEvent(BazBootTracker.BazBootEvent.BAZBOOT_EVENT_TAG6)
                        // Cancel logs TAG6 before it dismisses, so the analytics record the
                        // refusal even though nothing else happens.
                        dialogInterface.dismiss()
                    }, null
                )
                BazBootEventTracker(requireContext()).trackBazBootEvent(BazBootTracker.BazBootEvent.BAZBOOT_EVENT_TAG4)
            })
        view.findViewById<Button>(ViewIds.btnMessenger)
            .setOnClickListener(View.OnClickListener {
                val scrTracker: MutableMap<String, String> = HashMap()
                scrTracker["service"] = "Baz Bot \u2013 Facebook Messenger"
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://m.me/ExamplePage")
                startActivity(intent)
            })
        // A themePosition of 0 picks sds_color_primary for the background; any other value, such
        // as 1, picks sds_color_navbar_dark.
        val container: ConstraintLayout = view.findViewById(ViewIds.rootContainer)
        container.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark
            )
        )
        // Both the title and the subtitle use sds_color_background3 whatever the theme.
        val tvTitleBar: TextView = view.findViewById(ViewIds.tvTitleBar)
        tvTitleBar.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_background3
            )
        )
        tvTitleBar.text = getString(R.string.login_bazboot_title)
        val tvSubTitleBar: TextView = view.findViewById(ViewIds.tvSubtitleBar)
        tvSubTitleBar.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.sds_color_background3
            )
        )
        tvSubTitleBar.text = getString(R.string.login_bazboot_subtitle)
        val ivClose: AppCompatImageView = view.findViewById(ViewIds.ivClose)
        // The light back icon replaces the layout's close image; a tap logs TAG2 and pops the top
        // back-stack entry, returning to the previous screen.
        ivClose.setImageResource(R.drawable.ic_back_light_icon)
        ivClose.setOnClickListener(View.OnClickListener {
            BazBootEventTracker(requireContext()).trackBazBootEvent(BazBootTracker.BazBootEvent.BAZBOOT_EVENT_TAG2)
            requireFragmentManager().popBackStack()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
