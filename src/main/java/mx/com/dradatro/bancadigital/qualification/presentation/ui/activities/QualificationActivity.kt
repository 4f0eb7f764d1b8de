/*
 * Shows one of two adviser-rating screens, picked from the launch intent's extras, and passes
 * calls between that screen and a RatingPresenter. handleIntent reads the employee number and
 * either a message id or a registration id. It then puts RatingFragment or
 * CreditAdviserQualification into nav_host_fragment and opens a loading dialog. The shown fragment
 * calls back through the contract methods, which forward to the presenter. Results come back
 * through setFilter and showResult, which store the entity and fill whichever of the two fragments
 * is currently in the container.
 */
package mx.com.dradatro.bancadigital.qualification.presentation.ui.activities

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.appsflyer.AppsFlyerLib
import ObmeVia.advisor.ConsultInformationEntity
import ObmeVia.advisor.GetCategoriesEntity
import ObmeVia.binding.FrameContainerBinding
import ObmeVia.contracts.RemittanceContract
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.rating.RatingPresenter
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.qualification.presentation.ui.fragments.CreditAdviserQualification
import mx.com.dradatro.bancadigital.qualification.presentation.ui.fragments.RatingFragment
import mx.com.dradatro.bazdigitalmovil.R

class QualificationActivity : AppCompatActivity(), RemittanceContract, RemittanceContract.RatingView,
    RemittanceContract.ResultView {
    /**
     * Created by refresh and closed by dismiss; while it is null, dismiss does nothing.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var adviserResponse: ConsultInformationEntity? = null
    private var responseCategories: GetCategoriesEntity? = null
    /**
     * Only the push_id 10150 path sets idMessage, and only the 4610 path sets registrationId; on
     * the other path they keep "" and 0.
     */
    private var idMessage: String = ""
    private var registrationId: Int = 0
    private lateinit var presenter: RatingPresenter
    lateinit var binding: FrameContainerBinding
    private var employeeNumber = ""
    /**
     * Both the qualification_advisor extra and a matching push_id are required; with any other
     * push_id no fragment is added and no loading dialog appears.
     */
    private fun handleIntent() {
        // Opens the rating screen that matches the push notification
        if (intent.hasExtra("qualification_advisor") && intent.getIntExtra("push_id", 0) == 10150) {
            employeeNumber = intent.getStringExtra("employee_number")!!
            idMessage = intent.getStringExtra("idMensaje")!!
            val infoFragment = RatingFragment()
            replaceFragment(infoFragment, RatingFragment.getLogTag())
            refresh()
        } else if (intent.hasExtra("qualification_advisor") && intent.getIntExtra("push_id", 0) == 4610) {
            employeeNumber = intent.getStringExtra("employee_number")!!
            registrationId = intent.getIntExtra("id_registro", 0)
            val infoFragment = CreditAdviserQualification.newInstance()
            replaceFragment(infoFragment, CreditAdviserQualification.fragmentTag())
            refresh()
        }
    }
    /**
     * Acts only while CreditAdviserQualification is in the container; otherwise the response is
     * only kept in responseCategories. The category list goes to setupRatingListener, which
     * enables the per-star labels and options.
     */
    private fun updateCategoryView(categoriesResponse: GetCategoriesEntity) {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        if (navHostFragment is CreditAdviserQualification) {
            navHostFragment.mBinding.setResponse(categoriesResponse)
            val bitmap = decodeBase64Bitmap(categoriesResponse.getPhoto().toString())
            navHostFragment.mBinding.adviserImage.setImageBitmap(bitmap)
            navHostFragment.setupRatingListener(categoriesResponse.getCategories()!!)
        }
    }
    private fun replaceFragment(fragment: Fragment, tag: String?) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment, fragment, tag)
            .commit()
    }
    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
     * null when the bytes are not a decodable image, so the ImageView is cleared.
     */
    private fun decodeBase64Bitmap(encoded: String): Bitmap? {
        val decodedBytes = Base64.decode(encoded, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }
    /**
     * Same pattern as updateCategoryView, but for RatingFragment, using the stored
     * adviserResponse.
     */
    private fun updateAdviserView() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        if (navHostFragment is RatingFragment) {
            navHostFragment.binding.setResponse(adviserResponse)
            val bitmap = decodeBase64Bitmap(adviserResponse!!.getPhoto().toString())
            navHostFragment.binding.adviserImage.setImageBitmap(bitmap)
        }
    }
    /**
     * Both callbacks use employeeNumber, which handleIntent must have set first.
     */
    override fun onCancel() {
        presenter.loadSurveyOptions(employeeNumber)
    }
    override fun onFinish() {
        presenter.loadAdviserRating(employeeNumber)
    }
    override fun showResult(responseCategories: GetCategoriesEntity) {
        this.responseCategories = responseCategories
        updateCategoryView(responseCategories)
    }
    override fun showEmpty() {
        findViewById<TextView>(ViewIds.hint_name).visibility = View.VISIBLE
    }
    /**
     * The code and comment go to submitComment together with idMessage, which is empty unless the
     * 10150 path ran.
     */
    override fun showError(code: Int, comentarios: String) {
        presenter.submitComment(code, idMessage, comentarios)
    }
    override fun dismiss() {
        loadingDialog?.dismiss()
    }
    override fun setFilter(response: ConsultInformationEntity) {
        adviserResponse = response
        updateAdviserView()
    }
    override fun refresh() {
        loadingDialog = LoadingDialogFragment.show2(supportFragmentManager)
    }
    /**
     * registrationId is 0 unless the activity was opened through the 4610 path.
     */
    override fun showDetails(rating: Float, categories: List<String>, descriptionCalification: String, descriptionStars: String) {
        presenter.submitRating(employeeNumber,registrationId, rating, categories, descriptionCalification, descriptionStars)
    }
    /**
     * Default back handling applies while either rating fragment is shown; with an empty container
     * the activity just finishes.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is RatingFragment || supportFragmentManager.findFragmentById(
                R.id.nav_host_fragment
            ) is CreditAdviserQualification
        ) {
            super.onBackPressed()
        } else {
            finish()
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.reconfigure(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.configure(this)
        // AppsFlyer reads push attribution data from this activity's intent.
        AppsFlyerLib.getInstance().sendPushNotificationData(this)
        setContentView(R.layout.activity_main)
        // The presenter must exist before handleIntent, because the added fragment calls back into
        // it, for example through onFinish.
        presenter = RatingPresenter(this)
        presenter.setView(this)
        // The container used by replaceFragment comes from this data-bound layout, which replaces
        // the earlier content view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qualification)
        handleIntent()
    }
}
