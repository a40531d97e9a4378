/*
 * Stand-in for the OpenWeatherMap 2.5 API (weather, forecast, forecast/daily), which can't be reached
 * here. It answers on a free port of 127.0.0.1 from stubs/weather/places.csv, one place a line, taking
 * the place nearest to the request's lat/lon. On the test class path only; the app is pointed at it with
 * the system property weather.api.
 */
package weatherstub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherServer {

    private static final long HOUR = 3600, DAY = 24 * HOUR;

    private record Place(String name, double lat, double lon, double temp, int id, String description, String icon) {
    }

    private final List<Place> places = new ArrayList<>();
    private final HttpServer server;

    public WeatherServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/weather/places.csv"))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(",");
            places.add(new Place(f[0], Double.parseDouble(f[1]), Double.parseDouble(f[2]), Double.parseDouble(f[3]),
                    Integer.parseInt(f[4]), f[5], f[6]));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/data/2.5/", this::handle);
        server.start();
    }

    /** The address to give the app as weather.api. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        // Only lat, lon and cnt are read: appid, units and q are ignored, while the real API needs
        // appid, gives kelvin unless units=metric, and can find a place by name with q.
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        int status = 200;
        Object reply;
        try {
            double lat = Double.parseDouble(query.get("lat")), lon = Double.parseDouble(query.get("lon"));
            if (Double.isNaN(lat) || Double.isNaN(lon)) {
                throw new NumberFormatException();
            }
            Place place = nearest(lat, lon);
            long now = System.currentTimeMillis() / 1000, today = now - now % DAY;
            // Sunrise depends on longitude alone and sunset always follows 12 hours later, unlike
            // real times, which vary with latitude and season.
            long sunrise = today + 6 * HOUR - Math.round(place.lon() * 240);
            switch (exchange.getRequestURI().getPath()) {
                case "/data/2.5/weather" -> reply = Map.of("cod", 200, "name", place.name(), "dt", now,
                        "main", Map.of("temp", place.temp()), "weather", weather(place), "sys", Map.of(
                                "sunrise", sunrise, "sunset", sunrise + 12 * HOUR));
                case "/data/2.5/forecast" -> reply = Map.of("cod", "200", "list", hourly(place, now - now % HOUR));
                case "/data/2.5/forecast/daily" -> reply = Map.of("cod", "200", "list",
                        daily(place, today + 12 * HOUR, Integer.parseInt(query.getOrDefault("cnt", "7"))));
                default -> {
                    status = 404;
                    reply = Map.of("cod", "404", "message", "Not found");
                }
            }
        } catch (NullPointerException | NumberFormatException e) {
            status = 400;
            reply = Map.of("cod", "400", "message", "lat and lon must be numbers");
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Place nearest(double lat, double lon) {
        Place best = places.get(0);
        for (Place p : places) {
            if (Math.hypot(p.lat() - lat, p.lon() - lon) < Math.hypot(best.lat() - lat, best.lon() - lon)) {
                best = p;
            }
        }
        return best;
    }

    private static List<Map<String, Object>> weather(Place p) {
        return List.of(Map.of("id", p.id(), "description", p.description(), "icon", p.icon()));
    }

    /** 40 entries three hours apart; the temperature swings 4 K either way through the day. */
    private static List<Map<String, Object>> hourly(Place p, long start) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Always gives 40 entries and ignores cnt, which the real forecast endpoint honours.
        for (long dt = start; list.size() < 40; dt += 3 * HOUR) {
            double temp = p.temp() + 4 * Math.sin(2 * Math.PI * (dt % DAY) / DAY);
            list.add(Map.of("dt", dt, "main", Map.of("temp", Math.round(temp * 100) / 100.0),
                    "weather", weather(p), "sys", Map.of("pod", "d")));
        }
        return list;
    }

    private static List<Map<String, Object>> daily(Place p, long start, int cnt) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < cnt; i++) {
            list.add(Map.of("dt", start + i * DAY, "weather", weather(p),
                    "temp", Map.of("min", p.temp() - 4 - i % 2, "max", p.temp() + 4 + i % 3)));
        }
        return list;
    }
}
