package mx.com.dradatro.bancadigital.configuration.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Full-screen status message (for example a suspended or blocked user): title, subtitle, an
 * optional image and one button that closes the screen. Arguments: TITLE, SUBTITLE, TITLEBTN,
 * SHOW_IMAGE and IDIMAGE (drawable id).
 */
class StatusMessageFragment : Fragment() {

    companion object {
        @JvmField
        val TAG: String = StatusMessageFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): StatusMessageFragment = StatusMessageFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_status_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        view.findViewById<TextView>(R.id.tv_status_message_title).text = args.getString("TITLE", "")
        view.findViewById<TextView>(R.id.tv_status_message_subtitle).text = args.getString("SUBTITLE", "")
        view.findViewById<ImageView>(R.id.iv_status_message_image).apply {
            val imageId = args.getInt("IDIMAGE", 0)
            if (args.getBoolean("SHOW_IMAGE", false) && imageId != 0) {
                setImageResource(imageId)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        view.findViewById<Button>(R.id.btn_status_message).apply {
            text = args.getString("TITLEBTN", "")
            setOnClickListener { activity?.finish() }
        }
    }
}
