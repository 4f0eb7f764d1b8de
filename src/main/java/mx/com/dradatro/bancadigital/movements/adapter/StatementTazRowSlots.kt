package mx.com.dradatro.bancadigital.movements.adapter

import mx.com.dradatro.bancadigital.movements.model.movmentsService.MovementsQuery

// The TAZ statement screen (StatementTazFragment.showStatementTable) fills one MovementsQuery per
// statement with formatted amounts and bar widths in its fields; these read them back under the
// names of the row views AdapterDetailListEdoTAZ fills.

/** The statement period text. */
internal fun MovementsQuery.tvPeriod(): String = startDate.orEmpty()

/** Purchases made with the TAZ card (accumulated). */
internal fun MovementsQuery.tvCcuTaz(): String = currency.orEmpty()

/** Purchases made with personal loans (accumulated). */
internal fun MovementsQuery.tvCcuPp(): String = description.orEmpty()

/** Purchases made with consumer credit (accumulated). */
internal fun MovementsQuery.tvCcuCc(): String = detail.orEmpty()

/** The TAZ balance. */
internal fun MovementsQuery.tvTazBuyUp(): String = endDate.orEmpty()

/** Widths, in pixels, of the TAZ, personal loan, consumer credit and balance bars. */
internal fun MovementsQuery.tvGraphTaz(): Int = pageIndex
internal fun MovementsQuery.tvGraphPp(): Int = pageSize
internal fun MovementsQuery.tvGraphCc(): Int = totalCount
internal fun MovementsQuery.tvGraphGray(): Int = movementType

/** Weekly payment capacity: available, used and total. */
internal fun MovementsQuery.tvWeeklyPaymentCapacityAvailable(): String = channel.orEmpty()
internal fun MovementsQuery.tvWeeklyPaymentCapacityUse(): String = sortOrder.orEmpty()
internal fun MovementsQuery.tvWeeklyPaymentCapacityTotal(): String = operation.orEmpty()

/** Weekly payment: punctual, normal and to settle the credits. */
internal fun MovementsQuery.tvWeeklyPaymentCapacityPunctual(): String = productCode.orEmpty()
internal fun MovementsQuery.tvWeeklyPaymentCapacityNormal(): String = branchCode.orEmpty()
internal fun MovementsQuery.tvWeeklyPaymentCapacityLiquidateCredits(): String = periodKey.orEmpty()

/** The weekly payment day ("<day> de cada semana"). */
internal fun MovementsQuery.tvWeeklyPaymentNormal(): String = accountNumber.orEmpty()

/** Widths, in pixels, of the available and used payment capacity bars. */
internal fun MovementsQuery.tvCpsDisponible(): Int = filterType
internal fun MovementsQuery.tvCpsUso(): Int = status

/** The card the statement belongs to. */
internal val MovementsQuery.cardNumber: String
    get() = label
