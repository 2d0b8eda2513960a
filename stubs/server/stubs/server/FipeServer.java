// Stand-in for the FIPE vehicle price API, for local runs and tests; small data set of its own.
// Calls are POSTs whose body is ignored; parameters come from the query string.
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

public final class FipeServer {

  private static final Locale PT_BR = new Locale("pt", "BR");
  private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("EEEE, d 'de' MMMM 'de' yyyy HH:mm", PT_BR);
  private static FipeServer instance;

  // Reference tables, newest first.
  private static final List<String> TABLE_CODES = List.of("301", "300", "299");
  private static final String[] TABLE_MONTHS = {"dezembro/2026", "novembro/2026", "outubro/2026"};
  private static final String[] FUELS = {"", "Gasolina", "Álcool", "Diesel"};

  // type|brand code|brand|model code|model|FIPE code|zero km price|years as year-fuel (32000 = zero km)
  private static final List<String[]> MODELS = Arrays.stream(new String[] {
    "1|21|Fiat|4828|Uno Mille 1.0|001234-5|32000|2015-1,2014-1,2013-2",
    "1|21|Fiat|7541|Argo Drive 1.3|001500-0|78000|32000-1,2022-1,2021-1",
    "1|59|Volkswagen|5940|Gol 1.0|005340-6|45000|32000-1,2020-1,2018-2",
    "1|59|Volkswagen|6012|Amarok 2.0 TDI|005480-1|180000|2021-3,2019-3",
    "1|23|Chevrolet|4410|Onix 1.0|004470-4|62000|32000-1,2021-1,2019-1",
    "1|23|Chevrolet|4820|S10 2.8 Diesel|004480-1|190000|2022-3,2020-3",
    "2|80|Honda|7001|CG 160 Titan|811001-2|14000|32000-1,2021-1,2019-1",
    "2|80|Honda|7002|CB 500F|811050-0|35000|2022-1,2020-1",
    "2|101|Yamaha|7101|Factor 150|827001-9|13000|32000-1,2020-1",
    "2|101|Yamaha|7102|MT 03 321|827050-7|28000|2021-1,2019-1",
    "3|102|Scania|8001|R 450 6x2|509001-1|650000|32000-3,2020-3,2018-3",
    "3|102|Scania|8002|P 310 4x2|509050-0|480000|2019-3,2016-3",
    "3|103|Volvo|8101|FH 540 6x4|510001-7|720000|32000-3,2021-3",
    "3|103|Volvo|8102|VM 270 4x2|510050-5|420000|2018-3,2015-3"}).map(l -> l.split("\\|")).toList();

  /** Anything unknown: 400 (404 for a path) with {"message": ...}. */
  private static final class NotFound extends RuntimeException {
    final int status;
    NotFound(int status, String message) { super(message); this.status = status; }
    NotFound(String message) { this(400, message); }
  }

  private final HttpServer server;

  private FipeServer() throws Exception {
    server = listen(this::handle);
  }

