package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.accessbuttons.GroupActionListener
import ObmeVia.callback.ScreenGuard
import ObmeVia.cards.CardImageMap
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.functions.ActionCallback
import ObmeVia.legacy.BalanceView
import ObmeVia.permissions.PermissionRequester
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import mx.com.dradatro.bancadigital.R
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.analitics.tarjeta_virtual_debito.TarjetaVirtualDebitoTracker
import mx.com.dradatro.bancadigital.configuration.data.model.ImageUtils
import mx.com.dradatro.bancadigital.configuration.presentation.ConfigurationV2Activity
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter2
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker.DashboardCuentasEvent
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter3
import net.grandcentrix.thirtyinch.e

class MovementsFragmentV2 : e<MovementsPresenter3, BalanceView>(), BalanceView,
	GroupActionListener, ScreenGuard {

	private var presenterHelper: LoadingDialogFragment? = null
	private var accountSummary: AccountSummary? = null
	private var blocked = false
	private var cardBlocked = false
	private var page = 0
	private var hasLocationPermission = false
	private var adapter: MovementsAdapter2? = null
	var loading = false

	private var cardNumber: String? = ""
	private var accountNumber: String? = ""
	private var accountType = -1
	private var movements = ArrayList<Movement>()
	private var currentFilter = ""


	fun openConfiguration() {
		// The key has the form "idProducto/subproducto". Regex.matches needs the whole string to
		// match, so "14/0035" passes but "114/00350" does not.
		val id = "${accountSummary!!.getIdProducto()}/${accountSummary!!.getSubproducto()}"

		// Investment accounts only open the configuration for products 14 or 16 with subproduct 0035
		if (accountType == TypeAccount.ACCOUNTS_INVESTMENTS.value && Regex("14/0035|16/0035").matches(id) ||
			accountType != TypeAccount.ACCOUNTS_INVESTMENTS.value
		) {
			// Without an account number, nothing happens: no tracking and no navigation.
			if (!accountNumber.isNullOrEmpty()) {
				Utils.runWithLocationCheck(requireContext()) {
					DashboardCuentasAnalytics(requireContext()).trackDashboardCuentas(DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_3)

					val intent = Intent(activity, ConfigurationV2Activity::class.java).apply {

                        // The account and card numbers are stored encrypted and are decrypted
                        // here, so the next screen gets plain values.
                        putExtra("NUM_ACCOUNT", AesBase64Cipher.decryptTrimmed(getAccountSummary()!!.getAccountNumber()))
                        putExtra("NUM_CARD", AesBase64Cipher.decryptTrimmed(getAccountSummary()!!.getTarjeta()))
                        putExtra("ACCOUNT_NAME", getAccountSummary()!!.getName())
                        putExtra("ACCOUNT_TYPE", getAccountSummary()!!.getType())
                        putExtra("NUM_CLABE", getAccountSummary()!!.getCuentaCLABE())
                        // Revolving means type 2 with isSocioPlus. Type 2 without it sends
                        // AVAILABLE_BALANCE below instead.
                        val isRevolvente =
                            getAccountSummary()!!.getType() == 2 &&
                                    getAccountSummary()!!.isSocioPlus()  // aquí usas getter de Java

                        putExtra("IS_REVOLVENTE", isRevolvente)
                        putExtra("LIMIT_MAX_ATM", limitAtm)
                        putExtra("LIMIT_MAX_PURCHASE", limitPurchase)
                        // These flags copy the current visibility of the card icons, so the layout
                        // must be inflated before this runs.
                        putExtra("isFromMovementsCardDigital", (getViewById(R.id.iv_card_digital) as ImageView).visibility == View.VISIBLE)
                        putExtra("isFromMovementsCardOff", (getViewById(R.id.iv_card_off_on) as ImageView).visibility == View.VISIBLE)
                        putExtra("identifiedTagOrigin", "1")
                        if (getAccountSummary()!!.getType() == 2 && !getAccountSummary()!!.isSocioPlus())
                            putExtra("AVAILABLE_BALANCE", getAccountSummary()!!.getAmmount())
                        else if (getAccountSummary()!!.getIdProducto() != null && getAccountSummary()!!.getType() == TypeAccount.ACCOUNTS_CREDITO.value)
                            putExtra("NUM_CON", "${getAccountSummary()!!.getIdProducto()}")
                        putExtra("ID_PRODUCTO", "${getAccountSummary()!!.getIdProducto()}")
                        putExtra("ID_SUBPRODUCTO", "${getAccountSummary()!!.getSubproducto()}")
                        // Credit accounts always get an empty card list. Other accounts get the
                        // cards from BalanceView.DEFAULTS.
                        val listCards = if (getAccountSummary()!!.getType() == TypeAccount.ACCOUNTS_CREDITO.value) ArrayList() else BalanceView.DEFAULTS.getCards()
                        putParcelableArrayListExtra("LIST_CARDS", listCards)
                        putExtra("IS_PAYSHEET", getAccountSummary()!!.isNomina())
                        putExtra("FEEST_DIGI", getAlias())
                        putExtra("STATUS_DIGITAL", getClientType())
					}

					TarjetaVirtualDebitoTracker.setFromMovements(true)
					// The result comes back with request code 202.
					startActivityForResult(intent, 202)
				}
			}
		}
	}

	override fun showOption(binCard: String, show: Boolean) {
		// True only when card presence matches the request: a card number with show, or an empty
		// one without it. Throws if cardNumber is null, although it is declared nullable.
		if ((!TextUtils.isEmpty(cardNumber!!) && show) || (TextUtils.isEmpty(cardNumber!!) && !show)) {
			(getViewById(R.id.rl_card_movements) as RelativeLayout).visibility = View.VISIBLE
			(getViewById(R.id.cl_content_capt) as ConstraintLayout).visibility = View.VISIBLE
			val cardImageMap = CardImageMap()
			val imageNameImg = cardImageMap.getImage(binCard)

			// getIdentifier returns 0 when no drawable has that name, so decodeResource yields
			// null and the digital-card icon and label are hidden instead.
			val resourceId = requireContext().resources.getIdentifier(imageNameImg, "drawable", requireContext().packageName)
			val myLogo = BitmapFactory.decodeResource(requireContext().resources, resourceId)
			if (myLogo != null) {
				val resizedBitmap = ImageUtils.resize(myLogo, 60)
				(getViewById(R.id.iv_card_logo) as ImageView).setImageBitmap(resizedBitmap)
			} else {
				(getViewById(R.id.iv_card_digital) as ImageView).visibility = View.GONE
				(getViewById(R.id.tv_card_digital) as TextView).visibility = View.GONE
			}
		}
		// Runs even when the block above is skipped, so the separator always follows the current
		// visibility of cl_content_capt.
		getViewById(R.id.vw_separator_horizontal).visibility =
			if ((getViewById(R.id.cl_content_capt) as ConstraintLayout).visibility == View.GONE) View.GONE else View.VISIBLE
	}

	override fun isEnabled(): Boolean = hasLocationPermission


	fun loadMovements() {
		// Without permission, the load still runs on grant, denial and error. Only a grant calls
		// setSending first.
		if (!hasLocationPermission) {
			val permissionList = arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
			val requester = PermissionRequester(requireActivity())
			requester.permissions(*permissionList).request(object : ActionCallback<Boolean> {
				override fun call(isPermissionGranted: Boolean) {
					if (isPermissionGranted) {
						setSending(this@MovementsFragmentV2,true)
					}
					// Reads through the getters after the asynchronous permission result.
					// getAccountSummary() must be non-null by then, or this throws.
					og().loadWithLocation(getAccountNumber(), isBlocked(), getCardBlocked(), getCardNumber(), getAccountSummary()!!.isNomina())
				}
			}, object : ActionCallback<Throwable> {
				override fun call(throwable: Throwable) {
					AppLogger.error("ConfigCardFragment", throwable.message, throwable.cause)
					og().loadWithLocation(getAccountNumber(), isBlocked(), getCardBlocked(), getCardNumber(), getAccountSummary()!!.isNomina())
				}
			})
		} else {
			// Permission was already granted, so the load runs at once from the fields.
			og().loadWithLocation(accountNumber, blocked, cardBlocked, cardNumber, accountSummary!!.isNomina())
		}
	}

	override fun showProgress() {
		presenterHelper?.dismiss()
	}

	override fun hideProgress() {
		presenterHelper?.dismiss()
		// A fresh dialog replaces any previous one. It is shown only while a fragment manager
		// exists, since requireFragmentManager would throw otherwise.
		presenterHelper = LoadingDialogFragment()
		if (fragmentManager != null) presenterHelper!!.show(requireFragmentManager(), null)
	}

	override fun Cj(): MovementsPresenter3 = MovementsPresenter3(requireContext(), this)

	companion object {
		fun getTag(): String {
			return TAG
		}

		// The summary travels in the arguments Bundle under "accountSummary", so AccountSummary
		// must be Serializable.
		fun newInstance(accountSummary: AccountSummary): MovementsFragmentV2 {
			val fragment = MovementsFragmentV2()
			val args = Bundle()
			args.putSerializable("accountSummary", accountSummary)
			fragment.arguments = args
			return fragment
		}
	}
}
