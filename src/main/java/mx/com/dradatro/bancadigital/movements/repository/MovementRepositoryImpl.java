/*
 * Fetches a customer's account, card, currency-exchange, investment and order movements through
 * MovementsService and turns each response into lists the app can show. Each public method stamps
 * its request with the user agent from appInfo and the session token from context, calls one
 * service endpoint, and maps the emitted response through a private converter. Most converters
 * append Movement objects to the single shared movements list, so every mapping step clears that
 * list under a lock on it and hands the caller a fresh ArrayList copy. A response with a non-zero
 * operation code yields an empty list, and only the corporate card path also reports the error
 * through the interactor.
 */
package mx.com.dradatro.bancadigital.movements.repository;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.crypto.AccountCipher;
import ObmeVia.crypto.InvestmentCipher;
import org.apache.commons.lang3.text.WordUtils;
import ObmeVia.product.ProductRequest;
import ObmeVia.movements.MovementsService;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.spei.SpeiMovementItem;
import ObmeVia.spei.SpeiMovementsResponse;

import android.app.Activity;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import mx.com.dradatro.bancadigital.checkOrders.data.MisPedidosResponse;
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO;
import mx.com.dradatro.bancadigital.checkOrders.data.Pedidos;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor;
import mx.com.dradatro.bancadigital.movements.model.Movement;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountCodeRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountSummaryResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.DateRangeRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.InvestmentRecord;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.LastMovementsResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.MovementDataResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.MovementRecord;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OperationQuery;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OperationRecord;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrderMovementDetail;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.StatementMovementItem;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferDetail;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferRequest2;

import rx.Observable;

/**
 * Implements MovementsListRepository on top of one MovementsService built from the session
 * repository. Every method returns an Observable without subscribing to it: the request object is
 * built when the method is called, while the response mapping runs later, whenever the service
 * emits and on whatever thread it emits on. That delay is why each mapping step takes the
 * movements lock and clears the list again instead of relying on the clear done at call time.
 */
public class MovementRepositoryImpl implements MovementsListRepository {

    /**
     * Supplies the string sent as the aplicacion field of every request built in this class.
     */
    final UserAgentProvider appInfo = new DefaultUserAgentProvider();
    /**
     * Receives error text only from buildAccountMovements, when a corporate movements response
     * carries a non-zero operation code; no other path calls it.
     */
    private final MovementsInteractor interactor;
    private final MovementsService service;
    /**
     * Session source for the token code attached to each request; it is also the repository the
     * service is built from.
     */
    private final SessionDataRepository context;
    /**
     * Scratch list shared by all the Movement converters. It must be empty when a converter
     * starts, is filled and refilled in place, and is returned by the converter itself. Each map
     * step therefore copies it before the next fetch clears it, and every access must happen
     * inside synchronized(movements) because responses can arrive on different threads.
     */
    private final List<Movement> movements = new ArrayList<>();
    private final List<String> descriptions = new ArrayList<>();
    /**
     * Builds the service from the session repository, which also supplies the token code for every
     * request.
     */
    public MovementRepositoryImpl(SessionDataRepository dataRepository, MovementsInteractor interactor) {
        this.service = new MovementsService.Builder(dataRepository).build();
        this.context = dataRepository;
        this.interactor = interactor;
    }

    /**
     * Same wiring as the two-argument constructor: the service and the token source both come from
     * dataRepository.
     */
    public MovementRepositoryImpl(SessionDataRepository dataRepository, MovementsInteractor interactor, Activity context) {
        this.service = new MovementsService.Builder(dataRepository).build();
        this.context = dataRepository;
        this.interactor = interactor;
    }

    @Override
    public Observable<AccountSummaryResponse> getMovementSummary(int type, String account, String sourceCard) {
        // An empty sourceCard selects the account path, and the account goes encrypted into the
        // origin-account field; any other value goes encrypted into the card-number field instead.
        // A null sourceCard throws NullPointerException before any request is built. The raw
        // AccountSummaryResponse is returned unmapped.
        if (sourceCard.equals("")) {
            return this.service.fetchMovements(new TransferRequest2().withAplicacion(appInfo.getUserAgent())
                    .withTokenCode(context.getTokenCode())
                    .setOriginAccount(AccountCipher.encryptClean(account)));
        } else {
            return this.service.fetchMovements(new TransferRequest2().withAplicacion(appInfo.getUserAgent())
                    .withTokenCode(context.getTokenCode())
                    .setCardNumber(AccountCipher.encryptClean(sourceCard)));
        }
    }

    @Override
    public Observable<TransferDetail> getAccountInfo(OperationQuery request) {
        // Writes the user agent and the token into the caller's own request object, so the same
        // OperationQuery still carries them after this returns.
        request.setAplicacion(appInfo.getUserAgent());
        request.setTokenCode(context.getTokenCode());
        return this.service
                .fetchAdditionalInfo(request);
    }

    @Override
    public Observable<List<OrdersGenericPOJO>> getOrders(int subProduct, boolean isDebt) {
        // Requests the orders of one subproduct and converts the raw MisPedidosResponse with
        // buildOrders, where isDebt only decides two boolean flags on each order.
        return service.fetchMyOrders(
                new ProductRequest().withAplicacion(appInfo.getUserAgent())
                        .withTokenCode(context.getTokenCode())
                        .setProductId(subProduct))
                .map(item -> {
                    // Runs on emission; an exception thrown inside buildOrders, for example from
                    // an empty order list, reaches the subscriber as onError on the returned
                    // Observable.
                    return buildOrders(isDebt, item);
                });
    }

    @Override
    public Observable<List<Movement>> getMovementsByAccount(int type, String code) {
        // Every fetch clears the shared list before mapping into it. Mapping is serialised on that
        // list and each caller receives its own copy of the result.
        synchronized (movements) { movements.clear(); }
        // Builds a suffix of ten random decimal digits, each 0 to 9 with leading zeros allowed,
        // for example 0382917465. A new Random is used on every call, so two calls send different
        // user ids.
        Random rand = new Random();
        String customerId = "";
        for (int i = 0; i < 10; i++) {
            int number = rand.nextInt(10);
            customerId += number;
        }

        // The user id is the fixed prefix followed by the ten random digits, 19 characters in all;
        // the business and country ids are fixed strings. The origin account code is sent as
        // given, without encryption.
        return service.fetchCurrencyHistory(
                new AccountRequest().withAplicacion(appInfo.getUserAgent())
                        .withTokenCode(context.getTokenCode())
                        .setOriginAccount(code)
                        .setUserId("010010100" + customerId)
                        .setBusinessId("DIV")
                        .setCountryId("01"))
                .map(item -> {
                    // The lock is held for the whole conversion so two responses cannot interleave
                    // their entries in the shared list. Clearing again here matters because the
                    // previous conversion leaves its entries in the list after it returns. The new
                    // ArrayList detaches the result from the list that the next fetch will clear.
                    synchronized (movements) {
                        movements.clear();
                        return new ArrayList<Movement>(buyDollarMovements(item));
                    }
                });
    }

