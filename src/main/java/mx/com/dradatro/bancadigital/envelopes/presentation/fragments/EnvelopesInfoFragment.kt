/*
 * Shows an informational screen with two lists, benefits and limits, and styles the toolbar,
 * status bar and progress bar from colors passed in its arguments. When the user taps continue, it
 * records an analytics event, stores a preference flag and notifies the host activity through
 * Listener. The listener is captured in onAttach. onViewCreated reads the arguments and wires the
 * clicks. onStart fills both lists, so it needs the view that onViewCreated has already set up.
 */
package mx.com.dradatro.bancadigital.envelopes.presentation.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ObmeVia.animation.SlideAnimator
import ObmeVia.envelopes.OptionsEnvelopesAdapter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesAnalyticsTracker
import mx.com.dradatro.bancadigital.envelopes.data.analytics.EnvelopesTracker
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class EnvelopesInfoFragment : Fragment() {

	/**
	 * Read from the application context when the fragment object is constructed, so it does not
	 * depend on the fragment being attached.
	 */
	private val preferences: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
	/**
	 * One editor is created for the fragment's lifetime and reused by every continue click.
	 */
	val preferencesEditor: SharedPreferences.Editor? = preferences?.edit()

	private var benefits: ArrayList<String>? = null
	private var limits: ArrayList<String>? = null
	private var adapter: OptionsEnvelopesAdapter? = null
	private var listener: Listener? = null
	/**
	 * Replaced in onViewCreated by the TITLE_TOOLBAR argument, which becomes null if that key is
	 * absent from the bundle.
	 */
	private var toolbarTitle: String? = ""

	companion object {
		private val LOG_TAG = EnvelopesInfoFragment::class.java.canonicalName!!
		/**
		 * Differs from tag only by the " 2" suffix, so the two strings are distinct.
		 */
		private val LOG_TAG_SECONDARY = EnvelopesInfoFragment::class.java.canonicalName + " 2"

		val tag: String
		get() = LOG_TAG

		val secondaryTag: String
		get() = LOG_TAG_SECONDARY

		fun newInstance(): EnvelopesInfoFragment = EnvelopesInfoFragment()
	}

	/**
	 * The host activity must implement this to receive the continue action; onAttach obtains it by
	 * casting.
	 */
	interface Listener {
		fun onConfirm()
	}

	private fun setupRecyclerViews(benefitList: ArrayList<String>, limitList: ArrayList<String>) {
		// requireView throws if there is no view; this is called from onStart, which runs after
		// onCreateView, so the view exists.
		with(requireView().findViewById<RecyclerView>(ViewIds.rv_benefits)) {
			setHasFixedSize(false)
			layoutManager = LinearLayoutManager(context)
			adapter = OptionsEnvelopesAdapter(benefitList).also { this@EnvelopesInfoFragment.adapter = it }
		}
		with(requireView().findViewById<RecyclerView>(ViewIds.rv_limits)) {
			setHasFixedSize(false)
			layoutManager = LinearLayoutManager(context)
			adapter = OptionsEnvelopesAdapter(limitList).also { this@EnvelopesInfoFragment.adapter = it }
		}
	}

	private fun showInfoMessage(message: String) {
		with(requireView().findViewById<TextView>(ViewIds.tv_flashbar_message_info_resume)) {
			text = message
		}
		// The text is set before the container slides in, so it never appears with stale text.
		SlideAnimator.slideUpAndShow(requireView().findViewById<LinearLayout>(ViewIds.ll_flashbar_info_resume), context)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		try {
			// The cast throws ClassCastException when the activity does not implement Listener; it
			// is logged and listener stays null, so continue then only tracks and saves the flag.
			listener = activity as Listener?
		} catch (e: ClassCastException) {
			AppLogger.logException(LOG_TAG, e.message, e.cause)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View = inflater.inflate(R.layout.fragment_envelopes, container, false)

	override fun onStart() {
		super.onStart()
		// Rebuilt on every start, for example when returning from the background, and both
		// adapters are recreated each time.
		benefits = arrayListOf(
		"Retira dinero cuando t\u00fa quieras",
		"Sin costo por apertura ni comisiones"
		)
		limits = arrayListOf(
		"Crea hasta 10 sobres sin monto m\u00ednimo"
		)
		setupRecyclerViews(benefits!!, limits!!)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val args = arguments
		// COLOR_SB, COLOR_TB and COLOR_PB are color resource ids resolved through
		// ContextCompat.getColor; requireArguments throws if no bundle was set.
		Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)
		with(requireView().findViewById<View>(ViewIds.toolbar_container)) {
			setBackgroundColor(
				ContextCompat.getColor(
					requireContext(), if (BadApplication.themePosition == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark
				)
			)
		}
		requireView().findViewById<ProgressBar>(ViewIds.progressBar).setProgressBarColor(
			ContextCompat.getColor(
				requireContext(), requireArguments().getInt("COLOR_SB")
			), ContextCompat.getColor(
				requireContext(), requireArguments().getInt("COLOR_PB")
			)
		)
		EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_2, "", "", "")
		args?.let {
			toolbarTitle = it.getString("TITLE_TOOLBAR")
		}
		requireView().findViewById<TextView>(ViewIds.tv_title_bar).text = toolbarTitle
		requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
		with(requireView().findViewById<AppCompatImageView>(ViewIds.iv_toolbar_close)) {
			setImageResource(R.drawable.sds_icons_cerrar)
			setOnClickListener {
				requireActivity().finish()
			}
		}
		with(requireView().findViewById<Button>(ViewIds.btn_continue)) {
			setOnClickListener {
				EnvelopesAnalyticsTracker(requireContext()).trackEnvelopesEvent(EnvelopesTracker.EnvelopesEvent.ON_ENVELOPE_TAG_3, "", "", "")
				// apply writes asynchronously; the flag is queued before the listener is notified.
				preferencesEditor?.putBoolean("onClickFirstTimeDataSheet", true)
				preferencesEditor?.apply()
				listener?.onConfirm()
			}
		}
		// args is the same bundle requireArguments already required; getBoolean yields false when
		// the key is missing, so the message only shows when explicitly requested.
		if (args!!.getBoolean("SHOW_INFO_ENVELOPE"))
			showInfoMessage(requireContext().getString(R.string.lbl_info_ficha_legal_envelopes))
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
