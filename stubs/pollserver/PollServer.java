/*
 * Stand-in for the poll service the poll SDK (com.melvezo) talks to, which can't be had here. It
 * serves the SDK's API over HTTP on this machine from a data folder:
 *   POST session.json {appKey, deviceId}  -> {sessionId, rewardMessageStyle?, rewardMessageDuration?}
 *                                            (403 for another app key)
 *   POST poll.json {sessionId, deviceId}  -> {polls: [...]}
 *   POST response/<pollId>.json {sessionId, deviceId, response} records the answer: prints it and
 *                                            appends it as a JSON line to responses.txt
 *   GET <file>                            -> that file of the data folder (images, sounds)
 * The polls and the session settings are read on each request from polls.json in the data folder:
 *   {"rewardMessageStyle": 0|1, "rewardMessageDuration": seconds, "polls": [ poll, ... ]}
 * Start: java -cp <classes>:<android-all jar, for org.json> pollserver.PollServer [port] <data folder> <app key>
 */
package pollserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PollServer {

	public static final int DEFAULT_PORT = 8765;

	private final HttpServer server;
	private final File dataFolder;
	private final String appKey;
	private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());

	public PollServer(int port, File dataFolder, String appKey) throws IOException {
		this.dataFolder = dataFolder.getCanonicalFile();
		this.appKey = appKey;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: PollServer [port] <data folder> <app key>");
			System.exit(2);
		}
		int port = args.length > 2 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		PollServer pollServer = new PollServer(port, new File(args[args.length - 2]), args[args.length - 1]);
		pollServer.start();
		System.out.println("Poll server on port " + port + ", data in " + pollServer.dataFolder);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		int status = 200;
		byte[] reply;
		try {
			if (exchange.getRequestMethod().equals("POST")) {
				JSONObject request = new JSONObject(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
				JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(dataFolder, "polls.json").toPath()), StandardCharsets.UTF_8));
				JSONObject answer = new JSONObject();
				if (path.equals("session.json")) {
					if (appKey.equals(request.optString("appKey"))) {
						String sessionId = UUID.randomUUID().toString();
						sessions.add(sessionId);
						answer.put("sessionId", sessionId);
						answer.putOpt("rewardMessageStyle", data.opt("rewardMessageStyle"));
						answer.putOpt("rewardMessageDuration", data.opt("rewardMessageDuration"));
					} else {
						status = 403;
					}
				} else if (!sessions.contains(request.optString("sessionId"))) {
					status = 403;
				} else if (path.equals("poll.json")) {
					answer.put("polls", data.has("polls") ? data.getJSONArray("polls") : new JSONArray());
				} else if (path.matches("response/\\d+\\.json")) {
					request.put("pollId", Long.parseLong(path.replaceAll("\\D", "")));
					record(request.toString());
				} else {
					status = 404;
				}
				reply = answer.toString().getBytes(StandardCharsets.UTF_8);
			} else {
				File file = new File(dataFolder, path).getCanonicalFile();
				boolean served = file.isFile() && file.getPath().startsWith(dataFolder.getPath() + File.separator);
				status = served ? 200 : 404;
				reply = served ? Files.readAllBytes(file.toPath()) : new byte[0];
			}
		} catch (JSONException e) {
			status = 400;
			reply = new byte[0];
		}
		exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private synchronized void record(String answer) throws IOException {
		System.out.println("Poll answer: " + answer);
		try (Writer writer = new FileWriter(new File(dataFolder, "responses.txt"), true)) {
			writer.write(answer + "\n");
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; )
			bytes.write(buffer, 0, n);
		return bytes.toByteArray();
	}
}