    @Override
    public Observable<List<Movement>> getMovementsByPeriod(long card, String account) {
        // Clears eagerly at call time, before anyone subscribes; the clear inside the map step is
        // what guarantees an empty list for this particular response.
        synchronized (movements) { movements.clear(); }
        // The account string is decrypted with AccountCipher.decryptTrimmed and sent as the card
        // number, while card, a long, goes in as the subproduct id.
        return service.fetchMovementDetail(
                new DateRangeRequest().withAplicacion(appInfo.getUserAgent())
                        .withTokenCode(context.getTokenCode())
                        .setCardNumber(AccountCipher.decryptTrimmed(account))
                        .setSubProductId(card))
                .map(item -> {
                    // dollarMovements rebuilds the list from its own pending and confirmed
                    // buckets, so the copy returned here lists pending entries before confirmed
                    // ones.
                    synchronized (movements) {
                        movements.clear();
                        return new ArrayList<Movement>(dollarMovements(item));
                    }
                });
    }

    @Override
    public Observable<List<Movement>> getMovementsByDate(String card) {
        synchronized (movements) { movements.clear(); }
        // The card is sent as given, without encryption. buildAccountMovements sorts the resulting
        // entries and reports failures through the interactor.
        return service.fetchCorporateMovements(
                new TransferRequest2().withAplicacion(appInfo.getUserAgent())
                        .withTokenCode(context.getTokenCode())
                        .setCard(card))
                .map(item -> {
                    // Same lock, clear and copy pattern as the other list fetches; the copy is
                    // needed because buildAccountMovements returns the shared list itself.
                    synchronized (movements) {
                        movements.clear();
                        return new ArrayList<Movement>(buildAccountMovements(item));
                    }
                });
    }

    @Override
    public Observable<List<Movement>> getMovementsByReference(String account) {
        synchronized (movements) { movements.clear(); }
        // The account is encrypted with InvestmentCipher, not AccountCipher, before it goes into
        // the request.
        return service.fetchLatestTreasuryMovements(
                new AccountCodeRequest().setAccount(InvestmentCipher.encryptClean(account))
                        .withAplicacion(appInfo.getUserAgent())
                        .withTokenCode(context.getTokenCode()))
                .map(item -> {
                    // mapInvestmentMovements numbers each entry from 1 in response order, so the
                    // copy keeps that order.
                    synchronized (movements) {
                        movements.clear();
                        return new ArrayList<Movement>(mapInvestmentMovements(item));
                    }
                });
    }

    @Override
    public Observable<List<Movement>> getFilteredMovements(int type, String account, boolean plus) {
        synchronized (movements) { movements.clear(); }
        // plus is forwarded as the FiarPlus flag and the account is sent as given, without
        // encryption.
        return service.fetchMovementsPlus(
                new TransferRequest2().withAplicacion(appInfo.getUserAgent())
                        .withTokenCode(context.getTokenCode())
                        .setOriginAccount(account)
                        .setFiarPlus(plus))
                .map(item -> {
                    // mapMovements splits each queried movement's combined date-time text into
                    // date and time before building its entry.
                    synchronized (movements) {
                        movements.clear();
                        return new ArrayList<Movement>(mapMovements(item));
                    }
                });
    }

    @Override
    public Observable<List<Movement>> getPagedMovements(int type, String account, boolean plus) {
        synchronized (movements) { movements.clear(); }
        // Same request shape as getFilteredMovements but sent to the savings-plus endpoint, whose
        // response carries order movement details as well as retained movements.
        return service.fetchSavingsPlusMovements(
                new TransferRequest2().withAplicacion(appInfo.getUserAgent())
                        .withTokenCode(context.getTokenCode())
                        .setOriginAccount(account)
                        .setFiarPlus(plus))
                .map(item -> {
                    // mapMovementsWithDate gives every order detail number 0; only retained
                    // movements get sequence numbers.
                    synchronized (movements) {
                        movements.clear();
                        return new ArrayList<Movement>(mapMovementsWithDate(item));
                    }
                });
    }

    @Override
    public Observable<List<Movement>> getMovementsByType(int type, String code) {
        synchronized (movements) { movements.clear(); }
        // Same random ten-digit user id suffix as getMovementsByAccount, generated afresh for this
        // call, so the two histories never share a user id value.
        Random rand = new Random();
        String customerId = "";
        for (int i = 0; i < 10; i++) {
            int number = rand.nextInt(10);
            customerId += number;
        }
        // Sales history request; it differs from getMovementsByAccount only in the endpoint called
        // and in using toMovements for the mapping.
        return service.fetchCurrencySalesHistory(
                new AccountRequest().withAplicacion(appInfo.getUserAgent())
                        .withTokenCode(context.getTokenCode())
                        .setOriginAccount(code)
                        .setUserId("010010100" + customerId)
                        .setBusinessId("DIV")
                        .setCountryId("01"))
                .map(item -> {
                    synchronized (movements) {
                        movements.clear();
                        return new ArrayList<Movement>(toMovements(item));
                    }
                });
    }

    @Override
    public Observable<List<Movement>> getMovementsSummary(int type, String card) {
        synchronized (movements) { movements.clear(); }
        // Same fetchMovements endpoint as getMovementSummary, but the card goes in as given and
        // the response is flattened into Movement entries rather than returned raw.
        return service.fetchMovements(
                new TransferRequest2().withAplicacion(appInfo.getUserAgent())
                        .withTokenCode(context.getTokenCode())
                        .setCardNumber(card))
                .map(item -> {
                    synchronized (movements) {
                        movements.clear();
                        return new ArrayList<Movement>(movementsFromResponse(item));
                    }
                });
    }

    @Override
    public Observable<List<Movement>> getMovementsExport(int type, String code) {
        synchronized (movements) { movements.clear(); }
        // The origin account is sent as given; type is passed on to mapCardMovements, where it
        // decides the currency of retained entries.
        return service.fetchMovements(
                new TransferRequest2().withAplicacion(appInfo.getUserAgent())
                        .withTokenCode(context.getTokenCode())
                        .setOriginAccount(code))
                .map(item -> {
                    synchronized (movements) {
                        movements.clear();
                        return new ArrayList<Movement>(mapCardMovements(type, item));
                    }
                });
    }

