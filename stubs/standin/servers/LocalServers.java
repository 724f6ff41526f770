// Stand-in for the outside servers the app calls over HTTP, which cannot be reached here: Google's
// OAuth token endpoint for service accounts, FCM HTTP v1 messages:send and the PhonePe payment
// API (pay and status). One local HTTP server answers all of them from what it is sent; the app's
// settings (BuildConfig base URLs, the service account's token_uri, the PhonePe stand-in's host
// meta-data) point at it. PhonePe is billing: nothing here ever completes a payment.
package standin.servers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalServers {
  /** The port the app's settings name. */
  public static final int PORT = 18089;
  private static LocalServers running;

  private final HttpServer server;
  private final Map<String, PublicKey> serviceAccounts = new HashMap<>();
  private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
  private final List<JsonObject> messages = new ArrayList<>();
  private final Map<String, String[]> merchants = new HashMap<>(); // id -> salt key, salt index
  private final Map<String, Transaction> transactions = new ConcurrentHashMap<>();

  /** A payment the PhonePe API knows of; state is PENDING until paid, which never happens here. */
  public static final class Transaction {
    public String merchantId;
    public String merchantTransactionId;
    public String merchantUserId;
    public String transactionId;
    public long amount;
    public String state = "PENDING";
    public JsonObject paymentInstrument;
  }

  private LocalServers(File serviceAccountJson) throws IOException {
    JsonObject account = JsonParser.parseString(Files.readString(serviceAccountJson.toPath())).getAsJsonObject();
    serviceAccounts.put(account.get("client_email").getAsString(), publicKey(account.get("private_key").getAsString()));
    server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
    server.createContext("/token", this::token);
    server.createContext("/v1/projects/", this::fcmSend);
    server.createContext("/apis/hermes/pg/v1/", this::phonePe);
    server.start();
  }

  /** Starts the servers once per process, knowing the service account the app signs with. */
  public static synchronized LocalServers start(File serviceAccountJson) throws IOException {
    if (running == null) running = new LocalServers(serviceAccountJson);
    return running;
  }

  /** Stops answering, as for a device that has lost its network; start() brings them back. */
  public static synchronized void stop() {
    if (running != null) running.server.stop(0);
    running = null;
  }

  /** A merchant registered with PhonePe, with the salt its requests are signed with. */
  public synchronized void addMerchant(String merchantId, String saltKey, int saltIndex) {
    merchants.put(merchantId, new String[] {saltKey, String.valueOf(saltIndex)});
  }

  /** The FCM messages accepted so far, oldest first. */
  public synchronized List<JsonObject> messages() {
    return new ArrayList<>(messages);
  }

  public Map<String, Transaction> transactions() {
    return transactions;
  }

  // ---- OAuth 2.0 token endpoint: a JWT bearer grant signed by a known service account ----

  private void token(HttpExchange ex) throws IOException {
    Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    String[] jwt = form.getOrDefault("assertion", "").split("\\.");
    if (!"urn:ietf:params:oauth:grant-type:jwt-bearer".equals(form.get("grant_type")) || jwt.length != 3) {
      oauthError(ex, "unsupported_grant_type", "Invalid grant type or assertion");
      return;
    }
    JsonObject claims;
    try {
      claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8)).getAsJsonObject();
    } catch (RuntimeException e) {
      oauthError(ex, "invalid_grant", "Invalid JWT");
      return;
    }
    PublicKey key = claims.has("iss") ? serviceAccounts.get(claims.get("iss").getAsString()) : null;
    long now = System.currentTimeMillis() / 1000;
    if (key == null || !verify(key, jwt)) {
      oauthError(ex, "invalid_grant", "Invalid JWT Signature.");
    } else if (!claims.has("exp") || claims.get("exp").getAsLong() < now || !claims.has("scope")) {
      oauthError(ex, "invalid_grant", "Invalid JWT: Token must be a short-lived token and in a reasonable timeframe");
    } else {
      String token = "local." + UUID.randomUUID();
      // Issued tokens stay valid for the life of the process even though expires_in says 3599
      // seconds, whereas Google's access tokens stop working after that time.
      accessTokens.add(token);
      JsonObject answer = new JsonObject();
      answer.addProperty("access_token", token);
      answer.addProperty("expires_in", 3599);
      answer.addProperty("token_type", "Bearer");
      send(ex, 200, answer);
    }
  }

  private static boolean verify(PublicKey key, String[] jwt) {
    try {
      Signature rsa = Signature.getInstance("SHA256withRSA");
      rsa.initVerify(key);
      rsa.update((jwt[0] + "." + jwt[1]).getBytes(StandardCharsets.US_ASCII));
      return rsa.verify(Base64.getUrlDecoder().decode(jwt[2]));
    } catch (Exception e) {
      return false;
    }
  }

  private static PublicKey publicKey(String pem) {
    try {
      String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
      KeyFactory rsa = KeyFactory.getInstance("RSA");
      RSAPrivateCrtKey key = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(body)));
      return rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
    } catch (Exception e) {
      throw new IllegalArgumentException("Not an RSA private key", e);
    }
  }

  private void oauthError(HttpExchange ex, String error, String description) throws IOException {
    JsonObject answer = new JsonObject();
    answer.addProperty("error", error);
    answer.addProperty("error_description", description);
    send(ex, 400, answer);
  }

  // ---- FCM HTTP v1: POST /v1/projects/{project}/messages:send ----

  private void fcmSend(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    if (!path.endsWith("/messages:send") || !"POST".equals(ex.getRequestMethod())) {
      fcmError(ex, 404, "NOT_FOUND", "Method not found.");
      return;
    }
    // Any token this server issued is accepted for whatever project the path names, with no check
    // of its scope or of access to that project.
    if (auth == null || !auth.startsWith("Bearer ") || !accessTokens.contains(auth.substring(7))) {
      fcmError(ex, 401, "UNAUTHENTICATED", "Request had invalid authentication credentials.");
      return;
    }
    JsonObject message;
    try {
      message = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
          .getAsJsonObject().getAsJsonObject("message");
    } catch (RuntimeException e) {
      fcmError(ex, 400, "INVALID_ARGUMENT", "Invalid JSON payload received.");
      return;
    }
    String problem = checkMessage(message);
    if (problem != null) {
      fcmError(ex, 400, "INVALID_ARGUMENT", problem);
      return;
    }
    String name = path.substring("/v1/".length(), path.length() - ":send".length()) + "/" + UUID.randomUUID();
    synchronized (this) {
      // Accepted messages are only recorded for messages(); none is delivered to a device.
      messages.add(message);
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("name", name);
    send(ex, 200, answer);
  }

  /** Why the message would be refused, or null: a device token, string-only data, a titled notification. */
  private static String checkMessage(JsonObject message) {
    if (message == null) return "Invalid JSON payload received. Missing message.";
    for (String field : message.keySet()) {
      if (!Set.of("token", "topic", "condition", "notification", "data", "android", "apns", "webpush", "fcm_options", "name").contains(field)) {
        return "Invalid JSON payload received. Unknown name \"" + field + "\" at 'message'";
      }
    }
    JsonElement token = message.get("token");
    // FCM also takes topic or condition as the target, but a message here must carry a device
    // token. Any non-empty string passes, where FCM refuses a token that no app instance
    // registered.
    if (token == null || !token.isJsonPrimitive() || token.getAsString().isEmpty()) {
      return "The registration token is not a valid FCM registration token";
    }
    JsonElement data = message.get("data");
    if (data != null) {
      if (!data.isJsonObject()) return "Invalid value at 'message.data'";
      for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
        if (!e.getValue().isJsonPrimitive() || !e.getValue().getAsJsonPrimitive().isString()) {
          return "Invalid value at 'message.data[" + e.getKey() + "]' (TYPE_STRING)";
        }
      }
    }
    JsonElement notification = message.get("notification");
    // FCM accepts a notification with no title; this stub refuses one.
    if (notification != null && (!notification.isJsonObject() || !notification.getAsJsonObject().has("title"))) {
      return "Invalid value at 'message.notification'";
    }
    return null;
  }

  private void fcmError(HttpExchange ex, int code, String status, String text) throws IOException {
    JsonObject error = new JsonObject();
    error.addProperty("code", code);
    error.addProperty("message", text);
    error.addProperty("status", status);
    JsonObject answer = new JsonObject();
    answer.add("error", error);
    send(ex, code, answer);
  }

  // ---- PhonePe: POST .../pg/v1/pay and GET .../pg/v1/status/{merchantId}/{transactionId} ----

  private void phonePe(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath().substring("/apis/hermes".length());
    String verify = ex.getRequestHeaders().getFirst("X-VERIFY");
    if (path.equals("/pg/v1/pay") && "POST".equals(ex.getRequestMethod())) {
      String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String request = JsonParser.parseString(body).getAsJsonObject().get("request").getAsString();
      JsonObject payload = JsonParser.parseString(new String(Base64.getDecoder().decode(request), StandardCharsets.UTF_8)).getAsJsonObject();
      String merchantId = payload.get("merchantId").getAsString();
      if (!signed(merchantId, request + path, verify)) {
        phonePeAnswer(ex, 401, false, "UNAUTHORIZED", "Key not found for the merchant", null);
        return;
      }
      Transaction t = new Transaction();
      t.merchantId = merchantId;
      t.merchantTransactionId = payload.get("merchantTransactionId").getAsString();
      t.merchantUserId = payload.has("merchantUserId") ? payload.get("merchantUserId").getAsString() : "";
      t.amount = payload.get("amount").getAsLong();
      t.transactionId = "T" + Long.toString(System.nanoTime(), 36).toUpperCase();
      transactions.put(t.merchantTransactionId, t);
      phonePeAnswer(ex, 200, true, "PAYMENT_INITIATED", "Payment initiated", t);
      return;
    }
    String[] parts = path.split("/");
    if (parts.length != 6 || !parts[3].equals("status") || !"GET".equals(ex.getRequestMethod())) {
      phonePeAnswer(ex, 404, false, "NOT_FOUND", "No such API", null);
      return;
    }
    String merchantId = parts[4], txnId = parts[5];
    if (!merchantId.equals(ex.getRequestHeaders().getFirst("X-MERCHANT-ID")) || !signed(merchantId, path, verify)) {
      phonePeAnswer(ex, 401, false, "UNAUTHORIZED", "Key not found for the merchant", null);
      return;
    }
    Transaction t = transactions.get(txnId);
    if (t == null || !t.merchantId.equals(merchantId)) {
      phonePeAnswer(ex, 200, false, "TRANSACTION_NOT_FOUND", "No transaction found for " + txnId, null);
    } else if (t.state.equals("COMPLETED")) {
      phonePeAnswer(ex, 200, true, "PAYMENT_SUCCESS", "Your payment is successful.", t);
    } else if (t.state.equals("FAILED")) {
      phonePeAnswer(ex, 200, false, "PAYMENT_ERROR", "Payment Failed", t);
    } else {
      phonePeAnswer(ex, 200, true, "PAYMENT_PENDING", "Your payment is in pending state.", t);
    }
  }

  /** X-VERIFY is SHA-256 of the signed text and the merchant's salt, then ### and the salt index. */
  private synchronized boolean signed(String merchantId, String text, String verify) {
    String[] salt = merchants.get(merchantId);
    return salt != null && verify != null && verify.equals(sha256(text + salt[0]) + "###" + salt[1]);
  }

  private static String sha256(String text) {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
      return String.format("%064x", new BigInteger(1, digest));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private void phonePeAnswer(HttpExchange ex, int status, boolean success, String code, String message, Transaction t) throws IOException {
    JsonObject answer = new JsonObject();
    answer.addProperty("success", success);
    answer.addProperty("code", code);
    answer.addProperty("message", message);
    if (t != null) {
      JsonObject data = new JsonObject();
      data.addProperty("merchantId", t.merchantId);
      data.addProperty("merchantTransactionId", t.merchantTransactionId);
      data.addProperty("transactionId", t.transactionId);
      data.addProperty("amount", t.amount);
      data.addProperty("state", t.state);
      data.addProperty("responseCode", code.equals("PAYMENT_SUCCESS") ? "SUCCESS" : t.state);
      if (t.paymentInstrument != null) data.add("paymentInstrument", t.paymentInstrument);
      answer.add("data", data);
    }
    send(ex, status, answer);
  }

  // ---- plumbing ----

  private static Map<String, String> form(String body) {
    Map<String, String> values = new HashMap<>();
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
    return values;
  }

  private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
    byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }
}
