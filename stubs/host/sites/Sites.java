package sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the two receive-SMS sites that the app reads, which can't be reached from here:
 * site 1 (https://receive-sms-online.com) over https on 127.0.0.1:443 and site 2
 * (http://receivefreesms.com) over http on 127.0.0.1:80. The build's hosts file sends both names
 * here, and its key store (javax.net.ssl.trustStore) holds the key of both names. Each page is
 * rendered from a data file that is read afresh on each request, so numbers and SMS can be added
 * while it runs. Its lines are tab-separated, and '#' starts a comment:
 * <pre>
 * SITE    NUMBER  FLAG              a number that site 1 or 2 offers, with its country code
 * NUMBER  FROM    TIME    TEXT      an SMS that number received
 * </pre>
 */
public class Sites {

    private static final Pattern[] NUMBER_PAGE = {
            Pattern.compile("/r/([^/]+)\\.php"), Pattern.compile("/([^/]+)\\.php")};

    private final Path data;
    private final HttpServer[] servers = new HttpServer[2];

    public Sites(Path data) throws Exception {
        this.data = data;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer site1 = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        site1.setHttpsConfigurator(new HttpsConfigurator(tls));
        servers[0] = site1;
        servers[1] = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (int site = 0; site < 2; site++) {
            int s = site;
            servers[s].createContext("/", exchange -> serve(exchange, s));
            servers[s].start();
        }
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange, int site) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher numberPage = NUMBER_PAGE[site].matcher(path);
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        if (path.equals("/")) {
            body = page(site == 0 ? list1() : list2());
        } else if (path.startsWith("/flags/") && path.endsWith(".png")) {
            body = flag(path.substring(7, path.length() - 4));
            type = "image/png";
        } else if (numberPage.matches() && offers(site, numberPage.group(1))) {
            body = page(site == 0 ? sms1(numberPage.group(1)) : sms2(numberPage.group(1)));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /** Lines of the data file with this many fields whose first field is key. */
    private List<String[]> rows(int fields, String key) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data)) {
            String[] row = line.split("\t");
            if (!line.startsWith("#") && row.length == fields && row[0].equals(key)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private boolean offers(int site, String number) throws IOException {
        return rows(3, String.valueOf(site + 1)).stream().anyMatch(row -> row[1].equals(number));
    }

    private static byte[] page(String content) {
        return ("<html><body>\n" + content + "</body></html>\n").getBytes(StandardCharsets.UTF_8);
    }

    private String list1() throws IOException {
        StringBuilder html = new StringBuilder("<ul>\n");
        for (String[] row : rows(3, "1")) {
            html.append("<li><img src=\"/flags/").append(row[2]).append(".png\" alt=\"").append(row[2])
                    .append("\"> <a href=\"/r/").append(row[1]).append(".php\">").append(row[1])
                    .append("</a> - ").append(row[2]).append("</li>\n");
        }
        return html.append("</ul>\n").toString();
    }

    /** Site 2 heads its list with its logo and title, and follows each number with an empty link. */
    private String list2() throws IOException {
        StringBuilder html = new StringBuilder("<p><img class=\"style2\" src=\"flags/logo.png\"> "
                + "<a href=\"index.php\"><span class=\"style1 title\">Free numbers</span></a> </p>\n<table>\n");
        for (String[] row : rows(3, "2")) {
            html.append("<tr><td><img class=\"style2\" src=\"flags/").append(row[2]).append(".png\"> <a href=\"")
                    .append(row[1]).append(".php\" class=\"style1\">").append(row[1])
                    .append("</a> <a href=\"private.php\"></a></td></tr>\n");
        }
        return html.append("</table>\n").toString();
    }

    /** Site 1's table: a head row, then a row for each SMS, numbered in its first cell. */
    private String sms1(String number) throws IOException {
        StringBuilder html = new StringBuilder("<table>\n<tr><th>#</th><th>From</th><th>Time</th><th>Message</th></tr>\n");
        List<String[]> sms = rows(4, number);
        for (int i = 0; i < sms.size(); i++) {
            html.append("<tr").append(i % 2 == 1 ? " class=\"alt\"" : "").append("><td>").append(i + 1)
                    .append("</td><td>").append(sms.get(i)[1]).append("</td><td>").append(sms.get(i)[2])
                    .append("</td><td>").append(sms.get(i)[3]).append("</td></tr>\n");
        }
        return html.append("</table>\n").toString();
    }

    /** Site 2's table leaves its rows unclosed: each ends where the next "<tr>" begins, the last at the table's end. */
    private String sms2(String number) throws IOException {
        StringBuilder html = new StringBuilder("<table>\n<tr><th>From</th><th>Time</th><th>Message</th></tr>\n");
        List<String[]> sms = rows(4, number);
        for (int i = 0; i < sms.size(); i++) {
            html.append("<tr").append(i % 2 == 1 ? " class=\"alt\"" : "").append("><td>").append(sms.get(i)[1])
                    .append("</td><td>").append(sms.get(i)[2]).append("</td><td>").append(sms.get(i)[3]).append("</td>");
        }
        return html.append("</table>\n").toString();
    }

    /** The colour of a country code's flag, as 0xRRGGBB. */
    public static int colour(String code) {
        return Color.HSBtoRGB(code.hashCode() % 97 / 97f, 0.7f, 0.9f) & 0xFFFFFF;
    }

    /** A flag: a plain rectangle in the colour of its country code. */
    private static byte[] flag(String code) throws IOException {
        BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        Graphics pen = image.getGraphics();
        pen.setColor(new Color(colour(code)));
        pen.fillRect(0, 0, 24, 16);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

}
