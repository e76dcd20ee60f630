// Stand-in for the club's web service and the membership (Society) service, which can't be had
// here: one small HTTP server on 127.0.0.1. The app reaches it through the JVM's proxy setting
// (http.proxyHost / http.proxyPort), so the URLs in the code stay as written; requests are routed
// by their path. It works from the data files in its data folder (stubs/data by default), read
// on every request, so a run or a test can hand it its own.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClubServices implements HttpHandler {

	/** Numbers of AppAttrib.Service.CheckinStatus. */
	private static final int DISABLED_MOBILE = 1, CLOSED_NO_DATE = 2, CLOSED_WITH_DATE = 3, OPEN = 4, ENDED = 5;

	private static final String[] GAME_FIELDS = { "SubTituloCampeonato", "Campeonato", "FaseCampeonato",
			"NomeTimeVisitante", "LogoTimeVisitante", "CidadeTimeVisitante", "Estadio", "Cidade" };

	private final File data;
	private HttpServer server;

	public ClubServices(File data) {
		this.data = data;
	}

	/** Serves the data folder on 127.0.0.1 at the port, until stop(). */
	public static ClubServices start(int port, File data) throws IOException {
		ClubServices services = new ClubServices(data);
		services.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		services.server.createContext("/", services);
		services.server.start();
		return services;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.endsWith("/Jogo/Proximo")) {
				nextGame(exchange);
			} else if (path.endsWith("/Dispositivo") && exchange.getRequestMethod().equals("PUT")) {
				device(exchange);
			} else if (path.endsWith("/action/SocietyWS.CheckInColoradoJogosTestes")) {
				checkin(exchange);
			} else if (path.contains("/upload/times/")) {
				logo(exchange, path.substring(path.lastIndexOf('/') + 1));
			} else {
				error(exchange, 404, 404, "Not found: " + path);
			}
		} catch (JSONException e) {
			error(exchange, 500, 500, "Bad data file: " + e.getMessage());
		} finally {
			exchange.close();
		}
	}

	private void nextGame(HttpExchange exchange) throws IOException, JSONException {
		JSONObject game = findNextGame();
		if (game == null) {
			error(exchange, 404, 1, "Nenhum jogo programado.");
			return;
		}
		JSONObject answer = new JSONObject();
		for (String field : GAME_FIELDS) {
			answer.put(field, game.get(field));
		}
		answer.put("DataHora", wcf(game.getString("DataHora")));
		String opening = game.optString("DataHoraAberturaCheckIn", null);
		answer.put("DataHoraAberturaCheckIn", opening == null ? JSONObject.NULL : wcf(opening));
		answer.put("StatusCheckIn", checkinStatus(game));
		send(exchange, 200, "application/json", answer.toString());
	}

	/** The first game of the schedule whose date is after now, or null. */
	private JSONObject findNextGame() throws IOException, JSONException {
		JSONArray schedule = new JSONArray(read("schedule.json"));
		OffsetDateTime now = OffsetDateTime.now();
		for (int i = 0; i < schedule.length(); i++) {
			JSONObject game = schedule.getJSONObject(i);
			if (OffsetDateTime.parse(game.getString("DataHora")).isAfter(now)) {
				return game;
			}
		}
		return null;
	}

	private static int checkinStatus(JSONObject game) {
		String opening = game.optString("DataHoraAberturaCheckIn", null);
		if (!game.optBoolean("CheckInHabilitado")) {
			return DISABLED_MOBILE;
		} else if (game.optBoolean("CheckInEncerrado")) {
			return ENDED;
		} else if (opening == null) {
			return CLOSED_NO_DATE;
		} else if (OffsetDateTime.parse(opening).isAfter(OffsetDateTime.now())) {
			return CLOSED_WITH_DATE;
		}
		return OPEN;
	}

	/**
	 * Records the device of {"data":{IdentificadorUnico, TokenNotificacoes, SistemaOperacional}} in
	 * devices.json; a device already known is updated.
	 */
	private synchronized void device(HttpExchange exchange) throws IOException, JSONException {
		JSONObject device;
		try {
			device = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
					.getJSONObject("data");
			device.getString("IdentificadorUnico");
			device.getString("TokenNotificacoes");
			device.getString("SistemaOperacional");
		} catch (JSONException e) {
			error(exchange, 400, 400, "Dispositivo inválido: " + e.getMessage());
			return;
		}
		JSONArray devices = readRecords("devices.json");
		int i = 0;
		while (i < devices.length() && !devices.getJSONObject(i).getString("IdentificadorUnico")
				.equals(device.getString("IdentificadorUnico"))) {
			i++;
		}
		devices.put(i, device);
		writeRecords("devices.json", devices);
		send(exchange, 200, "application/json", "");
	}

	/**
	 * The membership service's check-in: the member of members.json whose matrícula, card and
	 * password were sent checks in for the next game, once; checkins.json holds those recorded.
	 * The answer is XML whose result element holds the inner document as text: crsResposta on
	 * success, crsError with a code and a message when refused.
	 */
	private synchronized void checkin(HttpExchange exchange) throws IOException, JSONException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] parts = pair.split("=", 2);
			form.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
		}
		String matricula = form.getOrDefault("matricula", "");
		JSONObject member = null;
		JSONArray members = new JSONArray(read("members.json"));
		for (int i = 0; i < members.length() && member == null; i++) {
			if (members.getJSONObject(i).getString("matricula").equals(matricula)) {
				member = members.getJSONObject(i);
			}
		}
		JSONObject game = findNextGame();
		JSONArray checkins = readRecords("checkins.json");

		String inner;
		if (member == null) {
			inner = refusal(1, "Matrícula não encontrada.");
		} else if (!member.getString("senha").equals(form.get("senha"))) {
			inner = refusal(2, "Senha inválida.");
		} else if (!member.getString("cartao").equals(form.get("cartao"))) {
			inner = refusal(3, "O cartão informado não pertence a esta matrícula.");
		} else if (game == null || checkinStatus(game) != OPEN) {
			inner = refusal(5, "O check-in não está aberto.");
		} else if (checkedIn(checkins, matricula, game.getString("DataHora"))) {
			inner = refusal(4, "Check-in já realizado para este jogo.");
		} else {
			checkins.put(new JSONObject().put("matricula", matricula).put("jogo", game.getString("DataHora")));
			writeRecords("checkins.json", checkins);
			inner = "<crsResposta><nome>" + escape(member.getString("nome")) + "</nome><portao>"
					+ escape(member.getString("portao")) + "</portao><descricaoportao>"
					+ escape(member.getString("descricaoportao")) + "</descricaoportao><mensagem>"
					+ "Check-in realizado.</mensagem></crsResposta>";
		}
		send(exchange, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><result>"
				+ escape(inner) + "</result></response>");
	}

	private static boolean checkedIn(JSONArray checkins, String matricula, String game) throws JSONException {
		for (int i = 0; i < checkins.length(); i++) {
			JSONObject checkin = checkins.getJSONObject(i);
			if (checkin.getString("matricula").equals(matricula) && checkin.getString("jogo").equals(game)) {
				return true;
			}
		}
		return false;
	}

	private static String refusal(int code, String message) {
		return "<crsError><erro>" + code + "</erro><erromsg>" + escape(message) + "</erromsg></crsError>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private void logo(HttpExchange exchange, String name) throws IOException {
		File file = new File(new File(data, "times"), name);
		if (!file.isFile()) {
			error(exchange, 404, 404, "No logo " + name);
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	/** The WCF form that the app reads: "/Date(ms-0300)/". */
	private static String wcf(String isoDate) {
		return "/Date(" + OffsetDateTime.parse(isoDate).toInstant().toEpochMilli() + "-0300)/";
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
	}

	/** A list that the services record into; empty until the first record. */
	private JSONArray readRecords(String name) throws IOException, JSONException {
		return new File(data, name).exists() ? new JSONArray(read(name)) : new JSONArray();
	}

	private void writeRecords(String name, JSONArray records) throws IOException, JSONException {
		Files.write(new File(data, name).toPath(), records.toString(2).getBytes(StandardCharsets.UTF_8));
	}

	private static void error(HttpExchange exchange, int status, int code, String message) throws IOException {
		JSONObject body = new JSONObject();
		try {
			body.put("ErrorCode", code);
			body.put("ErrorMessage", message);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		send(exchange, status, "application/json", body.toString());
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
	}
}
