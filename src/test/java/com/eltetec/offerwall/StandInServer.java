/*
 * Runs a local HTTP server script as a child process, once per JVM, and lets tests read back and
 * wipe the requests it logged. start() launches the script, echoes its output until the readiness
 * line, builds the origin from the port printed there, and caches it in a static field so later
 * calls reuse the same process. Every call also re-sets the eltetec.offerwall.server property,
 * which switches a test back after it pointed the property elsewhere. requests(), lastParams() and
 * clear() build their URLs from the cached origin, so start() must run first. await() idles the
 * Robolectric main looper between polls so callbacks posted there can run.
 */
package com.eltetec.offerwall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Starts stubs/OfferwallServer.java once per test run as a child process on a free port and
 * points the SDK's HTTP stack at it.
 */
public final class StandInServer {
    /**
     * Null until the first successful start(); after that it holds the loopback origin for the
     * rest of the JVM, which is why start() is synchronized.
     */
    private static String origin;

    private StandInServer() {
    }

    public static synchronized String start() throws Exception {
        if (origin == null) {
            // Uses the running JVM's own java launcher, which runs a single .java source file
            // directly; the port is read back from the script's output, not chosen here.
            String java = System.getProperty("java.home") + "/bin/java";
            // Merging stderr into stdout lets the loop below echo the script's error output too.
            Process process = new ProcessBuilder(java, "stubs/OfferwallServer.java", "0")
                    .redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = out.readLine()) != null && !line.startsWith("listening on ")) {
                System.out.println(line);
            }
            // Null means the output ended without the readiness line, for example because the
            // script failed to compile or exited.
            if (line == null) {
                throw new IllegalStateException("stand-in server did not start");
            }
            origin = "http://127.0.0.1:" + line.substring("listening on ".length()).trim();
            // The process serves every test class in the run, so it is destroyed only when the JVM
            // exits.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        }
        System.setProperty("eltetec.offerwall.server", origin);
        return origin;
    }

    /** The requests the server received, oldest first, each as {method, path, params, files}. */
    public static List<JSONObject> requests() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(origin + "/_requests").openConnection();
        try (InputStream in = connection.getInputStream()) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
            return list;
        }
    }

    /** The params of the last request to the path, or null. */
    public static JSONObject lastParams(String path) throws Exception {
        JSONObject found = null;
        for (JSONObject request : requests()) {
            if (request.getString("path").equals(path)) {
                found = request.getJSONObject("params");
            }
        }
        return found;
    }

    public static void clear() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(origin + "/_requests").openConnection();
        connection.setRequestMethod("DELETE");
        connection.getInputStream().close();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
