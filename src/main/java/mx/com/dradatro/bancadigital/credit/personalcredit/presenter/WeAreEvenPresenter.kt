/*
 * Picks which credit offers a summary screen highlights and sends them to the attached
 * CreditSummaryView. Callers first store a validation result, a traditional and a new
 * AmountsResponse, and a selection mode through the setters. selectBestOffers then ranks the
 * stored entries and calls showSchedule for the traditional side, followed by showPaymentTable or
 * showSchedule for the new side. showNewOffers and showTraditionalOffers instead pass a JSON copy
 * of one stored response to showSummary. All inputs live in nullable fields, so these methods need
 * the matching setters called and a view attached first.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.presenter

import android.content.Context
import com.google.gson.Gson
import net.grandcentrix.thirtyinch.TiPresenter
import ObmeVia.personalcredit2.CreditSummaryView
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.personalcredit.PersonalCreditService
import ObmeVia.personalcredit.PersonalCreditServiceImpl
import ObmeVia.credit3.CreditRepository
import ObmeVia.credit3.CreditRepositoryImpl
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer

/**
 * `view` comes from TiPresenter and is nullable; every call site here asserts it with !!, so each
 * show method must run while a view is attached.
 */
class WeAreEvenPresenter(private val context: Context) : TiPresenter<CreditSummaryView>() {

    companion object

    private val listener = SubscriptionManager(this)
    private var offersRepository: PersonalCreditService = PersonalCreditServiceImpl()
    private var amountsRepository: CreditRepository = CreditRepositoryImpl()
    /**
     * Filled only by setNewAmounts; selectBestOffers and showNewOffers assert it non-null.
     */
    private var newAmounts: AmountsResponse? = null
    /**
     * Filled only by setInitialValidation; both showSummary paths assert it non-null.
     */
    private var initialValidation: InitialValidationResponse? = null
    /**
     * Filled only by setTraditionalAmounts; selectBestOffers and showTraditionalOffers assert it
     * non-null.
     */
    private var traditionalAmounts: AmountsResponse? = null

    //1 y 2
    private var selectionMode = 1

