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

    Bank(Path dataFile) throws IOException {
        JsonObject root = JsonParser.parseString(
            new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : root.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            users.put(u.get("username").getAsString(), u);
        }
        places = root.has("puntos") ? root.getAsJsonObject("puntos") : new JsonObject();
        remittances = root.has("remesas") ? root.getAsJsonObject("remesas") : new JsonObject();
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
        r.addProperty("isMigrated", false);
        r.addProperty("hasToken", false);
        // A user whose seed names a registered device logs in from another one: the device change.
        String device = string(request, "infoHashActivation") == null ? "" : string(request, "infoHashActivation");
        loginDevices.put(username, device);
        r.addProperty("changeMobile", user.has("dispositivo") && !string(user, "dispositivo").equals(device));
        r.addProperty("isPreactivated", false);
        r.addProperty("needPRenew", false);
        r.addProperty("passwordResetRequired", false);
        r.addProperty("isCodigo", false);
        r.addProperty("needExt", false);
        r.addProperty("bateriaPreguntas", false);
        r.addProperty("bloqueoPorBateriaPreguntas", 0);
        r.addProperty("isBienestarDigital", false);
        r.addProperty("clienteAppEktApto", false);
        r.addProperty("clienteAppEktDatos", false);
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
        info.add("divisas", new JsonArray());
        info.add("corporativasDebito", new JsonArray());
        info.addProperty("saldoTotal", PayloadCipher.encryptField(amount(total)));
        info.addProperty("saldoTotalRetenido", PayloadCipher.encryptField(amount(held)));
        info.addProperty("totalDivisas", PayloadCipher.encryptField(amount(BigDecimal.ZERO)));
        info.addProperty("mensajesCte", 0);
        return info;
    }

    static BigDecimal balanceOf(JsonObject account) {
        BigDecimal sum = BigDecimal.ZERO;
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

    /** AuthEmailRequest (correo) to BaseResponse: the recovery link goes to a user's e-mail only. */
    synchronized JsonObject recoveryByEmail(JsonObject request) {
        String email = string(request, "correo");
        for (JsonObject u : users.values()) {
            if (email != null && email.equalsIgnoreCase(string(u, "correo"))) {
                return result(OK, "Te enviamos un correo para recuperar tu contrasena");
            }
        }
        return result(NOT_FOUND, "El correo no corresponde a tu cuenta");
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

    // ---- movements, vouchers and clarifications (issue 10) ----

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

    /** The user's account with this number (sent plain or encrypted), or null. */
    private JsonObject ownAccount(String username, String number) {
        String n = plain(number);
        for (JsonElement e : users.get(username).getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("numeroCuenta").getAsString().equals(n)) {
                return e.getAsJsonObject();
            }
        }
        return null;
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
}