  /** A server on 127.0.0.1 with a free port; a daemon starter makes the dispatcher a daemon too. */
  static HttpServer listen(HttpHandler handler) throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", handler);
    Thread starter = new Thread(server::start);
    starter.setDaemon(true);
    starter.start();
    starter.join();
    return server;
  }

  /** Starts the server once per JVM; later calls return the same running instance. */
  public static synchronized FipeServer start() {
    try {
      return instance != null ? instance : (instance = new FipeServer());
    } catch (Exception e) {
      throw new IllegalStateException("FIPE stand-in did not start", e);
    }
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/veiculos";
  }

  private void handle(HttpExchange ex) throws IOException {
    try (ex) {
      // Parameters are read only from the query string; the real API takes them in the
      // form-encoded POST body.
      Map<String, String> q = query(ex.getRequestURI().getRawQuery());
      try {
        send(ex, 200, switch (ex.getRequestURI().getPath().replaceFirst("^/api/veiculos/", "")) {
          case "ConsultarTabelaDeReferencia" -> tables();
          case "ConsultarMarcas" -> brands(q);
          case "ConsultarModelos" -> models(q);
          case "ConsultarAnoModelo" -> yearItems(List.of(model(q)[7].split(",")));
          case "ConsultarValorComTodosParametros" -> value(q);
          default -> throw new NotFound(404, "Recurso não encontrado");
        });
      } catch (NotFound e) {
        send(ex, e.status, obj("message", e.getMessage()));
      }
    }
  }

  private static JsonArray tables() {
    JsonArray a = new JsonArray();
    for (int i = 0; i < TABLE_MONTHS.length; i++)
      a.add(obj("Codigo", Integer.parseInt(TABLE_CODES.get(i)), "Mes", TABLE_MONTHS[i] + " "));
    return a;
  }

  private static JsonArray brands(Map<String, String> q) {
    String type = type(q);
    Map<String, String> brands = new LinkedHashMap<>();
    MODELS.stream().filter(m -> m[0].equals(type)).forEach(m -> brands.put(m[1], m[2]));
    JsonArray a = new JsonArray();
    brands.forEach((code, name) -> a.add(obj("Label", name, "Value", code)));
    return a;
  }

  private static JsonObject models(Map<String, String> q) {
    JsonArray models = new JsonArray();
    SortedSet<String> years = new TreeSet<>(Comparator.reverseOrder());
    for (String[] m : brandModels(q)) {
      models.add(obj("Label", m[4], "Value", Integer.parseInt(m[3])));
      years.addAll(List.of(m[7].split(",")));
    }
    return obj("Modelos", models, "Anos", yearItems(years));
  }

  private static JsonObject value(Map<String, String> q) {
    int t = table(q);
    String[] m = model(q);
    String year = q.getOrDefault("anoModelo", "").split("-")[0], fuel = q.get("codigoTipoCombustivel");
    if (!List.of(m[7].split(",")).contains(year + "-" + fuel)) throw new NotFound("Ano modelo não encontrado");
    // Prices come by formula from the zero km price here; the real table gives surveyed market
    // averages.
    int y = Integer.parseInt(year), f = Integer.parseInt(fuel);
    // Zero km: full price; 8% less per year of age, 5% less for alcohol, 0.4% less per older table
    double price = Integer.parseInt(m[6]) * Math.pow(0.92, y == 32000 ? 0 : 2027 - y)
      * (f == 2 ? 0.95 : 1) * (1 - 0.004 * t);
    String auth = Integer.toString((TABLE_CODES.get(t) + m[3] + y + f).hashCode() & 0x7fffffff, 36);
    return obj("Valor", "R$ " + String.format(PT_BR, "%,.2f", (double) Math.round(price)),
      "Marca", m[2], "Modelo", m[4], "AnoModelo", y, "Combustivel", FUELS[f], "CodigoFipe", m[5],
      "MesReferencia", TABLE_MONTHS[t].replace("/", " de ") + " ",
      "Autenticacao", auth + m[5].replace("-", ""), "TipoVeiculo", Integer.parseInt(m[0]),
      "SiglaCombustivel", "GAD".substring(f - 1, f),
      "DataConsulta", LocalDateTime.now().format(DATE));
  }

  // Lookups: each throws NotFound with a Portuguese message. Every query names a table and a type.

  private static int table(Map<String, String> q) {
    int i = TABLE_CODES.indexOf(q.getOrDefault("codigoTabelaReferencia", ""));
    if (i < 0) throw new NotFound("Tabela de referência não encontrada");
    return i;
  }

  private static String type(Map<String, String> q) {
    table(q);
    String type = q.getOrDefault("codigoTipoVeiculo", "");
    if (!type.matches("[123]")) throw new NotFound("Tipo de veículo não encontrado");
    return type;
  }

  private static List<String[]> brandModels(Map<String, String> q) {
    String type = type(q), brand = q.get("codigoMarca");
    List<String[]> list = MODELS.stream().filter(m -> m[0].equals(type) && m[1].equals(brand)).toList();
    if (list.isEmpty()) throw new NotFound("Marca não encontrada");
    return list;
  }

  private static String[] model(Map<String, String> q) {
    return brandModels(q).stream().filter(m -> m[3].equals(q.get("codigoModelo"))).findFirst()
      .orElseThrow(() -> new NotFound("Modelo não encontrado"));
  }

  /** A JSON object from name/value pairs. */
  private static JsonObject obj(Object... pairs) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < pairs.length; i += 2) {
      Object v = pairs[i + 1];
      o.add((String) pairs[i], v instanceof JsonElement e ? e
        : v instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive((String) v));
    }
    return o;
  }

  private static JsonArray yearItems(Collection<String> yearFuels) {
    JsonArray a = new JsonArray();
    for (String yf : yearFuels)
      a.add(obj("Label", yf.replaceAll("-.*", " ") + FUELS[yf.charAt(yf.length() - 1) - '0'], "Value", yf));
    return a;
  }

  /** Name/value pairs of a query string or form body, decoded and trimmed. */
  static Map<String, String> query(String raw) {
    Map<String, String> map = new HashMap<>();
    for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
      String[] kv = pair.split("=", 2);
      map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
        kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8).trim());
    }
    return map;
  }

  private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
    send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
  }

  static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length);
    ex.getResponseBody().write(body);
  }
}