    /**
     * Builds three ranked lists from the stored responses, then, depending on selectionMode, emits
     * one traditional choice via showSchedule and one new-offer choice via showPaymentTable or
     * showSchedule, in that order.
     */
    fun selectBestOffers() {
        // Becomes true when at least one traditional entry has insurance and a non-empty
        // offersList.
        var flagSeguroGreat = false

        val listTraditional: ArrayList<AmountMoney> = ArrayList()

        traditionalAmounts!!.amountMoney.forEach {
            if (it.isAplicaSeguro && it.offersList.size > 0) {
                flagSeguroGreat = true
            }
        }

        // When such entries exist only they are kept; otherwise every traditional entry is kept
        // unfiltered.
        if (flagSeguroGreat) {
            listTraditional.clear()
            traditionalAmounts!!.amountMoney.forEach {
                if (it.isAplicaSeguro && it.offersList.size > 0) {
                    listTraditional.add(it)
                }
            }
        } else {
            listTraditional.clear()
            traditionalAmounts!!.amountMoney.forEach {
                listTraditional.add(it)
            }
        }

        // Ascending by amount, then by plazo, and then reversed, giving largest amount first with
        // longer plazo first on ties, e.g. (5000,12),(5000,24),(8000,12) becomes
        // (8000,12),(5000,24),(5000,12).
        listTraditional.sortWith(compareBy({ it.amountMoneyCredit }, { it.plazo.toInt() }))
        listTraditional.reverse()

        // New entries that have insurance and at least one offer, ranked the same way.
        val listNewWithInsurance: ArrayList<AmountMoney> = ArrayList()

        newAmounts!!.amountMoney.forEach {
            if (it.isAplicaSeguro && it.offersList.size > 0) {
                listNewWithInsurance.add(it)
            }
        }

        listNewWithInsurance.sortWith(compareBy({ it.amountMoneyCredit }, { it.plazo.toInt() }))
        listNewWithInsurance.reverse()

        // New entries whose pagoNormalPromo is non-zero, ranked the same way; its first element
        // feeds the promotional fallbacks.
        val lisNewSinPromotion: ArrayList<AmountMoney> = ArrayList()

        newAmounts!!.amountMoney.forEach {
            if (it.pagoNormalPromo != 0) {
                lisNewSinPromotion.add(it)
            }
        }

        lisNewSinPromotion.sortWith(compareBy({ it.amountMoneyCredit }, { it.plazo.toInt() }))
        lisNewSinPromotion.reverse()

        // Mode 1 takes this branch; any other value, including 2, takes the else branch.
        if (selectionMode == 1) {
            // Index 0 requires the traditional response to contain at least one entry.
            var traditionalAuto: AmountMoney = listTraditional[0]

            if (traditionalAuto.isAplicaSeguro) {
                // costMax is the highest first-offer cost among insured entries that have offers.
                var costMax = 0

                listTraditional.forEach {
                    if (it.isAplicaSeguro) {
                        if (!it.offersList.isNullOrEmpty() && it.offersList.size > 0) {
                            if (it.offersList[0].cost > costMax) {
                                costMax = it.offersList[0].cost
                            }
                        }
                    }
                }

                // The target cost is capped at 20: first-offer costs 15, 25 and 18 give a max of
                // 25, which becomes 20.
                if (costMax > 20) {
                    costMax = 20
                }

                // Takes the highest-ranked entry whose first offer costs at least the target; with
                // the costs above that is the entry costing 25.
                traditionalAuto = listTraditional.find {
                    it.offersList[0].cost >= costMax
                }!!

                if (traditionalAuto.isAplicaSeguro) {
                    // The chosen entry must hold an offer whose cost equals costMax exactly, or
                    // the non-null assertion throws.
                    var off: Offer = traditionalAuto.offersList.find {
                        it.cost == costMax
                    }!!


                    view!!.showSchedule(
                            traditionalAuto.amountMoneyCredit,
                            traditionalAuto.idPlazo.toInt(),
                            off.timelyPaymentInsurance,
                            true
                    )


                }
            } else {
                // Uninsured top entry: show its plain pagoPuntual schedule with the insurance flag
                // false.
                traditionalAuto = listTraditional[0]
                view!!.showSchedule(
                        traditionalAuto.amountMoneyCredit,
                        traditionalAuto.idPlazo.toInt(),
                        traditionalAuto.pagoPuntual,
                        false
                )
            }

            var newAuto: AmountMoney
            if (lisNewSinPromotion.size > 0) {
                // traditionalAuto is reused here: from now on it holds the top promotional entry
                // if one exists, or else the traditional entry already shown, and the fallback
                // calls below read from it.
                traditionalAuto = lisNewSinPromotion[0]
            }

            // When no new entry has insurance and offers, mode 1 falls back to the promotional
            // entry, or to a plain schedule.
            if (listNewWithInsurance.size > 0) {
                // Every entry in this list is insured and has offers, so the cost search below
                // always runs.
                newAuto = listNewWithInsurance[0]
                var costMax = 0

                if (newAuto.isAplicaSeguro) {
                    listNewWithInsurance.forEach {
                        if (it.isAplicaSeguro) {
                            if (!it.offersList.isNullOrEmpty() && it.offersList.size > 0) {
                                if (it.offersList[0].cost > costMax) {
                                    costMax = it.offersList[0].cost
                                }
                            }
                        }
                    }

                    // Same cap and search as the traditional side, applied to the new list.
                    if (costMax > 20) {
                        costMax = 20
                    }

                    newAuto = listNewWithInsurance.find {
                        it.offersList[0].cost >= costMax
                    }!!
                }


                if (newAuto.isAplicaSeguro) {

                    // Picks the first offer whose cost equals costMax; off!! below requires such
                    // an offer to exist.
                    var off: Offer? = null
                    for (offer in newAuto.offersList) {
                        if (offer.cost == costMax) {
                            off = offer
                            break

                        }
                    }

                    // The new-offer table uses the chosen offer's special-promo and credit-run
                    // payments and sets the insurance flag true.
                    view!!.showPaymentTable(
                            newAuto.amountMoneyCredit,
                            newAuto.numeroSemanasPromocionales,
                            off!!.timelyPaymentSpecialPromo,
                            newAuto.idPlazo.toInt(),
                            off.timelyPaymentCreditRun,
                            true
                    )


                } else {
                    // Without an insured choice, the table uses the promotional entry's own
                    // payment fields, or a plain schedule if there is none.
                    if (lisNewSinPromotion.size > 0) {
                        view!!.showPaymentTable(
                                traditionalAuto.amountMoneyCredit,
                                traditionalAuto.numeroSemanasPromocionales,
                                traditionalAuto.pagoPuntualPromoEspecial,
                                traditionalAuto.idPlazo.toInt(),
                                traditionalAuto.pagoPuntualPromo,
                                false
                        )
                    } else {
                        view!!.showSchedule(
                                traditionalAuto.amountMoneyCredit,
                                traditionalAuto.idPlazo.toInt(),
                                traditionalAuto.pagoPuntual,
                                false
                        )
                    }

                }
            } else {
                // No insured new entries: same fallback, reading from whatever traditionalAuto
                // holds after the reassignment above.
                if (lisNewSinPromotion.size > 0) {
                    view!!.showPaymentTable(
                            traditionalAuto.amountMoneyCredit,
                            traditionalAuto.numeroSemanasPromocionales,
                            traditionalAuto.pagoPuntualPromoEspecial,
                            traditionalAuto.idPlazo.toInt(),
                            traditionalAuto.pagoPuntualPromo,
                            false
                    )
                } else {
                    view!!.showSchedule(
                            traditionalAuto.amountMoneyCredit,
                            traditionalAuto.idPlazo.toInt(),
                            traditionalAuto.pagoPuntual,
                            false
                    )
                }
            }
        } else {
            // Mode 2 and any other value: like mode 1, but an entry that renews insurance uses its
            // renewal offer directly.
            var traditionalAuto: AmountMoney

            traditionalAuto = listTraditional[0]

            // For a renewing insured top entry, the first seguroRenovar offer is used, with no
            // cost search; that list must be non-empty.
            if (traditionalAuto.isAplicaSeguro && traditionalAuto.isSeguroRenovacion) {
                var off: Offer = traditionalAuto.seguroRenovar.get(0)


                view!!.showSchedule(
                        traditionalAuto.amountMoneyCredit,
                        traditionalAuto.idPlazo.toInt(),
                        off.timelyPaymentInsurance,
                        true
                )


            } else if (traditionalAuto.isAplicaSeguro && (traditionalAuto.isSeguroRenovacion == false)) {
                // Insured but not renewing: same capped costMax search as mode 1.
                var costMax = 0

                listTraditional.forEach {
                    if (it.isAplicaSeguro) {
                        if (!it.offersList.isNullOrEmpty() && it.offersList.size > 0) {
                            if (it.offersList[0].cost > costMax) {
                                costMax = it.offersList[0].cost
                            }
                        }
                    }
                }

                if (costMax > 20) {
                    costMax = 20
                }

                traditionalAuto = listTraditional.find {
                    it.offersList[0].cost >= costMax
                }!!

                var off: Offer = traditionalAuto.offersList.find { it.cost == costMax }!!

                view!!.showSchedule(
                        traditionalAuto.amountMoneyCredit,
                        traditionalAuto.idPlazo.toInt(),
                        off.timelyPaymentInsurance,
                        true
                )


            } else {
                // Uninsured top entry: plain pagoPuntual schedule.
                traditionalAuto = listTraditional[0]
                view!!.showSchedule(
                        traditionalAuto.amountMoneyCredit,
                        traditionalAuto.idPlazo.toInt(),
                        traditionalAuto.pagoPuntual,
                        false
                )
            }

            var newAuto: AmountMoney
            // Default new choice is the top promotional entry, or, with none, the top traditional
            // entry.
            if (lisNewSinPromotion.size > 0) {
                newAuto = lisNewSinPromotion[0]
            } else {
                newAuto = listTraditional[0]
            }

            // An insured new entry overrides the default chosen above.
            if (listNewWithInsurance.size > 0) {
                newAuto = listNewWithInsurance[0]

                // A renewing entry shows the special-promo and credit-run payments of its first
                // seguroRenovar offer.
                if (newAuto.isAplicaSeguro && newAuto.isSeguroRenovacion) {
                    var off: Offer = newAuto.seguroRenovar.get(0)

                    view!!.showPaymentTable(
                            newAuto.amountMoneyCredit,
                            newAuto.numeroSemanasPromocionales,
                            off.timelyPaymentSpecialPromo,
                            newAuto.idPlazo.toInt(),
                            off.timelyPaymentCreditRun,
                            true
                    )
                } else if (newAuto.isAplicaSeguro && (newAuto.isSeguroRenovacion == false)) {
                    // Non-renewing insured entry: capped cost search over the insured new list, as
                    // in mode 1.
                    var costMax = 0

                    listNewWithInsurance.forEach {
                        if (it.isAplicaSeguro) {
                            if (!it.offersList.isNullOrEmpty() && it.offersList.size > 0) {
                                if (it.offersList[0].cost > costMax) {
                                    costMax = it.offersList[0].cost
                                }
                            }
                        }
                    }

                    if (costMax > 20) {
                        costMax = 20
                    }

                    newAuto = listNewWithInsurance.find {
                        it.offersList[0].cost >= costMax
                    }!!

                    // First offer with cost equal to costMax; off!! requires one to exist.
                    var off: Offer? = null
                    for (offer in newAuto.offersList) {
                        if (offer.cost == costMax) {
                            off = offer
                            break
                        }
                    }

                    view!!.showPaymentTable(
                            newAuto.amountMoneyCredit,
                            newAuto.numeroSemanasPromocionales,
                            off!!.timelyPaymentSpecialPromo,
                            newAuto.idPlazo.toInt(),
                            off.timelyPaymentCreditRun,
                            true
                    )


                }
            } else {
                // No insured new entries: a promotional default gets a payment table, and the
                // traditional fallback gets a plain schedule.
                if (lisNewSinPromotion.size > 0) {
                    view!!.showPaymentTable(
                            newAuto.amountMoneyCredit,
                            newAuto.numeroSemanasPromocionales,
                            newAuto.pagoPuntualPromoEspecial,
                            newAuto.idPlazo.toInt(),
                            newAuto.pagoPuntualPromo,
                            false
                    )
                } else {
                    view!!.showSchedule(
                            newAuto.amountMoneyCredit,
                            newAuto.idPlazo.toInt(),
                            newAuto.pagoPuntual,
                            false
                    )
                }

            }
        }
    }

