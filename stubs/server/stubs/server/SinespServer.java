// Stand-in for the SINESP Cidadão plate lookup site, for local runs and tests; small data set of its own.
// Flow: the page gives a form salt and a captcha image URL; the image fixes the code for that salt;
// the form POST checks salt and code (each salt works once) and answers with an HTML page.
package stubs.server;

import com.sun.net.httpserver.*;

import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;

public final class SinespServer {

  private static final String BASE = "/sinesp-cidadao";
  private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"; // no I, O, 0, 1
  private static SinespServer instance;

  // plate -> first info_veiculo text, municipality/UF, chassis, alert image (legal, roubado, restricao)
  private static final Map<String, String[]> VEHICLES = Map.of(
    "ABC1234", new String[] {"VW/GOL 1.0 - 2010/2011 - PRATA", "SAO PAULO/SP", "*****12345", "legal"},
    "XYZ9876", new String[] {"FIAT/UNO MILLE 1.0 - 2012/2013 - BRANCA", "RIO DE JANEIRO/RJ", "*****67890", "roubado"},
    "DEF5678", new String[] {"GM/ONIX 1.0 - 2018/2019 - PRETA", "BELO HORIZONTE/MG", "*****24680", "restricao"},
    "BRA2E19", new String[] {"HONDA/CG 160 TITAN - 2020/2021 - VERMELHA", "CURITIBA/PR", "*****13579", "legal"});

  private final SecureRandom random = new SecureRandom();
  private final AtomicLong lastTs = new AtomicLong(System.currentTimeMillis());
  private final Map<String, String> saltByTs = new ConcurrentHashMap<>();
  private final Map<String, String> codeBySalt = new ConcurrentHashMap<>(); // "" until the image is fetched
  private volatile String lastCode;
  private final HttpServer server;

  private SinespServer() throws Exception {
    System.setProperty("java.awt.headless", "true");
    server = FipeServer.listen(this::handle);
  }

  /** Starts the server once per JVM; later calls return the same running instance. */
  public static synchronized SinespServer start() {
    try {
      return instance != null ? instance : (instance = new SinespServer());
    } catch (Exception e) {
      throw new IllegalStateException("SINESP stand-in did not start", e);
    }
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
  }

  /** The most recently issued captcha code (tests cannot read the image). */
  public String lastCode() {
    return lastCode;
  }

  private void handle(HttpExchange ex) throws IOException {
    try (ex) {
      String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
      if (method.equals("GET") && (path.equals(BASE) || path.equals(BASE + "/"))) {
        FipeServer.send(ex, 200, "text/html; charset=utf-8", formPage().getBytes(StandardCharsets.UTF_8));
      } else if (method.equals("GET") && path.equals(BASE + "/gerarCaptcha")) {
        byte[] png = captcha(FipeServer.query(ex.getRequestURI().getRawQuery()).get("ts"));
        if (png == null) FipeServer.send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        else FipeServer.send(ex, 200, "image/png", png);
      } else if (method.equals("POST") && path.equals(BASE + "/consultar-placa")) {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        FipeServer.send(ex, 200, "text/html; charset=utf-8", query(FipeServer.query(body)).getBytes(StandardCharsets.UTF_8));
      } else {
        FipeServer.send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
      }
    }
  }

  private String formPage() {
    String ts = String.valueOf(lastTs.incrementAndGet());
    String salt = token(20, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    codeBySalt.put(salt, "");
    saltByTs.put(ts, salt);
    return page("<form id=\"form\" method=\"post\" action=\"" + BASE + "/consultar-placa\">\n"
      + "<input type=\"hidden\" name=\"csrfPreventionSalt\" value=\"" + salt + "\">\n"
      + "<input type=\"text\" name=\"input-letra\" maxlength=\"3\">\n"
      + "<input type=\"text\" name=\"input-numero\" maxlength=\"4\">\n"
      + "<img id=\"imgCaptcha\" src=\"" + BASE + "/gerarCaptcha?ts=" + ts + "\">\n"
      + "<input type=\"text\" name=\"input-captcha\" maxlength=\"5\">\n"
      + "<button type=\"submit\">Consultar</button>\n</form>");
  }

  /** A fresh code for the salt tied to ts, drawn as a PNG; null when ts or its salt is unknown. */
  private byte[] captcha(String ts) throws IOException {
    String salt = ts == null ? null : saltByTs.get(ts), code = token(5, CODE_CHARS);
    if (salt == null || codeBySalt.replace(salt, code) == null) return null;
    lastCode = code;
    BufferedImage img = new BufferedImage(160, 50, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(new Color(235, 240, 245));
    g.fillRect(0, 0, 160, 50);
    g.setColor(Color.GRAY);
    for (int i = 0; i < 6; i++) g.drawLine(random.nextInt(160), random.nextInt(50), random.nextInt(160), random.nextInt(50));
    g.setColor(new Color(30, 40, 90));
    g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
    g.drawString(code, 20, 36);
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return out.toByteArray();
  }

  private String query(Map<String, String> f) {
    String salt = f.getOrDefault("csrfPreventionSalt", ""), code = codeBySalt.remove(salt);
    saltByTs.values().remove(salt);
    if (code == null || code.isEmpty() || !code.equalsIgnoreCase(f.getOrDefault("input-captcha", "").trim()))
      return page("<ul><li>Código de segurança inválido</li></ul>");
    String plate = f.getOrDefault("input-letra", "").trim() + f.getOrDefault("input-numero", "").trim();
    // The real SINESP Cidadão lookup answers for vehicles registered across Brazil, but here only
    // the four plates in VEHICLES are known, so any other plate, e.g. "abc" and "1235" joined and
    // upper-cased to "ABC1235", gets the not-found page.
    String[] v = VEHICLES.get(plate.toUpperCase());
    if (v == null) return page("<ul><li>Veículo não encontrado</li></ul>");
    return page("<div class=\"info_veiculo\">" + v[0] + "</div>\n<div class=\"info_veiculo\">" + v[1]
      + "</div>\n<div class=\"info_veiculo\">" + v[2] + "</div>\n<img id=\"img-fundo-alerta\" src=\""
      + BASE + "/images/" + v[3] + ".png\">");
  }

  private static String page(String content) {
    return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Consulta de placa</title></head>\n<body>\n"
      + content + "\n</body></html>\n";
  }

  private String token(int length, String chars) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
    return sb.toString();
  }
}
