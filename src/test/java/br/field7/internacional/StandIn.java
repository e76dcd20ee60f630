/*
 * Gives each test a temporary data folder and, on start(), a ClubServices server that serves it on
 * the port named by the http.proxyPort system property. stop() may be called even when start()
 * never was. Tests prepare answers with schedule() or write() and check what was recorded with
 * read().
 */
package br.field7.internacional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;

import standin.ClubServices;

/**
 * The stand-in services for a test: its own data folder, served on the port that the proxy
 * setting names.
 */
public class StandIn {

	public final File data;
	private ClubServices services;

	public StandIn() throws IOException {
		data = Files.createTempDirectory("standin").toFile();
	}

	public StandIn start() throws IOException {
		// Integer.getInteger gives null when the property is unset, and unboxing it then throws
		// NullPointerException.
		services = ClubServices.start(Integer.getInteger("http.proxyPort"), data);
		return this;
	}

	public void stop() {
		if (services != null) {
			services.stop();
			services = null;
		}
	}

	/** A home game at the date, with check-in open for mobiles and no opening date. */
	public static JSONObject game(OffsetDateTime date) throws JSONException {
		// Truncated so the ISO text has no seconds: 20:15:42-03:00 becomes 20:15-03:00, which
		// OffsetDateTime.parse reads back.
		return new JSONObject()
				.put("DataHora", date.truncatedTo(ChronoUnit.MINUTES).toString())
				.put("SubTituloCampeonato", "Copa do Brasil").put("Campeonato", "Copa")
				.put("FaseCampeonato", "Oitavas de final").put("NomeTimeVisitante", "Visitante FC")
				.put("LogoTimeVisitante", "visitante.png").put("CidadeTimeVisitante", "Pelotas - RS")
				.put("Estadio", "Estádio Beira-Rio").put("Cidade", "Porto Alegre - RS")
				.put("CheckInHabilitado", true).put("CheckInEncerrado", false);
	}

	public StandIn schedule(JSONObject... games) throws IOException {
		// Replaces schedule.json; ClubServices takes the first game in this order whose date is
		// after now.
		write("schedule.json", new JSONArray(java.util.Arrays.asList(games)).toString());
		return this;
	}

	public void write(String name, String text) throws IOException {
		Files.write(new File(data, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public String read(String name) throws IOException {
		File file = new File(data, name);
		// Null for a missing file, so "never written" differs from empty.
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
	}
}
