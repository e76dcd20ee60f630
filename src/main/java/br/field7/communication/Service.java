package br.field7.communication;

import br.field7.AppConfig;
import br.field7.AppURL;
import br.field7.internacional.model.DataCheckin;
import br.field7.internacional.model.PackJSON;
import br.field7.internacional.model.ResponseSocietyAccess;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Blocking HTTP access to the club's web service and to the society service. Call it off the main
 * thread; a failed connection throws.
 */
public class Service {

	public static String execute(String url, String requestMethod) throws IOException {
		return execute(url, requestMethod, null);
	}

	/**
	 * Returns the response body, HTTP_OK for a 200 with no body. An error status returns its body,
	 * which the service fills with ErrorCode and ErrorMessage.
	 */
	public static String execute(String url, String requestMethod, PackJSON json) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod(requestMethod);
		con.setRequestProperty("Accept", "application/json");
		con.setRequestProperty("Content-type", "application/json");
		if (json != null) {
			send(con, json.toString());
		}
		String body = read(con);
		return con.getResponseCode() == HttpURLConnection.HTTP_OK && body.length() == 0 ? AppConfig.HTTP_OK : body;
	}

	/**
	 * Sends the member's data to the society method; the answer's content is the service's XML.
	 */
	public static ResponseSocietyAccess execute(String method, DataCheckin data) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(AppURL.Society.NameSpace + method).openConnection();
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
		send(con, "matricula=" + URLEncoder.encode(data.getMatricula(), "UTF-8")
				+ "&cartao=" + URLEncoder.encode(data.getCartao(), "UTF-8")
				+ "&senha=" + URLEncoder.encode(data.getSenha(), "UTF-8")
				+ "&cliente=" + URLEncoder.encode(AppConfig.SOCIETY_ID, "UTF-8"));

		ResponseSocietyAccess response = new ResponseSocietyAccess();
		response.setContent(read(con));
		response.setStatus(con.getResponseCode());
		response.setStatusText(con.getResponseMessage());
		return response;
	}

	private static void send(HttpURLConnection con, String body) throws IOException {
		con.setDoOutput(true);
		OutputStream out = con.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
	}

	private static String read(HttpURLConnection con) throws IOException {
		InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
		}
		return body.toString("UTF-8");
	}
}