    /**
     * Converts a sales history response into Movement entries appended to the shared list. The
     * caller must hold the movements lock and have cleared the list. Returns the shared list
     * itself, which is empty when the operation code is non-zero or there are no items.
     */
    private List toMovements(SpeiMovementsResponse response) {
        if (response.getCodigoOperacion() == 0) {
            if (response.getItems() != null && !response.getItems().isEmpty()) {
                int numero = 0;
                // Entries are numbered 1, 2, 3 in response order; no number from the item is used.
                for (SpeiMovementItem movement : response.getItems()) {
                    numero++;
                    // The description is the concept, a space, then the item date formatted by
                    // Utils as dd/MMM/yyyy.
                    String description = movement.getConcept() + " "
                            + Utils.Companion.formatDate(movement.getDate(), "dd/MMM/yyyy");
                    // The three rate strings go through Double.parseDouble in buy, mid, sell
                    // order; a blank or malformed rate throws NumberFormatException and the whole
                    // Observable errors. Every entry is created with false in the confirmed
                    // position.
                    movements.add(new Movement(numero, movement.getAccount(),
                            movement.getDate(), description,
                            movement.getAmountDue(), movement.getOperation(),
                            false, movement.getReference(), movement.getHolder(),
                            Double.parseDouble(movement.getRateBuy()),
                            Double.parseDouble(movement.getRateMid()),
                            Double.parseDouble(movement.getRateSell()),
                            movement.getStatus(),
                            movement.getBranch(),
                            movement.getChannel(),
                            movement.getTerminal(),
                            movement.getFolio(),
                            "SellDollarCD",
                            movement.getNote()));
                }
            }

            // Copies the entries out, empties the shared list and appends each entry back at its
            // original position, while fecha follows the getAccount() value of the last
            // unconfirmed entry. With entries A, B, C the list ends as A, B, C.
            if (movements.size() >= 1) {
                List<Movement> ordered = new ArrayList<>();
                ordered.addAll(movements);
                movements.clear();
                String fecha = "";
                for (int i = 0; i < ordered.size(); i++) {
                    if (ordered.get(i).isConfirmed()) {
                        movements.add(ordered.get(i));
                    } else {
                        String fecha_actual = ordered.get(i).getAccount();
                        if (fecha_actual.equals(fecha)) {
                            movements.add(ordered.get(i));
                        } else {
                            movements.add(ordered.get(i));
                        }
                        fecha = fecha_actual;
                    }

                }
                return movements;
            }

        }
        // Reached when the operation code is non-zero; the shared list is returned, empty because
        // the caller cleared it.
        return movements;
    }

    /**
     * Flattens queried movements and then retained movements into the shared list. Numbering
     * carries over between the two groups: queried numbers empty, 7, empty give 1, 7, 8, and a
     * following retained entry without a number becomes 9.
     */
    private List movementsFromResponse(AccountSummaryResponse response) {
        if (response.getCodigoOperacion() == 0) {
            // The numbering continues from the queried movements into the retained ones
            int numero = 0;
            if (response.getQueryMovements() != null && !response.getQueryMovements().isEmpty()) {
                for (MovementRecord movement : response.getQueryMovements()) {
                    // TextUtils.isEmpty already returns true for null, so a null or empty number
                    // takes the increment branch. Otherwise plus signs are stripped, so +12
                    // becomes 12, and a non-numeric value throws NumberFormatException.
                    if (TextUtils.isEmpty(movement.getMovementNumber()) || movement.getMovementNumber() == null) {
                        numero++;
                    } else {
                        numero = Integer.parseInt(movement.getMovementNumber().replaceAll("\\+", ""));
                    }
                    // The displayed description prefers the operation concept when it is non-empty
                    // and falls back to the plain description; the operation description is kept
                    // separately as the concept.
                    String descripcion = movement.getDescription();
                    String concept = movement.getOperationDescription();
                    if (movement.getOperationConcept() != null && !movement.getOperationConcept().isEmpty())
                        descripcion = movement.getOperationConcept();
                    // The amount loses its plus signs and has commas turned into points, so
                    // +1250,75 becomes 1250.75, while 1,250.75 becomes 1.250.75 and fails to
                    // parse. Query entries also carry the getCodiOperation value, origin name and
                    // return account; capitalizeWords throws NullPointerException if the chosen
                    // description is null.
                    movements.add(new Movement(numero,
                            capitalizeWords(descripcion),
                            movement.getDate(),
                            movement.getTime(),
                            Double.parseDouble(movement.getAmount().replaceAll("\\+", "").replaceAll(",", ".")),
                            movement.getOperationDescription(), false, movement.getMovementType(), concept,
                            null, movement.getOperationId(), movement.getFolio(), capitalizeWords(movement.getDescription()), movement.getCodiOperation(),
                            movement.getOriginName(), movement.getReturnAccount(), movement.getClarifiable(), movement.getFreeMovementId()));
                }
            }
            // Retained movements use the shorter Movement constructor, without the
            // getCodiOperation value, origin name or return account that query entries carry.
            if (response.getRetainedMovements() != null && !response.getRetainedMovements().isEmpty()) {
                for (MovementRecord movement : response.getRetainedMovements()) {
                    if (TextUtils.isEmpty(movement.getMovementNumber()) || movement.getMovementNumber() == null) {
                        numero++;
                    } else {
                        numero = Integer.parseInt(movement.getMovementNumber().replaceAll("\\+", ""));
                    }
                    String descripcion = movement.getDescription();
                    String concept = movement.getOperationDescription();
                    if (movement.getOperationConcept() != null && !movement.getOperationConcept().isEmpty())
                        descripcion = movement.getOperationConcept();

                    movements.add(new Movement(numero,
                            capitalizeWords(descripcion),
                            movement.getDate(),
                            movement.getTime(),
                            Double.parseDouble(movement.getAmount().replaceAll("\\+", "").replaceAll(",", ".")),
                            movement.getOperationDescription(), false, movement.getMovementType(), concept,
                            null, movement.getOperationId(), movement.getFolio(), capitalizeWords(movement.getDescription()),
                            movement.getClarifiable(), movement.getFreeMovementId()));
                }

            }

            // Runs only with two or more entries. fecha tracks the previous entry's getAccount()
            // value and every entry is appended back in its original order; a null getAccount()
            // value throws NullPointerException here.
            if (movements.size() > 1) {
                List<Movement> ordered = new ArrayList<>();
                ordered.addAll(movements);
                movements.clear();
                String fecha = "";
                int i;
                for (i = 0; i < ordered.size(); i++) {
                    String fecha_actual = ordered.get(i).getAccount();
                    if (fecha_actual.equals(fecha)) {
                        movements.add(ordered.get(i));
                    } else {
                        movements.add(ordered.get(i));
                    }
                    fecha = fecha_actual;
                }
                return movements;
            }
        }
        // Returned for a non-zero operation code or a single entry; in both cases it is the shared
        // list as it stands.
        return movements;
    }

