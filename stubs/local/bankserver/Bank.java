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

    Bank(Path dataFile) throws IOException {
        JsonObject root = JsonParser.parseString(
            new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : root.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            users.put(u.get("username").getAsString(), u);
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
        r.addProperty("changeMobile", false);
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
        r.addProperty("verCentavos", true);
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

    /** AvailableProductsResponse: the offers for the user (none seeded) and the video-banking flag. */
    JsonObject productStatus(String username) {
        JsonObject user = users.get(username);
        JsonObject r = result(OK, "Operacion exitosa");
        r.add("productos", new JsonArray());
        r.add("cards", new JsonArray());
        r.add("carrusel", new JsonArray());
        r.addProperty("lifeplan", false);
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
}
