// Stands in for the bank's back end behind the app's services: an in-memory bank seeded from
// stubs/local/bankserver/bank.json (users with passwords, their accounts, movements and credit
// lines). It checks logins, keeps the sessions it opens, and builds each answer from the request and
// the data, in the JSON shapes of the app's response classes (BaseResponse: codigoOperacion,
// descripcion, folio, tokenCode).
package local.bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class Bank {

    /** Success, as LogInRepositoryImpl and the presenters read it. */
    static final int OK = 0;
    /** Wrong user or password: a code the login maps to ServiceError, whose message is shown. */
    static final int BAD_CREDENTIALS = -1;
    /** Blocked after too many failed attempts (LogInRepositoryImpl: UserBlockingByAttemptsException). */
    static final int BLOCKED_BY_ATTEMPTS = -6072;
    /** A request without the data the operation needs. */
    static final int BAD_REQUEST = -2;
    /** No open session for the request: ApiInterceptor.handleLogoutCode ends the app's session. */
    static final int SESSION_EXPIRED = -100;
    /** Failed logins in a row after which the user is blocked. */
    static final int MAX_ATTEMPTS = 5;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> failedAttempts = new HashMap<>();
    /** Open sessions: token code to user name. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Open sessions: session cookie to token code. */
    private final Map<String, String> cookies = new HashMap<>();
    private final AtomicLong folios = new AtomicLong(System.currentTimeMillis() / 1000L);
    private final SecureRandom random = new SecureRandom();
    /** The locator's points (cajeros, sucursales, comercios) of the seed. */
    private final JsonObject places;
    /** Sends abroad: countries and rates, commission, catalogs, frequent beneficiaries (remesas). */
    private final JsonObject remittances;
    /** The patterns the seed's remittance codes (remesas.porCobrar) follow: digits, one pattern for each length. */
    private final JsonArray mtcnPatterns = new JsonArray();
    /** Service payments: the emitters with their pending bills and the users' saved services ("servicios"). */
    private final JsonObject services;
    /** Air time: the phone operators with their top-up amounts and the users' saved phones ("tiempoAire"). */
    private final JsonObject airtime;
    /** Credit cards of other banks, by number, with their holder, bank and statement ("tarjetasCredito"). */
    private final JsonObject creditCards;
    /** The online store: its categories, products and the users' delivery addresses ("tienda"). */
    private final JsonObject store;
    /** Other banks by the first three digits of their CLABEs (seed "bancos"), for payroll portability. */
    private final JsonArray otherBanks;
    /** Payment orders waiting to be received, by agreement and reference (seed "ordenesPago"). */
    private final JsonArray paymentOrders;
    /** The bank's advisers (asesores in the seed). */
    private final JsonArray advisers;

    Bank(Path dataFile) throws IOException {
        JsonObject root = JsonParser.parseString(
            new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : root.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            users.put(u.get("username").getAsString(), u);
        }
        places = root.has("puntos") ? root.getAsJsonObject("puntos") : new JsonObject();
        remittances = root.has("remesas") ? root.getAsJsonObject("remesas") : new JsonObject();
        for (JsonElement e : remittances.has("porCobrar") ? remittances.getAsJsonArray("porCobrar") : new JsonArray()) {
            String pattern = "^[0-9]{" + string(e.getAsJsonObject(), "mtcn").length() + "}$";
            if (!mtcnPatterns.contains(new com.google.gson.JsonPrimitive(pattern))) {
                mtcnPatterns.add(pattern);
            }
        }
        services = root.has("servicios") ? root.getAsJsonObject("servicios") : new JsonObject();
        airtime = root.has("tiempoAire") ? root.getAsJsonObject("tiempoAire") : new JsonObject();
        creditCards = root.has("tarjetasCredito") ? root.getAsJsonObject("tarjetasCredito") : new JsonObject();
        store = root.has("tienda") ? root.getAsJsonObject("tienda") : new JsonObject();
        otherBanks = root.has("bancos") ? root.getAsJsonArray("bancos") : new JsonArray();
        paymentOrders = root.has("ordenesPago") ? root.getAsJsonArray("ordenesPago") : new JsonArray();
        advisers = root.has("asesores") ? root.getAsJsonArray("asesores") : new JsonArray();
        loadTravels(root);
        loadSocialPrograms(root);
        for (JsonElement e : root.has("tarjetasBienestar") ? root.getAsJsonArray("tarjetasBienestar") : new JsonArray()) {
            welfareCards.put(string(e.getAsJsonObject(), "tarjeta"), e.getAsJsonObject());
        }
    }

    // ---- sessions ----

    /** A session opened by a login: the token code the app stores and the cookie ApiInterceptor keeps. */
    static final class Session {
        final String tokenCode;
        final String cookie;

        Session(String tokenCode, String cookie) {
            this.tokenCode = tokenCode;
            this.cookie = cookie;
        }
    }

    private String newId(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** Opens a session; its token code has 32 characters, the length KeyedAesCipher requires. */
    private synchronized Session open(String username) {
        Session s = new Session(newId(16), newId(12));
        sessions.put(s.tokenCode, username);
        cookies.put(s.cookie, s.tokenCode);
        return s;
    }

    /** The user of the request's session: its tokenCode, else its JSESSIONID cookie; null if none is open. */
    synchronized String userOf(JsonObject request, String cookieHeader) {
        String token = string(request, "tokenCode");
        if (token != null && sessions.containsKey(token)) {
            return sessions.get(token);
        }
        String cookie = cookieValue(cookieHeader);
        if (cookie != null && cookies.containsKey(cookie)) {
            return sessions.get(cookies.get(cookie));
        }
        return null;
    }

    /** The token code of the session a request belongs to (its own, or the one of its cookie). */
    synchronized String tokenOf(JsonObject request, String cookieHeader) {
        String token = string(request, "tokenCode");
        if (token != null && sessions.containsKey(token)) {
            return token;
        }
        String cookie = cookieValue(cookieHeader);
        return cookie == null ? null : cookies.get(cookie);
    }

    private static String cookieValue(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith("JSESSIONID=")) {
                return p.substring("JSESSIONID=".length());
            }
        }
        return null;
    }

    // ---- answers ----

    private JsonObject result(int code, String description) {
        JsonObject r = new JsonObject();
        r.addProperty("codigoOperacion", code);
        r.addProperty("descripcion", description);
        r.addProperty("folio", String.valueOf(folios.incrementAndGet()));
        return r;
    }

    JsonObject sessionExpired() {
        return result(SESSION_EXPIRED, "Tu sesion ha expirado, ingresa nuevamente");
    }

    /** The outcome of a login: the answer, and the session it opened (null when it failed). */
    static final class LoginOutcome {
        final JsonObject answer;
        final Session session;

        LoginOutcome(JsonObject answer, Session session) {
            this.answer = answer;
            this.session = session;
        }
    }

    /**
     * LoginRequest (username, password, ...) to CustomerProfile. With {@code withBalances} the
     * answer carries the user's balances (infoSaldos), as dologinSaldosV2 does.
     */
    synchronized LoginOutcome login(JsonObject request, boolean withBalances) {
        String username = string(request, "username");
        String password = string(request, "password");
        JsonObject user = username == null ? null : users.get(username);
        if (user == null && username != null) {
            // After a login the app keeps the phone number it was given as the user name.
            for (JsonObject u : users.values()) {
                if (username.equals(string(u, "telefono"))) {
                    user = u;
                    username = string(u, "username");
                    break;
                }
            }
        }
        int failed = username == null ? 0 : failedAttempts.getOrDefault(username, 0);
        if (user != null && failed >= MAX_ATTEMPTS) {
            return new LoginOutcome(result(BLOCKED_BY_ATTEMPTS,
                "Tu usuario ha sido bloqueado por exceder el numero de intentos permitidos"), null);
        }
        if (user == null || password == null || !password.equals(user.get("password").getAsString())) {
            if (user != null) {
                failedAttempts.put(username, failed + 1);
                if (failed + 1 >= MAX_ATTEMPTS) {
                    return new LoginOutcome(result(BLOCKED_BY_ATTEMPTS,
                        "Tu usuario ha sido bloqueado por exceder el numero de intentos permitidos"), null);
                }
            }
            return new LoginOutcome(result(BAD_CREDENTIALS, "Usuario o contrasena incorrectos"), null);
        }
        failedAttempts.remove(username);
        if (bool(user, "inactivo")) {
            return new LoginOutcome(result(INACTIVITY_LOCKOUT,
                "Tu usuario fue bloqueado por inactividad, desbloquealo para continuar"), null);
        }
        if (bool(user, "bloqueado")) {
            return new LoginOutcome(result(USER_BLOCKED, "Tu usuario esta bloqueado, desbloquealo para continuar"), null);
        }
        if (bool(user, "altaFallida")) {
            return new LoginOutcome(result(-6047, "No concluyo el alta de tu usuario, acude a una sucursal"), null);
        }
        Session session = open(username);

        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("tokenCode", session.tokenCode);
        // DefaultLogInConverter decrypts these with the token code of the answer.
        for (String field : new String[]{"nombre", "apePaterno", "apeMaterno", "telefono", "fechaNacimiento",
                "fechaRegistro"}) {
            if (user.has(field)) {
                r.addProperty(field, PayloadCipher.encryptForSession(user.get(field).getAsString(), session.tokenCode));
            }
        }
        for (String field : new String[]{"correo", "icu", "cu", "tipoCliente"}) {
            if (user.has(field)) {
                r.add(field, user.get(field));
            }
        }
        r.addProperty("infoRealHash", hash(username + "|" + string(request, "infoHashActivation")));
        r.addProperty("pushID", user.has("pushId") ? user.get("pushId").getAsString() : "");
        r.addProperty("isMobile", bool(request, "isMobile"));
        r.addProperty("isMigrated", bool(user, "migrado"));
        r.addProperty("hasToken", false);
        // A user whose seed names a registered device logs in from another one: the device change.
        String device = string(request, "infoHashActivation") == null ? "" : string(request, "infoHashActivation");
        loginDevices.put(username, device);
        r.addProperty("changeMobile", user.has("dispositivo") && !string(user, "dispositivo").equals(device));
        r.addProperty("isPreactivated", bool(user, "preactivado"));
        r.addProperty("needPRenew", bool(user, "preactivado"));
        r.addProperty("passwordResetRequired", false);
        r.addProperty("isCodigo", false);
        r.addProperty("needExt", false);
        r.addProperty("bateriaPreguntas", false);
        r.addProperty("bloqueoPorBateriaPreguntas", 0);
        r.addProperty("isBienestarDigital", bool(user, "bienestarDigital"));
        r.addProperty("clienteAppEktApto", storeCustomer(username));
        r.addProperty("clienteAppEktDatos", storeCustomer(username));
        r.addProperty("folioMesaVal", "0");
        r.addProperty("verCentavos", !user.has("verCentavos") || user.get("verCentavos").getAsBoolean());
        r.addProperty("empleado", false);
        r.addProperty("mensajesCte", user.has("avisos") ? user.getAsJsonArray("avisos").size() : 0);
        r.addProperty("lastLogin", user.has("ultimoAcceso") ? user.get("ultimoAcceso").getAsString() : "");
        user.addProperty("ultimoAcceso", string(request, "timeStamp") == null ? "" : string(request, "timeStamp"));
        if (withBalances) {
            r.add("infoSaldos", balances(user));
        }
        return new LoginOutcome(r, session);
    }

    /** AccountResponse: the accounts with their balances (sum of movements), totals, credit. */
    private JsonObject balances(JsonObject user) {
        JsonObject info = result(OK, "Operacion exitosa");
        JsonArray accounts = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal held = BigDecimal.ZERO;
        String holder = (string(user, "nombre") + " " + string(user, "apePaterno") + " "
            + string(user, "apeMaterno")).trim();
        for (JsonElement e : user.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("oculta") && a.get("oculta").getAsBoolean()) {
                continue; // hidden by the user (cuentas/ocultar-mostrar-listar)
            }
            BigDecimal balance = balanceOf(a);
            BigDecimal retained = a.has("retenido") ? a.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
            total = total.add(balance);
            held = held.add(retained);

            JsonObject out = new JsonObject();
            for (String field : new String[]{"numeroCuenta", "cuentaClabe", "tarjeta", "descripcion", "alias",
                    "pruducto", "subPruducto", "idProducto", "tipoCuenta", "moneda", "status", "nomina"}) {
                if (a.has(field)) {
                    out.add(field, a.get(field));
                }
            }
            out.addProperty("saldoDisponible", PayloadCipher.encryptField(amount(balance)));
            out.addProperty("saldoRetenido", PayloadCipher.encryptField(amount(retained)));
            out.addProperty("titular", PayloadCipher.encryptWords(holder));
            out.addProperty("permiteCheque", false);
            out.addProperty("tieneCheque", false);
            accounts.add(out);
        }
        info.add("cuentas", accounts);
        if (user.has("afore")) {
            info.add("saldosAfore", pensionBalances(user.getAsJsonObject("afore")));
        }
        // the account of the user's debit card (CardAccount): the first account with a card
        for (JsonElement e : user.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (string(a, "tarjeta") != null && !string(a, "tarjeta").isEmpty() && !info.has("tarjeta")) {
                JsonObject card = new JsonObject();
                card.add("cuenta", a.get("numeroCuenta"));
                card.add("tarjeta", a.get("tarjeta"));
                card.add("cuentaClabe", a.get("cuentaClabe"));
                card.add("descripcion", a.get("descripcion"));
                info.add("tarjeta", card);
            }
        }
        info.add("divisas", new JsonArray());
        info.add("corporativasDebito", new JsonArray());
        info.addProperty("saldoTotal", PayloadCipher.encryptField(amount(total)));
        info.addProperty("saldoTotalRetenido", PayloadCipher.encryptField(amount(held)));
        info.addProperty("totalDivisas", PayloadCipher.encryptField(amount(BigDecimal.ZERO)));
        info.addProperty("mensajesCte", 0);
        return info;
    }

    static BigDecimal balanceOf(JsonObject account) {
        BigDecimal sum = account.has("lineaCredito") ? account.get("lineaCredito").getAsBigDecimal() : BigDecimal.ZERO;
        if (account.has("movimientos")) {
            for (JsonElement m : account.getAsJsonArray("movimientos")) {
                sum = sum.add(m.getAsJsonObject().get("importe").getAsBigDecimal());
            }
        }
        return sum;
    }

    private static String amount(BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** AccountsApi.NoticesResponse: the user's message-center notices (avisos). */
    JsonObject notices(String username) {
        JsonObject user = users.get(username);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("avisos", user.has("avisos") ? user.getAsJsonArray("avisos") : new JsonArray());
        return r;
    }

    /** QuantityAvailable: the user's pre-approved credit (disponibles). */
    JsonObject creditAvailability(String username) {
        JsonObject user = users.get(username);
        JsonObject r = result(OK, "Operacion exitosa");
        JsonObject credit = new JsonObject();
        JsonObject seeded = user.has("credito") ? user.getAsJsonObject("credito") : new JsonObject();
        credit.addProperty("disponibleTaz", seeded.has("disponibleTaz") ? seeded.get("disponibleTaz").getAsFloat() : 0f);
        credit.addProperty("disponiblePersonal",
            seeded.has("disponiblePersonal") ? seeded.get("disponiblePersonal").getAsFloat() : 0f);
        credit.addProperty("clabeCredimax", seeded.has("clabeCredimax") ? seeded.get("clabeCredimax").getAsString() : "");
        r.add("disponibles", credit);
        return r;
    }

    /** TokenResponse: a token seed bound to the user and the session (its codes are text). */
    JsonObject tokenSeed(String username, String tokenCode) {
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("codigoOperacion", String.valueOf(OK));
        r.addProperty("seedToken", hash("seed|" + username + "|" + tokenCode).substring(0, 40));
        return r;
    }

    /** AvailableProductsResponse: the offers for the user (none seeded), the life-plan offer (planVida) and the video-banking flag. */
    JsonObject productStatus(String username) {
        JsonObject user = users.get(username);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("productos", new JsonArray());
        r.add("cards", new JsonArray());
        r.add("carrusel", new JsonArray());
        r.addProperty("lifeplan", user.has("planVida") && user.get("planVida").getAsBoolean());
        r.addProperty("videobanking", user.has("videobanking") && user.get("videobanking").getAsBoolean());
        return r;
    }

    /** PushActivationRequest to BaseResponse: keeps the device's push id, which later logins return. */
    synchronized JsonObject registerPush(String username, JsonObject request) {
        String pushId = string(request, "pushId");
        if (pushId == null || pushId.isEmpty()) {
            return result(BAD_REQUEST, "No se recibio el identificador de notificaciones");
        }
        users.get(username).addProperty("pushId", pushId);
        return result(OK, "Operacion exitosa");
    }

    /** RequestSaveCampaignData to SaveCampaignPayload (a BaseResponse): keeps the campaign the app came from. */
    synchronized JsonObject saveCampaign(String username, JsonObject request) {
        if (string(request, "campana") == null) {
            return result(BAD_REQUEST, "No se recibio la campana");
        }
        JsonObject campaign = new JsonObject();
        for (String field : new String[]{"fuente", "medio", "campana", "fechaGuardado"}) {
            campaign.addProperty(field, string(request, field));
        }
        users.get(username).add("campana", campaign);
        return result(OK, "Operacion exitosa");
    }

    // ---- send money (transfers between accounts, frequent destinations) ----

    /** Bank id of this bank in the transfer answers, as the send-money screens compare it (127). */
    static final int OWN_BANK_ID = 127;
    /** A transfer whose amount and commission exceed the origin's available balance. */
    static final int INSUFFICIENT_FUNDS = -3;
    /** A transfer authorised with a token code that is not the current one of the user's soft token. */
    static final int BAD_TOKEN = -4;

    /** The user's frequent transfer destinations ("frecuentes" in the seed), created when missing. */
    private static JsonArray frequents(JsonObject user) {
        if (!user.has("frecuentes")) {
            user.add("frecuentes", new JsonArray());
        }
        return user.getAsJsonArray("frecuentes");
    }

    /**
     * OperationAccountsResponse / FavoritesResponse (filtracuentas): the user's frequent destinations
     * (account numbers encrypted as AesBase64Cipher writes them, names with the session key) and the
     * bank catalog. The origin accounts ("cuentas") the app takes from the balances it stored at login.
     */
    synchronized JsonObject transferAccounts(String username, String tokenCode) {
        JsonObject r = result(OK, "Operacion exitosa");
        JsonArray out = new JsonArray();
        for (JsonElement e : frequents(users.get(username))) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("destino", PayloadCipher.encryptField(string(f, "destino")));
            for (String field : new String[]{"nombre", "apPaterno", "apMaterno"}) {
                if (string(f, field) != null) {
                    f.addProperty(field, PayloadCipher.encryptForSession(string(f, field), tokenCode));
                }
            }
            out.add(f);
        }
        r.add("cuentas", new JsonArray());
        r.add("frecuenteTransferenciaTOs", out);
        r.add("bancos", banks());
        r.add("cuentasPropias", new JsonArray());
        return r;
    }

    private JsonArray banks() {
        JsonArray banks = new JsonArray();
        JsonObject own = new JsonObject();
        own.addProperty("codigoBanco", String.valueOf(OWN_BANK_ID));
        own.addProperty("nombreCorto", "BANCO EJEMPLO");
        own.addProperty("nombreLargo", "BANCO EJEMPLO");
        banks.add(own);
        return banks;
    }

    /**
     * AccountRegistrationRequest (agregarFrecuente) to BaseResponse: keeps a new frequent destination,
     * signed (firmaDigital) with the current code of the user's soft token.
     */
    synchronized JsonObject addFrequent(String username, JsonObject request) {
        String account = plain(string(request, "destino"));
        String alias = string(request, "alias");
        if (account == null || account.isEmpty() || alias == null || alias.isEmpty()) {
            return result(BAD_REQUEST, "Captura la cuenta y el alias");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "firmaDigital")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        JsonArray list = frequents(users.get(username));
        for (JsonElement e : list) {
            if (account.equals(string(e.getAsJsonObject(), "destino"))) {
                return result(BAD_REQUEST, "La cuenta ya esta registrada");
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("_id", String.valueOf(folios.incrementAndGet()));
        f.addProperty("destino", account);
        f.addProperty("alias", alias);
        for (String field : new String[]{"nombre", "apPaterno", "apMaterno"}) {
            f.addProperty(field, string(request, field) == null ? "" : string(request, field));
        }
        JsonObject holder = accountHolder(account);
        f.addProperty("idBanco", holder != null ? OWN_BANK_ID
            : request.has("idBanco") ? request.get("idBanco").getAsInt() : 0);
        f.addProperty("banco", holder != null ? "BANCO EJEMPLO" : string(request, "nombreBanco"));
        f.addProperty("tipo", String.valueOf(account.length()));
        list.add(f);
        return result(OK, "Operacion exitosa");
    }

    // ---- products and message-centre tabs ----

    /**
     * ProductPermissions: what the user may open. The file is complete when the seed has the user's
     * mail, phone and birth date; banderaGuardaditoDigital says the user holds an active checking
     * account (tipoCuenta C); a payroll account (nomina) gives the payroll segment "2" in
     * banderaBig; investing is allowed with a complete file.
     */
    JsonObject productPermissions(String username) {
        JsonObject user = users.get(username);
        boolean complete = notEmpty(user, "correo") && notEmpty(user, "telefono") && notEmpty(user, "fechaNacimiento");
        boolean checking = false;
        boolean payroll = false;
        for (JsonElement a : user.getAsJsonArray("accounts")) {
            JsonObject account = a.getAsJsonObject();
            boolean active = "ACTIVA".equals(string(account, "status"));
            checking |= active && "C".equals(string(account, "tipoCuenta"));
            payroll |= active && bool(account, "nomina");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("expedienteCompleto", complete);
        r.addProperty("permiteInversionSocio", complete);
        r.addProperty("banderaGuardaditoDigital", checking);
        r.addProperty("banderaBig", payroll ? "2" : "");
        r.add("productoSeguro", insuranceEligibility(username));
        return r;
    }

    /** UpdateStatusRequest to BaseResponse: the user's notice idAviso (its score) takes estatus as its unread count. */
    synchronized JsonObject updateNoticeStatus(String username, JsonObject request) {
        JsonObject user = users.get(username);
        String id = string(request, "idAviso");
        if (id != null && user.has("avisos")) {
            for (JsonElement n : user.getAsJsonArray("avisos")) {
                JsonObject notice = n.getAsJsonObject();
                if (id.equals(string(notice, "score"))) {
                    notice.addProperty("count", request.has("estatus") ? request.get("estatus").getAsInt() : 0);
                    return result(OK, "Operacion exitosa");
                }
            }
        }
        return result(BAD_REQUEST, "No existe el aviso");
    }

    /** VisualizarCentavosRequest to BaseResponse: keeps whether the user sees amounts with cents (verCentavos). */
    synchronized JsonObject showCents(String username, JsonObject request) {
        if (!request.has("verCentavos")) {
            return result(BAD_REQUEST, "No se recibio la preferencia");
        }
        users.get(username).addProperty("verCentavos", bool(request, "verCentavos"));
        return result(OK, "Operacion exitosa");
    }

    /**
     * GetEmailResponse: the user's name (usuario) and personal mail (correos), "Correo validado"
     * when the seed marks it validated (correoValidado).
     */
    JsonObject emails(String username) {
        JsonObject user = users.get(username);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("usuario", username);
        JsonArray mails = new JsonArray();
        if (notEmpty(user, "correo")) {
            JsonObject mail = new JsonObject();
            mail.addProperty("correo", string(user, "correo"));
            mail.addProperty("status", bool(user, "correoValidado") ? "Correo validado" : "Correo sin validar");
            mail.addProperty("tipo", "BDM:ACTUALIZACION-CORREO-PERSONAL");
            mails.add(mail);
        }
        r.add("correos", mails);
        return r;
    }

    private static boolean notEmpty(JsonObject o, String name) {
        String value = string(o, name);
        return value != null && !value.isEmpty();
    }

    /**
     * DestinationAccountRequest (consultacomision/v2) to ResponseGetCommission: the beneficiary of the
     * destination account (its holder's names with the session key) and the commission, zero between
     * accounts of this bank. An unknown destination is refused.
     */
    synchronized JsonObject transferCommission(String username, JsonObject request, String tokenCode) {
        String destination = plain(string(request, "destino"));
        JsonObject holder = destination == null ? null : accountHolder(destination);
        if (holder == null) {
            return result(BAD_REQUEST, "La cuenta destino no existe");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("comision", PayloadCipher.encryptField("0.00"));
        r.addProperty("idBanco", OWN_BANK_ID);
        r.addProperty("montoLimitado", false);
        r.addProperty("bancoDesconectado", false);
        r.addProperty("montolimite", "");
        JsonObject beneficiary = new JsonObject();
        beneficiary.addProperty("tarjeta", PayloadCipher.encryptField(destination));
        beneficiary.addProperty("nombre", PayloadCipher.encryptForSession(string(holder, "nombre"), tokenCode));
        beneficiary.addProperty("apPaterno", PayloadCipher.encryptForSession(string(holder, "apePaterno"), tokenCode));
        beneficiary.addProperty("apMaterno", PayloadCipher.encryptForSession(string(holder, "apeMaterno"), tokenCode));
        beneficiary.addProperty("banco", "BANCO EJEMPLO");
        beneficiary.addProperty("idBanco", String.valueOf(OWN_BANK_ID));
        beneficiary.addProperty("tipo", String.valueOf(destination.length()));
        r.add("destino", beneficiary);
        return r;
    }

    /**
     * TransferRequest (realtimeejecutaenvio/v2) to TransferResponse. The token must be the current
     * code of the soft token whose seed token/semilla gave this session; the amount (montoClaro)
     * must be positive and within the origin's available balance (movements less the amount held).
     * The origin gets a movement of minus the amount, a destination account of this bank one of plus
     * the amount.
     */
    synchronized JsonObject transfer(String username, JsonObject request, String tokenCode) {
        JsonObject user = users.get(username);
        String origin = plain(string(request, "origen"));
        JsonObject from = null;
        for (JsonElement e : user.getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("numeroCuenta").getAsString().equals(origin)) {
                from = e.getAsJsonObject();
            }
        }
        JsonObject destino = request.has("destino") && request.get("destino").isJsonObject()
            ? request.getAsJsonObject("destino") : null;
        String destination = destino == null ? null : plain(string(destino, "tarjeta"));
        BigDecimal amount = request.has("montoClaro") ? request.get("montoClaro").getAsBigDecimal() : null;
        if (from == null || destination == null || amount == null || amount.signum() <= 0) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, tokenCode, plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        BigDecimal retained = from.has("retenido") ? from.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.compareTo(balanceOf(from).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        String today = java.time.LocalDate.now().toString();
        String concept = string(request, "conceptoEnvio") == null ? "Envio" : string(request, "conceptoEnvio");
        addMovement(from, today, "Envio a cuenta " + last4(destination) + " " + concept, amount.negate());
        JsonObject to = accountByNumber(destination);
        if (to == null && "TEL".equals(string(destino, "tipo"))) {
            to = accountOfPhone(destination);
        }
        if (to != null) {
            addMovement(to, today, "Deposito de cuenta " + last4(origin) + " " + concept, amount);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        String folio = string(r, "folio");
        r.addProperty("numSecuencia", folio);
        r.addProperty("numReferencia", folio);
        r.addProperty("claveRastreo", "EJ" + today.replace("-", "") + folio);
        r.addProperty("fechaOperacion", today);
        r.addProperty("fechaAplicacion", today);
        return r;
    }

    /**
     * TransferDestinationRequest (consultaTarjeta) to ConsultaTarjetaResopnseModel: the holder of an
     * account, CLABE or card of this bank (names in plain text, as the confirmation shows them); an
     * unknown number gets the card-lookup error code (-8092).
     */
    synchronized JsonObject lookupDestination(JsonObject request) {
        String number = plain(string(request, "destino"));
        JsonObject holder = number == null ? null : accountHolder(number);
        if (holder == null && otherBank(number) != null) {
            return otherBankDestination(number);
        }
        if (holder == null) {
            return result(-8092, "La cuenta no existe, verifica el numero");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        JsonObject destino = new JsonObject();
        destino.addProperty("tarjeta", PayloadCipher.encryptField(number));
        destino.addProperty("nombre", string(holder, "nombre"));
        destino.addProperty("apPaterno", string(holder, "apePaterno"));
        destino.addProperty("apMaterno", string(holder, "apeMaterno"));
        destino.addProperty("banco", "BANCO EJEMPLO");
        destino.addProperty("idBanco", OWN_BANK_ID);
        destino.addProperty("tipo", String.valueOf(number.length()));
        destino.addProperty("tipoTarjeta", "D");
        r.add("destino", destino);
        r.addProperty("comision", "0.00");
        r.addProperty("montoLimitado", false);
        return r;
    }

    /**
     * AccountRequest (saldos/nomina/consultarpendientes) to ReceiptsResponse: one payroll receipt
     * (recibosNormales) per payroll deposit ("Deposito de nomina") of the user's account, its period
     * the half month the deposit closes (yyyyMMdd dates).
     */
    synchronized JsonObject payrollReceipts(String username, JsonObject request) {
        String number = plain(string(request, "numeroCuenta"));
        JsonObject account = null;
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("numeroCuenta").getAsString().equals(number)) {
                account = e.getAsJsonObject();
            }
        }
        if (account == null) {
            return result(BAD_REQUEST, "La cuenta no existe");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("codigoOperacion", String.valueOf(OK));
        JsonArray receipts = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("movimientos")) {
            JsonObject m = e.getAsJsonObject();
            if (!string(m, "concepto").startsWith("Deposito de nomina")) {
                continue;
            }
            String date = string(m, "fecha").replace("-", "");
            String start = date.substring(0, 6) + (Integer.parseInt(date.substring(6)) > 15 ? "16" : "01");
            JsonObject receipt = new JsonObject();
            receipt.addProperty("idEmpresa", "EMPRESA EJEMPLO");
            receipt.addProperty("concepto", "Nomina");
            receipt.addProperty("conceptoComprobante", "Recibo de nomina");
            receipt.addProperty("llave", number + "-" + date);
            receipt.addProperty("cuentaAbono", PayloadCipher.encryptField(number));
            receipt.addProperty("fechaInicioPeriodo", start);
            receipt.addProperty("fechaFinPeriodo", date);
            receipt.addProperty("importe", amount(m.get("importe").getAsBigDecimal()));
            // the receipt list shows the amount from statusPago (PayrollAdapter parses it as a number)
            receipt.addProperty("statusPago", amount(m.get("importe").getAsBigDecimal()));
            receipts.add(receipt);
        }
        r.add("recibosNormales", receipts);
        return r;
    }

    private static void addMovement(JsonObject account, String date, String concept, BigDecimal amount) {
        JsonObject m = new JsonObject();
        m.addProperty("fecha", date);
        m.addProperty("concepto", concept);
        m.addProperty("importe", amount);
        account.getAsJsonArray("movimientos").add(m);
    }

    private static String last4(String account) {
        return account.length() > 4 ? account.substring(account.length() - 4) : account;
    }

    /** The current or the previous code of the soft token seeded for the session. */
    private boolean validToken(String username, String tokenCode, String code) {
        if (code == null || tokenCode == null) {
            return false;
        }
        String seed = string(tokenSeed(username, tokenCode), "seedToken");
        ObmeVia.totp.TotpGenerator generator = new ObmeVia.totp.TotpGenerator();
        long now = System.currentTimeMillis();
        return code.equals(generator.generateCode(now, seed)) || code.equals(generator.generateCode(now - 180_000L, seed));
    }

    /** The account with this number (or CLABE, or card) among all users' accounts. */
    private JsonObject accountByNumber(String number) {
        for (JsonObject u : users.values()) {
            for (JsonElement e : u.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (number.equals(string(a, "numeroCuenta")) || number.equals(string(a, "cuentaClabe"))
                        || number.equals(string(a, "tarjeta"))) {
                    return a;
                }
            }
        }
        return null;
    }

    /** The user owning the account with this number, or null. */
    private JsonObject accountHolder(String number) {
        for (JsonObject u : users.values()) {
            for (JsonElement e : u.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (number.equals(string(a, "numeroCuenta")) || number.equals(string(a, "cuentaClabe"))
                        || number.equals(string(a, "tarjeta"))) {
                    return u;
                }
            }
        }
        return null;
    }

    /** A field the app may send encrypted (AesBase64Cipher) or plain, in plain text. */
    private static String plain(String value) {
        return value == null ? null : PayloadCipher.decryptField(value).trim();
    }

    // ---- password reset and access security ----

    /** The user whose phone number (telefono) is {@code phone}, or null. */
    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (phone != null && phone.equals(string(u, "telefono"))) {
                return u;
            }
        }
        return null;
    }

    /** PhoneNumberRequest (numeroTelefono) to ValidationResponse: valido when the number is a user's. */
    synchronized JsonObject resetCode(JsonObject request) {
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("valido", userByPhone(string(request, "numeroTelefono")) != null);
        return r;
    }

    /** No user matches the data given (the recovery screens read it as "try another way"). */
    static final int NOT_FOUND = -6069;

    /**
     * ConsultAuthMethodsRequest (identificador, tipo) to ConsultAuthMethodsResponse: the user's
     * given name and the recovery methods the seed allows (1 e-mail, masked; 2 card, its last digits).
     * tipo 4 is a 10-digit phone number, 1 a user name; card and account numbers (2, 3) come encrypted.
     */
    synchronized JsonObject recoveryMethods(JsonObject request) {
        String id = string(request, "identificador");
        JsonObject user = "4".equals(string(request, "tipo")) ? userByPhone(id) : id == null ? null : users.get(id);
        if (user == null) {
            return result(NOT_FOUND, "No encontramos una cuenta con los datos que ingresaste");
        }
        JsonArray methods = new JsonArray();
        String email = string(user, "correo");
        if (email != null && email.indexOf('@') > 0) {
            JsonObject m = new JsonObject();
            m.addProperty("idMetodo", 1);
            m.addProperty("valor", email.charAt(0) + "****" + email.substring(email.indexOf('@')));
            methods.add(m);
        }
        for (JsonElement e : user.getAsJsonArray("accounts")) {
            String card = string(e.getAsJsonObject(), "tarjeta");
            if (card != null && card.length() >= 4) {
                JsonObject m = new JsonObject();
                m.addProperty("idMetodo", 2);
                m.addProperty("valor", card.substring(card.length() - 4));
                methods.add(m);
                break;
            }
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("nombre", string(user, "nombre"));
        r.add("metodosAutenticacion", methods);
        return r;
    }

    /** Recovery codes sent by e-mail (the link's data), each to its user, until used; and e-mail to the last code. */
    private final Map<String, String> recoveryCodes = new HashMap<>();
    private final Map<String, String> mailOutbox = new HashMap<>();
    /** Tokens that authorise a new password (a card check's, or a session's after reset/autoriza), to the user. */
    private final Map<String, String> resetTokens = new HashMap<>();
    /** A recovery code that was used or never sent. */
    static final int UNKNOWN_RECOVERY_CODE = -6070;

    /**
     * AuthEmailRequest (correo) to BaseResponse: the recovery link goes to a user's e-mail only; it
     * carries a one-time code (mailSentTo) as the app's deep link ?opt=goupddata&data=code.
     */
    synchronized JsonObject recoveryByEmail(JsonObject request) {
        String email = string(request, "correo");
        for (JsonObject u : users.values()) {
            if (email != null && email.equalsIgnoreCase(string(u, "correo"))) {
                String code = newId(8);
                recoveryCodes.put(code, string(u, "username"));
                mailOutbox.put(email.toLowerCase(), code);
                return result(OK, "Te enviamos un correo para recuperar tu contrasena");
            }
        }
        return result(NOT_FOUND, "El correo no corresponde a tu cuenta");
    }

    synchronized String mailSentTo(String email) {
        return mailOutbox.get(email.toLowerCase());
    }

    /**
     * EditFrequentRequest (numero encrypted: a card, tipo 2, or account, tipo 3; nip encrypted; nombres,
     * apellidoPaterno, apellidoMaterno, fechaNacimiento yyyy-MM-dd) to BaseResponse: all as in the seed
     * for the card's holder and the card's NIP; the answer's tokenCode then authorises the new password.
     */
    synchronized JsonObject recoveryByCard(JsonObject request) {
        String number = plain(string(request, "numero"));
        String field = "3".equals(string(request, "tipo")) ? "numeroCuenta" : "tarjeta";
        for (JsonObject u : users.values()) {
            for (JsonElement e : u.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (number != null && !number.isEmpty() && number.equals(string(a, field))
                        && String.valueOf(plain(string(request, "nip"))).equals(string(a, "nip"))
                        && String.valueOf(string(request, "nombres")).trim().equalsIgnoreCase(string(u, "nombre"))
                        && String.valueOf(string(request, "apellidoPaterno")).trim().equalsIgnoreCase(string(u, "apePaterno"))
                        && String.valueOf(string(request, "apellidoMaterno")).trim().equalsIgnoreCase(string(u, "apeMaterno"))
                        && String.valueOf(string(request, "fechaNacimiento")).equals(string(u, "fechaNacimiento"))) {
                    String token = newId(16);
                    resetTokens.put(token, string(u, "username"));
                    JsonObject r = result(OK, "Operacion exitosa");
                    r.addProperty("tokenCode", token);
                    return r;
                }
            }
        }
        return result(NOT_FOUND, "Los datos no coinciden con los de tu tarjeta");
    }

    /** ActivationRequest (numero, the user's phone) to ActivationResponse: the session's token may set a new password. */
    synchronized JsonObject authorizeReset(String username, JsonObject request) {
        String phone = String.valueOf(string(request, "numero")).replaceAll("\\D", "");
        if (!phone.equals(string(users.get(username), "telefono"))) {
            return result(WRONG_PHONE, "El numero celular no corresponde al registrado en tu cuenta");
        }
        resetTokens.put(string(request, "tokenCode"), username);
        return result(OK, "Operacion exitosa");
    }

    /**
     * PasswordChangeRequest (tokenCode, new_password) to PasswordChangeResponse: new_password is the
     * password, or "password-key" with the recovery key the app holds. A key that is a code sent by
     * e-mail names the user (once); else the token of a card check or of reset/autoriza does (once),
     * and a blank key is dropped. From then on the new password logs in.
     */
    synchronized JsonObject changePassword(JsonObject request) {
        String given = String.valueOf(string(request, "new_password"));
        int dash = given.lastIndexOf('-');
        String key = dash < 0 ? "" : given.substring(dash + 1).trim();
        String username = key.isEmpty() ? null : recoveryCodes.remove(key);
        String password = username != null || (dash >= 0 && key.isEmpty()) ? given.substring(0, dash) : given;
        if (username == null) {
            username = resetTokens.remove(String.valueOf(string(request, "tokenCode")));
        }
        if (username == null) {
            return key.isEmpty() ? sessionExpired()
                : result(UNKNOWN_RECOVERY_CODE, "El enlace para recuperar tu contrasena ya fue usado o no es valido");
        }
        users.get(username).addProperty("password", password);
        failedAttempts.remove(username);
        return result(OK, "Tu contrasena se actualizo");
    }

    /** The user has not used the app for long (LogInRepositoryImpl: InactivityLockoutException). */
    static final int INACTIVITY_LOCKOUT = -5230;
    /** A wrong answer to a security question; the answer carries the next question. */
    static final int WRONG_ANSWER = -5287;
    /** Wrong answers after which the unlock by questions is blocked. */
    static final int MAX_WRONG_ANSWERS = 3;
    /** Unlocks in progress: cookie to user name, and the wrong answers each has given. */
    private final Map<String, String> unlocks = new HashMap<>();
    private final Map<String, Integer> wrongAnswers = new HashMap<>();

    /** The questions of a user's unlock, from the seed: the last 4 digits of the card, the birth date. */
    private JsonArray questions(JsonObject user) {
        JsonArray out = new JsonArray();
        out.add(question(1, "Ingresa los ultimos 4 digitos de tu tarjeta", "int", "4", "0000"));
        out.add(question(2, "Ingresa tu fecha de nacimiento", "Date_1", "10", "DD/MM/AAAA"));
        return out;
    }

    private static JsonObject question(int id, String text, String type, String max, String placeholder) {
        JsonObject q = new JsonObject();
        q.addProperty("idPreg", id);
        q.addProperty("descPreg", text);
        q.addProperty("tipoDato", type);
        q.addProperty("maxlength", max);
        q.addProperty("placeholder", placeholder);
        q.addProperty("nivel", 1);
        q.addProperty("secured", false);
        return q;
    }

    /** The seed's answer to question {@code id} for {@code user}. */
    private static String answerOf(JsonObject user, int id) {
        if (id == 2) {
            return string(user, "fechaNacimiento");
        }
        for (JsonElement e : user.getAsJsonArray("accounts")) {
            String card = string(e.getAsJsonObject(), "tarjeta");
            if (card != null && card.length() >= 4) {
                return card.substring(card.length() - 4);
            }
        }
        return null;
    }

    /**
     * The unlock of a user locked by inactivity. genera/folio (identificador: user name or phone)
     * opens it under a cookie and asks the first question; evalua/pregunta (idPregunta, respuesta)
     * checks the answer against the seed: right is code 0, wrong is -5287 with the other question,
     * and the third wrong answer blocks (-6072). The answer's session carries the cookie to set.
     */
    synchronized LoginOutcome inactivityUnlock(String path, JsonObject request, String cookieHeader) {
        if (path.endsWith("/genera/folio")) {
            String id = string(request, "identificador");
            JsonObject user = id == null ? null : users.containsKey(id) ? users.get(id) : userByPhone(id);
            if (user == null) {
                return new LoginOutcome(result(NOT_FOUND, "No encontramos una cuenta con los datos que ingresaste"), null);
            }
            String username = string(user, "username");
            if (wrongAnswers.getOrDefault(username, 0) >= MAX_WRONG_ANSWERS) {
                return new LoginOutcome(result(BLOCKED_BY_ATTEMPTS,
                    "Tu usuario ha sido bloqueado por exceder el numero de intentos permitidos"), null);
            }
            Session unlock = new Session(null, newId(12));
            unlocks.put(unlock.cookie, username);
            JsonObject r = result(OK, "Operacion exitosa");
            JsonArray all = questions(user);
            JsonArray first = new JsonArray();
            first.add(all.get(0));
            r.add("preguntas", first);
            return new LoginOutcome(r, unlock);
        }
        if (path.endsWith("/evalua/pregunta")) {
            String username = unlocks.get(cookieValue(cookieHeader));
            if (username == null) {
                return new LoginOutcome(sessionExpired(), null);
            }
            JsonObject user = users.get(username);
            int id = request.has("idPregunta") ? request.get("idPregunta").getAsInt() : 0;
            String expected = answerOf(user, id);
            if (expected != null && expected.equals(string(request, "respuesta"))) {
                wrongAnswers.remove(username);
                return new LoginOutcome(result(OK, "Operacion exitosa"), null);
            }
            int wrong = wrongAnswers.getOrDefault(username, 0) + 1;
            wrongAnswers.put(username, wrong);
            if (wrong >= MAX_WRONG_ANSWERS) {
                unlocks.values().remove(username);
                return new LoginOutcome(result(BLOCKED_BY_ATTEMPTS,
                    "Tu usuario ha sido bloqueado por exceder el numero de intentos permitidos"), null);
            }
            JsonObject r = result(WRONG_ANSWER, "La respuesta no es correcta");
            JsonArray next = new JsonArray();
            next.add(questions(user).get(id == 1 ? 1 : 0));
            r.add("preguntas", next);
            return new LoginOutcome(r, null);
        }
        return new LoginOutcome(null, null);
    }

    /** The code a new device was sent is wrong (FragmentValidationCodeV2 shows it). */
    static final int WRONG_DEVICE_CODE = -1066;
    /** The phone number is not the user's. */
    static final int WRONG_PHONE = -1067;
    /** The device each user's last login came from (infoHashActivation), by user name. */
    private final Map<String, String> loginDevices = new HashMap<>();
    /** Device-change codes: user name to the code; and phone to the last code "sent". */
    private final Map<String, String> deviceCodes = new HashMap<>();
    private final Map<String, String> smsOutbox = new HashMap<>();

    synchronized String smsSentTo(String phone) {
        return smsOutbox.get(phone);
    }

    /** ClientDataRequest (numeroCelular) to ConfirmationResponse: a 6-digit code to the user's own phone. */
    synchronized JsonObject sendDeviceCode(String username, JsonObject request) {
        JsonObject user = users.get(username);
        String phone = string(request, "numeroCelular");
        if (phone == null || !phone.equals(string(user, "telefono"))) {
            return result(WRONG_PHONE, "El numero celular no corresponde al registrado en tu cuenta");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        deviceCodes.put(username, code);
        smsOutbox.put(phone, code);
        return result(OK, "Te enviamos un codigo por SMS");
    }

    /** DeviceInfoRequest (activationCode) to ButtonFlagsResponse: the code sent; no face check is asked. */
    synchronized JsonObject checkDeviceCode(String username, JsonObject request) {
        String code = deviceCodes.get(username);
        if (code == null || !code.equals(string(request, "activationCode"))) {
            return result(WRONG_DEVICE_CODE, "El codigo no es correcto");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("otpValido", true);
        r.addProperty("hasRostroVivo", false);
        r.addProperty("cambioNumero", false);
        return r;
    }

    /**
     * DeviceInfoRequest (activationCode) to ConfirmationResponse: with the code sent, the device of the
     * user's last login becomes the user's, and gets its soft-token seed (seedToken).
     */
    synchronized JsonObject registerDevice(String username, JsonObject request) {
        String code = deviceCodes.get(username);
        if (code == null || !code.equals(string(request, "activationCode"))) {
            return result(WRONG_DEVICE_CODE, "El codigo no es correcto");
        }
        deviceCodes.remove(username);
        String device = loginDevices.getOrDefault(username, "");
        users.get(username).addProperty("dispositivo", device);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("seedToken", hash("seed|" + username + "|" + device).substring(0, 40));
        r.addProperty("permiteOperaciones", true);
        return r;
    }

    /** SecurityDataRequest (fechaNacimiento yyyy-MM-dd, codigoPostal) to BaseResponse: both as in the seed. */
    synchronized JsonObject checkPersonalData(String username, JsonObject request) {
        JsonObject user = users.get(username);
        String birth = string(request, "fechaNacimiento");
        String postal = string(request, "codigoPostal");
        if (birth == null || postal == null || !birth.equals(string(user, "fechaNacimiento"))
                || !postal.equals(string(user, "codigoPostal"))) {
            return result(BAD_CREDENTIALS, "Los datos no coinciden con los de tu cuenta");
        }
        return result(OK, "Operacion exitosa");
    }

    // ---- helpers ----

    static String string(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- movements, vouchers and clarifications ----

    /** The user's account whose number (numeroCuenta) or card (tarjeta) is {@code number}; null if none. */
    private JsonObject accountOf(String username, String number) {
        if (number == null || number.isEmpty()) {
            return null;
        }
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (number.equals(string(a, "numeroCuenta")) || number.equals(string(a, "tarjeta"))) {
                return a;
            }
        }
        return null;
    }

    /** The operation id of an account's movement: the account number and the movement's place in the seed. */
    private static String operationId(JsonObject account, int index) {
        return string(account, "numeroCuenta") + String.format("%06d", index + 1);
    }

    /**
     * TransferRequest2 (cuentaOrigen or numTarjeta, encrypted as AesBase64Cipher writes them) to
     * AccountSummaryResponse: the account's movements, newest first, in consultaMovientos (the
     * amounts encrypted, as MovementRecord.getAmount decrypts them).
     */
    JsonObject accountMovements(String username, JsonObject request) {
        String number = string(request, "cuentaOrigen");
        if (number == null || number.isEmpty()) {
            number = string(request, "numTarjeta");
        }
        JsonObject account = accountOf(username, number == null ? null : PayloadCipher.decryptField(number));
        if (account == null) {
            return result(BAD_REQUEST, "La cuenta no pertenece al cliente");
        }
        JsonArray seeded = account.has("movimientos") ? account.getAsJsonArray("movimientos") : new JsonArray();
        JsonArray out = new JsonArray();
        for (int i = 0; i < seeded.size(); i++) {
            JsonObject m = seeded.get(i).getAsJsonObject();
            BigDecimal amount = m.get("importe").getAsBigDecimal();
            JsonObject r = new JsonObject();
            r.addProperty("idOperacion", operationId(account, i));
            r.addProperty("noMovimento", String.valueOf(i + 1));
            r.addProperty("fecha", string(m, "fecha"));
            r.addProperty("hora", m.has("hora") ? string(m, "hora") : "");
            r.addProperty("descripcion", string(m, "concepto"));
            r.addProperty("importe", PayloadCipher.encryptField(amount(amount)));
            r.addProperty("tipoMovimiento", amount.signum() < 0 ? "Cargo" : "Abono");
            r.addProperty("folio", operationId(account, i));
            // a charge can be disputed (MovementRecord.aclarable)
            r.addProperty("aclarable", amount.signum() < 0 ? 1 : 0);
            out.add(r);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) {
            newestFirst.add(out.get(i));
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("consultaMovientos", newestFirst);
        r.add("movimientosRetenidos", new JsonArray());
        savingsTotals(account, r);
        return r;
    }

    // ---- cancel digital banking ----

    /**
     * ApiRequest (cancelacion/cancelar) to ApiResponse: with the current code of the user's soft token
     * (url, encrypted) the app is cancelled: the bank forgets the user's device, so a later login
     * from it is a device change.
     */
    synchronized JsonObject cancelApp(String username, JsonObject request) {
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "url")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        // no device has this name: the next login, from any device, registers it again
        users.get(username).addProperty("dispositivo", "app-cancelada");
        return result(OK, "Operacion exitosa");
    }

    // ---- opening an account without a branch (DontGoStoreActivity) ----

    /** Sign-up codes "sent" by SMS: phone to code. */
    private final Map<String, String> signupCodes = new HashMap<>();
    /** The phone of the last sign-up code, the one the new customer verified. */
    private String signupPhone;

    synchronized String signupCodeSentTo(String phone) {
        return signupCodes.get(phone);
    }

    /** SMSSendRequest (celular) to CodeRequest: a 6-digit code to a phone no user has yet (else code 2). */
    synchronized JsonObject sendSignupCode(JsonObject request) {
        String phone = string(request, "celular");
        if (phone == null || !phone.matches("\\d{10}")) {
            return result(BAD_REQUEST, "Ingresa tu numero celular a 10 digitos");
        }
        for (JsonObject u : users.values()) {
            if (phone.equals(string(u, "telefono"))) {
                return result(2, "Este numero ya tiene una cuenta, inicia sesion");
            }
        }
        signupCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        signupPhone = phone;
        return result(OK, "Te enviamos un codigo por SMS");
    }

    /**
     * OfferRequest to OfferResponse: the new customer's user (telefono carries the chosen user name,
     * thePass the password; the name is the one the sign-up's basic data gave, signupFolio) with a
     * new Cuenta Digital; the numbers come back encrypted as AesBase64Cipher reads them.
     */
    /** A new customer's number (icu): one after the highest the bank has given, so that none repeats a seeded one. */
    private String newCustomerNumber() {
        long last = 100000;
        for (JsonObject u : users.values()) {
            if (notEmpty(u, "icu")) {
                last = Math.max(last, Long.parseLong(string(u, "icu")));
            }
        }
        return String.valueOf(last + 1);
    }

    synchronized JsonObject openAccount(JsonObject request, String password) {
        String username = string(request, "telefono");
        if (username == null || username.isEmpty() || password == null || password.isEmpty() || signupPhone == null) {
            return result(BAD_REQUEST, "Faltan datos para abrir tu cuenta");
        }
        if (users.containsKey(username)) {
            return result(BAD_CREDENTIALS, "Ese usuario ya existe, elige otro");
        }
        int n = users.size() + 1;
        String id = newCustomerNumber();
        String name = signupNames.get(signupPhone);
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("password", password);
        user.addProperty("icu", id);
        user.addProperty("cu", "CU-" + id);
        user.addProperty("nombre", name == null || name.isEmpty() ? username : name);
        user.addProperty("correo", string(request, "correo") == null ? "" : string(request, "correo"));
        user.addProperty("telefono", signupPhone);
        user.addProperty("fechaRegistro", java.time.LocalDate.now().toString());
        user.addProperty("tipoCliente", "N2");
        JsonObject credit = new JsonObject();
        credit.addProperty("disponibleTaz", 0.0);
        credit.addProperty("disponiblePersonal", 0.0);
        credit.addProperty("clabeCredimax", "");
        user.add("credito", credit);
        JsonObject account = new JsonObject();
        account.addProperty("numeroCuenta", String.format("%012d%02d", n, 1));
        account.addProperty("cuentaClabe", String.format("%015d%03d", n, 101));
        account.addProperty("tarjeta", String.format("%013d%03d", n, 111));
        account.addProperty("descripcion", "Cuenta Digital");
        account.addProperty("alias", "");
        account.addProperty("pruducto", "1");
        account.addProperty("subPruducto", "0001");
        account.addProperty("idProducto", "0100");
        account.addProperty("tipoCuenta", "C");
        account.addProperty("moneda", "MXN");
        account.addProperty("status", "ACTIVA");
        account.addProperty("nomina", false);
        account.addProperty("retenido", 0.0);
        account.add("movimientos", new JsonArray());
        JsonArray accounts = new JsonArray();
        accounts.add(account);
        user.add("accounts", accounts);
        users.put(username, user);
        signupCodes.remove(signupPhone);
        signupPhone = null;

        JsonObject r = result(OK, "Tu cuenta esta lista");
        r.addProperty("numCuenta", PayloadCipher.encryptField(string(account, "numeroCuenta")));
        r.addProperty("numClabe", PayloadCipher.encryptField(string(account, "cuentaClabe")));
        r.addProperty("numTarjeta", PayloadCipher.encryptField(string(account, "tarjeta")));
        r.addProperty("token", newId(16));
        r.addProperty("idCuenta", id);
        r.addProperty("idCliente", id);
        r.addProperty("renovarCredenciales", false);
        return r;
    }

    /** OpeningBase to CancelResponse: the identity check before an opening needs the user's name and birth date. */
    synchronized JsonObject checkIdentity(String username) {
        JsonObject user = users.get(username);
        if (string(user, "nombre") == null || string(user, "fechaNacimiento") == null) {
            return result(BAD_REQUEST, "No pudimos validar tus datos con RENAPO");
        }
        return result(OK, "Datos validados");
    }

    /** OpeningRequest (producto, subProducto) to OpeningResponse: a new Guardadito Digital account, one per user. */
    synchronized JsonObject openSavingsAccount(String username, JsonObject request) {
        JsonObject user = users.get(username);
        String product = string(request, "producto");
        String subProduct = string(request, "subProducto");
        if (product == null || subProduct == null) {
            return result(BAD_REQUEST, "Faltan datos para abrir tu cuenta");
        }
        JsonArray accounts = user.has("accounts") ? user.getAsJsonArray("accounts") : new JsonArray();
        for (JsonElement e : accounts) {
            if (product.equals(string(e.getAsJsonObject(), "pruducto")) && subProduct.equals(string(e.getAsJsonObject(), "subPruducto"))) {
                return result(BAD_CREDENTIALS, "Ya tienes una cuenta Guardadito Digital");
            }
        }
        String icu = string(user, "icu") == null ? "0" : string(user, "icu");
        JsonObject account = new JsonObject();
        account.addProperty("numeroCuenta", String.format("%012d%02d", Long.parseLong(icu) % 1000000L, 90 + accounts.size()));
        account.addProperty("cuentaClabe", "");
        account.addProperty("tarjeta", "");
        account.addProperty("descripcion", "Guardadito Digital");
        account.addProperty("alias", "");
        account.addProperty("pruducto", product);
        account.addProperty("subPruducto", subProduct);
        account.addProperty("idProducto", product);
        account.addProperty("tipoCuenta", "C");
        account.addProperty("moneda", "MXN");
        account.addProperty("status", "ACTIVA");
        account.addProperty("nomina", false);
        account.addProperty("retenido", 0.0);
        account.add("movimientos", new JsonArray());
        accounts.add(account);
        user.add("accounts", accounts);
        return result(OK, "Tu cuenta Guardadito Digital esta lista");
    }

    // ---- registering a welfare card ("Tarjeta Bienestar", WelfareActivity) ----

    /** The welfare cards the bank issued, by card number (seed "tarjetasBienestar"). */
    private final Map<String, JsonObject> welfareCards = new HashMap<>();
    /** The holder whose card, key and birth date were checked last: the registration in progress. */
    private JsonObject welfareHolder;
    /** The code sent to the holder's phone, and the user name the device's registration gave. */
    private String welfareCode;
    private String welfareUser;

    /**
     * TransferRequest (cuentaOrigen: the card, cuentaDestino: its key, both encrypted as AesBase64Cipher
     * writes them; monto: the birth date, yyyy-MM-dd) to PersonInfo: the holder's name, birth date and
     * place when all three are the card's; else the bank's message.
     */
    synchronized JsonObject checkWelfareCard(JsonObject request) {
        JsonObject holder = welfareCards.get(PayloadCipher.decryptField(String.valueOf(string(request, "cuentaOrigen"))));
        if (holder == null || !string(holder, "clave").equals(PayloadCipher.decryptField(String.valueOf(string(request, "cuentaDestino"))))) {
            return result(BAD_CREDENTIALS, "Los datos de tu tarjeta no son correctos");
        }
        if (!string(holder, "fechaNacimiento").equals(string(request, "monto"))) {
            return result(BAD_CREDENTIALS, "La fecha de nacimiento no corresponde a la del titular de la tarjeta");
        }
        if (users.containsKey(welfareUserName(holder))) {
            return result(2, "Tu tarjeta ya esta registrada, inicia sesion");
        }
        welfareHolder = holder;
        welfareCode = null;
        welfareUser = null;
        JsonObject r = result(OK, "Operacion exitosa");
        for (String[] field : new String[][]{{"nombre", "nombre"}, {"apPaterno", "apePaterno"}, {"apMaterno", "apeMaterno"},
                {"fechaNacimiento", "fechaNacimiento"}, {"lugarNacimiento", "lugarNacimiento"}}) {
            r.addProperty(field[0], string(holder, field[1]));
        }
        r.addProperty("documentos", bool(holder, "documentos"));
        return r;
    }

    /** PhoneCodeRequest (telefono) to PlainRecord: a 6-digit code to the phone of the card's holder. */
    synchronized JsonObject sendWelfareCode(JsonObject request) {
        String phone = string(request, "telefono");
        if (welfareHolder == null) {
            return result(BAD_REQUEST, "Primero valida los datos de tu tarjeta");
        }
        if (phone == null || !phone.equals(string(welfareHolder, "telefono"))) {
            return result(WRONG_PHONE, "El numero celular no corresponde al registrado con tu tarjeta");
        }
        welfareCode = String.format("%06d", random.nextInt(1_000_000));
        smsOutbox.put(phone, welfareCode);
        return result(OK, "Te enviamos un codigo por SMS");
    }

    /**
     * DataRequest (usuario: the phone, telefono: the code, as the app fills them) to AccountInfo: with the
     * code sent, the user name the bank gives the holder, the card's account and CLABE, encrypted as
     * AesBase64Cipher reads them.
     */
    synchronized JsonObject registerWelfareDevice(JsonObject request) {
        if (welfareHolder == null || welfareCode == null || !welfareCode.equals(string(request, "telefono"))
                || !string(welfareHolder, "telefono").equals(string(request, "usuario"))) {
            return result(WRONG_DEVICE_CODE, "El codigo no es correcto");
        }
        welfareUser = welfareUserName(welfareHolder);
        JsonObject account = welfareHolder.getAsJsonObject("cuenta");
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("usuario", PayloadCipher.encryptField(welfareUser));
        r.addProperty("numCuenta", PayloadCipher.encryptField(string(account, "numeroCuenta")));
        r.addProperty("cuentaClabe", PayloadCipher.encryptField(string(account, "cuentaClabe")));
        return r;
    }

    /**
     * AccountRequest (numeroCuenta: the password, as the app fills it; extendido) to TokenData: the
     * customer of the registered card, with the user name given and that password, and the card's account.
     */
    synchronized JsonObject createWelfareCustomer(JsonObject request) {
        String password = string(request, "numeroCuenta");
        if (welfareUser == null || password == null || password.isEmpty()) {
            return result(BAD_REQUEST, "Faltan datos para registrar tu tarjeta");
        }
        if (users.containsKey(welfareUser)) {
            return result(BAD_CREDENTIALS, "Tu tarjeta ya esta registrada, inicia sesion");
        }
        String id = newCustomerNumber();
        JsonObject user = new JsonObject();
        user.addProperty("username", welfareUser);
        user.addProperty("password", password);
        user.addProperty("icu", id);
        user.addProperty("cu", "CU-" + id);
        for (String field : new String[]{"nombre", "apePaterno", "apeMaterno", "fechaNacimiento", "curp", "telefono"}) {
            user.add(field, welfareHolder.get(field));
        }
        user.addProperty("fechaRegistro", java.time.LocalDate.now().toString());
        user.addProperty("tipoCliente", "N2");
        JsonArray accounts = new JsonArray();
        accounts.add(welfareHolder.getAsJsonObject("cuenta").deepCopy());
        user.add("accounts", accounts);
        users.put(welfareUser, user);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("extendidos", bool(request, "extendido"));
        r.addProperty("semillaToken", hash("seed|" + welfareUser + "|" + id).substring(0, 40));
        welfareHolder = null;
        welfareCode = null;
        welfareUser = null;
        return r;
    }

    /** The user name the bank gives a card's holder: the first name's initial, the first surname, the phone's last four digits. */
    private static String welfareUserName(JsonObject holder) {
        String phone = string(holder, "telefono");
        return (string(holder, "nombre").substring(0, 1) + string(holder, "apePaterno")).toLowerCase()
            + phone.substring(phone.length() - 4);
    }

    // ---- envelopes (savings) ----

    /** The frequencies an envelope's automatic saving can take: day code and name. */
    private static final String[][] ENVELOPE_FREQUENCIES = {{"7", "Semanal"}, {"15", "Quincenal"}, {"30", "Mensual"}};

    /** The most envelopes an account can hold. */
    static final int MAX_ENVELOPES = 10;

    private static JsonArray envelopesOf(JsonObject account) {
        if (!account.has("sobres")) {
            account.add("sobres", new JsonArray());
        }
        return account.getAsJsonArray("sobres");
    }

    private static JsonArray frequencyCatalog() {
        JsonArray out = new JsonArray();
        for (String[] f : ENVELOPE_FREQUENCIES) {
            JsonObject c = new JsonObject();
            c.addProperty("dia", f[0]);
            c.addProperty("descripcion", f[1]);
            out.add(c);
        }
        return out;
    }

    /** An amount the app sends encrypted and zero-padded ("000000000012.50"); null if none. */
    private static BigDecimal paddedAmount(JsonObject request, String field) {
        String text = plain(string(request, field));
        try {
            return text == null || text.isEmpty() ? null : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** FrequencyCatalogResponse (sobres/catalogo/frecuencia): the frequencies of automatic saving. */
    JsonObject envelopeFrequencies() {
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("catalogoFrecuencia", frequencyCatalog());
        return r;
    }

    /**
     * QueryEnvelopeRequest (numeroCuenta, encrypted) to QueryEnvelopeResponse: the account's
     * envelopes with their amounts (encrypted, in cents), whether another one may be created, the catalog.
     */
    synchronized JsonObject envelopes(String username, JsonObject request) {
        JsonObject account = accountOf(username, plain(string(request, "numeroCuenta")));
        if (account == null) {
            return result(BAD_REQUEST, "La cuenta no pertenece al cliente");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : envelopesOf(account)) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            // in cents, digits only, as EnvelopesAdapter and the presenters read it
            s.addProperty("monto", PayloadCipher.encryptField(
                s.get("monto").getAsBigDecimal().movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString()));
            String saving = string(s, "montoApartado");
            s.addProperty("montoApartado", saving == null || saving.isEmpty() ? "" : PayloadCipher.encryptField(saving));
            out.add(s);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("sobres", out);
        r.addProperty("totalSobres", out.size());
        r.addProperty("permiteSobres", out.size() < MAX_ENVELOPES);
        r.addProperty("tieneDocumentoSobres", true);
        r.add("catalogoFrecuencia", frequencyCatalog());
        return r;
    }

    /**
     * OperationEnvelopeRequest (sobres/operacion) to BaseResponse. opcion A creates an envelope with
     * the amount set aside from the account, D deposits into one, E withdraws from one (A, D and E
     * need the soft-token code in token), B deletes one (its money goes back), C edits its name,
     * colour and automatic saving. The money in envelopes is held on the account (retenido), so it
     * leaves the available balance; an amount beyond the available balance (A, D) or the envelope's
     * amount (E) is refused.
     */
    synchronized JsonObject envelopeOperation(String username, JsonObject request) {
        JsonObject account = accountOf(username, plain(string(request, "numeroCuenta")));
        String option = string(request, "opcion");
        if (account == null || option == null) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if ((option.equals("A") || option.equals("D") || option.equals("E"))
                && !validToken(username, string(request, "tokenCode"), plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        JsonArray list = envelopesOf(account);
        JsonObject envelope = null;
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("numeroSobre").getAsString().equals(string(request, "numeroSobre"))) {
                envelope = e.getAsJsonObject();
            }
        }
        if (!option.equals("A") && envelope == null) {
            return result(BAD_REQUEST, "El sobre no existe");
        }
        BigDecimal amount = paddedAmount(request, "monto");
        BigDecimal retained = account.has("retenido") ? account.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        BigDecimal available = balanceOf(account).subtract(retained);
        switch (option) {
            case "A":
            case "D":
                if (amount == null || amount.signum() < 0 || (option.equals("D") && amount.signum() == 0)) {
                    return result(BAD_REQUEST, "Ingresa un monto valido");
                }
                if (amount.compareTo(available) > 0) {
                    return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
                }
                if (option.equals("A")) {
                    String name = string(request, "descripcion");
                    if (name == null || name.trim().isEmpty()) {
                        return result(BAD_REQUEST, "Ingresa el nombre del sobre");
                    }
                    if (list.size() >= MAX_ENVELOPES) {
                        return result(BAD_REQUEST, "Alcanzaste el numero maximo de sobres");
                    }
                    envelope = new JsonObject();
                    envelope.addProperty("numeroSobre", String.valueOf(folios.incrementAndGet()));
                    envelope.addProperty("numeroRetencion", String.valueOf(folios.incrementAndGet()));
                    envelope.addProperty("descripcion", name.trim());
                    envelope.addProperty("fechaCreacion", java.time.LocalDate.now().toString());
                    envelope.addProperty("monto", BigDecimal.ZERO);
                    envelope.addProperty("batch", false);
                    envelope.addProperty("editar", true);
                    envelope.addProperty("recordatorio", false);
                    list.add(envelope);
                    editEnvelope(envelope, request);
                }
                envelope.addProperty("monto", envelope.get("monto").getAsBigDecimal().add(amount));
                account.addProperty("retenido", retained.add(amount));
                break;
            case "E":
                if (amount == null || amount.signum() <= 0) {
                    return result(BAD_REQUEST, "Ingresa un monto valido");
                }
                if (amount.compareTo(envelope.get("monto").getAsBigDecimal()) > 0) {
                    return result(INSUFFICIENT_FUNDS, "El sobre no tiene saldo suficiente");
                }
                envelope.addProperty("monto", envelope.get("monto").getAsBigDecimal().subtract(amount));
                account.addProperty("retenido", retained.subtract(amount));
                break;
            case "B":
                account.addProperty("retenido", retained.subtract(envelope.get("monto").getAsBigDecimal()));
                list.remove(envelope);
                break;
            case "C":
                editEnvelope(envelope, request);
                break;
            default:
                return result(BAD_REQUEST, "Operacion no valida");
        }
        return result(OK, "Operacion exitosa");
    }

    /** Name, colour and automatic saving (frequency, start date, amount) of an envelope from the request. */
    private static void editEnvelope(JsonObject envelope, JsonObject request) {
        String name = string(request, "descripcion");
        if (name != null && !name.trim().isEmpty()) {
            envelope.addProperty("descripcion", name.trim());
        }
        if (request.has("color") && !request.get("color").isJsonNull()) {
            envelope.addProperty("color", request.get("color").getAsInt());
        }
        String frequency = string(request, "frecuencia");
        boolean automatic = frequency != null && !frequency.isEmpty() && !frequency.equals("00");
        BigDecimal saving = paddedAmount(request, "montoApartado");
        envelope.addProperty("apartadoAut", automatic);
        envelope.addProperty("frecuencia", automatic ? frequency : "");
        envelope.addProperty("fechaInicio", automatic && string(request, "fechaInicio") != null ? string(request, "fechaInicio") : "");
        envelope.addProperty("fechaSigApartado", automatic && string(request, "fechaInicio") != null ? string(request, "fechaInicio") : "");
        envelope.addProperty("montoApartado", automatic && saving != null ? amount(saving) : "");
    }

    // ---- life plan (savings) ----

    /** CalificacionesLPResponse (lifeplan/consultar/calificaciones/articulos): the user's article ratings. */
    synchronized JsonObject lifePlanRatings(String username) {
        JsonObject user = users.get(username);
        JsonArray out = new JsonArray();
        if (user.has("calificacionesPlanVida")) {
            for (Map.Entry<String, JsonElement> e : user.getAsJsonObject("calificacionesPlanVida").entrySet()) {
                JsonObject a = new JsonObject();
                a.addProperty("id", e.getKey());
                a.add("calificacion", e.getValue());
                out.add(a);
            }
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("articulos", out);
        return r;
    }

    /** CalificacionArticuloEntity (id, calificacion from 1 to 5) to BaseResponse: keeps the user's rating of the article. */
    synchronized JsonObject rateLifePlanArticle(String username, JsonObject request) {
        String id = string(request, "id");
        JsonElement rating = request.get("calificacion");
        if (id == null || id.isEmpty() || rating == null || rating.isJsonNull()
                || rating.getAsDouble() < 1 || rating.getAsDouble() > 5) {
            return result(BAD_REQUEST, "Calificacion no valida");
        }
        JsonObject user = users.get(username);
        if (!user.has("calificacionesPlanVida")) {
            user.add("calificacionesPlanVida", new JsonObject());
        }
        user.getAsJsonObject("calificacionesPlanVida").addProperty(id, rating.getAsDouble());
        return result(OK, "Operacion exitosa");
    }

    // ---- credits: payroll advance ----

    static final int NO_PAYROLL = -2201;
    static final int UNKNOWN_REQUEST = -2202;
    /** Advance share of the last payroll deposit offered, commission rate and VAT. */
    private static final int[] ADVANCE_PERCENTS = {50, 40, 30};
    private static final BigDecimal ADVANCE_COMMISSION = new BigDecimal("5");
    private static final BigDecimal VAT = new BigDecimal("1.16");
    /** Open advance requests: idSolicitud to the user and the amounts offered. */
    private final Map<String, JsonObject> advanceRequests = new HashMap<>();

    /** The user's active payroll account (nomina) and its last payroll deposit, or null. */
    private JsonObject payrollAccount(String username) {
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (bool(a, "nomina") && "ACTIVA".equals(string(a, "status"))) {
                return a;
            }
        }
        return null;
    }

    private static BigDecimal lastPayroll(JsonObject account) {
        BigDecimal last = null;
        for (JsonElement e : account.getAsJsonArray("movimientos")) {
            JsonObject m = e.getAsJsonObject();
            if (string(m, "concepto").startsWith("Deposito de nomina")) {
                last = m.get("importe").getAsBigDecimal();
            }
        }
        return last;
    }

    /**
     * PayrollRequestHeader (credito/nomina/adelanto/solicitud) to SolicitudAdvanceResponse: for a
     * user with a payroll account, a request id and three advances (plazosTermometro) of 50, 40 and
     * 30 % of the last payroll deposit, rounded down to hundreds, each repaid in one fortnight with
     * a 5 % commission plus VAT; every field encrypted (Enc) as AesBase64Cipher writes it.
     */
    synchronized JsonObject payrollAdvanceOffer(String username) {
        JsonObject account = payrollAccount(username);
        BigDecimal salary = account == null ? null : lastPayroll(account);
        if (salary == null) {
            return result(NO_PAYROLL, "No encontramos depositos de nomina en tus cuentas");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        String id = "ADN" + string(r, "folio");
        JsonArray terms = new JsonArray();
        JsonObject offered = new JsonObject();
        for (int percent : ADVANCE_PERCENTS) {
            BigDecimal amount = salary.multiply(BigDecimal.valueOf(percent)).divide(new BigDecimal("10000"), 0,
                java.math.RoundingMode.DOWN).multiply(BigDecimal.valueOf(100));
            BigDecimal commission = amount.multiply(ADVANCE_COMMISSION).divide(BigDecimal.valueOf(100), 2,
                java.math.RoundingMode.HALF_UP);
            BigDecimal withVat = commission.multiply(VAT).setScale(2, java.math.RoundingMode.HALF_UP);
            JsonObject t = new JsonObject();
            t.addProperty("catEnc", PayloadCipher.encryptField("0.0"));
            t.addProperty("comisionConIvaEnc", PayloadCipher.encryptField(withVat.toPlainString()));
            t.addProperty("porcentajeComisionEnc", PayloadCipher.encryptField(ADVANCE_COMMISSION.toPlainString()));
            t.addProperty("porcentajeTopeMaximoEnc", PayloadCipher.encryptField(String.valueOf(percent)));
            t.addProperty("comisionEnc", PayloadCipher.encryptField(commission.toPlainString()));
            t.addProperty("cuotaEnc", PayloadCipher.encryptField(amount.add(withVat).toPlainString()));
            t.addProperty("factorSeguroEnc", PayloadCipher.encryptField("0"));
            t.addProperty("tasaFicoEnc", PayloadCipher.encryptField("0"));
            t.addProperty("topeMaximoPagoEnc", PayloadCipher.encryptField(amount.toPlainString()));
            t.addProperty("plazoPeriodicidadEnc", PayloadCipher.encryptField("1"));
            t.addProperty("descripcionPeriodicidadEnc", PayloadCipher.encryptField("Quincenal"));
            t.addProperty("idPeriodicidadEnc", PayloadCipher.encryptField("2"));
            terms.add(t);
            offered.addProperty(amount.toPlainString(), amount.add(withVat).toPlainString());
        }
        JsonObject open = new JsonObject();
        open.addProperty("user", username);
        open.add("offered", offered);
        advanceRequests.put(id, open);
        r.addProperty("idSolicitud", id);
        r.add("plazosTermometro", terms);
        return r;
    }

    /**
     * RendirSolicitudAdvanceRequest (credito/nomina/adelanto/rendirSolicitud) to
     * RendirSolicitudAdvanceResponse: checks the request id, the amount (one offered), the soft
     * token and the account (the user's), deposits the advance into the account ("Adelanto de
     * nomina") and answers the deposit account, the amount and what is to be repaid (Enc fields).
     */
    synchronized JsonObject payrollAdvanceSubmit(String username, JsonObject request, String tokenCode) {
        JsonObject open = advanceRequests.get(string(request, "idSolicitud"));
        if (open == null || !username.equals(string(open, "user"))) {
            return result(UNKNOWN_REQUEST, "La solicitud no existe o ya fue atendida");
        }
        String amount = request.has("monto") ? request.get("monto").getAsBigDecimal().toPlainString() : null;
        String repay = amount == null ? null : string(open.getAsJsonObject("offered"), amount);
        String number = plain(string(request, "cuenta"));
        JsonObject account = number == null ? null : accountOf(username, number);
        if (repay == null || account == null) {
            return result(BAD_REQUEST, "Datos de la solicitud incompletos");
        }
        if (!validToken(username, tokenCode, plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        advanceRequests.remove(string(request, "idSolicitud"));
        String today = java.time.LocalDate.now().toString();
        addMovement(account, today, "Adelanto de nomina", new BigDecimal(amount));
        JsonObject r = result(OK, "Operacion exitosa");
        JsonObject data = new JsonObject();
        data.addProperty("cuentaEnc", PayloadCipher.encryptField(number));
        data.addProperty("montoCreditoEnc", PayloadCipher.encryptField(amount(new BigDecimal(amount))));
        data.addProperty("pagoNormalEnc", PayloadCipher.encryptField(amount(new BigDecimal(repay))));
        data.addProperty("plazo", 1);
        data.addProperty("periodicidad", "Quincenal");
        r.add("data", data);
        return r;
    }

    // ---- credits: personal credit ----

    /** Weeks of a personal credit, and the yearly rates of normal and on-time (puntual) payments. */
    private static final int CREDIT_WEEKS = 52;
    private static final BigDecimal NORMAL_RATE = new BigDecimal("0.60");
    private static final BigDecimal ON_TIME_RATE = new BigDecimal("0.50");
    private static final int CREDIT_STEP = 5000;

    private BigDecimal personalCreditLine(String username) {
        JsonObject user = users.get(username);
        JsonObject credit = user.has("credito") ? user.getAsJsonObject("credito") : null;
        return credit == null || !credit.has("disponiblePersonal") ? BigDecimal.ZERO
            : credit.get("disponiblePersonal").getAsBigDecimal();
    }

    /**
     * BaseRequest (credito/solicitudCliente/estatusFlujoCreditoCliente) to CreditOperationResponse:
     * a user with a personal credit line gets the offer (flagLCR 1, product 24) straight to the
     * quote (entry flow 0, no product sheet) or, with the seed's credito.flujoIngreso, through the
     * product sheet; one without gets flagLCR 0, which the app turns away.
     */
    synchronized JsonObject personalCreditStatus(String username) {
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("codigoOperacion", String.valueOf(OK));
        JsonObject status = new JsonObject();
        JsonObject credit = users.get(username).getAsJsonObject("credito");
        boolean line = personalCreditLine(username).signum() > 0;
        status.addProperty("flagLCR", line ? 1 : 0);
        status.addProperty("flujoIngreso", credit != null && credit.has("flujoIngreso") ? credit.get("flujoIngreso").getAsInt() : 0);
        status.addProperty("producto", "24");
        status.addProperty("origenSolicitud", "APP");
        r.add("estatusCredito", status);
        return r;
    }

    /**
     * CreditRequest (credito/cotizador/obtenerCotizador) to AmountsResponse: the amounts from 5,000
     * up to the user's personal credit line in steps of 5,000 (or just the requested monto, when
     * one within the line is given), each over 52 weeks: the weekly normal payment at 60 % a year
     * and the on-time payment at 50 % (simple interest, rounded up to whole pesos).
     */
    synchronized JsonObject personalCreditQuote(String username, JsonObject request) {
        BigDecimal line = personalCreditLine(username);
        int requested = request.has("monto") ? request.get("monto").getAsInt() : 0;
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("codigoOperacion", String.valueOf(OK));
        if (line.intValue() < CREDIT_STEP || requested > line.intValue()) {
            r.addProperty("codigoOperacion", String.valueOf(BAD_REQUEST));
            r.addProperty("descripcion", "El monto solicitado excede tu credito disponible");
            return r;
        }
        JsonArray amounts = new JsonArray();
        for (int amount = CREDIT_STEP; amount <= line.intValue(); amount += CREDIT_STEP) {
            if (requested > 0 && amount != requested) {
                continue;
            }
            BigDecimal years = BigDecimal.valueOf(CREDIT_WEEKS).divide(BigDecimal.valueOf(52), 6, java.math.RoundingMode.HALF_UP);
            int normal = weekly(amount, NORMAL_RATE, years);
            int onTime = weekly(amount, ON_TIME_RATE, years);
            JsonObject a = new JsonObject();
            a.addProperty("idProducto", "24-" + amount);
            a.addProperty("monto", amount);
            a.addProperty("idPlazo", String.valueOf(CREDIT_WEEKS));
            a.addProperty("plazo", String.valueOf(CREDIT_WEEKS));
            a.addProperty("periodicidad", "Semanal");
            a.addProperty("idPeriodicidad", 3);
            a.addProperty("pagoNormal", normal);
            a.addProperty("pagoPuntual", onTime);
            a.addProperty("montoTotal", normal * CREDIT_WEEKS);
            a.addProperty("intereses", normal * CREDIT_WEEKS - amount);
            a.addProperty("aplicaSeguro", false);
            amounts.add(a);
        }
        r.add("listaCotizador", amounts);
        r.addProperty("cat", "79.8");
        r.addProperty("seguros", false);
        r.addProperty("inmediato", true);
        r.addProperty("textoSeguro", "");
        return r;
    }

    private static int weekly(int amount, BigDecimal rate, BigDecimal years) {
        BigDecimal total = BigDecimal.valueOf(amount).multiply(BigDecimal.ONE.add(rate.multiply(years)));
        return total.divide(BigDecimal.valueOf(CREDIT_WEEKS), 0, java.math.RoundingMode.CEILING).intValue();
    }

    // ---- credits: payroll credit ----

    /** Fortnights offered for a payroll credit, and its yearly rate (simple interest). */
    private static final int[] PAYROLL_CREDIT_TERMS = {12, 24, 48};
    private static final BigDecimal PAYROLL_CREDIT_RATE = new BigDecimal("0.45");
    /** Open payroll credit requests: idSolicitud to the user and the top amount offered. */
    private final Map<String, JsonObject> payrollCredits = new HashMap<>();

    /** The fortnightly payment of {@code amount} over {@code term} fortnights at 45 % a year. */
    private static BigDecimal payrollCreditPayment(int amount, int term) {
        BigDecimal total = BigDecimal.valueOf(amount).multiply(BigDecimal.ONE.add(PAYROLL_CREDIT_RATE
            .multiply(BigDecimal.valueOf(term)).divide(BigDecimal.valueOf(24), 6, java.math.RoundingMode.HALF_UP)));
        return total.divide(BigDecimal.valueOf(term), 0, java.math.RoundingMode.CEILING);
    }

    /**
     * SolicitudAdelantoRequest (credito/nomina/generarSolicitudCreditoNominaV2) to ProductoSolicitud:
     * for a user with a payroll account, a request id and one offer (plazosTermometro) per term of
     * 12, 24 and 48 fortnights, each from 1,000 up to four payroll deposits (rounded down to
     * thousands), with the fortnightly payment of the top amount at 45 % a year; Enc fields as
     * AesBase64Cipher writes them. Without payroll deposits the request is refused.
     */
    synchronized JsonObject payrollCreditOffer(String username) {
        JsonObject account = payrollAccount(username);
        BigDecimal salary = account == null ? null : lastPayroll(account);
        if (salary == null) {
            return result(NO_PAYROLL, "No encontramos depositos de nomina en tus cuentas");
        }
        int top = salary.multiply(BigDecimal.valueOf(4)).intValue() / 1000 * 1000;
        JsonObject r = result(OK, "Operacion exitosa");
        JsonArray terms = new JsonArray();
        for (int term : PAYROLL_CREDIT_TERMS) {
            BigDecimal payment = payrollCreditPayment(top, term);
            JsonObject t = new JsonObject();
            t.addProperty("catEnc", PayloadCipher.encryptField("58.2"));
            t.addProperty("comisionConIvaEnc", PayloadCipher.encryptField("0"));
            t.addProperty("porcentajeComisionEnc", PayloadCipher.encryptField("0"));
            t.addProperty("porcentajeTopeMaximoEnc", PayloadCipher.encryptField("100"));
            t.addProperty("comisionEnc", PayloadCipher.encryptField("0"));
            t.addProperty("cuotaEnc", PayloadCipher.encryptField(payment.toPlainString()));
            t.addProperty("factorSeguroEnc", PayloadCipher.encryptField("0"));
            t.addProperty("tasaFicoEnc", PayloadCipher.encryptField(PAYROLL_CREDIT_RATE.movePointRight(2).toPlainString()));
            t.addProperty("topeMaximoPagoEnc", PayloadCipher.encryptField(String.valueOf(top)));
            t.addProperty("topeMinimoPagoEnc", PayloadCipher.encryptField("1000"));
            t.addProperty("plazoPeriodicidadEnc", PayloadCipher.encryptField(String.valueOf(term)));
            t.addProperty("descripcionPeriodicidadEnc", PayloadCipher.encryptField("Quincenal"));
            t.addProperty("idPeriodicidadEnc", PayloadCipher.encryptField("2"));
            t.addProperty("montoMinimoADepositarEnc", PayloadCipher.encryptField("1000"));
            t.addProperty("montoMaximoADepositarEnc", PayloadCipher.encryptField(String.valueOf(top)));
            terms.add(t);
        }
        r.addProperty("idSolicitud", "CN" + string(r, "folio"));
        JsonObject open = new JsonObject();
        open.addProperty("user", username);
        open.addProperty("top", top);
        payrollCredits.put(string(r, "idSolicitud"), open);
        r.addProperty("banderaRescate", 0);
        r.addProperty("aplicaParaTopUpEnc", PayloadCipher.encryptField("0"));
        r.addProperty("saldoALiquidarTopUp", PayloadCipher.encryptField("0"));
        r.add("plazosTermometro", terms);
        return r;
    }

    /**
     * PlataformaMontoRequest (credito/nomina/obtenerPlazosMontosCuotas) to SolicitudPlazosData: for
     * an open payroll credit request and an amount from 1,000 to its top, the fortnightly payment
     * for each term (cuotas: montoEnc the payment, plazoEnc the term, cuotaEnc the CAT, as
     * PayrollTermsPresenter reads them); an amount out of range is refused with its message.
     */
    synchronized JsonObject payrollCreditTerms(String username, JsonObject request) {
        JsonObject open = payrollCredits.get(plain(string(request, "idSolicitud")));
        if (open == null || !username.equals(string(open, "user"))) {
            return result(UNKNOWN_REQUEST, "La solicitud no existe o ya fue atendida");
        }
        int amount = request.has("monto") ? request.get("monto").getAsInt() : 0;
        if (amount < 1000 || amount > open.get("top").getAsInt()) {
            return result(BAD_REQUEST, "El monto debe estar entre $1,000 y $" + String.format("%,d", open.get("top").getAsInt()));
        }
        JsonObject r = result(OK, "Operacion exitosa");
        JsonArray cuotas = new JsonArray();
        for (int term : PAYROLL_CREDIT_TERMS) {
            JsonObject c = new JsonObject();
            c.addProperty("plazo", term);
            c.addProperty("montoEnc", PayloadCipher.encryptField(payrollCreditPayment(amount, term).toPlainString()));
            c.addProperty("plazoEnc", PayloadCipher.encryptField(String.valueOf(term)));
            c.addProperty("descripcionEnc", PayloadCipher.encryptField(PAYROLL_CREDIT_RATE.movePointRight(2).toPlainString()));
            c.addProperty("cuotaEnc", PayloadCipher.encryptField("58.2"));
            cuotas.add(c);
        }
        r.add("plazos", cuotas);
        r.addProperty("idEnc", PayloadCipher.encryptField("2"));
        r.addProperty("mensajeEnc", PayloadCipher.encryptField("Pagos quincenales"));
        return r;
    }

    // ---- bonus, insurance, membership and polls ----

    /** A poll already answered by the user: SurveyApiService's answer shows the description and folio. */
    static final int POLL_ANSWERED = -3;
    /** The answers each user gave: "user/idEncuesta" to the answers as sent. */
    private final Map<String, JsonArray> pollAnswers = new HashMap<>();

    /** The answers a user gave to poll {@code pollId}, or null. */
    synchronized JsonArray pollAnswersOf(String username, String pollId) {
        return pollAnswers.get(username + "/" + pollId);
    }

    /**
     * PollAnswersRequest (idEncuesta, idMensaje, campoBuscar, respuestas: idPregunta, respuesta) to
     * BaseResponse: keeps the user's answers; a poll is answered once, a second time is refused.
     */
    synchronized JsonObject savePollAnswers(String username, JsonObject request) {
        String poll = string(request, "idEncuesta");
        JsonArray answers = request.has("respuestas") && request.get("respuestas").isJsonArray()
            ? request.getAsJsonArray("respuestas") : new JsonArray();
        if (poll == null || poll.isEmpty() || answers.size() == 0) {
            return result(BAD_REQUEST, "No recibimos tu respuesta, intenta de nuevo");
        }
        String key = username + "/" + poll;
        if (pollAnswers.containsKey(key)) {
            return result(POLL_ANSWERED, "Ya habias respondido esta encuesta");
        }
        pollAnswers.put(key, answers.deepCopy());
        return result(OK, "Gracias por tu respuesta");
    }

    /** A reward that is no longer available (BonusCreditPresenter.redeemReward: the message, then the screen closes). */
    static final int REWARD_UNAVAILABLE = -6063;

    /** The user's rewards not redeemed yet (the seed's "recompensas"). */
    private JsonArray rewardsOf(JsonObject user) {
        if (!user.has("recompensas")) {
            user.add("recompensas", new JsonArray());
        }
        return user.getAsJsonArray("recompensas");
    }

    /** BonusCreditRewardRequest to BonusCreditRewardResponse: the rewards the user can still redeem, in "moments". */
    synchronized JsonObject availableRewards(String username) {
        JsonArray moments = new JsonArray();
        for (JsonElement e : rewardsOf(users.get(username))) {
            JsonObject reward = e.getAsJsonObject();
            JsonObject m = new JsonObject();
            m.addProperty("alias", string(reward, "alias"));
            m.addProperty("name", string(reward, "name"));
            m.add("monto", reward.get("monto"));
            moments.add(m);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("moments", moments);
        r.addProperty("urlEsperalo", "");
        return r;
    }

    /**
     * UrlRewardRequest (idPremio: the reward's alias, idRegistro) to UrlRewardResponse: a cash
     * reward is paid into the user's first account (a movement) and leaves the available rewards.
     */
    synchronized JsonObject redeemReward(String username, JsonObject request) {
        String alias = string(request, "idPremio");
        JsonArray rewards = rewardsOf(users.get(username));
        for (int i = 0; i < rewards.size(); i++) {
            JsonObject reward = rewards.get(i).getAsJsonObject();
            if (reward.get("alias").getAsString().equals(alias)) {
                rewards.remove(i);
                JsonObject account = users.get(username).getAsJsonArray("accounts").get(0).getAsJsonObject();
                addMovement(account, java.time.LocalDate.now().toString(), "Recompensa " + string(reward, "name"),
                    reward.get("monto").getAsBigDecimal());
                JsonObject r = result(OK, "Operacion exitosa");
                r.addProperty("efectivo", true);
                r.addProperty("url", "");
                return r;
            }
        }
        return result(REWARD_UNAVAILABLE, "Esta recompensa ya no esta disponible");
    }

    /** The insurance plans offered: name, monthly price, sum insured, what the cover pays for. */
    private static final String[][] INSURANCE_PLANS = {
        {"Plan Accidente", "99.00", "100000.00", "Muerte accidental y gastos medicos por accidente"},
        {"Plan Infarto", "149.00", "200000.00", "Diagnostico de infarto al miocardio"},
        {"Plan Mujer", "129.00", "150000.00", "Diagnostico de cancer de mama"},
    };
    /** The plans each user holds: "user/plan". */
    private final java.util.Set<String> insuredPlans = new java.util.HashSet<>();

    /**
     * The "productoSeguro" of ProductPermissions (InsuranceList): each plan with the user's
     * eligibility; a plan the user holds is no longer offered to the user, only for a third person.
     */
    synchronized JsonObject insuranceEligibility(String username) {
        JsonArray list = new JsonArray();
        for (String[] plan : INSURANCE_PLANS) {
            boolean holds = insuredPlans.contains(username + "/" + plan[0]);
            JsonObject e = new JsonObject();
            e.addProperty("nombre", plan[0]);
            e.addProperty("aptoPrimeraPersona", !holds);
            e.addProperty("aptoTerceraPersona", true);
            e.addProperty("motivo", holds ? "POLIZAS" : "");
            list.add(e);
        }
        JsonObject r = new JsonObject();
        r.add("descripcionListaSeguros", list);
        return r;
    }

    /**
     * ClientStatusRequest (nombre: the plan, aptoPrimeraPersona, aptoTerceraPersona, motivo) to
     * InsuranceCatalogResponse: the plan's offer, its price and sum insured encrypted with the
     * session's token code (KeyedAesCipher), as CotizadorSegurosFragment decrypts them.
     */
    synchronized JsonObject insuranceOffer(String username, JsonObject request, String tokenCode) {
        String name = string(request, "nombre");
        for (String[] plan : INSURANCE_PLANS) {
            if (plan[0].equals(name)) {
                JsonObject offer = new JsonObject();
                offer.addProperty("nombreOferta", plan[0]);
                offer.addProperty("descripcionOferta", "protege a los tuyos por $" + plan[1] + " al mes");
                offer.addProperty("precioOferta", PayloadCipher.encryptForSession(plan[1], tokenCode));
                offer.addProperty("montoCobertura", PayloadCipher.encryptForSession(plan[2], tokenCode));
                offer.addProperty("descripcionCobertura", plan[3]);
                JsonObject product = new JsonObject();
                product.addProperty("idProduct", plan[0].substring(5).toUpperCase());
                product.addProperty("nameProduct", plan[0]);
                product.addProperty("descriptionCompany", "Aseguradora de ejemplo");
                JsonObject r = result(OK, "Operacion exitosa");
                r.addProperty("tokenCode", tokenCode);
                r.add("planesSeguros", offer);
                r.add("productosSeguros", product);
                r.addProperty("aptoPrimeraPersona", !insuredPlans.contains(username + "/" + plan[0]));
                r.addProperty("aptoTerceraPersona", true);
                r.addProperty("avisoPrivacidad", true);
                return r;
            }
        }
        return result(BAD_REQUEST, "El plan solicitado no esta disponible");
    }

    /** Video banking is not open to the user (VideoBankingPresenter shows the description, no folio). */
    static final int VIDEOBANKING_UNAVAILABLE = -9682;

    /** ConcreteBuilder (the session) to BaseResponse: whether the user may call an advisor (the seed's videobanking). */
    JsonObject videoBankingSchedule(String username) {
        if (!bool(users.get(username), "videobanking")) {
            return result(VIDEOBANKING_UNAVAILABLE, "Tu cuenta no tiene acceso a la videollamada con un asesor");
        }
        return result(OK, "Un asesor te atendera en un momento");
    }

    /** The opening amount and unit value of the membership (Socio Plus) trust. */
    static final String PLUS_OPENING_AMOUNT = "1000.00";
    static final String PLUS_UNIT_VALUE = "12.50";

    /** A value encrypted as EncryptFid decrypts it (AES/CBC, native key and vector 24, URL-safe Base64). */
    private static String encryptFid(String value) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE,
                new javax.crypto.spec.SecretKeySpec(
                    mx.com.dradatro.bancadigital.application.NativeKeys.key(24).getBytes(StandardCharsets.UTF_8), "AES"),
                new javax.crypto.spec.IvParameterSpec(java.util.Base64.getUrlDecoder().decode(
                    mx.com.dradatro.bancadigital.application.NativeKeys.vr(24))));
            return java.util.Base64.getUrlEncoder().encodeToString(c.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** EmptyTORequest to OperationStatusResponse: the membership's opening amount and unit value, encrypted. */
    JsonObject plusOpeningTerms(String username) {
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("aportacionInicial", encryptFid(PLUS_OPENING_AMOUNT));
        r.addProperty("valorUnidad", encryptFid(PLUS_UNIT_VALUE));
        return r;
    }

    // ---- card requests (TOR/TAZ): the card's NIP ----

    /** Card data (card, contract or CVV) that do not match (ShowNipPresenter: "Los datos introducidos son incorrectos"). */
    static final int NIP_WRONG_DATA = -4221;

    /**
     * CardPaymentRequest to NipResult (configuracion/tarjeta/consultarNIP): trjFis is the user's card
     * (AesBase64Cipher inside EncryptWSTORV2), cnt its account without the digits at places 8 and 9, cvv
     * the card's CVV ("cvv" in the seed) and token the soft-token code, each as EncryptWSTORV2 writes it.
     * The answer carries the card's NIP ("nip" in the seed) as EncryptWSTORV2 writes it.
     */
    synchronized JsonObject consultNip(String username, JsonObject request, String tokenCode) {
        String card = plain(PayloadCipher.decryptTor(string(request, "trjFis") == null ? "" : string(request, "trjFis")));
        JsonObject account = accountOf(username, card);
        if (account == null || !account.has("cvv") || !account.has("nip")) {
            return result(NIP_WRONG_DATA, "La tarjeta no pertenece al cliente");
        }
        String number = string(account, "numeroCuenta");
        String contract = number.length() >= 10 ? number.substring(0, 8) + number.substring(10) : number;
        String cnt = string(request, "cnt");
        String cvv = string(request, "cvv");
        if (cnt == null || cvv == null || !contract.equals(PayloadCipher.decryptTor(cnt))
                || !string(account, "cvv").equals(PayloadCipher.decryptTor(cvv))) {
            return result(NIP_WRONG_DATA, "Los datos de la tarjeta no coinciden");
        }
        String token = string(request, "token");
        if (!validToken(username, tokenCode, token == null ? null : PayloadCipher.decryptTor(token))) {
            return result(BAD_TOKEN, "El token no es valido");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("nipResult", PayloadCipher.encryptTor(string(account, "nip")));
        return r;
    }

    // ---- card requests (TOR/TAZ): the card offer and its request ----

    /** The card request was already registered (TorRequestPresenter / SolicitudTorCreditFragment). */
    static final int CARD_ALREADY_REQUESTED = -2128;
    /** The card was already granted (TorRequestPresenter: "solicitud aprobada anteriormente"). */
    static final int CARD_ALREADY_GRANTED = -4203;
    /** Offers issued, by user: idSol, limits. */
    private final Map<String, JsonObject> cardOffers = new HashMap<>();

    /**
     * ProductOptionRequest (idProdSolicitud, opcion) to TorEligibilityResponse (credito/tor/mercado/abierto/
     * consultar/montosyplazos): the user's pre-approved card line is its seeded credito.disponibleTaz; the least
     * line it may take is a quarter of it. A user without one gets an error; one who already asked, -2128.
     */
    synchronized JsonObject cardOffer(String username, JsonObject request) {
        JsonObject user = users.get(username);
        if (user.has("tarjetaSolicitada")) {
            return result(CARD_ALREADY_REQUESTED, "Ya tienes una solicitud registrada");
        }
        int line = user.has("credito") ? user.getAsJsonObject("credito").get("disponibleTaz").getAsInt() : 0;
        if (line <= 0) {
            return result(BAD_REQUEST, "Por ahora no tienes una tarjeta de credito preaprobada");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("idSol", "SOL" + string(user, "icu") + folios.incrementAndGet());
        r.addProperty("crdInmediato", true);
        r.addProperty("limCredMax", line);
        r.addProperty("limCredMin", line / 4);
        r.addProperty("cdpDisponible", line);
        r.addProperty("cdpApartada", 0);
        r.addProperty("existeCotizacion", false);
        r.addProperty("horaValidaLlamadaInmediata", false);
        r.addProperty("canal", string(request, "idProdSolicitud"));
        cardOffers.put(username, r);
        return r;
    }

    /**
     * CreditApplicationRequest to CardPaymentRequest (credito/tor/mercado/abierto/generar/fincado): the request of
     * the offer idSolicitud for monto (within the offer's limits), delivered at a branch (operacion "E") or at home
     * ("N", with the address). Grants the card: numTrj (a new card number), numContrato and monto; kept on the
     * user as tarjetaSolicitada, so a second request gets -4203.
     */
    synchronized JsonObject requestCard(String username, JsonObject request) {
        JsonObject user = users.get(username);
        if (user.has("tarjetaSolicitada")) {
            return result(CARD_ALREADY_GRANTED, "La tarjeta ya fue otorgada");
        }
        JsonObject offer = cardOffers.get(username);
        int amount = request.has("monto") ? request.get("monto").getAsInt() : 0;
        if (offer == null || !string(offer, "idSol").equals(string(request, "idSolicitud"))
                || amount < offer.get("limCredMin").getAsInt() || amount > offer.get("limCredMax").getAsInt()) {
            return result(BAD_REQUEST, "La solicitud no corresponde a tu oferta");
        }
        String delivery = string(request, "operacion");
        if ("N".equals(delivery) && (string(request, "calle") == null || string(request, "codigoPostal") == null)) {
            return result(BAD_REQUEST, "Falta el domicilio de entrega");
        }
        String icu = string(user, "icu");
        JsonObject granted = new JsonObject();
        granted.addProperty("numTrj", "5" + String.format("%09d", Long.parseLong(icu)) + String.format("%06d", folios.incrementAndGet() % 1000000));
        granted.addProperty("numContrato", "TOR" + icu + String.format("%04d", folios.get() % 10000));
        granted.addProperty("monto", String.valueOf(amount));
        granted.addProperty("entrega", delivery);
        granted.addProperty("correo", string(request, "correo"));
        user.add("tarjetaSolicitada", granted);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("numTrj", string(granted, "numTrj"));
        r.addProperty("numContrato", string(granted, "numContrato"));
        r.addProperty("monto", string(granted, "monto"));
        return r;
    }

    // ---- card requests (TOR/TAZ): a new TAZ card ----

    /**
     * ClientRequest (the session only) to ConsolidatedClientResponse (credito/taz/altaClienteConsolidado): signs the
     * user up for the TAZ card of its pre-approved line (credito.disponibleTaz in the seed), kept as tazConsolidado.
     * A user without that line, or already signed up, gets an error with its reason.
     */
    synchronized JsonObject registerTazClient(String username) {
        JsonObject user = users.get(username);
        if (user.has("tazConsolidado")) {
            return result(BAD_REQUEST, "Ya cuentas con tu Tarjeta Azteca");
        }
        double line = user.has("credito") ? user.getAsJsonObject("credito").get("disponibleTaz").getAsDouble() : 0;
        if (line <= 0) {
            return result(BAD_REQUEST, "Por ahora no tienes una Tarjeta Azteca preaprobada");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        user.addProperty("tazConsolidado", string(r, "folio"));
        return r;
    }

    // ---- card requests (TOR/TAZ): the pre-approved gold card ----

    /**
     * EmptyTORequest to ApplyTorResponse (credito/solicitud/tarjeta/oro/crear/solicitud): opens a request for the
     * user's pre-approved card (montoPreaprobado and montoTotal: credito.disponibleTaz in the seed). One who already
     * got a card gets -4203; one without a pre-approved line, an error with its reason.
     */
    synchronized JsonObject openCardApplication(String username) {
        JsonObject user = users.get(username);
        if (user.has("tarjetaSolicitada")) {
            return result(CARD_ALREADY_GRANTED, "Ya tienes una solicitud aprobada");
        }
        int line = user.has("credito") ? user.getAsJsonObject("credito").get("disponibleTaz").getAsInt() : 0;
        if (line <= 0) {
            return result(BAD_REQUEST, "Por ahora no tienes una tarjeta de credito preaprobada");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("idSolicitud", "SOL" + string(user, "icu") + folios.incrementAndGet());
        r.addProperty("montoPreaprobado", String.valueOf(line));
        r.addProperty("montoTotal", line);
        r.addProperty("pedido", folios.get() % 100000);
        r.addProperty("idPaisPedido", 1);
        r.addProperty("idCanalPedido", 10);
        r.addProperty("idSucursalPedido", 1);
        r.addProperty("sucursalGestora", 1);
        JsonObject offer = new JsonObject();
        offer.addProperty("idSol", string(r, "idSolicitud"));
        offer.addProperty("limCredMin", line);
        offer.addProperty("limCredMax", line);
        cardOffers.put(username, offer);
        return r;
    }

    /**
     * ApplyTorRequest to CardNumberPaymentRequest (credito/solicitud/tarjeta/oro/generar/fincado): grants the card
     * of the request idSolicitud for its montoTotal, as requestCard does; the card number goes in numeroTarjeta.
     */
    synchronized JsonObject grantPreapprovedCard(String username, JsonObject request) {
        JsonObject asCredit = request.deepCopy();
        asCredit.add("monto", request.get("montoTotal"));
        JsonObject r = requestCard(username, asCredit);
        if (r.has("numTrj")) {
            r.add("numeroTarjeta", r.remove("numTrj"));
        }
        return r;
    }

    // ---- card requests (TOR/TAZ): a gold card alongside the TAZ card (coexistence) ----

    /** The TAZ pre-approved line of a user (credito.disponibleTaz in the seed), 0 when none. */
    private static int tazLine(JsonObject user) {
        return user.has("credito") ? user.getAsJsonObject("credito").get("disponibleTaz").getAsInt() : 0;
    }

    /** EmptyTORequest to ConvData (credito/tor/convivencia/fichas/producto): offered only to a user with a TAZ line. */
    synchronized JsonObject coexistenceSheet(String username) {
        if (tazLine(users.get(username)) <= 0) {
            return result(BAD_REQUEST, "Por ahora no tienes una tarjeta de credito preaprobada");
        }
        return result(OK, "Operacion exitosa");
    }

    /**
     * EmptyTORequest to CreateTorConvResponse (credito/solicitud/tarjeta/oro/generar/solicitud/tor/convivencia):
     * a request for a gold card as large as the user's TAZ line (montoLimite, capacidad.montoMaximo), its amounts
     * in steps of 500 from 3,000 up (montoyCdp: each with its cdp, a tenth of it). -4203 once the card was granted.
     */
    synchronized JsonObject coexistenceOffer(String username) {
        JsonObject user = users.get(username);
        if (user.has("tarjetaSolicitada")) {
            return result(CARD_ALREADY_GRANTED, "Ya tienes una solicitud aprobada");
        }
        int line = tazLine(user);
        if (line < 3000) {
            return result(BAD_REQUEST, "Por ahora no tienes una tarjeta de credito preaprobada");
        }
        JsonArray amounts = new JsonArray();
        for (int amount = 3000; amount <= line; amount += 500) {
            JsonObject a = new JsonObject();
            a.addProperty("montoTOR", amount);
            a.addProperty("cdpTOR", amount / 10);
            amounts.add(a);
        }
        JsonObject capacity = new JsonObject();
        capacity.add("montoyCdp", amounts);
        capacity.addProperty("capacidadPagoTotal", line);
        capacity.addProperty("montoMaximo", line);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("capacidad", capacity);
        r.addProperty("montoLimite", line);
        r.addProperty("idSolicitud", "SOL" + string(user, "icu") + folios.incrementAndGet());
        r.addProperty("cdpDisponible", line);
        r.addProperty("cdpOcupada", 0);
        JsonObject offer = new JsonObject();
        offer.addProperty("idSol", string(r, "idSolicitud"));
        offer.addProperty("limCredMin", 3000);
        offer.addProperty("limCredMax", line);
        cardOffers.put(username, offer);
        return r;
    }

    /**
     * GenerateTorConvRequest to CoexistenceResponse (credito/tor/convivencia/generar/fincado): grants the card of the
     * request idSolicitud for creditLineTOR, as requestCard does (tipoTarjeta "E" branch pickup, "N" home delivery);
     * answers numeroTarjeta, idProducto (the contract) and saldo (the line).
     */
    synchronized JsonObject grantCoexistenceCard(String username, JsonObject request) {
        JsonObject asCredit = request.deepCopy();
        asCredit.add("monto", request.get("creditLineTOR"));
        asCredit.add("operacion", request.get("tipoTarjeta"));
        JsonObject r = requestCard(username, asCredit);
        if (r.has("numTrj")) {
            r.add("numeroTarjeta", r.remove("numTrj"));
            r.add("idProducto", r.remove("numContrato"));
            r.add("saldo", r.remove("monto"));
        }
        return r;
    }

    // ---- card requests (TOR/TAZ): the digital TAZ offer, a message of the message centre ----

    /**
     * MessageStatus to BonusResponse (centro/mensajes/eliminar/mensaje/cliente): takes the user's notice whose id
     * (its score) is idRegistroMensaje out of the message centre, as the digital TAZ page does once the offer is
     * taken. A notice the user doesn't have gets an error.
     */
    synchronized JsonObject deleteNotice(String username, JsonObject request) {
        JsonObject user = users.get(username);
        String id = string(request, "idRegistroMensaje");
        if (id != null && user.has("avisos")) {
            JsonArray notices = user.getAsJsonArray("avisos");
            for (int i = 0; i < notices.size(); i++) {
                if (id.equals(string(notices.get(i).getAsJsonObject(), "score"))) {
                    notices.remove(i);
                    return result(OK, "Operacion exitosa");
                }
            }
        }
        return result(BAD_REQUEST, "No existe el mensaje");
    }

    // ---- card requests (TOR/TAZ): the credit line of a card (LCR) ----

    /**
     * TotalAmountRequest to CapacityTermsResponse (credito/tdc/lineadecredito/consultar/montosycdp): the lines a card
     * whose line is montoTotal may take, from 3,000 in steps of 500 up to that line plus the user's pre-approved
     * credito.disponibleTaz (montoMaximo), each with its cdp (a tenth of it).
     */
    synchronized JsonObject creditLineOptions(String username, JsonObject request) {
        int current = request.has("montoTotal") ? request.get("montoTotal").getAsInt() : 0;
        if (current <= 0) {
            return result(BAD_REQUEST, "La tarjeta no tiene linea de credito");
        }
        int max = current + tazLine(users.get(username));
        JsonArray terms = new JsonArray();
        for (int amount = 3000; amount <= max; amount += 500) {
            JsonObject t = new JsonObject();
            t.addProperty("monto", amount);
            t.addProperty("cdp", amount / 10);
            t.addProperty("cdpPP", amount / 10);
            terms.add(t);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("idSolicitud", "LCR" + string(users.get(username), "icu") + folios.incrementAndGet());
        r.addProperty("capacidadPagoTotal", max);
        r.addProperty("montoMaximo", max);
        r.add("plazosTermometro", terms);
        return r;
    }

    /**
     * CardLimitUpdateRequest to NameRequest (credito/tdc/lineadecredito/actualizar/montosycdp): moves the card's line
     * from lcrBase to lcrNuevo, within what creditLineOptions offers; an increase takes from the user's pre-approved
     * credito.disponibleTaz and a decrease gives back to it. The card's new line is kept as lineaTdc.
     */
    synchronized JsonObject updateCreditLine(String username, JsonObject request) {
        JsonObject user = users.get(username);
        int base = request.has("lcrBase") ? request.get("lcrBase").getAsInt() : 0;
        int wanted = request.has("lcrNuevo") ? request.get("lcrNuevo").getAsInt() : 0;
        int spare = tazLine(user);
        if (base <= 0 || wanted < 3000 || wanted > base + spare) {
            return result(BAD_REQUEST, "El limite de credito solicitado no es valido");
        }
        if (user.has("credito")) {
            user.getAsJsonObject("credito").addProperty("disponibleTaz", spare - (wanted - base));
        }
        user.addProperty("lineaTdc", wanted);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("nombre", string(user, "nombre"));
        return r;
    }

    // ---- CoDi registration (CodiService, codi5) ----

    /** The sender id of the CoDi push app (the "banxico" Firebase app) this bank gives out: one FcmTokenProvider knows. */
    static final String CODI_SENDER_ID = "YOUR_SENDER_ID_PROD";
    /** A CoDi registration whose signature (hmac) does not match the code sent. */
    static final int CODI_BAD_SIGNATURE = 2;
    /** CoDi registrations in progress or done, by user name: phone, idApp, digit, key, done. */
    private final Map<String, JsonObject> codiRegistrations = new HashMap<>();

    /**
     * RegisterInitialRequest (numeroCelular, idApp) to RegisterInitialResponse: "sends" a 6-digit
     * code to the user's phone; the key the app derives from it, its phone and its idApp
     * (CoDiMessageBuilder.buildHashBytes) encrypts the push sender id (tokenGoogle) and the phone
     * (alias) as CodiCrypto.decryptAesBase64 reads them. The verifier digit counts the user's
     * registrations.
     */
    synchronized JsonObject codiRegisterInitial(String username, JsonObject request) {
        JsonObject user = users.get(username);
        String phone = string(request, "numeroCelular");
        if (phone == null || !phone.equals(string(user, "telefono"))) {
            return result(WRONG_PHONE, "El numero celular no corresponde al registrado en tu cuenta");
        }
        String appId = string(request, "idApp");
        String code = String.format("%06d", random.nextInt(1000000));
        smsOutbox.put(phone, code);
        JsonObject previous = codiRegistrations.get(username);
        int digit = previous == null ? 1 : previous.get("digito").getAsInt() + 1;
        String key = codiKey(code, phone, appId);
        JsonObject registration = new JsonObject();
        registration.addProperty("telefono", phone);
        registration.addProperty("idApp", appId);
        registration.addProperty("digito", digit);
        registration.addProperty("llave", key);
        registration.addProperty("registrado", false);
        codiRegistrations.put(username, registration);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("digitoVerificador", digit);
        r.addProperty("edoPet", 0);
        r.addProperty("tokenGoogle", codiEncrypt(CODI_SENDER_ID, key));
        r.addProperty("alias", codiEncrypt(phone, key));
        return r;
    }

    /**
     * RegisterSubsequentRequest to RegisterSubsequentResponse: the hmac must be the one the app
     * signs with the key of the code it was sent (phone, 3-digit verifier digit, push token);
     * then the device is registered (edoPet 0), else edoPet CODI_BAD_SIGNATURE.
     */
    synchronized JsonObject codiRegisterSubsequent(String username, JsonObject request) {
        JsonObject registration = codiRegistrations.get(username);
        if (registration == null) {
            return result(BAD_REQUEST, "No hay un registro CoDi iniciado");
        }
        String key = string(registration, "llave");
        String digit = String.format("%03d", registration.get("digito").getAsInt());
        String message = string(registration, "telefono") + digit + string(request, "tokenGoogle");
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("digitoVerificador", registration.get("digito").getAsInt());
        boolean signed = codiHmac(key, message).equals(string(request, "hmac"))
            && string(registration, "idApp").equals(string(request, "idApp"));
        if (signed) {
            registration.addProperty("registrado", true);
        }
        r.addProperty("edoPet", signed ? 0 : CODI_BAD_SIGNATURE);
        return r;
    }

    /** sha512hex(sha512hex(code) + idApp + phone), as the app derives it (128 hex digits). */
    private static String codiKey(String code, String phone, String appId) {
        return sha512Hex(sha512Hex(code) + appId + phone);
    }

    private static String sha512Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/CBC with the key's first 32 hex digits as key and the next 32 as IV; Base64. */
    private static String codiEncrypt(String text, String key) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE,
                new javax.crypto.spec.SecretKeySpec(hexBytes(key.substring(0, 32)), "AES"),
                new javax.crypto.spec.IvParameterSpec(hexBytes(key.substring(32, 64))));
            return java.util.Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** HMAC-SHA256 keyed by the key's hex digits 64 to 128, Base64. */
    private static String codiHmac(String key, String message) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(hexBytes(key.substring(64, 128)), "HmacSHA256"));
            return java.util.Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hexBytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    // ---- payments: services ----

    /** Code of a service reference the emitter has no pending bill for. */
    static final int NO_BILL = -6046;

    private JsonObject emitter(int id) {
        for (JsonElement e : services.getAsJsonArray("emisores")) {
            if (e.getAsJsonObject().get("emisorId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject ownAccount(String username, String number) {
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            String own = e.getAsJsonObject().get("numeroCuenta").getAsString();
            // sent plain or encrypted
            if (own.equals(number) || own.equals(plain(number))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * BaseRequest (pagoServicios/consultarEmisores) to EmitterCatalog: the emitters (without their
     * bills) and the user's saved services, whose emitter id goes encrypted as the list decrypts it.
     */
    synchronized JsonObject serviceCatalog(String username) {
        JsonArray emitters = new JsonArray();
        for (JsonElement e : services.getAsJsonArray("emisores")) {
            JsonObject copy = e.getAsJsonObject().deepCopy();
            copy.remove("recibos");
            emitters.add(copy);
        }
        JsonArray frequents = new JsonArray();
        JsonObject saved = services.has("frecuentes") ? services.getAsJsonObject("frecuentes") : new JsonObject();
        if (saved.has(username)) {
            for (JsonElement e : saved.getAsJsonArray(username)) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                JsonObject emitter = emitter(f.get("idEmisor").getAsInt());
                f.addProperty("idEmisor", PayloadCipher.encryptField(f.get("idEmisor").getAsString()));
                f.addProperty("emisor", emitter == null ? "" : string(emitter, "nombreComercial"));
                frequents.add(f);
            }
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("emisores", emitters);
        r.add("frecuentes", frequents);
        return r;
    }

    /**
     * ReferencePaymentRequest (pagoServicios/validar/referencia) to ValidateReferenceResponse: the
     * pending bill of the reference at the emitter (its amount plus the emitter's client commission);
     * a reference without one is refused (NO_BILL).
     */
    synchronized JsonObject validateServiceReference(JsonObject request) {
        String reference = plain(string(request, "referencia"));
        JsonObject emitter = request.has("emisor") ? emitter(request.get("emisor").getAsInt()) : null;
        if (emitter == null || reference == null) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        JsonObject bills = emitter.getAsJsonObject("recibos");
        if (!bills.has(reference)) {
            return result(NO_BILL, "La referencia " + reference + " no tiene adeudo pendiente con "
                + string(emitter, "nombreComercial"));
        }
        BigDecimal amount = bills.get(reference).getAsBigDecimal();
        BigDecimal commission = emitter.has("comisionCliente") ? emitter.get("comisionCliente").getAsBigDecimal() : BigDecimal.ZERO;
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("idEmisor", emitter.get("emisorId").getAsInt());
        r.addProperty("nombreEmisor", string(emitter, "nombreComercial"));
        r.addProperty("referencia", reference);
        r.addProperty("cantidad", amount);
        r.addProperty("comisionCliente", commission);
        r.addProperty("comisionEmisor", 0.0);
        r.addProperty("total", amount.add(commission));
        r.addProperty("solicitarReferencia", false);
        return r;
    }

    /**
     * ServicePaymentRequest (pagoServicio/realizaPago) to SendPayServiceResponse: with the session's
     * soft-token code (tokenAcces), the reference's pending bill is paid from the user's account
     * (cuentaOrigen): the account gets a movement of minus the bill and commission, and the bill is
     * settled. A total other than the bill's, or beyond the available balance, is refused.
     */
    synchronized JsonObject payService(String username, JsonObject request, String tokenCode) {
        JsonObject account = ownAccount(username, String.valueOf(plain(string(request, "cuentaOrigen"))));
        JsonObject emitter = request.has("idEmisor") ? emitter(request.get("idEmisor").getAsInt()) : null;
        String reference = plain(string(request, "referencia"));
        if (account == null || emitter == null || reference == null) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, tokenCode, plain(string(request, "tokenAcces")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        JsonObject bills = emitter.getAsJsonObject("recibos");
        if (!bills.has(reference)) {
            return result(NO_BILL, "La referencia " + reference + " no tiene adeudo pendiente");
        }
        BigDecimal commission = emitter.has("comisionCliente") ? emitter.get("comisionCliente").getAsBigDecimal() : BigDecimal.ZERO;
        BigDecimal total = bills.get(reference).getAsBigDecimal().add(commission);
        if (!request.has("total") || request.get("total").getAsBigDecimal().compareTo(total) != 0) {
            return result(BAD_REQUEST, "El importe no corresponde al adeudo");
        }
        BigDecimal retained = account.has("retenido") ? account.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (total.compareTo(balanceOf(account).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        addMovement(account, java.time.LocalDate.now().toString(),
            "Pago de servicio " + string(emitter, "nombreComercial") + " " + reference, total.negate());
        bills.remove(reference);
        JsonObject r = result(OK, "Operacion exitosa");
        JsonObject paid = new JsonObject();
        paid.addProperty("folioComprobante", string(r, "folio"));
        paid.addProperty("idEmisor", emitter.get("emisorId").getAsInt());
        paid.addProperty("referencia", reference);
        paid.addProperty("importe", total);
        paid.addProperty("fecha", java.time.LocalDate.now().toString());
        paidServices(username).add(paid);
        r.addProperty("numeroOperacion", string(r, "folio"));
        r.addProperty("referencia", reference);
        r.addProperty("cuentaCargo", last4(string(account, "numeroCuenta")));
        r.addProperty("cantidad", total.subtract(commission));
        r.addProperty("comision", commission);
        r.addProperty("total", total);
        return r;
    }

    /** The user's paid services (servicios.pagados), those of the seed and those paid during the run. */
    private JsonArray paidServices(String username) {
        if (!services.has("pagados")) {
            services.add("pagados", new JsonObject());
        }
        JsonObject paid = services.getAsJsonObject("pagados");
        if (!paid.has(username)) {
            paid.add(username, new JsonArray());
        }
        return paid.getAsJsonArray(username);
    }

    /**
     * BaseRequest (pagoServicios/consultarComprobante) to SendReceiptRequest: the user's paid services
     * as receipts (comprobantes: folioComprobante, emisor, transaccion, referencia, materia, fechaPago
     * dd/MM/yyyy, importe), newest first, and the user's e-mail (correos) to send them to.
     */
    synchronized JsonObject serviceReceipts(String username) {
        java.util.List<JsonObject> paid = new java.util.ArrayList<>();
        for (JsonElement e : paidServices(username)) {
            paid.add(e.getAsJsonObject());
        }
        paid.sort(java.util.Comparator.comparing((JsonObject p) -> string(p, "fecha")).reversed());
        JsonArray receipts = new JsonArray();
        for (JsonObject p : paid) {
            JsonObject emitter = emitter(p.get("idEmisor").getAsInt());
            JsonObject c = new JsonObject();
            c.addProperty("folioComprobante", string(p, "folioComprobante"));
            c.addProperty("emisor", p.get("idEmisor").getAsInt());
            c.addProperty("transaccion", Integer.parseInt(string(p, "folioComprobante")));
            c.addProperty("referencia", string(p, "referencia"));
            c.addProperty("materia", emitter == null ? "" : string(emitter, "nombreComercial"));
            c.addProperty("fechaPago", java.time.LocalDate.parse(string(p, "fecha"))
                .format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            c.addProperty("importe", p.get("importe").getAsBigDecimal().setScale(2).toPlainString());
            receipts.add(c);
        }
        JsonArray emails = new JsonArray();
        if (notEmpty(users.get(username), "correo")) {
            emails.add(string(users.get(username), "correo"));
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("comprobantes", receipts);
        r.add("correos", emails);
        return r;
    }

    /**
     * ReceiptParams (pagoServicios/descargarComprobante: comprobante, correo) to BaseResponse: the
     * receipt of one of the user's paid services (by folioComprobante and referencia) goes to the
     * user's e-mail of the seed, kept on the paid service (enviadoA); another receipt is refused.
     */
    synchronized JsonObject sendServiceReceipt(String username, JsonObject request) {
        JsonObject asked = request.has("comprobante") && request.get("comprobante").isJsonObject()
            ? request.getAsJsonObject("comprobante") : new JsonObject();
        for (JsonElement e : paidServices(username)) {
            JsonObject p = e.getAsJsonObject();
            if (string(p, "folioComprobante").equals(string(asked, "folioComprobante"))
                && string(p, "referencia").equals(string(asked, "referencia"))) {
                p.addProperty("enviadoA", string(users.get(username), "correo"));
                return result(OK, "Operacion exitosa");
            }
        }
        return result(NOT_FOUND, "El comprobante no corresponde a tus pagos de servicios");
    }

    // ---- payments: air time ----

    /**
     * BaseRequest or AccountBuilder (tiempoAire/consulta/companias, companiasCuenta) to
     * FrecuentAirtimeResponse: the operators with their amounts, and the user's saved phones (phone
     * encrypted, as the list decrypts it; an alias with the session's token code).
     */
    synchronized JsonObject airtimeCompanies(String username, String tokenCode) {
        JsonObject company = new JsonObject();
        company.add("operators", airtime.getAsJsonArray("operadoras").deepCopy());
        company.addProperty("currency", "MXN");
        company.addProperty("currencyCharacter", "$");
        JsonArray companies = new JsonArray();
        companies.add(company);
        JsonArray frequents = new JsonArray();
        JsonObject saved = airtime.has("frecuentes") ? airtime.getAsJsonObject("frecuentes") : new JsonObject();
        if (saved.has(username)) {
            for (JsonElement e : saved.getAsJsonArray(username)) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("telefono", PayloadCipher.encryptField(string(f, "telefono")));
                if (tokenCode != null && !string(f, "alias").isEmpty()) {
                    f.addProperty("alias", PayloadCipher.encryptForSession(string(f, "alias"), tokenCode));
                }
                frequents.add(f);
            }
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("operadoras", companies);
        r.add("frecuentes", frequents);
        return r;
    }

    /**
     * FrequencyResult (bdm/tiempoAire/consulta/frecuencias) to ResponseFrequency: the frequencies a top-up's
     * reminder or recurring top-up may take, each with its days (the catalogue tiempoAire.frecuencias).
     */
    JsonObject airtimeFrequencies() {
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("frecuencia", airtime.getAsJsonArray("frecuencias").deepCopy());
        return r;
    }

    /**
     * RechargeParams (tiempoAire/recarga) to RechargeResponse: with the session's soft-token code
     * (firmaDigital), a top-up amount the operator (operadoraId) sells is charged to the user's
     * account (cuentaCargo) as a movement. An amount the operator doesn't sell, or beyond the
     * available balance, is refused. A recharge that goes through keeps what it asks for: the
     * number among the saved phones (guardarFrec, with its alias), and the reminder or recurring
     * top-up of serviciosTA (recordatorio, domiciliacion).
     */
    synchronized JsonObject airtimeRecharge(String username, JsonObject request, String tokenCode) {
        JsonObject account = ownAccount(username, String.valueOf(plain(string(request, "cuentaCargo"))));
        String phone = string(request, "telefono");
        if (account == null || phone == null || phone.trim().length() != 10) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, tokenCode, plain(string(request, "firmaDigital")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        JsonObject operator = null;
        for (JsonElement e : airtime.getAsJsonArray("operadoras")) {
            if (e.getAsJsonObject().get("operatorId").getAsInt() == request.get("operadoraId").getAsInt()) {
                operator = e.getAsJsonObject();
            }
        }
        BigDecimal amount = null;
        for (JsonElement e : operator == null ? new JsonArray() : operator.getAsJsonArray("amounts")) {
            if (new BigDecimal(string(e.getAsJsonObject(), "amount")).compareTo(new BigDecimal(string(request, "monto"))) == 0) {
                amount = new BigDecimal(string(e.getAsJsonObject(), "amount"));
            }
        }
        if (amount == null) {
            return result(BAD_REQUEST, "El monto no esta disponible para la compania");
        }
        BigDecimal retained = account.has("retenido") ? account.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.compareTo(balanceOf(account).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        addMovement(account, java.time.LocalDate.now().toString(),
            "Recarga " + string(operator, "operatorName") + " " + phone.trim(), amount.negate());
        if (bool(request, "guardarFrec")) {
            savedPhone(username, operator, string(request, "alias"), phone.trim());
        }
        JsonObject ta = request.has("serviciosTA") && request.get("serviciosTA").isJsonObject()
            ? request.getAsJsonObject("serviciosTA") : new JsonObject();
        for (String[] kind : new String[][] {{"recordatorio", "recordatoriosRecarga"}, {"domiciliacion", "recargasRecurrentes"}}) {
            if (bool(ta, kind[0])) {
                savedRecharge(username, kind[1], ta, operator, string(request, "alias"), phone.trim(), amount);
            }
        }
        return result(OK, "Recarga exitosa");
    }

    /** A new number among the user's saved phones, as the seed keeps them (tiempoAire.frecuentes). */
    private void savedPhone(String username, JsonObject operator, String alias, String phone) {
        if (!airtime.has("frecuentes")) {
            airtime.add("frecuentes", new JsonObject());
        }
        JsonObject saved = airtime.getAsJsonObject("frecuentes");
        if (!saved.has(username)) {
            saved.add(username, new JsonArray());
        }
        int next = 8001;
        for (String u : saved.keySet()) {
            for (JsonElement e : saved.getAsJsonArray(u)) {
                next = Math.max(next, Integer.parseInt(string(e.getAsJsonObject(), "_id")) + 1);
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("_id", String.valueOf(next));
        f.addProperty("idCompania", operator.get("operatorId").getAsInt());
        f.addProperty("compania", operator.get("operatorId").getAsString());
        f.addProperty("alias", alias == null ? "" : alias.trim());
        f.addProperty("telefono", phone);
        f.addProperty("fechaMod", new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new java.util.Date()));
        f.addProperty("shortcut", false);
        saved.getAsJsonArray(username).add(f);
    }

    /**
     * A reminder or recurring top-up (seed list [key]) of the recharge, on the frequency (concepto) and
     * day (descripcion, valor) of its serviciosTA.
     */
    private void savedRecharge(String username, String key, JsonObject ta, JsonObject operator, String alias,
                               String phone, BigDecimal amount) {
        JsonObject user = users.get(username);
        if (!user.has(key)) {
            user.add(key, new JsonArray());
        }
        int next = 8001;
        for (JsonObject u : users.values()) {
            for (String list : new String[] {"recargasRecurrentes", "recordatoriosRecarga"}) {
                for (JsonElement e : u.has(list) ? u.getAsJsonArray(list) : new JsonArray()) {
                    next = Math.max(next, Integer.parseInt(string(e.getAsJsonObject(), "id")) + 1);
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(next));
        r.addProperty("alias", alias == null ? "" : alias.trim());
        r.addProperty("telefono", phone);
        r.addProperty("frecuencia", string(ta, "concepto"));
        r.addProperty("monto", amount);
        r.addProperty("compania", string(operator, "operatorName"));
        r.addProperty("operadoraId", operator.get("operatorId").getAsInt());
        r.addProperty("opcion", string(ta, "descripcion"));
        r.add("valor", ta.get("valor"));
        user.getAsJsonArray(key).add(r);
    }

    // ---- payments: own credits ----

    /** The user's credits ("creditos" in the seed: balance saldo, instalment pago), created when missing. */
    private static JsonArray credits(JsonObject user) {
        if (!user.has("creditos")) {
            user.add("creditos", new JsonArray());
        }
        return user.getAsJsonArray("creditos");
    }

    /**
     * BaseRequest (credito/consulta/detallePedido) to CreditOwnResponse: each credit with a balance
     * as a product option whose punctual and required payments are its instalment (at most its
     * balance) and whose settlement is its balance; detalleProductos adds them up.
     */
    synchronized JsonObject ownCredits(String username) {
        JsonArray options = new JsonArray();
        BigDecimal due = BigDecimal.ZERO;
        BigDecimal settle = BigDecimal.ZERO;
        for (JsonElement e : credits(users.get(username))) {
            JsonObject c = e.getAsJsonObject();
            BigDecimal balance = c.get("saldo").getAsBigDecimal();
            if (balance.signum() <= 0) {
                continue;
            }
            BigDecimal instalment = c.get("pago").getAsBigDecimal().min(balance);
            JsonObject o = new JsonObject();
            o.addProperty("idProducto", c.get("idProducto").getAsInt());
            o.addProperty("descripcionProducto", string(c, "descripcion"));
            o.addProperty("totalPagoPuntual", instalment);
            o.addProperty("totalPagoNormal", instalment);
            o.addProperty("totalPagoRequerido", instalment);
            o.addProperty("totalPagoLiquidar", balance);
            o.addProperty("estatusCliente", "1");
            o.addProperty("tipoPeriodo", string(c, "periodo"));
            o.add("pedidos", new JsonArray());
            options.add(o);
            due = due.add(instalment);
            settle = settle.add(balance);
        }
        if (options.size() == 0) {
            return result(BAD_REQUEST, "No tienes creditos por pagar");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("idProducto", 0);
        detail.addProperty("pagoTotalPuntual", due);
        detail.addProperty("pagoTotalNormal", due);
        detail.addProperty("pagototalRequerido", due);
        detail.addProperty("pagoTotalLiquidar", settle);
        // the next weekly cut-off, as the credit screen reads it
        detail.addProperty("fechaCorte", new java.text.SimpleDateFormat("dd/MMM/yyyy").format(
            new java.util.Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
        detail.add("opcionesProductos", options);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("detalleProductos", detail);
        return r;
    }

    /**
     * PaymentCreditRequest2 (credito/cobranza/pagoAbonoLinea) to OperationNumberRequest: with the
     * session's soft-token code (firmaDigital), montoClaro is charged to the account (numCuenta) and
     * goes to the credit idProductoPago, or for 0 ("all my credits") to each credit's instalment in
     * turn; an amount beyond what is owed or beyond the available balance is refused.
     */
    synchronized JsonObject payOwnCredit(String username, JsonObject request, String tokenCode) {
        // the screens give the account encrypted and the request encrypts it again
        JsonObject account = ownAccount(username, String.valueOf(plain(plain(string(request, "numCuenta")))));
        BigDecimal amount = request.has("montoClaro") ? request.get("montoClaro").getAsBigDecimal() : null;
        String product = string(request, "idProductoPago");
        if (account == null || amount == null || amount.signum() <= 0 || product == null) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, tokenCode, plain(string(request, "firmaDigital")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        BigDecimal owed = BigDecimal.ZERO;
        for (JsonElement e : credits(users.get(username))) {
            JsonObject c = e.getAsJsonObject();
            if ("0".equals(product) || product.equals(c.get("idProducto").getAsString())) {
                owed = owed.add(c.get("saldo").getAsBigDecimal());
            }
        }
        if (amount.compareTo(owed) > 0) {
            return result(BAD_REQUEST, "El importe es mayor a lo que debes");
        }
        BigDecimal retained = account.has("retenido") ? account.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.compareTo(balanceOf(account).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        BigDecimal left = amount;
        for (JsonElement e : credits(users.get(username))) {
            JsonObject c = e.getAsJsonObject();
            if (left.signum() > 0 && ("0".equals(product) || product.equals(c.get("idProducto").getAsString()))) {
                BigDecimal paid = left.min(c.get("saldo").getAsBigDecimal());
                c.addProperty("saldo", c.get("saldo").getAsBigDecimal().subtract(paid));
                left = left.subtract(paid);
            }
        }
        addMovement(account, java.time.LocalDate.now().toString(), "Pago a credito " + product, amount.negate());
        return result(OK, "Operacion exitosa");
    }

    // ---- payments: others' credits ----

    /** The user (and credit) whose unique client code (cu) is {@code cu}, or null. */
    private JsonObject userByCu(String cu) {
        for (JsonObject u : users.values()) {
            if (cu != null && cu.equals(string(u, "cu"))) {
                return u;
            }
        }
        return null;
    }

    /**
     * TimeStampedRequest (credito/frecuentes/consultaFrecuentes) to RechargeFavoritesResponse: the
     * others' credits the user saved ("creditosFrecuentes": alias and unique client code, sent
     * encrypted), with their holder's name.
     */
    synchronized JsonObject savedCredits(String username) {
        JsonArray out = new JsonArray();
        JsonObject user = users.get(username);
        for (JsonElement e : user.has("creditosFrecuentes") ? user.getAsJsonArray("creditosFrecuentes") : new JsonArray()) {
            JsonObject f = e.getAsJsonObject();
            JsonObject holder = userByCu(string(f, "cu"));
            JsonObject o = new JsonObject();
            o.addProperty("_id", string(f, "_id"));
            o.addProperty("alias", string(f, "alias"));
            o.addProperty("nombre", holder == null ? "" : string(holder, "nombre") + " " + string(holder, "apePaterno"));
            o.addProperty("clienteUnico", PayloadCipher.encryptField(string(f, "cu")));
            out.add(o);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("frecuentes", out);
        return r;
    }

    /**
     * UniqueClientRequest (credito/abono/consultaPagosCu) to ProductPaymentInfo: the first credit with
     * a balance of the holder of the unique client code, its instalment as the punctual, normal and
     * required payment. A code without one is refused.
     */
    synchronized JsonObject creditOfClient(JsonObject request) {
        JsonObject holder = userByCu(plain(string(request, "clienteUnico")));
        JsonObject credit = null;
        for (JsonElement e : holder == null ? new JsonArray() : credits(holder)) {
            if (credit == null && e.getAsJsonObject().get("saldo").getAsBigDecimal().signum() > 0) {
                credit = e.getAsJsonObject();
            }
        }
        if (credit == null) {
            return result(BAD_REQUEST, "El cliente no tiene creditos por pagar");
        }
        BigDecimal instalment = credit.get("pago").getAsBigDecimal().min(credit.get("saldo").getAsBigDecimal());
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("idProducto", credit.get("idProducto").getAsLong());
        r.addProperty("nombre", string(holder, "nombre") + " " + string(holder, "apePaterno"));
        r.addProperty("descripcionProducto", string(credit, "descripcion"));
        r.addProperty("pagoPuntual", instalment);
        r.addProperty("pagoPuntualDigital", instalment);
        r.addProperty("pagoNormal", instalment);
        r.addProperty("pagoRequerido", instalment);
        r.addProperty("pagoLiquidar", credit.get("saldo").getAsBigDecimal());
        return r;
    }

    /**
     * PaymentCreditCardRequest (credito/abono/pagoAbonoLinea) to OperationNumberRequest: with the
     * session's soft-token code (firmaDigital), montoClaro goes from the user's account (numCuenta)
     * to the credit idProductoPago of the holder of clienteUnico; beyond its balance or the
     * account's available balance it is refused.
     */
    synchronized JsonObject payClientCredit(String username, JsonObject request, String tokenCode) {
        JsonObject account = ownAccount(username, String.valueOf(plain(plain(string(request, "numCuenta")))));
        JsonObject holder = userByCu(plain(string(request, "clienteUnico")));
        BigDecimal amount = request.has("montoClaro") ? request.get("montoClaro").getAsBigDecimal() : null;
        JsonObject credit = null;
        for (JsonElement e : holder == null ? new JsonArray() : credits(holder)) {
            if (e.getAsJsonObject().get("idProducto").getAsString().equals(string(request, "idProductoPago"))) {
                credit = e.getAsJsonObject();
            }
        }
        if (account == null || credit == null || amount == null || amount.signum() <= 0) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, tokenCode, plain(string(request, "firmaDigital")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        if (amount.compareTo(credit.get("saldo").getAsBigDecimal()) > 0) {
            return result(BAD_REQUEST, "El importe es mayor al saldo del credito");
        }
        BigDecimal retained = account.has("retenido") ? account.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.compareTo(balanceOf(account).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        credit.addProperty("saldo", credit.get("saldo").getAsBigDecimal().subtract(amount));
        addMovement(account, java.time.LocalDate.now().toString(), "Pago a credito de " + string(holder, "nombre"), amount.negate());
        return result(OK, "Operacion exitosa");
    }

    // ---- payments: credit cards of other banks ----

    /** Code of a card number no bank knows. */
    static final int UNKNOWN_CARD = -8093;

    private static JsonObject cardDestination(JsonObject card) {
        JsonObject d = new JsonObject();
        d.addProperty("nombre", string(card, "nombre"));
        d.addProperty("banco", string(card, "banco"));
        d.addProperty("idBanco", string(card, "idBanco"));
        // a credit card: the screens refuse types that read as debit
        d.addProperty("tipoCuenta", "CREDITO");
        d.addProperty("tipoTarjeta", "TC");
        d.addProperty("saldoCorte", card.get("saldoCorte").getAsBigDecimal().toPlainString());
        d.addProperty("pagoMinimo", card.get("saldoCorte").getAsBigDecimal().min(card.get("pagoMinimo").getAsBigDecimal()).toPlainString());
        return d;
    }

    /**
     * CardTransferRequest (retiros/pagotdc/consultacomision) to ConsultaComisionResponse: the bank,
     * holder and statement of the card (tarjetaDestino) and the commission, none; an unknown card
     * is refused.
     */
    synchronized JsonObject cardCommission(JsonObject request) {
        String number = plain(string(request, "tarjetaDestino"));
        if (number == null || !creditCards.has(number.replace(" ", ""))) {
            return result(UNKNOWN_CARD, "No encontramos la tarjeta, verifica el numero");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("comision", "0.00");
        r.add("destino", cardDestination(creditCards.getAsJsonObject(number.replace(" ", ""))));
        return r;
    }

    /**
     * CardPaymentRequest (retiros/pagotdc/ejecutapago) to OperationDetail: with the session's
     * soft-token code (firmaDigital), the amount (importe) goes from the user's account
     * (cuentaOrigen) to the card (tarjetaDestino), lowering its statement balance; beyond that
     * balance or the account's available balance it is refused.
     */
    synchronized JsonObject payCard(String username, JsonObject request, String tokenCode) {
        JsonObject account = ownAccount(username, String.valueOf(plain(plain(string(request, "cuentaOrigen")))));
        String number = plain(string(request, "tarjetaDestino"));
        JsonObject card = number == null ? null : creditCards.getAsJsonObject(number.replace(" ", ""));
        BigDecimal amount;
        try {
            amount = new BigDecimal(plain(string(request, "importe")).replace(",", ""));
        } catch (RuntimeException e) {
            amount = null;
        }
        if (account == null || card == null || amount == null || amount.signum() <= 0) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, tokenCode, plain(string(request, "firmaDigital")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        if (amount.compareTo(card.get("saldoCorte").getAsBigDecimal()) > 0) {
            return result(BAD_REQUEST, "El importe es mayor al saldo de la tarjeta");
        }
        BigDecimal retained = account.has("retenido") ? account.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.compareTo(balanceOf(account).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        card.addProperty("saldoCorte", card.get("saldoCorte").getAsBigDecimal().subtract(amount));
        addMovement(account, java.time.LocalDate.now().toString(), "Pago a tarjeta " + last4(number.replace(" ", "")), amount.negate());
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("importe", amount.toPlainString());
        r.addProperty("numeroOperacion", string(r, "folio"));
        return r;
    }

    // ---- remittances, cash withdrawal and ATMs ----

    /**
     * AddressRequest (localizador/sucursales/posicion/cliente: latitud, longitud, numeroResultados) to
     * AddressResult: of each kind of point (ATMs, branches, merchants), the numeroResultados nearest
     * to the position, nearest first.
     */
    JsonObject nearbyPlaces(JsonObject request) {
        if (!request.has("latitud") || !request.has("longitud")) {
            return result(BAD_REQUEST, "No pudimos obtener tu ubicacion");
        }
        double lat = request.get("latitud").getAsDouble();
        double lon = request.get("longitud").getAsDouble();
        int count = request.has("numeroResultados") ? request.get("numeroResultados").getAsInt() : 5;
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("lstInformacionATMSTO", nearest(places.getAsJsonArray("cajeros"), lat, lon, count));
        r.add("lstInformacionSucursalTO", nearest(places.getAsJsonArray("sucursales"), lat, lon, count));
        r.add("lstComerciosDapp", nearest(places.getAsJsonArray("comercios"), lat, lon, count));
        return r;
    }

    private static JsonArray nearest(JsonArray points, double lat, double lon, int count) {
        java.util.List<JsonObject> sorted = new java.util.ArrayList<>();
        if (points != null) {
            points.forEach(p -> sorted.add(p.getAsJsonObject()));
        }
        sorted.sort(java.util.Comparator.comparingDouble(p -> distanceKm(lat, lon,
            p.get("latitud").getAsDouble(), p.get("longitud").getAsDouble())));
        JsonArray out = new JsonArray();
        sorted.stream().limit(Math.max(count, 0)).forEach(out::add);
        return out;
    }

    /** Great-circle distance in kilometres. */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
            * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * AccountRequest2 (retiros/retiroatm/retiro: accountNumber, amount in cents, token, qr read from the
     * ATM) to BaseResponse: a withdrawal "for me" at the ATM whose code was scanned. The token must be
     * the session's soft-token code and the amount within the available balance (movements less the
     * amount held); the account gets a movement of minus the amount and the answer the folio.
     */
    synchronized JsonObject atmWithdrawal(String username, JsonObject request) {
        JsonObject from = ownAccount(username, string(request, "accountNumber"));
        String qr = string(request, "qr");
        BigDecimal amount;
        try {
            amount = new BigDecimal(string(request, "amount")).movePointLeft(2);
        } catch (RuntimeException e) {
            amount = null;
        }
        if (from == null || qr == null || qr.isEmpty() || amount == null || amount.signum() <= 0) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        BigDecimal retained = from.has("retenido") ? from.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.compareTo(balanceOf(from).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        addMovement(from, java.time.LocalDate.now().toString(), "Retiro en cajero " + qr, amount.negate());
        return result(OK, "Operacion exitosa");
    }

    /**
     * BaseRequest (retiros/enviaotropais/consultarcuentas) to CatalogsResponse: the destination
     * countries, relationships and reasons of the seed's remesas, and the user's frequent beneficiaries.
     */
    JsonObject remittanceCatalogs(String username) {
        JsonObject r = result(OK, "Operacion exitosa");
        JsonArray countries = new JsonArray();
        for (JsonElement e : remittances.getAsJsonArray("paises")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.remove("tipoCambio");
            countries.add(c);
        }
        r.add("paises", countries);
        r.add("parentescos", remittances.getAsJsonArray("parentescos"));
        r.add("motivo", remittances.getAsJsonArray("motivos"));
        JsonObject frequent = remittances.getAsJsonObject("frecuentes");
        r.add("frecuentes", frequent != null && frequent.has(username) ? frequent.getAsJsonArray(username) : new JsonArray());
        r.add("cuentas", new JsonArray());
        r.add("catalogoNegocios", remittanceBusinesses());
        return r;
    }

    /**
     * TransferBeneficiaryForm (retiros/enviaotropais/cotizar: monto in pesos, paisDestino) to
     * QuoteResponse: the amount the beneficiary gets in the country's currency (monto / tipoCambio),
     * the commission, its IVA and the total the sender pays.
     */
    JsonObject remittanceQuote(JsonObject request) {
        JsonObject country = null;
        for (JsonElement e : remittances.getAsJsonArray("paises")) {
            if (e.getAsJsonObject().get("paisDestino").getAsString().equals(string(request, "paisDestino"))) {
                country = e.getAsJsonObject();
            }
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(string(request, "monto"));
        } catch (RuntimeException e) {
            amount = null;
        }
        if (country == null || amount == null || amount.signum() <= 0) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        BigDecimal commission = remittances.get("comision").getAsBigDecimal();
        BigDecimal iva = commission.multiply(remittances.get("tasaIva").getAsBigDecimal());
        BigDecimal received = amount.divide(country.get("tipoCambio").getAsBigDecimal(), 2, java.math.RoundingMode.DOWN);
        JsonObject quote = new JsonObject();
        quote.addProperty("mntoEnviar", amount(received));
        quote.addProperty("mntoPago", amount(received));
        quote.addProperty("negocio", string(country, "negocio"));
        quote.addProperty("paisDestino", string(country, "paisDestino"));
        quote.addProperty("monedaDestino", string(country, "monedaDestino"));
        quote.addProperty("monedaOrigen", "MXN");
        quote.addProperty("mntoComision", amount(commission));
        quote.addProperty("mntoIva", amount(iva));
        quote.addProperty("mntoTotal", amount(amount.add(commission).add(iva)));
        JsonObject r = result(OK, "Operacion exitosa");
        JsonArray quotes = new JsonArray();
        quotes.add(quote);
        r.add("cotizadores", quotes);
        r.addProperty("idOperacion", string(r, "folio"));
        return r;
    }

    /** An unknown or already collected remittance code (MTCN). */
    static final int UNKNOWN_MTCN = -5;

    /**
     * RemesaClienteRequest (deposito/cobroenvio/consultamtcn: mtcn, encrypted) to RemesaFormResponse:
     * the remittance waiting to be collected under that code (the seed's remesas.porCobrar), or the
     * code's error.
     */
    JsonObject remittanceByMtcn(JsonObject request) {
        String mtcn = plain(string(request, "mtcn"));
        JsonArray pending = remittances.getAsJsonArray("porCobrar");
        if (mtcn != null && pending != null) {
            for (JsonElement e : pending) {
                if (mtcn.equals(string(e.getAsJsonObject(), "mtcn"))) {
                    JsonObject r = result(OK, "Operacion exitosa");
                    JsonObject remesa = e.getAsJsonObject().deepCopy();
                    remesa.remove("mtcn");
                    r.add("remesa", remesa);
                    r.addProperty("idOperacion", string(r, "folio"));
                    return r;
                }
            }
        }
        return result(UNKNOWN_MTCN, "No encontramos un envio con esa clave, verificala con quien te envio");
    }

    /**
     * BaseSessionAsynchronousRequest (regex/validate/mtcn/getRegex) to RemesasRegexResponse: the patterns the
     * remittance codes (MTCN) follow, as the seed's codes do (ten digits); the app takes a code that matches one.
     */
    JsonObject mtcnPatterns() {
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("listRegex", mtcnPatterns.deepCopy());
        return r;
    }

    /**
     * RemesaChargeRequest (deposito/cobroenvio/cobrarenvio: mtcn, cuenta and token encrypted) to
     * FolioOperacionResponse: after the soft-token code, the remittance waiting under that code goes into
     * the user's chosen account and is no longer waiting; folioOperacion and folioRetencion name it. With qr
     * (cash at a branch) the amount for the window (montoParcial, in cents, when parcial; else the whole) then
     * leaves the available balance as a hold (retirosVentanilla) on that account under the retention folio,
     * which liberar/retencion releases.
     */
    synchronized JsonObject collectRemittance(String username, JsonObject request) {
        String mtcn = plain(string(request, "mtcn"));
        JsonObject to = accountOf(username, plain(string(request, "cuenta")));
        JsonObject found = null;
        for (JsonElement e : remittances.getAsJsonArray("porCobrar")) {
            if (e.getAsJsonObject().get("mtcn").getAsString().equals(mtcn)) {
                found = e.getAsJsonObject();
            }
        }
        if (found == null) {
            return result(UNKNOWN_MTCN, "No encontramos un envio con esa clave, verificala con quien te envio");
        }
        if (to == null) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        String retention = String.format("%09d", random.nextInt(1_000_000_000));
        addMovement(to, java.time.LocalDate.now().toString(), "Envio recibido " + mtcn, new BigDecimal(string(found, "mntoPago")));
        if (bool(request, "qr")) {
            // cash at a branch: the amount for the window is held under the retention, out of the available balance
            BigDecimal window = bool(request, "parcial") ? new BigDecimal(plain(string(request, "montoParcial"))).movePointLeft(2)
                : new BigDecimal(string(found, "mntoPago"));
            addMovement(to, java.time.LocalDate.now().toString(), "Retencion retiro en ventanilla " + retention, window.negate());
            JsonObject user = users.get(username);
            if (!user.has("retirosVentanilla")) {
                user.add("retirosVentanilla", new JsonArray());
            }
            JsonObject hold = new JsonObject();
            hold.addProperty("cuenta", string(to, "numeroCuenta"));
            hold.addProperty("numeroRetencion", retention);
            hold.addProperty("mtcn", mtcn);
            hold.addProperty("monto", window);
            user.getAsJsonArray("retirosVentanilla").add(hold);
        }
        remittances.getAsJsonArray("porCobrar").remove(found);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("folioOperacion", newId(6));
        r.addProperty("folioRetencion", retention);
        r.addProperty("promoActiva", remittances.has("promociones") && remittances.getAsJsonObject("promociones").has(mtcn));
        return r;
    }

    /** Takes the remittance {@code mtcn} off remesas.porCobrar, as its payment at a branch does. */
    synchronized void payAtBranch(String mtcn) {
        java.util.Iterator<JsonElement> pending = remittances.getAsJsonArray("porCobrar").iterator();
        while (pending.hasNext()) {
            if (mtcn.equals(string(pending.next().getAsJsonObject(), "mtcn"))) {
                pending.remove();
            }
        }
    }

    // ---- send money to a phone (retiros/enviocelular) ----

    /**
     * SessionRequest (retiros/enviocelular/filtracuentas) to SendPhoneResponse: the user's frequent
     * phones (the seed's frecuentesCelular, destino encrypted as AesBase64Cipher writes it) and the
     * bank catalog.
     */
    synchronized JsonObject phoneFrequents(String username) {
        JsonObject user = users.get(username);
        JsonArray out = new JsonArray();
        if (user.has("frecuentesCelular")) {
            for (JsonElement e : user.getAsJsonArray("frecuentesCelular")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("destino", PayloadCipher.encryptField(string(f, "destino")));
                out.add(f);
            }
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("frecuentesEnvio", out);
        r.add("bancos", banks());
        r.add("cuentas", new JsonArray());
        return r;
    }

    /**
     * PhoneWithCountryCode (retiros/enviocelular/consultacelular: clavePais, celular) to
     * SearchByPhoneResponse: the name of the customer whose phone it is, or NOT_FOUND.
     */
    synchronized JsonObject phoneHolder(JsonObject request) {
        String phone = plain(string(request, "celular"));
        // the new send-money screen sends the phone as it shows it ("55 1234 5678")
        JsonObject holder = userByPhone(phone == null ? null : phone.replace(" ", ""));
        if (holder == null) {
            return result(NOT_FOUND, "El celular no esta asociado a una cuenta");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("nombre", string(holder, "nombre"));
        r.addProperty("apellidoP", string(holder, "apePaterno"));
        r.addProperty("apellidoM", string(holder, "apeMaterno"));
        return r;
    }

    /**
     * AccountNotificationRequest (retiros/enviocelular/actualizafrecuente: id, alias, firmaDigital)
     * to BaseResponse: renames the user's frequent phone, signed with the soft token's current code.
     */
    synchronized JsonObject updatePhoneFrequent(String username, JsonObject request) {
        JsonObject frequent = phoneFrequent(username, string(request, "id"));
        String alias = string(request, "alias");
        if (frequent == null || alias == null || alias.trim().isEmpty()) {
            return result(BAD_REQUEST, "El frecuente no existe");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "firmaDigital")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        frequent.addProperty("alias", alias);
        return result(OK, "Operacion exitosa");
    }

    /** AccountIdRequest (retiros/enviocelular/eliminafrecuente: id) to BaseResponse: forgets the frequent phone. */
    synchronized JsonObject deletePhoneFrequent(String username, JsonObject request) {
        JsonObject frequent = phoneFrequent(username, string(request, "id"));
        if (frequent == null) {
            return result(BAD_REQUEST, "El frecuente no existe");
        }
        users.get(username).getAsJsonArray("frecuentesCelular").remove(frequent);
        return result(OK, "Operacion exitosa");
    }

    /**
     * AccountRegistrationRequest (retiros/enviocelular/guardarFrecuente: destino encrypted, alias,
     * nombre, idBanco, firmaDigital) to BaseResponse: keeps a new frequent phone, signed with the
     * soft token's current code.
     */
    synchronized JsonObject addPhoneFrequent(String username, JsonObject request) {
        String phone = plain(string(request, "destino"));
        if (phone == null || phone.isEmpty()) {
            return result(BAD_REQUEST, "Captura el numero celular");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "firmaDigital")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        JsonObject user = users.get(username);
        if (!user.has("frecuentesCelular")) {
            user.add("frecuentesCelular", new JsonArray());
        }
        for (JsonElement e : user.getAsJsonArray("frecuentesCelular")) {
            if (phone.equals(string(e.getAsJsonObject(), "destino"))) {
                return result(BAD_REQUEST, "El celular ya esta registrado");
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("_id", String.valueOf(folios.incrementAndGet()));
        f.addProperty("destino", phone);
        f.addProperty("alias", string(request, "alias"));
        f.addProperty("nombre", string(request, "nombre"));
        f.addProperty("idBanco", request.has("idBanco") ? request.get("idBanco").getAsInt() : OWN_BANK_ID);
        f.addProperty("banco", string(request, "nombreBanco"));
        f.addProperty("tipo", "TEL");
        user.getAsJsonArray("frecuentesCelular").add(f);
        return result(OK, "Operacion exitosa");
    }

    private JsonObject phoneFrequent(String username, String id) {
        JsonObject user = users.get(username);
        if (id != null && user.has("frecuentesCelular")) {
            for (JsonElement e : user.getAsJsonArray("frecuentesCelular")) {
                if (id.equals(string(e.getAsJsonObject(), "_id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The first account of the customer whose phone is {@code phone}, or null. */
    private JsonObject accountOfPhone(String phone) {
        JsonObject holder = userByPhone(phone);
        return holder == null || holder.getAsJsonArray("accounts").size() == 0
            ? null : holder.getAsJsonArray("accounts").get(0).getAsJsonObject();
    }
    /**
     * TransferForm (retiros/enviaotropais/ejecutarenvio: cuentaCargo, montoEnvio in pesos, paisDestino)
     * to TransferReceipt: the send quoted again as cotizar does; the account must hold the total
     * (amount, commission and IVA) and gets a movement of minus it; the answer carries the tracking
     * code (MTCN) the beneficiary collects with. The app sends no soft-token code here (its last step
     * hands the presenter only the coordinates), so only the session is checked.
     */
    synchronized JsonObject remittanceSend(String username, JsonObject request) {
        JsonObject from = ownAccount(username, String.valueOf(string(request, "cuentaCargo")));
        JsonObject quoteRequest = new JsonObject();
        quoteRequest.addProperty("paisDestino", string(request, "paisDestino"));
        quoteRequest.addProperty("monto", string(request, "montoEnvio"));
        JsonObject quoted = remittanceQuote(quoteRequest);
        if (from == null || quoted.get("codigoOperacion").getAsInt() != OK) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        JsonObject quote = quoted.getAsJsonArray("cotizadores").get(0).getAsJsonObject();
        BigDecimal total = new BigDecimal(string(quote, "mntoTotal").replace(",", ""));
        BigDecimal retained = from.has("retenido") ? from.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (total.compareTo(balanceOf(from).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        String name = (string(request, "nombre") + " " + string(request, "apPaterno")).trim();
        addMovement(from, java.time.LocalDate.now().toString(), "Envio a " + string(request, "paisDescripcion") + " " + name,
            total.negate());
        JsonObject r = result(OK, "Operacion exitosa");
        String mtcn = String.format("%010d", 4_000_000_000L + Long.parseLong(string(r, "folio")));
        r.addProperty("codigoMTCN", mtcn);
        r.addProperty("digitoVerificador", String.valueOf(mtcn.chars().map(c -> c - '0').sum() % 10));
        r.addProperty("folioTransaccion", string(r, "folio"));
        // the notice of the send in the message center (MessageRouter's remittance notice): its icon
        // carries the beneficiary's names, the amount and the MTCN as the notice screen reads them
        JsonObject notice = new JsonObject();
        notice.addProperty("score", Long.parseLong(string(r, "folio")));
        notice.addProperty("caption", "BDMMensajes-000022");
        notice.addProperty("key", "Envio de dinero");
        notice.addProperty("code", "Tu envio a " + name + " se realizo con exito");
        notice.addProperty("title", java.time.LocalDateTime.now().format(
            java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm:ss a", java.util.Locale.US)));
        notice.addProperty("icon", PayloadCipher.encryptField(string(request, "nombre")) + " "
            + PayloadCipher.encryptField(string(request, "apPaterno")) + "@" + amount(new BigDecimal(string(request, "montoEnvio")))
            + "@" + PayloadCipher.encryptField(mtcn));
        notice.addProperty("position", 1);
        notice.addProperty("count", 1);
        notice.addProperty("rank", 1);
        notice.addProperty("description", "1");
        JsonObject user = users.get(username);
        if (!user.has("avisos")) {
            user.add("avisos", new JsonArray());
        }
        user.getAsJsonArray("avisos").add(notice);
        // a new beneficiary the user chose to keep ("Agregar a frecuentes") joins the frequent ones
        if (bool(request, "isFrecuente")) {
            JsonObject frequent = remittances.getAsJsonObject("frecuentes");
            if (!frequent.has(username)) {
                frequent.add(username, new JsonArray());
            }
            JsonObject kept = new JsonObject();
            kept.addProperty("_id", "B-" + string(r, "folio"));
            for (String field : new String[] {"nombre", "apPaterno", "apMaterno", "parentesco", "parentescoDesc",
                    "paisDescripcion", "motivo", "idMotivo", "alias"}) {
                kept.addProperty(field, string(request, field));
            }
            kept.addProperty("pais", string(request, "paisDestino"));
            frequent.getAsJsonArray(username).add(kept);
        }
        return r;
    }

    // ---- payments: direct debit ----

    /**
     * LocationRequest2 (domiciliacion/cuentasAptasDomiciliacion) to CuentasAptasCAResponse: the
     * user's active peso accounts a credit can be charged to; number, CLABE and balance (in cents)
     * encrypted, as the direct-debit presenters decrypt them.
     */
    synchronized JsonObject directDebitAccounts(String username) {
        JsonArray out = new JsonArray();
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!"ACTIVA".equals(string(a, "status")) || !"MXN".equals(string(a, "moneda"))) {
                continue;
            }
            BigDecimal retained = a.has("retenido") ? a.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
            JsonObject c = new JsonObject();
            c.addProperty("producto", string(a, "pruducto"));
            c.addProperty("subProducto", string(a, "subPruducto"));
            c.addProperty("descripcion", string(a, "descripcion"));
            c.addProperty("cuenta14", PayloadCipher.encryptField(string(a, "numeroCuenta")));
            c.addProperty("clabe", PayloadCipher.encryptField(string(a, "cuentaClabe")));
            c.addProperty("saldo", PayloadCipher.encryptField(balanceOf(a).subtract(retained)
                .movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).toPlainString()));
            out.add(c);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("cuentas", out);
        return r;
    }

    /**
     * DirectDebitRequest (domiciliacion/altaDomiciliacionCredimax) to CargoAutomaticoStatus: with the
     * session's soft-token code (firmaDigital), the user's credit is charged from then on to the
     * account (cuenta, encrypted; its CLABE must match cuentaClabe) up to montoMaximo each period
     * (periodicidad) until fecha; the user keeps it as "domiciliacion".
     */
    synchronized JsonObject registerCredimaxDebit(String username, JsonObject request, String tokenCode) {
        JsonObject account = ownAccount(username, plain(string(request, "cuenta")));
        String clabe = plain(string(request, "cuentaClabe"));
        if (account == null || (clabe != null && !clabe.equals(string(account, "cuentaClabe")))) {
            return result(BAD_REQUEST, "La cuenta no pertenece al cliente");
        }
        if (!validToken(username, tokenCode, plain(string(request, "firmaDigital")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        if (credits(users.get(username)).size() == 0) {
            return result(BAD_REQUEST, "No tienes creditos para domiciliar");
        }
        JsonObject debit = new JsonObject();
        debit.addProperty("cuenta", string(account, "numeroCuenta"));
        debit.addProperty("fecha", string(request, "fecha"));
        debit.addProperty("montoMaximo", plain(string(request, "montoMaximo")));
        debit.addProperty("periodicidad", string(request, "periodicidad"));
        users.get(username).add("domiciliacion", debit);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("statusCargoAutomatico", 1);
        return r;
    }

    /**
     * DirectDebitEmptyRequest (domiciliacion/consultaDomiciliacionCredimax) to
     * DirectDebitNotificationResponse: statusCargoAutomatico "1" when the user's credit is charged to
     * an account (its "domiciliacion"), else "0", encrypted as the app decrypts it.
     */
    synchronized JsonObject credimaxDebitStatus(String username) {
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("statusCargoAutomatico",
            PayloadCipher.encryptField(users.get(username).has("domiciliacion") ? "1" : "0"));
        return r;
    }

    /**
     * SendDirectDebitTotalplayRequest (totalplay/domiciliaciones/alta) to DirectDebitTotalplayStatus:
     * with the soft-token code (tokenAcces, encrypted), the user's saved service of that emitter
     * (idEmisor) and reference is charged each month to the account (cuentaACargo, encrypted); the
     * saved service shows it as activacionDomiciliacion.
     */
    synchronized JsonObject registerServiceDebit(String username, JsonObject request, String tokenCode) {
        JsonObject account = ownAccount(username, plain(string(request, "cuentaACargo")));
        if (account == null) {
            return result(BAD_REQUEST, "La cuenta no pertenece al cliente");
        }
        if (!validToken(username, tokenCode, plain(string(request, "tokenAcces")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        JsonObject saved = services.has("frecuentes") ? services.getAsJsonObject("frecuentes") : new JsonObject();
        for (JsonElement e : saved.has(username) ? saved.getAsJsonArray(username) : new JsonArray()) {
            JsonObject f = e.getAsJsonObject();
            if (string(f, "idEmisor").equals(plain(string(request, "idEmisor")))
                    && string(f, "referencia").equals(string(request, "referencia"))) {
                f.addProperty("activacionDomiciliacion", true);
                f.addProperty("cuentaDomiciliacion", string(account, "numeroCuenta"));
                return result(OK, "Operacion exitosa");
            }
        }
        return result(BAD_REQUEST, "El servicio no esta entre tus servicios guardados");
    }

    /**
     * BaseRequest (domiciliacion/consultarPromoDPA) to PaymentInfo: the regularization campaign of the
     * user's credits, its fields encrypted: what is owed (debe, the credits' balances), what to pay
     * now to be current (paga, each credit's instalment), the saving (ahorra, none here), the slogan
     * and the campaign page's address (url, to which the app appends the fields as a query).
     */
    synchronized JsonObject collectionCampaign(String username) {
        BigDecimal owed = BigDecimal.ZERO;
        BigDecimal due = BigDecimal.ZERO;
        for (JsonElement e : credits(users.get(username))) {
            JsonObject c = e.getAsJsonObject();
            BigDecimal balance = c.get("saldo").getAsBigDecimal();
            owed = owed.add(balance);
            due = due.add(c.get("pago").getAsBigDecimal().min(balance));
        }
        if (due.signum() <= 0) {
            return result(BAD_REQUEST, "No tienes creditos por regularizar");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("url", PayloadCipher.encryptField("campanas/regularizacion?"));
        r.addProperty("slogan", PayloadCipher.encryptField("Ponte al corriente"));
        // whole pesos where there are no cents, as the receipt's amount format reads them
        r.addProperty("debe", PayloadCipher.encryptField(owed.stripTrailingZeros().toPlainString()));
        r.addProperty("paga", PayloadCipher.encryptField(due.stripTrailingZeros().toPlainString()));
        r.addProperty("ahorra", PayloadCipher.encryptField("0"));
        return r;
    }

    /**
     * TdcDirectDebitRequest (domiciliacion/altaDomiciliacionTDC) to CargoAutomaticoStatus: the card
     * (tarjeta, encrypted) is paid from then on from the user's account (cuenta, encrypted; its CLABE
     * must match cuentaClabe), the minimum payment (opcionPago 1) or the one that avoids interest (2),
     * until fecha; the user keeps it as "domiciliacionTDC". The request carries no signature.
     */
    synchronized JsonObject registerCardDebit(String username, JsonObject request) {
        JsonObject account = ownAccount(username, plain(string(request, "cuenta")));
        String clabe = plain(string(request, "cuentaClabe"));
        String card = plain(string(request, "tarjeta"));
        String option = string(request, "opcionPago");
        if (account == null || (clabe != null && !clabe.equals(string(account, "cuentaClabe")))) {
            return result(BAD_REQUEST, "La cuenta no pertenece al cliente");
        }
        if (card == null || card.isEmpty() || !("1".equals(option) || "2".equals(option))) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        JsonObject debit = new JsonObject();
        debit.addProperty("tarjeta", card);
        debit.addProperty("cuenta", string(account, "numeroCuenta"));
        debit.addProperty("opcionPago", option);
        debit.addProperty("fecha", string(request, "fecha"));
        users.get(username).add("domiciliacionTDC", debit);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("statusCargoAutomatico", 1);
        return r;
    }

    /**
     * RecargaRequest (abonarTiempoAire/recargarfonyou) to RecargaResponse: the partner's top-up of a
     * phone (numeroCelular) for montoFonYou, charged to the account (cuentaCargo, encrypted); an amount
     * beyond the available balance is refused.
     */
    synchronized JsonObject fonYouRecharge(String username, JsonObject request) {
        // the screen's account comes encrypted or plain, and the request encrypts it (again)
        String charged = plain(string(request, "cuentaCargo"));
        JsonObject account = ownAccount(username, charged);
        String phone = string(request, "numeroCelular");
        BigDecimal amount;
        try {
            amount = new BigDecimal(string(request, "montoFonYou"));
        } catch (RuntimeException e) {
            amount = null;
        }
        if (account == null || phone == null || phone.length() != 10 || amount == null || amount.signum() <= 0) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        BigDecimal retained = account.has("retenido") ? account.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.compareTo(balanceOf(account).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        addMovement(account, java.time.LocalDate.now().toString(), "Recarga " + string(request, "descripcionFonYou") + " " + phone, amount.negate());
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("fechaOperacion", new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date()));
        return r;
    }

    // profile and settings

    /**
     * EmailRequest (enviaCorreoVerificacion: correo, tipoCorreo) to BaseResponse: the new address becomes
     * the user's e-mail, waiting for its validation; one without an '@' is refused.
     */
    synchronized JsonObject changeEmail(String username, JsonObject request) {
        String email = string(request, "correo");
        if (email == null || email.trim().indexOf('@') < 1) {
            return result(BAD_REQUEST, "El correo no es valido");
        }
        JsonObject user = users.get(username);
        user.addProperty("correo", email.trim());
        user.addProperty("correoValidado", false);
        return result(OK, "Te enviamos un correo para validar tu nueva direccion");
    }

    /** The menus each user customised: user, then menu id (idFlujoPrincipal), then its buttons. */
    private final Map<String, Map<String, JsonArray>> flows = new LinkedHashMap<>();

    /**
     * FlowsRequest (flujo/configurar: idFlujoPrincipal, flujos, each button as the app sends it) to
     * BaseResponse: keeps the menu's buttons in their order; a request without a menu id or buttons is refused.
     */
    synchronized JsonObject saveFlow(String username, JsonObject request) {
        String menu = string(request, "idFlujoPrincipal");
        JsonElement buttons = request.get("flujos");
        if (menu == null || buttons == null || !buttons.isJsonArray() || buttons.getAsJsonArray().size() == 0) {
            return result(BAD_REQUEST, "No se recibieron las operaciones del menu");
        }
        flows.computeIfAbsent(username, u -> new LinkedHashMap<>()).put(menu, buttons.getAsJsonArray().deepCopy());
        return result(OK, "Operacion exitosa");
    }

    /** FlowRequest (flujo/consulta/orden: idFlujo) to FlowsResponse: the buttons kept for that menu, none if never saved. */
    synchronized JsonObject flow(String username, JsonObject request) {
        String menu = string(request, "idFlujo");
        JsonArray buttons = flows.getOrDefault(username, new LinkedHashMap<>()).get(menu);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("idFlujoPrincipal", menu);
        r.add("flujos", buttons == null ? new JsonArray() : buttons.deepCopy());
        return r;
    }

    // ---- card and account configuration ----

    /** An account's card state as the bank names it: VIGENTE, or BLOQUEADA while the user has turned it off. */
    private static String cardState(JsonObject account) {
        return account.has("tarjetaEstatus") ? string(account, "tarjetaEstatus") : "VIGENTE";
    }

    /**
     * CardAccount (numcon, cuenor or numtrj: the account or its card, encrypted or plain) to ConsultCardsResponse:
     * the account's card (tarjetas: numCdr encrypted, feest its state, tipo TD) and the amounts the limits offer.
     * An account without a card answers an empty list.
     */
    synchronized JsonObject cardsOfAccount(String username, JsonObject request) {
        String number = null;
        for (String key : new String[] {"numcon", "cuenor", "numtrj"}) {
            if (number == null && string(request, key) != null && !string(request, key).isEmpty()) {
                number = plain(string(request, key));
            }
        }
        JsonObject account = accountOf(username, number);
        if (account == null) {
            return result(BAD_REQUEST, "No encontramos la cuenta");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        JsonArray cards = new JsonArray();
        String card = string(account, "tarjeta");
        if (card != null && !card.isEmpty()) {
            JsonObject c = new JsonObject();
            c.addProperty("numCdr", PayloadCipher.encryptField(card));
            c.addProperty("desCrd", string(account, "descripcion"));
            c.addProperty("feest", cardState(account));
            c.addProperty("tipo", "TD");
            // the limits in cents, as the card settings read them
            c.addProperty("davaAtm", (account.has("limiteCajero") ? string(account, "limiteCajero") : "9000") + "00");
            c.addProperty("davaPos", (account.has("limiteCompras") ? string(account, "limiteCompras") : "7900") + "00");
            JsonObject fee = new JsonObject();
            fee.addProperty("total", PayloadCipher.encryptField("0"));
            c.add("comisionReposicion", fee);
        // the amounts the limits offer: up to the card's own
        JsonArray purchases = new JsonArray();
        purchases.add(account.has("limiteCompras") ? string(account, "limiteCompras") : "7900");
        r.add("montosCompras", purchases);
        JsonArray withdrawals = new JsonArray();
        withdrawals.add(account.has("limiteCajero") ? string(account, "limiteCajero") : "9000");
        r.add("montosRetiros", withdrawals);
            tazLimits(account, c);
            cards.add(c);
        }
        r.add("tarjetas", cards);
        // the holder's address, as the client's address query computes it from the seed
        r.add("domicilio", customerAddress(username).get("domicilio"));
        r.add("bines", new JsonArray());
        r.addProperty("status", cardState(account));
        r.addProperty("statusDigital", "NA");
        return r;
    }

    /**
     * CardUpdateRequest (opcion, numTarjeta encrypted, token) to BaseResponse (configuracion/tarjeta/limites): opcion
     * B turns the user's card off (BLOQUEADA), C turns it on (VIGENTE); F sets its ATM limit, E its purchase limit, to
     * monto (cents, 13 digits), after the soft-token code.
     */
    synchronized JsonObject switchCard(String username, JsonObject request, String tokenCode) {
        JsonObject account = accountOf(username, plain(string(request, "numTarjeta")));
        String option = string(request, "opcion");
        if (account == null || !("B".equals(option) || "C".equals(option) || "F".equals(option) || "E".equals(option))) {
            return result(BAD_REQUEST, "No encontramos la tarjeta");
        }
        if (!validToken(username, tokenCode, plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido");
        }
        if ("F".equals(option) || "E".equals(option)) {
            String amount = String.valueOf(Long.parseLong(string(request, "monto")) / 100);
            account.addProperty("F".equals(option) ? "limiteCajero" : "limiteCompras", amount);
        } else {
            account.addProperty("tarjetaEstatus", "B".equals(option) ? "BLOQUEADA" : "VIGENTE");
        }
        return result(OK, "Operacion exitosa");
    }

    // ---- movements, statements and clarifications ----

    /**
     * RequestClarificationHistorical (aclaracion/consulta/historico) to ClarificationsResponse: the
     * user's clarifications (seed "aclaraciones"), sorted by their state: 0 pending, 1 approved and
     * 2 attended, 3 rejected.
     */
    synchronized JsonObject clarificationHistory(String username, JsonObject request) {
        JsonObject user = users.get(username);
        JsonArray all = user.has("aclaraciones") ? user.getAsJsonArray("aclaraciones") : new JsonArray();
        JsonArray pending = new JsonArray();
        JsonArray attended = new JsonArray();
        JsonArray rejected = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            JsonObject c = all.get(i).getAsJsonObject();
            int status = c.get("status").getAsInt();
            (status == 0 ? pending : status == 3 ? rejected : attended).add(c);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("aclaracionesPendientes", pending);
        r.add("aclaracionesAtendidas", attended);
        r.add("aclaracionesRechazadas", rejected);
        r.add("aclaracionesRetenciones", new JsonArray());
        return r;
    }

    /**
     * RequestClarificationReactivation (aclaracion/reactivacion) to ResponseClarificationReactivation:
     * a rejected clarification (status 3) of the user, by folioAclaracion, is opened again with the
     * user's new message: pending from today, answered within 15 days (fechaVencimiento). Any other
     * folio is refused.
     */
    synchronized JsonObject reactivateClarification(String username, JsonObject request) {
        JsonObject user = users.get(username);
        JsonArray all = user.has("aclaraciones") ? user.getAsJsonArray("aclaraciones") : new JsonArray();
        String folio = string(request, "folioAclaracion");
        for (int i = 0; i < all.size(); i++) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (string(c, "folio").equals(folio) && c.get("status").getAsInt() == 3) {
                java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
                java.time.LocalDate today = java.time.LocalDate.now();
                c.addProperty("status", 0);
                c.addProperty("fechaCaptura", today.format(day));
                c.addProperty("fechaPromesa", today.plusDays(15).format(day));
                c.addProperty("mensajeReactivacion", string(request, "mensajeReactivacion"));
                c.remove("detalleFallo");
                JsonObject r = result(OK, "Operacion exitosa");
                r.addProperty("folioAclaracion", folio);
                r.addProperty("fecha", today.format(day));
                r.addProperty("fechaVencimiento", today.plusDays(15).format(day));
                return r;
            }
        }
        return result(BAD_REQUEST, "La aclaracion no se puede reactivar");
    }

    /**
     * AccountRequest (saldos/estadosdecuenta/consultaperiodos, numeroCuenta encrypted) to
     * StatementQueryResponse: one statement period for each past month in which the account has
     * movements, newest first (periodo yyyy-MM, as the screen that sends them reads it with "yy-MM"; first and last
     * day), and the user's e-mail address.
     */
    synchronized JsonObject statementPeriods(String username, JsonObject request) {
        JsonObject account = accountOf(username, plain(string(request, "numeroCuenta")));
        if (account == null) {
            return result(BAD_REQUEST, "La cuenta no pertenece al cliente");
        }
        java.util.TreeSet<String> months = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
        String current = java.time.LocalDate.now().toString().substring(0, 7);
        JsonArray seeded = account.has("movimientos") ? account.getAsJsonArray("movimientos") : new JsonArray();
        for (JsonElement m : seeded) {
            String month = string(m.getAsJsonObject(), "fecha").substring(0, 7);
            if (month.compareTo(current) < 0) {
                months.add(month);
            }
        }
        JsonArray periods = new JsonArray();
        for (String month : months) {
            java.time.YearMonth ym = java.time.YearMonth.parse(month);
            JsonObject p = new JsonObject();
            p.addProperty("periodo", month);
            p.addProperty("fechaPeriodoInicio", ym.atDay(1).toString());
            p.addProperty("fechaPeriodoFinal", ym.atEndOfMonth().toString());
            p.addProperty("numEstadoDeCuenta", String.valueOf(periods.size() + 1));
            p.addProperty("importeComision", "0.00");
            periods.add(p);
        }
        JsonArray emails = new JsonArray();
        emails.add(string(users.get(username), "correo"));
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("consultaBeanTOs", periods);
        r.add("correosElectronicos", emails);
        return r;
    }

    // ---- unlock of a user the bank blocked ----

    /** Blocked by the bank: the login answers it (LogInRepositoryImpl: UnlockUserException) until the user unlocks. */
    static final int USER_BLOCKED = -1119;
    /** The unlock's data (phone, soft-token code, selfie) are not the blocked user's. */
    static final int UNLOCK_REFUSED = -1120;

    /** The bank blocks {@code username} (a back-office action): its logins answer USER_BLOCKED. */
    synchronized void block(String username) {
        users.get(username).addProperty("bloqueado", true);
    }

    /**
     * UnlockRequest (security/desbloqueo/autentica, as GatewayImpl fills it: username = the code of the
     * device's soft token, token = the mobile number, password = the user name typed at the login, or
     * the phone the app keeps as the user name after a login) to UnlockResponse. The session the
     * device kept from its last login names the user; with the user's name, phone and a current code
     * of the soft token of that session, the user is unblocked.
     */
    synchronized JsonObject unlockUser(String user, JsonObject request, String tokenCode) {
        JsonObject u = users.get(user);
        String alias = string(request, "password");
        if (!(user.equals(alias) || phoneOf(u).equals(digits(alias))) || !phoneOf(u).equals(digits(string(request, "token")))
                || !validToken(user, tokenCode, string(request, "username"))) {
            return result(UNLOCK_REFUSED, "Los datos no corresponden al usuario, verificalos e intenta nuevamente");
        }
        u.remove("bloqueado");
        return result(OK, "Operacion exitosa");
    }

    /**
     * UnlockRequest (security/desbloqueo/valida, as the selfie preview sends it: codigoOperacion = the
     * mobile number, token = the selfie in Base64) to BaseResponse: the session's blocked user, the
     * user's phone, and a picture (JPEG or PNG) unblock the user.
     */
    synchronized JsonObject unlockUserBySelfie(String user, JsonObject request) {
        JsonObject u = users.get(user);
        if (!phoneOf(u).equals(digits(string(request, "codigoOperacion"))) || !isPicture(string(request, "token"))) {
            return result(UNLOCK_REFUSED, "No pudimos validar tu fotografia, intenta nuevamente");
        }
        u.remove("bloqueado");
        return result(OK, "Operacion exitosa");
    }

    private static String phoneOf(JsonObject user) {
        return digits(string(user, "telefono"));
    }

    private static String digits(String value) {
        return value == null ? "" : value.replaceAll("[^0-9]", "");
    }

    // ---- soft lock: operations held until the user proves its identity ----

    /** The user's operations are held (seed bloqueoSoft) until a selfie proves its identity (LockSoftActivity). */
    static final int SOFT_LOCKED = -1204;
    /** The selfie could not prove the identity (FaceValidatorPresenter: showDialog). */
    static final int FACE_NOT_VALIDATED = -5286;

    /** EmptyTORequest (security/bloqueoSoft/consulta) to BaseResponse: SOFT_LOCKED while the user's operations are held. */
    synchronized JsonObject softLockStatus(String user) {
        if (bool(users.get(user), "bloqueoSoft")) {
            return result(SOFT_LOCKED, "Por tu seguridad detuvimos tus operaciones, comprueba tu identidad con una fotografia");
        }
        return result(OK, "Operacion exitosa");
    }

    /**
     * ValidaFotoRequest (security/bloqueoSoft/autentica/fotografia: fotografia in Base64, facemap) to
     * BaseResponse: a picture (JPEG or PNG) with its face map releases the user's operations.
     */
    synchronized JsonObject softUnlockByPhoto(String user, JsonObject request) {
        if (!isPicture(string(request, "fotografia")) || string(request, "facemap") == null
                || string(request, "facemap").isEmpty()) {
            return result(FACE_NOT_VALIDATED, "No pudimos comprobar tu identidad, acude a una sucursal");
        }
        users.get(user).remove("bloqueoSoft");
        return result(OK, "Operacion exitosa");
    }

    /** Whether {@code base64} is a JPEG or PNG picture. */
    private static boolean isPicture(String base64) {
        byte[] photo;
        try {
            photo = java.util.Base64.getMimeDecoder().decode(String.valueOf(base64));
        } catch (IllegalArgumentException e) {
            return false;
        }
        return photo.length > 4 && ((photo[0] == (byte) 0xFF && photo[1] == (byte) 0xD8)
            || (photo[0] == (byte) 0x89 && photo[1] == 'P' && photo[2] == 'N' && photo[3] == 'G'));
    }

    // ---- face recognition of a user's face ----

    /** The liveness check found no live face (FaceReconigtionActivity lets the user try again). */
    static final int NOT_ALIVE = -1190;

    /**
     * FaceVerificationRequest (zoom/verificaRostroVivo/liveness: fotografia, facemap) to LivenessResponse:
     * a picture with its face map is a live face, which the bank keeps as the user's (rostro).
     */
    synchronized JsonObject livenessCheck(String user, JsonObject request) {
        String photo = string(request, "fotografia");
        if (!isPicture(photo) || string(request, "facemap") == null || string(request, "facemap").isEmpty()) {
            return result(NOT_ALIVE, "No pudimos comprobar que eres tu, intenta nuevamente");
        }
        users.get(user).addProperty("rostro", hash(photo));
        return result(OK, "Operacion exitosa");
    }

    /**
     * ProfileUpdateRequest (security/RecogFac/valida/fotoCliente: fotografia, telefono) to
     * ValidationResponse: the face the liveness check kept and the user's phone are recognised
     * (faceAnalytics.code "0", migracion.value true: the user may go on); another face or phone is
     * not (code "1").
     */
    synchronized JsonObject faceRecognition(String user, JsonObject request) {
        JsonObject u = users.get(user);
        boolean known = u.has("rostro") && string(u, "rostro").equals(hash(String.valueOf(string(request, "fotografia"))))
            && phoneOf(u).equals(digits(string(request, "telefono")));
        JsonObject r = result(OK, "Operacion exitosa");
        JsonObject analytics = new JsonObject();
        analytics.addProperty("code", known ? "0" : "1");
        r.add("faceAnalytics", analytics);
        JsonObject migration = new JsonObject();
        migration.addProperty("value", known);
        r.add("migracion", migration);
        return r;
    }

    // ---- the online store ----

    /** The store's access tokens (OAuth client credentials) given out, to their expiry in ms. */
    private final Map<String, Long> storeTokens = new HashMap<>();
    /** The store's client ids (idEkt) given at the store login, to the user. */
    private final Map<String, String> storeClients = new HashMap<>();
    static final long STORE_TOKEN_SECONDS = 3600;

    /** Whether the user buys in the store (has its data there: delivery addresses); the login tells the app. */
    private boolean storeCustomer(String username) {
        return store.has("direcciones") && store.getAsJsonObject("direcciones").has(username);
    }

    /** oauth2/v1/token: a token for a Basic client credential with the client_credentials grant, else null. */
    synchronized JsonObject storeToken(String authorization, String form) {
        if (authorization == null || !authorization.startsWith("Basic ") || form == null
                || !form.contains("grant_type=client_credentials")) {
            return null;
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        storeTokens.put(token, System.currentTimeMillis() + STORE_TOKEN_SECONDS * 1000);
        JsonObject r = new JsonObject();
        r.addProperty("access_token", token);
        r.addProperty("token_type", "BearerToken");
        r.addProperty("expires_in", STORE_TOKEN_SECONDS);
        r.addProperty("status", "approved");
        return r;
    }

    /** Whether the Authorization header carries a store token not yet expired. */
    synchronized boolean storeAuthorized(String authorization) {
        Long expiry = authorization == null || !authorization.startsWith("Bearer ") ? null
            : storeTokens.get(authorization.substring(7));
        return expiry != null && expiry >= System.currentTimeMillis();
    }

    /**
     * api/bdm/ekt/doLoginV2Ekt (LoginRequest: username, thePass) to LoginResponse: the user's store id
     * (idEkt), session (acceso), contact (encrypted) and payment capacity (cdp: a fifth of the personal credit
     * available, whole pesos); the password must be the user's.
     */
    synchronized JsonObject storeLogin(JsonObject request) {
        String name = string(request, "username");
        JsonObject user = name == null ? null : users.containsKey(name) ? users.get(name) : userByPhone(name);
        if (user == null || !string(user, "password").equals(string(request, "thePass"))) {
            return result(BAD_CREDENTIALS, "Usuario o contrasena incorrectos");
        }
        String ektId = "EKT-" + string(user, "icu");
        storeClients.put(ektId, string(user, "username"));
        JsonObject credit = user.getAsJsonObject("credito");
        long cdp = credit == null ? 0 : credit.get("disponiblePersonal").getAsBigDecimal().longValue() / 5;
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("idEkt", ektId);
        r.addProperty("acceso", Long.toHexString(random.nextLong()));
        r.addProperty("cdp", String.valueOf(cdp));
        r.addProperty("cdpMinima", cdp > 0);
        JsonObject contact = new JsonObject();
        contact.addProperty("correo", string(user, "correo"));
        contact.addProperty("numeroCelular", string(user, "telefono"));
        r.add("contacto", storeSealed(storeContacts.containsKey(string(user, "username")) ? storeContacts.get(string(user, "username")) : contact));
        return r;
    }

    /** The store's answer shape: codigo (origin.service.code), mensaje, folio, resultado. */
    private JsonObject storeResult(String service, String code, String message, JsonObject result) {
        JsonObject r = new JsonObject();
        r.addProperty("codigo", ("0000".equals(code) ? "200." : "404.") + service + "." + code);
        r.addProperty("mensaje", message);
        r.addProperty("folio", String.valueOf(folios.incrementAndGet()));
        if (result != null) {
            r.add("resultado", result);
        }
        return r;
    }

    private synchronized String storeUser(String idCliente) {
        return storeClients.get(idCliente);
    }

    /** comercio-web/catalogos/v1/clientes/{idCliente}/categorias-productos: the categories that have products. */
    JsonObject storeCategories(String idCliente) {
        if (storeUser(idCliente) == null) {
            return storeResult("comercio-web", "1004", "Cliente no encontrado", null);
        }
        JsonArray categories = new JsonArray();
        for (JsonElement c : store.getAsJsonArray("categorias")) {
            for (JsonElement p : store.getAsJsonArray("productos")) {
                if (p.getAsJsonObject().get("idCategoria").equals(c.getAsJsonObject().get("idCategoria"))) {
                    categories.add(c);
                    break;
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("categoriasProductos", categories);
        return storeResult("comercio-web", "0000", "Operacion exitosa", result);
    }

    /** elektra-digital/gestion-clientes/v1/clientes/{idCliente}/direcciones: the user's delivery addresses. */
    JsonObject storeAddresses(String idCliente) {
        String username = storeUser(idCliente);
        if (username == null) {
            return storeResult("gestion-clientes", "1004", "Cliente no encontrado", null);
        }
        JsonArray list = new JsonArray();
        JsonObject byUser = store.getAsJsonObject("direcciones");
        if (byUser != null && byUser.has(username)) {
            for (JsonElement e : byUser.getAsJsonArray(username)) {
                JsonObject d = new JsonObject();
                d.addProperty("idCliente", idCliente);
                d.addProperty("nombreCompletoReceptor", string(e.getAsJsonObject(), "nombreCompletoReceptor"));
                JsonObject address = e.getAsJsonObject().deepCopy();
                address.remove("nombreCompletoReceptor");
                d.add("direccion", address);
                list.add(storeSealed(d));
            }
        }
        JsonObject result = new JsonObject();
        result.add("direcciones", list);
        return storeResult("gestion-clientes", "0000", "Operacion exitosa", result);
    }

    /** The store's weekly-payment terms (weeks) and its yearly credit rate on the price. */
    static final int[] STORE_TERMS = {104, 78, 52};
    static final BigDecimal STORE_YEARLY_RATE = new BigDecimal("0.45");

    /**
     * elektra-digital/catalogos/v1/clientes/{idCliente}/categorias/{idCategoria}/productos: the
     * category's products with their weekly payments for each term: the price plus the yearly rate for
     * the term's years, in whole weekly payments (rounded up); the main plan is the longest term.
     */
    JsonObject storeProducts(String idCliente, String categoryId, String imageBase) {
        if (storeUser(idCliente) == null) {
            return storeResult("catalogos", "1004", "Cliente no encontrado", null);
        }
        String category = null;
        for (JsonElement c : store.getAsJsonArray("categorias")) {
            if (string(c.getAsJsonObject(), "idCategoria").equals(categoryId)) {
                category = string(c.getAsJsonObject(), "nombre");
            }
        }
        JsonArray products = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("productos")) {
            JsonObject p = e.getAsJsonObject();
            if (string(p, "idCategoria").equals(categoryId)) {
                products.add(storeProduct(p, imageBase));
                products.get(products.size() - 1).getAsJsonObject().addProperty("lineaCredito", storeCreditLine(storeUser(idCliente)));
            }
        }
        if (category == null || products.size() == 0) {
            return storeResult("catalogos", "0004", "Sin productos en la categoria", null);
        }
        JsonObject result = new JsonObject();
        result.addProperty("categoria", category);
        result.add("productos", products);
        return storeResult("catalogos", "0000", "Operacion exitosa", result);
    }

    /** A product of the seed as the list shows it; its two pictures are named after the sku under imageBase. */
    private static JsonObject storeProduct(JsonObject seed, String imageBase) {
        BigDecimal price = seed.get("precio").getAsBigDecimal();
        JsonObject p = new JsonObject();
        p.addProperty("id", string(seed, "sku"));
        p.addProperty("sku", string(seed, "sku"));
        p.addProperty("nombre", string(seed, "nombre"));
        JsonArray images = new JsonArray();
        images.add(imageBase + string(seed, "sku") + "-1.png");
        images.add(imageBase + string(seed, "sku") + "-2.png");
        p.add("urlImagenes", images);
        p.addProperty("precioRegular", price);
        p.addProperty("precioFinal", price);
        JsonArray plans = new JsonArray();
        for (int weeks : STORE_TERMS) {
            BigDecimal total = price.add(price.multiply(STORE_YEARLY_RATE).multiply(BigDecimal.valueOf(weeks))
                .divide(BigDecimal.valueOf(52), 2, java.math.RoundingMode.HALF_UP));
            long weekly = total.divide(BigDecimal.valueOf(weeks), 0, java.math.RoundingMode.UP).longValue();
            JsonObject plan = new JsonObject();
            plan.addProperty("plazo", weeks);
            plan.addProperty("montoAbono", weekly);
            plan.addProperty("montoDescuentoAbono", weekly);
            plan.addProperty("montoUltimoAbono", total.subtract(BigDecimal.valueOf(weekly * (weeks - 1))));
            plan.addProperty("montoFinalCredito", total);
            plan.addProperty("precio", price);
            plans.add(plan);
            if (weeks == STORE_TERMS[0]) {
                p.addProperty("precioCredito", total);
                p.addProperty("precioFinalCredito", total);
                p.addProperty("pagoSemanalPrincipal", weekly);
                p.addProperty("plazoPrincipal", weeks);
            }
        }
        p.add("abonosSemanales", plans);
        return p;
    }

    /**
     * elektra-digital/catalogos/v1/productos/detalles/busquedas (CreditPlan: producto.sku, precio, the
     * plans the client may take) to ProductDetailResult: brand and model of the seed, delivery date
     * (3 days with stock, else 15), shipping, and for each plan asked for its yearly cost (catNormal, %).
     */
    JsonObject storeProductDetail(JsonObject request) {
        JsonObject asked = request.getAsJsonObject("producto");
        JsonObject seed = null;
        for (JsonElement e : store.getAsJsonArray("productos")) {
            if (asked != null && string(e.getAsJsonObject(), "sku").equals(string(asked, "sku"))) {
                seed = e.getAsJsonObject();
            }
        }
        if (seed == null) {
            return storeResult("catalogos", "0004", "Producto no encontrado", null);
        }
        boolean inStock = seed.get("existencia").getAsInt() > 0;
        JsonObject result = new JsonObject();
        result.addProperty("marca", string(seed, "marca"));
        result.addProperty("modelo", string(seed, "modelo"));
        result.addProperty("descripcion", string(seed, "nombre"));
        JsonArray specifications = new JsonArray();
        for (String name : new String[] {"marca", "modelo"}) {
            JsonObject spec = new JsonObject();
            spec.addProperty("nombre", name.equals("marca") ? "Marca" : "Modelo");
            spec.addProperty("valor", string(seed, name));
            specifications.add(spec);
        }
        result.add("especificaciones", specifications);
        result.addProperty("fechaEntregaDisponible", java.time.LocalDate.now().plusDays(inStock ? 3 : 15).toString());
        JsonObject shipping = new JsonObject();
        shipping.addProperty("areaMetropolitana", inStock ? "3 dias" : "15 dias");
        shipping.addProperty("areaForanea", inStock ? "5 dias" : "20 dias");
        result.add("disponibilidadEnvio", shipping);
        JsonArray plans = new JsonArray();
        BigDecimal price = seed.get("precio").getAsBigDecimal();
        JsonArray askedPlans = request.getAsJsonArray("abonosSemanales");
        for (JsonElement e : askedPlans == null ? new JsonArray() : askedPlans) {
            int weeks = e.getAsJsonObject().get("plazo").getAsInt();
            BigDecimal total = e.getAsJsonObject().get("montoFinalCredito").getAsBigDecimal();
            JsonObject plan = new JsonObject();
            plan.addProperty("id", weeks);
            plan.addProperty("catNormal", total.subtract(price).multiply(BigDecimal.valueOf(5200))
                .divide(price.multiply(BigDecimal.valueOf(weeks)), 1, java.math.RoundingMode.HALF_UP));
            plans.add(plan);
        }
        result.add("plazos", plans);
        return storeResult("catalogos", "0000", "Operacion exitosa", result);
    }

    // ---- CoDi payments (charge notices and their payment, CoDiService codi9) ----

    /** The CoDi institution code of this bank, as the payment screens compare it (040127). */
    static final int CODI_OWN_INSTITUTION = 40127;
    /** A CoDi payment for a charge the bank never issued to the user, already paid, or of another amount. */
    static final int CODI_UNKNOWN_CHARGE = -6101;
    /** CoDi charges issued, by their id: payer, seller, amount, concept, paid. */
    private final Map<String, JsonObject> codiCharges = new HashMap<>();

    /**
     * A charge (payment request) of {@code sellerUsername} to {@code payerUsername}, as Banxico pushes it
     * to the payer's registered device: {"payreq":{"infoCif":{id, s, mc}}}, mc the charge's data (id, cc,
     * mt, hs, idCE, hl, v = the seller) encrypted with sha512(id + key + s), the key the payer's CoDi
     * registration derived (CodiCrypto.decryptMaskedPayload reads it). Null if the payer has not
     * registered CoDi.
     */
    synchronized String codiChargeNotice(String payerUsername, String sellerUsername, double amount, String concept) {
        JsonObject registration = codiRegistrations.get(payerUsername);
        JsonObject seller = users.get(sellerUsername);
        if (registration == null || !registration.get("registrado").getAsBoolean() || seller == null) {
            return null;
        }
        JsonObject sellerAccount = seller.getAsJsonArray("accounts").get(0).getAsJsonObject();
        String id = "CODI" + folios.incrementAndGet();
        long serial = folios.incrementAndGet();
        long now = System.currentTimeMillis();
        JsonObject who = new JsonObject();
        who.addProperty("nb", string(seller, "nombre") + " " + string(seller, "apePaterno"));
        who.addProperty("cb", string(sellerAccount, "cuentaClabe"));
        who.addProperty("ci", CODI_OWN_INSTITUTION);
        who.addProperty("tc", 40);
        who.addProperty("dv", 1);
        who.addProperty("nc", string(seller, "telefono"));
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("cc", concept);
        data.addProperty("mt", amount);
        data.addProperty("hs", now);
        data.addProperty("idCE", String.valueOf(serial));
        data.addProperty("hl", now + 24L * 3600_000L);
        data.addProperty("v", who.toString());
        data.addProperty("tp", 19);
        data.addProperty("pc", "0");
        JsonObject infoCif = new JsonObject();
        infoCif.addProperty("id", id);
        infoCif.addProperty("s", serial);
        infoCif.addProperty("mc", codiMaskedEncrypt(data.toString(), id + string(registration, "llave") + serial));
        JsonObject payreq = new JsonObject();
        payreq.add("infoCif", infoCif);
        JsonObject notice = new JsonObject();
        notice.add("payreq", payreq);
        JsonObject charge = new JsonObject();
        charge.addProperty("pagador", payerUsername);
        charge.addProperty("clabe", string(sellerAccount, "cuentaClabe"));
        charge.addProperty("monto", amount);
        charge.addProperty("concepto", concept);
        charge.addProperty("hs", now);
        charge.addProperty("pagado", false);
        codiCharges.put(id, charge);
        return notice.toString();
    }

    /**
     * CodiPaymentRequest (codi/operacion/pago/spei) to CodiPaymentResponse: pays a charge the bank
     * issued to the user (folioPlataforma) from the user's account with that CLABE (cuentaOrigen), for
     * the charge's amount (importeOperacion, cents in 15 digits), authorised with the soft token (its
     * current code, or its seed when the session was opened for this payment); the seller's account,
     * when it is of this bank, gets the deposit.
     */
    synchronized JsonObject codiPay(String username, String tokenCode, JsonObject request) {
        JsonObject charge = codiCharges.get(string(request, "folioPlataforma"));
        String clabe = plain(string(request, "cuentaOrigen"));
        String cents = plain(string(request, "importeOperacion"));
        BigDecimal amount = cents == null || !cents.matches("\\d+") ? null : new BigDecimal(cents).movePointLeft(2);
        if (charge == null || !username.equals(string(charge, "pagador")) || charge.get("pagado").getAsBoolean()
                || amount == null || amount.compareTo(charge.get("monto").getAsBigDecimal()) != 0
                || !string(charge, "clabe").equals(plain(string(request, "cuentaDestino")))) {
            return result(CODI_UNKNOWN_CHARGE, "El cobro no existe o ya fue pagado");
        }
        JsonObject from = null;
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("cuentaClabe").getAsString().equals(clabe)) {
                from = e.getAsJsonObject();
            }
        }
        if (from == null) {
            return result(BAD_REQUEST, "La cuenta de cargo no existe");
        }
        String token = plain(string(request, "token"));
        if (!validToken(username, tokenCode, token)
                && !(token != null && token.equals(string(tokenSeed(username, tokenCode), "seedToken")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        BigDecimal retained = from.has("retenido") ? from.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.compareTo(balanceOf(from).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        String today = java.time.LocalDate.now().toString();
        addMovement(from, today, "Pago CoDi " + string(charge, "concepto"), amount.negate());
        JsonObject to = accountByNumber(string(charge, "clabe"));
        if (to != null) {
            addMovement(to, today, "Cobro CoDi " + string(charge, "concepto"), amount);
        }
        charge.addProperty("hp", System.currentTimeMillis());
        charge.addProperty("pagado", true);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("numeroRastreo", "CODI" + today.replace("-", "") + string(r, "folio"));
        r.addProperty("cuentaCargo", PayloadCipher.encryptField(string(from, "numeroCuenta")));
        r.addProperty("totalCuenta", amount(amount));
        r.addProperty("fechaEnvio", today);
        return r;
    }

    /**
     * DepositAccountRequest (codi/validacionCuenta-registroOmision) to TransferStatusResponse: the account
     * (CLABE) of the user's where the registered device receives CoDi charges, signed with the registration's
     * key (hmacCuenta over phone, 3-digit verifier digit, CLABE and "4040127"; hmacRegistroOmision over
     * phone and digit); answers the validation's tracking key (claveRastreo).
     */
    synchronized JsonObject codiValidateAccount(String username, JsonObject request) {
        JsonObject registration = codiRegistrations.get(username);
        if (registration == null || !registration.get("registrado").getAsBoolean()) {
            return result(BAD_REQUEST, "No hay un registro CoDi");
        }
        String clabe = plain(string(request, "cuentaDeposito"));
        JsonObject account = null;
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("cuentaClabe").getAsString().equals(clabe)) {
                account = e.getAsJsonObject();
            }
        }
        String key = string(registration, "llave");
        String signer = string(registration, "telefono") + String.format("%03d", registration.get("digito").getAsInt());
        JsonObject r = result(OK, "Operacion exitosa");
        boolean signed = signer.equals(string(request, "numeroCelular") + String.format("%03d",
                request.has("digitoVerificador") ? request.get("digitoVerificador").getAsInt() : -1))
            && codiHmac(key, signer + clabe + "4040127").equals(string(request, "hmacCuenta"))
            && codiHmac(key, signer).equals(string(request, "hmacRegistroOmision"));
        if (account == null || !signed) {
            r.addProperty("edoPetValidacionCuenta", CODI_BAD_SIGNATURE);
            r.addProperty("descripcion", account == null ? "La cuenta no es tuya" : "La firma de la cuenta no es valida");
            return r;
        }
        registration.addProperty("cuentaCobro", clabe);
        r.addProperty("edoPetValidacionCuenta", 0);
        r.addProperty("edoPetRegistroOmision", 0);
        r.addProperty("codiAztecaDefecto", request.has("codiAztecaDefecto") && request.get("codiAztecaDefecto").getAsBoolean());
        r.addProperty("claveRastreo", "CODIV" + string(r, "folio"));
        return r;
    }

    /** AES/CBC keyed by sha512(keyText) (first 16 bytes key, next 16 IV), Base64. */
    private static String codiMaskedEncrypt(String text, String keyText) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-512").digest(keyText.getBytes(StandardCharsets.UTF_8));
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE,
                new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOfRange(hash, 0, 16), "AES"),
                new javax.crypto.spec.IvParameterSpec(java.util.Arrays.copyOfRange(hash, 16, 32)));
            return java.util.Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- remittances within Mexico (retiros/enviobeneficiario) ----

    /** The seed's remesas.nacional: the commission of a send within Mexico and the users' recipients. */
    private JsonObject nationalRemittances() {
        return remittances.has("nacional") ? remittances.getAsJsonObject("nacional") : new JsonObject();
    }

    /**
     * BaseRequest (retiros/enviobeneficiario/filtracuentas) to TransferData: the user's recipients within
     * Mexico (the seed's remesas.nacional.frecuentes, names encrypted as the recipients list decrypts
     * them), the relationships and the reasons.
     */
    synchronized JsonObject nationalRecipients(String username) {
        JsonObject frequent = nationalRemittances().getAsJsonObject("frecuentes");
        JsonArray out = new JsonArray();
        if (frequent != null && frequent.has(username)) {
            for (JsonElement e : frequent.getAsJsonArray(username)) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                for (String field : new String[] {"nombreDestino", "apellidoPatDestino", "apellidoMatDestino"}) {
                    b.addProperty(field, PayloadCipher.encryptField(String.valueOf(string(b, field))));
                }
                out.add(b);
            }
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("frecuentesBenef", out);
        r.add("parentescos", remittances.getAsJsonArray("parentescos"));
        r.add("motivoTx", remittances.getAsJsonArray("motivos"));
        r.addProperty("contratoDex", true);
        r.addProperty("actualizaIndentificacion", false);
        return r;
    }

    /**
     * RemittanceRequest (retiros/enviobeneficiario/consultacotizacion: importe in pesos) to QuoteResponse:
     * the charges of a send within Mexico, the seed's commission (remesas.nacional.comision) and its IVA,
     * in that order (impuestos).
     */
    JsonObject nationalQuote(JsonObject request) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(string(request, "importe"));
        } catch (RuntimeException e) {
            amount = null;
        }
        if (amount == null || amount.signum() <= 0 || !nationalRemittances().has("comision")) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        BigDecimal commission = nationalRemittances().get("comision").getAsBigDecimal();
        BigDecimal iva = commission.multiply(remittances.get("tasaIva").getAsBigDecimal());
        JsonArray taxes = new JsonArray();
        for (BigDecimal charge : new BigDecimal[] {commission, iva}) {
            JsonObject tax = new JsonObject();
            tax.addProperty("monto", amount(charge));
            taxes.add(tax);
        }
        JsonObject quote = new JsonObject();
        quote.addProperty("tarifa", amount(commission));
        quote.addProperty("tipoEnvio", "DEX");
        quote.add("impuestos", taxes);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("cotizacion", quote);
        return r;
    }

    /**
     * ExecuteTransferRequest (retiros/enviobeneficiario/ejecutaenvio: cuentaOrigen, importe in pesos, the
     * recipient's names) to TransferConfirmation: the send quoted again as consultacotizacion does; the
     * account must hold the amount, commission and IVA and gets a movement of minus their total; the
     * answer carries the code (MTCN) the recipient collects with. A recipient the user chose to keep
     * (isFrecuente) joins remesas.nacional.frecuentes. As with the send abroad, the app sends no
     * soft-token code here, so only the session is checked.
     */
    synchronized JsonObject nationalSend(String username, JsonObject request) {
        JsonObject from = ownAccount(username, String.valueOf(string(request, "cuentaOrigen")));
        JsonObject quoted = nationalQuote(request);
        String name = (java.util.Objects.toString(string(request, "nombreBenef"), "") + " "
            + java.util.Objects.toString(string(request, "apellidoPatBenf"), "")).trim();
        if (from == null || quoted.get("codigoOperacion").getAsInt() != OK || name.isEmpty()) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        BigDecimal total = new BigDecimal(string(request, "importe"));
        for (JsonElement tax : quoted.getAsJsonObject("cotizacion").getAsJsonArray("impuestos")) {
            total = total.add(new BigDecimal(string(tax.getAsJsonObject(), "monto")));
        }
        BigDecimal retained = from.has("retenido") ? from.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (total.compareTo(balanceOf(from).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        addMovement(from, java.time.LocalDate.now().toString(), "Envio a Mexico " + name, total.negate());
        JsonObject r = result(OK, "Operacion exitosa");
        String mtcn = String.format("%010d", 5_000_000_000L + Long.parseLong(string(r, "folio")));
        r.addProperty("codigoMTCN", mtcn);
        r.addProperty("digitoVerificador", String.valueOf(mtcn.chars().map(c -> c - '0').sum() % 10));
        r.addProperty("numeroMovimiento", string(r, "folio"));
        if (bool(request, "isFrecuente")) {
            JsonObject national = nationalRemittances();
            if (!national.has("frecuentes")) {
                national.add("frecuentes", new JsonObject());
            }
            JsonObject frequent = national.getAsJsonObject("frecuentes");
            if (!frequent.has(username)) {
                frequent.add(username, new JsonArray());
            }
            JsonObject kept = new JsonObject();
            kept.addProperty("_id", "N-" + string(r, "folio"));
            kept.addProperty("nombreDestino", string(request, "nombreBenef"));
            kept.addProperty("apellidoPatDestino", string(request, "apellidoPatBenf"));
            kept.addProperty("apellidoMatDestino", java.util.Objects.toString(string(request, "apellidoMatBenef"), ""));
            kept.addProperty("parentesco", java.util.Objects.toString(string(request, "parentesco"), ""));
            kept.addProperty("idParentesco", java.util.Objects.toString(string(request, "idParentesco"), ""));
            kept.addProperty("alias", string(request, "alias"));
            frequent.getAsJsonArray(username).add(kept);
        }
        return r;
    }

    /**
     * IdentificacionRequest (deposito/cobroenvio/actualizarvigencian2: tipoId, folioID encrypted as the
     * app sends it, anioEmision, anioVigencia) to ActualizacionResponse: the customer's voter ID kept
     * (identificacion) when it is still valid this year and was issued no later than its validity;
     * else actualizacionExitosa false with the reason.
     */
    synchronized JsonObject updateIdentification(String username, JsonObject request) {
        int issued = request.has("anioEmision") ? request.get("anioEmision").getAsInt() : 0;
        int validity = request.has("anioVigencia") ? request.get("anioVigencia").getAsInt() : 0;
        String folio = string(request, "folioID");
        if (folio == null || folio.isEmpty() || issued <= 0 || validity <= 0) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (validity < java.time.LocalDate.now().getYear() || issued > validity) {
            JsonObject r = result(OK, "Tu identificacion no esta vigente, actualizala en una sucursal");
            r.addProperty("actualizacionExitosa", false);
            return r;
        }
        JsonObject id = new JsonObject();
        id.addProperty("tipoId", string(request, "tipoId"));
        id.addProperty("folioID", folio);
        id.addProperty("anioEmision", issued);
        id.addProperty("anioVigencia", validity);
        users.get(username).add("identificacion", id);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("actualizacionExitosa", true);
        return r;
    }

    /**
     * ConfirmDataRequest (deposito/cobroenvio/validaractualizarINE: documentId, the voter key; issueYear;
     * registerYear, the emission number) to ConfirmDataResponse: valid when they match the user's voter
     * ID of the seed (remesas.ine); a match is kept as confirmed (confirmado).
     */
    synchronized JsonObject confirmVoterId(String username, JsonObject request) {
        JsonObject ine = remittances.has("ine") ? remittances.getAsJsonObject("ine").getAsJsonObject(username) : null;
        if (string(request, "documentId") == null || string(request, "issueYear") == null) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        boolean valid = ine != null && string(request, "documentId").equalsIgnoreCase(string(ine, "claveElector"))
            && string(request, "issueYear").equals(string(ine, "anioEmision"))
            && String.valueOf(string(request, "registerYear")).equals(string(ine, "numeroEmision"));
        if (valid) {
            ine.addProperty("confirmado", true);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("valid", valid);
        return r;
    }

    /** Promotions offered on a query (consultarpromociones), by operation id, until paid. */
    private final Map<String, JsonObject> offeredPromotions = new java.util.HashMap<>();

    /** A promotion already paid, or never offered for that operation. */
    static final int PROMOTION_UNAVAILABLE = -7;

    /**
     * PromotionQueryRequest (deposito/cobroenvio/consultarpromociones: mtcn encrypted, idOperacion) to
     * PromotionQueryResponse: the promotion the seed gives a collected remittance (remesas.promociones by
     * its code: type, code = the prize), kept for pagarpromocion under idOperacion; none once paid.
     */
    synchronized JsonObject remittancePromotions(String username, JsonObject request) {
        String mtcn = plain(string(request, "mtcn"));
        JsonObject seeded = remittances.has("promociones") && mtcn != null
            ? remittances.getAsJsonObject("promociones").getAsJsonObject(mtcn) : null;
        JsonArray promotions = new JsonArray();
        if (seeded != null && !bool(seeded, "pagada") && string(request, "idOperacion") != null) {
            JsonObject promotion = new JsonObject();
            promotion.addProperty("type", string(seeded, "type"));
            promotion.addProperty("code", string(seeded, "code"));
            promotions.add(promotion);
            JsonObject offer = seeded.deepCopy();
            offer.addProperty("mtcn", mtcn);
            offer.addProperty("usuario", username);
            offeredPromotions.put(string(request, "idOperacion"), offer);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("promotions", promotions);
        return r;
    }

    /**
     * PromotionConfirmRequest (deposito/cobroenvio/pagarpromocion: idOperacion, promoCode = the prize's
     * digits and "00") to BaseResponse: pays the prize offered for that operation into the user's first
     * account, once.
     */
    synchronized JsonObject payRemittancePromotion(String username, JsonObject request) {
        JsonObject offer = offeredPromotions.get(String.valueOf(string(request, "idOperacion")));
        if (offer == null || !username.equals(string(offer, "usuario"))) {
            return result(PROMOTION_UNAVAILABLE, "La promocion ya no esta disponible");
        }
        String prize = string(offer, "code");
        if (!(prize.replace("$", "").replace(".", "") + "00").equals(string(request, "promoCode"))) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        JsonObject to = users.get(username).getAsJsonArray("accounts").get(0).getAsJsonObject();
        addMovement(to, java.time.LocalDate.now().toString(), "Premio por tu envio " + string(offer, "mtcn"),
            new BigDecimal(prize.replace("$", "").replace(",", "")));
        offeredPromotions.remove(string(request, "idOperacion"));
        remittances.getAsJsonObject("promociones").getAsJsonObject(string(offer, "mtcn")).addProperty("pagada", true);
        return result(OK, "Operacion exitosa");
    }

    // ---- the credit card "Tarjeta Azteca" (idProducto 17): purchases, period, consolidated orders,
    // limits and locks, cash provision ----

    /** The user's account of a card number sent plain or encrypted (AesBase64Cipher), or null. */
    private JsonObject cardOf(String username, String number) {
        if (number == null || number.isEmpty()) {
            return null;
        }
        JsonObject card = accountOf(username, number);
        if (card == null) {
            try {
                card = accountOf(username, PayloadCipher.decryptField(number));
            } catch (RuntimeException e) {
                return null;
            }
        }
        return card;
    }

    /** The user's Tarjeta Azteca (idProducto 17), or null. */
    private JsonObject tazCardOf(String username) {
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            if ("17".equals(string(e.getAsJsonObject(), "idProducto"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The card's movements of the period: the month (yyyy-MM) of its last movement. */
    private static java.util.List<JsonObject> periodMovements(JsonObject card) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonArray all = card.has("movimientos") ? card.getAsJsonArray("movimientos") : new JsonArray();
        String month = all.size() == 0 ? "" : string(all.get(all.size() - 1).getAsJsonObject(), "fecha").substring(0, 7);
        for (JsonElement e : all) {
            if (string(e.getAsJsonObject(), "fecha").startsWith(month)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The sum (as a positive amount) of the period's movements of kind {@code tipo}. */
    private static BigDecimal periodSum(JsonObject card, String tipo) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject m : periodMovements(card)) {
            if (tipo.equals(string(m, "tipo"))) {
                sum = sum.add(m.get("importe").getAsBigDecimal().abs());
            }
        }
        return sum.setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /** What the card owes: its line less its available balance. */
    private static BigDecimal cardDebt(JsonObject card) {
        return card.get("lineaCredito").getAsBigDecimal().subtract(balanceOf(card)).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    private JsonObject tazAnswer(JsonArray respuesta) {
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("codigo", "0");
        r.addProperty("mensaje", "Operacion exitosa");
        r.add("respuesta", respuesta);
        return r;
    }

    /**
     * CardOrderRequest (api/bdm/credito/taz/cargosPeriodo: numTarjeta) to AlternateQueryResponse: the
     * period's charges of the card by kind (purchases, cash provisions, interest), their total and the
     * debt at the end.
     */
    synchronized JsonObject tazPeriodCharges(String username, JsonObject request) {
        JsonObject card = cardOf(username, string(request, "numTarjeta"));
        if (card == null || !card.has("lineaCredito")) {
            return result(BAD_REQUEST, "La tarjeta no pertenece al cliente");
        }
        BigDecimal purchases = periodSum(card, "compra");
        BigDecimal cash = periodSum(card, "disposicion");
        BigDecimal interest = periodSum(card, "interes");
        JsonObject s = new JsonObject();
        s.addProperty("acumTaz", purchases);
        s.addProperty("acumDispEfectivo", cash);
        s.addProperty("acumPersonales", 0);
        s.addProperty("acumConsumo", 0);
        s.addProperty("interesPeriodo", interest);
        s.addProperty("interesMora", 0);
        s.addProperty("pagoCapital", 0);
        s.addProperty("pagoInteres", 0);
        s.addProperty("pagoMoratorios", 0);
        s.addProperty("deudaFinal", amount(cardDebt(card)));
        s.addProperty("cargosPeriodo", purchases.add(cash).add(interest));
        s.add("conceptos", new JsonArray());
        JsonArray a = new JsonArray();
        a.add(s);
        return tazAnswer(a);
    }

    /**
     * CardOrderRequest (api/bdm/credito/taz/abonosPeriodo) to BatchQueryResponse: the period's payments
     * to the card, what went to the interest and what to the capital, and the debt at the end.
     */
    synchronized JsonObject tazPeriodPayments(String username, JsonObject request) {
        JsonObject card = cardOf(username, string(request, "numTarjeta"));
        if (card == null || !card.has("lineaCredito")) {
            return result(BAD_REQUEST, "La tarjeta no pertenece al cliente");
        }
        BigDecimal paid = periodSum(card, "pago");
        BigDecimal toInterest = paid.min(periodSum(card, "interes"));
        JsonObject s = new JsonObject();
        s.addProperty("acumTaz", paid);
        s.addProperty("acumDispEfectivo", 0);
        s.addProperty("acumPersonales", 0);
        s.addProperty("acumConsumo", 0);
        s.addProperty("interesPeriodo", 0);
        s.addProperty("interesMora", 0);
        s.addProperty("pagoCapital", paid.subtract(toInterest));
        s.addProperty("pagoInteres", toInterest);
        s.addProperty("pagoMoratorios", 0);
        s.addProperty("deudaFinal", amount(cardDebt(card)));
        s.addProperty("cargosPeriodo", paid);
        s.add("conceptos", new JsonArray());
        JsonArray a = new JsonArray();
        a.add(s);
        return tazAnswer(a);
    }

    /**
     * CardOrderRequest (api/bdm/credito/taz/consultarComprasLDC) to MovementQueryResponse: the
     * purchases on the card's credit line (seed compras), each with its amount, weekly payment, the
     * payments made and what is paid so far.
     */
    synchronized JsonObject tazPurchases(String username, JsonObject request) {
        JsonObject card = cardOf(username, string(request, "numTarjeta"));
        if (card == null || !card.has("lineaCredito")) {
            return result(BAD_REQUEST, "La tarjeta no pertenece al cliente");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : card.has("compras") ? card.getAsJsonArray("compras") : new JsonArray()) {
            JsonObject c = e.getAsJsonObject();
            BigDecimal total = purchaseTotal(c);
            BigDecimal weekly = c.get("abono").getAsBigDecimal();
            int made = c.get("pagosRealizados").getAsInt();
            BigDecimal paid = weekly.multiply(BigDecimal.valueOf(made));
            JsonObject o = new JsonObject();
            o.add("pais", c.get("pais"));
            o.add("canal", c.get("canal"));
            o.add("sucursal", c.get("sucursal"));
            o.addProperty("pedido", Long.parseLong(string(c, "pedido")));
            o.addProperty("fecSurtimiento", string(c, "fecha"));
            o.addProperty("impSaldoOriginal", total);
            o.add("cveNegocio", c.get("cveNegocio"));
            o.addProperty("dscNegocio", string(c, "negocio"));
            o.add("numPagos", c.get("plazo"));
            o.add("plazo", c.get("plazo"));
            o.addProperty("impPagosCapital", paid);
            o.addProperty("impPagosIntereses", 0);
            o.addProperty("impUltimoPago", weekly);
            o.addProperty("impBonifPagoPuntual", 0);
            o.addProperty("impPagoPuntual", weekly);
            o.addProperty("impAbono", weekly);
            o.addProperty("semanasAtraso", 0);
            o.addProperty("pagandoDia", 0);
            o.addProperty("diaPago", "");
            o.addProperty("cveStatusPedido", 1);
            o.addProperty("totalPagado", paid);
            o.addProperty("hora", "");
            o.addProperty("pagosRealizados", made + " de " + c.get("plazo").getAsInt());
            o.add("conceptos", new JsonArray());
            out.add(o);
        }
        return tazAnswer(out);
    }

    /** A purchase's amount: the sum of its articles. */
    private static BigDecimal purchaseTotal(JsonObject purchase) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement a : purchase.getAsJsonArray("articulos")) {
            total = total.add(a.getAsJsonObject().get("importe").getAsBigDecimal());
        }
        return total.setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /**
     * OrderLocationRequest (api/bdm/credito/taz/consultaPedidoConsolidado: pais, canal, sucursal,
     * pedido) to OrdersResponse: the articles of that purchase of the user's Tarjeta Azteca (pedidos).
     */
    synchronized JsonObject tazConsolidatedOrder(String username, JsonObject request) {
        JsonObject card = tazCardOf(username);
        JsonArray out = new JsonArray();
        for (JsonElement e : card == null || !card.has("compras") ? new JsonArray() : card.getAsJsonArray("compras")) {
            JsonObject c = e.getAsJsonObject();
            if (string(c, "pedido").equals(string(request, "pedido")) && string(c, "pais").equals(string(request, "pais"))
                    && string(c, "canal").equals(string(request, "canal")) && string(c, "sucursal").equals(string(request, "sucursal"))) {
                for (JsonElement a : c.getAsJsonArray("articulos")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("monto", amount(a.getAsJsonObject().get("importe").getAsBigDecimal()));
                    o.addProperty("canal", string(c, "canal"));
                    o.addProperty("pais", string(c, "pais"));
                    o.addProperty("sucursal", string(c, "sucursal"));
                    String[] ymd = string(c, "fecha").split("-");
                    o.addProperty("fechaAutoriz", ymd[2] + "/" + ymd[1] + "/" + ymd[0]);
                    o.addProperty("comercio", string(a.getAsJsonObject(), "descripcion"));
                    o.addProperty("pedido", string(c, "pedido"));
                    out.add(o);
                }
            }
        }
        if (out.size() == 0) {
            return result(NOT_FOUND, "No se encontro el pedido");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("pedidos", out);
        return r;
    }

    /**
     * The limits and locks of a Tarjeta Azteca as its limits screen reads them: ATM, store and internet
     * limits in cents (11 digits), each channel "N" when locked, "S" when open.
     */
    private static void tazLimits(JsonObject account, JsonObject card) {
        if (!account.has("lineaCredito")) {
            return;
        }
        card.addProperty("mownatm", String.format("%011d", Long.parseLong(string(account, "limiteCajero")) * 100));
        card.addProperty("mownpos", String.format("%011d", Long.parseLong(string(account, "limiteCompras")) * 100));
        card.addProperty("prvyyiv", String.format("%011d", Long.parseLong(
            account.has("limiteInternet") ? string(account, "limiteInternet") : string(account, "limiteCompras")) * 100));
        card.addProperty("ownatm", account.has("bloqueoCajero") ? string(account, "bloqueoCajero") : "S");
        card.addProperty("ownpos", account.has("bloqueoCompras") ? string(account, "bloqueoCompras") : "S");
        card.addProperty("setctfs", account.has("bloqueoInternet") ? string(account, "bloqueoInternet") : "S");
    }

    /**
     * CardOperationRequest2 (api/bdm/configuracion/tarjeta/aplicar: numCard and token encrypted) to
     * LimitsBlockagesExecuteTAZResponse: after the soft-token code, keeps the card's ATM limit (monto),
     * store and internet limits (numLib1, numLib2, cents) and its locks (bandaOb ATM, banDli1 stores,
     * banDli2 internet: "N" locked).
     */
    synchronized JsonObject tazApplyLimits(String username, JsonObject request, String tokenCode) {
        JsonObject card = cardOf(username, plain(string(request, "numCard")));
        if (card == null || !card.has("lineaCredito")) {
            return result(BAD_REQUEST, "No encontramos la tarjeta");
        }
        if (!validToken(username, tokenCode, plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido");
        }
        card.addProperty("limiteCajero", String.valueOf(Long.parseLong(string(request, "monto")) / 100));
        card.addProperty("limiteCompras", String.valueOf(Long.parseLong(string(request, "numLib1")) / 100));
        card.addProperty("limiteInternet", String.valueOf(Long.parseLong(string(request, "numLib2")) / 100));
        card.addProperty("bloqueoCajero", string(request, "bandaOb"));
        card.addProperty("bloqueoCompras", string(request, "banDli1"));
        card.addProperty("bloqueoInternet", string(request, "banDli2"));
        return result(OK, "Operacion exitosa");
    }

    // ---- accounts shown or hidden on the home ----

    /**
     * OperationBuilder (cuentas/ocultar-mostrar-listar). Option "L" answers OperationResponse: the user's
     * accounts (cuentas: nombre, estatus "01" shown or "02" hidden, numcta encrypted). Option "MO" takes
     * cuentas (numacc encrypted, estatus) and answers OperationRecord; a hidden account leaves the
     * balances (infoSaldos). An unknown account or status changes nothing and is refused.
     */
    synchronized JsonObject hiddenAccounts(String username, JsonObject request) {
        JsonArray accounts = users.get(username).getAsJsonArray("accounts");
        String option = string(request, "opcion");
        if ("L".equals(option)) {
            JsonArray list = new JsonArray();
            for (JsonElement e : accounts) {
                JsonObject a = e.getAsJsonObject();
                JsonObject out = new JsonObject();
                String alias = string(a, "alias");
                out.addProperty("nombre", alias == null || alias.isEmpty() ? string(a, "descripcion") : alias);
                out.addProperty("estatus", a.has("oculta") && a.get("oculta").getAsBoolean() ? "02" : "01");
                out.addProperty("numcta", PayloadCipher.encryptField(string(a, "numeroCuenta")));
                list.add(out);
            }
            JsonObject r = result(OK, "Operacion exitosa");
            r.add("cuentas", list);
            return r;
        }
        if (!"MO".equals(option) || !request.has("cuentas") || !request.get("cuentas").isJsonArray()) {
            return result(BAD_REQUEST, "Operacion no valida");
        }
        Map<JsonObject, Boolean> changes = new LinkedHashMap<>();
        for (JsonElement e : request.getAsJsonArray("cuentas")) {
            String number = plain(string(e.getAsJsonObject(), "numacc"));
            String status = string(e.getAsJsonObject(), "estatus");
            JsonObject account = null;
            for (JsonElement a : accounts) {
                if (number != null && number.equals(string(a.getAsJsonObject(), "numeroCuenta"))) {
                    account = a.getAsJsonObject();
                }
            }
            if (account == null || !("01".equals(status) || "02".equals(status))) {
                return result(BAD_REQUEST, "No fue posible actualizar tus cuentas");
            }
            changes.put(account, "02".equals(status));
        }
        changes.forEach((account, hidden) -> account.addProperty("oculta", hidden));
        return result(OK, "Operacion exitosa");
    }

    /**
     * EmployeeRequest (apertura/asesor: numeroEmpleado, tipoConsulta) to AdviserInfoResponse: the adviser
     * with that employee number (name, surnames, cost centre, no photo); an unknown number is refused.
     */
    synchronized JsonObject adviser(String username, JsonObject request) {
        String number = string(request, "numeroEmpleado");
        for (JsonElement e : advisers) {
            JsonObject a = e.getAsJsonObject();
            if (number != null && number.trim().equals(string(a, "numEmpleado"))) {
                JsonObject r = result(OK, "Operacion exitosa");
                r.addProperty("numEmpleado", string(a, "numEmpleado"));
                r.addProperty("nombre", string(a, "nombre"));
                r.addProperty("apellidos", string(a, "apellidos"));
                r.addProperty("centro_costos", string(a, "centroCostos"));
                r.addProperty("detalle", string(a, "detalle"));
                r.addProperty("foto", "");
                r.addProperty("registrado", true);
                return r;
            }
        }
        return result(NOT_FOUND, "El numero de asesor no existe");
    }

    // ---- savings: the investments' instruction at term and their cancellation ----

    /** What an investment does at the end of its term: key, label (the catalog's description, label). */
    private static final String[][] REINVESTMENT = {
        {"RCPI", "Reinvertir capital e intereses"},
        {"RCI", "Reinvertir capital y depositar intereses a tu cuenta"},
        {"PTCI", "Depositar capital e intereses a tu cuenta"},
        {"NNN", "Reinvertir capital e intereses"},
        {"NSN", "Reinvertir solo el capital"},
        {"SNN", "No reinvertir"}
    };

    /** ListInvestmentRequest -> CatalogResponse: the instructions an investment may take (catalogoReinversion). */
    JsonObject reinvestmentCatalog() {
        JsonArray items = new JsonArray();
        for (int i = 0; i < REINVESTMENT.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("value", String.valueOf(i + 1));
            item.addProperty("description", REINVESTMENT[i][0]);
            item.addProperty("label", REINVESTMENT[i][1]);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("catalogoReinversion", items);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("data", data);
        return r;
    }

    /** The user's investment (tipoCuenta I) numbered {@code number} (spaces ignored), or null. */
    private JsonObject investmentOf(String username, String number) {
        JsonObject account = accountOf(username, number == null ? null : plain(number).replace(" ", ""));
        return account != null && "I".equals(string(account, "tipoCuenta")) ? account : null;
    }

    /**
     * ChangeInvestmentRequest -> ChangeReinvestmentResponse: the investment (folio) takes the
     * instruction (reinversion) at the end of its term; the one it has already (RCPI when the seed
     * names none) or one not in the catalog is refused.
     */
    JsonObject changeReinvestment(String username, JsonObject request) {
        JsonObject account = investmentOf(username, string(request, "folio"));
        if (account == null) {
            return result(NOT_FOUND, "No encontramos la inversion");
        }
        String key = string(request, "reinversion");
        boolean known = false;
        for (String[] instruction : REINVESTMENT) {
            known |= instruction[0].equals(key);
        }
        if (!known) {
            return result(BAD_REQUEST, "La instruccion no es valida");
        }
        String current = account.has("reinversion") ? string(account, "reinversion") : "RCPI";
        if (key.equals(current)) {
            return result(BAD_REQUEST, "Tu inversion ya tiene esta instruccion");
        }
        account.addProperty("reinversion", key);
        JsonObject r = result(OK, "Operacion exitosa");
        JsonObject data = new JsonObject();
        data.addProperty("reinversion", key);
        r.add("data", data);
        return r;
    }

    /**
     * CancelInvestmentRequest -> CancelRouletteResponse: cancels the investment (folio); its
     * balance goes to the user's first checking account (tipoCuenta C) and the investment closes.
     */
    JsonObject cancelInvestment(String username, JsonObject request) {
        JsonObject account = investmentOf(username, string(request, "folio"));
        JsonObject to = null;
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            if (to == null && "C".equals(string(e.getAsJsonObject(), "tipoCuenta"))) {
                to = e.getAsJsonObject();
            }
        }
        if (account == null || to == null) {
            JsonObject r = result(NOT_FOUND, "No encontramos la inversion");
            r.addProperty("codigoOperacion", String.valueOf(NOT_FOUND));
            return r;
        }
        BigDecimal balance = balanceOf(account);
        addMovement(to, java.time.LocalDate.now().toString(), "Cancelacion de inversion " + last4(string(account, "numeroCuenta")), balance);
        users.get(username).getAsJsonArray("accounts").remove(account);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("codigoOperacion", String.valueOf(OK));
        return r;
    }

    // ---- savings: the partner's savings box (Socio Plus, product 98) and its goal ----

    /** The user's savings box: the one of the account numbered {@code number}, or of the first account with one. */
    private JsonObject savingsBoxOf(String username, String number) {
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("cajaAhorro") && (number == null || number.equals(string(a, "numeroCuenta")))) {
                return a.getAsJsonObject("cajaAhorro");
            }
        }
        return null;
    }

    /** The amount of each period that saves {@code amount} over the box's term (plazo periods). */
    private static BigDecimal periodAmount(JsonObject box, BigDecimal amount) {
        return amount.divide(box.get("plazo").getAsBigDecimal(), 2, java.math.RoundingMode.HALF_UP);
    }

    /**
     * DetailRequest (idMeta: the partner account, encrypted) -> ConsultarAperturaCajaAhorroResponse: the
     * savings box's goal and the choices it may take (the app sends it to ahorroplus/cancela/cajaAhorro).
     */
    JsonObject savingsBoxGoal(String username, JsonObject request) {
        JsonObject box = savingsBoxOf(username, plain(string(request, "idMeta")));
        if (box == null) {
            return result(NOT_FOUND, "No tienes una caja de ahorro");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("periodicidad", string(box, "periodicidad"));
        r.addProperty("plazo", box.get("plazo").getAsLong());
        r.add("objetivosMeta", box.get("objetivos").deepCopy());
        r.add("porcentajes", box.get("porcentajes").deepCopy());
        r.add("montos", box.get("montos").deepCopy());
        JsonArray amounts = box.getAsJsonArray("montos");
        r.addProperty("minimoMeta", amounts.get(0).getAsString());
        r.addProperty("maximoMeta", amounts.get(amounts.size() - 1).getAsString());
        r.addProperty("maximoImporte", amounts.get(amounts.size() - 1).getAsString());
        r.addProperty("objetivoMetaActual", string(box, "objetivo"));
        r.addProperty("nombreMetaActual", string(box, "nombre"));
        r.addProperty("montoMetaActual", string(box, "monto"));
        r.addProperty("porcentajeMetaActual", string(box, "porcentaje"));
        r.addProperty("importePeriodo", amount(periodAmount(box, box.get("monto").getAsBigDecimal())));
        r.addProperty("modificaCaja", bool(box, "modifica"));
        r.addProperty("fechaLimite", string(box, "fechaLimite"));
        r.addProperty("fechaLiquidacion", string(box, "fechaLiquidacion"));
        return r;
    }

    /** AmountRequest (importe) -> PeriodAmountRequest: the amount of each period (montoPeriodo) that saves it. */
    JsonObject savingsBoxPeriodAmount(String username, JsonObject request) {
        JsonObject box = savingsBoxOf(username, null);
        String asked = plain(string(request, "importe"));
        if (box == null || asked == null || !asked.matches("[0-9]+(\\.[0-9]+)?")) {
            return result(BAD_REQUEST, "El importe no es valido");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("montoPeriodo", amount(periodAmount(box, new BigDecimal(asked))));
        return r;
    }

    /**
     * SavingsGoalRequest -> BaseResponse: the box takes the goal (objetivoMeta, nombreMeta, montoMeta,
     * porcentajeSueldo) when the box may change and the goal is one of its choices.
     */
    JsonObject saveSavingsBoxGoal(String username, JsonObject request) {
        JsonObject box = savingsBoxOf(username, null);
        if (box == null || !bool(box, "modifica")) {
            return result(BAD_REQUEST, "Tu caja de ahorro ya no se puede modificar");
        }
        String objective = string(request, "objetivoMeta");
        String name = string(request, "nombreMeta");
        BigDecimal goal = request.has("montoMeta") ? request.get("montoMeta").getAsBigDecimal() : BigDecimal.ZERO;
        boolean knownObjective = false;
        for (JsonElement o : box.getAsJsonArray("objetivos")) {
            knownObjective |= o.getAsString().equals(objective);
        }
        String goalText = null;
        for (JsonElement m : box.getAsJsonArray("montos")) {
            if (m.getAsBigDecimal().compareTo(goal) == 0) {
                goalText = m.getAsString();
            }
        }
        if (!knownObjective || goalText == null || name == null || name.trim().isEmpty()) {
            return result(BAD_REQUEST, "Revisa los datos de tu meta");
        }
        box.addProperty("objetivo", objective);
        box.addProperty("nombre", name.trim());
        box.addProperty("monto", goalText);
        if (request.has("porcentajeSueldo")) {
            box.addProperty("porcentaje", request.get("porcentajeSueldo").getAsString());
        }
        return result(OK, "Operacion exitosa");
    }

    // ---- payroll portability ----

    /** The bank of another bank's CLABE (18 digits) by its first three digits (seed "bancos"), or null. */
    private JsonObject otherBank(String clabe) {
        if (clabe == null || clabe.length() != 18 || otherBanks == null) {
            return null;
        }
        for (JsonElement e : otherBanks) {
            if (clabe.startsWith(string(e.getAsJsonObject(), "clave"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** TransferDestinationRequest (consultaTarjeta) of another bank's CLABE: its bank (banco, idBanco), not a credit card. */
    private JsonObject otherBankDestination(String clabe) {
        JsonObject bank = otherBank(clabe);
        if (bank == null) {
            return null;
        }
        JsonObject r = result(OK, "Operacion exitosa");
        JsonObject destino = new JsonObject();
        destino.addProperty("tarjeta", PayloadCipher.encryptField(clabe));
        destino.addProperty("banco", string(bank, "nombre"));
        destino.addProperty("idBanco", Integer.parseInt(string(bank, "clave")));
        destino.addProperty("tipo", String.valueOf(clabe.length()));
        destino.addProperty("tipoTarjeta", "D");
        r.add("destino", destino);
        return r;
    }

    /** The user's payroll accounts (nomina): PayrollRequest (portabilidad/nomina/cuentas) to lstCuentasNomina. */
    synchronized JsonObject payrollAccounts(String username) {
        JsonObject r = result(OK, "Operacion exitosa");
        JsonArray list = new JsonArray();
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (bool(a, "nomina") && "ACTIVA".equals(string(a, "status"))) {
                JsonObject p = new JsonObject();
                p.addProperty("numeroCuenta", PayloadCipher.encryptField(string(a, "numeroCuenta")));
                p.addProperty("cuentaClabe", PayloadCipher.encryptField(string(a, "cuentaClabe")));
                list.add(p);
            }
        }
        r.add("lstCuentasNomina", list);
        return r;
    }

    /**
     * AccountsRequest (portabilidad/cuentas) to AccountsResponse: the user's active checking accounts in pesos
     * (tipoCuenta C), where a payroll can be received; none answers -6101.
     */
    synchronized JsonObject portabilityAccounts(String username) {
        JsonArray list = new JsonArray();
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if ("C".equals(string(a, "tipoCuenta")) && "MXN".equals(string(a, "moneda")) && "ACTIVA".equals(string(a, "status"))) {
                JsonObject p = new JsonObject();
                p.addProperty("numeroCuenta", PayloadCipher.encryptField(string(a, "numeroCuenta")));
                p.addProperty("cuentaClabe", PayloadCipher.encryptField(string(a, "cuentaClabe")));
                p.addProperty("descripcion", string(a, "descripcion"));
                p.addProperty("alias", string(a, "alias"));
                p.addProperty("pruducto", string(a, "pruducto"));
                p.addProperty("subPruducto", string(a, "subPruducto"));
                p.addProperty("saldo", balanceOf(a).toPlainString());
                p.addProperty("nomina", String.valueOf(bool(a, "nomina")));
                p.addProperty("status", string(a, "status"));
                list.add(p);
            }
        }
        if (list.size() == 0) {
            return result(-6101, "No tienes una cuenta para recibir tu nomina");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("cuentas", list);
        return r;
    }

    /**
     * PayrollUpdateRequest (portabilidad/nomina/solicitud) to PayrollStatusResponse. opcionPortabilidad 00 brings the
     * payroll paid at another bank's CLABE (tarjetaOclabe) into the account cuentaNomina (its portability becomes
     * estatus A with that bank and CLABE); 01 with apertura 2 sends the payroll of the account to another bank's
     * CLABE, apertura 3 asks the account's portability state (estatus, none "N"), apertura 4 cancels an active one
     * (estatus C). All but the query need the soft-token code (token).
     */
    synchronized JsonObject payrollPortability(String username, JsonObject request) {
        String option = string(request, "opcionPortabilidad");
        long step = request.has("apertura") ? request.get("apertura").getAsLong() : 0L;
        JsonObject account = accountOf(username, plain(string(request, "cuentaNomina")));
        if (account == null) {
            return result(BAD_REQUEST, "No encontramos la cuenta de nomina");
        }
        JsonObject portability = account.has("portabilidad") ? account.getAsJsonObject("portabilidad") : null;
        if ("01".equals(option) && step == 3) {
            JsonObject r = result(OK, "Operacion exitosa");
            r.addProperty("estatus", portability == null ? "N" : string(portability, "estatus"));
            r.addProperty("numeroCuenta", string(account, "numeroCuenta"));
            return r;
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        if ("01".equals(option) && step == 4) {
            if (portability == null || !"A".equals(string(portability, "estatus"))) {
                return result(BAD_REQUEST, "No tienes una portabilidad activa");
            }
            portability.addProperty("estatus", "C");
            return result(OK, "Operacion exitosa");
        }
        String clabe = plain(string(request, "tarjetaOclabe"));
        JsonObject bank = otherBank(clabe);
        if (bank == null) {
            return result(BAD_REQUEST, "La CLABE no pertenece a un banco participante");
        }
        JsonObject state = new JsonObject();
        state.addProperty("estatus", "A");
        state.addProperty("bancoAnterior", string(bank, "nombre"));
        state.addProperty("cuentaAnterior", clabe);
        if ("00".equals(option) && step == 0) {
            account.add("portabilidad", state);
        } else if ("01".equals(option) && step == 2 && bool(account, "nomina")) {
            account.add("portabilidadSalida", state);
        } else {
            return result(BAD_REQUEST, "Operacion no permitida para la cuenta");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("estatus", "A");
        r.addProperty("numeroCuenta", string(account, "numeroCuenta"));
        return r;
    }

    // ---- payment orders ----

    /** The payment order of this agreement (emisor) and reference (referencia), both sent encrypted; null if none. */
    private JsonObject paymentOrder(JsonObject request) {
        String agreement = plain(string(request, "emisor"));
        String reference = plain(string(request, "referencia"));
        for (JsonElement e : paymentOrders) {
            JsonObject order = e.getAsJsonObject();
            if (string(order, "convenio").equals(agreement) && string(order, "referencia").equalsIgnoreCase(reference)) {
                return order;
            }
        }
        return null;
    }

    /**
     * PaymentOrderDetail (retiros/orden/pago/consultar) to ConsultResponse: the order's amount and its beneficiary
     * (names encrypted, as the app compares them with the user's; amount in cents), whether the reference carries the birth date
     * (beneficiario.idValidacion 1); an unknown or received order is refused.
     */
    synchronized JsonObject consultPaymentOrder(JsonObject request) {
        JsonObject order = paymentOrder(request);
        if (order == null) {
            return result(BAD_REQUEST, "No encontramos la orden de pago, verifica el convenio y la referencia");
        }
        if (bool(order, "cobrada")) {
            return result(BAD_REQUEST, "La orden de pago ya fue cobrada");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        // in cents, as the app puts the point back before the last two digits
        r.addProperty("importeDeRetiro", order.get("importe").getAsBigDecimal().movePointRight(2).setScale(0).toPlainString());
        r.addProperty("nombreBeneficiario", PayloadCipher.encryptField(string(order, "nombre")));
        r.addProperty("apellidoPaterno", PayloadCipher.encryptField(string(order, "apPaterno")));
        r.addProperty("apellidoMaterno", PayloadCipher.encryptField(string(order, "apMaterno")));
        JsonObject receipt = new JsonObject();
        receipt.addProperty("id", 0);
        receipt.addProperty("descripcion", "");
        r.add("recibo", receipt);
        JsonObject beneficiary = new JsonObject();
        beneficiary.addProperty("idValidacion", bool(order, "validaFecha") ? 1 : 0);
        beneficiary.addProperty("idRetencion", 0);
        beneficiary.addProperty("porcentajeRetencion", 0);
        r.add("beneficiario", beneficiary);
        return r;
    }

    /**
     * PaymentOrderRequest (retiros/orden/pago/retirar) to ReceiveRequest: after the soft-token code (token), pays the
     * order into the user's account numeroDeCuenta (a movement) and marks it received; numeroOperacion is the folio.
     */
    synchronized JsonObject receivePaymentOrder(String username, JsonObject request) {
        JsonObject order = paymentOrder(request);
        JsonObject account = accountOf(username, plain(string(request, "numeroDeCuenta")));
        if (order == null || account == null) {
            return result(BAD_REQUEST, "No encontramos la orden de pago o la cuenta");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        if (bool(order, "cobrada")) {
            return result(BAD_REQUEST, "La orden de pago ya fue cobrada");
        }
        BigDecimal amount = order.get("importe").getAsBigDecimal();
        order.addProperty("cobrada", true);
        addMovement(account, java.time.LocalDate.now().toString(), "Orden de pago " + string(order, "referencia"), amount);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("numeroOperacion", string(r, "folio"));
        r.addProperty("importeDeRetiro", amount.movePointRight(2).setScale(0).toPlainString());
        return r;
    }

    // ---- payment plans for an overdue credit ----

    /** The user's first credit with an overdue balance (atrasado), or null. */
    private JsonObject overdueCredit(String username) {
        JsonObject user = users.get(username);
        for (JsonElement e : user.has("creditos") ? user.getAsJsonArray("creditos") : new JsonArray()) {
            JsonObject credit = e.getAsJsonObject();
            if (credit.has("atrasado") && credit.get("atrasado").getAsBigDecimal().signum() > 0) {
                return credit;
            }
        }
        return null;
    }

    private static JsonObject paymentPlan(int term, BigDecimal first, BigDecimal instalment, BigDecimal rest, int bonus, int bonusPercent) {
        JsonObject plan = new JsonObject();
        plan.addProperty("plazo", PayloadCipher.encryptField(String.valueOf(term)));
        plan.addProperty("pagoInicial", PayloadCipher.encryptField(first.toPlainString()));
        plan.addProperty("abonoPlan", PayloadCipher.encryptField(instalment.toPlainString()));
        plan.addProperty("saldoPlan", PayloadCipher.encryptField(rest.toPlainString()));
        plan.addProperty("bonificacionMoratorios", PayloadCipher.encryptField(String.valueOf(bonus)));
        plan.addProperty("porcentajeBonificacionMoratorios", PayloadCipher.encryptField(String.valueOf(bonusPercent)));
        plan.addProperty("bonificacionOrdinarios", PayloadCipher.encryptField("0"));
        plan.addProperty("porcentajeBonificacionOrdinarios", PayloadCipher.encryptField("0"));
        plan.addProperty("beneficioPlan", PayloadCipher.encryptField(String.valueOf(bonus)));
        return plan;
    }

    /**
     * WeekdayPlansRequest (opcionesPagoCredito/getAlternativaPago) to PaymentPlansResponse: the ways to settle the
     * overdue balance A of the user's credit (instalment P): in one payment with 10 % of A forgiven (whole pesos), or
     * a quarter of A now and the rest over 4 weeks on top of P. Amounts encrypted. No overdue credit: -4201.
     */
    synchronized JsonObject paymentPlans(String username) {
        JsonObject credit = overdueCredit(username);
        if (credit == null) {
            return result(-4201, "No tienes pagos atrasados");
        }
        BigDecimal overdue = credit.get("atrasado").getAsBigDecimal().setScale(2, java.math.RoundingMode.HALF_UP);
        BigDecimal instalment = credit.get("pago").getAsBigDecimal().setScale(2, java.math.RoundingMode.HALF_UP);
        int bonus = overdue.divide(BigDecimal.TEN, 0, java.math.RoundingMode.DOWN).intValue();
        BigDecimal first = overdue.divide(BigDecimal.valueOf(4), 2, java.math.RoundingMode.HALF_UP);
        BigDecimal rest = overdue.subtract(first);
        JsonArray plans = new JsonArray();
        plans.add(paymentPlan(0, overdue.subtract(BigDecimal.valueOf(bonus)), BigDecimal.ZERO.setScale(2), BigDecimal.ZERO.setScale(2), bonus, 10));
        plans.add(paymentPlan(4, first, instalment.add(rest.divide(BigDecimal.valueOf(4), 2, java.math.RoundingMode.HALF_UP)), rest, 0, 0));
        JsonObject plan = new JsonObject();
        plan.addProperty("tipoPlan", 0);
        plan.addProperty("especial", 1);
        plan.addProperty("periodicidad", PayloadCipher.encryptField("12"));
        plan.addProperty("fechaProximoPago", PayloadCipher.encryptField(java.time.LocalDate.now().plusWeeks(1)
            .format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
        plan.addProperty("saldoAtrasado", PayloadCipher.encryptField(overdue.toPlainString()));
        plan.addProperty("pagoNormal", PayloadCipher.encryptField(instalment.toPlainString()));
        plan.add("planes", plans);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("url", PayloadCipher.encryptField("https://content.bank.example/alternativas-de-pago.html"));
        r.add("resultado", plan);
        return r;
    }

    /**
     * PlanPaymentBuilder (opcionesPagoCredito/saveAlternativaPago) to PlansSendResponse: the plan's first payment
     * (pagoAbonoLinea: importe from numCuenta, signed with the soft-token code firmaDigital) leaves the account; the
     * credit's overdue balance becomes the plan's rest (saldoPlan).
     */
    synchronized JsonObject savePaymentPlan(String username, JsonObject request) {
        JsonObject credit = overdueCredit(username);
        JsonObject payment = request.has("pagoAbonoLinea") && request.get("pagoAbonoLinea").isJsonObject()
            ? request.getAsJsonObject("pagoAbonoLinea") : null;
        JsonObject account = payment == null ? null : accountOf(username, plain(string(payment, "numCuenta")));
        if (credit == null || account == null) {
            return result(BAD_REQUEST, "No encontramos el credito o la cuenta");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(payment, "firmaDigital")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        BigDecimal amount = new BigDecimal(plain(string(payment, "importe")));
        BigDecimal retained = account.has("retenido") ? account.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.compareTo(balanceOf(account).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        addMovement(account, java.time.LocalDate.now().toString(), "Alternativa de pago de credito", amount.negate());
        credit.addProperty("atrasado", new BigDecimal(plain(string(request, "saldoPlan"))));
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("folioRegularizacion", string(r, "folio"));
        return r;
    }

    // ---- "hold me": lower instalments over a longer term ----

    /** The user's first credit with a balance that has not taken the plan yet (aguantame), or null. */
    private JsonObject holdMeCredit(String username) {
        for (JsonElement e : credits(users.get(username))) {
            JsonObject credit = e.getAsJsonObject();
            if (credit.get("saldo").getAsBigDecimal().signum() > 0 && !bool(credit, "aguantame")) {
                return credit;
            }
        }
        return null;
    }

    /**
     * WeekdayPlansRequest (renovacion/aguantame/resumen) to HoldMeInfoResponse: the user's credit (balance S,
     * instalment P) over twice its remaining weeks ceil(S / P): the new instalment S over that term, an opening
     * payment of 10 % of P, the weekly saving P minus the new instalment. No credit left to take it: -4202.
     */
    synchronized JsonObject holdMeSummary(String username) {
        JsonObject credit = holdMeCredit(username);
        if (credit == null) {
            return result(-4202, "No tienes creditos para el plan aguantame");
        }
        BigDecimal balance = credit.get("saldo").getAsBigDecimal().setScale(2, java.math.RoundingMode.HALF_UP);
        BigDecimal instalment = credit.get("pago").getAsBigDecimal();
        int term = 2 * balance.divide(instalment, 0, java.math.RoundingMode.UP).intValue();
        BigDecimal newInstalment = balance.divide(BigDecimal.valueOf(term), 2, java.math.RoundingMode.UP);
        BigDecimal opening = instalment.divide(BigDecimal.TEN, 2, java.math.RoundingMode.HALF_UP);
        JsonObject order = new JsonObject();
        order.addProperty("pais", 1);
        order.addProperty("canal", 1);
        order.addProperty("sucursal", 100);
        order.addProperty("pedido", credit.get("idProducto").getAsInt());
        order.addProperty("bonifMoras", "0");
        order.addProperty("abonoMoras", "0");
        order.addProperty("plazo", term);
        order.addProperty("descripcion", string(credit, "descripcion"));
        order.addProperty("folioOperacion", "HM" + folios.incrementAndGet());
        order.addProperty("abonoNormal", newInstalment.toPlainString());
        order.addProperty("montoCapital", balance.toPlainString());
        order.addProperty("periodicidad", 12);
        order.addProperty("importe", balance.toPlainString());
        JsonArray orders = new JsonArray();
        orders.add(order);
        JsonObject info = new JsonObject();
        info.addProperty("idCampania", 1);
        info.addProperty("pagoInicial", opening);
        info.addProperty("nuevoPagoPuntual", newInstalment);
        info.addProperty("nuevoPagoNormal", newInstalment);
        info.addProperty("fechaProximoPago", java.time.LocalDate.now().plusWeeks(1)
            .format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        info.addProperty("nuevoSaldoTotal", balance);
        info.addProperty("antiguoSaldo", balance);
        info.addProperty("ahorraras", instalment.subtract(newInstalment));
        info.addProperty("totalPedidos", 1);
        info.addProperty("tipoFlujo", 1);
        info.addProperty("url", PayloadCipher.encryptField("https://content.bank.example/aguantame.html"));
        info.add("pedidos", orders);
        info.addProperty("periodicidad", 12);
        info.addProperty("plazo", term);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("resultado", info);
        return r;
    }

    /**
     * PedidoBuilder (credito/cotizador/obtenerCatEspecifico) to CatInfoResponse: the yearly cost (catNormal, %) of
     * paying montoCapital with plazo weekly instalments of abonoNormal.
     */
    JsonObject holdMeCat(JsonObject request) {
        BigDecimal capital = request.get("montoCapital").getAsBigDecimal();
        BigDecimal instalment = request.get("abonoNormal").getAsBigDecimal();
        int term = request.get("plazo").getAsInt();
        BigDecimal cost = instalment.multiply(BigDecimal.valueOf(term)).subtract(capital).max(BigDecimal.ZERO)
            .multiply(BigDecimal.valueOf(5200)).divide(capital.multiply(BigDecimal.valueOf(term)), 1, java.math.RoundingMode.HALF_UP);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("catNormal", cost.toPlainString());
        r.addProperty("catPuntual", cost.toPlainString());
        return r;
    }

    /**
     * ConfirmationBuilder (renovacion/aguantame/guardar) to BaseResponse: with the soft-token code (firmaDigital) the
     * opening payment leaves the account (cuenta) and the credit's instalment becomes the new one.
     */
    synchronized JsonObject saveHoldMe(String username, JsonObject request) {
        JsonObject credit = holdMeCredit(username);
        JsonObject account = accountOf(username, plain(string(request, "cuenta")));
        if (credit == null || account == null) {
            return result(BAD_REQUEST, "No encontramos el credito o la cuenta");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "firmaDigital")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        JsonObject summary = holdMeSummary(username).getAsJsonObject("resultado");
        BigDecimal opening = summary.get("pagoInicial").getAsBigDecimal();
        BigDecimal retained = account.has("retenido") ? account.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (opening.compareTo(balanceOf(account).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        addMovement(account, java.time.LocalDate.now().toString(), "Plan aguantame", opening.negate());
        credit.addProperty("pago", summary.get("nuevoPagoNormal").getAsBigDecimal());
        credit.addProperty("aguantame", true);
        return result(OK, "Operacion exitosa");
    }

    // ---- card and account configuration: the virtual card, the QR card, the NIP ----

    /** How long a dynamic CVV lasts (the card settings count it down in "MM:SS"). */
    static final long CVV_PERIOD_SECONDS = 300;

    /**
     * CardTokenRequest (configuracion/tokenizacion/cvv/dinamico: numTarjetaVirtual and token encrypted) to
     * CardKeyResponse: the card's CVV for the current five minutes (claveGenerada, three digits taken from the card
     * number and the period) and the time it has left (tiempoCVV "MM:SS"), after the soft-token code. A card the user
     * turned off, or one not activated yet, gets none.
     */
    synchronized JsonObject dynamicCvv(String username, JsonObject request, String tokenCode) {
        String card = plain(string(request, "numTarjetaVirtual"));
        JsonObject account = accountOf(username, card);
        if (account == null || !card.equals(string(account, "tarjeta"))) {
            return result(BAD_REQUEST, "No encontramos la tarjeta");
        }
        if (!validToken(username, tokenCode, plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido");
        }
        if ("BLOQUEADA".equals(cardState(account))) {
            return result(BAD_REQUEST, "Tu tarjeta esta apagada, enciendela para usarla en internet");
        }
        if (!"VIGENTE".equals(cardState(account))) {
            return result(BAD_REQUEST, "Activa tu tarjeta para usarla en internet");
        }
        long now = System.currentTimeMillis() / 1000;
        long period = now / CVV_PERIOD_SECONDS;
        long left = CVV_PERIOD_SECONDS - now % CVV_PERIOD_SECONDS;
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("claveGenerada", String.format("%03d", Long.parseLong(hash(card + ":" + period).substring(0, 8), 16) % 1000));
        r.addProperty("tiempoCVV", String.format("%02d:%02d", left / 60, left % 60));
        return r;
    }

    /**
     * CardStatementRequest (ahorro/qr/tarjeta: numeroTarjeta, the account whose card is picked up at a branch) to
     * QrCodeResponse: the code the branch reads (qr): the customer's cu and the account, with the card's last four
     * digits when it has one. Another's account is refused.
     */
    synchronized JsonObject cardQr(String username, JsonObject request) {
        JsonObject account = accountOf(username, plain(string(request, "numeroTarjeta")));
        if (account == null) {
            return result(BAD_REQUEST, "La cuenta no pertenece al cliente");
        }
        String card = string(account, "tarjeta");
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("qr", string(users.get(username), "cu") + "|" + string(account, "numeroCuenta")
            + (card == null || card.length() < 4 ? "" : "|" + card.substring(card.length() - 4)));
        return r;
    }

    /**
     * CreateCardRequest (configuracion/activar/tarjeta: tarjeta, token and pin encrypted) to CreateCardResponse: a
     * card delivered but not yet activated (ENT SIN ACT) becomes active (VIGENTE), after the soft-token code; with a
     * pin of four digits (the NIP chosen on activation) that is its NIP from then on.
     */
    synchronized JsonObject activateCard(String username, JsonObject request, String tokenCode) {
        String card = plain(string(request, "tarjeta"));
        JsonObject account = accountOf(username, card);
        if (account == null || !card.equals(string(account, "tarjeta"))) {
            return result(BAD_REQUEST, "No encontramos la tarjeta");
        }
        if (!validToken(username, tokenCode, plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido");
        }
        if (!"ENT SIN ACT".equals(cardState(account))) {
            return result(BAD_REQUEST, "La tarjeta ya esta activa");
        }
        String pin = plain(string(request, "pin"));
        if (pin != null && pin.matches("\\d{4}")) {
            account.addProperty("nip", pin);
        }
        account.addProperty("tarjetaEstatus", "VIGENTE");
        return result(OK, "Operacion exitosa");
    }

    /** The kinship catalogue of the beneficiaries (catRelat: code, value). */
    private static final String[][] KINSHIPS = {
        {"1", "PADRE"}, {"2", "MADRE"}, {"3", "HERMANO(A)"}, {"4", "HIJO(A)"}, {"5", "CONYUGE"}, {"6", "OTRO"}};

    /**
     * ConsultBeneficiariesRequest / BeneficiaryUpdateRequest (configuracion/cuenta/beneficiarios): the operation (C, A
     * or M) and the account (encrypted) come in brnacc, account or option. C answers the account's beneficiaries
     * (beneficiarios) and the kinship catalogue (catRelat); A and M keep the beneficiarios sent as the account's, whose
     * shares (pctben) must add up to 100, at most four.
     */
    synchronized JsonObject accountBeneficiaries(String username, JsonObject request) {
        String operation = null;
        JsonObject account = null;
        for (String key : new String[] {"brnacc", "account", "option"}) {
            String value = string(request, key);
            if (value == null) {
                continue;
            }
            if (value.matches("[CAM]")) {
                operation = value;
            } else if (account == null) {
                account = accountOf(username, plain(value));
            }
        }
        if (operation == null || account == null) {
            return result(BAD_REQUEST, "La cuenta no pertenece al cliente");
        }
        if (!"C".equals(operation)) {
            JsonArray sent = request.has("beneficiarios") ? request.getAsJsonArray("beneficiarios") : new JsonArray();
            int total = 0;
            for (JsonElement e : sent) {
                total += Integer.parseInt(string(e.getAsJsonObject(), "pctben").trim());
            }
            if (sent.size() == 0 || sent.size() > 4 || total != 100) {
                return result(BAD_REQUEST, "La suma de los porcentajes de tus beneficiarios debe ser 100%");
            }
            account.add("beneficiarios", sent.deepCopy());
            return result(OK, "Operacion exitosa");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("beneficiarios", account.has("beneficiarios") ? account.getAsJsonArray("beneficiarios").deepCopy() : new JsonArray());
        JsonArray kinships = new JsonArray();
        for (String[] k : KINSHIPS) {
            JsonObject c = new JsonObject();
            c.addProperty("code", k[0]);
            c.addProperty("value", k[1]);
            kinships.add(c);
        }
        r.add("catRelat", kinships);
        return r;
    }

    /**
     * ContractsRequest (consulta/documentos/pdf: llave, the account encrypted, maybe grouped) to ContractsResponse: the documents
     * the account was opened with (documentos: idDocumento, nombreDocumento, ruta): the contract of its product
     * (descripcion), its terms, and the payroll agreement of a payroll account (nomina).
     */
    synchronized JsonObject accountContracts(String username, JsonObject request) {
        String key = plain(string(request, "llave"));
        // the information page sends the number grouped for display ("0000 0000 0000 11")
        JsonObject account = accountOf(username, key == null ? null : key.replace(" ", ""));
        if (account == null) {
            return result(BAD_REQUEST, "La cuenta no pertenece al cliente");
        }
        String number = string(account, "numeroCuenta");
        java.util.List<String> names = new java.util.ArrayList<>();
        names.add("Contrato de " + string(account, "descripcion"));
        names.add("Terminos y condiciones de " + string(account, "descripcion"));
        if (bool(account, "nomina")) {
            names.add("Convenio de nomina");
        }
        JsonArray documents = new JsonArray();
        for (int i = 0; i < names.size(); i++) {
            JsonObject d = new JsonObject();
            d.addProperty("idDocumento", i + 1);
            d.addProperty("nombreDocumento", names.get(i));
            d.addProperty("ruta", "documentos/" + number + "/" + (i + 1) + ".pdf");
            d.addProperty("descripcionProducto", string(account, "descripcion"));
            documents.add(d);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("documentos", documents);
        return r;
    }

    // ---- credits: travel credit (Divertour) ----

    /** Travel packages offered on credit (seed "viajes"), read on first use. */
    private JsonArray travels;
    /** Yearly rate (simple interest) of a travel credit. */
    private static final BigDecimal TRAVEL_CREDIT_RATE = new BigDecimal("0.40");
    /** Travel credit packages requested: idPaqueteCredito to the user and the package. */
    private final Map<Integer, JsonObject> travelCredits = new LinkedHashMap<>();

    /** Sets the seed's travel packages; called from the constructor's end. */
    private void loadTravels(JsonObject root) {
        travels = root.has("viajes") ? root.getAsJsonArray("viajes") : new JsonArray();
    }

    /** The weekly payment of a package: its price at 40 % a year over its weeks, rounded up to whole pesos. */
    private static BigDecimal travelWeeklyPayment(JsonObject travel) {
        int weeks = travel.get("semanalidades").getAsInt();
        BigDecimal total = travel.get("precioTotal").getAsBigDecimal().multiply(BigDecimal.ONE.add(TRAVEL_CREDIT_RATE
            .multiply(BigDecimal.valueOf(weeks)).divide(BigDecimal.valueOf(52), 6, java.math.RoundingMode.HALF_UP)));
        return total.divide(BigDecimal.valueOf(weeks), 0, java.math.RoundingMode.CEILING);
    }

    /**
     * StatusModel (credito/divertour/ofertaViajes) to TravelPackagesResponse: the seed's packages of
     * the state asked for (estado; all when empty), each with its weekly payment, and the states
     * (estados) of every package.
     */
    synchronized JsonObject travelPackages(JsonObject request) {
        String state = string(request, "estado");
        JsonArray packages = new JsonArray();
        java.util.Set<String> states = new java.util.TreeSet<>();
        for (JsonElement e : travels) {
            JsonObject t = e.getAsJsonObject();
            states.add(t.get("estado").getAsString());
            if (state != null && !state.isEmpty() && !state.equals(t.get("estado").getAsString())) {
                continue;
            }
            JsonObject p = new JsonObject();
            for (String field : new String[]{"idPaquete", "ciudadDestino", "urlImagen", "precioTotal",
                "fechaSalidaViaje", "fechaRegresoViaje", "semanalidades"}) {
                p.add(field, t.get(field));
            }
            p.addProperty("pagoSemanal", travelWeeklyPayment(t));
            packages.add(p);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("paquetes", packages);
        JsonArray names = new JsonArray();
        states.forEach(names::add);
        r.add("estados", names);
        return r;
    }

    /**
     * TravelsCreditsRequest (credito/divertour/creditoPaquete) to PackageSelectedResponse: a credit
     * for the package (idPaquete) when its weeks, weekly payment and price are the package's and
     * the price fits the user's personal credit line; its id (idPaqueteCredito) is the package id
     * times 100 plus the user's count of travel credits.
     */
    synchronized JsonObject travelPackageCredit(String username, JsonObject request) {
        JsonObject travel = null;
        for (JsonElement e : travels) {
            if (request.has("idPaquete") && e.getAsJsonObject().get("idPaquete").getAsInt() == request.get("idPaquete").getAsInt()) {
                travel = e.getAsJsonObject();
            }
        }
        if (travel == null) {
            return result(BAD_REQUEST, "El paquete de viaje no existe");
        }
        BigDecimal price = travel.get("precioTotal").getAsBigDecimal();
        if (!request.has("semanalidades") || request.get("semanalidades").getAsInt() != travel.get("semanalidades").getAsInt()
            || !request.has("pagoSemanal") || request.get("pagoSemanal").getAsBigDecimal().compareTo(travelWeeklyPayment(travel)) != 0
            || !request.has("precioTotal") || request.get("precioTotal").getAsBigDecimal().compareTo(price) != 0) {
            return result(BAD_REQUEST, "Los datos del paquete no coinciden");
        }
        if (price.compareTo(personalCreditLine(username)) > 0) {
            return result(BAD_REQUEST, "El paquete excede tu credito disponible");
        }
        int count = 1;
        for (JsonObject c : travelCredits.values()) {
            if (username.equals(c.get("usuario").getAsString())) {
                count++;
            }
        }
        int id = travel.get("idPaquete").getAsInt() * 100 + count;
        JsonObject credit = new JsonObject();
        credit.addProperty("usuario", username);
        credit.add("paquete", travel);
        travelCredits.put(id, credit);
        JsonObject r = result(OK, "Operacion exitosa");
        JsonObject result = new JsonObject();
        result.addProperty("idPaqueteCredito", id);
        r.add("resultado", result);
        return r;
    }

    // ---- statements by e-mail ----

    /**
     * StatementOrderRequest (saldos/estadosdecuenta/envioEstadosCta: numeroCuenta as the screen holds it,
     * estadosCtaSolicitud [{anio, periodo yyyy-MM}], correoElectronico) to RfcData: the account's statements of
     * the asked periods go to the address (the user's e-mail of the seed when the request names none); a period
     * without a statement (not a past month with movements, as consultaperiodos lists them) is refused. The
     * answer's rfc names the address the statements went to; the sends are kept on the account (estadosEnviados).
     */
    synchronized JsonObject sendStatements(String username, JsonObject request) {
        JsonObject account = accountOf(username, string(request, "numeroCuenta"));
        JsonElement asked = request.get("estadosCtaSolicitud");
        if (account == null || asked == null || !asked.isJsonArray() || asked.getAsJsonArray().size() == 0) {
            return result(BAD_REQUEST, "No encontramos la cuenta o los periodos");
        }
        java.util.Set<String> months = new java.util.HashSet<>();
        String current = java.time.LocalDate.now().toString().substring(0, 7);
        for (JsonElement m : account.has("movimientos") ? account.getAsJsonArray("movimientos") : new JsonArray()) {
            String month = string(m.getAsJsonObject(), "fecha").substring(0, 7);
            if (month.compareTo(current) < 0) {
                months.add(month);
            }
        }
        for (JsonElement e : asked.getAsJsonArray()) {
            String period = string(e.getAsJsonObject(), "periodo");
            if (!months.contains(period)) {
                return result(BAD_REQUEST, "No hay estado de cuenta del periodo " + period);
            }
        }
        String to = string(request, "correoElectronico");
        if (to == null || !to.contains("@")) {
            to = string(users.get(username), "correo");
        }
        if (!account.has("estadosEnviados")) {
            account.add("estadosEnviados", new JsonArray());
        }
        for (JsonElement e : asked.getAsJsonArray()) {
            JsonObject sent = new JsonObject();
            sent.addProperty("periodo", string(e.getAsJsonObject(), "periodo"));
            sent.addProperty("correo", to);
            account.getAsJsonArray("estadosEnviados").add(sent);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("rfc", to);
        return r;
    }

    // ---- cash dollars (CashDollarActivity; seed remesas.divisas) ----

    /** The seed's cash-dollar service: rates, limits (remesas.divisas). */
    private JsonObject cashDollars() {
        return remittances.has("divisas") ? remittances.getAsJsonObject("divisas") : new JsonObject();
    }

    /** The user's cash-dollar quotes (kept on the user as divisasCotizaciones). */
    private JsonArray cashDollarQuotes(JsonObject user) {
        if (!user.has("divisasCotizaciones")) {
            user.add("divisasCotizaciones", new JsonArray());
        }
        return user.getAsJsonArray("divisasCotizaciones");
    }

    /** A value the app encrypted once or twice (account numbers of AccountProduct come encrypted). */
    private static String plainDeep(String value) {
        String once = plain(value);
        return once == null ? null : plain(once);
    }

    /** The rate of an operation: 412 (the bank buys the user's dollars, compra) or 413 (it sells them, venta). */
    private BigDecimal cashDollarRate(String operation, boolean branch) {
        String name = ("412".equals(operation) ? "compra" : "venta") + (branch ? "Sucursal" : "");
        return cashDollars().get(name).getAsBigDecimal();
    }

    /**
     * CustomerDataRequest (validarClienteDivisasCompra, 412, or ...Venta, 413) to ClientOperationData:
     * the service open to N4 customers (opera), the limits of the seed, the dollars the user may still
     * change today (monto_maximo_cliente), whether a quote of that kind is still valid (cotizacion_vigente)
     * and whether the user quoted before (cliente_nuevo).
     */
    synchronized JsonObject cashDollarClient(String username, String operation) {
        JsonObject user = users.get(username);
        JsonObject config = cashDollars();
        BigDecimal max = config.get("montoMaximo").getAsBigDecimal();
        BigDecimal usedToday = BigDecimal.ZERO;
        boolean valid = false;
        String today = java.time.LocalDate.now().toString();
        for (JsonElement e : cashDollarQuotes(user)) {
            JsonObject q = e.getAsJsonObject();
            if (today.equals(string(q, "fecha"))) {
                usedToday = usedToday.add(q.get("dolares").getAsBigDecimal());
            }
            if (operation.equals(string(q, "operacion")) && string(q, "vigencia").compareTo(today) >= 0) {
                valid = true;
            }
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("cliente_nuevo", cashDollarQuotes(user).size() == 0 ? "S" : "N");
        r.addProperty("monto_minimo", PayloadCipher.encryptField(string(config, "montoMinimo")));
        r.addProperty("monto_maximo", PayloadCipher.encryptField(max.toPlainString()));
        r.addProperty("monto_maximo_cliente", PayloadCipher.encryptField(max.subtract(usedToday).max(BigDecimal.ZERO).toBigInteger().toString()));
        r.addProperty("opera", "N4".equals(string(user, "tipoCliente")) ? "S" : "N");
        r.addProperty("cancelaciones_permitidas", string(config, "cancelacionesPermitidas"));
        r.addProperty("cancelaciones_realizadas", "0");
        r.addProperty("geolocalizacion", "N");
        r.addProperty("compra_activa", bool(config, "activo") ? "S" : "N");
        r.addProperty("cotizacion_vigente", valid ? "S" : "N");
        r.addProperty("tipoCambioBase", PayloadCipher.encryptField(amount(cashDollarRate(operation, false))));
        r.addProperty("tipoCambioSeguimiento", PayloadCipher.encryptField(amount(cashDollarRate(operation, true))));
        r.addProperty("estatusSeguimiento", "");
        return r;
    }

    /**
     * QrRequest (validarCuentaDivisasVenta; operacion C buys the user's dollars, V sells them) to
     * QrExchangeResponse: the app's rate (compraMenor/ventaMenor) and the branch's (compra/venta), in
     * millionths; an account not the user's answers codigo 3.
     */
    synchronized JsonObject cashDollarRates(String username, JsonObject request) {
        JsonObject r = result(OK, "Operacion exitosa");
        if (accountOf(username, plainDeep(string(request, "numero_cuenta"))) == null) {
            r.addProperty("codigoOperacion", "-2");
            r.addProperty("codigo", "3");
            r.addProperty("descripcion", "La cuenta no puede operar dolares");
            return r;
        }
        r.addProperty("codigoOperacion", "0");
        java.util.function.Function<BigDecimal, String> micros = v -> v.movePointRight(6).toBigInteger().toString();
        r.addProperty("compraMenor", micros.apply(cashDollarRate("412", false)));
        r.addProperty("compra", micros.apply(cashDollarRate("412", true)));
        r.addProperty("ventaMenor", micros.apply(cashDollarRate("413", false)));
        r.addProperty("venta", micros.apply(cashDollarRate("413", true)));
        return r;
    }

    /**
     * ClientOperationData (guardaCotizacion) to QuoteDetails: after the soft-token code, a quote of
     * monto_divisa dollars at the app's rate (tipo_cambio must be it) for the user's account
     * (numero_cuenta), within the limits. Buying dollars (413) takes the pesos from the account now;
     * selling them (412) pays the pesos when the dollars are handed in at the branch. Answers the
     * quote id, its pesos amount and the last day it is valid (vigenciaDias).
     */
    synchronized JsonObject saveCashDollarQuote(String username, JsonObject request) {
        JsonObject user = users.get(username);
        JsonObject config = cashDollars();
        String operation = string(request, "tipo_operacion");
        JsonObject account = accountOf(username, plainDeep(string(request, "numero_cuenta")));
        BigDecimal dollars;
        BigDecimal rate;
        try {
            dollars = new BigDecimal(plain(string(request, "monto_divisa")));
            rate = new BigDecimal(plain(string(request, "tipo_cambio")));
        } catch (RuntimeException e) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (account == null || !("412".equals(operation) || "413".equals(operation))) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        if (rate.compareTo(cashDollarRate(operation, false)) != 0) {
            return result(-8143, "El tipo de cambio cambio, cotiza nuevamente");
        }
        if (dollars.compareTo(config.get("montoMinimo").getAsBigDecimal()) < 0
                || dollars.compareTo(config.get("montoMaximo").getAsBigDecimal()) > 0) {
            return result(-8144, "El monto esta fuera de los limites permitidos");
        }
        BigDecimal pesos = dollars.multiply(rate).setScale(2, java.math.RoundingMode.HALF_UP);
        String today = java.time.LocalDate.now().toString();
        if ("413".equals(operation)) {
            if (pesos.compareTo(balanceOf(account)) > 0) {
                return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
            }
            addMovement(account, today, "Compra de dolares en efectivo " + amount(dollars) + " USD", pesos.negate());
        }
        JsonObject r = result(OK, "Operacion exitosa");
        String validity = java.time.LocalDate.now().plusDays(config.get("vigenciaDias").getAsLong()).toString();
        JsonObject quote = new JsonObject();
        quote.addProperty("id", "CD" + string(r, "folio"));
        quote.addProperty("operacion", operation);
        quote.addProperty("cuenta", string(account, "numeroCuenta"));
        quote.addProperty("dolares", dollars);
        quote.addProperty("pesos", pesos);
        quote.addProperty("fecha", today);
        quote.addProperty("vigencia", validity);
        cashDollarQuotes(user).add(quote);
        r.addProperty("id_cotizacion", string(quote, "id"));
        r.addProperty("idProducto", "412".equals(operation) ? "Venta de dolares" : "Compra de dolares");
        r.addProperty("operacion", operation);
        r.addProperty("vigencia", validity);
        r.addProperty("montoCotizacion", amount(pesos));
        return r;
    }

    // ---- the online store's orders ----

    /** The orders placed in the store, per user, oldest first. */
    private final Map<String, JsonArray> storeOrders = new HashMap<>();

    /** The user's credit line the store charges its financed purchases to (credito.clabeCredimax), or null. */
    private String storeCreditLine(String username) {
        JsonObject credit = username == null ? null : users.get(username).getAsJsonObject("credito");
        return credit == null ? null : string(credit, "clabeCredimax");
    }

    /** A refused order: FincadoResult with its code, not financed; sent with HTTP status 409. */
    private JsonObject storeOrderRefused(int code, String message) {
        JsonObject r = result(code, message);
        r.addProperty("fincado", false);
        r.addProperty("_httpStatus", 409);
        return r;
    }

    /**
     * api/bdm/credito/consumo/v2/fincadoEKT (PedidoEktRequest) to FincadoResult: the financed order
     * of the product vtex.itemId over plazo weeks, charged to the credit line the app sends
     * (lineaDeCredito, the user's): the price comes off the line's available amount
     * (disponiblePersonal) and one unit off the stock; the order is kept for the orders list with
     * the delivery data sent (vtex), the plan's weekly payment and its total (price plus the yearly
     * rate for the term's years). Refused (409): unknown product or term, another line, no stock,
     * price above the available amount (-4207).
     */
    synchronized JsonObject storeOrder(String username, JsonObject request) {
        JsonObject vtex = request.getAsJsonObject("vtex");
        JsonObject seed = null;
        for (JsonElement e : store.getAsJsonArray("productos")) {
            if (vtex != null && string(e.getAsJsonObject(), "sku").equals(string(vtex, "itemId"))) {
                seed = e.getAsJsonObject();
            }
        }
        int weeks = request.has("plazo") ? request.get("plazo").getAsInt() : 0;
        if (seed == null || java.util.Arrays.stream(STORE_TERMS).noneMatch(t -> t == weeks)) {
            return storeOrderRefused(-10510, "Producto o plazo no disponible");
        }
        String line = storeCreditLine(username);
        if (line == null || !line.equals(string(request, "lineaDeCredito"))) {
            return storeOrderRefused(-1, "Linea de credito no encontrada");
        }
        if (seed.get("existencia").getAsInt() <= 0) {
            return storeOrderRefused(-10510, "Producto sin existencia");
        }
        JsonObject credit = users.get(username).getAsJsonObject("credito");
        BigDecimal price = seed.get("precio").getAsBigDecimal();
        BigDecimal available = credit.get("disponiblePersonal").getAsBigDecimal();
        if (price.compareTo(available) > 0) {
            return storeOrderRefused(-4207, "Credito insuficiente");
        }
        credit.addProperty("disponiblePersonal", available.subtract(price));
        seed.addProperty("existencia", seed.get("existencia").getAsInt() - 1);
        BigDecimal total = price.add(price.multiply(STORE_YEARLY_RATE).multiply(BigDecimal.valueOf(weeks))
            .divide(BigDecimal.valueOf(52), 2, java.math.RoundingMode.HALF_UP));
        long weekly = total.divide(BigDecimal.valueOf(weeks), 0, java.math.RoundingMode.UP).longValue();

        String id = "PED-" + folios.incrementAndGet();
        JsonObject product = new JsonObject();
        product.addProperty("nombre", string(seed, "nombre"));
        product.addProperty("precioFinal", price);
        product.addProperty("pagoSemanal", weekly);
        product.addProperty("descuentoPagoSemanal", weekly);
        product.addProperty("plazo", weeks);
        product.addProperty("urlImagen", string(request, "urlImagen"));
        JsonArray products = new JsonArray();
        products.add(product);
        JsonObject address = new JsonObject();
        address.addProperty("calle", string(vtex, "street"));
        address.addProperty("numeroExterior", string(vtex, "number"));
        address.addProperty("colonia", string(vtex, "complement"));
        address.addProperty("municipio", string(vtex, "city"));
        address.addProperty("codigoPostal", string(vtex, "postalCode"));
        address.addProperty("entidadFederativa", string(vtex, "state"));
        address.addProperty("referencia", string(vtex, "reference"));
        JsonObject contact = new JsonObject();
        contact.addProperty("correo", string(vtex, "email"));
        contact.addProperty("numeroCelular", string(vtex, "phone"));
        JsonObject order = new JsonObject();
        order.addProperty("idPedido", id);
        order.addProperty("estatus", "Confirmado");
        order.addProperty("fechaCompra", java.time.LocalDate.now().toString());
        order.addProperty("fechaEntrega", java.time.LocalDate.now().plusDays(3).toString());
        order.addProperty("nombreCompletoReceptor", string(vtex, "receiverName"));
        order.add("productos", products);
        order.add("direccionEntrega", address);
        order.add("contacto", contact);
        order.addProperty("total", total);
        JsonArray orders = storeOrders.computeIfAbsent(username, u -> new JsonArray());
        for (JsonElement e : orders) {
            e.getAsJsonObject().addProperty("ultimoPedido", false);
        }
        order.addProperty("ultimoPedido", true);
        orders.add(order);

        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("ordenId", id);
        r.addProperty("codigoVtex", 200);
        r.addProperty("mensajeVtex", "Pedido creado");
        r.addProperty("fincado", true);
        return r;
    }

    /** GET elektra-digital/gestion-pedidos/v1/pedidos?idCliente=: the client's orders, newest first (0004: none). */
    synchronized JsonObject storeOrdersOf(String idCliente) {
        String username = storeUser(idCliente);
        if (username == null) {
            return storeResult("gestion-pedidos", "1004", "Cliente no encontrado", null);
        }
        JsonArray orders = storeOrders.getOrDefault(username, new JsonArray());
        if (orders.size() == 0) {
            return storeResult("gestion-pedidos", "0004", "Sin pedidos", null);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            newestFirst.add(orders.get(i).deepCopy());
        }
        JsonObject result = new JsonObject();
        result.add("pedidos", newestFirst);
        return storeResult("gestion-pedidos", "0000", "Operacion exitosa", result);
    }

    /** The contact the user gave the store (PUT gestion-clientes/v1/clientes/{idCliente}), once changed. */
    private final Map<String, JsonObject> storeContacts = new HashMap<>();

    /** A field the store's app sends encrypted (EncryptElektraAes: AES/CBC with native key and vector 7). */
    private static String storeDecrypt(String value) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    mx.com.dradatro.bancadigital.application.NativeKeys.key(7).getBytes(StandardCharsets.UTF_8), "AES"),
                new javax.crypto.spec.IvParameterSpec(java.util.Base64.getMimeDecoder().decode(
                    mx.com.dradatro.bancadigital.application.NativeKeys.vr(7))));
            return new String(c.doFinal(java.util.Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    /**
     * PUT elektra-digital/gestion-clientes/v1/clientes/{idCliente} (ClientRequest: contacto.correo and
     * numeroCelular, encrypted): the client's new contact for the store, given back at its next login;
     * 1002 when a field doesn't decrypt to an e-mail or a 10-digit phone.
     */
    synchronized JsonObject storeUpdateContact(String idCliente, JsonObject request) {
        String username = storeUser(idCliente);
        if (username == null) {
            return storeResult("gestion-clientes", "1004", "Cliente no encontrado", null);
        }
        JsonObject sent = request.has("contacto") ? request.getAsJsonObject("contacto") : new JsonObject();
        String email = storeDecrypt(string(sent, "correo"));
        String phone = storeDecrypt(string(sent, "numeroCelular"));
        if (email == null || !email.matches("[^@ ]+@[^@ ]+\\.[^@ ]+") || phone == null || !phone.matches("\\d{10}")) {
            return storeResult("gestion-clientes", "1002", "Datos de contacto invalidos", null);
        }
        JsonObject contact = new JsonObject();
        contact.addProperty("correo", email);
        contact.addProperty("numeroCelular", phone);
        storeContacts.put(username, contact);
        return storeResult("gestion-clientes", "0000", "Operacion exitosa", null);
    }

    // ---- insurance issuance ----

    /**
     * DataAccountRequest (noligados/generaEmision) to DataAccountResponse: the plan (nombreOferta) is
     * issued to the user and its monthly price (monto, encrypted, in cents) is charged to the account
     * (origen, encrypted); a first-person policy makes the plan no longer offered to the user. A
     * third person's (tipoPersona TERCERA_PERSONA) needs that person's data saved for the plan with
     * street, number, postal code and neighbourhood, or is refused (INSURED_DATA_INCOMPLETE). The
     * second part of the message comes encrypted with the session's token code (KeyedAesCipher).
     * The device's soft-token seed (llave, encrypted) authorises the charge.
     */
    synchronized JsonObject insuranceIssuance(String username, JsonObject request, String tokenCode) {
        String[] plan = null;
        for (String[] p : INSURANCE_PLANS) {
            if (p[0].equals(string(request, "nombreOferta"))) {
                plan = p;
            }
        }
        JsonObject account = ownAccount(username, plain(string(request, "origen")));
        String cents = plain(string(request, "monto"));
        if (plan == null || account == null || cents == null || !cents.matches("\\d+")) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        java.util.List<String> noAddress = missingAddress(insuredData.getOrDefault(username + "/" + plan[0], new JsonObject()));
        if ("TERCERA_PERSONA".equals(string(request, "tipoPersona")) && !noAddress.isEmpty()) {
            return result(INSURED_DATA_INCOMPLETE, "Faltan datos del asegurado: " + String.join(", ", noAddress));
        }
        if (!string(tokenSeed(username, tokenCode), "seedToken").equals(plain(string(request, "llave")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        BigDecimal price = new BigDecimal(plan[1]);
        if (new BigDecimal(cents).movePointLeft(2).compareTo(price) != 0) {
            return result(BAD_REQUEST, "El monto no corresponde al plan");
        }
        BigDecimal retained = account.has("retenido") ? account.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (price.compareTo(balanceOf(account).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        addMovement(account, java.time.LocalDate.now().toString(), "Pago de seguro " + plan[0], price.negate());
        if (!"TERCERA_PERSONA".equals(string(request, "tipoPersona"))) {
            insuredPlans.add(username + "/" + plan[0]);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("tokenCode", tokenCode);
        r.addProperty("numeroPoliza", plan[0].substring(5, 8).toUpperCase() + "-" + string(r, "folio"));
        r.addProperty("mensaje", "Se cargaron $" + plan[1] + " a tu cuenta " + last4(string(account, "numeroCuenta"))
            + ", saldo disponible $" + balanceOf(account).subtract(retained).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString() + ".");
        r.addProperty("mensajeCifrado", PayloadCipher.encryptForSession(
            "Tu poliza cubre $" + plan[2] + " por " + plan[3].toLowerCase() + ".", tokenCode));
        return r;
    }

    // ---- unemployment withdrawal from the pension account ----

    /**
     * A value KeyedAesCipher.encryptClean sent with the session's token code (AES/CBC, the code's
     * first 16 characters and native key 29, native vector 1 with its bytes reversed), in plain text.
     */
    private static String fromSession(String value, String tokenCode) {
        if (value == null || tokenCode == null || tokenCode.length() != 32) {
            return value;
        }
        try {
            byte[] vr = java.util.Base64.getUrlDecoder().decode(mx.com.dradatro.bancadigital.application.NativeKeys.vr(1));
            byte[] iv = new byte[vr.length];
            for (int i = 0; i < vr.length; i++) {
                iv[i] = vr[vr.length - 1 - i];
            }
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec((tokenCode.substring(0, 16)
                + mx.com.dradatro.bancadigital.application.NativeKeys.key(29)).getBytes(StandardCharsets.UTF_8), "AES"),
                new javax.crypto.spec.IvParameterSpec(iv));
            return new String(c.doFinal(java.util.Base64.getUrlDecoder().decode(value.trim())), StandardCharsets.UTF_8).trim();
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return value;
        }
    }

    /** The user's pension account (seed "afore") when the NSS sent with the session's code is its own, else null. */
    private JsonObject pensionOf(String username, JsonObject request, String tokenCode) {
        JsonObject afore = users.get(username).getAsJsonObject("afore");
        String nss = fromSession(string(request, "nss"), tokenCode);
        return afore != null && string(afore, "nss").equals(nss) ? afore : null;
    }

    /**
     * The amount of a withdrawal modality: A is 30 days of the daily salary, B the lower of 90 days of
     * it and 11.5% of the balance (offered after 260 weeks of contributions); neither above the balance.
     */
    private static BigDecimal pensionWithdrawal(JsonObject afore, String modality) {
        BigDecimal salary = afore.get("salarioDiario").getAsBigDecimal();
        BigDecimal balance = afore.get("saldo").getAsBigDecimal();
        BigDecimal amount = "B".equals(modality)
            ? salary.multiply(BigDecimal.valueOf(90)).min(balance.multiply(new BigDecimal("0.115")))
            : salary.multiply(BigDecimal.valueOf(30));
        return amount.min(balance).setScale(2, java.math.RoundingMode.HALF_DOWN);
    }

    /**
     * ValidarTramiteAforeRequest (nss) to ValidarTramiteAforeResponse: opens the unemployment
     * withdrawal procedure of the user's pension account (folioAfore); refused for an NSS not the
     * user's and while an earlier withdrawal is less than five years old (ultimoRetiro).
     */
    synchronized JsonObject pensionValidate(String username, JsonObject request, String tokenCode) {
        JsonObject afore = pensionOf(username, request, tokenCode);
        if (afore == null) {
            return result(BAD_REQUEST, "El NSS no corresponde a tu cuenta de ahorro para el retiro");
        }
        if (afore.has("ultimoRetiro")
                && java.time.LocalDate.parse(string(afore, "ultimoRetiro")).plusYears(5).isAfter(java.time.LocalDate.now())) {
            return result(BAD_REQUEST, "Ya realizaste un retiro por desempleo el " + string(afore, "ultimoRetiro")
                + "; podras solicitar otro cinco anos despues");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        JsonObject procedure = new JsonObject();
        procedure.addProperty("folioAfore", "RD" + string(r, "folio"));
        procedure.addProperty("numeroResolucion", "RES" + string(r, "folio"));
        afore.add("tramite", procedure);
        r.addProperty("folioAfore", string(procedure, "folioAfore"));
        return r;
    }

    /**
     * ConsultaDiagnosticoRequest (nss, folioServicio) to ConsultaDiagnosticoAforeResponse: the open
     * procedure's diagnosis (1), its resolution and the amounts of modalities A and B, encrypted with
     * the session's code; 2 with the reason when there is none.
     */
    synchronized JsonObject pensionDiagnosis(String username, JsonObject request, String tokenCode) {
        JsonObject afore = pensionOf(username, request, tokenCode);
        JsonObject procedure = afore == null ? null : afore.getAsJsonObject("tramite");
        String folio = string(request, "folioServicio");
        JsonObject diagnosis = new JsonObject();
        if (procedure == null || !(folio == null || folio.isEmpty() || folio.equals(string(procedure, "folioAfore")))) {
            diagnosis.addProperty("codigoDiagnostico", "2");
            diagnosis.addProperty("diagnostico", "No encontramos un tramite de retiro por desempleo abierto para tu NSS");
        } else {
            boolean b = afore.get("semanasCotizadas").getAsInt() >= 260;
            diagnosis.addProperty("codigoDiagnostico", "1");
            diagnosis.addProperty("folioTramite", string(procedure, "folioAfore"));
            diagnosis.addProperty("numeroResolucion", string(procedure, "numeroResolucion"));
            diagnosis.addProperty("modalidadDeRetiroA", true);
            diagnosis.addProperty("modalidadDeRetiroB", b);
            diagnosis.addProperty("montoModalidadDeRetiroA",
                PayloadCipher.encryptForSession(pensionWithdrawal(afore, "A").toPlainString(), tokenCode));
            if (b) {
                diagnosis.addProperty("montoModalidadDeRetiroB",
                    PayloadCipher.encryptForSession(pensionWithdrawal(afore, "B").toPlainString(), tokenCode));
            }
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("tokenCode", tokenCode);
        r.add("resultado", diagnosis);
        return r;
    }

    /**
     * GuardarDatosAforeRequest (nss, numeroCuenta, folioServicio, numeroResolucion, modalidadRetiro)
     * to GuardarDatosAforeResponse: pays the modality's amount from the pension account into the
     * user's account and closes the procedure.
     */
    synchronized JsonObject pensionWithdraw(String username, JsonObject request, String tokenCode) {
        JsonObject afore = pensionOf(username, request, tokenCode);
        JsonObject procedure = afore == null ? null : afore.getAsJsonObject("tramite");
        if (procedure == null || !string(procedure, "folioAfore").equals(string(request, "folioServicio"))
                || !string(procedure, "numeroResolucion").equals(string(request, "numeroResolucion"))) {
            return result(BAD_REQUEST, "El tramite de retiro no es valido");
        }
        String modality = string(request, "modalidadRetiro");
        if (!"A".equals(modality) && !("B".equals(modality) && afore.get("semanasCotizadas").getAsInt() >= 260)) {
            return result(BAD_REQUEST, "La modalidad de retiro no esta disponible");
        }
        JsonObject account = ownAccount(username, plain(fromSession(string(request, "numeroCuenta"), tokenCode)));
        if (account == null) {
            return result(BAD_REQUEST, "La cuenta de deposito no es valida");
        }
        BigDecimal amount = pensionWithdrawal(afore, modality);
        addMovement(account, java.time.LocalDate.now().toString(), "Retiro por desempleo AFORE", amount);
        afore.addProperty("saldo", afore.get("saldo").getAsBigDecimal().subtract(amount));
        afore.addProperty("ultimoRetiro", java.time.LocalDate.now().toString());
        afore.remove("tramite");
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("folioAfore", string(procedure, "folioAfore"));
        return r;
    }

    // ---- money requests to contacts ----

    /** The last ten digits of a phone as a contact list writes it (+52, spaces, dashes). */
    private static String phoneDigits(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    /**
     * SearchByPhonesRequest (retiros/enviocelular/consultacelulares: celulares) to
     * SearchByPhonesResponse: the phones, as sent, that no customer has (telefonosError).
     */
    synchronized JsonObject phonesWithoutUser(JsonObject request) {
        JsonArray missing = new JsonArray();
        if (request.has("celulares")) {
            for (JsonElement e : request.getAsJsonArray("celulares")) {
                if (userByPhone(phoneDigits(plain(e.getAsString()))) == null) {
                    missing.add(e.getAsString());
                }
            }
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("telefonosError", missing);
        return r;
    }

    /**
     * RequestMoneyContactsReq (retiros/enviocelular/solicitardinero: telefonoDestino, montoSolicitado,
     * cuentaDestino encrypted, descripcion, token: the soft token's code) to PhoneErrorsModel: each
     * customer among the phones gets the request (solicitudesDinero), to pay into the account; the
     * phones no customer has come back in telefonosError (they get an invitation).
     */
    synchronized JsonObject requestMoney(String username, JsonObject request) {
        JsonObject account = ownAccount(username, plain(string(request, "cuentaDestino")));
        BigDecimal amount;
        try {
            amount = new BigDecimal(string(request, "montoSolicitado"));
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        if (account == null || amount.signum() <= 0 || !request.has("telefonoDestino")
                || request.getAsJsonArray("telefonoDestino").size() == 0) {
            return result(BAD_REQUEST, "Datos de la solicitud incompletos");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        JsonArray missing = new JsonArray();
        for (JsonElement e : request.getAsJsonArray("telefonoDestino")) {
            JsonObject payer = userByPhone(phoneDigits(plain(e.getAsString())));
            if (payer == null) {
                missing.add(e.getAsString());
                continue;
            }
            if (!payer.has("solicitudesDinero")) {
                payer.add("solicitudesDinero", new JsonArray());
            }
            JsonObject ask = new JsonObject();
            ask.addProperty("folio", string(r, "folio"));
            ask.addProperty("solicitante", username);
            ask.addProperty("cuenta", string(account, "numeroCuenta"));
            ask.addProperty("monto", amount);
            ask.addProperty("concepto", string(request, "descripcion"));
            ask.addProperty("fecha", string(request, "fecha"));
            payer.getAsJsonArray("solicitudesDinero").add(ask);
        }
        r.add("telefonosError", missing);
        return r;
    }

    // ---- shortcuts ----

    /** The user's saved shortcuts ("shortcuts"), created when missing. */
    private static JsonArray shortcutsOf(JsonObject user) {
        if (!user.has("shortcuts")) {
            user.add("shortcuts", new JsonArray());
        }
        return user.getAsJsonArray("shortcuts");
    }

    /**
     * FrequentsAndShortcutsRequest (retiros/operaciones/consulta/frecuentes) to
     * FrequentsAndShortcutsResponse: the user's saved shortcuts, its frequent accounts and phones
     * (destinations encrypted as the app writes them; the request carries no session code, so names
     * go plain) and, while no shortcut is saved, the first of each as a suggestion.
     */
    synchronized JsonObject frequentsAndShortcuts(String username) {
        JsonArray saved = new JsonArray();
        for (JsonElement e : shortcutsOf(users.get(username))) {
            saved.add(e.getAsJsonObject().deepCopy());
        }
        JsonArray accounts = new JsonArray();
        for (JsonElement e : frequents(users.get(username))) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("destino", PayloadCipher.encryptField(string(f, "destino")));
            accounts.add(f);
        }
        JsonArray phones = phoneFrequents(username).getAsJsonArray("frecuentesEnvio");
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("shortcuts", saved);
        r.add("frequentAccounts", accounts);
        r.add("frequentContacts", phones);
        if (saved.size() == 0 && accounts.size() > 0) {
            r.add("suggestedAccount", accounts.get(0));
        }
        if (saved.size() == 0 && phones.size() > 0) {
            r.add("suggestedContact", phones.get(0));
        }
        return r;
    }

    /**
     * SaveShortcutRequest (retiros/operaciones/guardar/shortcut: id of the frequent, shortcut, the
     * operation's snapshot as the app encrypts it, tipoOperacion) to BaseResponse: keeps the shortcut,
     * described by the frequent's alias; a frequent saved before is refused.
     */
    synchronized JsonObject saveShortcut(String username, JsonObject request) {
        String id = string(request, "id");
        String type = request.has("tipoOperacion") ? request.get("tipoOperacion").getAsString() : null;
        JsonObject frequent = null;
        JsonObject user = users.get(username);
        for (String list : new String[]{"frecuentes", "frecuentesCelular"}) {
            if (user.has(list)) {
                for (JsonElement e : user.getAsJsonArray(list)) {
                    if (e.getAsJsonObject().get("_id").getAsString().equals(id)) {
                        frequent = e.getAsJsonObject();
                    }
                }
            }
        }
        if (frequent == null || string(request, "shortcut") == null || string(request, "shortcut").isEmpty()) {
            return result(BAD_REQUEST, "La operacion frecuente no existe");
        }
        for (JsonElement e : shortcutsOf(user)) {
            if (id.equals(string(e.getAsJsonObject(), "frecuente"))) {
                return result(BAD_REQUEST, "La operacion ya esta en tus accesos directos");
            }
        }
        JsonObject r = result(OK, "Operacion exitosa");
        JsonObject shortcut = new JsonObject();
        shortcut.addProperty("id", "SC" + string(r, "folio"));
        shortcut.addProperty("frecuente", id);
        shortcut.addProperty("operationType", type);
        shortcut.addProperty("json", string(request, "shortcut"));
        shortcut.addProperty("description", string(frequent, "alias"));
        shortcut.addProperty("date", java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        shortcut.addProperty("viewType", 0);
        shortcutsOf(user).add(shortcut);
        return r;
    }

    /** DeleteShortcutRequest (retiros/operaciones/eliminar/shortcut: id) to BaseResponse: forgets the shortcut. */
    synchronized JsonObject deleteShortcut(String username, JsonObject request) {
        JsonArray list = shortcutsOf(users.get(username));
        for (int i = 0; i < list.size(); i++) {
            if (string(list.get(i).getAsJsonObject(), "id").equals(string(request, "id"))) {
                list.remove(i);
                return result(OK, "Operacion exitosa");
            }
        }
        return result(BAD_REQUEST, "El acceso directo no existe");
    }

    // ---- credits: personal credit request ----

    /** What a personal credit can be used for (credito/solicitudCliente/catalogoDestinoCre). */
    private static final String[] PERSONAL_CREDIT_DESTINATIONS = {"NEGOCIO", "HOGAR", "SALUD", "EDUCACION", "OTROS"};

    /**
     * ProductSelection (credito/solicitudCliente/catalogoDestinoCre) to OperationCatalog: for the
     * personal credit (idProducto 24) its destinations (catalogoDest: id, nombre, plazo the credit's
     * weeks); another product has none.
     */
    synchronized JsonObject personalCreditDestinations(JsonObject request) {
        if (!"24".equals(string(request, "idProducto"))) {
            return result(BAD_REQUEST, "El producto no tiene destinos de credito");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        JsonArray destinations = new JsonArray();
        for (int i = 0; i < PERSONAL_CREDIT_DESTINATIONS.length; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("id", String.valueOf(i + 1));
            d.addProperty("nombre", PERSONAL_CREDIT_DESTINATIONS[i]);
            d.addProperty("plazo", String.valueOf(CREDIT_WEEKS));
            destinations.add(d);
        }
        r.add("catalogoDest", destinations);
        return r;
    }

    /**
     * CreditRequest2 (credito/solicitudCliente/informarProducto) to CreditResponse: checks the
     * destination (idLinea, one of catalogoDestinoCre), the quoted amount (cotizacion.monto, a step of
     * the quote within the personal credit line) and the soft token (firma); then grants the credit at
     * once: deposits the amount into the user's first account ("Credito en efectivo"), takes it off the
     * line and adds the credit to the user's credits (balance the 52 weekly normal payments the bank
     * computes, as the quote does). genSolicitud tells the app the credit was immediate. A credit for a
     * business (NEGOCIO) is not granted yet: agendaCita asks the user to book an adviser's visit.
     */
    synchronized JsonObject personalCreditRequest(String username, JsonObject request) {
        JsonObject quote = request.has("cotizacion") && request.get("cotizacion").isJsonObject()
            ? request.getAsJsonObject("cotizacion") : new JsonObject();
        int amount = quote.has("monto") ? quote.get("monto").getAsInt() : 0;
        BigDecimal line = personalCreditLine(username);
        String destination = string(request, "idLinea");
        int index = destination == null || !destination.matches("\\d+") ? 0 : Integer.parseInt(destination);
        if (index < 1 || index > PERSONAL_CREDIT_DESTINATIONS.length) {
            return result(BAD_REQUEST, "Elige en que usaras tu credito");
        }
        if (amount < CREDIT_STEP || amount % CREDIT_STEP != 0 || amount > line.intValue()) {
            return result(BAD_REQUEST, "El monto solicitado excede tu credito disponible");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "firma")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        if (index == 1) {
            // a credit for a business waits for an adviser's visit to it (visitaJVC)
            JsonObject r = result(OK, "Operacion exitosa");
            r.addProperty("agendaCita", true);
            r.addProperty("mostrarTelefono", false);
            return r;
        }
        JsonObject user = users.get(username);
        JsonObject account = user.getAsJsonArray("accounts").get(0).getAsJsonObject();
        BigDecimal years = BigDecimal.valueOf(CREDIT_WEEKS).divide(BigDecimal.valueOf(52), 6, java.math.RoundingMode.HALF_UP);
        int normal = weekly(amount, NORMAL_RATE, years);
        int onTime = weekly(amount, ON_TIME_RATE, years);
        addMovement(account, java.time.LocalDate.now().toString(), "Credito en efectivo", BigDecimal.valueOf(amount));
        user.getAsJsonObject("credito").addProperty("disponiblePersonal", line.subtract(BigDecimal.valueOf(amount)));
        JsonObject credit = new JsonObject();
        credit.addProperty("idProducto", 24);
        credit.addProperty("descripcion", "Credito en efectivo " + PERSONAL_CREDIT_DESTINATIONS[index - 1].toLowerCase());
        credit.addProperty("periodo", "Semanal");
        credit.addProperty("saldo", normal * CREDIT_WEEKS);
        credit.addProperty("pago", normal);
        credit.addProperty("atrasado", 0);
        credits(user).add(credit);

        JsonObject r = result(OK, "Operacion exitosa");
        JsonObject granted = new JsonObject();
        granted.addProperty("idSolicitud", "CP" + string(r, "folio"));
        granted.addProperty("creditoInmediato", true);
        granted.addProperty("montoMaximo", amount);
        granted.addProperty("plazoMaximo", String.valueOf(CREDIT_WEEKS));
        granted.addProperty("pagoNormal", normal);
        granted.addProperty("pagoPuntual", onTime);
        granted.addProperty("montoTotal", normal * CREDIT_WEEKS);
        r.add("genSolicitud", granted);
        r.addProperty("agendaCita", false);
        r.addProperty("mostrarTelefono", false);
        r.addProperty("cuenta", last4(string(account, "numeroCuenta")));
        r.addProperty("leyenda", "Depositamos $" + amount(BigDecimal.valueOf(amount)) + " en tu cuenta ***"
            + last4(string(account, "numeroCuenta")));
        return r;
    }

    // ---- credits: renewal of a personal credit ----

    static final int NOT_RENEWABLE = -2203;

    /** The user's personal credit (idProducto 5) with a balance, which a renewal settles; null when none. */
    private static JsonObject renewableCredit(JsonObject user) {
        for (JsonElement e : credits(user)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("idProducto").getAsInt() == 5 && c.get("saldo").getAsBigDecimal().signum() > 0) {
                return c;
            }
        }
        return null;
    }

    /** A credit's order number (pedido): its place among the user's credits, from 1. */
    private static int orderOf(JsonObject user, JsonObject credit) {
        JsonArray all = credits(user);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) == credit) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The renewal's top: the personal credit line in whole quote steps. */
    private int renewalTop(String username) {
        return personalCreditLine(username).intValue() / CREDIT_STEP * CREDIT_STEP;
    }

    /** The smallest quote step above a credit's balance, the least a renewal of it can be. */
    private static int renewalBottom(JsonObject credit) {
        return (credit.get("saldo").getAsBigDecimal().intValue() / CREDIT_STEP + 1) * CREDIT_STEP;
    }

    /**
     * TokenRequest (credito/validacionInicial) to InitialValidationResponse: a user whose personal
     * credit (seed creditos, idProducto 5) still has a balance below the personal credit line may renew
     * it: validacionRenovacion gives the amounts (from the step above the balance up to the line), the
     * credit's order (pedido, its place among the user's credits), what is being paid (pagando, the
     * balance), its instalment and the weeks left (the balance over the instalment). Anyone else is told
     * there is nothing to renew.
     */
    synchronized JsonObject initialValidation(String username) {
        JsonObject user = users.get(username);
        JsonObject credit = renewableCredit(user);
        int top = renewalTop(username);
        if (credit == null || renewalBottom(credit) > top) {
            JsonObject r = result(NOT_RENEWABLE, "No tienes un credito que puedas renovar");
            r.addProperty("codigo", NOT_RENEWABLE);
            return r;
        }
        BigDecimal balance = credit.get("saldo").getAsBigDecimal();
        BigDecimal instalment = credit.get("pago").getAsBigDecimal();
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("codigo", OK);
        r.addProperty("renovacion", true);
        r.addProperty("recompra", false);
        r.addProperty("nuevo", false);
        r.addProperty("tasa", NORMAL_RATE.movePointRight(2).stripTrailingZeros().toPlainString());
        r.addProperty("tasaBase", ON_TIME_RATE.movePointRight(2).stripTrailingZeros().toPlainString());
        JsonObject v = new JsonObject();
        v.addProperty("plazoMin", CREDIT_WEEKS);
        v.addProperty("plazoMax", CREDIT_WEEKS);
        v.addProperty("montoMin", renewalBottom(credit));
        v.addProperty("montoMax", top);
        v.addProperty("pedido", orderOf(user, credit));
        v.addProperty("pagando", balance.setScale(0, java.math.RoundingMode.CEILING).intValue());
        v.addProperty("abonoNormalFincado", instalment.intValue());
        v.addProperty("abonoPuntualFincado", instalment.intValue());
        v.addProperty("plazoActual", balance.divide(instalment, 0, java.math.RoundingMode.CEILING).intValue());
        v.addProperty("periodo", 1);
        r.add("validacionRenovacion", v);
        return r;
    }

    /**
     * CreditQuery (credito/cotizadorcreditrun) to AmountsResponse: for the renewal of the user's
     * personal credit (the app's request does not carry its order), the amounts from the step above its balance up to the personal credit line (within
     * the request's min and max), each over 52 weeks with the quote's weekly payments.
     */
    synchronized JsonObject renewalQuote(String username, JsonObject request) {
        JsonObject user = users.get(username);
        JsonObject credit = renewableCredit(user);
        if (credit == null) {
            return result(NOT_RENEWABLE, "No tienes un credito que puedas renovar");
        }
        int from = Math.max(renewalBottom(credit), request.has("min") ? request.get("min").getAsInt() : 0);
        int to = Math.min(renewalTop(username), request.has("max") ? request.get("max").getAsInt() : Integer.MAX_VALUE);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("codigoOperacion", String.valueOf(OK));
        JsonArray amounts = new JsonArray();
        BigDecimal years = BigDecimal.valueOf(CREDIT_WEEKS).divide(BigDecimal.valueOf(52), 6, java.math.RoundingMode.HALF_UP);
        for (int amount = from; amount <= to; amount += CREDIT_STEP) {
            int normal = weekly(amount, NORMAL_RATE, years);
            JsonObject a = new JsonObject();
            a.addProperty("idProducto", "24-" + amount);
            a.addProperty("monto", amount);
            a.addProperty("idPlazo", String.valueOf(CREDIT_WEEKS));
            a.addProperty("plazo", String.valueOf(CREDIT_WEEKS));
            a.addProperty("periodicidad", "Semanal");
            a.addProperty("idPeriodicidad", 1);
            a.addProperty("pagoNormal", normal);
            a.addProperty("pagoPuntual", weekly(amount, ON_TIME_RATE, years));
            a.addProperty("montoTotal", normal * CREDIT_WEEKS);
            a.addProperty("intereses", normal * CREDIT_WEEKS - amount);
            amounts.add(a);
        }
        r.add("listaCotizador", amounts);
        r.addProperty("cat", "79.8");
        r.addProperty("seguros", false);
        r.addProperty("inmediato", true);
        return r;
    }

    /**
     * RenewalRequest (credito/renovacion/informaRenovacion) to RenewalResponse: after the soft token
     * (firma), renews the credit whose order is informacionRenovacion.pedidoRenovar with the amount
     * (monto, a quote step above its balance, within the line): the old credit is settled, the new one
     * joins the user's credits (52 weekly normal payments), the line goes down by the amount, and the
     * amount less the settled balance is deposited into the user's first account ("Renovacion de
     * credito"); monto answers that deposit.
     */
    synchronized JsonObject renewCredit(String username, JsonObject request) {
        JsonObject info = request.has("informacionRenovacion") && request.get("informacionRenovacion").isJsonObject()
            ? request.getAsJsonObject("informacionRenovacion") : new JsonObject();
        JsonObject user = users.get(username);
        JsonObject credit = renewableCredit(user);
        if (credit == null || !String.valueOf(orderOf(user, credit)).equals(string(info, "pedidoRenovar"))) {
            return result(NOT_RENEWABLE, "No tienes un credito que puedas renovar");
        }
        int amount = info.has("monto") ? info.get("monto").getAsInt() : 0;
        if (amount % CREDIT_STEP != 0 || amount < renewalBottom(credit) || amount > renewalTop(username)) {
            return result(BAD_REQUEST, "El monto solicitado excede tu credito disponible");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "firma")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        BigDecimal settled = credit.get("saldo").getAsBigDecimal();
        credit.addProperty("saldo", 0);
        credit.addProperty("atrasado", 0);
        BigDecimal years = BigDecimal.valueOf(CREDIT_WEEKS).divide(BigDecimal.valueOf(52), 6, java.math.RoundingMode.HALF_UP);
        int normal = weekly(amount, NORMAL_RATE, years);
        JsonObject renewed = new JsonObject();
        renewed.addProperty("idProducto", 5);
        renewed.addProperty("descripcion", "Credito personal");
        renewed.addProperty("periodo", "Semanal");
        renewed.addProperty("saldo", normal * CREDIT_WEEKS);
        renewed.addProperty("pago", normal);
        renewed.addProperty("atrasado", 0);
        credits(user).add(renewed);
        user.getAsJsonObject("credito").addProperty("disponiblePersonal", personalCreditLine(username).subtract(BigDecimal.valueOf(amount)));
        BigDecimal deposit = BigDecimal.valueOf(amount).subtract(settled);
        JsonObject account = user.getAsJsonArray("accounts").get(0).getAsJsonObject();
        addMovement(account, java.time.LocalDate.now().toString(), "Renovacion de credito", deposit);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("codigoOperacion", String.valueOf(OK));
        r.addProperty("monto", String.valueOf(deposit.setScale(0, java.math.RoundingMode.DOWN).intValue()));
        r.addProperty("plazo", String.valueOf(CREDIT_WEEKS));
        r.addProperty("pedido", String.valueOf(credits(user).size()));
        r.addProperty("promocionPremio", false);
        r.addProperty("codigoSeguro", "");
        return r;
    }

    // ---- new clarifications (ClarificationActivity, from a movement's detail) ----

    /** A movement already under an open clarification (TypificationResponse: aclaracion). */
    static final int CLARIFICATION_IN_PROCESS = -5265;

    /**
     * The motives a debit account's movement can be clarified for: idTipoAclaracion, descripcion,
     * tipoMovimiento (C a charge, A a deposit), flujo (2 a duplicated charge, 0 the plain flow).
     */
    private static final String[][] CLARIFICATION_MOTIVES = {
        {"11", "No reconozco el cargo", "C", "0"},
        {"12", "Cargo duplicado", "C", "2"},
        {"13", "El comercio no me entrego el producto", "C", "0"},
        {"21", "No recibi el deposito completo", "A", "0"},
    };

    /**
     * The seeded movement of the account that a clarification's movement names by its idOperacion
     * (the operation id accountMovements gave it); null if none.
     */
    private static JsonObject seededMovement(JsonObject account, JsonObject movement) {
        String id = string(movement, "idOperacion");
        JsonArray seeded = account.has("movimientos") ? account.getAsJsonArray("movimientos") : new JsonArray();
        for (int i = 0; i < seeded.size(); i++) {
            if (operationId(account, i).equals(id)) {
                return seeded.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's clarification not yet closed (status 0 pending) that holds the seeded movement; null if none. */
    private JsonObject openClarificationOf(String username, JsonObject seeded) {
        JsonObject user = users.get(username);
        JsonArray all = user.has("aclaraciones") ? user.getAsJsonArray("aclaraciones") : new JsonArray();
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("status").getAsInt() != 0) {
                continue;
            }
            for (JsonElement cm : c.getAsJsonArray("movimientos")) {
                JsonObject m = cm.getAsJsonObject();
                if (string(seeded, "concepto").equalsIgnoreCase(string(m, "concepto"))
                        && string(seeded, "fecha").equals(string(m, "fecha"))
                        && seeded.get("importe").getAsBigDecimal().compareTo(new BigDecimal(string(m, "importe"))) == 0) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * RequestTypifications (aclaracion/tipificaciones/captacion: numeroCuenta encrypted, the account's
     * movements to clarify) to TypificationResponse: the motives for a charge or for a deposit
     * (by the sign of the first movement), the movements, and at most 5 movements a clarification;
     * a movement already under a pending clarification gives that clarification (code -5265).
     */
    synchronized JsonObject clarificationMotives(String username, JsonObject request) {
        JsonObject account = accountOf(username, plain(string(request, "numeroCuenta")));
        JsonArray movements = request.has("movimientos") ? request.getAsJsonArray("movimientos") : new JsonArray();
        if (account == null || movements.size() == 0) {
            return result(BAD_REQUEST, "No encontramos el movimiento");
        }
        String kind = null;
        for (JsonElement e : movements) {
            JsonObject seeded = seededMovement(account, e.getAsJsonObject());
            if (seeded == null) {
                return result(BAD_REQUEST, "No encontramos el movimiento");
            }
            JsonObject open = openClarificationOf(username, seeded);
            if (open != null) {
                JsonObject r = result(CLARIFICATION_IN_PROCESS,
                    "Este movimiento ya esta en la aclaracion " + string(open, "folio") + ", en proceso");
                r.add("aclaracion", open);
                return r;
            }
            if (kind == null) {
                kind = seeded.get("importe").getAsBigDecimal().signum() < 0 ? "C" : "A";
            }
        }
        JsonArray motives = new JsonArray();
        for (String[] m : CLARIFICATION_MOTIVES) {
            if (m[2].equals(kind)) {
                JsonObject t = new JsonObject();
                t.addProperty("idTipoAclaracion", Integer.parseInt(m[0]));
                t.addProperty("descripcion", m[1]);
                t.addProperty("tipoMovimiento", m[2]);
                t.addProperty("cancelaTarjeta", false);
                t.addProperty("bloqueaCuenta", false);
                t.addProperty("flujo", Integer.parseInt(m[3]));
                t.addProperty("medioOperacion", 0);
                t.addProperty("reqComprobante", false);
                motives.add(t);
            }
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("tipificaciones", motives);
        r.add("movimientos", movements);
        r.addProperty("limiteMovimientos", 5);
        return r;
    }

    /**
     * RequestTypifications (aclaracion: numeroCuenta and correoElectronico encrypted, idTipoAclaracion,
     * observaciones, the movements) to ResponseClarification: the account's movements go under a new
     * clarification of the user, pending from today and answered within 15 days (fechaVencimiento),
     * which the history then lists. An unknown motive, an e-mail address that is not one, a movement
     * not of the account or already under a pending clarification are refused.
     */
    synchronized JsonObject newClarification(String username, JsonObject request) {
        JsonObject account = accountOf(username, plain(string(request, "numeroCuenta")));
        String[] motive = null;
        for (String[] m : CLARIFICATION_MOTIVES) {
            if (m[0].equals(string(request, "idTipoAclaracion"))) {
                motive = m;
            }
        }
        String email = plain(string(request, "correoElectronico"));
        JsonArray movements = request.has("movimientos") ? request.getAsJsonArray("movimientos") : new JsonArray();
        if (account == null || motive == null || movements.size() == 0) {
            return result(BAD_REQUEST, "No encontramos el movimiento");
        }
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
            return result(BAD_REQUEST, "El correo electronico no es valido");
        }
        JsonArray clarified = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : movements) {
            JsonObject seeded = seededMovement(account, e.getAsJsonObject());
            if (seeded == null || openClarificationOf(username, seeded) != null) {
                return result(BAD_REQUEST, seeded == null ? "No encontramos el movimiento"
                    : "El movimiento ya tiene una aclaracion en proceso");
            }
            JsonObject m = new JsonObject();
            m.addProperty("concepto", string(seeded, "concepto"));
            m.addProperty("importe", amount(seeded.get("importe").getAsBigDecimal()));
            m.addProperty("fecha", string(seeded, "fecha"));
            clarified.add(m);
            total = total.add(seeded.get("importe").getAsBigDecimal());
        }
        int folio = 1000100;
        for (JsonObject u : users.values()) {
            for (JsonElement e : u.has("aclaraciones") ? u.getAsJsonArray("aclaraciones") : new JsonArray()) {
                folio = Math.max(folio, Integer.parseInt(string(e.getAsJsonObject(), "folio")));
            }
        }
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonObject c = new JsonObject();
        c.addProperty("folio", String.valueOf(folio + 1));
        c.addProperty("fechaCaptura", today.format(day));
        c.addProperty("fechaPromesa", today.plusDays(15).format(day));
        c.addProperty("motivo", motive[1]);
        c.addProperty("monto", amount(total));
        c.addProperty("status", 0);
        c.addProperty("tipoAclaracion", 1);
        c.addProperty("observaciones", string(request, "observaciones"));
        c.addProperty("correo", email);
        c.add("movimientos", clarified);
        JsonObject user = users.get(username);
        if (!user.has("aclaraciones")) {
            user.add("aclaraciones", new JsonArray());
        }
        user.getAsJsonArray("aclaraciones").add(c);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("folioAclaracion", string(c, "folio"));
        r.addProperty("fecha", today.format(day));
        r.addProperty("fechaVencimiento", today.plusDays(15).format(day));
        r.addProperty("estatus", "En proceso");
        return r;
    }

    // ---- a clarification of a deposit not in the account (ClarificationWithoutMoveActivity) ----

    /** The account or card a deposit was made to is none of the user's (ClarifyMovePresenter: -5268). */
    static final int DEPOSIT_ACCOUNT_NOT_FOUND = -5268;

    /** The motives of a deposit that is not in the account: idTipoAclaracion, descripcion, medioOperacion (1 branch, 2 ATM). */
    private static final String[][] DEPOSIT_MOTIVES = {
        {"31", "Deposite en sucursal y no se refleja en mi cuenta", "1"},
        {"32", "Deposite en cajero y no se refleja en mi cuenta", "2"},
    };

    /** TypificationWithoutMoveRequest (aclaracion/consulta/tipificaciones/deposito) to TypificationResponse: the deposit motives, each asking for the voucher. */
    synchronized JsonObject depositMotives() {
        JsonArray motives = new JsonArray();
        for (String[] m : DEPOSIT_MOTIVES) {
            JsonObject t = new JsonObject();
            t.addProperty("idTipoAclaracion", Integer.parseInt(m[0]));
            t.addProperty("descripcion", m[1]);
            t.addProperty("tipoMovimiento", "A");
            t.addProperty("cancelaTarjeta", false);
            t.addProperty("bloqueaCuenta", false);
            t.addProperty("flujo", 0);
            t.addProperty("medioOperacion", Integer.parseInt(m[2]));
            t.addProperty("reqComprobante", true);
            motives.add(t);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("tipificaciones", motives);
        r.add("movimientos", new JsonArray());
        r.addProperty("limiteMovimientos", 1);
        return r;
    }

    /**
     * RequestTypifications (aclaracion/deposito: numeroCuenta or numeroTarjeta and correoElectronico
     * encrypted, idTipoAclaracion, observaciones, one movement with the deposit's amount (encrypted),
     * date and the voucher's photo) to ResponseClarification: a new clarification of the deposit,
     * pending from today, which the history lists. A deposit to an account or card not the user's
     * is refused with -5268; a missing voucher or amount, an unknown motive, with -2.
     */
    synchronized JsonObject newDepositClarification(String username, JsonObject request) {
        String number = plain(string(request, "numeroCuenta"));
        JsonObject account = accountOf(username, number == null || number.isEmpty() ? plain(string(request, "numeroTarjeta")) : number);
        if (account == null) {
            return result(DEPOSIT_ACCOUNT_NOT_FOUND, "La cuenta o tarjeta no es tuya, solo puedes aclarar depositos a tu propia cuenta");
        }
        String[] motive = null;
        for (String[] m : DEPOSIT_MOTIVES) {
            if (m[0].equals(string(request, "idTipoAclaracion"))) {
                motive = m;
            }
        }
        JsonArray movements = request.has("movimientos") ? request.getAsJsonArray("movimientos") : new JsonArray();
        JsonObject deposit = movements.size() == 1 ? movements.get(0).getAsJsonObject() : null;
        String photo = deposit == null ? null : string(deposit, "fotografiaBaucher");
        String amount = deposit == null ? null : plain(string(deposit, "importe"));
        if (motive == null || photo == null || photo.isEmpty() || amount == null || new BigDecimal(amount).signum() <= 0) {
            return result(BAD_REQUEST, "Falta el comprobante o el monto del deposito");
        }
        int folio = 1000100;
        for (JsonObject u : users.values()) {
            for (JsonElement e : u.has("aclaraciones") ? u.getAsJsonArray("aclaraciones") : new JsonArray()) {
                folio = Math.max(folio, Integer.parseInt(string(e.getAsJsonObject(), "folio")));
            }
        }
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonObject m = new JsonObject();
        m.addProperty("concepto", motive[1]);
        m.addProperty("importe", amount(new BigDecimal(amount)));
        m.addProperty("fecha", string(deposit, "fecha"));
        JsonArray clarified = new JsonArray();
        clarified.add(m);
        JsonObject c = new JsonObject();
        c.addProperty("folio", String.valueOf(folio + 1));
        c.addProperty("fechaCaptura", today.format(day));
        c.addProperty("fechaPromesa", today.plusDays(15).format(day));
        c.addProperty("motivo", motive[1]);
        c.addProperty("monto", amount(new BigDecimal(amount)));
        c.addProperty("status", 0);
        c.addProperty("tipoAclaracion", 2);
        c.addProperty("observaciones", string(request, "observaciones"));
        c.addProperty("correo", plain(string(request, "correoElectronico")));
        c.add("movimientos", clarified);
        JsonObject user = users.get(username);
        if (!user.has("aclaraciones")) {
            user.add("aclaraciones", new JsonArray());
        }
        user.getAsJsonArray("aclaraciones").add(c);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("folioAclaracion", string(c, "folio"));
        r.addProperty("fecha", today.format(day));
        r.addProperty("fechaVencimiento", today.plusDays(15).format(day));
        r.addProperty("estatus", "En proceso");
        return r;
    }

    // ---- scored credit (ADN) and pawn loans ----

    /**
     * AdnTriggerServiceRequest (marketing/clienteLenddo/lenddo/insertaMensaje) to BaseResponse: puts
     * the ADN offer (caption "ADN", which AdnBazPresenter looks for) among the client's notices, once.
     */
    synchronized JsonObject adnTrigger(String username, JsonObject request) {
        JsonObject user = users.get(username);
        if (!string(user, "icu").equals(string(request, "icu"))) {
            return result(BAD_REQUEST, "No fue posible identificar al cliente");
        }
        if (!user.has("avisos")) {
            user.add("avisos", new JsonArray());
        }
        JsonArray notices = user.getAsJsonArray("avisos");
        for (com.google.gson.JsonElement n : notices) {
            if ("ADN".equals(string(n.getAsJsonObject(), "caption"))) {
                return result(OK, "El mensaje ya existe");
            }
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("score", notices.size() + 1);
        notice.addProperty("caption", "ADN");
        notice.addProperty("key", "Credito");
        notice.addProperty("code", "Tienes un credito esperandote");
        notice.addProperty("label", "Conoce tu oferta de credito con ADN.");
        notice.addProperty("title", java.time.LocalDateTime.now().format(
            java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm:ss a", java.util.Locale.US)));
        notice.addProperty("position", 1);
        notice.addProperty("count", 1);
        notice.addProperty("rank", 1);
        notice.addProperty("description", "1");
        notices.add(notice);
        return result(OK, "Operacion exitosa");
    }

    /**
     * LenddoApplicationIdRequest (marketing/clienteLenddo/lenddo/actualiza) to
     * LenddoApplicationIdResponse: the client's ADN application (idLenddo) for the device (idMovil),
     * the same each time for the same client and device; an ICU that is not the session user's, or
     * no device, is refused.
     */
    JsonObject lenddoApplication(String username, JsonObject request) {
        String icu = string(users.get(username), "icu");
        String device = string(request, "idMovil");
        if (!icu.equals(string(request, "ICU")) || device == null || device.isEmpty()) {
            return result(BAD_REQUEST, "No fue posible identificar al cliente");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("idLenddo", "ADN-" + icu + "-" + hash("lenddo|" + icu + "|" + device).substring(0, 12));
        r.addProperty("Status", "ACTIVA");
        return r;
    }

    /** Pawn fields (Presta Prenda) as NullSafeAesCodec writes and reads them: native key and vector 11. */
    private static String pawnField(String value, int mode) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new javax.crypto.spec.SecretKeySpec(
                    mx.com.dradatro.bancadigital.application.NativeKeys.key(11).getBytes(StandardCharsets.UTF_8), "AES"),
                new javax.crypto.spec.IvParameterSpec(java.util.Base64.getUrlDecoder().decode(
                    mx.com.dradatro.bancadigital.application.NativeKeys.vr(11))));
            if (mode == javax.crypto.Cipher.ENCRYPT_MODE) {
                return java.util.Base64.getUrlEncoder().encodeToString(c.doFinal(value.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(c.doFinal(java.util.Base64.getUrlDecoder().decode(value.trim())), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return value;
        }
    }

    /** The user's pawn ticket (seed "prestaPrenda") whose number is {@code number}, or null. */
    private JsonObject pawnTicket(String username, String number) {
        JsonObject user = users.get(username);
        if (number == null || !user.has("prestaPrenda")) {
            return null;
        }
        for (JsonElement e : user.getAsJsonArray("prestaPrenda")) {
            if (number.equals(string(e.getAsJsonObject(), "boleta"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * What settles a pawn ticket today: the loan (prestamo) plus its monthly interest (tasaMensual %)
     * for each month begun since the pawn (fechaEmpeno), at least one.
     */
    private static BigDecimal pawnSettlement(JsonObject ticket) {
        java.time.LocalDate pawned = java.time.LocalDate.parse(string(ticket, "fechaEmpeno"));
        long months = Math.max(1, java.time.temporal.ChronoUnit.MONTHS.between(pawned, java.time.LocalDate.now()) + 1);
        BigDecimal loan = ticket.get("prestamo").getAsBigDecimal();
        BigDecimal interest = loan.multiply(ticket.get("tasaMensual").getAsBigDecimal()).multiply(BigDecimal.valueOf(months))
            .divide(BigDecimal.valueOf(100), 2, java.math.RoundingMode.HALF_UP);
        return loan.add(interest);
    }

    /**
     * VoucherRequest (prestaprenda/boleta/consulta) to QueryVoucherResponse: the user's pawn ticket
     * (boleta, sent and answered encrypted), masked, with its pawned goods (producto), the holder's
     * masked name and what settles it today (monto); an unknown ticket answers "@"-separated text.
     */
    JsonObject pawnVoucher(String username, JsonObject request) {
        String number = string(request, "boleta");
        JsonObject ticket = pawnTicket(username, number == null ? null : pawnField(number, javax.crypto.Cipher.DECRYPT_MODE).trim());
        if (ticket == null) {
            return result(UNKNOWN_PAWN_TICKET, "La boleta no existe@Verifica el numero de tu boleta");
        }
        JsonObject user = users.get(username);
        String plainNumber = string(ticket, "boleta");
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("boleta", PayloadCipher.encryptField(plainNumber));
        r.addProperty("boletaMask", "****" + plainNumber.substring(plainNumber.length() - 4));
        r.addProperty("producto", string(ticket, "producto"));
        r.addProperty("mensajePromocion", "");
        r.addProperty("nombreCompletoMask", string(user, "nombre") + " " + string(user, "apePaterno").charAt(0) + "****");
        r.addProperty("monto", PayloadCipher.encryptField(amount(pawnSettlement(ticket))));
        return r;
    }

    /** A pawn ticket that is not the user's. */
    static final int UNKNOWN_PAWN_TICKET = -3;

    /**
     * VoucherRequest (prestaprenda/boleta/detalle) to DetailTicketResponse: the pawn ticket's balance
     * (saldo: what settles or renews it today, NullSafeAesCodec fields), its movements and its
     * reformulation: the ticket may lend up to 80 % of its appraisal (avaluo), so what remains
     * (montoRemanente) is that less the loan; the rate is the monthly one (tasaMensual) for the
     * one-month term, and a ticket is renewed (refrendada) as the seed says.
     */
    JsonObject pawnTicketDetail(String username, JsonObject request) {
        String number = string(request, "boleta");
        JsonObject ticket = pawnTicket(username, number == null ? null : pawnField(number, javax.crypto.Cipher.DECRYPT_MODE).trim());
        if (ticket == null) {
            return result(UNKNOWN_PAWN_TICKET, "La boleta no existe@Verifica el numero de tu boleta");
        }
        BigDecimal loan = ticket.get("prestamo").getAsBigDecimal();
        BigDecimal settlement = pawnSettlement(ticket);
        BigDecimal interest = settlement.subtract(loan);
        BigDecimal remaining = ticket.get("avaluo").getAsBigDecimal().multiply(new BigDecimal("0.80")).subtract(loan)
            .max(BigDecimal.ZERO);
        int enc = javax.crypto.Cipher.ENCRYPT_MODE;
        JsonObject r = result(OK, "Operacion exitosa");
        JsonObject balance = new JsonObject();
        balance.addProperty("saldoTotal", pawnField(amount(settlement), enc));
        balance.addProperty("producto", string(ticket, "producto"));
        balance.addProperty("montoLiquidacion", pawnField(amount(settlement), enc));
        balance.addProperty("montoLiquidacionSinDescuento", pawnField(amount(settlement), enc));
        balance.addProperty("montoRefrendo", pawnField(amount(interest), enc));
        balance.addProperty("montoRefrendoSinDescuento", pawnField(amount(interest), enc));
        balance.addProperty("montoMinimoRefrendoAbono", pawnField(amount(interest), enc));
        balance.addProperty("montoMinimoRefrendoAbonoSinDescuento", pawnField(amount(interest), enc));
        balance.addProperty("montoMaximoRefrendoAbono", pawnField(amount(settlement), enc));
        balance.addProperty("bloqueoRefrendo", "0");
        balance.addProperty("bloqueoLiquidacion", "0");
        balance.addProperty("bloqueoRefrendoAbono", "0");
        r.add("saldo", balance);
        JsonObject message = new JsonObject();
        message.addProperty("titulo", "Liquida tu boleta");
        message.addProperty("mensaje", "Con $" + amount(settlement) + " recuperas tu prenda");
        r.add("objMensajeLiquidacion", message);
        r.addProperty("mensajeDescuento", "");
        r.addProperty("terminosCondiciones", "");
        JsonArray movements = new JsonArray();
        JsonObject pawn = new JsonObject();
        pawn.addProperty("descripcionMovimiento", "Empeno");
        pawn.addProperty("pagoOperacion", amount(loan));
        pawn.addProperty("idOperacion", string(ticket, "boleta"));
        pawn.addProperty("fechaOperacion", string(ticket, "fechaEmpeno"));
        movements.add(pawn);
        r.add("movimientos", movements);
        JsonObject reformulation = new JsonObject();
        reformulation.addProperty("boletaAptaReformulacion", remaining.signum() > 0);
        reformulation.addProperty("montoRemanente", amount(remaining));
        reformulation.addProperty("tasaPrestamoBoleta", PayloadCipher.encryptField(ticket.get("tasaMensual").getAsBigDecimal().toPlainString()));
        reformulation.addProperty("saldoTotal", PayloadCipher.encryptField(amount(settlement)));
        reformulation.addProperty("creditoLiquidar", string(ticket, "boleta"));
        reformulation.addProperty("saldoCreditoLiquidar", amount(settlement));
        reformulation.addProperty("boletaRefrendada", bool(ticket, "refrendada"));
        reformulation.addProperty("plazo", "1 mes");
        reformulation.addProperty("producto", string(ticket, "producto"));
        reformulation.add("leyendaLegal", new JsonArray());
        r.add("reformulacion", reformulation);
        return r;
    }

    /** The social programmes' beneficiaries (seed "creditoPalabra"), by the barcode of their letter. */
    private final Map<String, JsonObject> beneficiaries = new HashMap<>();

    private void loadSocialPrograms(JsonObject root) {
        if (root.has("creditoPalabra")) {
            for (JsonElement e : root.getAsJsonObject("creditoPalabra").getAsJsonArray("beneficiarios")) {
                beneficiaries.put(string(e.getAsJsonObject(), "codigoBarras"), e.getAsJsonObject());
            }
        }
    }

    /**
     * BenefValidateRequest (creditopalabra/validateBenefIn, without a session) to
     * BenefValidateResponse: the beneficiary of the letter's barcode (codigoBarras) when the CURP is
     * theirs, with the amount the programme grants, their birthday and birthplace; the phone they
     * gave is kept for the code sent next. A barcode or CURP that does not match is refused.
     */
    synchronized JsonObject validateBeneficiary(JsonObject request) {
        JsonObject beneficiary = beneficiaries.get(string(request, "codigoBarras"));
        String curp = string(request, "curp");
        if (beneficiary == null || curp == null || !curp.equalsIgnoreCase(string(beneficiary, "curp"))) {
            return result(NOT_A_BENEFICIARY, "No encontramos un apoyo con el codigo de barras y la CURP que ingresaste");
        }
        beneficiary.addProperty("telefonoRegistro", string(request, "telefono"));
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("monto", string(beneficiary, "monto"));
        r.addProperty("fechaNacimiento", string(beneficiary, "fechaNacimiento"));
        r.addProperty("nombre", string(beneficiary, "nombre"));
        r.addProperty("lugarNacimiento", string(beneficiary, "lugarNacimiento"));
        return r;
    }

    /** Not a beneficiary of the programme. */
    static final int NOT_A_BENEFICIARY = -4;

    // ---- online store: contact and delivery addresses ----

    /** A copy of [o] with its texts encrypted as the store's app reads them (EncryptElektraAes), ids left plain. */
    private static JsonObject storeSealed(JsonObject o) {
        JsonObject sealed = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) {
                sealed.add(e.getKey(), storeSealed(v.getAsJsonObject()));
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && !e.getKey().startsWith("id")) {
                sealed.addProperty(e.getKey(), storeEncrypt(v.getAsString()));
            } else {
                sealed.add(e.getKey(), v);
            }
        }
        return sealed;
    }

    private static String storeEncrypt(String value) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    mx.com.dradatro.bancadigital.application.NativeKeys.key(7).getBytes(StandardCharsets.UTF_8), "AES"),
                new javax.crypto.spec.IvParameterSpec(java.util.Base64.getMimeDecoder().decode(
                    mx.com.dradatro.bancadigital.application.NativeKeys.vr(7))));
            return java.util.Base64.getEncoder().encodeToString(c.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The address fields the app sends encrypted (Direcciones / Direccion). */
    private static final String[] STORE_ADDRESS_FIELDS = {"calle", "numeroExterior", "numeroInterior", "colonia",
        "municipio", "codigoPostal", "entidadFederativa", "pais", "alias", "referencia"};

    /**
     * The user's address [idDireccion] with the request's fields (Direcciones: nombreCompletoReceptor and
     * direccion's texts, encrypted; recepcionProductos): 1002 when a field doesn't decrypt or the receiver's
     * name or the street is blank. An address that receives the products takes that role from the others.
     */
    private JsonObject storeFillAddress(JsonObject target, JsonObject request) {
        JsonObject sent = request.has("direccion") && request.get("direccion").isJsonObject()
            ? request.getAsJsonObject("direccion") : new JsonObject();
        JsonObject fields = new JsonObject();
        String name = storeDecrypt(string(request, "nombreCompletoReceptor"));
        fields.addProperty("nombreCompletoReceptor", name);
        for (String f : STORE_ADDRESS_FIELDS) {
            String v = sent.has(f) && !sent.get(f).isJsonNull() ? storeDecrypt(sent.get(f).getAsString()) : "";
            if (v == null) {
                return null;
            }
            fields.addProperty(f, v.trim());
        }
        if (name == null || name.isBlank() || string(fields, "calle").isBlank()) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            target.add(e.getKey(), e.getValue());
        }
        target.addProperty("recepcionProductos", sent.has("recepcionProductos") && sent.get("recepcionProductos").getAsBoolean());
        return target;
    }

    private JsonArray storeAddressesOf(String username) {
        if (!store.has("direcciones")) {
            store.add("direcciones", new JsonObject());
        }
        JsonObject byUser = store.getAsJsonObject("direcciones");
        if (!byUser.has(username)) {
            byUser.add(username, new JsonArray());
        }
        return byUser.getAsJsonArray(username);
    }

    private void storeReceiving(JsonArray addresses, JsonObject receiving) {
        if (receiving.get("recepcionProductos").getAsBoolean()) {
            for (JsonElement e : addresses) {
                if (e != receiving) {
                    e.getAsJsonObject().addProperty("recepcionProductos", false);
                }
            }
        }
    }

    /** PUT elektra-digital/gestion-clientes/v1/clientes/{idCliente}/direcciones/{idDireccion}: the address changed. */
    synchronized JsonObject storeUpdateAddress(String idCliente, String idDireccion, JsonObject request) {
        String username = storeUser(idCliente);
        if (username == null) {
            return storeResult("gestion-clientes", "1004", "Cliente no encontrado", null);
        }
        JsonArray addresses = storeAddressesOf(username);
        for (JsonElement e : addresses) {
            if (idDireccion.equals(string(e.getAsJsonObject(), "id"))) {
                JsonObject changed = storeFillAddress(e.getAsJsonObject().deepCopy(), request);
                if (changed == null) {
                    return storeResult("gestion-clientes", "1002", "Datos de la direccion invalidos", null);
                }
                for (Map.Entry<String, JsonElement> f : changed.entrySet()) {
                    e.getAsJsonObject().add(f.getKey(), f.getValue());
                }
                storeReceiving(addresses, e.getAsJsonObject());
                return storeResult("gestion-clientes", "0000", "Operacion exitosa", null);
            }
        }
        return storeResult("gestion-clientes", "1003", "Direccion no encontrada", null);
    }

    /** POST elektra-digital/gestion-clientes/v1/clientes/direcciones (Direcciones with idCliente): a new address. */
    synchronized JsonObject storeCreateAddress(JsonObject request) {
        String username = storeUser(string(request, "idCliente"));
        if (username == null) {
            return storeResult("gestion-clientes", "1004", "Cliente no encontrado", null);
        }
        JsonObject address = new JsonObject();
        address.addProperty("id", "D-" + folios.incrementAndGet());
        if (storeFillAddress(address, request) == null) {
            return storeResult("gestion-clientes", "1002", "Datos de la direccion invalidos", null);
        }
        JsonArray addresses = storeAddressesOf(username);
        addresses.add(address);
        storeReceiving(addresses, address);
        JsonObject result = new JsonObject();
        result.addProperty("id", string(address, "id"));
        return storeResult("gestion-clientes", "0000", "Operacion exitosa", result);
    }

    /** DELETE elektra-digital/gestion-clientes/v1/clientes/direcciones/{idDireccion}: the address removed. */
    synchronized JsonObject storeDeleteAddress(String idDireccion) {
        JsonObject byUser = store.has("direcciones") ? store.getAsJsonObject("direcciones") : new JsonObject();
        for (Map.Entry<String, JsonElement> u : byUser.entrySet()) {
            JsonArray addresses = u.getValue().getAsJsonArray();
            for (int i = 0; i < addresses.size(); i++) {
                if (idDireccion.equals(string(addresses.get(i).getAsJsonObject(), "id"))) {
                    addresses.remove(i);
                    return storeResult("gestion-clientes", "0000", "Operacion exitosa", null);
                }
            }
        }
        return storeResult("gestion-clientes", "1003", "Direccion no encontrada", null);
    }

    // ---- voluntary pension contributions (Afore) ----

    /** The user's Afore (seed "afore": nss, ultimoAhorro) when [nss] is its social security number, else null. */
    private JsonObject aforeOf(String username, String nss) {
        JsonObject user = users.get(username);
        JsonObject afore = user.has("afore") ? user.getAsJsonObject("afore") : null;
        return afore != null && nss != null && nss.equals(string(afore, "nss")) ? afore : null;
    }

    /**
     * ValidationRequest (validaciones/validar; codigo, the NSS encrypted) to ValidationResponse: the
     * last voluntary contribution to the user's Afore, its date (titulo, dd-MM-yyyy) and amount
     * (mensaje, encrypted); an NSS not the user's, or no contribution yet, answers NOT_FOUND.
     */
    synchronized JsonObject lastAforeContribution(String username, JsonObject request) {
        JsonObject afore = aforeOf(username, plain(string(request, "codigo")));
        JsonObject last = afore == null || !afore.has("ultimoAhorro") ? null : afore.getAsJsonObject("ultimoAhorro");
        if (last == null) {
            return result(NOT_FOUND, "Sin ahorros voluntarios registrados");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("titulo", string(last, "fecha"));
        r.addProperty("mensaje", PayloadCipher.encryptField(
            last.get("monto").getAsBigDecimal().setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()));
        return r;
    }

    /**
     * IdentityRequest (validaciones/identidad) of the voluntary contribution: curp the NSS, correo the
     * origin account, clabe the amount in cents (11 digits), telefono the soft-token code, each
     * encrypted. Charges the account, adds the amount to the Afore's balance (saldo) and keeps it as
     * the last contribution; answers the folio.
     */
    synchronized JsonObject aforeContribution(String username, JsonObject request) {
        String nss = plain(string(request, "curp"));
        JsonObject afore = aforeOf(username, nss);
        JsonObject account = ownAccount(username, plain(string(request, "correo")));
        String cents = plain(string(request, "clabe"));
        if (afore == null) {
            return result(NOT_FOUND, "El NSS no corresponde a tu Afore");
        }
        if (account == null || cents == null || !cents.matches("\\d+") || Long.parseLong(cents) == 0) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "telefono")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        BigDecimal amount = new BigDecimal(cents).movePointLeft(2);
        BigDecimal retained = account.has("retenido") ? account.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.compareTo(balanceOf(account).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        addMovement(account, today.toString(), "Ahorro voluntario Afore NSS " + last4(nss), amount.negate());
        afore.addProperty("saldo", (afore.has("saldo") ? afore.get("saldo").getAsBigDecimal() : BigDecimal.ZERO).add(amount));
        JsonObject last = new JsonObject();
        last.addProperty("fecha", today.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        last.addProperty("monto", amount);
        afore.add("ultimoAhorro", last);
        return result(OK, "Operacion exitosa");
    }

    // ---- PayPal card enrolment ----

    /** Cards sent to PayPal and waiting for its return, by user. */
    private final Map<String, java.util.List<String>> paypalPending = new LinkedHashMap<>();
    /** Cards linked to PayPal. */
    private final java.util.Set<String> paypalLinked = new java.util.HashSet<>();

    /**
     * AppTokenRequest (paypal/tarjetas/validas) to ValidCardsResponse: the cards of the user's
     * accounts not linked yet (numeroTarjeta encrypted, tipoTarjeta D); none answers NOT_FOUND.
     */
    synchronized JsonObject paypalValidCards(String username) {
        JsonArray cards = new JsonArray();
        JsonObject user = users.get(username);
        for (JsonElement e : user.getAsJsonArray("accounts")) {
            String card = string(e.getAsJsonObject(), "tarjeta");
            if (card != null && !card.isEmpty() && !paypalLinked.contains(card)) {
                JsonObject c = new JsonObject();
                c.addProperty("numeroTarjeta", PayloadCipher.encryptField(card));
                c.addProperty("tipoTarjeta", "D");
                c.addProperty("fechaVencimiento", "");
                c.addProperty("nombre", string(user, "nombre") + " " + string(user, "apePaterno"));
                c.addProperty("correo", string(user, "correo"));
                c.addProperty("celular", string(user, "telefono"));
                cards.add(c);
            }
        }
        if (cards.size() == 0) {
            return result(NOT_FOUND, "No tienes tarjetas para ligar a PayPal");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("tarjetas", cards);
        return r;
    }

    /**
     * TokenCardsRequest (paypal/tarjetas/ligue; tarjetas with numeroTarjetaC in plain text,
     * tokenDinamico the soft-token code) to EnrollCardsResponse: keeps the user's cards waiting for
     * PayPal and answers the PayPal page to open (urlRedireccion); a card not the user's is refused.
     */
    synchronized JsonObject paypalEnrollCards(String username, JsonObject request) {
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "tokenDinamico")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        java.util.List<String> cards = new java.util.ArrayList<>();
        JsonArray sent = request.has("tarjetas") ? request.getAsJsonArray("tarjetas") : new JsonArray();
        for (JsonElement e : sent) {
            String card = string(e.getAsJsonObject(), "numeroTarjetaC");
            JsonObject holder = card == null || card.isEmpty() ? null : accountHolder(card);
            if (holder == null || !username.equals(string(holder, "username"))) {
                return result(BAD_REQUEST, "La tarjeta no es tuya");
            }
            cards.add(card);
        }
        if (cards.isEmpty()) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        paypalPending.put(username, cards);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("urlRedireccion", "https://paypal.example/ligue?folio=" + string(r, "folio"));
        return r;
    }

    /**
     * DeviceSessionRequest (paypal/tarjetas/finaliza/ligue), after PayPal's return: links the cards
     * waiting for PayPal; none waiting answers BAD_REQUEST.
     */
    synchronized JsonObject paypalFinishEnrollment(String username) {
        java.util.List<String> cards = paypalPending.remove(username);
        if (cards == null) {
            return result(BAD_REQUEST, "No hay tarjetas por ligar");
        }
        paypalLinked.addAll(cards);
        return result(OK, "Tus tarjetas quedaron ligadas a PayPal");
    }

    // ---- Guardadito Go: dollars between the dollar account and a peso account ----

    /**
     * PeriodConfigRequest (serviciosDivisas/parametriaTipoCambio) to PeriodConfigResponse: the app's
     * rates of the seed (remesas.divisas) in millionths, compraMenor what the bank pays for a dollar,
     * ventaMenor what it asks.
     */
    synchronized JsonObject dollarRates() {
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("compraMenor", cashDollarRate("412", false).movePointRight(6).toBigInteger().toString());
        r.addProperty("ventaMenor", cashDollarRate("413", false).movePointRight(6).toBigInteger().toString());
        return r;
    }

    /**
     * OperationFiarTORequest (fiarplus/operacion/v1; origen, destino and monto, the dollars in cents
     * padded to 15 digits, encrypted; claveOperacion C buys dollars, V sells them; token the
     * soft-token code, encrypted). Buying takes the pesos at the app's sale rate from the peso
     * account (origen) and puts the dollars in the dollar account (destino); selling the other way
     * at the app's purchase rate. Both accounts are the user's, in the currencies the key implies.
     */
    synchronized JsonObject dollarOperation(String username, JsonObject request) {
        JsonObject origin = ownAccount(username, plain(string(request, "origen")));
        JsonObject destination = ownAccount(username, plain(string(request, "destino")));
        String cents = plain(string(request, "monto"));
        boolean buy = "C".equals(string(request, "claveOperacion"));
        String from = buy ? "MXN" : "USD";
        String to = buy ? "USD" : "MXN";
        if (origin == null || destination == null || cents == null || !cents.matches("\\d+") || Long.parseLong(cents) == 0
                || !from.equals(string(origin, "moneda")) || !to.equals(string(destination, "moneda"))) {
            return result(BAD_REQUEST, "La operacion no corresponde a tus cuentas");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        BigDecimal dollars = new BigDecimal(cents).movePointLeft(2);
        BigDecimal pesos = dollars.multiply(cashDollarRate(buy ? "413" : "412", false)).setScale(2, java.math.RoundingMode.HALF_UP);
        BigDecimal paid = buy ? pesos : dollars;
        BigDecimal retained = origin.has("retenido") ? origin.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (paid.compareTo(balanceOf(origin).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        String today = java.time.LocalDate.now().toString();
        addMovement(origin, today, (buy ? "Compra" : "Venta") + " de USD " + dollars.toPlainString(), paid.negate());
        addMovement(destination, today, (buy ? "Compra" : "Venta") + " de USD " + dollars.toPlainString(), buy ? dollars : pesos);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("monto", paid.toPlainString());
        return r;
    }

    // ---- deferring Tarjeta Azteca purchases ----

    /** Yearly rate (simple interest) of a deferred purchase; interest-free deferrals (promotion 2) pay none. */
    private static final BigDecimal DEFER_RATE = new BigDecimal("0.30");

    /** The card's purchase with this order number (pedido), or null. */
    private static JsonObject tazPurchase(JsonObject card, String order) {
        for (JsonElement e : card == null || !card.has("compras") ? new JsonArray() : card.getAsJsonArray("compras")) {
            if (string(e.getAsJsonObject(), "pedido").equals(order)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * DeferralRequest (credito/taz/consultaPedidosADiferirTAZ; diferidos, semSinInt) to
     * PedidosDiferidosResponse: the purchases of the user's Tarjeta Azteca not deferred yet, with what
     * is left to pay (pagoLiquidar, importe), its overcharge still to come (sobrecargoTotal) and the
     * weekly payment (periodicidad 12); idPromo 2 for the interest-free offer, else 1.
     */
    synchronized JsonObject tazDeferrablePurchases(String username, JsonObject request) {
        JsonObject card = tazCardOf(username);
        boolean interestFree = bool(request, "semSinInt");
        JsonArray orders = new JsonArray();
        if (card != null && (interestFree || bool(request, "diferidos"))) {
            for (JsonElement e : card.has("compras") ? card.getAsJsonArray("compras") : new JsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("diferido")) {
                    continue;
                }
                BigDecimal weekly = c.get("abono").getAsBigDecimal();
                int left = c.get("plazo").getAsInt() - c.get("pagosRealizados").getAsInt();
                BigDecimal owed = purchaseTotal(c).subtract(weekly.multiply(BigDecimal.valueOf(c.get("pagosRealizados").getAsInt())));
                JsonObject o = new JsonObject();
                o.add("pais", c.get("pais"));
                o.add("canal", c.get("canal"));
                o.add("sucursal", c.get("sucursal"));
                o.addProperty("pedido", Long.parseLong(string(c, "pedido")));
                o.addProperty("importe", owed);
                o.addProperty("comercio", string(c, "negocio"));
                o.addProperty("fecha", string(c, "fecha"));
                o.addProperty("idPromo", interestFree ? 2 : 1);
                o.addProperty("abonoNormal", weekly);
                o.addProperty("abonoPuntual", weekly);
                o.addProperty("plazo", left);
                o.addProperty("sobrecargoTotal", weekly.multiply(BigDecimal.valueOf(left)).subtract(owed).max(BigDecimal.ZERO));
                o.addProperty("pagoLiquidar", owed);
                orders.add(o);
            }
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("periodicidad", 12);
        r.add("pedidosDiferidosTAZ", orders);
        return r;
    }

    /** PromotionRequest (credito/taz/consultaPlazoTaz; idPromocion) to PlazosTarjetaResponse: the weeks offered. */
    synchronized JsonObject tazDeferTerms(JsonObject request) {
        JsonArray terms = new JsonArray();
        for (String weeks : "2".equals(string(request, "idPromocion")) ? new String[] {"13", "26"} : new String[] {"26", "39", "52"}) {
            JsonObject t = new JsonObject();
            t.addProperty("plazo", weeks);
            t.addProperty("promocion", string(request, "idPromocion"));
            t.addProperty("estatus", "A");
            terms.add(t);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("plazosTarjetaAzteca", terms);
        return r;
    }

    /**
     * OfferProposalRequest (credito/taz/consultaCotizacionTaz; idPromocion, monto what is left to pay,
     * plazo in weeks, pagoLiquidar what it would still cost) to CotizacionTazResponse: the new weekly
     * payment (abonoPuntual) at DEFER_RATE (none for promotion 2) and the saving (diferencia).
     */
    synchronized JsonObject tazDeferQuote(JsonObject request) {
        BigDecimal amount = request.has("monto") ? request.get("monto").getAsBigDecimal() : BigDecimal.ZERO;
        int weeks = request.has("plazo") ? request.get("plazo").getAsInt() : 0;
        if (amount.signum() <= 0 || weeks <= 0) {
            return result(BAD_REQUEST, "Datos de la cotizacion incompletos");
        }
        BigDecimal rate = "2".equals(string(request, "idPromocion")) ? BigDecimal.ZERO : DEFER_RATE;
        BigDecimal total = amount.multiply(BigDecimal.ONE.add(rate.multiply(BigDecimal.valueOf(weeks))
            .divide(BigDecimal.valueOf(52), 6, java.math.RoundingMode.HALF_UP))).setScale(2, java.math.RoundingMode.HALF_UP);
        BigDecimal before = request.has("pagoLiquidar") ? request.get("pagoLiquidar").getAsBigDecimal() : total;
        JsonObject q = new JsonObject();
        q.addProperty("plazo", weeks);
        q.addProperty("totalCompra", total);
        q.addProperty("abonoPuntual", total.divide(BigDecimal.valueOf(weeks), 2, java.math.RoundingMode.HALF_UP));
        q.addProperty("abonoNormal", total.divide(BigDecimal.valueOf(weeks), 2, java.math.RoundingMode.HALF_UP));
        q.addProperty("sobreprecio", total.subtract(amount));
        q.addProperty("diferencia", before.subtract(total).max(BigDecimal.ZERO));
        q.addProperty("tasaResult", rate);
        JsonArray quotes = new JsonArray();
        quotes.add(q);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("cotizacionTarjetaAzteca", quotes);
        return r;
    }

    /**
     * DeferPaymentRequest (credito/taz/fincadoPedidosDiferidos; pedidos with pedido, plazo, promocion)
     * to DeferEmptyResponse: the purchases are deferred to the new term (no longer offered); an order
     * not on the user's card is refused.
     */
    synchronized JsonObject tazDefer(String username, JsonObject request) {
        JsonObject card = tazCardOf(username);
        JsonArray orders = request.has("pedidos") ? request.getAsJsonArray("pedidos") : new JsonArray();
        int weeks = request.has("plazo") ? request.get("plazo").getAsInt() : 0;
        java.util.List<JsonObject> purchases = new java.util.ArrayList<>();
        for (JsonElement e : orders) {
            JsonObject c = tazPurchase(card, string(e.getAsJsonObject(), "pedido"));
            if (c == null || c.has("diferido")) {
                return result(BAD_REQUEST, "El pedido no se puede diferir");
            }
            purchases.add(c);
        }
        if (purchases.isEmpty() || weeks <= 0) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        for (JsonObject c : purchases) {
            JsonObject d = new JsonObject();
            d.addProperty("plazo", weeks);
            d.add("promocion", request.get("promocion"));
            d.addProperty("fecha", java.time.LocalDate.now().toString());
            c.add("diferido", d);
        }
        return result(OK, "Operacion exitosa");
    }

    // ---- the insured-data form of an insurance plan ----

    /** The forms' catalogues (apertura/catalogos): catalogue name to {origen, desc} entries. */
    private static final Map<String, String[][]> FORM_CATALOGUES = new HashMap<>();
    static {
        FORM_CATALOGUES.put("OCUPACIONES", new String[][] {
            {"01", "Empleado"}, {"02", "Comerciante"}, {"03", "Profesionista"}, {"04", "Estudiante"}, {"05", "Hogar"}});
        FORM_CATALOGUES.put("ESTADOS", new String[][] {
            {"09", "Ciudad de Mexico"}, {"14", "Jalisco"}, {"15", "Estado de Mexico"}, {"19", "Nuevo Leon"}});
    }
    /** The postal codes known: code, its neighbourhoods (";"), town, state id, state. */
    private static final String[][] POSTAL_CODES = {
        {"06600", "Juarez", "Cuauhtemoc", "09", "Ciudad de Mexico"},
        {"06700", "Roma Norte;Roma Sur", "Cuauhtemoc", "09", "Ciudad de Mexico"},
        {"44100", "Centro", "Guadalajara", "14", "Jalisco"},
    };
    /** A postal code the bank has no neighbourhoods for. */
    static final int POSTAL_CODE_UNKNOWN = -1404;
    /** Insured data that miss a field the policy needs (DatosAseguradoPresenterImpl: a dialog only). */
    static final int INSURED_DATA_INCOMPLETE = -2170;
    /** The fields of an insured person that travel encrypted with the session's token code (ClientDataServiceImpl). */
    private static final String[] PERSON_SECRET = {"nombre", "apellidoPaterno", "apellidoMaterno", "genero",
        "fechaNacimiento", "entidadNacimiento", "rfc", "curp", "correoElectronico", "telefono"};
    private static final String[] ADDRESS_SECRET = {"calle", "numeroInterior", "numeroExterior", "colonia",
        "codigoPostal", "poblacion", "estado", "pais"};
    /** The insured data saved (plain): "user" for the client's own, "user/plan" for a third person's. */
    private final Map<String, JsonObject> insuredData = new HashMap<>();

    /** ContactRequest (catalogo, codigo) to ContactResponse: the catalogue's entries in "lista" (origen, desc, shor). */
    JsonObject formCatalogue(JsonObject request) {
        String[][] entries = FORM_CATALOGUES.get(string(request, "catalogo"));
        if (entries == null) {
            return result(BAD_REQUEST, "El catalogo solicitado no existe");
        }
        JsonArray list = new JsonArray();
        for (String[] e : entries) {
            JsonObject item = new JsonObject();
            item.addProperty("origen", e[0]);
            item.addProperty("desc", e[1]);
            item.addProperty("shor", e[1]);
            list.add(item);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("lista", list);
        return r;
    }

    /** AlertRequest (codigoPostal, tipo) to PostalCodeResponse: the code's neighbourhoods with town, state and country. */
    JsonObject postalCode(JsonObject request) {
        String code = string(request, "codigoPostal");
        for (String[] p : POSTAL_CODES) {
            if (p[0].equals(code)) {
                JsonArray detail = new JsonArray();
                for (String colony : p[1].split(";")) {
                    JsonObject n = new JsonObject();
                    n.addProperty("cp", p[0]);
                    n.addProperty("descColonia", colony);
                    n.addProperty("descPoblacion", p[2]);
                    n.addProperty("descMunicipio", p[2]);
                    n.addProperty("edoID", p[3]);
                    // the town's id: its state's and the postal code's first digits (the delivery zone)
                    n.addProperty("poblacionID", p[3] + p[0].substring(0, 3));
                    n.addProperty("descEdo", p[4]);
                    n.addProperty("descPais", "Mexico");
                    detail.add(n);
                }
                JsonObject r = result(OK, "Operacion exitosa");
                r.addProperty("codigoPostalPermitido", p[0]);
                r.add("detalleCP", detail);
                return r;
            }
        }
        return result(POSTAL_CODE_UNKNOWN, "No encontramos el codigo postal " + code);
    }

    /** The policy's term if issued today: one year ("dd/MM/yyyy al dd/MM/yyyy"). */
    private static String policyTerm() {
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
        java.time.LocalDate today = java.time.LocalDate.now();
        return today.format(f) + " al " + today.plusYears(1).format(f);
    }

    /** A person of the progress with its secret fields encrypted (encrypt) or opened, in a copy. */
    private static JsonObject sealPerson(JsonObject person, String tokenCode, boolean encrypt) {
        JsonObject p = person.deepCopy();
        for (String f : PERSON_SECRET) {
            String v = string(p, f) == null ? "" : string(p, f);
            p.addProperty(f, encrypt ? (v.isEmpty() ? "" : PayloadCipher.encryptForSession(v, tokenCode))
                : PayloadCipher.decryptForSession(v, tokenCode));
        }
        if (p.has("domicilioCliente") && p.get("domicilioCliente").isJsonObject()) {
            JsonObject a = p.getAsJsonObject("domicilioCliente");
            for (String f : ADDRESS_SECRET) {
                String v = string(a, f) == null ? "" : string(a, f);
                a.addProperty(f, encrypt ? (v.isEmpty() ? "" : PayloadCipher.encryptForSession(v, tokenCode))
                    : PayloadCipher.decryptForSession(v, tokenCode));
            }
        }
        return p;
    }

    /**
     * ProductEligibilityRequest (icu, nombreOferta, aptoPrimeraPersona, aptoTerceraPersona) to
     * DatosClienteResponse: the insurance progress of the plan ("muestraProgreso"). The client's own
     * data are the ones saved before, or the seed's (name, e-mail, phone, birth date as dd-MM-yyyy,
     * postal code; gender, RFC, CURP and the street to be filled); the third person's is the one
     * saved for the plan, or an empty one; both with the term the policy would have. The personal
     * fields are encrypted with the session's token code.
     */
    synchronized JsonObject insuredProgress(String username, JsonObject request, String tokenCode) {
        String plan = string(request, "nombreOferta");
        JsonObject user = users.get(username);
        JsonObject own = insuredData.get(username);
        if (own == null) {
            own = new JsonObject();
            own.addProperty("nombre", string(user, "nombre"));
            own.addProperty("apellidoPaterno", string(user, "apePaterno"));
            own.addProperty("apellidoMaterno", string(user, "apeMaterno"));
            String born = string(user, "fechaNacimiento");
            own.addProperty("fechaNacimiento", born == null ? "" : born.substring(8) + "-" + born.substring(5, 7) + "-" + born.substring(0, 4));
            own.addProperty("correoElectronico", string(user, "correo"));
            own.addProperty("telefono", string(user, "telefono"));
            JsonObject address = new JsonObject();
            address.addProperty("codigoPostal", user.has("codigoPostal") ? string(user, "codigoPostal") : "");
            own.add("domicilioCliente", address);
        }
        own = own.deepCopy();
        own.addProperty("tipoPersona", "PRIMERA_PERSONA");
        JsonObject term = new JsonObject();
        term.addProperty("vigencia", policyTerm());
        own.add("datosPoliza", term);
        JsonObject third = insuredData.get(username + "/" + plan);
        third = third == null ? new JsonObject() : third.deepCopy();
        third.addProperty("icu", string(user, "icu"));
        third.addProperty("nombreOferta", plan);
        third.addProperty("tipoPersona", "TERCERA_PERSONA");
        third.add("datosPoliza", term.deepCopy());
        JsonArray thirds = new JsonArray();
        thirds.add(sealPerson(third, tokenCode, true));
        JsonObject progress = new JsonObject();
        progress.addProperty("icu", string(user, "icu"));
        progress.add("progresoClienteSeguros", sealPerson(own, tokenCode, true));
        progress.add("listaProgresoClienteTerceraPersona", thirds);
        if (request.has("avisoPrivacidad")) {
            progress.add("avisoPrivacidad", request.get("avisoPrivacidad"));
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("muestraProgreso", progress);
        return r;
    }

    /**
     * ClientDataRequest (muestraProgreso with the fields encrypted, nombreOferta, tipoPersona) to
     * DatosClienteResponse: saves the insured person's data (the client's own for PRIMERA_PERSONA,
     * the plan's third person otherwise) once name, surname, gender, birth date, RFC (13), and for
     * the client's own also CURP (18), street, number, postal code and neighbourhood are there; the
     * third person's address may come in a later save (the app asks for it on the next screen).
     * Answers the saved progress.
     */
    synchronized JsonObject saveInsuredProgress(String username, JsonObject request, String tokenCode) {
        String plan = string(request, "nombreOferta");
        boolean third = "TERCERA_PERSONA".equals(string(request, "tipoPersona"));
        JsonObject progress = request.has("muestraProgreso") && request.get("muestraProgreso").isJsonObject()
            ? request.getAsJsonObject("muestraProgreso") : new JsonObject();
        JsonObject person = null;
        if (!third && progress.has("progresoClienteSeguros") && progress.get("progresoClienteSeguros").isJsonObject()) {
            person = progress.getAsJsonObject("progresoClienteSeguros");
        } else if (third && progress.has("listaProgresoClienteTerceraPersona")) {
            for (JsonElement e : progress.getAsJsonArray("listaProgresoClienteTerceraPersona")) {
                if (plan != null && plan.equals(string(e.getAsJsonObject(), "nombreOferta"))) {
                    person = e.getAsJsonObject();
                }
            }
        }
        if (person == null) {
            return result(INSURED_DATA_INCOMPLETE, "No recibimos los datos del asegurado");
        }
        JsonObject open = sealPerson(person, tokenCode, false);
        java.util.List<String> missing = new java.util.ArrayList<>();
        for (String f : new String[] {"nombre", "apellidoPaterno", "genero", "fechaNacimiento"}) {
            if (string(open, f) == null || string(open, f).trim().isEmpty()) {
                missing.add(f);
            }
        }
        if (string(open, "rfc").trim().length() != 13) {
            missing.add("rfc");
        }
        if (!third && string(open, "curp").trim().length() != 18) {
            missing.add("curp");
        }
        if (!third) {
            missing.addAll(missingAddress(open));
        }
        if (!missing.isEmpty()) {
            return result(INSURED_DATA_INCOMPLETE, "Faltan datos del asegurado: " + String.join(", ", missing));
        }
        open.remove("datosPoliza");
        insuredData.put(third ? username + "/" + plan : username, open);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("muestraProgreso", progress);
        return r;
    }

    /** The fields of the person's address (domicilioCliente) a policy needs that are blank or missing. */
    private static java.util.List<String> missingAddress(JsonObject person) {
        JsonObject address = person.has("domicilioCliente") && person.get("domicilioCliente").isJsonObject()
            ? person.getAsJsonObject("domicilioCliente") : new JsonObject();
        java.util.List<String> missing = new java.util.ArrayList<>();
        for (String f : new String[] {"calle", "numeroExterior", "codigoPostal", "colonia"}) {
            if (string(address, f) == null || string(address, f).trim().isEmpty()) {
                missing.add(f);
            }
        }
        return missing;
    }

    // ---- the health membership ----

    /**
     * TransferRequest (saludAlcance/pagarMembresia) to MembershipContractResponse: the membership's
     * price (montoFijo, encrypted with the session's token code) is charged to the account
     * (cuentaCliente, encrypted) once the soft-token code (token, encrypted) is valid; the answer
     * carries the membership's folio and the date its year ends.
     */
    synchronized JsonObject payHealthMembership(String username, JsonObject request, String tokenCode) {
        JsonObject account = ownAccount(username, plain(string(request, "cuentaCliente")));
        String amount = PayloadCipher.decryptForSession(string(request, "montoFijo"), tokenCode).trim();
        if (account == null || !amount.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(amount).signum() <= 0) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, tokenCode, plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        BigDecimal price = new BigDecimal(amount);
        BigDecimal retained = account.has("retenido") ? account.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (price.compareTo(balanceOf(account).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        addMovement(account, today.toString(), "Membresia Salud a tu Alcance", price.negate());
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("folioMembresia", "SATA" + string(r, "folio"));
        r.addProperty("fechaHoraOperacion", java.time.LocalDateTime.now().withNano(0).toString());
        r.addProperty("fechaTerminoContratacion",
            today.plusYears(1).minusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        return r;
    }

    // ---- the membership (Socio Plus) opening ----

    /** The relationships a beneficiary may have (socioplus/consulta/parentescos). */
    private static final String[][] RELATIONSHIPS = {
        {"1", "Conyuge"}, {"2", "Hijo(a)"}, {"3", "Padre"}, {"4", "Madre"}, {"5", "Hermano(a)"}, {"6", "Otro"}};
    /** An amount under the membership's opening amount. */
    static final int PLUS_AMOUNT_TOO_LOW = -7101;
    /** Beneficiaries whose shares do not add up to 100%. */
    static final int PLUS_BENEFICIARIES_WRONG = -7102;
    /** The users who hold the membership. */
    private final java.util.Set<String> plusPartners = new java.util.HashSet<>();

    /** A value as BytesCipher writes it (AES/CBC, native key and vector 25 as text, Base64), or reverses it. */
    private static String bytesCipher(String value, boolean encrypt) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(encrypt ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE,
                new javax.crypto.spec.SecretKeySpec(
                    mx.com.dradatro.bancadigital.application.NativeKeys.key(25).getBytes(StandardCharsets.UTF_8), "AES"),
                new javax.crypto.spec.IvParameterSpec(
                    mx.com.dradatro.bancadigital.application.NativeKeys.vr(25).getBytes(StandardCharsets.UTF_8)));
            return encrypt
                ? java.util.Base64.getEncoder().encodeToString(c.doFinal(value.getBytes(StandardCharsets.UTF_8)))
                : new String(c.doFinal(java.util.Base64.getDecoder().decode(value.trim())), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * AmountTORequest (importe, BytesCipher) to AmountTOResponse: the whole units of the trust the
     * amount buys at the unit value, and what they cost (montoCalculado, unidades, BytesCipher); an
     * amount under the opening amount is refused.
     */
    JsonObject plusAmount(JsonObject request) {
        String text = bytesCipher(String.valueOf(string(request, "importe")), false);
        if (text == null || !text.trim().matches("\\d+(\\.\\d+)?")) {
            return result(BAD_REQUEST, "El importe no es valido");
        }
        BigDecimal amount = new BigDecimal(text.trim());
        if (amount.compareTo(new BigDecimal(PLUS_OPENING_AMOUNT)) < 0) {
            return result(PLUS_AMOUNT_TOO_LOW, "El importe minimo de apertura es $" + PLUS_OPENING_AMOUNT);
        }
        BigDecimal unit = new BigDecimal(PLUS_UNIT_VALUE);
        BigDecimal units = amount.divide(unit, 0, java.math.RoundingMode.DOWN);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("montoCalculado", bytesCipher(units.multiply(unit).setScale(2).toPlainString(), true));
        r.addProperty("unidades", bytesCipher(units.toPlainString(), true));
        return r;
    }

    /** EmptyTORequest to EditFrequentTOResponse: the relationships a beneficiary may have (code, value). */
    JsonObject plusRelationships() {
        JsonArray list = new JsonArray();
        for (String[] rel : RELATIONSHIPS) {
            JsonObject o = new JsonObject();
            o.addProperty("code", rel[0]);
            o.addProperty("value", rel[1]);
            list.add(o);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("parentescos", list);
        return r;
    }

    /**
     * CreateInvestmentTORequest (socioplus/apertura/v1: token, cuentaAlnova and montoAlnova in
     * AesBase64Cipher, the amount in cents padded to 16 digits; beneficiarios with porcentaje) to
     * BaseResponse: with a valid soft-token code and beneficiaries adding up to 100%, the amount
     * leaves the account for the trust and the user holds the membership.
     */
    synchronized JsonObject plusOpening(String username, JsonObject request, String tokenCode) {
        JsonObject account = ownAccount(username, plain(string(request, "cuentaAlnova")));
        String cents = plain(string(request, "montoAlnova"));
        if (account == null || cents == null || !cents.matches("\\d+")) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, tokenCode, plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        int shares = 0;
        JsonArray beneficiaries = request.has("beneficiarios") && request.get("beneficiarios").isJsonArray()
            ? request.getAsJsonArray("beneficiarios") : new JsonArray();
        for (JsonElement e : beneficiaries) {
            String share = string(e.getAsJsonObject(), "porcentaje");
            shares += share == null || !share.trim().matches("\\d+") ? 0 : Integer.parseInt(share.trim());
        }
        if (beneficiaries.size() == 0 || shares != 100) {
            return result(PLUS_BENEFICIARIES_WRONG, "Los porcentajes de tus beneficiarios deben sumar 100%");
        }
        BigDecimal amount = new BigDecimal(cents).movePointLeft(2);
        BigDecimal retained = account.has("retenido") ? account.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.signum() <= 0 || amount.compareTo(balanceOf(account).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        addMovement(account, java.time.LocalDate.now().toString(), "Aportacion inicial Socio Plus", amount.negate());
        plusPartners.add(username);
        return result(OK, "Ya eres Socio Plus con una aportacion de $" + amount.setScale(2).toPlainString()
            + " y " + beneficiaries.size() + " beneficiario(s)");
    }

    // <taz: check orders>
    /**
     * ProductRequest (credito/taz/misPedidos; idProducto) to MisPedidosResponse: the purchases on credit
     * (compras) of the user's product of that id, each with its weekly payment (abono), the payments
     * made of its term, the balance (its articles less the payments made) and the next payment's date
     * (a week after the last one made).
     */
    synchronized JsonObject tazOrders(String username, JsonObject request) {
        JsonObject product = new JsonObject();
        JsonArray orders = new JsonArray();
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (!String.valueOf(string(request, "idProducto")).equals(string(account, "idProducto")) || !account.has("compras")) {
                continue;
            }
            product.addProperty("descripcionProducto", string(account, "descripcion"));
            for (JsonElement p : account.getAsJsonArray("compras")) {
                JsonObject c = p.getAsJsonObject();
                BigDecimal weekly = c.get("abono").getAsBigDecimal();
                int made = c.get("pagosRealizados").getAsInt();
                BigDecimal owed = purchaseTotal(c).subtract(weekly.multiply(BigDecimal.valueOf(made)));
                JsonObject where = new JsonObject();
                where.addProperty("idPedido", Long.parseLong(string(c, "pedido")));
                where.add("pais", c.get("pais"));
                where.add("canal", c.get("canal"));
                where.add("sucursal", c.get("sucursal"));
                JsonObject o = new JsonObject();
                o.add("pedido", where);
                o.addProperty("descripcionProducto", string(c.getAsJsonArray("articulos").get(0).getAsJsonObject(), "descripcion"));
                o.addProperty("saldoTotal", owed);
                o.addProperty("pagoActual", made);
                o.addProperty("pagosTotales", c.get("plazo").getAsInt());
                for (String payment : new String[] {"pagoPuntual", "pagoNormal", "pagoRequerido", "pagoSugerido", "pagoTotalPuntualDigital"}) {
                    o.addProperty(payment, weekly);
                }
                o.addProperty("pagoLiquidar", owed);
                o.addProperty("fechaCorte", java.time.LocalDate.parse(string(c, "fecha")).plusWeeks(made + 1).toString());
                o.addProperty("esDiaGracia", 0);
                o.addProperty("semanasAtraso", 0);
                o.addProperty("statusPedido", 1);
                o.addProperty("ahorropagopuntual", 0);
                o.addProperty("ahorroTotalPuntual", 0);
                orders.add(o);
            }
        }
        product.addProperty("idProducto", request.has("idProducto") ? request.get("idProducto").getAsInt() : 0);
        product.addProperty("tipoPeriodo", "SEMANAL");
        product.add("detalleMisPedidos", orders);
        JsonArray products = new JsonArray();
        products.add(product);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("misPedidosTaz", products);
        return r;
    }

    // ---- consumer credit ----

    /**
     * FolioRequest (credito/consumo/consultaProductos, the Italika line) to ClientSummary: the store's
     * motorcycles (seed tienda, category "Motocicletas") whose price fits the user's personal credit
     * (credito.disponiblePersonal), each with its weekly payments for the store's terms (the price plus
     * the store's yearly rate, in whole weekly payments rounded up); the list is empty when none fits.
     */
    synchronized JsonObject consumerProducts(String username, String imageBase) {
        JsonObject credit = users.get(username).getAsJsonObject("credito");
        BigDecimal line = credit == null ? BigDecimal.ZERO : credit.get("disponiblePersonal").getAsBigDecimal();
        JsonArray list = new JsonArray();
        for (JsonElement c : store.getAsJsonArray("categorias")) {
            if (!"Motocicletas".equals(string(c.getAsJsonObject(), "nombre"))) {
                continue;
            }
            for (JsonElement e : store.getAsJsonArray("productos")) {
                JsonObject seed = e.getAsJsonObject();
                BigDecimal price = seed.get("precio").getAsBigDecimal();
                if (!seed.get("idCategoria").equals(c.getAsJsonObject().get("idCategoria")) || price.compareTo(line) > 0) {
                    continue;
                }
                JsonObject product = new JsonObject();
                product.addProperty("productId", string(seed, "sku"));
                product.addProperty("productName", string(seed, "nombre"));
                product.addProperty("brandName", string(seed, "marca"));
                product.addProperty("ordenOrquestador", list.size() + 1);
                JsonObject categories = new JsonObject();
                categories.addProperty("categoria", string(c.getAsJsonObject(), "nombre"));
                product.add("productCategories", categories);
                JsonObject image = new JsonObject();
                image.addProperty("imageUrl", imageBase + string(seed, "sku") + "-1.png");
                JsonArray images = new JsonArray();
                images.add(image);
                product.add("images", images);
                JsonArray quotes = new JsonArray();
                for (int weeks : STORE_TERMS) {
                    BigDecimal total = price.add(price.multiply(STORE_YEARLY_RATE).multiply(BigDecimal.valueOf(weeks))
                        .divide(BigDecimal.valueOf(52), 2, java.math.RoundingMode.HALF_UP));
                    long weekly = total.divide(BigDecimal.valueOf(weeks), 0, java.math.RoundingMode.UP).longValue();
                    JsonObject quote = new JsonObject();
                    quote.addProperty("plazo", weeks);
                    quote.addProperty("abonoNormal", weekly);
                    quote.addProperty("abonoPuntual", weekly);
                    quote.addProperty("abonoDigital", weekly);
                    quote.addProperty("ultimoAbono", total.subtract(BigDecimal.valueOf(weekly * (weeks - 1)))
                        .setScale(0, java.math.RoundingMode.UP));
                    quotes.add(quote);
                }
                product.add("cotizador", quotes);
                JsonObject item = new JsonObject();
                item.addProperty("code", 0);
                item.add("result", product);
                list.add(item);
            }
        }
        JsonObject r = result(OK, list.size() == 0 ? "Por ahora no hay productos que tu credito cubra" : "Operacion exitosa");
        r.add("list", list);
        return r;
    }

    // ---- credits: the adviser's visit a business credit waits for ----

    /** The visit periods of a day (idPeriodoVisita, hours) and how many days ahead the advisers visit. */
    private static final String[][] VISIT_PERIODS = {{"1", "09:00 - 13:00"}, {"2", "14:00 - 18:00"}};
    static final int VISIT_DAYS = 3;

    /**
     * ScheduleVisitTokenInfo (visitaJVC/consultaDisponibilidadJVCNOC) to AvailabilityJVCResponse: the
     * seed's first adviser and the next VISIT_DAYS days (yyyy-MM-dd), each with the visit periods.
     */
    JsonObject visitAvailability() {
        JsonObject adviser = advisers.get(0).getAsJsonObject();
        JsonObject disp = new JsonObject();
        disp.addProperty("numeroEmpleado", string(adviser, "numEmpleado"));
        disp.addProperty("nombreEmpleado", string(adviser, "nombre") + " " + string(adviser, "apellidos"));
        JsonArray days = new JsonArray();
        for (int i = 1; i <= VISIT_DAYS; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("fecha", java.time.LocalDate.now().plusDays(i).toString());
            JsonArray periods = new JsonArray();
            for (String[] p : VISIT_PERIODS) {
                JsonObject period = new JsonObject();
                period.addProperty("idPeriodoVisita", Integer.parseInt(p[0]));
                period.addProperty("periodo", p[1]);
                period.addProperty("disponibilidad", 1);
                periods.add(period);
            }
            day.add("periodos", periods);
            days.add(day);
        }
        disp.add("dias", days);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("dispJVC", disp);
        return r;
    }

    /**
     * ScheduleVisitRequest (visitaJVC/agendarVisita) to ScheduleVisitResponse: a visit on one of the
     * days offered (fechaVisita, dd/MM/yyyy) in one of their periods (horarioCita) is booked.
     */
    JsonObject scheduleVisit(JsonObject request) {
        String date = string(request, "fechaVisita");
        String hours = string(request, "horarioCita");
        boolean offered = false;
        for (int i = 1; i <= VISIT_DAYS; i++) {
            offered |= java.time.LocalDate.now().plusDays(i)
                .format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")).equals(date);
        }
        boolean period = false;
        for (String[] p : VISIT_PERIODS) {
            period |= p[1].equals(hours);
        }
        if (!offered || !period) {
            return result(BAD_REQUEST, "Elige un dia y horario disponibles para tu visita");
        }
        return result(OK, "Visita agendada el " + date + " de " + hours + " hrs.");
    }

    // ---- bonus (TAZ promotion bonus), health membership's page, games (bonus) ----

    /** A promotion bonus not collected yet (bonus TAZ). */
    static final int TAZ_BONUS_UNAVAILABLE = -6071;

    /** The user's promotion bonus of the order ("bonificacionesTaz" in the seed) not collected yet; null when none. */
    private JsonObject tazBonus(String username, String order) {
        JsonObject user = users.get(username);
        if (user == null || order == null || !user.has("bonificacionesTaz")) {
            return null;
        }
        for (JsonElement e : user.getAsJsonArray("bonificacionesTaz")) {
            JsonObject bonus = e.getAsJsonObject();
            if (order.equals(string(bonus, "pedido")) && !bonus.has("cobrada")) {
                return bonus;
            }
        }
        return null;
    }

    /**
     * PromotionRequest (credito/taz/consultaTipoBonificacion: pedido, idPromocion) to BonusResponse:
     * the ways the order's bonus may be received (tipoBonificacion, idBeneficio: "1" on the card, "3"
     * into the account).
     */
    synchronized JsonObject tazBonusTypes(String username, JsonObject request) {
        JsonObject bonus = tazBonus(username, string(request, "pedido"));
        if (bonus == null || !string(bonus, "idPromocion").equals(string(request, "idPromocion"))) {
            return result(TAZ_BONUS_UNAVAILABLE, "La bonificacion ya no esta disponible");
        }
        JsonArray types = new JsonArray();
        for (JsonElement id : bonus.getAsJsonArray("beneficios")) {
            JsonObject type = new JsonObject();
            type.addProperty("idBeneficio", id.getAsString());
            types.add(type);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("tipoBonificacion", types);
        return r;
    }

    /**
     * BonusPaymentRequest (credito/taz/conciliacionGuardaditoTaz: pedido, monto) to BaseResponse: the
     * order's bonus, when it may go into the account and the amount is its own, paid into the user's
     * first account, once.
     */
    synchronized JsonObject payTazBonus(String username, JsonObject request) {
        JsonObject bonus = tazBonus(username, string(request, "pedido"));
        String amount = string(request, "monto");
        if (bonus == null || !bonus.getAsJsonArray("beneficios").contains(new com.google.gson.JsonPrimitive("3"))) {
            return result(TAZ_BONUS_UNAVAILABLE, "La bonificacion ya no esta disponible");
        }
        if (amount == null || !amount.matches("\\d+(\\.\\d+)?")
            || new BigDecimal(amount).compareTo(bonus.get("monto").getAsBigDecimal()) != 0) {
            return result(BAD_REQUEST, "El monto no corresponde a la bonificacion");
        }
        JsonObject account = users.get(username).getAsJsonArray("accounts").get(0).getAsJsonObject();
        addMovement(account, java.time.LocalDate.now().toString(), "Bonificacion " + string(bonus, "idPromocion"),
            bonus.get("monto").getAsBigDecimal());
        bonus.addProperty("cobrada", true);
        return result(OK, "Operacion exitosa");
    }

    /**
     * SataRequestBuilder (saludAlcance/obtenerCliente) to SataUserInfoRequest: the user's id in the
     * health service ("SAT" and the client's icu) with the name the page greets.
     */
    JsonObject healthClient(String username) {
        JsonObject user = users.get(username);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("idUsuario", "SAT" + string(user, "icu"));
        r.addProperty("nombre", string(user, "nombre"));
        r.addProperty("apellidoPaterno", string(user, "apePaterno"));
        r.addProperty("apellidoMaterno", string(user, "apeMaterno"));
        r.addProperty("fechaNacimiento", string(user, "fechaNacimiento"));
        return r;
    }

    /** GameUrlBase (consulta/juegos/jugador) to GameUrlResponse: the user's player id and the games page for it. */
    JsonObject gamePlayer(String username) {
        String player = "J" + string(users.get(username), "icu");
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("idJugador", player);
        r.addProperty("urlJuego", "https://games.example/jugar?jugador=" + player);
        return r;
    }

    /** An operation that does not take part in the scratch-card promotion. */
    static final int NO_PRIZE = -6072;

    /**
     * PurchaseOrder (credito/promociones/premio: pedido) to PrizeResponse: the prize the user's
     * operation won ("premiosRasca" in the seed: pedido, idCampania, importe, mensaje) for the
     * scratch card, with a coupon folio.
     */
    synchronized JsonObject scratchPrize(String username, JsonObject request) {
        JsonObject user = users.get(username);
        String order = string(request, "pedido");
        if (user.has("premiosRasca") && order != null) {
            for (JsonElement e : user.getAsJsonArray("premiosRasca")) {
                JsonObject prize = e.getAsJsonObject();
                if (order.equals(string(prize, "pedido"))) {
                    JsonObject r = result(OK, "Operacion exitosa");
                    JsonObject data = new JsonObject();
                    data.addProperty("ganador", "1");
                    data.addProperty("mensaje", string(prize, "mensaje"));
                    data.addProperty("idCampania", string(prize, "idCampania"));
                    data.addProperty("importePremio", prize.get("importe").getAsBigDecimal().setScale(2).toPlainString());
                    data.addProperty("folioCupon", string(prize, "idCampania") + "-" + string(r, "folio"));
                    r.add("data", data);
                    return r;
                }
            }
        }
        return result(NO_PRIZE, "Esta operacion no participa en la promocion");
    }

    /**
     * PrizeTicket (credito/promociones/redimirPremio: id_campania, importePremio, folioBoleto) to
     * BaseResponse: the scratch card's prize of the campaign, for its own amount and a coupon folio
     * of the campaign, paid into the user's first account, once.
     */
    synchronized JsonObject redeemScratchPrize(String username, JsonObject request) {
        JsonObject user = users.get(username);
        String campaign = string(request, "id_campania");
        String amount = string(request, "importePremio");
        String folio = string(request, "folioBoleto");
        if (user.has("premiosRasca") && campaign != null && folio != null && folio.startsWith(campaign + "-")) {
            for (JsonElement e : user.getAsJsonArray("premiosRasca")) {
                JsonObject prize = e.getAsJsonObject();
                if (campaign.equals(string(prize, "idCampania")) && !prize.has("cobrado") && amount != null
                    && amount.matches("\\d+(\\.\\d+)?") && new BigDecimal(amount).compareTo(prize.get("importe").getAsBigDecimal()) == 0) {
                    JsonObject account = user.getAsJsonArray("accounts").get(0).getAsJsonObject();
                    addMovement(account, java.time.LocalDate.now().toString(), "Premio " + campaign, new BigDecimal(amount));
                    prize.addProperty("cobrado", true);
                    return result(OK, "Operacion exitosa");
                }
            }
        }
        return result(NO_PRIZE, "El premio no esta disponible");
    }

    // ---- opening an account without a branch: the new customer's address (AddressInfoFragment) ----

    /**
     * AddressRequest to ClientAliasResponse: the address of the sign-up whose phone (numTelefono) took
     * the last sign-up code; the neighbourhood must be one of its postal code's. A new customer has no
     * alias yet, so none comes back. A missing or wrong field answers -1, which the form shows.
     */
    synchronized JsonObject signupAddress(JsonObject request) {
        String phone = string(request, "numTelefono");
        if (phone == null || !phone.equals(signupPhone)) {
            return result(BAD_REQUEST, "No encontramos tu registro, solicita de nuevo tu codigo");
        }
        String street = string(request, "calle");
        String number = string(request, "numeroExterior");
        if (street == null || street.trim().isEmpty() || number == null || number.trim().isEmpty()) {
            return result(BAD_CREDENTIALS, "Ingresa tu calle y tu numero exterior");
        }
        String code = string(request, "codigoPostal");
        for (String[] p : POSTAL_CODES) {
            if (p[0].equals(code) && java.util.Arrays.asList(p[1].split(";")).contains(string(request, "colonia"))) {
                return result(OK, "Operacion exitosa");
            }
        }
        return result(BAD_CREDENTIALS, "La colonia no corresponde al codigo postal " + code);
    }

    // ---- CoDi settings (CoDiSettingsActivity) ----

    /**
     * DeactivateRequest (codi/registro/bajaDispositivo: digitoVerificador and numeroCelular encrypted) to
     * DeactivateResponse: forgets the user's CoDi registration when they are its phone and verifier digit
     * (edoPet 0, resultado "0"); after it the bank has no device to send the user's charges to.
     */
    synchronized JsonObject codiUnregister(String username, JsonObject request) {
        JsonObject registration = codiRegistrations.get(username);
        if (registration == null || !registration.get("registrado").getAsBoolean()
                || !string(registration, "telefono").equals(plain(string(request, "numeroCelular")))
                || !String.valueOf(registration.get("digito").getAsInt()).equals(plain(string(request, "digitoVerificador")))) {
            JsonObject r = result(BAD_REQUEST, "El dispositivo no tiene CoDi registrado");
            r.addProperty("edoPet", CODI_BAD_SIGNATURE);
            return r;
        }
        codiRegistrations.remove(username);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("edoPet", 0);
        r.addProperty("resultado", "0");
        return r;
    }

    // <conf>: the beneficiaries of the partner's savings box

    /**
     * EmptyTORequest (ahorroplus/consulta/cajaAhorro/beneficiarios) -> ConsultBeneficiariesTOResponse: the
     * beneficiaries kept with the user's savings box and the kinships they may take.
     */
    synchronized JsonObject savingsBoxBeneficiaries(String username) {
        JsonObject box = savingsBoxOf(username, null);
        if (box == null) {
            return result(BAD_REQUEST, "No tienes una Caja de Ahorro Plus");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("beneficiarios", box.has("beneficiarios") ? box.getAsJsonArray("beneficiarios").deepCopy() : new JsonArray());
        JsonArray kinships = new JsonArray();
        for (String[] k : KINSHIPS) {
            JsonObject c = new JsonObject();
            c.addProperty("code", k[0]);
            c.addProperty("value", k[1]);
            kinships.add(c);
        }
        r.add("catRelat", kinships);
        return r;
    }

    /**
     * SavingsBoxRequest (ahorroplus/guarda/beneficiarios: lisBeneficiarios with nombres, paterno, materno,
     * fechaNacimiento dd/MM/yyyy, idParentesco, parentesco, porcentaje) -> BaseResponse: keeps them with the
     * savings box when there are one to four and their shares add up to 100.
     */
    synchronized JsonObject saveSavingsBoxBeneficiaries(String username, JsonObject request) {
        JsonObject box = savingsBoxOf(username, null);
        if (box == null) {
            return result(BAD_REQUEST, "No tienes una Caja de Ahorro Plus");
        }
        JsonArray sent = request.has("lisBeneficiarios") ? request.getAsJsonArray("lisBeneficiarios") : new JsonArray();
        JsonArray kept = new JsonArray();
        int total = 0;
        for (JsonElement e : sent) {
            JsonObject b = e.getAsJsonObject();
            String share = string(b, "porcentaje");
            String[] date = String.valueOf(string(b, "fechaNacimiento")).split("/");
            if (share == null || !share.trim().matches("\\d+") || date.length != 3) {
                return result(BAD_REQUEST, "Revisa los datos de tus beneficiarios");
            }
            total += Integer.parseInt(share.trim());
            JsonObject k = new JsonObject();
            k.addProperty("benef", string(b, "nombres"));
            k.addProperty("surben", string(b, "paterno"));
            k.addProperty("scdben", string(b, "materno"));
            k.addProperty("relat", string(b, "idParentesco"));
            k.addProperty("parentesco", string(b, "parentesco"));
            k.addProperty("pctben", share.trim());
            k.addProperty("datbir", date[2] + "-" + date[1] + "-" + date[0]);
            kept.add(k);
        }
        if (kept.size() == 0 || kept.size() > 4 || total != 100) {
            return result(BAD_REQUEST, "La suma de los porcentajes de tus beneficiarios debe ser 100%");
        }
        box.add("beneficiarios", kept);
        return result(OK, "Operacion exitosa");
    }

    // ---- <save>: the store's coverage and neighbourhoods of a postal code (ZipCodeFragment) ----

    /** GET elektra-digital/catalogos/v1/codigos-postales/validaciones: the store delivers where the bank knows the code's neighbourhoods. */
    JsonObject storeZipCoverage(String code) {
        JsonObject result = new JsonObject();
        result.addProperty("disponible", postalCodeRow(code) != null);
        return storeResult("catalogos", "0000", "Operacion exitosa", result);
    }

    /** GET cobranza_credito/.../colonias/detalles: the code's country, state, town and neighbourhoods (CartografiaResultado). */
    JsonObject storeZipColonies(String code) {
        String[] p = postalCodeRow(code);
        if (p == null) {
            return storeResult("cartografia", "1001", "Codigo postal no encontrado", null);
        }
        JsonObject result = new JsonObject();
        result.addProperty("pais", "Mexico");
        result.addProperty("idEstado", Integer.parseInt(p[3]));
        result.addProperty("estado", p[4]);
        result.addProperty("municipio", p[2]);
        JsonArray colonies = new JsonArray();
        for (String name : p[1].split(";")) {
            JsonObject colony = new JsonObject();
            colony.addProperty("id", colonies.size() + 1);
            colony.addProperty("nombre", name);
            colonies.add(colony);
        }
        result.add("colonias", colonies);
        return storeResult("cartografia", "0000", "Operacion exitosa", result);
    }

    private static String[] postalCodeRow(String code) {
        for (String[] p : POSTAL_CODES) {
            if (p[0].equals(code)) {
                return p;
            }
        }
        return null;
    }

    // ---- <save>: the savings dreams ("alcancias") of an account ----

    /**
     * The envelopes and dreams of an account with dreams ("alcancias" in the seed), as the movements
     * answer carries them (AccountSummaryResponse): each count and total encrypted.
     */
    void savingsTotals(JsonObject account, JsonObject answer) {
        if (!account.has("alcancias")) {
            return;
        }
        BigDecimal envelopes = BigDecimal.ZERO;
        for (JsonElement e : envelopesOf(account)) {
            envelopes = envelopes.add(e.getAsJsonObject().get("monto").getAsBigDecimal());
        }
        BigDecimal dreams = BigDecimal.ZERO;
        for (JsonElement e : account.getAsJsonArray("alcancias")) {
            dreams = dreams.add(e.getAsJsonObject().get("ahorrado").getAsBigDecimal());
        }
        answer.addProperty("cantidadSobres", PayloadCipher.encryptField(String.valueOf(envelopesOf(account).size())));
        answer.addProperty("montoTotalSobres", PayloadCipher.encryptField(amount(envelopes)));
        answer.addProperty("cantidadAlcancias", PayloadCipher.encryptField(String.valueOf(account.getAsJsonArray("alcancias").size())));
        answer.addProperty("montoTotalAlcancias", PayloadCipher.encryptField(amount(dreams)));
    }

    /** The most dreams an account can hold. */
    static final int MAX_DREAMS = 5;

    /**
     * DreamListRequest (cuenta, encrypted) to DreamsResponse: the account's dreams by status (estatus A
     * active, I inactive, P paused), amounts as 15 integer and 2 decimal digits, encrypted; a new one can
     * be opened while the account holds fewer than MAX_DREAMS.
     */
    JsonObject dreamSearch(String username, JsonObject request) {
        JsonObject account = accountOf(username, plain(string(request, "cuenta")));
        if (account == null) {
            return result(BAD_REQUEST, "La cuenta no pertenece al cliente");
        }
        JsonArray seeded = account.has("alcancias") ? account.getAsJsonArray("alcancias") : new JsonArray();
        JsonObject byStatus = new JsonObject();
        byStatus.add("A", new JsonArray());
        byStatus.add("I", new JsonArray());
        byStatus.add("P", new JsonArray());
        for (JsonElement e : seeded) {
            JsonObject d = e.getAsJsonObject();
            JsonObject detail = new JsonObject();
            detail.addProperty("nombreDeseo", string(d, "nombre"));
            detail.addProperty("cuenta", string(request, "cuenta"));
            detail.addProperty("fechaInicio", string(d, "fechaInicio"));
            detail.addProperty("fechaFin", string(d, "fechaFin"));
            detail.addProperty("idPeriodo", string(d, "idPeriodo"));
            detail.addProperty("abonos", string(d, "abonos"));
            detail.addProperty("montoAbono", dreamAmount(d.get("abono").getAsBigDecimal()));
            detail.addProperty("saldoActual", dreamAmount(d.get("ahorrado").getAsBigDecimal()));
            detail.addProperty("montoTotal", dreamAmount(d.get("meta").getAsBigDecimal()));
            detail.addProperty("estatus", string(d, "estatus"));
            JsonObject item = new JsonObject();
            item.addProperty("idDeseo", d.get("idDeseo").getAsInt());
            item.addProperty("fechaRegistro", string(d, "fechaInicio"));
            item.add("detalle", detail);
            item.addProperty("numeroRetencion", d.get("idDeseo").getAsInt());
            byStatus.getAsJsonArray(string(d, "estatus")).add(item);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("crearDeseoDia", seeded.size() < MAX_DREAMS);
        summary.addProperty("totalDeseos", seeded.size());
        summary.add("deseosActivos", byStatus.get("A"));
        summary.add("deseosInactivos", byStatus.get("I"));
        summary.add("deseosPausados", byStatus.get("P"));
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("resultado", summary);
        return r;
    }

    /** A dream's amount as the app reads it: 15 integer digits and 2 decimals, encrypted. */
    private static String dreamAmount(BigDecimal value) {
        return PayloadCipher.encryptField(String.format("%017d", value.movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).longValueExact()));
    }

    // ---- opening an account without a branch: the new customer's folio (FragmentInfoPerson, AddressInfoFragment) ----

    /** The sign-ups' folios: folio to the phone of the sign-up it was given to. */
    private final Map<String, String> signupFolios = new HashMap<>();
    /** The name each sign-up's basic data gave: phone to name (nombres). */
    private final Map<String, String> signupNames = new HashMap<>();

    /**
     * EnrollmentRequest (accion DATOS_BASICOS, datosBasicos) to ZoomFolioResponse: a new folio
     * (folioConsulta) for the sign-up of the last code's phone, when the names, birth date, birth
     * state and gender are all there; no face check has run on it (componenteZoom false). Otherwise
     * -1, which the screen shows.
     */
    synchronized JsonObject signupFolio(JsonObject request) {
        if (signupPhone == null || !"DATOS_BASICOS".equals(string(request, "accion"))
            || !request.has("datosBasicos") || !request.get("datosBasicos").isJsonObject()) {
            return result(BAD_CREDENTIALS, "No encontramos tu registro, solicita de nuevo tu codigo");
        }
        JsonObject data = request.getAsJsonObject("datosBasicos");
        for (String field : new String[] {"nombres", "apellidoPaterno", "fechaNacimiento", "entidadNacimiento", "genero"}) {
            if (string(data, field) == null || string(data, field).trim().isEmpty()) {
                return result(BAD_CREDENTIALS, "Revisa tus datos personales");
            }
        }
        String folio = "F" + newId(6);
        signupFolios.put(folio, signupPhone);
        signupNames.put(signupPhone, string(data, "nombres"));
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("folioConsulta", folio);
        r.addProperty("componenteZoom", false);
        return r;
    }

    /** ElectionRequest (folioConsulta) to ClientAliasResponse: 0 for a folio of the sign-up in progress, else -1. */
    synchronized JsonObject signupFolioStatus(JsonObject request) {
        String phone = signupFolios.get(string(request, "folioConsulta"));
        if (phone == null || !phone.equals(signupPhone)) {
            return result(BAD_CREDENTIALS, "No encontramos tu folio, captura de nuevo tus datos");
        }
        return result(OK, "Operacion exitosa");
    }

    // ---- taz2: the cash-dollar quotes as the account's movements ----

    /**
     * AccountRequest (consultaHistorial for the quotes in which the user sells dollars, 412;
     * consultaHistorialVenta for those in which the user buys them, 413) to SpeiMovementsResponse:
     * the user's quotes of that kind, newest first. The lists hand each key to the movement's field
     * the detail reads: tipoCambioVenta the pesos, tipoCambioCompra the dollars, tipoCambioMedio the
     * rate, estatus and canal the status, folio its initial, terminal and nota the quote's id,
     * titular the account's last digits, monto its time and sucursal its branch.
     */
    synchronized JsonObject cashDollarHistory(String username, String operation) {
        JsonArray items = new JsonArray();
        String today = java.time.LocalDate.now().toString();
        for (JsonElement e : cashDollarQuotes(users.get(username))) {
            JsonObject q = e.getAsJsonObject();
            if (!operation.equals(string(q, "operacion"))) {
                continue;
            }
            String concept = "412".equals(operation) ? "Venta de dolares" : "Compra de dolares";
            String status = string(q, "vigencia").compareTo(today) >= 0 ? "Vigente" : "Caducada";
            String account = string(q, "cuenta");
            BigDecimal pesos = q.get("pesos").getAsBigDecimal();
            BigDecimal dollars = q.get("dolares").getAsBigDecimal();
            JsonObject item = new JsonObject();
            item.addProperty("concepto", concept);
            item.addProperty("fecha", string(q, "fecha"));
            item.addProperty("monto", q.has("hora") ? string(q, "hora") : "");
            item.addProperty("sucursal", q.has("sucursal") ? string(q, "sucursal") : "");
            item.addProperty("operacion", concept);
            item.addProperty("cuenta", account);
            item.addProperty("referencia", "Cuenta");
            item.addProperty("titular", "*" + account.substring(account.length() - 4));
            item.addProperty("tipoCambioVenta", amount(pesos));
            item.addProperty("tipoCambioMedio", pesos.divide(dollars, 2, java.math.RoundingMode.HALF_UP).toPlainString());
            item.addProperty("tipoCambioCompra", amount(dollars));
            item.addProperty("estatus", status);
            item.addProperty("canal", status);
            item.addProperty("folio", status.substring(0, 1));
            item.addProperty("terminal", string(q, "id"));
            item.addProperty("nota", string(q, "id"));
            items.add(item);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) {
            newestFirst.add(items.get(i));
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("movimientos", newestFirst);
        return r;
    }

    // ---- taz2: cash from a credit card into an account ----

    /** The user's credit card (an account with lineaCredito) whose number the app sent as bin and rest, both encrypted. */
    private JsonObject creditCardOf(String username, String bin, String rest) {
        JsonObject card = accountOf(username, plain(bin) + plain(rest));
        return card == null || !card.has("lineaCredito") ? null : card;
    }

    /**
     * AccountMovementsRequest (consulta/deposito/maximo/tdc: cuenta, numBin, numTarjeta) to
     * CashProvisionMBH1M053TDCTAZResponse: the receiving account (consultaN2, a N4 account, codigoAlnova
     * BGA0025) and what the card can still give (disponeHasta: its available credit).
     */
    synchronized JsonObject cashProvisionLimits(String username, JsonObject request) {
        JsonObject card = creditCardOf(username, string(request, "numBin"), string(request, "numTarjeta"));
        JsonObject account = accountOf(username, plainDeep(string(request, "cuenta")));
        if (card == null || account == null) {
            return result(BAD_REQUEST, "La cuenta no pertenece al cliente");
        }
        JsonObject consultation = new JsonObject();
        consultation.addProperty("cuenta", PayloadCipher.encryptField(string(account, "numeroCuenta")));
        consultation.addProperty("montoDisponible", PayloadCipher.encryptField(amount(balanceOf(account))));
        consultation.addProperty("limiteMensual", PayloadCipher.encryptField("0.00"));
        consultation.addProperty("codigoAlnova", "BGA0025");
        JsonObject until = new JsonObject();
        until.addProperty("montoTransaccion", balanceOf(card).setScale(2, java.math.RoundingMode.HALF_UP));
        JsonObject first = new JsonObject();
        first.add("consultaN2", consultation);
        JsonObject second = new JsonObject();
        second.add("disponeHasta", until);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("rspDatos1", first);
        r.add("rspDatos2", second);
        return r;
    }

    /** The commission of taking [amount] from the card (its comisionDisposicion), or zero above its available credit. */
    private static BigDecimal cashProvisionCommission(JsonObject card, BigDecimal amount) {
        return amount.compareTo(balanceOf(card)) > 0 ? BigDecimal.ZERO
            : amount.multiply(card.get("comisionDisposicion").getAsBigDecimal()).setScale(2, java.math.RoundingMode.HALF_UP);
    }

    /**
     * CardOperationRequest (consulta/montos/saldo/dispuesto: numBin, numTarjeta, montoOperacion) to
     * CashProvisionCommissionM055TDCTAZResponse: the commission and its IVA (lstM055); an amount above
     * the card's available credit gives no commission.
     */
    synchronized JsonObject cashProvisionCommission(String username, JsonObject request) {
        JsonObject card = creditCardOf(username, string(request, "numBin"), string(request, "numTarjeta"));
        if (card == null || !request.has("montoOperacion")) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        BigDecimal amount = request.get("montoOperacion").getAsBigDecimal();
        BigDecimal commission = cashProvisionCommission(card, amount);
        JsonObject item = new JsonObject();
        item.addProperty("montoTransaccion", amount);
        item.addProperty("montoComision", commission);
        item.addProperty("montoIVA", commission.multiply(card.get("ivaComision").getAsBigDecimal()).setScale(2, java.math.RoundingMode.HALF_UP));
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("lstM055", list);
        return r;
    }

    /**
     * TransferRequest (transferencia/efectivo/tdc: cuenta, tipoProducto, numTarjeta, numContrato, monto,
     * token) to CashProvisionExecuteTDCTAZResponse: after the soft-token code, the card (its number and
     * contract) is charged the amount with its commission and IVA and the account receives the amount.
     */
    synchronized JsonObject executeCashProvision(String username, JsonObject request) {
        JsonObject card = accountOf(username, plainDeep(string(request, "numTarjeta")));
        JsonObject account = accountOf(username, plainDeep(string(request, "cuenta")));
        BigDecimal amount;
        try {
            amount = new BigDecimal(plain(string(request, "monto")));
        } catch (RuntimeException e) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (card == null || !card.has("lineaCredito") || account == null
                || !string(card, "numeroCuenta").equals(plainDeep(string(request, "numContrato")))) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        BigDecimal commission = cashProvisionCommission(card, amount);
        if (commission.signum() == 0) {
            return result(INSUFFICIENT_FUNDS, "Capacidad de retiro excedido");
        }
        BigDecimal vat = commission.multiply(card.get("ivaComision").getAsBigDecimal()).setScale(2, java.math.RoundingMode.HALF_UP);
        String today = java.time.LocalDate.now().toString();
        addMovement(card, today, "Disposicion de efectivo", amount.negate());
        addMovement(card, today, "Comision por disposicion", commission.add(vat).negate());
        addMovement(account, today, "Disposicion de efectivo de tarjeta *" + last4(string(card, "tarjeta")), amount);
        JsonObject r = result(OK, "Operacion exitosa");
        JsonObject item = new JsonObject();
        item.addProperty("monto", amount(amount));
        item.addProperty("comision", amount(commission));
        item.addProperty("cuenta", string(account, "numeroCuenta"));
        item.addProperty("referencia", string(r, "folio"));
        item.addProperty("fechaAplicacion", today);
        JsonArray list = new JsonArray();
        list.add(item);
        r.add("lstMD00", list);
        return r;
    }

    // ---- credit2: the personal credit's checks before updating the client's data, reporting
    // a card ----

    /**
     * ProductTypeFilter (datosBasicos) to MatchResult: whether the user already has a credit
     * (seed "creditos") of the product asked for (tipoProducto), which the app shows instead of
     * going on.
     */
    synchronized JsonObject creditMatches(String username, JsonObject request) {
        JsonObject user = users.get(username);
        boolean matches = false;
        for (JsonElement e : user.has("creditos") ? user.getAsJsonArray("creditos") : new JsonArray()) {
            matches |= String.valueOf(string(request, "tipoProducto")).equals(string(e.getAsJsonObject(), "idProducto"));
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("codigoOperacion", String.valueOf(OK));
        r.addProperty("tieneCoincidencias", matches);
        r.addProperty("leyenda", matches ? "Ya tienes un credito de este producto" : "");
        return r;
    }

    /**
     * IdentificationData (validadatosine) to IdentityResponse: the voter ID's CIC, or its OCR and
     * key, against the user's (seed "ine"); a user with a personal credit line may go on (esElegible).
     * Data that don't match answer -5183, after which the app lets the user correct them.
     */
    synchronized JsonObject checkVoterId(String username, JsonObject request) {
        JsonObject ine = users.get(username).getAsJsonObject("ine");
        String cic = string(request, "cic");
        boolean same = ine != null && (cic != null && !cic.isEmpty() ? cic.equals(string(ine, "cic"))
            : string(ine, "ocr") != null && string(ine, "ocr").equals(string(request, "ocr"))
                && string(ine, "claveElector").equalsIgnoreCase(String.valueOf(string(request, "claveElector"))));
        if (!same) {
            return result(-5183, "Los datos de tu identificacion no coinciden, verificalos");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("codigoOperacion", String.valueOf(OK));
        r.addProperty("esElegible", personalCreditLine(username).signum() > 0);
        return r;
    }

    /**
     * CardRequest (configuracion/tarjeta/solicitud-cancelacion-reposicion) to NewCardRequest: with
     * the soft token (token), the user's card (cardnum, both encrypted as AesBase64Cipher writes
     * them) is reported stolen (reasonr R) or lost (P) and stops working.
     */
    synchronized JsonObject reportCard(String username, JsonObject request, String tokenCode) {
        JsonObject account = cardOf(username, string(request, "cardnum"));
        String reason = string(request, "reasonr");
        if (account == null || !("R".equals(reason) || "P".equals(reason))) {
            return result(BAD_REQUEST, "No encontramos la tarjeta");
        }
        if (!validToken(username, tokenCode, plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido");
        }
        account.addProperty("tarjetaEstatus", "R".equals(reason) ? "ROBADA" : "EXTRAVIADA");
        return result(OK, "Operacion exitosa");
    }

    // ---- remote level-4 opening by video call (n4remote) ----

    /** Each user's remote opening: its origin (origenFlujo) and the step it has reached (paginador). */
    private final Map<String, JsonObject> n4Openings = new HashMap<>();

    /**
     * OriginRequest (n4remota/videollamada/originacion) to BaseResponse: opens the user's remote opening
     * for its origin, an enrolment or the upgrade of a level-2 account (seed tipoCliente N2); another
     * origin or account answers -2. An opening already started keeps its step.
     */
    synchronized JsonObject n4Origination(String username, JsonObject request) {
        String origin = string(request, "origenFlujo");
        boolean upgrade = "UPGRADE_N2_N4".equals(origin) && "N2".equals(string(users.get(username), "tipoCliente"));
        if (!upgrade && !"ENROLAMIENTO".equals(origin)) {
            return result(BAD_REQUEST, "Tu cuenta no puede subir de nivel por videollamada");
        }
        JsonObject opening = n4Openings.computeIfAbsent(username, u -> new JsonObject());
        opening.addProperty("origenFlujo", origin);
        if (!opening.has("paginador")) {
            opening.addProperty("paginador", 0);
        }
        return result(OK, "Operacion exitosa");
    }

    /** EmptyRequest (n4remota/videollamada/paginador) to PaginatedRequest: the step the user's opening is at. */
    synchronized JsonObject n4Step(String username) {
        JsonObject opening = n4Openings.get(username);
        if (opening == null) {
            return result(BAD_REQUEST, "No encontramos tu solicitud");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("paginador", opening.get("paginador"));
        return r;
    }

    /** A picture the opening cannot read (PhotoPreviewFragment offers to take it again). */
    static final int N4_UNREADABLE_DOCUMENT = -9655;

    /**
     * IdentityDocumentRequest (n4remota/documento/agregar: fotografia, tipoDocumento) to IneScreenResponse:
     * keeps a picture of the opening, the ID's face (1053) or back (1), the proof of address (2) or the
     * selfie (934), and moves its step on past that picture (2 the back, 3 the address, 4 liveness,
     * 5 the check). A picture that is no JPEG or PNG answers -9655.
     */
    synchronized JsonObject n4AddDocument(String username, JsonObject request) {
        JsonObject opening = n4Openings.get(username);
        if (opening == null) {
            return result(BAD_REQUEST, "No encontramos tu solicitud");
        }
        String[] types = {"1053", "1", "2", "934"};
        int index = java.util.Arrays.asList(types).indexOf(string(request, "tipoDocumento"));
        if (index < 0) {
            return result(BAD_REQUEST, "Documento no valido");
        }
        if (!isPicture(string(request, "fotografia"))) {
            JsonObject r = result(N4_UNREADABLE_DOCUMENT, "No pudimos leer tu foto, toma otra");
            r.addProperty("mostrarPantallaINE", false);
            return r;
        }
        opening.addProperty("documento" + types[index], true);
        opening.addProperty("paginador", Math.max(opening.get("paginador").getAsInt(), index + 2));
        return result(OK, "Operacion exitosa");
    }

    /**
     * BaseRequest (n4remota/validaciones/identidad/cliente) to MessageRecordRequest: the customer's identity
     * is checked once the opening has the ID's face and back and the selfie; the step moves on to the
     * video call's information (6).
     */
    synchronized JsonObject n4ValidateIdentity(String username) {
        JsonObject opening = n4Openings.get(username);
        if (opening == null || !bool(opening, "documento1053") || !bool(opening, "documento1") || !bool(opening, "documento934")) {
            return result(BAD_REQUEST, "No pudimos validar tu identidad, acude a una sucursal");
        }
        opening.addProperty("paginador", Math.max(opening.get("paginador").getAsInt(), 6));
        return result(OK, "Operacion exitosa");
    }

    /**
     * GeoLocationRequest (n4remota/validaciones/direccion: latitud, longitud) to BaseResponse: the customer's
     * position is taken for the video call once it is a real one (numbers, within -90..90 and -180..180).
     */
    synchronized JsonObject n4ValidateAddress(String username, JsonObject request) {
        JsonObject opening = n4Openings.get(username);
        try {
            double latitude = Double.parseDouble(string(request, "latitud"));
            double longitude = Double.parseDouble(string(request, "longitud"));
            if (opening != null && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180) {
                opening.addProperty("ubicacion", latitude + "," + longitude);
                return result(OK, "Operacion exitosa");
            }
        } catch (NullPointerException | NumberFormatException e) {
            // not a position
        }
        return result(BAD_REQUEST, "No pudimos validar tu ubicacion");
    }

    /** BaseRequest (n4remota/validaciones/otp/generar) to RecordIdRequest: a 6-digit code "sent" to the user's phone. */
    synchronized JsonObject n4SendCode(String username) {
        JsonObject opening = n4Openings.get(username);
        if (opening == null || !opening.has("ubicacion")) {
            return result(BAD_REQUEST, "No encontramos tu solicitud");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        opening.addProperty("codigo", code);
        smsOutbox.put(string(users.get(username), "telefono"), code);
        return result(OK, "Te enviamos un codigo por SMS");
    }

    /** OtpRequest (n4remota/validaciones/otp/validar: tokenOtp) to BaseResponse: the code sent, once. */
    synchronized JsonObject n4CheckCode(String username, JsonObject request) {
        JsonObject opening = n4Openings.get(username);
        if (opening == null || !opening.has("codigo") || !string(opening, "codigo").equals(string(request, "tokenOtp"))) {
            return result(BAD_CREDENTIALS, "El codigo no es correcto");
        }
        opening.remove("codigo");
        opening.addProperty("codigoValidado", true);
        return result(OK, "Operacion exitosa");
    }

    /**
     * BaseRequest (n4remota/validaciones/callCenter/horario) to BaseResponse: the advisors take an opening
     * whose video call code was checked (the stand-in's call centre has no hours).
     */
    synchronized JsonObject n4CallCenter(String username) {
        JsonObject opening = n4Openings.get(username);
        if (opening == null || !bool(opening, "codigoValidado")) {
            return result(BAD_REQUEST, "Valida primero el codigo de tu videollamada");
        }
        return result(OK, "Un asesor te atendera en un momento");
    }

    /**
     * AccountRequest (n4remota/videollamada/encolamiento/iniciar: cuenta, plain or encrypted) to
     * BaseResponse: queues the opening of the user's account for a video call; its step becomes the
     * wait for the advisor (7).
     */
    synchronized JsonObject n4Queue(String username, JsonObject request) {
        JsonObject opening = n4Openings.get(username);
        JsonObject account = opening == null ? null : cardOf(username, string(request, "cuenta"));
        if (account == null || !bool(opening, "codigoValidado")) {
            return result(BAD_REQUEST, "No pudimos iniciar tu videollamada");
        }
        opening.add("cuenta", account.get("numeroCuenta"));
        opening.addProperty("paginador", 7);
        return result(OK, "Operacion exitosa");
    }

    /**
     * The advisor's call to a queued opening, as its push notice carries it (N4REMOTE_INCOMING_CALL): the
     * attention folio, the advisor and the customer's answer; null when the user's opening is not queued.
     */
    synchronized String n4IncomingCall(String username, String advisor) {
        JsonObject opening = n4Openings.get(username);
        if (opening == null || !opening.has("cuenta")) {
            return null;
        }
        opening.addProperty("folioAtencion", String.valueOf(folios.incrementAndGet()));
        JsonObject notice = new JsonObject();
        notice.add("folioAtencion", opening.get("folioAtencion"));
        notice.addProperty("usuarioAsesor", advisor);
        notice.addProperty("accionUsuario", "CONTESTAR");
        return notice.toString();
    }

    /** ServiceFolioRequest (n4remota/videollamada/estatus/activa: folioAtencion) to VideoCallStatus: the call of that folio is on. */
    synchronized JsonObject n4CallStatus(String username, JsonObject request) {
        JsonObject opening = n4Openings.get(username);
        boolean on = opening != null && opening.has("folioAtencion") && string(opening, "folioAtencion").equals(string(request, "folioAtencion"));
        if (on) {
            opening.addProperty("llamadaAtendida", true);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("videollamadaEnAtencion", on);
        return r;
    }

    /**
     * BaseRequest (n4remota/videollamada/resultado) to DeleteMessageRequest: after a call the advisor took,
     * the account is level 4 (tipoCliente N4) and the opening ends; before it, -9665 (still validating).
     */
    synchronized JsonObject n4Result(String username) {
        JsonObject opening = n4Openings.get(username);
        if (opening == null || !bool(opening, "llamadaAtendida")) {
            JsonObject r = result(-9665, "Te avisaremos cuando terminemos de validar tu informacion");
            r.addProperty("eliminarMensaje", false);
            return r;
        }
        users.get(username).addProperty("tipoCliente", "N4");
        n4Openings.remove(username);
        return result(OK, "Tu cuenta ya es nivel 4");
    }

    // ---- the new send-money screen (NewMoneyTransfersFragment) ----

    /**
     * BaseRequest (retiros/transfenviocelular/filtrarcuentas) to AccountsPayload: the user's frequent
     * accounts and frequent phones, their names encrypted for the session as the screen reads them,
     * and the banks.
     */
    synchronized JsonObject sendDestinations(String username, String tokenCode) {
        JsonObject r = transferAccounts(username, tokenCode);
        r.add("frecuentesTransferencia", r.remove("frecuenteTransferenciaTOs"));
        JsonArray phones = phoneFrequents(username).getAsJsonArray("frecuentesEnvio");
        for (JsonElement e : phones) {
            JsonObject f = e.getAsJsonObject();
            for (String field : new String[]{"nombre", "apPaterno", "apMaterno"}) {
                if (string(f, field) != null) {
                    f.addProperty(field, PayloadCipher.encryptForSession(string(f, field), tokenCode));
                }
            }
        }
        r.add("frecuentesEnvioCelular", phones);
        return r;
    }

    // ---- help: the adviser rated from his push (QualificationActivity) ----

    /**
     * ConsultInformationRequest (informacionEmpleadoNoSession: numEmpleado) to ConsultInformationResponse: the
     * seed's adviser with that employee number (name, surnames, no photo); an unknown number is refused.
     */
    synchronized JsonObject adviserInformation(JsonObject request) {
        String number = string(request, "numEmpleado");
        for (JsonElement e : advisers) {
            JsonObject a = e.getAsJsonObject();
            if (number != null && number.trim().equals(string(a, "numEmpleado"))) {
                String[] surnames = (string(a, "apellidos") + " ").split(" ", 2);
                JsonObject r = result(OK, "Operacion exitosa");
                r.addProperty("numero_empleado", string(a, "numEmpleado"));
                r.addProperty("nombre", string(a, "nombre"));
                r.addProperty("apellido_paterno", surnames[0]);
                r.addProperty("apellido_materno", surnames[1].trim());
                r.addProperty("centro_costos", string(a, "centroCostos"));
                r.addProperty("foto", "");
                return r;
            }
        }
        return result(NOT_FOUND, "El numero de asesor no existe");
    }

    /** EvaluateAdvisorRequest (icu, calificacion, comentarios) to BaseResponse: 1 to 5 stars by the user himself. */
    synchronized JsonObject evaluateAdviser(String username, JsonObject request) {
        int stars = request.has("calificacion") ? request.get("calificacion").getAsInt() : 0;
        if (stars < 1 || stars > 5 || !java.util.Objects.equals(string(users.get(username), "icu"), string(request, "icu"))) {
            return result(BAD_REQUEST, "No pudimos registrar tu calificacion");
        }
        return result(OK, "Calificaste a tu asesor con " + stars + " estrellas");
    }

    // <hub: the vault's scratch card>

    /**
     * PromotionQuery (promociones/boveda/validaFolio: folioPromocion, tipoPremio) to VaultDetail: the
     * user's vault prize of that folio and type (seed "premiosBoveda"), its EKT user and key, once.
     */
    synchronized JsonObject vaultPrize(String username, JsonObject request) {
        JsonObject user = users.get(username);
        String folio = string(request, "folioPromocion");
        String type = string(request, "tipoPremio");
        JsonObject valid = new JsonObject();
        valid.addProperty("folio", "false");
        JsonObject r = result(OK, "El premio no esta disponible");
        if (user.has("premiosBoveda") && folio != null) {
            for (JsonElement e : user.getAsJsonArray("premiosBoveda")) {
                JsonObject prize = e.getAsJsonObject();
                if (folio.equals(string(prize, "folio")) && string(prize, "tipoPremio").equals(type) && !prize.has("canjeado")) {
                    prize.addProperty("canjeado", true);
                    valid.addProperty("folio", "true");
                    JsonObject ekt = new JsonObject();
                    ekt.addProperty("user", string(prize, "user"));
                    ekt.addProperty("llave", string(prize, "llave"));
                    r = result(OK, "Operacion exitosa");
                    r.add("datosEKT", ekt);
                }
            }
        }
        r.add("folioValido", valid);
        return r;
    }

    // <hub: the roulette savings>

    /** Minimum opening amount and yearly rate, GAT nominal and GAT real (hundredths of a percent) per product. */
    static final Map<String, String[]> SAVINGS_PRODUCTS = Map.of(
        "IAPLAY", new String[] {"100.00", "500", "512", "110"},
        "IS", new String[] {"1000.00", "600", "617", "210"});

    /** AccountsAllowedRequest (tipoInversion) to AccountsAllowedResponse: the product's minimum opening amount. */
    JsonObject savingsMinimum(JsonObject request) {
        String[] product = SAVINGS_PRODUCTS.get(string(request, "tipoInversion"));
        if (product == null) {
            return result(BAD_REQUEST, "El producto no esta disponible");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("montoMinApertura", product[0]);
        return r;
    }

    /** ConsultPerformanceRequest (monto in cents, tipoInversion) to its rate, GATs and a month's yield on the amount. */
    JsonObject savingsPerformance(JsonObject request) {
        String[] product = SAVINGS_PRODUCTS.get(string(request, "tipoInversion"));
        String amount = string(request, "monto");
        if (product == null || amount == null || !amount.matches("\\d+")
                || new BigDecimal(amount).movePointLeft(2).compareTo(new BigDecimal(product[0])) < 0) {
            return result(BAD_REQUEST, "El monto no es valido para este producto");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("tasaGene", product[1]);
        r.addProperty("gatNominal", product[2]);
        r.addProperty("gatReal", product[3]);
        r.addProperty("rendimiento", amount(new BigDecimal(amount).movePointLeft(2).multiply(new BigDecimal(product[1]))
            .divide(new BigDecimal("120000"), 2, java.math.RoundingMode.HALF_UP)));
        return r;
    }

    /**
     * WithdrawRequest (the savings opening: idContrato product, monto, instruccion origin account, montoLimite
     * soft token) to WithdrawResponse: the amount moves into a new account of the product; referencia is that
     * account (encrypted), caratula "O" on the user's first opening of the product, "C" after.
     */
    synchronized JsonObject openSavings(String username, JsonObject request) {
        JsonObject user = users.get(username);
        String productId = string(request, "idContrato");
        String amount = string(request, "monto");
        JsonObject origin = ownAccount(username, string(request, "instruccion"));
        if (!SAVINGS_PRODUCTS.containsKey(productId) || origin == null || amount == null || !amount.matches("\\d+")) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "montoLimite")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        BigDecimal value = new BigDecimal(amount).movePointLeft(2);
        if (balanceOf(origin).compareTo(value) < 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente");
        }
        JsonArray accounts = user.getAsJsonArray("accounts");
        boolean first = true;
        for (JsonElement e : accounts) {
            first &= !productId.equals(string(e.getAsJsonObject(), "producto"));
        }
        String number = String.format("%014d", Long.parseLong(string(user, "icu")) * 100 + accounts.size() + 1);
        JsonObject opened = new JsonObject();
        opened.addProperty("numeroCuenta", number);
        opened.addProperty("descripcion", productId);
        opened.addProperty("producto", productId);
        opened.add("movimientos", new JsonArray());
        accounts.add(opened);
        String today = java.time.LocalDate.now().toString();
        addMovement(origin, today, "Apertura " + productId, value.negate());
        addMovement(opened, today, "Apertura " + productId, value);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("referencia", PayloadCipher.encryptField(number));
        r.addProperty("caratula", first ? "O" : "C");
        return r;
    }

    /** ContractDataRequest (nombre product, actividad origin@new account masked and encrypted) to its contract. */
    synchronized JsonObject savingsContract(String username, JsonObject request) {
        String[] accounts = String.valueOf(string(request, "actividad")).split("@");
        if (accounts.length != 2 || ownAccount(username, accounts[0]) == null || !SAVINGS_PRODUCTS.containsKey(string(request, "nombre"))) {
            return result(BAD_REQUEST, "Datos del contrato incompletos");
        }
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            String number = string(e.getAsJsonObject(), "numeroCuenta");
            if (string(request, "nombre").equals(string(e.getAsJsonObject(), "producto"))
                    && plain(accounts[1]).equals(number.substring(4, 8) + number.substring(10))) {
                return result(OK, "Operacion exitosa");
            }
        }
        return result(BAD_REQUEST, "Datos del contrato incompletos");
    }

    // <bonus3: the health membership's reminder payment and auto-charge>
    /**
     * PaymentRequest (saludAlcance/pagoSubsecuente: token, cuentaOrigen, montoPago in cents and
     * folioMembresia, each encrypted) to EmptyMembershipResponse: with a valid soft-token code the
     * membership's month leaves the account.
     */
    synchronized JsonObject payMembershipMonth(String username, JsonObject request, String tokenCode) {
        JsonObject account = ownAccount(username, plain(string(request, "cuentaOrigen")));
        String cents = plain(string(request, "montoPago"));
        String membership = plain(string(request, "folioMembresia"));
        if (account == null || cents == null || !cents.matches("\\d+") || membership == null || membership.isEmpty()) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, tokenCode, plain(string(request, "token")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        BigDecimal amount = new BigDecimal(cents).movePointLeft(2);
        BigDecimal retained = account.has("retenido") ? account.get("retenido").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.signum() <= 0 || amount.compareTo(balanceOf(account).subtract(retained)) > 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente para realizar la operacion");
        }
        addMovement(account, java.time.LocalDate.now().toString(), "Membresia Salud a tu Alcance " + membership, amount.negate());
        return result(OK, "Operacion exitosa");
    }

    /**
     * DebitRequest (saludAlcance/domiciliaciones/alta: cuentaOrigenCifrado and folioMembresiaCifrado
     * encrypted, montoFijo with the session's token code) to DebitRequestPayload: the membership's
     * monthly charge to an own account is accepted.
     */
    synchronized JsonObject membershipAutoCharge(String username, JsonObject request, String tokenCode) {
        JsonObject account = ownAccount(username, plain(string(request, "cuentaOrigenCifrado")));
        String membership = plain(string(request, "folioMembresiaCifrado"));
        String amount = PayloadCipher.decryptForSession(string(request, "montoFijo"), tokenCode).trim();
        if (account == null || membership == null || membership.isEmpty() || !amount.matches("\\d+(\\.\\d{1,2})?")
                || new BigDecimal(amount).signum() <= 0) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        return result(OK, "Operacion exitosa");
    }

    // ---- <rem2>: the send abroad's businesses, an investment's instruction ----

    /** The businesses (negocio) that pay the destination countries' sends, once each (CatalogsResponse.catalogoNegocios). */
    private JsonArray remittanceBusinesses() {
        JsonArray businesses = new JsonArray();
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        for (JsonElement e : remittances.getAsJsonArray("paises")) {
            String business = string(e.getAsJsonObject(), "negocio");
            if (seen.add(business)) {
                JsonObject item = new JsonObject();
                item.addProperty("idCat", String.valueOf(seen.size()));
                item.addProperty("shor", business);
                item.addProperty("desc", business);
                businesses.add(item);
            }
        }
        return businesses;
    }

    /**
     * ChangeInstructionInvesmentRequest (inversiones/cambio/instruccion: cuenta encrypted, clave, firmaDigital the
     * soft-token code encrypted) to BaseResponse: the investment takes the instruction as in changeReinvestment.
     */
    JsonObject changeInstruction(String username, JsonObject request) {
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "firmaDigital")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        JsonObject change = new JsonObject();
        change.addProperty("folio", string(request, "cuenta"));
        change.addProperty("reinversion", string(request, "clave"));
        return changeReinvestment(username, change);
    }

    // ---- card replacement's reposition to the client's address (mov2) ----

    /**
     * TokenHeaders (clientes/busqueda/domicilioCliente) to DomicileResponse: the client's address (seed
     * domicilio: street, numbers, neighbourhood) with the town and state of its postal code (codigoPostal).
     */
    synchronized JsonObject customerAddress(String username) {
        JsonObject user = users.get(username);
        for (String[] p : POSTAL_CODES) {
            if (p[0].equals(string(user, "codigoPostal")) && user.has("domicilio")) {
                JsonObject address = user.getAsJsonObject("domicilio").deepCopy();
                address.addProperty("codigo_postal", p[0]);
                address.addProperty("poblacion", p[2]);
                address.addProperty("estado", p[4]);
                address.addProperty("pais", "MEXICO");
                JsonObject r = result(OK, "Operacion exitosa");
                r.add("domicilio", address);
                return r;
            }
        }
        return result(BAD_REQUEST, "No encontramos tu domicilio");
    }

    /**
     * CardRequest (configuracion/tarjeta/solicitud-cancelacion-reposicion) with newcard "S": the new card
     * goes to an address (calle, numext, colo of codpos), kept on the card as entregaReposicion once
     * reportCard takes the request; a street, number or neighbourhood that doesn't fit answers -2. The
     * other requests are reportCard's.
     */
    synchronized JsonObject replaceCard(String username, JsonObject request, String tokenCode) {
        if (!"S".equals(string(request, "newcard"))) {
            return reportCard(username, request, tokenCode);
        }
        String street = string(request, "calle");
        String number = string(request, "numext");
        boolean known = false;
        for (String[] p : POSTAL_CODES) {
            known |= p[0].equals(string(request, "codpos")) && java.util.Arrays.asList(p[1].split(";")).contains(string(request, "colo"));
        }
        if (!known || street == null || street.trim().isEmpty() || number == null || number.trim().isEmpty()) {
            return result(BAD_REQUEST, "Revisa la direccion de entrega");
        }
        JsonObject r = reportCard(username, request, tokenCode);
        if (r.get("codigoOperacion").getAsInt() == OK) {
            cardOf(username, string(request, "cardnum")).addProperty("entregaReposicion",
                street + " " + number + ", " + string(request, "colo") + ", " + string(request, "codpos"));
        }
        return r;
    }

    // ---- an account's vouchers (TicketsActivity, mov2) ----

    /** The vouchers' operation types and the movements (the start of their concepto) each one lists. */
    private static final Map<String, String> TICKET_TYPES = Map.of("SERVICIOS", "Pago de servicio",
        "TIEMPO_AIRE", "Recarga", "CREDITOS", "Pago a credito", "TARJETAS", "Pago a tarjeta");

    /**
     * TicketsRequest (clientes/tickets/consultarTickets: cuenta encrypted, tipoOperacion) to ResponseGetTickets:
     * a voucher for each of the account's movements of that type (listaTickets: the saved ticket's operationId,
     * typeOperation, timeStamp and json, a ticket whose header holds the title, the amount and the date as the
     * app writes it, with the concept and the account in its sections), ten a page (ticketsAMostrar).
     */
    synchronized JsonObject accountTickets(String username, JsonObject request) {
        JsonObject account = ownAccount(username, string(request, "cuenta"));
        String type = string(request, "tipoOperacion");
        if (account == null || type == null || !TICKET_TYPES.containsKey(type)) {
            return result(BAD_REQUEST, "No encontramos la cuenta");
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", java.util.Locale.getDefault());
        JsonArray tickets = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("movimientos")) {
            JsonObject m = e.getAsJsonObject();
            if (string(m, "concepto").startsWith(TICKET_TYPES.get(type))) {
                java.util.Date date = java.sql.Date.valueOf(string(m, "fecha"));
                JsonObject ticket = new JsonObject();
                ticket.add("header", ticketSection(TICKET_TYPES.get(type) + "|2", m.get("importe").getAsBigDecimal().negate().toPlainString()));
                ticket.getAsJsonObject("header").addProperty("subtitleTwoConcept", format.format(date));
                ticket.add("section0", ticketSection("Concepto|2", string(m, "concepto") + "|1"));
                ticket.add("section1", ticketSection("Cuenta origen|2", "****" + last4(string(account, "numeroCuenta")) + "|1"));
                JsonObject saved = new JsonObject();
                saved.addProperty("operationId", string(request, "cuenta"));
                saved.addProperty("version", "1.0");
                saved.addProperty("timeStamp", String.valueOf(date.getTime() / 1000));
                saved.addProperty("typeOperation", type);
                saved.addProperty("json", ticket.toString());
                tickets.add(saved);
            }
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("listaTickets", tickets);
        r.addProperty("cuenta", string(request, "cuenta"));
        r.addProperty("pagina", "1");
        r.addProperty("ticketsAMostrar", "10");
        return r;
    }

    /** A ticket's section: its title and first line. */
    private static JsonObject ticketSection(String title, String line) {
        JsonObject section = new JsonObject();
        section.addProperty("titleItem", title);
        section.addProperty("subtitleOneConcept", line);
        return section;
    }

    // <pay2: supermarket payments (SuperMarket)>

    /**
     * BaseRequest (red/compras/comercios/qr/historial) to CommerceList: a header row (viewType 0), then the
     * supermarkets of the seed (puntos.supermercados), each open (comercioAbierto) between its hours now.
     */
    synchronized JsonObject supermarkets() {
        JsonArray list = new JsonArray();
        JsonObject header = new JsonObject();
        header.addProperty("nombreComercio", "Supermercados");
        header.addProperty("viewType", 0);
        list.add(header);
        for (JsonElement e : places.getAsJsonArray("supermercados")) {
            JsonObject commerce = e.getAsJsonObject().deepCopy();
            commerce.addProperty("comercioAbierto", open(commerce));
            list.add(commerce);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("listaComercios", list);
        return r;
    }

    private static boolean open(JsonObject commerce) {
        String now = java.time.LocalTime.now().toString().substring(0, 5);
        return string(commerce, "horarioInicio").compareTo(now) <= 0 && now.compareTo(string(commerce, "horarioFin")) <= 0;
    }

    /**
     * CommerceQRRequest (red/compras/comercios/qr/pago: cuenta, nombreComercio) to AccountSelection: the user's
     * account pays at that supermarket, the amount is the register's; refused when the supermarket is closed.
     */
    synchronized JsonObject supermarketPayment(String username, JsonObject request) {
        JsonObject account = ownAccount(username, string(request, "cuenta"));
        JsonObject commerce = null;
        for (JsonElement e : places.getAsJsonArray("supermercados")) {
            if (e.getAsJsonObject().get("nombreComercio").getAsString().equals(string(request, "nombreComercio"))) {
                commerce = e.getAsJsonObject();
            }
        }
        if (account == null || commerce == null) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!open(commerce)) {
            return result(BAD_REQUEST, "El comercio esta cerrado, abre de " + string(commerce, "horarioInicio")
                + " a " + string(commerce, "horarioFin"));
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("comercio", string(commerce, "nombreComercio"));
        r.addProperty("numeroCuenta", PayloadCipher.encryptField(string(account, "numeroCuenta")));
        r.addProperty("fechaHora", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
        r.addProperty("numeroMovimiento", r.get("folio").getAsString());
        return r;
    }

    // <pay2: Azteca deposits by reference (DepositAztecaActivity)>

    /** The Azteca deposit contract (servicios.depositoAzteca) whose contract id, or institution id, is {@code id}. */
    private JsonObject depositContract(String id) {
        for (JsonElement e : services.getAsJsonArray("depositoAzteca")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("idContrato").getAsString().equals(id) || string(c.getAsJsonObject("institucion"), "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** ReferenceRequest (depositoazteca/referencias/consultar: idContrato) to ResponseGetReferencia: its institution and fields. */
    synchronized JsonObject depositReference(JsonObject request) {
        JsonObject contract = depositContract(string(request, "idContrato"));
        if (contract == null) {
            return result(NOT_FOUND, "El contrato " + string(request, "idContrato") + " no existe");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("instituciones", contract.get("institucion").deepCopy());
        r.add("referencias", contract.get("referencias").deepCopy());
        return r;
    }

    /**
     * DepositValidateRequest (depositoazteca/referencias/validar: institutionId, referenceList with the typed values)
     * to DepositValidateResponse: each value checked against its field's type and length (validaciones).
     */
    synchronized JsonObject depositValidate(JsonObject request) {
        JsonObject contract = depositContract(string(request, "institutionId"));
        JsonArray typed = request.has("referenceList") ? request.getAsJsonArray("referenceList") : new JsonArray();
        if (contract == null) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        JsonArray checks = new JsonArray();
        for (JsonElement e : contract.getAsJsonArray("referencias")) {
            JsonObject field = e.getAsJsonObject();
            String value = null;
            for (JsonElement t : typed) {
                if (string(field, "id").equals(string(t.getAsJsonObject(), "id"))) {
                    value = string(t.getAsJsonObject(), "value");
                }
            }
            int type = field.get("dataType").getAsInt();
            boolean exact = field.get("lengthType").getAsInt() == 1;
            if (value == null || !value.matches(type == 1 ? "[0-9]+" : type == 3 ? "[A-Za-z ]+" : "[A-Za-z0-9 ]+")
                    || (exact ? value.length() != field.get("length").getAsInt()
                        : value.length() < field.get("minLength").getAsInt() || value.length() > field.get("maxLength").getAsInt())) {
                return result(BAD_REQUEST, "El dato " + string(field, "label") + " no es valido");
            }
            JsonObject check = new JsonObject();
            check.addProperty("id", string(field, "id"));
            check.addProperty("valor", value);
            checks.add(check);
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("validaciones", checks);
        return r;
    }

    /**
     * DepositRequest (depositoazteca/ejecuta/deposito: accountNumber, amount, token, institucion, referencias,
     * validaciones) to ExecuteResponse: after the soft token, the amount leaves the account for the institution's
     * account; the references must be the validated ones.
     */
    synchronized JsonObject depositExecute(String username, JsonObject request) {
        JsonObject account = ownAccount(username, string(request, "accountNumber"));
        JsonObject contract = request.has("institucion") ? depositContract(string(request.getAsJsonObject("institucion"), "id")) : null;
        BigDecimal amount = request.has("amount") ? request.get("amount").getAsBigDecimal() : BigDecimal.ZERO;
        if (account == null || contract == null || amount.signum() <= 0 || !request.has("referencias") || !request.has("validaciones")) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!validToken(username, string(request, "tokenCode"), string(request, "token"))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        StringBuilder references = new StringBuilder();
        for (JsonElement e : request.getAsJsonArray("referencias")) {
            boolean checked = false;
            for (JsonElement c : request.getAsJsonArray("validaciones")) {
                checked |= string(e.getAsJsonObject(), "id").equals(string(c.getAsJsonObject(), "id"))
                    && string(e.getAsJsonObject(), "value").equals(string(c.getAsJsonObject(), "valor"));
            }
            if (!checked) {
                return result(BAD_REQUEST, "Los datos del pago no fueron validados");
            }
            references.append(' ').append(string(e.getAsJsonObject(), "value"));
        }
        if (balanceOf(account).compareTo(amount) < 0) {
            return result(INSUFFICIENT_FUNDS, "Saldo insuficiente");
        }
        String today = java.time.LocalDate.now().toString();
        String name = string(contract.getAsJsonObject("institucion"), "name");
        addMovement(account, today, "Deposito Azteca " + name + references, amount.negate());
        addMovement(accountByNumber(string(contract, "cuenta")), today, "Deposito Azteca" + references, amount);
        return result(OK, "Operacion exitosa");
    }

    // <codi2: CoDi charge messages>

    /**
     * ChargeMessageRequest (codi/mensaje/consultaCobro) to ChargeMessagesResponse: the operations of the charge
     * the user paid (identificadorMensaje, a codiCharge), signed as ChargeMessageDefaults signs it (hmac keyed by
     * sha512hex(id + registration key) over seller phone, 3-digit digit and id); listaOperaciones is their JSON
     * array encrypted with the id and the registration key (CodiCrypto.decryptJson): the payment, credited (e 1),
     * once paid, none before.
     */
    synchronized JsonObject codiChargeOperations(String username, JsonObject request) {
        JsonObject registration = codiRegistrations.get(username);
        String id = String.valueOf(string(request, "identificadorMensaje"));
        JsonObject charge = codiCharges.get(id);
        if (registration == null || !registration.get("registrado").getAsBoolean() || charge == null
                || !username.equals(string(charge, "pagador"))) {
            return result(CODI_UNKNOWN_CHARGE, "El cobro no existe");
        }
        String key = string(registration, "llave");
        String digit = String.valueOf(string(request, "digitoVerificadorVendedor"));
        String signed = string(request, "numeroCelularVendedor") + (digit.matches("\\d+") ? String.format("%03d", Integer.parseInt(digit)) : digit) + id;
        JsonObject r = result(OK, "Operacion exitosa");
        if (!codiHmac(sha512Hex(id + key), signed).equals(string(request, "hmac"))) {
            r.addProperty("edoPet", CODI_BAD_SIGNATURE);
            return r;
        }
        JsonArray operations = new JsonArray();
        if (charge.get("pagado").getAsBoolean()) {
            JsonObject paid = new JsonObject();
            paid.addProperty("id", id);
            paid.addProperty("cc", string(charge, "concepto"));
            paid.addProperty("mt", charge.get("monto").getAsDouble());
            paid.addProperty("hs", charge.get("hs").getAsLong());
            paid.addProperty("hp", charge.get("hp").getAsLong());
            paid.addProperty("e", 1);
            JsonObject user = users.get(username);
            JsonObject payer = new JsonObject();
            payer.addProperty("nb", string(user, "nombre") + " " + string(user, "apePaterno"));
            payer.addProperty("ci", CODI_OWN_INSTITUTION);
            payer.addProperty("tc", 40);
            payer.addProperty("dv", registration.get("digito").getAsInt());
            payer.addProperty("nc", string(registration, "telefono"));
            paid.addProperty("c", payer.toString());
            JsonObject seller = new JsonObject();
            seller.addProperty("cb", string(charge, "clabe"));
            seller.addProperty("ci", CODI_OWN_INSTITUTION);
            seller.addProperty("tc", 40);
            seller.addProperty("dv", digit);
            seller.addProperty("nc", string(request, "numeroCelularVendedor"));
            paid.addProperty("v", seller.toString());
            operations.add(paid);
        }
        r.addProperty("edoPet", 0);
        r.addProperty("listaOperaciones", codiMaskedEncrypt(operations.toString(), id + key));
        r.addProperty("ultima", true);
        return r;
    }

    // <svc2: the remote opening's call session kept alive (ConservarSesionService)>
    /**
     * BaseRequest (n4remota/videollamada/sesionActiva) to BaseResponse: the session of the user's video call is
     * kept while an advisor's call (its attention folio) is on; without one, no call to keep.
     */
    synchronized JsonObject n4KeepSession(String username) {
        JsonObject opening = n4Openings.get(username);
        if (opening == null || !opening.has("folioAtencion")) {
            return result(BAD_REQUEST, "No tienes una videollamada activa");
        }
        opening.addProperty("sesionConservada", true);
        return result(OK, "Operacion exitosa");
    }

    synchronized boolean n4SessionKept(String username) {
        JsonObject opening = n4Openings.get(username);
        return opening != null && bool(opening, "sesionConservada");
    }

    // <save3: the roulette game, the roulette account's cancellation, the vaquitas>

    /** The roulette wheel: prize code, label and the pesos paid into the account (0: none), money prizes rising. */
    static final String[][] ROULETTE_PRIZES = {
        {"NA", "Sigue ahorrando", "0"}, {"D1", "$1 Peso", "1"}, {"D100", "$100 Pesos", "100"}, {"D500", "$500 Pesos", "500"},
        {"CTK", "Boletos de cine", "0"}, {"D1K", "$1,000 Pesos", "1000"}, {"D10", "$10,000 Pesos", "10000"},
        {"D50K", "$50,000 Pesos", "50000"}};

    static final int ROULETTE_PLAYED = -7;

    /**
     * AwardsRequest on the user's roulette account (opcion: its number masked as digits 4-7 and 10 on). contrato
     * CONSULTAR: the wheel (the $50,000 prize only on the gold one, descripcionPlan "O") and the account's prize,
     * the largest money prize up to 1% of its balance; ASOCIAR: pays that prize (descripcionContrato) in, once.
     */
    synchronized JsonObject roulettePrize(String username, JsonObject request) {
        JsonObject account = null;
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            String number = string(e.getAsJsonObject(), "numeroCuenta");
            if ("IAPLAY".equals(string(e.getAsJsonObject(), "producto"))
                    && (number.substring(4, 8) + number.substring(10)).equals(string(request, "opcion"))) {
                account = e.getAsJsonObject();
            }
        }
        if (account == null) {
            return result(BAD_REQUEST, "La cuenta no participa en la ruleta");
        }
        if (account.has("premioPagado")) {
            return result(ROULETTE_PLAYED, "Ya recibiste el premio de esta cuenta");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        if ("CONSULTAR".equals(string(request, "contrato"))) {
            String prize = "NA";
            JsonArray wheel = new JsonArray();
            for (String[] p : ROULETTE_PRIZES) {
                if (p[0].equals("D50K") && !"O".equals(string(request, "descripcionPlan"))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("nombre", p[0]);
                item.addProperty("descripcion", p[1]);
                item.addProperty("llave", p[0]);
                wheel.add(item);
                if (!p[2].equals("0") && new BigDecimal(p[2]).compareTo(balanceOf(account).movePointLeft(2)) <= 0) {
                    prize = p[0];
                }
            }
            account.addProperty("premioRuleta", prize);
            r.addProperty("idPremio", prize);
            r.add("listaCatalogo", wheel);
            return r;
        }
        String prize = string(request, "descripcionContrato");
        if (!"ASOCIAR".equals(string(request, "contrato")) || prize == null || !prize.equals(string(account, "premioRuleta"))) {
            return result(BAD_REQUEST, "El premio no corresponde a la cuenta");
        }
        for (String[] p : ROULETTE_PRIZES) {
            if (p[0].equals(prize) && !p[2].equals("0")) {
                addMovement(account, java.time.LocalDate.now().toString(), "Premio ruleta " + p[1], new BigDecimal(p[2]));
            }
        }
        account.addProperty("premioPagado", true);
        r.addProperty("idPremio", prize);
        return r;
    }

    /**
     * CancelRouletteRequest (ctaInvalidar the roulette account, ctaRendimientos the own account that takes its
     * balance, llave the soft token's code) to CancelRouletteResponse: the balance moves and the account closes.
     */
    synchronized JsonObject cancelRoulette(String username, JsonObject request) {
        JsonObject roulette = ownAccount(username, string(request, "ctaInvalidar"));
        JsonObject deposit = ownAccount(username, string(request, "ctaRendimientos"));
        if (roulette == null || deposit == null || !"IAPLAY".equals(string(roulette, "producto")) || roulette == deposit) {
            return result(BAD_REQUEST, "La cuenta no se puede cancelar");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "llave")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        BigDecimal balance = balanceOf(roulette);
        addMovement(deposit, java.time.LocalDate.now().toString(), "Cancelacion " + string(roulette, "descripcion"), balance);
        users.get(username).getAsJsonArray("accounts").remove(roulette);
        return result(OK, "Operacion exitosa");
    }

    /**
     * VaquitaLocationRequest (tipoVaquita) to VaquitaBusquedaResponse: the user's vaquitas of that type (seed
     * "vaquitas"), each with its saved amount (the sum of its deposits, abonos), and the product sheet.
     */
    synchronized JsonObject vaquitas(String username, JsonObject request) {
        JsonObject user = users.get(username);
        JsonArray list = new JsonArray();
        for (JsonElement e : user.has("vaquitas") ? user.getAsJsonArray("vaquitas") : new JsonArray()) {
            JsonObject v = e.getAsJsonObject();
            if (!string(v, "tipoVaquita").equals(string(request, "tipoVaquita"))) {
                continue;
            }
            BigDecimal saved = BigDecimal.ZERO;
            for (JsonElement a : v.getAsJsonArray("abonos")) {
                saved = saved.add(a.getAsJsonObject().get("importe").getAsBigDecimal());
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("status", "ACTIVA");
            detail.add("numeroRetencion", v.get("numeroRetencion"));
            detail.addProperty("montoVaquita", PayloadCipher.encryptField(amount(saved)));
            detail.add("nombreVaquita", v.get("nombreVaquita"));
            detail.addProperty("cuenta", PayloadCipher.encryptField(string(v, "cuenta")));
            detail.add("fechaInicio", v.get("fechaInicio"));
            detail.add("fechaFin", v.get("fechaFin"));
            detail.add("duracion", v.get("plazos"));
            detail.add("frecuenciaAbono", v.get("frecuenciaAbono"));
            detail.addProperty("montoAbono", PayloadCipher.encryptField(amount(v.get("montoAbono").getAsBigDecimal())));
            detail.addProperty("montoMeta", PayloadCipher.encryptField(amount(v.get("montoAbono").getAsBigDecimal()
                .multiply(v.get("plazos").getAsBigDecimal()))));
            JsonObject out = new JsonObject();
            out.add("idVaquita", v.get("idVaquita"));
            out.add("fechaRegistro", v.get("fechaInicio"));
            out.add("tipoVaquita", v.get("tipoVaquita"));
            out.add("detalle", detail);
            list.add(out);
        }
        JsonObject mine = new JsonObject();
        mine.addProperty("fichaTecnicaAndriod", "https://content.example/vaquita.html");
        mine.addProperty("totalVaquitas", list.size());
        mine.add("vaquitas", list);
        mine.addProperty("fechaActual", java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("resultado", mine);
        return r;
    }

    /** A pension balance field as AesCodec reads it (native key and vector 9). */
    private static String pensionField(String value) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    mx.com.dradatro.bancadigital.application.NativeKeys.key(9).getBytes(StandardCharsets.UTF_8), "AES"),
                new javax.crypto.spec.IvParameterSpec(java.util.Base64.getUrlDecoder().decode(
                    mx.com.dradatro.bancadigital.application.NativeKeys.vr(9))));
            return java.util.Base64.getUrlEncoder().encodeToString(c.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The accounts answer's pension balances (saldosAfore) of the seed "afore": its NSS and its balance (saldo),
     * all of it retirement savings (vejez), with the voluntary savings (ahorro) its contributions made.
     */
    static JsonObject pensionBalances(JsonObject afore) {
        BigDecimal voluntary = afore.has("ultimoAhorro") ? afore.getAsJsonObject("ultimoAhorro").get("monto").getAsBigDecimal() : BigDecimal.ZERO;
        JsonObject r = new JsonObject();
        r.addProperty("nss", pensionField(string(afore, "nss")));
        r.addProperty("saldoTotal", pensionField(amount(afore.get("saldo").getAsBigDecimal())));
        r.addProperty("descVejez", "Retiro");
        r.addProperty("totalVejez", pensionField(amount(afore.get("saldo").getAsBigDecimal().subtract(voluntary))));
        r.addProperty("descAhorro", "Ahorro voluntario");
        r.addProperty("totalAhorro", pensionField(amount(voluntary)));
        r.addProperty("descAhorroPendiente", "Pendientes por aplicar");
        r.addProperty("totalAhorroPendiente", pensionField("0.00"));
        r.addProperty("descVivienda", "Vivienda");
        r.addProperty("totalVivienda", pensionField("0.00"));
        return r;
    }

    /**
     * NssRequest (nss sealed with the session's code) to RetiroParcialidadResponse: codigoEstatusPagos 1 when the
     * pension may ask for an unemployment withdrawal, 2 when it had one in the last five years (ultimoRetiro).
     */
    synchronized JsonObject pensionPartials(String username, JsonObject request) {
        String tokenCode = string(request, "tokenCode");
        JsonObject afore = pensionOf(username, request, tokenCode);
        if (afore == null) {
            return result(BAD_REQUEST, "El NSS no corresponde a tu cuenta");
        }
        boolean withdrawn = afore.has("ultimoRetiro")
            && java.time.LocalDate.parse(string(afore, "ultimoRetiro")).plusYears(5).isAfter(java.time.LocalDate.now());
        JsonObject status = new JsonObject();
        status.addProperty("codigoEstatusPagos", withdrawn ? "2" : "1");
        status.add("parcialidades", new JsonArray());
        status.addProperty("montoTotal", PayloadCipher.encryptForSession("0.00", tokenCode));
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("tokenCode", tokenCode);
        r.add("resultado", status);
        return r;
    }

    // ---- credits: the approved cash credit's disbursement (credit4) ----

    /**
     * AuthRequestData (credito/solicitudCliente/liberaDispersa) to CreditApplicationResult: with the
     * soft token (firmaDigital) and an e-mail (correoMail), deposits the user's approved cash credit
     * (seed creditoPorDispersar) into the first account ("Credito en efectivo"), adds it to the
     * credits (52 weekly normal payments, as the quote computes) and answers its amount (montoCredito);
     * nothing is left to disburse after.
     */
    synchronized JsonObject releaseApprovedCredit(String username, JsonObject request) {
        JsonObject user = users.get(username);
        int amount = user.has("creditoPorDispersar") ? user.get("creditoPorDispersar").getAsInt() : 0;
        if (amount <= 0) {
            return result(BAD_REQUEST, "No tienes un credito aprobado por depositar");
        }
        String email = string(request, "correoMail");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return result(BAD_REQUEST, "Ingresa un correo electronico valido");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "firmaDigital")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        JsonObject account = user.getAsJsonArray("accounts").get(0).getAsJsonObject();
        addMovement(account, java.time.LocalDate.now().toString(), "Credito en efectivo", BigDecimal.valueOf(amount));
        int normal = weekly(amount, NORMAL_RATE, BigDecimal.ONE);
        JsonObject credit = new JsonObject();
        credit.addProperty("idProducto", 24);
        credit.addProperty("descripcion", "Credito en efectivo");
        credit.addProperty("periodo", "Semanal");
        credit.addProperty("saldo", normal * CREDIT_WEEKS);
        credit.addProperty("pago", normal);
        credit.addProperty("atrasado", 0);
        credits(user).add(credit);
        user.remove("creditoPorDispersar");
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("montoCredito", String.valueOf(amount));
        r.addProperty("ganador", false);
        return r;
    }

    // ---- credits: a credit's term extension (restitucion, credit4) ----

    /** The weeks a term extension adds to a credit. */
    private static final int EXTENSION_WEEKS = 13;

    /**
     * A credit's term extension: the weeks left (balance over instalment, rounded up) plus
     * EXTENSION_WEEKS, the new instalment the balance with 60 % a year on the added weeks spread over
     * them, and the promotional one without that interest (both rounded up to whole pesos).
     */
    private static JsonObject extensionOf(JsonObject credit, int order) {
        BigDecimal balance = credit.get("saldo").getAsBigDecimal();
        int left = balance.divide(credit.get("pago").getAsBigDecimal(), 0, java.math.RoundingMode.CEILING).intValue();
        int weeks = left + EXTENSION_WEEKS;
        BigDecimal interest = balance.multiply(NORMAL_RATE).multiply(BigDecimal.valueOf(EXTENSION_WEEKS))
            .divide(BigDecimal.valueOf(52), 2, java.math.RoundingMode.HALF_UP);
        String code = String.valueOf(credit.get("idProducto").getAsInt());
        JsonObject promo = new JsonObject();
        promo.addProperty("idPromocion", "RST-" + order + "-" + weeks);
        promo.addProperty("clavePromocion", "RST" + EXTENSION_WEEKS);
        promo.addProperty("nombrePromocion", "Prorroga " + EXTENSION_WEEKS + " semanas");
        promo.addProperty("codigoProducto", code);
        promo.addProperty("tasa", NORMAL_RATE.movePointRight(2));
        promo.addProperty("periodicidad", 52);
        promo.addProperty("plazo", weeks);
        promo.addProperty("numeroPagos", weeks);
        promo.addProperty("descuento", 0);
        promo.addProperty("pagoNuevo", balance.add(interest).divide(BigDecimal.valueOf(weeks), 0, java.math.RoundingMode.CEILING));
        promo.addProperty("pagoPromocion", balance.divide(BigDecimal.valueOf(weeks), 0, java.math.RoundingMode.CEILING));
        JsonArray promos = new JsonArray();
        promos.add(promo);
        JsonObject option = new JsonObject();
        option.addProperty("nombreProducto", string(credit, "descripcion"));
        option.addProperty("numeroCuenta", String.format("%08d", order));
        option.addProperty("codigoProducto", code);
        option.addProperty("numeroContrato", String.valueOf(order));
        option.addProperty("canal", "APP");
        option.addProperty("pagoActual", credit.get("pago").getAsBigDecimal());
        option.addProperty("semanas", weeks);
        option.add("promociones", promos);
        return option;
    }

    /**
     * ClientRequest (credito/restitucion/ofertaRestitucion) to ConnectionConfig: each of the user's
     * credits with a balance offered its term extension (data.opciones, as extensionOf computes it).
     */
    synchronized JsonObject extensionOffers(String username) {
        JsonArray all = credits(users.get(username));
        JsonArray options = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            JsonObject credit = all.get(i).getAsJsonObject();
            if (credit.get("saldo").getAsBigDecimal().signum() > 0 && credit.get("pago").getAsBigDecimal().signum() > 0) {
                options.add(extensionOf(credit, i + 1));
            }
        }
        JsonObject data = new JsonObject();
        data.add("opciones", options);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("data", data);
        return r;
    }

    /**
     * ConnectionInfo (credito/restitucion/surtimientoRestitucion) to ConnectionResult2: applies the
     * extension offered (idPromocion) to the credit of the contract (numeroContrato): its instalment
     * becomes the promotional one and its balance the new instalment times the new weeks.
     */
    synchronized JsonObject applyExtension(String username, JsonObject request) {
        JsonArray all = credits(users.get(username));
        String contract = string(request, "numeroContrato");
        int order = contract == null || !contract.matches("\\d+") ? 0 : Integer.parseInt(contract);
        if (order < 1 || order > all.size()) {
            return result(BAD_REQUEST, "No encontramos el credito");
        }
        JsonObject credit = all.get(order - 1).getAsJsonObject();
        if (credit.get("saldo").getAsBigDecimal().signum() <= 0) {
            return result(BAD_REQUEST, "El credito no tiene saldo por prorrogar");
        }
        JsonObject promo = extensionOf(credit, order).getAsJsonArray("promociones").get(0).getAsJsonObject();
        if (!string(promo, "idPromocion").equals(string(request, "idPromocion"))) {
            return result(BAD_REQUEST, "La promocion ya no esta vigente");
        }
        credit.addProperty("pago", promo.get("pagoPromocion").getAsBigDecimal());
        credit.addProperty("saldo", promo.get("pagoNuevo").getAsBigDecimal().multiply(promo.get("plazo").getAsBigDecimal()));
        return result(OK, "Operacion exitosa");
    }

    // ---- send3: updating the client's data after "Acerca de ti" (UpdateCreditClient) ----

    private static final String[][] INCOME_PROOFS = {{"1", "Recibo de nomina"}, {"2", "Estado de cuenta"}, {"3", "Declaracion anual"}};

    /** TokenRequest to RejectionResult: the income proofs (catalogoRechazos). */
    JsonObject incomeProofs() {
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("catalogoRechazos", catalogue(INCOME_PROOFS, "catalogoComprobantes"));
        return r;
    }

    /** TokenRequest to RejectionResponse: the references' kinships (the beneficiaries' catalogue). */
    JsonObject kinships() {
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("catalogoRechazos", catalogue(KINSHIPS, "catalogoParentesco"));
        return r;
    }

    private static JsonArray catalogue(String[][] entries, String catalogue) {
        JsonArray list = new JsonArray();
        for (String[] e : entries) {
            JsonObject item = new JsonObject();
            item.addProperty("idRechazo", Integer.parseInt(e[0]));
            item.addProperty("descripcion", e[1]);
            item.addProperty("catalogo", catalogue);
            list.add(item);
        }
        return list;
    }

    /** UpdateDataRequest (cp) to UpdateDataResponse: the postal code's neighbourhoods, as the opening's lookup. */
    JsonObject creditPostalCode(JsonObject request) {
        return postalCode(query("codigoPostal", string(request, "cp")));
    }

    /**
     * UpdateDatasRequest to UpdateDataAck: a known postal code, a proved income and two references
     * with a name and a 10-digit phone are kept on the user ("datosActualizados"); a folio answers.
     */
    synchronized JsonObject updateClientData(String username, JsonObject request) {
        if (postalCode(query("codigoPostal", string(request, "codigoPostal"))).get("codigoOperacion").getAsInt() != OK) {
            return result(POSTAL_CODE_UNKNOWN, "No encontramos el codigo postal " + string(request, "codigoPostal"));
        }
        JsonArray references = request.has("referencias") ? request.getAsJsonArray("referencias") : new JsonArray();
        boolean complete = references.size() == 2 && request.has("ingresoComprobado") && request.get("ingresoComprobado").getAsDouble() > 0;
        for (JsonElement e : references) {
            complete &= string(e.getAsJsonObject(), "nombre") != null && !string(e.getAsJsonObject(), "nombre").trim().isEmpty()
                && String.valueOf(string(e.getAsJsonObject(), "telefono")).matches("\\d{10}");
        }
        if (!complete) {
            return result(BAD_REQUEST, "Completa los datos de tus referencias");
        }
        JsonObject kept = request.deepCopy();
        kept.remove("tokenCode");
        users.get(username).add("datosActualizados", kept);
        return result(OK, "Operacion exitosa");
    }

    static JsonObject query(String key, String value) {
        JsonObject q = new JsonObject();
        q.addProperty(key, value);
        return q;
    }

    // ---- <tor2: the open-market card request an adviser completes> ----

    /**
     * TorConfirmRequest to AppointmentSchedule (credito/tor/mercado/abierto/informarproducto): the offer idSol of
     * consultar/montosyplazos taken without a signed product, signed (firma) with the device's token seed; kept as
     * the user's tarjetaSolicitada for an adviser's call, so the offer is not made again. Answers the user's name.
     */
    synchronized JsonObject informMarketCard(String username, JsonObject request) {
        JsonObject user = users.get(username);
        JsonObject offer = cardOffers.get(username);
        if (user.has("tarjetaSolicitada") || offer == null || !string(offer, "idSol").equals(string(request, "idSol"))) {
            return result(BAD_REQUEST, "La solicitud no corresponde a tu oferta");
        }
        if (!string(tokenSeed(username, string(request, "tokenCode")), "seedToken").equals(plain(string(request, "firma")))) {
            return result(BAD_REQUEST, "No fue posible validar tu dispositivo");
        }
        JsonObject pending = new JsonObject();
        pending.addProperty("idSol", string(offer, "idSol"));
        pending.addProperty("entrega", "asesor");
        user.add("tarjetaSolicitada", pending);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("nombre", string(user, "nombre"));
        r.addProperty("citaAgendada", false);
        return r;
    }

    // <login2>
    /** The bank ends {@code username}'s open sessions (its next calls answer SESSION_EXPIRED). */
    synchronized void endSessions(String username) {
        sessions.values().removeIf(username::equals);
    }

    // ---- <fav2> favourite credit cards (seed "frecuentesTDC") and saved accounts ("frecuentes") ----

    /** BaseRequest (retiros/pagotdc/filtracuentas) to FrequentCardsResponse: the saved cards, numbers encrypted. */
    synchronized JsonObject cardFrequents(String username) {
        JsonArray out = new JsonArray();
        JsonObject user = users.get(username);
        if (user.has("frecuentesTDC")) {
            for (JsonElement e : user.getAsJsonArray("frecuentesTDC")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("numeroTarjeta", PayloadCipher.encryptField(string(f, "numeroTarjeta")));
                out.add(f);
            }
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("frecuentesTDC", out);
        return r;
    }

    /**
     * NotificationRequest (retiros/pagotdc/actualizafrecuente: idFrecuente, alias, firmaDigital) to
     * BaseResponse: renames the saved card, signed with the soft token's current code.
     */
    synchronized JsonObject renameCardFrequent(String username, JsonObject request) {
        JsonObject card = cardFrequent(username, string(request, "idFrecuente"));
        String alias = string(request, "alias");
        if (card == null || alias == null || alias.trim().isEmpty()) {
            return result(BAD_REQUEST, "El frecuente no existe");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "firmaDigital")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        card.addProperty("alias", alias);
        return result(OK, "Operacion exitosa");
    }

    /** FrequentCardRequest (retiros/pagotdc/eliminafrecuente: idFrecuente) to BaseResponse: forgets the saved card. */
    synchronized JsonObject deleteCardFrequent(String username, JsonObject request) {
        JsonObject card = cardFrequent(username, string(request, "idFrecuente"));
        if (card == null) {
            return result(BAD_REQUEST, "El frecuente no existe");
        }
        users.get(username).getAsJsonArray("frecuentesTDC").remove(card);
        return result(OK, "Operacion exitosa");
    }

    /**
     * AccountNotificationRequest (retiros/transferencia/actualizafrecuente: id, alias, firmaDigital)
     * to BaseResponse: renames the saved account, signed with the soft token's current code.
     */
    synchronized JsonObject renameAccountFrequent(String username, JsonObject request) {
        JsonObject account = savedFrequent(username, "frecuentes", string(request, "id"));
        String alias = string(request, "alias");
        if (account == null || alias == null || alias.trim().isEmpty()) {
            return result(BAD_REQUEST, "El frecuente no existe");
        }
        if (!validToken(username, string(request, "tokenCode"), plain(string(request, "firmaDigital")))) {
            return result(BAD_TOKEN, "El token no es valido, intenta nuevamente");
        }
        account.addProperty("alias", alias);
        return result(OK, "Operacion exitosa");
    }

    /** AccountIdRequest (retiros/transferencia/eliminafrecuente: id) to BaseResponse: forgets the saved account. */
    synchronized JsonObject deleteAccountFrequent(String username, JsonObject request) {
        JsonObject account = savedFrequent(username, "frecuentes", string(request, "id"));
        if (account == null) {
            return result(BAD_REQUEST, "El frecuente no existe");
        }
        users.get(username).getAsJsonArray("frecuentes").remove(account);
        return result(OK, "Operacion exitosa");
    }

    /**
     * DeleteServiceRequest (api/bdm/pagoservicios/actualizarFrecuente: frecuente with _id, alias) to
     * BaseResponse: renames the user's saved service (seed servicios.frecuentes).
     */
    synchronized JsonObject renameServiceFrequent(String username, JsonObject request) {
        JsonObject sent = request.has("frecuente") ? request.getAsJsonObject("frecuente") : new JsonObject();
        String id = string(sent, "_id");
        String alias = string(sent, "alias");
        JsonObject saved = services.has("frecuentes") ? services.getAsJsonObject("frecuentes") : new JsonObject();
        if (id != null && alias != null && !alias.trim().isEmpty() && saved.has(username)) {
            for (JsonElement e : saved.getAsJsonArray(username)) {
                if (id.equals(string(e.getAsJsonObject(), "_id"))) {
                    e.getAsJsonObject().addProperty("alias", alias);
                    return result(OK, "Operacion exitosa");
                }
            }
        }
        return result(BAD_REQUEST, "El frecuente no existe");
    }

    /**
     * AirTimeBaseList (bdm/tiempoAire/consulta/frecuentes) to ListRechargesResponse: the user's recurring
     * top-ups (cargos, seed "recargasRecurrentes") and reminders (recordatorios, seed "recordatoriosRecarga"),
     * each phone encrypted as telefonoCifrado.
     */
    synchronized JsonObject savedRecharges(String username) {
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("cargos", savedRechargeList(username, "recargasRecurrentes"));
        r.add("recordatorios", savedRechargeList(username, "recordatoriosRecarga"));
        r.add("frecuencia", airtime.getAsJsonArray("frecuencias").deepCopy());
        r.add("tiempoAire", airtimeCompanies(username, null).get("operadoras"));
        return r;
    }

    private JsonArray savedRechargeList(String username, String key) {
        JsonArray out = new JsonArray();
        JsonObject user = users.get(username);
        if (user.has(key)) {
            for (JsonElement e : user.getAsJsonArray(key)) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("telefonoCifrado", PayloadCipher.encryptField(string(f, "telefono")));
                f.remove("telefono");
                out.add(f);
            }
        }
        return out;
    }

    /**
     * DeleteRechargeRequest (bdm/tiempoAire/eliminar/recarga or eliminar/recordatorio: idServicio) to
     * BaseResponse: forgets the recurring top-up or the reminder (seed list [key]).
     */
    synchronized JsonObject deleteSavedRecharge(String username, String key, JsonObject request) {
        String id = string(request, "idServicio");
        JsonObject user = users.get(username);
        if (id != null && user.has(key)) {
            for (JsonElement e : user.getAsJsonArray(key)) {
                if (id.equals(string(e.getAsJsonObject(), "id"))) {
                    user.getAsJsonArray(key).remove(e);
                    return result(OK, "Operacion exitosa");
                }
            }
        }
        return result(BAD_REQUEST, "La recarga no existe");
    }

    /**
     * UpdateRechargeRequest (bdm/tiempoAire/modificar/recarga or modificar/recordatorio: id, monto,
     * frecuencia, opcion, valor) to BaseResponse: the recurring top-up or reminder (seed list [key]) takes
     * the new amount and schedule.
     */
    synchronized JsonObject updateSavedRecharge(String username, String key, JsonObject request) {
        String id = string(request, "id");
        JsonObject user = users.get(username);
        if (id != null && user.has(key)) {
            for (JsonElement e : user.getAsJsonArray(key)) {
                JsonObject saved = e.getAsJsonObject();
                if (id.equals(string(saved, "id"))) {
                    for (String field : new String[] {"monto", "frecuencia", "opcion", "valor"}) {
                        if (request.has(field)) {
                            saved.add(field, request.get(field));
                        }
                    }
                    return result(OK, "Operacion exitosa");
                }
            }
        }
        return result(BAD_REQUEST, "La recarga no existe");
    }

    private JsonObject cardFrequent(String username, String id) {
        return savedFrequent(username, "frecuentesTDC", id);
    }

    /** The user's saved entry of the list [key] with this _id, or null. */
    private JsonObject savedFrequent(String username, String key, String id) {
        JsonObject user = users.get(username);
        if (id != null && user.has(key)) {
            for (JsonElement e : user.getAsJsonArray(key)) {
                if (id.equals(string(e.getAsJsonObject(), "_id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // <misc2: a window withdrawal's hold released (CashOutCodeActivity)>

    /** A window withdrawal's hold the user doesn't have (or has already released). */
    static final int UNKNOWN_WITHDRAWAL_HOLD = -1410;

    /**
     * ReleaseChargeRequest (deposito/cobroenvio/liberar/retencion: ctaAbono and mtcnRetencion
     * encrypted, numRetencion) to ReleaseChargeRequestType: the user's window-withdrawal hold (seed
     * retirosVentanilla) with that number, code and account is released, and is gone: its amount is available
     * in that account again.
     */
    JsonObject releaseWithdrawalHold(String username, JsonObject request) {
        JsonArray holds = users.get(username).getAsJsonArray("retirosVentanilla");
        for (int i = 0; holds != null && i < holds.size(); i++) {
            JsonObject hold = holds.get(i).getAsJsonObject();
            if (string(hold, "numeroRetencion").equals(string(request, "numRetencion"))
                    && string(hold, "cuenta").equals(plain(string(request, "ctaAbono")))
                    && string(hold, "mtcn").equals(plain(string(request, "mtcnRetencion")))) {
                addMovement(accountOf(username, string(hold, "cuenta")), java.time.LocalDate.now().toString(),
                    "Retencion liberada " + string(hold, "numeroRetencion"), hold.get("monto").getAsBigDecimal());
                holds.remove(i);
                return result(OK, "Retencion liberada");
            }
        }
        return result(UNKNOWN_WITHDRAWAL_HOLD, "No encontramos la retencion " + string(request, "numRetencion"));
    }

    // <svcfav: a saved service added from the favourites hub>

    /**
     * FrequentRequest (pagoservicios/registrarFrecuente) to FrequentIdModel: keeps the service of the
     * emitter (idEmisor, encrypted and padded) and reference under its alias among the user's saved
     * services, with a new id.
     */
    synchronized JsonObject registerServiceFrequent(String username, JsonObject request) {
        JsonObject sent = request.has("frecuente") ? request.getAsJsonObject("frecuente") : new JsonObject();
        String id = plain(string(sent, "idEmisor"));
        String alias = string(sent, "alias");
        String reference = plain(string(sent, "referencia"));
        if (id == null || !id.matches("\\d+") || emitter(Integer.parseInt(id)) == null || alias == null
                || alias.trim().isEmpty() || reference == null || reference.isEmpty()) {
            return result(BAD_REQUEST, "Datos de la operacion incompletos");
        }
        if (!services.has("frecuentes")) {
            services.add("frecuentes", new JsonObject());
        }
        JsonObject saved = services.getAsJsonObject("frecuentes");
        if (!saved.has(username)) {
            saved.add(username, new JsonArray());
        }
        int next = 7001;
        for (String u : saved.keySet()) {
            for (JsonElement e : saved.getAsJsonArray(u)) {
                next = Math.max(next, Integer.parseInt(string(e.getAsJsonObject(), "_id")) + 1);
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("_id", String.valueOf(next));
        f.addProperty("idEmisor", String.valueOf(Integer.parseInt(id)));
        f.addProperty("alias", alias.trim());
        f.addProperty("referencia", reference);
        f.addProperty("activa", true);
        saved.getAsJsonArray(username).add(f);
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("idFrecuente", String.valueOf(next));
        return r;
    }

    // ---- <social2> the social programme's INE photos ----

    /**
     * DeviceTokenRequest (bienestar/fotos) to ZoomFolioResponse: both sides of the INE given, a query folio made
     * from them and the liveness capture next; a missing side is refused.
     */
    synchronized JsonObject socialProgramPhotos(JsonObject request) {
        String front = string(request, "ineAnverso");
        String back = string(request, "ineReverso");
        if (front == null || front.isEmpty() || back == null || back.isEmpty()) {
            return result(BAD_REQUEST, "Toma la foto de ambos lados de tu identificacion");
        }
        JsonObject r = result(OK, "Operacion exitosa");
        r.addProperty("folioConsulta", String.format("F%08d", Math.abs((front + back).hashCode()) % 100000000));
        r.addProperty("componenteZoom", true);
        return r;
    }
}
