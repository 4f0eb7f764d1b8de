/*
 * Fetches a customer's orders, account movements and card charges, payments, statements and order
 * details from remote services, and maps each response into display models; cash provision,
 * commission and card limit calls are returned unmapped. Requests that this class builds itself
 * carry the user agent from cache and the token code from apiClient, and the card-based ones
 * decrypt the card number first. A nonzero codigoOperacion means failure: the order and movement
 * mappers then return an empty list, while the detail, charges, payment and statement mappers copy
 * the code into a page or count field. Transfer accounts flow through SendAccountsMapper, which
 * calls back into fillArgsPublic.
 */
package mx.com.dradatro.bancadigital.movements.repository;

import ObmeVia.accounts2.AccountRepository;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.crypto.AesBase64Cipher;
import org.apache.commons.lang3.text.WordUtils;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseRequest;
import ObmeVia.product.ProductRequest;
import ObmeVia.sendmoney3.SendMoneyApi;
import ObmeVia.movements.MovementsService;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.checkOrders.data.MisPedidosResponse;
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO;
import mx.com.dradatro.bancadigital.checkOrders.data.Pedidos;
import mx.com.dradatro.bancadigital.movements.interactor.MovementsDataInteractor;
import mx.com.dradatro.bancadigital.movements.model.MovementDetailTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementEdoTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodChargesTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodPaymentsTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountMovementsRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AmountRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CardOperationRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CardOperationRequest2;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CardOrderRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CardStatement;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionCommissionM055TDCTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionExecuteTDCTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TDCTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.DebtBalance;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.FreeFieldRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.LimitsBlockagesExecuteTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.LoanAccountStatus;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.LoanAccountSummary;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.MovementEntry;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.MovementQueryResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.MovementsSummaryResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrderDetail2;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrderDetail3;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.ProductDaysRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.ProductPaymentInfo;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAccountsResponse;

import rx.Observable;

/**
 * Remote source for movements, orders, statements and cash provision. The list movementDetails
 * is a field shared across calls, so each fetch clears and refills the same instance that
 * earlier subscribers may still hold. Movement pages are built into a new list per response.
 */
public class MovementsRepositoryImpl implements MovementsRemoteDataSource {
    /**
     * Session source; its getTokenCode() supplies the token code that every request built in this
     * class carries.
     */
    private final SessionDataRepository apiClient;
    /**
     * Supplies the user agent string passed to withAplicacion on every request built here; it is
     * package-private, unlike the other fields.
     */
    final UserAgentProvider cache = new DefaultUserAgentProvider();
    /**
     * Single client for every orders, movements, card, cash provision and limits endpoint used
     * below.
     */
    private final MovementsService limitsService;
    /**
     * Resolves the accounts allowed for transfers from a filter array; used only through fillArgs.
     */
    private final AccountRepository helper;
    /**
     * Used only by getAccountsForTransfer to fetch the raw account list that SendAccountsMapper
     * then rewrites.
     */
    private final SendMoneyApi transferService;
    private final MovementsDataInteractor interactor;
    private final List<MovementTAZ> movements = new ArrayList<>();
    private final List<MovementDetailTAZ> movementDetails = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();

    /**
     * All three clients are built from the same session repository, so they share its session and
     * token.
     */
    public MovementsRepositoryImpl(SessionDataRepository sessionRepository, MovementsDataInteractor interactor) {
        transferService = new SendMoneyApi.Builder(sessionRepository).build();
        helper = new AccountRepository(sessionRepository);
        limitsService = new MovementsService.Builder(sessionRepository).build();
        apiClient = sessionRepository;
        this.interactor = interactor;
    }

    /**
     * Turns the period type into the plural unit used in payment-progress text, ignoring case: for
     * example MENSUAL gives meses, quincenal gives quincenas, and any other value falls back to
     * semanas. A null periodType throws from toLowerCase.
     */
    private String toPeriodLabel(String periodType) {
        switch (periodType.toLowerCase()) {
            case "quincenal":
                return "quincenas";
            case "mensual":
                return "meses";
            default:
                return "semanas";
        }
    }