    /**
     * Converts the corporate card movement list. Amounts arrive in hundredths and are divided by
     * 100, and entries whose trimmed, upper-cased operation type is CARGO are negated. Unlike the
     * other converters, a non-zero operation code is reported to the interactor.
     */
    private List buildAccountMovements(AccountSummaryResponse response) {
        if (response.getCodigoOperacion() == 0) {
            if (response.getMovementList() != null && !response.getMovementList().isEmpty()) {
                int numero = 0;
                for (OperationRecord movement : response.getMovementList()) {
                    // Same numbering rule as movementsFromResponse: a blank number continues from
                    // the previous one, a present number resets the counter.
                    if (TextUtils.isEmpty(movement.getOperationNumber()) || movement.getOperationNumber() == null) {
                        numero++;
                    } else {
                        numero = Integer.parseInt(movement.getOperationNumber().replaceAll("\\+", ""));
                    }
                    // Joins date and time with a space and parses them with yyyy-MM-dd HH:mm in
                    // the English locale; any failure is swallowed, leaving the record's date as
                    // it was.
                    try {
                        String movementDate = movement.getOperationDate() + " " + movement.getOperationTime();
                        SimpleDateFormat formatterSource = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                        movement.setDate(formatterSource.parse(movementDate));
                    } catch (Exception e) {

                    }
                    // A record still without a date gets the current device time, so every entry
                    // is built with a Date object.
                    if (movement.getDate() == null)
                        movement.setDate(new Date());
                    // Example: amount +12345 with type cargo gives 12345 / 100 = 123.45, negated
                    // to -123.45; any other type keeps 123.45. A null operation type throws
                    // NullPointerException.
                    if ("CARGO".equals(movement.getOperationType().trim().toUpperCase())) {
                        movements.add(new Movement(numero,
                                movement.getMerchant(),
                                movement.getOperationDate(),
                                movement.getOperationTime(),
                                (Double.parseDouble(movement.getAmount().replaceAll("\\+", "").replaceAll(",", ".")) / 100) * -1,
                                "", false, movement.getOperationType(), " ", null, movement.getDate(), null, null));
                    } else {
                        movements.add(new Movement(numero,
                                movement.getMerchant(),
                                movement.getOperationDate(),
                                movement.getOperationTime(),
                                Double.parseDouble(movement.getAmount().replaceAll("\\+", "").replaceAll(",", ".")) / 100,
                                "", false, movement.getOperationType(), " ", null, movement.getDate(), null, null));
                    }
                }
            }

            // Orders the entries by Movement's own compareTo before the refill pass; an empty list
            // is sorted without effect.
            Collections.sort(movements);

            // Same refill pass as in movementsFromResponse: the sorted order is kept entry for
            // entry.
            if (movements.size() > 1) {
                List<Movement> ordered = new ArrayList<>();
                ordered.addAll(movements);
                movements.clear();
                String fecha = "";
                int i;
                for (i = 0; i < ordered.size(); i++) {
                    String fecha_actual = ordered.get(i).getAccount();
                    if (fecha_actual.equals(fecha)) {
                        movements.add(ordered.get(i));
                    } else {
                        movements.add(ordered.get(i));
                    }
                    fecha = fecha_actual;
                }
                return movements;
            }
        } else {
            // The error text is the response description, a blank line, then Folio: and the
            // response folio. The list returned stays empty because the map step cleared it first.
            String error = response.getDescripcion() + " \n\n Folio: " + response.getFolio();
            interactor.showError(error);
        }
        return movements;
    }

    /**
     * Maps the period type to the plural Spanish noun used in the order progress text: mensual
     * gives meses, quincenal gives quincenas, and any other value gives semanas. Case does not
     * matter, so MENSUAL also gives meses; null throws NullPointerException.
     */
    private String periodName(String period) {
        switch (period.toLowerCase()) {
            case "mensual":
                return "meses";
            case "quincenal":
                return "quincenas";
            default:
                return "semanas";
        }
    }

    /**
     * Lower-cases the sentence, then upper-cases its first character and each character that
     * follows a space, period or comma. Example: hola MUNDO,bien.ya becomes Hola Mundo,Bien.Ya. An
     * empty string comes back unchanged and null throws NullPointerException.
     */
    private String capitalizeWords(String sentence) {
        String string = sentence.toLowerCase();
        char[] array = string.toCharArray();
        if (string.isEmpty()) return string;
        // Uppercase first letter
        array[0] = Character.toUpperCase(array[0]);

        // Uppercase the letter after a space, period or comma
        for (int i = 0; i < string.length() - 1; i++) {
            // The loop stops one short of the end so array[i + 1] stays in bounds; a trailing
            // separator has nothing after it to change.
            if (array[i] == ' ' || array[i] == '.' || array[i] == ',') {
                array[i + 1] = Character.toUpperCase(array[i + 1]);
            }
        }
        return new String(array);
    }

