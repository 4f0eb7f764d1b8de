package ObmeVia.address2

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import java.util.concurrent.TimeUnit
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditAnalytics
import mx.com.dradatro.bancadigital.consumercredit.data.analytics.ConsumerCreditTracker
import mx.com.dradatro.bancadigital.consumercredit.presentation.activities.ConsumerCreditActivity
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import ObmeVia.view9.RetryView
import ObmeVia.presenter8.AccountSummaryPresenter
import com.jakewharton.rxbinding.view.RxView

/**
 * Success Response Fragment
 */


class SuccessFragment : TiFragment<AccountSummaryPresenter, RetryView>(), RetryView {



    /**
     * Set up the click listener of the ticket button
     */
    fun setupTicketButton() {
        // Clicks are throttled to one per second so repeated taps do not send duplicate ticket
        // events or advance twice.
        RxView.clicks(requireView().findViewById<Button>(ViewIds.buttonTicket))
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Void?> {
                override fun call(t: Void?) {
                    // The activity intent must carry "creditoPara" here, or the !! throws;
                    // onViewCreated passes it without that check.
                    ConsumerCreditAnalytics(requireContext(),requireActivity().intent.getStringExtra("creditoPara")!!)
                        .trackEvent(ConsumerCreditTracker.ConsumerCreditEvent.SHOW_TICKET_FROM_SUCCESS_PAGE)
                    getPresenter().onNext()
                }
            })
    }


    /**
     * Going back records the ticket screen event, shows the activity's action bar again and pops
     * the back stack.
     */
    override fun onBack() {
        ConsumerCreditAnalytics(requireContext(),requireActivity().intent.getStringExtra("creditoPara")!!
        )
            .trackEvent(ConsumerCreditTracker.ConsumerCreditEvent.TICKET_SCREEN)
        val actionBar: androidx.appcompat.app.ActionBar? = (activity as ConsumerCreditActivity).supportActionBar
        actionBar?.show()
        fragmentManager?.popBackStack()
    }

    /**
     * Show the given message
     * @param message Message to show
     */

    override fun showError(message: String?) {
        requireView().findViewById<TextView>(ViewIds.textMessage).text = message
    }

    /**
     * Show the congratulation and product info
     * @param name Client name
     * @param product Product name
     */
    override fun showPair(name: String?, product: String?) {
        requireView().findViewById<TextView>(ViewIds.textCongrats).text = "¡Felicidades, ${name?.lowercase()?.capitalizeWords()}!"
        requireView().findViewById<TextView>(ViewIds.textProduct).text = "Prepárate para estrenar tu ${product?.lowercase()?.replaceFirstChar { it.titlecase() }}."
    }

    /**
     * {@inheritDoc}
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_success_consumer_credit, container, false)
    }

    /**
     * Called when view is visible
     * @param view View of Fragment
     * @param savedInstanceState Saved state
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        (getPresenter() as AccountSummaryPresenter).attachView(this)
        ConsumerCreditAnalytics(requireContext(),requireActivity().intent.getStringExtra("creditoPara")
            )
            .trackEvent(ConsumerCreditTracker.ConsumerCreditEvent.SUCCESS_PAGE)
        // This hides the support action bar, which onBack shows again.
        val actionBar: androidx.appcompat.app.ActionBar? = (activity as ConsumerCreditActivity).supportActionBar
        actionBar?.hide()
        getPresenter().loadSummary()
        setupTicketButton()
    }

    /**
     * Play the success animation after a short delay
     */

    override fun clearFields() {
        // The animation starts half a second later; nothing is done if the view is destroyed
        // before then.
        Handler().postDelayed({
            if (view == null) return@postDelayed
            requireView().findViewById<LottieAnimationView>(ViewIds.lottie).setImageAssetsFolder("assets/")
            // A launch count of zero selects the light animation file; any other count selects the
            // dark one.
            requireView().findViewById<LottieAnimationView>(ViewIds.lottie).setAnimation(if(BadApplication.themePosition == 0) "exito.json" else "exito_dark.json")
            requireView().findViewById<LottieAnimationView>(ViewIds.lottie).playAnimation()
        }, 500)
    }
    /**
     * Each space-separated word gets its first character upper-cased, e.g. "ana maria" becomes
     * "Ana Maria"; consecutive spaces give empty words that stay empty.
     */
    fun String.capitalizeWords(): String = split(" ").map { it.replaceFirstChar { c -> c.titlecase() } }.joinToString(" ")

    /**
     * Create presenter
     */
    override fun providePresenter(): AccountSummaryPresenter {
        return AccountSummaryPresenter()
    }

}
