/*
 * Shows the detail pager for TAZ movements and launches a clarification from it. onCreate reads
 * the operation type: 1 loads MovementTAZ items and builds the fragment with newInstance, and any
 * other value loads MovementDetailTAZ items and uses newDetailInstance. Both cases read the same
 * "MOVEMENT_SELECTED" and "ALL_MOVEMENTS" keys. The fragment calls requestClarification, which
 * tracks the event and starts ClarificationActivity through a result launcher; an OK result is
 * passed back to the caller, and either OK or cancelled closes the screen.
 */
package mx.com.dradatro.bancadigital.movements.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationAnalytics
import mx.com.dradatro.bancadigital.clarifications.data.analytics.ClarificationTracker
import mx.com.dradatro.bancadigital.clarifications.presentation.activity.ClarificationActivity
import mx.com.dradatro.bancadigital.clarifications.utils.ClarificationHelper
import mx.com.dradatro.bancadigital.common.util.ScreenHelper
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.movements.fragment.MovementTazFragment
import mx.com.dradatro.bancadigital.movements.model.MovementDetailTAZ
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ
import mx.com.dradatro.bazdigitalmovil.R

class MovementDetailTAZActivity : AppCompatActivity(), MovementTazFragment.ClarificationListener {
    /**
     * Only one selected/list pair is filled, depending on operationType. requestClarification
     * reads only the MovementTAZ pair, so for other types it passes the empty list and a null
     * selection.
     */
    private var selectedDetailTaz: MovementDetailTAZ? = null
    private var isSecondLevel = false
    private var isConsolidated = false
    private var position: Int = 0

    private var selectedMovementTaz: MovementTAZ? = null
    private var allMovementsTaz: ArrayList<MovementTAZ> = arrayListOf()
    private var allDetailsTaz: ArrayList<MovementDetailTAZ> = arrayListOf()

    private var accountNumber: String = ""
    private var accountNumberUnformatted: String = ""
    private var operationType: Int = 1

    private var cardNumber: String = ""

    /**
     * Flow origin values sent both to analytics and to ClarificationActivity, chosen by
     * isConsolidated.
     */
    private val flowOriginNormal = "6"
    private val flowOriginConsolidated = "7"

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenHelper.themeHelper.refreshTheme(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenHelper.themeHelper.applyTheme(this)
        setContentView(R.layout.activity_main)
        Utils.setStatusBarColor(this, R.color.sds_color_primary, 0)

        this.isSecondLevel = intent.getBooleanExtra("IS_SECOND_LEVEL", false)
        this.position = intent.getIntExtra("POSITION_SELECTED", 0)
        this.operationType = intent.getIntExtra("TYPE_OPERATION", 1)

        if (this.operationType == 1) {
            this.selectedMovementTaz = intent.getParcelableExtra("MOVEMENT_SELECTED")
            // The !! throws if the caller did not supply the list.
            this.allMovementsTaz = intent.getParcelableArrayListExtra("ALL_MOVEMENTS")!!
        } else {
            this.selectedDetailTaz = intent.getParcelableExtra("MOVEMENT_SELECTED")
            this.allDetailsTaz = intent.getParcelableArrayListExtra("ALL_MOVEMENTS")!!
        }

        // The string templates turn a missing extra into the text "null" rather than null, so
        // these fields are never null.
        this.accountNumber = "${intent.getStringExtra("CUENTA")}"
        this.accountNumberUnformatted = "${intent.getStringExtra("CUENTANOFORMAT")}"
        this.cardNumber = "${intent.getStringExtra("NUM_CARD")}"
        this.isConsolidated = intent.getBooleanExtra("IS_CONSOLIDATED", false)


        val instance: MovementTazFragment = when (this.operationType) {
            1 -> {
                MovementTazFragment.Companion.newInstance(position, selectedMovementTaz!!, allMovementsTaz, accountNumber, accountNumberUnformatted, operationType, isSecondLevel)
            }
            else -> {
                MovementTazFragment.Companion.newDetailInstance(position, selectedDetailTaz!!, allDetailsTaz, accountNumber, accountNumberUnformatted, operationType)
            }
        }

        // Adding only on first creation avoids a duplicate of the fragment that the manager
        // restores after recreation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.root_layout, instance, MovementTazFragment.getTag()).commit()
        }
    }

    override fun requestClarification() {
        ClarificationAnalytics(applicationContext!!).track(ClarificationTracker.ClarificationEvent.ON_CLARIFICATION_TAG_0, if (isConsolidated) flowOriginConsolidated else flowOriginNormal)
        // The pair returned here is sent as "ALL_MOVEMENTS_TAZ" (first) and "MOVE_TAZ" (second).
        val response = ClarificationHelper.buildTazClarifications(this.allMovementsTaz, this.selectedMovementTaz)
        val intent = Intent(applicationContext, ClarificationActivity::class.java)
        intent.putExtra("NUM_CARD", this.cardNumber)
        intent.putExtra("ALL_MOVEMENTS_TAZ", response.first)
        intent.putExtra("MOVE_TAZ", response.second)
        intent.putExtra("IS_TAZ", true)
        intent.putExtra("FLOW_ORIGIN", if (isConsolidated) flowOriginConsolidated else flowOriginNormal)
        this.resultLauncher.launch(intent)
    }

    /**
     * The launcher is registered in a property initializer, so it exists before the activity
     * starts, which registerForActivityResult requires. Result codes other than OK and CANCELED
     * leave the screen open.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResultContract()) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (it.resultCode == Activity.RESULT_CANCELED) {
            finish()
        }
    }
}
