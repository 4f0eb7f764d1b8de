/*
 * Shows a credit quote screen where the user picks one payment plan from a list. It reads the
 * amount, display texts, flags and a parcelable credit detail from the fragment arguments, then
 * turns the detail's initial quotation into the items list. A seek bar's progress is the index of
 * the chosen plan, and each change rewrites the payment labels along with the downPayment and
 * remainingAmount fields. Next copies the chosen plan into a QuotingEKTSelected and passes it to
 * the presenter. showPaymentSummary then adds the CAT text and hands the object to the hosting
 * activity through QuotingListener.
 */
package ObmeVia.quoting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.core.content.ContextCompat

import ObmeVia.creditekt.CreditEktPresenter
import ObmeVia.creditekt.PaymentDetailView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter

import kotlinx.android.synthetic.main.fragment_cotizador.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.newversionaztecapay.model.DetailEktResponseV2
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.AztecaPayAnalyticsTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.NewAztecaPayTracker
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.CatNormalRequest
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ItemQuotingEKT
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingEKTSelected
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.QuotingResponse
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * Acts as the ThirtyInch view for CreditEktPresenter and as the listener for its own term seek
 * bar.
 */
class QuotingEktFragment : TiFragment<CreditEktPresenter, PaymentDetailView>(), PaymentDetailView, SeekBar.OnSeekBarChangeListener {

		/**
		 * Built by the Next button and completed later in showPaymentSummary, which dereferences
		 * it with !!.
		 */
		private var selected : QuotingEKTSelected? = null
		private var detailResponse : DetailEktResponseV2? = null
		companion object {

				/**
				 * Returns a fragment with no arguments; onViewCreated calls requireArguments, so
				 * the caller must set the bundle before the view is created.
				 */
				fun create(): QuotingEktFragment {
						var fragment = QuotingEktFragment()
						return fragment
				}
		}
		private var listener: QuotingListener? = null
		private var progressDialog: LoadingDialogFragment? = null
		private var needLoginDeepLink = false
		private var needLogin = false
		private var isQrBranch = false
		private var resultQr: String? = null
		/**
		 * Total amount taken from the arguments; the financed amount is derived from it by
		 * subtracting the chosen plan's down payment.
		 */
		private var amountRequired = 0.0
		private var downPayment = 0.0
		/**
		 * Kept in step with the chosen plan by setupCreditInfo, setupTimeSeekBar and
		 * onProgressChanged, and read by the Next button.
		 */
		private var remainingAmount: Int = 0
		/**
		 * Index into items for the chosen plan; it follows the seek bar progress.
		 */
		private var selectedIndex = 0
		/**
		 * Parts of the QR result split on underscores; the first part must parse as an Int or
		 * toInt throws.
		 */
		private var resultParts: Array<String>? = null
		/**
		 * Set on the first touch of the seek bar and not cleared anywhere here, so it stays true
		 * for the fragment's lifetime.
		 */
		private var isSeeking = false
		private var timeUnit: String? = null
		private var normalPaymentText: String? = null
		private var paymentFrequency: String? = null