    /**
     * Turns the first entry of getMisPedidos() into one OrdersGenericPOJO per order detail; later
     * entries are not read, and an empty list makes get(0) throw IndexOutOfBoundsException. A
     * non-zero operation code returns a new empty list rather than the shared movements list.
     */
    private List buildOrders(boolean isDebt, MisPedidosResponse response) {
        if (response.getCodigoOperacion() == 0) {

            List<OrdersGenericPOJO> listPedidos = new ArrayList<>();
            if (isDebt) {
                for (Pedidos pedidos : response.getMisPedidos().get(0).getDetallePedidos()) {
                    // A positive punctual-payment saving switches both the punctual amount and the
                    // amount to pay to the digital punctual payment. With zero saving they come
                    // from the punctual payment and the required payment respectively. Example: a
                    // saving of 15.0 uses the digital payment for both.
                    boolean pagoPuntualDigital = pedidos.getAhorropagopuntual() > 0;
                    double pagoPuntual = pagoPuntualDigital ? pedidos.getPagoPuntualDigital() : pedidos.getPagoPuntual();
                    double montoPago = pagoPuntualDigital ? pedidos.getPagoPuntualDigital() : pedidos.getPagoRequerido();
                    // The balance owed is shown negated, so a total of 3000 becomes -3000. The
                    // progress text reads, for example, Has pagado 4 de 20 semanas when the period
                    // type is neither mensual nor quincenal.
                    listPedidos.add(new OrdersGenericPOJO(String.valueOf(pedidos.getInfoPedido().getId()),
                            pedidos.getInfoPedido().getCount(),
                            pedidos.getInfoPedido().getTotal(),
                            pedidos.getInfoPedido().getRemaining(),
                            WordUtils.capitalizeFully(pedidos.getDescripcionProducto().toLowerCase()),
                            false,
                            true,
                            "Debes:",
                            pedidos.getSaldoTotal() * -1,
                            "Has pagado " + pedidos.getPagoActual() + " de " + pedidos.getPagosTotales()
                                    + " " + periodName(response.getMisPedidos().get(0).getTipoPeriodo()),
                            true,
                            pedidos.getPagoActual(),
                            pedidos.getPagosTotales(),
                            1,
                            pagoPuntual,
                            pedidos.getPagoNormal(),
                            pedidos.getPagoLiquidar(),
                            montoPago,
                            pedidos.getPagoSugerido(),
                            0d,
                            pedidos.getFechaCorte(),
                            pedidos.getEsDiaGracia(),
                            pedidos.getSemanasAtraso(), true, pedidos.getStatusPedido(),
                            pagoPuntualDigital, pedidos.getPagoRequerido(),
                            pedidos.getAhorropagopuntual(),
                            pedidos.getAhorroTotalPuntual(),
                            periodName(response.getMisPedidos().get(0).getTipoPeriodo())));
                }
            } else {
                // Same mapping as the debt branch except for two flags: the sixth argument is true
                // instead of false, and the argument after the weeks-late value is false instead
                // of true.
                for (Pedidos pedidos : response.getMisPedidos().get(0).getDetallePedidos()) {
                    boolean pagoPuntualDigital = pedidos.getAhorropagopuntual() > 0;
                    double pagoPuntual = pagoPuntualDigital ? pedidos.getPagoPuntualDigital() : pedidos.getPagoPuntual();
                    double montoPago = pagoPuntualDigital ? pedidos.getPagoPuntualDigital() : pedidos.getPagoRequerido();
                    listPedidos.add(new OrdersGenericPOJO(String.valueOf(pedidos.getInfoPedido().getId()),
                            pedidos.getInfoPedido().getCount(),
                            pedidos.getInfoPedido().getTotal(),
                            pedidos.getInfoPedido().getRemaining(),
                            WordUtils.capitalizeFully(pedidos.getDescripcionProducto().toLowerCase()),
                            true,
                            true,
                            "Debes:",
                            pedidos.getSaldoTotal() * -1,
                            "Has pagado " + pedidos.getPagoActual() + " de " + pedidos.getPagosTotales()
                                    + " " + periodName(response.getMisPedidos().get(0).getTipoPeriodo()),
                            true,
                            pedidos.getPagoActual(),
                            pedidos.getPagosTotales(),
                            1,
                            pagoPuntual,
                            pedidos.getPagoNormal(),
                            pedidos.getPagoLiquidar(),
                            montoPago,
                            pedidos.getPagoSugerido(),
                            0.0,
                            pedidos.getFechaCorte(),
                            pedidos.getEsDiaGracia(),
                            pedidos.getSemanasAtraso(),
                            false,
                            pedidos.getStatusPedido(),
                            pagoPuntualDigital,
                            pedidos.getPagoRequerido(),
                            pedidos.getAhorropagopuntual(),
                            pedidos.getAhorroTotalPuntual(),
                            periodName(response.getMisPedidos().get(0).getTipoPeriodo())));
                }
            }

            // Holds one order per detail of the first entry, in response order.
            return listPedidos;
        }
        return new ArrayList<>();
    }

    /**
     * Converts savings-plus order details and retained movements. Each order detail's date-time
     * text is split into a date and a time before its entry is built. Retained movements are
     * numbered as in movementsFromResponse, while order details all get number 0.
     */
    private List mapMovementsWithDate(AccountSummaryResponse response) {
        if (response.getCodigoOperacion() == 0) {
            int numero = 0;
            if (response.getMovementDetails() != null && !response.getMovementDetails().isEmpty()) {
                for (OrderMovementDetail movement : response.getMovementDetails()) {
                    // Starts from the current time, so a date text that fails yyyy-MM-dd HH:mm:ss
                    // parsing is logged and the entry shows the current date and time instead.
                    Date parse = new Date();
                    SimpleDateFormat formatterParse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("es", "ES"));

                    try {
                        parse = formatterParse.parse(movement.getMovementDate());
                    } catch (ParseException e) {
                        AppLogger.logException(MovementRepositoryImpl.class.getCanonicalName(),
                                e.getMessage(), e.getCause());
                    }

                    // Para sacar el YYYY-MM-DD
                    SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "ES"));
                    // Writes only the yyyy-MM-dd part back into the record's date, and the
                    // HH:mm:ss part into its time below.
                    movement.setMovementDate(formater.format(parse));

                    // Para saca el HH:mm:ss
                    SimpleDateFormat timeFormater = new SimpleDateFormat("HH:mm:ss", new Locale("es", "ES"));
                    movement.setTime(timeFormater.format(parse));

                    // A second pass re-reads the record's date with a 12-hour pattern in the
                    // Mexican locale and, when it parses, replaces date and time with yyyy-MM-dd
                    // and hh:mm. A failed parse only prints the stack trace and keeps the first
                    // pass's values.
                    try {
                        SimpleDateFormat formatterParse2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", new Locale("es", "MX"));
                        Date parse2 = formatterParse2.parse(movement.getMovementDate());

                        // Para sacar el YYYY-MM-DD
                        SimpleDateFormat formater2 = new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "MX"));
                        // Para sacar el hh:mm
                        SimpleDateFormat timeFormater2 = new SimpleDateFormat("hh:mm", new Locale("es", "MX"));

                        movement.setMovementDate(formater2.format(parse2));
                        movement.setTime(timeFormater2.format(parse2));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    String descripcion = movement.getMovement();
                    // The concept is the unit count followed by Unidades, for example 25 Unidades,
                    // and fills both concept positions of the Movement.
                    String concept = movement.getUnits() + " Unidades";