    /**
     * Maps a MisPedidosResponse into OrdersGenericPOJO rows, reading only the first group in
     * getMisPedidos and using that group's period type for every row. includeCompleted picks
     * between two branches that build identical rows except for two boolean arguments, so callers
     * get the same amounts either way. The result is a raw ArrayList, new on every call.
     */
    private List mapOrders(boolean includeCompleted, MisPedidosResponse response) {
        // Any nonzero operation code counts as a failed call and yields an empty list, never null,
        // so subscribers see no rows rather than an error.
        if (response.getCodigoOperacion() != 0) {
            return new ArrayList<>();
        }
        ArrayList result = new ArrayList<>();
        // With includeCompleted false, each row gets true for the sixth constructor argument and
        // false for the argument after the overdue-weeks count; the else branch swaps both.
        if (!includeCompleted) {
            // An empty group list also gives an empty result; only the detail list of the first
            // group is iterated, so any further groups are ignored.
            if (response.getMisPedidos().size() > 0) {
                Iterator<Pedidos> iterator = response.getMisPedidos().get(0).getDetallePedidos().iterator();
                while (iterator.hasNext()) {
                    Pedidos item = iterator.next();
                    // saldoTotal is negated, so a balance of 1500 shows as -1500.0 after the
                    // Debes: label, and the progress text reads like Has pagado 3 de 10 semanas.
                    // When ahorropagopuntual is above zero, pagoPuntualDigital replaces both the
                    // punctual and the required payment arguments, while the original
                    // pagoRequerido is still passed further down alongside the savings values. The
                    // description is lower-cased and then title-cased, so TELEVISOR LED becomes
                    // Televisor Led.
                    result.add(new OrdersGenericPOJO(
                            String.valueOf(item.getPedido().getId()),
                            item.getPedido().getNumber().intValue(),
                            item.getPedido().getPeriod().intValue(),
                            item.getPedido().getWeeks().intValue(),
                            WordUtils.capitalizeFully(item.getDescripcionProducto().toLowerCase()),
                            true, true, "Debes:",
                            item.getSaldoTotal().doubleValue() * -1.0,
                            "Has pagado " + item.getPagoActual() + " de " + item.getPagosTotales() + " " + toPeriodLabel(response.getMisPedidos().get(0).getTipoPeriodo()),
                            true, item.getPagoActual().intValue(), item.getPagosTotales().intValue(), 1,
                            item.getAhorropagopuntual() > 0.0 ? item.getPagoPuntualDigital() : item.getPagoPuntual().doubleValue(),
                            item.getPagoNormal().doubleValue(), item.getPagoLiquidar().doubleValue(),
                            item.getAhorropagopuntual() > 0.0 ? item.getPagoPuntualDigital() : item.getPagoRequerido().doubleValue(),
                            item.getPagoSugerido().doubleValue(), 0.0, item.getFechaCorte(),
                            item.getEsDiaGracia().intValue(), item.getSemanasAtraso().intValue(),
                            false,
                            item.getStatusPedido().intValue(),
                            item.getAhorropagopuntual() > 0.0,
                            item.getPagoRequerido().doubleValue(),
                            item.getAhorropagopuntual(),
                            item.getAhorroTotalPuntual(),
                            toPeriodLabel(response.getMisPedidos().get(0).getTipoPeriodo())
                    ));
                }
            }
        } else if (response.getMisPedidos().size() > 0) {
            // Same mapping as the branch above apart from the two flipped boolean arguments; any
            // change to the amount or text logic must be made in both places.
            Iterator<Pedidos> iterator = response.getMisPedidos().get(0).getDetallePedidos().iterator();
            while (iterator.hasNext()) {
                Pedidos item = iterator.next();
                result.add(new OrdersGenericPOJO(
                        String.valueOf(item.getPedido().getId()),
                        item.getPedido().getNumber().intValue(),
                        item.getPedido().getPeriod().intValue(),
                        item.getPedido().getWeeks().intValue(),
                        WordUtils.capitalizeFully(item.getDescripcionProducto().toLowerCase()),
                        false, true, "Debes:",
                        item.getSaldoTotal().doubleValue() * -1.0,
                        "Has pagado " + item.getPagoActual() + " de " + item.getPagosTotales() + " " + toPeriodLabel(response.getMisPedidos().get(0).getTipoPeriodo()),
                        true, item.getPagoActual().intValue(), item.getPagosTotales().intValue(), 1,
                        item.getAhorropagopuntual() > 0.0 ? item.getPagoPuntualDigital() : item.getPagoPuntual().doubleValue(),
                        item.getPagoNormal().doubleValue(), item.getPagoLiquidar().doubleValue(),
                        item.getAhorropagopuntual() > 0.0 ? item.getPagoPuntualDigital() : item.getPagoRequerido().doubleValue(),
                        item.getPagoSugerido().doubleValue(), 0.0, item.getFechaCorte(),
                        item.getEsDiaGracia().intValue(), item.getSemanasAtraso().intValue(),
                        true,
                        item.getStatusPedido().intValue(),
                        item.getAhorropagopuntual() > 0.0,
                        item.getPagoRequerido().doubleValue(),
                        item.getAhorropagopuntual(),
                        item.getAhorroTotalPuntual(),
                        toPeriodLabel(response.getMisPedidos().get(0).getTipoPeriodo())
                ));
            }
        }
        return result;
    }