    /**
     * Shows the new amounts with both trailing flags true, so the view receives a copy and not the
     * stored response.
     */
    fun showNewOffers() {
        // round-trip through JSON to hand the view a copy of the amounts
        val amountsJson = Gson().toJson(newAmounts, AmountsResponse::class.java)
        view!!.showSummary(initialValidation!!, Gson().fromJson(amountsJson, AmountsResponse::class.java), true, true)

    }

    /**
     * Shows the traditional amounts; the caller decides showAdditional and the last flag is always
     * false.
     */
    fun showTraditionalOffers(showAdditional: Boolean) {
        // round-trip through JSON to hand the view a copy of the amounts
        val amountsJson = Gson().toJson(traditionalAmounts, AmountsResponse::class.java)
        view!!.showSummary(initialValidation!!, Gson().fromJson(amountsJson, AmountsResponse::class.java), showAdditional, false)
    }

    /**
     * Read only by selectBestOffers, so it must be set before that call to take effect.
     */
    fun setSelectionMode(mode: Int) {
        selectionMode = mode
    }

    /**
     * Needed before either showSummary path.
     */
    fun setInitialValidation(initialValidationResponse: InitialValidationResponse) {
        initialValidation = initialValidationResponse
    }

    /**
     * Needed before selectBestOffers or showNewOffers.
     */
    fun setNewAmounts(amountResponseOffer: AmountsResponse) {
        newAmounts = amountResponseOffer
    }

    /**
     * Needed before selectBestOffers or showTraditionalOffers; selectBestOffers also needs it to
     * hold at least one entry.
     */
    fun setTraditionalAmounts(amountResponseTraditional: AmountsResponse) {
        traditionalAmounts = amountResponseTraditional
    }

}