                    // Order details carry number 0, an empty operation id, clarifiable 0 and an
                    // empty free movement id; the raw movement name fills both the movement type
                    // and the plain description slots without capitalization.
                    movements.add(new Movement(0,
                            capitalizeWords(descripcion),
                            movement.getMovementDate(),
                            movement.getTime(),
                            Double.parseDouble(movement.getAmount().replaceAll("\\+", "").replaceAll(",", ".")),
                            concept, false, movement.getMovement(), concept,
                            null, "", movement.getFolio(), movement.getMovement(), 0, ""));

                }
            }

            // Retained movements continue the numero counter, which is still 0 here because order
            // details never advance it.
            if (response.getRetainedMovements() != null && !response.getRetainedMovements().isEmpty()) {
                for (MovementRecord movement : response.getRetainedMovements()) {
                    if (TextUtils.isEmpty(movement.getMovementNumber()) || movement.getMovementNumber() == null) {
                        numero++;
                    } else {
                        numero = Integer.parseInt(movement.getMovementNumber().replaceAll("\\+", ""));
                    }
                    String descripcion = movement.getDescription();
                    String concept = movement.getOperationDescription();
                    if (movement.getOperationConcept() != null && !movement.getOperationConcept().isEmpty())
                        descripcion = movement.getOperationConcept();
                    movements.add(new Movement(numero, capitalizeWords(descripcion),
                            movement.getDate(),
                            movement.getTime(),
                            Double.parseDouble(movement.getAmount().replaceAll("\\+", "").replaceAll(",", ".")),
                            movement.getOperationDescription(),
                            false, movement.getMovementType(), concept, null, movement.getOperationId(),
                            movement.getFolio(), capitalizeWords(movement.getDescription()), movement.getClarifiable(), movement.getFreeMovementId()));

                }

            }
            // Refill pass; whenever the getAccount() value changes it also parses that value as
            // yyyy-MM-dd, logging the failure when it does not match, and appends the entry either
            // way.
            if (movements.size() >= 1) {
                List<Movement> ordered = new ArrayList<>();
                ordered.addAll(movements);
                movements.clear();
                String fecha = "";

                for (int i = 0; i < ordered.size(); i++) {

                    String fecha_actual = ordered.get(i).getAccount();


                    if (fecha_actual.equals(fecha)) {
                        movements.add(ordered.get(i));
                    } else {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "ES"));
                        Date parse = new Date();
                        try {
                            parse = format.parse(fecha_actual);
                        } catch (ParseException e) {
                            AppLogger.logException(MovementRepositoryImpl.class.getCanonicalName(),
                                    e.getMessage(), e.getCause());
                        }
                        movements.add(ordered.get(i));
                    }

                    fecha = fecha_actual;


                }

                return movements;
            }
        }
        // Returned for a non-zero operation code; the shared list is still empty from the caller's
        // clear.
        return movements;
    }

    /**
     * Converts the purchase history the same way toMovements handles sales: 1-based numbering and
     * the same description. The rate strings are passed in sell, mid, buy order, and the entries
     * are tagged BuyDollarCD with a fixed last argument.
     */
    private List buyDollarMovements(SpeiMovementsResponse response) {
        if (response.getCodigoOperacion() == 0) {
            if (response.getItems() != null && !response.getItems().isEmpty()) {
                int numero = 0;
                for (SpeiMovementItem movement : response.getItems()) {
                    numero++;
                    String description = movement.getConcept() + " " + Utils.Companion.formatDate(movement.getDate(), "dd/MMM/yyyy");
                    movements.add(new Movement(numero,
                            movement.getAccount(),
                            movement.getDate(),
                            description,
                            movement.getAmountDue(),
                            movement.getOperation(),
                            false,
                            movement.getReference(),
                            movement.getHolder(),
                            Double.parseDouble(movement.getRateSell()),
                            Double.parseDouble(movement.getRateMid()),
                            Double.parseDouble(movement.getRateBuy()),
                            movement.getStatus(),
                            movement.getBranch(),
                            movement.getChannel(),
                            movement.getTerminal(),
                            movement.getFolio(),
                            "BuyDollarCD",
                            "1234"));
                }
            }

            // Same refill pass as in toMovements; entries reporting confirmed skip the fecha
            // tracking, though all entries here are created with false in that position.
            if (movements.size() >= 1) {
                List<Movement> ordered = new ArrayList<>();
                ordered.addAll(movements);
                movements.clear();
                String fecha = "";
                for (int i = 0; i < ordered.size(); i++) {
                    if (ordered.get(i).isConfirmed()) {
                        movements.add(ordered.get(i));
                    } else {
                        String fecha_actual = ordered.get(i).getAccount();
                        if (fecha_actual.equals(fecha)) {
                            movements.add(ordered.get(i));
                        } else {
                            movements.add(ordered.get(i));
                        }
                        fecha = fecha_actual;
                    }
                }
                return movements;
            }

        }
        return movements;
    }

    /**
     * Sorts statement items into pending and confirmed buckets and returns them concatenated,
     * pending first, each bucket in response order. An item whose status is AP is pending; any
     * other status, including null, counts as confirmed. Items of type C have their amount
     * negated.
     */
    private List dollarMovements(MovementDataResponse response) {
        if (response.getCodigoOperacion() == 0) {
            if (response.getDataItems() != null && !response.getDataItems().isEmpty()) {
                List<Movement> pendientes = new ArrayList<>();
                List<Movement> conciliado = new ArrayList<>();
                for (StatementMovementItem movement : response.getDataItems()) {
                    boolean isConfirmed = !"AP".equals(movement.getMovementStatus());

                    // The incoming date is read as dd/MMM/yyyy with Mexican Spanish month
                    // abbreviations and rewritten as yyyy-MM-dd. The time is then read together
                    // with that new date using a pattern with seconds and rewritten as HH:mm, so
                    // 09:30:15 becomes 09:30.
                    String fecha_source_format = "yyyy-MM-dd";
                    SimpleDateFormat format = new SimpleDateFormat(fecha_source_format, new Locale("es", "MX"));
                    String fecha_v1_source_format = "dd/MMM/yyyy";
                    SimpleDateFormat format_v1 = new SimpleDateFormat(fecha_v1_source_format, new Locale("es", "MX"));
                    String hora_source_format = "HH:mm";
                    SimpleDateFormat format_h = new SimpleDateFormat(hora_source_format, new Locale("es", "MX"));
                    String fecha_hora_source_format = "yyyy-MM-dd HH:mm:ss";
                    SimpleDateFormat format_fecha_hora = new SimpleDateFormat(fecha_hora_source_format, new Locale("es", "MX"));
                    // If either parse fails the stack trace is printed and whatever was already
                    // rewritten stays: a bad time keeps the converted date but the original time
                    // text.
                    try {
                        Date parseDate = format_v1.parse(movement.getMovementDate());
                        movement.setMovementDate(format.format(parseDate));
                        Date parseTime = format_fecha_hora.parse(movement.getMovementDate() + " " + movement.getMovementTime());
                        movement.setMovementTime(format_h.format(parseTime));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isConfirmed) {
                        // Example: a C item of 500.0 becomes -500.0, while other types keep their
                        // sign. trim() on a null type throws NullPointerException.
                        if ("C".equals(movement.getMovementType().trim())) {
                            conciliado.add(new Movement(0, capitalizeWords(movement.getConceptDescription()),
                                    movement.getMovementDate(), movement.getMovementTime(),
                                    movement.getAmount() * -1, movement.getReference(),
                                    isConfirmed, movement.getMovementType(), movement.getReference(), null));
                        } else {
                            conciliado.add(new Movement(0, capitalizeWords(movement.getConceptDescription()),
                                    movement.getMovementDate(), movement.getMovementTime(),
                                    movement.getAmount(), movement.getReference(), isConfirmed,
                                    movement.getMovementType(), movement.getReference(), null));
                        }
                    } else {
                        if ("C".equals(movement.getMovementType().trim())) {
                            pendientes.add(new Movement(0, capitalizeWords(movement.getConceptDescription()),
                                    movement.getMovementDate(), movement.getMovementTime(),
                                    movement.getAmount() * -1, movement.getReference(), isConfirmed,
                                    movement.getMovementType(), movement.getReference(), null));
                        } else {
                            pendientes.add(new Movement(0, capitalizeWords(movement.getConceptDescription()),
                                    movement.getMovementDate(), movement.getMovementTime(),
                                    movement.getAmount(), movement.getReference(), isConfirmed,
                                    movement.getMovementType(), movement.getReference(), null));
                        }
                    }
                }
                // Rebuilds the result from the two buckets; every entry carries number 0.
                List<Movement> ordered = new ArrayList<>();
                ordered.addAll(pendientes);
                ordered.addAll(conciliado);
                // Clears the shared list before appending the buckets, so the result holds only
                // this response's items even if entries were left behind.
                movements.clear();
                String fecha = "";
                for (int i = 0; i < ordered.size(); i++) {
                    if (ordered.get(i).isConfirmed()) {
                        movements.add(ordered.get(i));
                    } else {
                        String fecha_actual = ordered.get(i).getAccount();
                        if (fecha_actual.equals(fecha)) {
                            movements.add(ordered.get(i));
                        } else {
                            movements.add(ordered.get(i));
                        }
                        fecha = fecha_actual;
                    }
                }
                return movements;
            }
        }
        return movements;
    }

    /**
     * Works like movementsFromResponse for query entries. Retained entries differ: they are
     * created as confirmed, and their currency is USD when type equals 3 and null otherwise.
     */
    private List mapCardMovements(int type, AccountSummaryResponse response) {
        if (response.getCodigoOperacion() == 0) {
            // The numbering continues from the queried movements into the retained ones
            int numero = 0;
            if (response.getQueryMovements() != null && !response.getQueryMovements().isEmpty()) {
                for (MovementRecord movement : response.getQueryMovements()) {
                    if (TextUtils.isEmpty(movement.getMovementNumber()) || movement.getMovementNumber() == null) {
                        numero++;
                    } else {
                        numero = Integer.parseInt(movement.getMovementNumber().replaceAll("\\+", ""));
                    }
                    String descripcion = movement.getDescription();
                    String concept = movement.getOperationDescription();
                    if (movement.getOperationConcept() != null && !movement.getOperationConcept().isEmpty())
                        descripcion = movement.getOperationConcept();
                    movements.add(new Movement(numero, capitalizeWords(descripcion), movement.getDate(), movement.getTime(),
                            Double.parseDouble(movement.getAmount().replaceAll("\\+", "").replaceAll(",", ".")),
                            concept,
                            false, movement.getMovementType(), concept, null, movement.getOperationId(),
                            movement.getFolio(), capitalizeWords(movement.getDescription()), movement.getCodiOperation(),
                            movement.getOriginName(), movement.getReturnAccount(), movement.getClarifiable(), movement.getFreeMovementId()));
                }


            }
            // Retained entries continue numbering from the query entries, as in
            // movementsFromResponse.
            if (response.getRetainedMovements() != null && !response.getRetainedMovements().isEmpty()) {
                for (MovementRecord movement : response.getRetainedMovements()) {
                    if (TextUtils.isEmpty(movement.getMovementNumber()) || movement.getMovementNumber() == null) {
                        numero++;
                    } else {
                        numero = Integer.parseInt(movement.getMovementNumber().replaceAll("\\+", ""));
                    }
                    String descripcion = movement.getDescription();
                    String concept = movement.getOperationDescription();
                    if (movement.getOperationConcept() != null && !movement.getOperationConcept().isEmpty())
                        descripcion = movement.getOperationConcept();
                    // Only type 3 attaches a currency; any other type leaves it null.
                    String currency = null;
                    if (type == 3) {
                        currency = "USD";
                    }
                    movements.add(new Movement(numero, capitalizeWords(descripcion),
                            movement.getDate(),
                            movement.getTime(),
                            Double.parseDouble(movement.getAmount().replaceAll("\\+", "").replaceAll(",", ".")),
                            concept,
                            true, movement.getMovementType(), concept, currency, movement.getOperationId(),
                            movement.getFolio(), capitalizeWords(movement.getDescription()), movement.getClarifiable(), movement.getFreeMovementId()));

                }

            }
            // Confirmed entries, created here only from retained movements, are appended without
            // touching fecha; the rest follow the same refill pattern, so the order is unchanged.
            if (movements.size() >= 1) {
                List<Movement> ordered = new ArrayList<>();
                ordered.addAll(movements);
                movements.clear();
                String fecha = "";
                for (int i = 0; i < ordered.size(); i++) {
                    if (ordered.get(i).isConfirmed()) {
                        movements.add(ordered.get(i));
                    } else {
                        String fecha_actual = ordered.get(i).getAccount();
                        if (fecha_actual.equals(fecha)) {
                            movements.add(ordered.get(i));
                        } else {
                            movements.add(ordered.get(i));
                        }
                        fecha = fecha_actual;
                    }
                }
                return movements;
            }
        }
        return movements;
    }

    /**
     * Used by getFilteredMovements. Query movements have their combined date-time text split as in
     * mapMovementsWithDate before the entry is built, while retained movements are taken with
     * their date and time as they arrive.
     */
    private List mapMovements(AccountSummaryResponse response) {
        if (response.getCodigoOperacion() == 0) {
            // The numbering continues from the queried movements into the retained ones
            int numero = 0;
            if (response.getQueryMovements() != null && !response.getQueryMovements().isEmpty()) {
                for (MovementRecord movement : response.getQueryMovements()) {
                    if (TextUtils.isEmpty(movement.getMovementNumber()) || movement.getMovementNumber() == null) {
                        numero++;
                    } else {
                        numero = Integer.parseInt(movement.getMovementNumber().replaceAll("\\+", ""));
                    }
                    // A date that fails yyyy-MM-dd HH:mm:ss parsing is logged, and the current
                    // date and time are used in its place.
                    Date parse = new Date();
                    SimpleDateFormat formatterParse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("es", "ES"));

                    try {
                        parse = formatterParse.parse(movement.getDate());
                    } catch (ParseException e) {
                        AppLogger.logException(MovementRepositoryImpl.class.getCanonicalName(),
                                e.getMessage(), e.getCause());
                    }

                    // Para sacar el YYYY-MM-DD
                    SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "ES"));
                    movement.setDate(formater.format(parse));

                    // Para saca el HH:mm:ss
                    SimpleDateFormat timeFormater = new SimpleDateFormat("HH:mm:ss", new Locale("es", "ES"));
                    movement.setTime(timeFormater.format(parse));

                    // Second 12-hour pass as in mapMovementsWithDate; on ParseException only the
                    // stack trace is printed and the first pass's values stay.
                    try {
                        SimpleDateFormat formatterParse2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", new Locale("es", "MX"));
                        Date parse2 = formatterParse2.parse(movement.getDate());

                        // Para sacar el YYYY-MM-DD
                        SimpleDateFormat formater2 = new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "MX"));
                        // Para sacar el hh:mm
                        SimpleDateFormat timeFormater2 = new SimpleDateFormat("hh:mm", new Locale("es", "MX"));

                        movement.setDate(formater2.format(parse2));
                        movement.setTime(timeFormater2.format(parse2));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    String descripcion = movement.getDescription();
                    String concept = movement.getOperationDescription();

                    if (movement.getOperationConcept() != null && !movement.getOperationConcept().isEmpty())
                        descripcion = movement.getOperationConcept();
                    movements.add(new Movement(numero,
                            capitalizeWords(descripcion),
                            movement.getDate(),
                            movement.getTime(),
                            Double.parseDouble(movement.getAmount().replaceAll("\\+", "").replaceAll(",", ".")),
                            movement.getOperationDescription(), false, movement.getMovementType(), concept,
                            null, movement.getOperationId(), movement.getFolio(),
                            capitalizeWords(movement.getDescription()), movement.getClarifiable(), movement.getFreeMovementId()));

                }


            }

            // Retained entries go in unconfirmed like the query ones and continue the numero
            // count.
            if (response.getRetainedMovements() != null && !response.getRetainedMovements().isEmpty()) {
                for (MovementRecord movement : response.getRetainedMovements()) {
                    if (TextUtils.isEmpty(movement.getMovementNumber()) || movement.getMovementNumber() == null) {
                        numero++;
                    } else {
                        numero = Integer.parseInt(movement.getMovementNumber().replaceAll("\\+", ""));
                    }
                    String descripcion = movement.getDescription();
                    String concept = movement.getOperationDescription();
                    if (movement.getOperationConcept() != null && !movement.getOperationConcept().isEmpty())
                        descripcion = movement.getOperationConcept();

                    movements.add(new Movement(numero,
                            capitalizeWords(descripcion),
                            movement.getDate(),
                            movement.getTime(),
                            Double.parseDouble(movement.getAmount().replaceAll("\\+", "").replaceAll(",", ".")),
                            movement.getOperationDescription(),
                            false, movement.getMovementType(), concept, null,
                            movement.getOperationId(), movement.getFolio(), capitalizeWords(movement.getDescription()),
                            movement.getClarifiable(), movement.getFreeMovementId()));
                }

            }
            // Refill pass that also parses each new getAccount() value as yyyy-MM-dd, logging any
            // mismatch; every entry keeps its position.
            if (movements.size() >= 1) {
                List<Movement> ordered = new ArrayList<>();
                ordered.addAll(movements);
                movements.clear();


                String fecha = "";
                int i;
                for (i = 0; i < ordered.size(); i++) {
                    String fecha_actual = ordered.get(i).getAccount();
                    if (fecha_actual.equals(fecha)) {
                        movements.add(ordered.get(i));
                    } else {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", new Locale("es", "ES"));
                        Date parse = new Date();
                        try {
                            parse = format.parse(fecha_actual);
                        } catch (ParseException e) {
                            AppLogger.logException(MovementRepositoryImpl.class.getCanonicalName(),
                                    e.getMessage(), e.getCause());
                        }
                        movements.add(ordered.get(i));
                    }

                    fecha = fecha_actual;
                }

                return movements;
            }
        }
        return movements;
    }

    /**
     * Converts the latest investment movements; response.getData() must be non-null, or the check
     * on its items throws NullPointerException. Type P items become confirmed entries, with Folio
     * before the folio and spaces removed from the due date. Other types stay unconfirmed and are
     * negated when chargeOrCredit is A.
     */
    private List mapInvestmentMovements(LastMovementsResponse response) {
        if (response.getCodigoOperacion() == 0) {
            if (response.getData().getDataItems() != null && !response.getData().getDataItems().isEmpty()) {
                int numero = 0;
                for (InvestmentRecord movement : response.getData().getDataItems()) {

                    numero++;
                    if (movement.getType().toUpperCase().equals("P")) {
                        String folio = "Folio " + movement.getFolio();
                        // The first amount is parsed to a double, while the second amount is only
                        // cleaned of plus signs and commas and kept as a string. The account fills
                        // two positions of the Movement.
                        movements.add(new Movement(numero,
                                movement.getAccount(),
                                "INVPLUS",
                                folio,
                                movement.getDate(),
                                movement.getDueDate().replace(" ", ""),
                                Double.parseDouble(movement.getAmount().replaceAll("\\+", "").replaceAll(",", ".")),
                                movement.getAmount2().replaceAll("\\+", "").replaceAll(",", "."),
                                movement.getInterest(),
                                movement.getTerm(),
                                movement.getRate(),
                                movement.getDeduction(),
                                movement.getChargeOrCredit(),
                                movement.getAccount(),
                                true,
                                movement.getType(),
                                movement.getReinvestment(),
                                movement.getReinvestmentLabel(),
                                movement.getDescription()));
                    } else {
                        String folio = movement.getFolio();
                        // Example: amount +1500,25 with chargeOrCredit a becomes 1500.25 and then
                        // -1500.25; the comparison upper-cases first, so a and A both negate.
                        double amount = Double.parseDouble(movement.getAmount().replaceAll("\\+", "").replaceAll(",", "."));
                        if (movement.getChargeOrCredit().toUpperCase().equals("A")) {
                            amount = amount * -1;
                        }
                        movements.add(new Movement(numero,
                                movement.getAccount(),
                                "INVPLUS",
                                folio,
                                movement.getDate(),
                                movement.getDueDate(),
                                amount,
                                movement.getAmount2().replaceAll("\\+", "").replaceAll(",", "."),
                                movement.getInterest(),
                                movement.getTerm(),
                                movement.getRate(),
                                movement.getDeduction(),
                                movement.getChargeOrCredit(),
                                movement.getAccount(),
                                false,
                                movement.getType(),
                                movement.getReinvestment(),
                                movement.getReinvestmentLabel(),
                                movement.getDescription()));
                    }
                }
            }

            // Same refill pass as in toMovements: type P entries pass straight through and the
            // rest keep their positions while fecha tracks their getAccount() value.
            if (movements.size() >= 1) {
                List<Movement> ordered = new ArrayList<>();
                ordered.addAll(movements);
                movements.clear();
                String fecha = "";
                for (int i = 0; i < ordered.size(); i++) {
                    if (ordered.get(i).isConfirmed()) {
                        movements.add(ordered.get(i));
                    } else {
                        String fecha_actual = ordered.get(i).getAccount();
                        if (fecha_actual.equals(fecha)) {
                            movements.add(ordered.get(i));
                        } else {
                            movements.add(ordered.get(i));
                        }
                        fecha = fecha_actual;
                    }

                }
                return movements;
            }
        }
        return movements;
    }

}