    /**
     * Flattens the movement summary into display rows, with completed entries first and pending
     * charges last. Each call returns a new list, which is empty on failure or when there are no
     * movements.
     */
    private List mapMovements(Integer productType, String productName, MovementsSummaryResponse response) {
        // A fresh local list that shadows the movements field, so each response produces its own
        // list and the field is left as getMovementsPage cleared it.
        List<MovementTAZ> movements = new ArrayList<>();
        if (response.getCodigoOperacion() != 0) {
            return movements;
        }
        // On success the server's banderaResumen value is saved to the default shared preferences
        // before the list check, so it is stored even when no movements come back.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();
        editor.putInt("banderaResumen", response.getBanderaResumen());
        // apply queues an asynchronous write and commit writes synchronously; both persist the
        // same single edit.
        editor.apply();
        editor.commit();
        if (response.getLstMovimientosTAZ() == null || response.getLstMovimientosTAZ().isEmpty()) {
            return movements;
        }
        List<MovementTAZ> pendings = new ArrayList<>();
        List<MovementTAZ> others = new ArrayList<>();
        // 1-based row id, incremented before any mapping, so the first entry gets 1 and ids follow
        // response order even when a date fails to parse.
        int counter = 0;
        for (MovementEntry entry : response.getLstMovimientosTAZ()) {
            counter++;
            try {
                // Rewrites the date in place from day/abbreviated-month/year in Mexican Spanish to
                // yyyy-MM-dd; the rewritten value is then used for the row and for the date
                // tracking below.
                entry.setDate(new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "MX"))
                        .format(new SimpleDateFormat("dd/MMM/yyyy", new Locale("es", "MX")).parse(entry.getDate())));
            } catch (Exception ex) {
                // A parse failure is only logged; the entry keeps its original date text and still
                // becomes a row.
                ex.printStackTrace();
            }
            // An entry with deposits is treated as a credit; otherwise getCharges() is assumed
            // present and is read as a debit.
            if (entry.getDeposits() != null) {
                // Only the first deposit item supplies amount and title, and the amount keeps its
                // sign, unlike charges below.
                double depositAmount = entry.getDeposits().getItems().get(0).getPaymentAmount();
                String depositTitle = entry.getDeposits().getItems().get(0).getProductDescription();
                // Deposit rows are never pending, use type A and put a fixed 000001 where charges
                // put the card number, through a shorter constructor.
                others.add(new MovementTAZ(counter, depositTitle, entry.getDate(), "", depositAmount, "", false, "A", "", null, "000001", productType, productName, 0));
            } else {
                // Pending is a case-insensitive substring match on the charge status, so any
                // status containing pendiente in any letter case qualifies.
                boolean pending = entry.getCharges().getStatus().toUpperCase().contains("Pendiente".toUpperCase());
                if (pending) {
                    // Pending charges negate amount, interest and total, so an amount of 250.50
                    // with interest 12 becomes -250.5 and -12.0. When interest is null, both
                    // interest and total become 0.0 even if a total is present, because total is
                    // gated on interest too.
                    pendings.add(new MovementTAZ(counter, entry.getCharges().getDescription(), entry.getDate(), "",
                            Double.parseDouble(entry.getCharges().getAmount()) * -1.0, entry.getCharges().getChannel(), pending, "C",
                            entry.getCharges().getChannel(), null, entry.getCharges().getCardNumber(), productType, productName,
                            entry.getCharges().getInterest() != null ? Double.parseDouble(entry.getCharges().getInterest()) * -1.0 : 0.0,
                            entry.getCharges().getInterest() != null ? Double.parseDouble(entry.getCharges().getTotal()) * -1.0 : 0.0,
                            1, entry.getCharges().getFolio(), entry.getCharges().getBranch(), entry.getCharges().getReference()));
                } else {
                    // Completed charges negate only the amount; interest and total keep the
                    // server's sign, so an interest of 12 stays 12.0 here.
                    others.add(new MovementTAZ(counter, entry.getCharges().getDescription(), entry.getDate(), "",
                            Double.parseDouble(entry.getCharges().getAmount()) * -1.0, entry.getCharges().getChannel(), pending, "C",
                            entry.getCharges().getChannel(), null, entry.getCharges().getCardNumber(), productType, productName,
                            entry.getCharges().getInterest() != null ? Double.parseDouble(entry.getCharges().getInterest()) : 0.0,
                            entry.getCharges().getInterest() != null ? Double.parseDouble(entry.getCharges().getTotal()) : 0.0,
                            1, entry.getCharges().getFolio(), entry.getCharges().getBranch(), entry.getCharges().getReference()));
                }
            }
        }
        // Completed rows keep their response order among themselves, and pending charges keep
        // theirs.
        List<MovementTAZ> ordered = new ArrayList<>();
        ordered.addAll(others);
        ordered.addAll(pendings);
        movements.clear();
        String lastDate = "";
        // Every row of ordered is appended in the same order whichever branch runs; lastDate
        // follows only completed rows and is not compared for pending ones.
        for (int i = 0; i < ordered.size(); i++) {
            if (ordered.get(i).isPending()) {
                movements.add(ordered.get(i));
            } else {
                String currentDate = ordered.get(i).getDate();
                if (currentDate.equals(lastDate)) {
                    movements.add(ordered.get(i));
                } else {
                    movements.add(ordered.get(i));
                }
                lastDate = currentDate;
            }
        }
        return movements;
    }

    /**
     * Maps card purchase details into MovementDetailTAZ rows appended to the movementDetails
     * field, which getMovementDetails clears before each request, so the returned reference is the
     * same list every time. The failure and no-data cases append one placeholder row whose page
     * carries the outcome.
     */
    private List mapMovementDetails(MovementQueryResponse response) {
        MovementDetailTAZ dummy = new MovementDetailTAZ();
        // On failure the placeholder's page is set to the nonzero operation code, e.g. 5, and the
        // placeholder is appended after whatever the list already holds.
        if (response.getCodigoOperacion() != 0) {
            dummy.setPage(response.getCodigoOperacion() != 0 ? response.getCodigoOperacion() : -1);
            movementDetails.add(dummy);
            return movementDetails;
        }
        // Reached only with code 0, so the ternary yields -1: a successful call with no purchases
        // is signalled by a placeholder with page -1.
        if (response.getResponses() == null || response.getResponses().isEmpty()) {
            dummy.setPage(response.getCodigoOperacion() != 0 ? response.getCodigoOperacion() : -1);
            movementDetails.add(dummy);
            return movementDetails;
        }
        int idx = 0;
        // Each purchase becomes its own row; the setters pair response fields with differently
        // named properties, e.g. dispatch date into concept and weeks overdue into count.
        for (OrderDetail2 detail : response.getResponses()) {
            MovementDetailTAZ item = new MovementDetailTAZ();
            // movementId is the 0-based position in the response, so three purchases get ids 0, 1
            // and 2.
            item.setMovementId(idx);
            item.setReference(detail.getOrderId());
            item.setConcept(detail.getDispatchDate());
            item.setAmount(detail.getOriginalBalance().doubleValue());
            item.setTypeCode(detail.getBusinessKey());
            item.setLabel(detail.getBusinessDescription());
            item.setSequence(detail.getPaymentCount());
            item.setCategory(detail.getTerm());
            item.setCommission(detail.getCapitalPaymentsAmount().doubleValue());
            item.setTax(detail.getInterestPaymentsAmount().doubleValue());
            item.setInterest(detail.getLastPaymentAmount().doubleValue());
            item.setFee(detail.getPunctualPaymentBonus().doubleValue());
            item.setDiscount(detail.getPunctualPaymentAmount().doubleValue());
            item.setBalance(detail.getPaymentAmount().doubleValue());
            item.setCount(detail.getWeeksOverdue());
            item.setTotal(detail.getDailyPayment().doubleValue());
            item.setStatus(detail.getPaymentDay());
            item.setState(detail.getOrderStatusKey());
            item.setRate(detail.getTotalPaid().doubleValue());
            item.setCode(detail.getTime());
            item.setDetail(detail.getPaymentsMade());
            // Always 0 at this point, which tells real rows apart from placeholders whose page is
            // nonzero or -1.
            item.setPage(response.getCodigoOperacion());
            movementDetails.add(item);
            idx++;
        }
        return movementDetails;
    }

    /**
     * Fetches the filtered accounts and, through SendAccountsMapper, replaces the response's
     * account list with the accounts allowed by filters.
     */
    @Override
    public Observable<OperationAccountsResponse> getAccountsForTransfer(BaseRequest request, String[] filters, boolean includeBalance) {
        return transferService.filterAccounts(request).map(new SendAccountsMapper(this, filters));
    }

    /**
     * Overwrites the response's accounts with the helper's allowed accounts for filters, with the
     * second argument fixed to true, rather than merging them, and returns the same mutated
     * object.
     */
    private OperationAccountsResponse fillArgs(String[] filters, OperationAccountsResponse response) {
        response.setAccounts(helper.getAllowedAccounts(filters, true));
        return response;
    }

    /**
     * Requests orders for productId with the app user agent and session token, and maps the reply
     * with mapOrders; includeCompleted only selects the branch there, not anything in the request.
     */
    @Override
    public Observable<List<OrdersGenericPOJO>> getOrdersList(int productId, boolean includeCompleted) {
        return limitsService.fetchMyOrders(new ProductRequest().withAplicacion(cache.getUserAgent()).withTokenCode(apiClient.getTokenCode()).setProductId(productId))
                .map(response -> mapOrders(includeCompleted, response));
    }

    /**
     * Passed straight through: the caller's request is sent as built and the raw response is
     * returned without checking the operation code.
     */
    @Override
    public Observable<CashProvisionMBH1M053TAZResponse> requestCashProvision(FreeFieldRequest request) {
        return limitsService.fetchMaxDepositTaz(request);
    }

    /**
     * The caller builds the TransferRequest itself; this class adds nothing to it and maps nothing
     * back.
     */
    @Override
    public Observable<CashProvisionExecuteTDCTAZResponse> executeCashProvision(TransferRequest request) {
        return limitsService.executeCashProvisionTdc(request);
    }

    /**
     * Pass-through: the AccountMovementsRequest goes out unchanged and the raw response is handed
     * to the subscriber.
     */
    @Override
    public Observable<CashProvisionMBH1M053TDCTAZResponse> cashProvisionCard(AccountMovementsRequest request) {
        return limitsService.fetchMaxDepositTdc(request);
    }

    @Override
    public Observable<List<MovementTAZ>> getMovementsPage(Integer productType, String productName, int daysParam) {
        // The field is cleared before the request is made; each response is mapped into its own
        // new list, so a previous subscriber's list is left untouched.
        movements.clear();
        // daysParam goes into setNumDias and productType into setIdSubPro; the same productType
        // and productName are stamped onto every mapped row.
        return limitsService.fetchTazAbonosMovements(new ProductDaysRequest().setIdSubPro(productType).setNumDias(daysParam).withAplicacion(cache.getUserAgent()).withTokenCode(apiClient.getTokenCode()))
                .map(response -> mapMovements(productType, productName, response));
    }

    @Override
    public Observable<List<MovementDetailTAZ>> getMovementDetails(long productId, String cardNumber) {
        // Clears the shared list when the Observable is created, not when it emits, so two
        // overlapping calls can both append into the same cleared list.
        movementDetails.clear();
        // The card number is passed through AesBase64Cipher.decryptTrimmed before it goes into the
        // request, so callers hand over the encrypted form; the other card-based fetches below do
        // the same.
        return limitsService.fetchTazPurchases(new CardOrderRequest().withAplicacion(cache.getUserAgent()).withTokenCode(apiClient.getTokenCode()).setCardNumber(AesBase64Cipher.decryptTrimmed(cardNumber)).setSubProductId(productId))
                .map(response -> mapMovementDetails(response));
    }

    @Override
    public Observable<CashProvisionCommissionM055TDCTAZResponse> requestCommission(CardOperationRequest request) {
        // Pass-through with no mapping or operation-code check.
        return limitsService.fetchCashProvisionCommission(request);
    }

    @Override
    public Observable<MovementPeriodChargesTAZ> getPeriodCharges(long productId, String cardNumber) {
        // Builds the period charges summary from the same card request shape as the other card
        // fetches.
        return limitsService.fetchTazCharges(new CardOrderRequest().withAplicacion(cache.getUserAgent()).withTokenCode(apiClient.getTokenCode()).setCardNumber(AesBase64Cipher.decryptTrimmed(cardNumber)).setSubProductId(productId))
                .map(response -> {
                    MovementPeriodChargesTAZ chargesTaz = new MovementPeriodChargesTAZ();
                    // Failure copies the nonzero code into itemCount and leaves every amount at
                    // the model's defaults.
                    if (response.getCodigoOperacion() != 0) {
                        chargesTaz.setItemCount(response.getCodigoOperacion() != 0 ? response.getCodigoOperacion() : -1);
                        return chargesTaz;
                    }
                    // Success with no statuses: the code is 0 here, so itemCount becomes -1.
                    if (response.getStatuses() == null || response.getStatuses().isEmpty()) {
                        chargesTaz.setItemCount(response.getCodigoOperacion() != 0 ? response.getCodigoOperacion() : -1);
                        return chargesTaz;
                    }
                    Iterator<LoanAccountStatus> iterator = response.getStatuses().iterator();
                    // Each status overwrites every field, so with several statuses the last one
                    // wins; of three statuses only the third's values survive, and itemCount ends
                    // at 0.
                    while (iterator.hasNext()) {
                        LoanAccountStatus status = iterator.next();
                        chargesTaz.setBaseAmount(status.getAccumulatedTaz().doubleValue());
                        chargesTaz.setIvaAmount(status.getAccumulatedCashAvailable().doubleValue());
                        chargesTaz.setInterestAmount(status.getAccumulatedPersonal().doubleValue());
                        chargesTaz.setCommissionAmount(status.getAccumulatedConsumer().doubleValue());
                        chargesTaz.setFeeAmount(status.getPeriodInterest().doubleValue());
                        chargesTaz.setPenaltyAmount(status.getLateInterest().doubleValue());
                        chargesTaz.setDiscountAmount(status.getCapitalPayment().doubleValue());
                        chargesTaz.setAdjustmentAmount(status.getInterestPayment().doubleValue());
                        chargesTaz.setTotalAmount(status.getLatePayment().doubleValue());
                        chargesTaz.setDescription(status.getFinalDebt());
                        chargesTaz.setBalance(status.getPeriodCharges().doubleValue());
                        chargesTaz.setItems(status.getConcepts());
                        chargesTaz.setItemCount(response.getCodigoOperacion());
                    }
                    return chargesTaz;
                });
    }

    @Override
    public Observable<MovementEdoTAZ> getStatement(long productId, String cardNumber) {
        // Assembles the statement from up to three lists in the response; a missing or empty list
        // leaves its fields at their defaults while pageCount is still 0.
        return limitsService.fetchTazStatement(new CardOrderRequest().withAplicacion(cache.getUserAgent()).withTokenCode(apiClient.getTokenCode()).setCardNumber(AesBase64Cipher.decryptTrimmed(cardNumber)).setSubProductId(productId))
                .map(response -> {
                    MovementEdoTAZ stateZat = new MovementEdoTAZ();
                    // Failure stores the nonzero code in pageCount and fills nothing else.
                    if (response.getCodigoOperacion() != 0) {
                        stateZat.setPageCount(response.getCodigoOperacion() == 0 ? -1 : response.getCodigoOperacion());
                        return stateZat;
                    }
                    // 0 marks success even when all three lists are absent, unlike the charges and
                    // payments mappers, which use -1 for no data.
                    stateZat.setPageCount(response.getCodigoOperacion());
                    // Only the first entry of each list is used
                    if (response.getDebtBalances() != null && !response.getDebtBalances().isEmpty()) {
                        Iterator<DebtBalance> iterator = response.getDebtBalances().iterator();
                        if (iterator.hasNext()) {
                            DebtBalance debt = iterator.next();
                            stateZat.setOpeningBalance(debt.getAccumulatedTaz().doubleValue());
                            stateZat.setTotalDebits(debt.getAccumulatedCashAvailable().doubleValue());
                            stateZat.setTotalCredits(debt.getAccumulatedPersonal().doubleValue());
                            stateZat.setInterest(debt.getAccumulatedConsumer().doubleValue());
                            stateZat.setCommissions(debt.getPeriodInterest().doubleValue());
                            stateZat.setTaxes(debt.getLateInterest().doubleValue());
                            stateZat.setCharges(debt.getCapitalPayment().doubleValue());
                            stateZat.setInsurance(debt.getInterestPayment().doubleValue());
                            stateZat.setPenalty(debt.getLatePayment().doubleValue());
                            stateZat.setAccount(debt.getFinalDebt());
                            stateZat.setMinimumPayment(debt.getPeriodCharges().doubleValue());
                        }
                    }
                    // Payment figures come from the first product payment entry, whether or not a
                    // debt balance was present.
                    if (response.getProductPayments() != null && !response.getProductPayments().isEmpty()) {
                        Iterator<ProductPaymentInfo> iterator = response.getProductPayments().iterator();
                        if (iterator.hasNext()) {
                            ProductPaymentInfo payment = iterator.next();
                            stateZat.setFolio(payment.getProductId().longValue());
                            stateZat.setStatementId(payment.getProductDescription());
                            stateZat.setCutoffBalance(payment.getPunctualPayment().doubleValue());
                            stateZat.setHeader(payment.getPunctualPaymentDesc());
                            stateZat.setPaymentsTotal(payment.getNormalPayment().doubleValue());
                            stateZat.setFooter(payment.getNormalPaymentDesc());
                            stateZat.setInterestRate(payment.getSuggestedPayment().doubleValue());
                            stateZat.setRateLabel(payment.getSuggestedPaymentDesc());
                            stateZat.setCreditLimit(payment.getSettlementPayment().doubleValue());
                            stateZat.setLimitLabel(payment.getSettlementPaymentDesc());
                            stateZat.setRequiredPayment(payment.getRequiredPayment().doubleValue());
                            stateZat.setNextPaymentDate(payment.getNextPaymentDate());
                            stateZat.setNotes(payment.getNotes());
                        }
                    }
                    // Card statement values come from the first card statement entry and are
                    // copied as returned, with no conversion.
                    if (response.getCardStatements() != null && !response.getCardStatements().isEmpty()) {
                        Iterator<CardStatement> iterator = response.getCardStatements().iterator();
                        if (iterator.hasNext()) {
                            CardStatement card = iterator.next();
                            stateZat.setPeriod(card.getResult());
                            stateZat.setStartDate(card.getCardNumber());
                            stateZat.setEndDate(card.getAvailableCredit());
                            stateZat.setClientName(card.getCcTaz());
                            stateZat.setAddress(card.getCpUsed());
                            stateZat.setCity(card.getCpuPp());
                            stateZat.setState(card.getCpuCc());
                            stateZat.setZipCode(card.getCpuTaz());
                            stateZat.setRfc(card.getTotalCp());
                            stateZat.setPhone(card.getTotalBalance());
                            stateZat.setEmail(card.getDate());
                        }
                    }
                    return stateZat;
                });
    }

    @Override
    public Observable<CashProvisionTAZResponse> requestCashProvisionBasic(AmountRequest request) {
        // Pass-through quote for cash provision, with no code check or mapping.
        return limitsService.quoteCashProvisionTaz(request);
    }

    @Override
    public Observable<MovementPeriodPaymentsTAZ> getPeriodPayments(long productId, String cardNumber) {
        // Mirrors getPeriodCharges against the period payments endpoint: same request, same
        // error-code and -1 conventions on itemCount.
        return limitsService.fetchTazPeriodAbonos(new CardOrderRequest().withAplicacion(cache.getUserAgent()).withTokenCode(apiClient.getTokenCode()).setCardNumber(AesBase64Cipher.decryptTrimmed(cardNumber)).setSubProductId(productId))
                .map(response -> {
                    MovementPeriodPaymentsTAZ paymentsTaz = new MovementPeriodPaymentsTAZ();
                    if (response.getCodigoOperacion() != 0) {
                        paymentsTaz.setItemCount(response.getCodigoOperacion() != 0 ? response.getCodigoOperacion() : -1);
                        return paymentsTaz;
                    }
                    // Reached only with code 0, so a null or empty summary list yields itemCount
                    // -1.
                    if (response.getSummaries() == null || response.getSummaries().isEmpty()) {
                        paymentsTaz.setItemCount(response.getCodigoOperacion() != 0 ? response.getCodigoOperacion() : -1);
                        return paymentsTaz;
                    }
                    Iterator<LoanAccountSummary> iterator = response.getSummaries().iterator();
                    // As with charges, each summary overwrites all fields, so only the last
                    // summary's figures are returned and itemCount ends at 0.
                    while (iterator.hasNext()) {
                        LoanAccountSummary summary = iterator.next();
                        paymentsTaz.setPaymentAmount(summary.getAccumulatedTaz().doubleValue());
                        paymentsTaz.setCashAmount(summary.getAccumulatedCashAvailable().doubleValue());
                        paymentsTaz.setTransferAmount(summary.getAccumulatedPersonal().doubleValue());
                        paymentsTaz.setCheckAmount(summary.getAccumulatedConsumer().doubleValue());
                        paymentsTaz.setCardAmount(summary.getPeriodInterest().doubleValue());
                        paymentsTaz.setDepositAmount(summary.getLateInterest().doubleValue());
                        paymentsTaz.setDiscountAmount(summary.getCapitalPayment().doubleValue());
                        paymentsTaz.setAdjustmentAmount(summary.getInterestPayment().doubleValue());
                        paymentsTaz.setTotalAmount(summary.getLatePayment().doubleValue());
                        paymentsTaz.setDescription(summary.getFinalDebt());
                        paymentsTaz.setBalance(summary.getPeriodCharges().doubleValue());
                        paymentsTaz.setItems(summary.getConcepts());
                        paymentsTaz.setItemCount(response.getCodigoOperacion());
                    }
                    return paymentsTaz;
                });
    }

    @Override
    public Observable<MovementDetailTAZ> getMovementDetail(long productId, String cardNumber, String orderParam) {
        // Fetches one order's detail, adding orderParam to the card request through setOrder; the
        // result is a single object, not a list.
        return limitsService.fetchTazOrderDetail(new CardOrderRequest().withAplicacion(cache.getUserAgent()).withTokenCode(apiClient.getTokenCode()).setCardNumber(AesBase64Cipher.decryptTrimmed(cardNumber)).setSubProductId(productId).setOrder(orderParam))
                .map(response -> {
                    MovementDetailTAZ detailTaz = new MovementDetailTAZ();
                    // On failure page holds the nonzero code and no other field is set.
                    if (response.getCodigoOperacion() != 0) {
                        detailTaz.setPage(response.getCodigoOperacion() != 0 ? response.getCodigoOperacion() : -1);
                        return detailTaz;
                    }
                    // No details with code 0 gives page -1, matching the placeholder convention of
                    // mapMovementDetails.
                    if (response.getDetails() == null || response.getDetails().isEmpty()) {
                        detailTaz.setPage(response.getCodigoOperacion() != 0 ? response.getCodigoOperacion() : -1);
                        return detailTaz;
                    }
                    int count = 0;
                    Iterator<OrderDetail3> iterator = response.getDetails().iterator();
                    // Every detail overwrites the same object, so the last detail wins; with three
                    // details movementId ends as 2, because it is set before count increments.
                    while (iterator.hasNext()) {
                        OrderDetail3 order = iterator.next();
                        detailTaz.setMovementId(count);
                        detailTaz.setReference(order.getOrderNumber());
                        detailTaz.setConcept(order.getFulfillmentDate());
                        detailTaz.setAmount(order.getOriginalBalance().doubleValue());
                        detailTaz.setTypeCode(order.getBusinessCode());
                        detailTaz.setLabel(order.getBusinessDescription());
                        detailTaz.setSequence(order.getPaymentCount());
                        detailTaz.setCategory(order.getTerm());
                        detailTaz.setCommission(order.getPrincipalPayments().doubleValue());
                        detailTaz.setTax(order.getInterestPayments().doubleValue());
                        detailTaz.setInterest(order.getLastPayment().doubleValue());
                        detailTaz.setFee(order.getPunctualPaymentBonus().doubleValue());
                        detailTaz.setDiscount(order.getPunctualPayment().doubleValue());
                        detailTaz.setBalance(order.getPaymentAmount().doubleValue());
                        detailTaz.setCount(order.getWeeksOverdue());
                        detailTaz.setTotal(order.getDailyPayment().doubleValue());
                        detailTaz.setStatus(order.getPaymentDay());
                        detailTaz.setState(order.getOrderStatus());
                        detailTaz.setRate(order.getTotalPaid().doubleValue());
                        detailTaz.setCode(order.getHour());
                        detailTaz.setDetail(order.getPaymentsMade());
                        // Only this single-detail mapping copies concepts into items;
                        // mapMovementDetails does not.
                        detailTaz.setItems(order.getConcepts());
                        count++;
                        // Set to 0 on each pass, which marks a real result.
                        detailTaz.setPage(response.getCodigoOperacion());
                    }
                    return detailTaz;
                });
    }

    @Override
    public Observable<LimitsBlockagesExecuteTAZResponse> executeLimitsBlockages(CardOperationRequest2 request) {
        // Card limits and blockages are applied through a pass-through call; neither the caller's
        // request nor the raw response is altered.
        return limitsService.applyCardLimits(request);
    }

    /**
     * Public entry to the private fillArgs, called from SendAccountsMapper to rewrite the accounts
     * of each transfer response.
     */
    public OperationAccountsResponse fillArgsPublic(String[] filters, OperationAccountsResponse response) {
        return this.fillArgs(filters, response);
    }
}