		@SuppressLint("MissingSuperCall")
		override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
								  savedInstanceState: Bundle?): View? {
				return inflater.inflate(R.layout.fragment_cotizador, container, false)
		}

		override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
				super.onViewCreated(view, savedInstanceState)
				Utils.setStatusBarColor(requireActivity(), requireArguments().getInt("COLOR_SB"), 0)
				root_container.setBackgroundColor(
						ContextCompat.getColor(
								requireContext(),
								if (BadApplication.themePosition == 0) requireArguments().getInt("COLOR_TB") else R.color.sds_color_navbar_dark
						)
				)
				progressBar.setProgressBarColor(
						ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_SB")),
						ContextCompat.getColor(requireContext(), requireArguments().getInt("COLOR_PB"))
				)
				// Both required values use !! below, so a bundle without DETAIL_RESPONSE_EKT or
				// RESULT_QR_EKT throws here.
				input = requireArguments().getString("INPUT", "")
				needLogin = requireArguments().getBoolean("NEED_LOGIN", false)
				needLoginDeepLink = requireArguments().getBoolean("NEED_LOGIN_DEEP_LINK", false)
				isQrBranch = requireArguments().getBoolean("IS_QR_SUCURSALES", false)
				detailResponse =
						requireArguments().getParcelable<DetailEktResponseV2>("DETAIL_RESPONSE_EKT")!!
				resultQr = requireArguments().getString("RESULT_QR_EKT")!!
				// Trailing empty pieces are dropped, so "7_a_" becomes ["7", "a"] while an empty
				// piece in the middle is kept.
				resultParts = resultQr!!.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
				actual_step_layout.visibility = View.GONE
				llHeader.setBackgroundColor(
						ContextCompat.getColor(
								requireContext(),
								if (BadApplication.themePosition == 0) R.color.sds_color_background3 else R.color.color_black
						)
				)
				// The first QR part equal to 13 takes priority over the branch flag; the TAG_013
				// event below looks only at isQrBranch.
				trackingTag = when {
						resultParts!![0].toInt() == 13 -> "credito_northwind"
						isQrBranch -> "credito_sucursales"
						else -> "credito_shop.example"
				}

				AztecaPayAnalyticsTracker(
						requireContext()
				).trackNewAztecaPayEvent(
						NewAztecaPayTracker.AztecaPayEvent.TAG_013,
						"",
						input,
						"",
						if (isQrBranch) "credito_sucursales" else "credito_shop.example"
				)

				amountRequired = requireArguments().getDouble("AMOUNT_REQUIRED", 0.0)
				tv_title_bar.text = requireArguments().getString("TITLE_TOOLBAR")
				subtitleRequiredCredit = requireArguments().getString("SUBTITLE_REQUIRED_CREDIT", "")
				txt_timely_payment.text = requireArguments().getString("TIMELY_PAYMENT", "")
				timeUnit = requireArguments().getString("TIME_PAY", "")
				normalPaymentText = requireArguments().getString("NORMAL_PAYMENT", "")
				paymentFrequency = requireArguments().getString("PAYMENT_FREQUENCY", "")
				tv_subtitle_bar.visibility = View.GONE
				ivClose.setImageResource(R.drawable.sds_icons_cerrar)
				tv_amount.isEnabled = false
				tv_required_downpaymentamount.isEnabled = false
				// Runs before the seek bar listener is attached, so the progress set inside
				// setupTimeSeekBar does not reach onProgressChanged.
				setupCreditInfo()
				seekbar_time.setOnSeekBarChangeListener(this)
				showCatQuery()

				btn_next.setOnClickListener {
						// With no plans, or with no activity listener from onAttach, nothing is
						// built or sent, but the analytics events below are still tracked.
						if (items.size > 0) {
								if (listener != null) {
										selected = QuotingEKTSelected()
										selected!!.sequence = resultParts!![0].toInt()
										selected!!.lastPayment =items[selectedIndex].lastInstallment
										selected!!.creditLine = detailResponse!!.creditInfo!!.creditLine
										selected!!.term = items[selectedIndex].planId
										selected!!.periodicity = detailResponse!!.creditInfo!!.periodicityId
										selected!!.punctualPayment = StringFormatter.formatUsdCurrency(items[selectedIndex].punctualPayment)
										selected!!.normalPayment =StringFormatter.formatUsdCurrency(items[selectedIndex].normalPayment)
										selected!!.items = items[selectedIndex].products
										selected!!.downPaymentAmount = downPayment.toInt()
										selected!!.downPaymentPaid = false
										// Example: with amountRequired 5000.0 and a down payment
										// of 800, the financed amount is remainingAmount, giving
										// "4200".
										if (downPayment > 0) {
												selected!!.showDownPayment = true
												selected!!.financedAmount = remainingAmount.toString()
										} else {
												selected!!.financedAmount = amountRequired.toString()
										}
										// The rest of the flow continues in showPaymentSummary,
										// which needs this selected object.
										getPresenter().payQuoting(selected!!)
								}
						}

						AztecaPayAnalyticsTracker(
								requireContext()
						).trackNewAztecaPayEvent(
								NewAztecaPayTracker.AztecaPayEvent.TAG_015,
								"",
								input,
								"",
								trackingTag
						)
						// Sends the seek event only if the user dragged the bar at least once
						// before pressing Next.
						if (isSeeking) {
								AztecaPayAnalyticsTracker(
										requireContext()
								).trackNewAztecaPayEvent(
										NewAztecaPayTracker.AztecaPayEvent.TAG_014,
										"",
										input,
										"",
										trackingTag
								)
						}
				}
				ivClose.setOnClickListener {
						requireActivity().finish()
				}
		}
		/**
		 * Puts the fixed CAT notice text into txt_title_cat.
		 */
		private fun showCatQuery() {
				val spannable = SpannableString("Consulta CAT aplicable en el resumen de esta operación.")
				spannable.setSpan(StyleSpan(Typeface.BOLD),9,12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				val message = String.format("Consulta CAT aplicable en el resumen de esta operación.")
				txt_title_cat.text = message
		}

		/**
		 * Prefixes the normal payment label and removes every ".00" from the formatted amount; a
		 * null amount throws on !!.
		 */
		private fun showNormalPayment(text: Double?){
				tv_pay_normal.text = "$normalPaymentText${StringFormatter.formatUsdCurrency(text!!).replace(".00","")} "

		}

		override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
				// Only acts on the term bar, while it is visible and there are at least two plans;
				// selectedIndex is updated before the size check.
				if (seekBar!! == seekbar_time) {
						if (seekbar_time.visibility == View.VISIBLE) {
								selectedIndex = progress
								if(items.size > 1){
										// Both branches fill the same fields; when progress is 0,
										// selectedIndex is already 0, so the else branch uses the
										// same plan.
										if (selectedIndex >= 1) {
												edt_pay_at_time.visibility = View.VISIBLE
												tv_title_time_pay.text =
														"Tu pago con descuento \na ${items[selectedIndex].planId} $timeUnit"
												showNormalPayment(items[selectedIndex].normalPayment)
												edt_pay_at_time.setText(creditUtils.formatIntegerAmount(items[selectedIndex].punctualPaymentAmount!!.toInt()))
												tv_required_downpaymentamount.setText(items[selectedIndex].downPaymentAmount!!.toInt().toString())
												// Example: with amountRequired 5000.0 and a plan
												// down payment of 800, the financed text is "4200",
												// matching remainingAmount.
												tv_amount.setText(
														(amountRequired.toInt() - items[selectedIndex].downPaymentAmount!!.toInt()).toString()
												)
												downPayment = items[selectedIndex].downPaymentAmount!!.toDouble()
												remainingAmount =
														amountRequired.toInt() - items[selectedIndex].downPaymentAmount!!.toInt()
												// The down payment row is shown only for plans that
												// require a down payment.
												if (items[selectedIndex].downPaymentAmount!! > 0) {
														rl_required_hitch.visibility = View.VISIBLE
												} else {
														rl_required_hitch.visibility = View.GONE
												}
										} else {
												edt_pay_at_time.visibility = View.VISIBLE
												tv_title_time_pay.text =
														"Tu pago con descuento \na ${items[0].planId} $timeUnit"
												showNormalPayment(items[0].normalPayment)
												edt_pay_at_time.setText(creditUtils.formatIntegerAmount(items[0].punctualPaymentAmount!!.toInt()))
												tv_required_downpaymentamount.setText(items[0].downPaymentAmount!!.toInt().toString())
												tv_amount.setText(
														(amountRequired.toInt() - items[0].downPaymentAmount!!.toInt()).toString()
												)
												downPayment = items[0].downPaymentAmount!!.toDouble()
												remainingAmount =
														amountRequired.toInt() - items[0].downPaymentAmount!!.toInt()
												if (items[0].downPaymentAmount!! > 0) {
														rl_required_hitch.visibility = View.VISIBLE
												} else {
														rl_required_hitch.visibility = View.GONE
												}
										}
								}
						}
				}
		}

		override fun onStartTrackingTouch(seekBar: SeekBar?) {
				// Hides the discounted amount while dragging; onStopTrackingTouch shows it again.
				edt_pay_at_time.visibility = View.INVISIBLE
				isSeeking = true
		}

		override fun onStopTrackingTouch(seekBar: SeekBar?) {
				edt_pay_at_time.visibility = View.VISIBLE
		}

		private var items: ArrayList<ItemQuotingEKT> = ArrayList()
		private var subtitleRequiredCredit: String = ""
		private var creditUtils = CreditUtils()
		private var input = ""
		private var trackingTag: String = ""

		private fun setupCreditInfo() {
				txt_title_amount_credit.text = getString(R.string.label_subtitle_quoting_ekt)
				// Needs creditInfo and initialQuotation present, because !! throws otherwise; the
				// result is cast to ArrayList.
				items = QuotingResponse(detailResponse!!.creditInfo!!.initialQuotation!!).getQuoting() as ArrayList<ItemQuotingEKT>
				if (detailResponse!!.creditInfo != null) {
						// The last plan is the default choice, matching the seek bar starting at
						// its maximum; an empty list takes the branch without a down payment.
						if (items.size > 0 && items[items.size - 1].downPaymentAmount!! > 0) {
								rl_required_hitch.visibility = View.VISIBLE
								// The down payment subtitle is only set in this branch.
								tv_title_name_required_hitch.text = subtitleRequiredCredit
								tv_required_downpaymentamount.setText(items[items.size - 1].downPaymentAmount!!.toString())
								tv_amount.setText(
										(amountRequired.toInt() - items[items.size - 1].downPaymentAmount!!.toInt()).toString()
								)
								downPayment = items[items.size - 1].downPaymentAmount!!.toDouble()
								remainingAmount = amountRequired.toInt() - items[items.size - 1].downPaymentAmount!!.toInt()
						} else {
								rl_required_hitch.visibility = View.GONE
								// Without a down payment the whole required amount is shown as the
								// amount financed.
								tv_amount.setText(amountRequired.toInt().toString())
						}
				}
				updateStepVisibility()
		}

		private fun updateStepVisibility() {
				actual_step_layout.visibility = View.VISIBLE
				// The term selector is hidden when there are zero or one plans, since there is
				// nothing to choose.
				if (items.size == 1 || items.size==0) {
						lin_content_plazo.visibility = View.GONE
				} else {
						lin_content_plazo.visibility = View.VISIBLE
				}
				// An empty list leaves the seek bar unconfigured, and the Next button then skips
				// sending.
				if (items.size > 0) setupTimeSeekBar()
		}

		private fun setupTimeSeekBar() {
				// A single plan disables the bar and parks the thumb at its end (max 1, progress
				// 1) while selectedIndex stays 0.
				if (items.size == 1) {
						seekbar_time.isEnabled = false
						seekbar_time!!.max = items.size
						seekbar_time.progress = items.size
						selectedIndex=0
						tv_title_time_pay.text = "Tu pago con descuento \na ${items[0].planId} $timeUnit"
						edt_pay_at_time.setText(creditUtils.formatIntegerAmount(items[0].punctualPaymentAmount!!.toInt()))
						// The labels run from 0 up to the single plan's term.
						tv_min_time.text = "0 $paymentFrequency"
						tv_may_time.text = "${items[0].planId} $paymentFrequency"
						showNormalPayment(items[0].normalPayment)
						tv_required_downpaymentamount.setText(items[0].downPaymentAmount!!.toString())
						tv_amount.setText(
								(amountRequired.toInt() - items[0].downPaymentAmount!!).toString()
						)
						downPayment = items[0].downPaymentAmount!!.toDouble()
						remainingAmount = amountRequired.toInt() - items[0].downPaymentAmount!!.toInt()
				} else {
						seekbar_time.isEnabled = true
						// Example: four plans give max 3 and progress 3, selecting items[3]; the
						// end labels show the terms of items[0] and items[3].
						seekbar_time!!.max = items.size-1
						tv_min_time.text = "${items[0].planId} $paymentFrequency"
						tv_may_time.text = "${items[items.size - 1].planId} $paymentFrequency"
						seekbar_time.progress = (items.size-1)
						tv_title_time_pay.text = "Tu pago con descuento \na ${items[items.size - 1].planId} $timeUnit"
						selectedIndex = items.size-1
						// Like every other path, this default amount goes through
						// formatIntegerAmount.
						edt_pay_at_time.setText(creditUtils.formatIntegerAmount(items[items.size - 1].punctualPaymentAmount!!.toInt()))
						showNormalPayment(items[items.size - 1].normalPayment)
						tv_required_downpaymentamount.setText(items[items.size - 1].downPaymentAmount!!.toString())
						tv_amount.setText(
								(amountRequired.toInt() - items[items.size - 1].downPaymentAmount!!).toString()
						)
						downPayment = items[items.size - 1].downPaymentAmount!!.toDouble()
						remainingAmount = amountRequired.toInt() - items[items.size - 1].downPaymentAmount!!.toInt()
				}
		}


		override fun providePresenter(): CreditEktPresenter {
				// The presenter gets this fragment as its view, so it calls back into showStep,
				// finish and showPaymentSummary.
				return CreditEktPresenter(requireContext(), this)
		}

		override fun finish() {
				requireActivity().finish()
		}

		override fun showStep(step: Int) {
				// 0 hides the loader and 1 shows a new one; any other value is ignored.
				when (step) {
						0 -> progressDialog?.dismiss() //ocultar loader
						1 -> {
								// Any loader still showing is dismissed before the reference is
								// replaced, so the old dialog is not left on screen.
								progressDialog?.dismiss()
								progressDialog = LoadingDialogFragment()
								if (fragmentManager != null) progressDialog!!.show(requireFragmentManager(), null) //poner loader
						}
				}
		}

		override fun showPaymentSummary(response: CatNormalRequest) {
				// Both selected and listener are dereferenced with !!, so this throws unless the
				// Next button built selected with a listener present.
				selected!!.specificCat = buildCatText(response.catNormal!!)
				// status keeps the raw CAT value, while specificCat holds the full sentence.
				selected!!.status = response.catNormal!!
				listener!!.onSelectionReady(selected!!)
		}

		private fun 	buildCatText(cat: String): String {
				// Example: cat "12.5" gives "CAT (Costo Anual Total) 12.5% SIN IVA."
				return "CAT (Costo Anual Total) $cat% SIN IVA."
		}



		/**
		 * This interface must be implemented by activities that contain this
		 * fragment to allow an interaction in this fragment to be communicated
		 * to the activity.
		 */
		interface QuotingListener {
				/**
				 * Receives the chosen plan after its CAT fields have been filled in.
				 */
				fun onSelectionReady(quoting: QuotingEKTSelected?)
		}

		override fun onAttach(context: Context) {
				super.onAttach(context)
				try {
						// If the activity does not implement QuotingListener, the cast throws, the
						// exception is swallowed and listener stays null.
						listener = activity as QuotingListener?
				} catch (e: ClassCastException) {
						// la actividad no implementa QuotingListener
				}
		}

		override fun onResume() {
				super.onResume()
				// Replays the step progress animation on each resume, using the total and current
				// step counts from the arguments.
				if (progressBar != null && arguments != null) {
						Utils.animateProgress(
								progressBar,
								requireArguments().getInt("TOTAL_STEP_PB"),
								requireArguments().getInt("NUM_STEP_PB"),
								false,
								false
						)
				}
		}

		override fun onDestroyView() {
				super.onDestroyView()
		}
}
