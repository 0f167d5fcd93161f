/*
 * answerMe stores the profile JSON and, once per JVM, registers a URL stream handler factory for
 * https. Every https URL opened afterwards gets a Connection whose body() works out the outcome
 * afresh from the host, the path and the stored profile. Each response method calls body() again,
 * so a test that changes the profile changes the next answer.
 */
package com.gartalin.walkintoken.android.screens;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

/**
 * Facebook's Graph API can't be reached from here: https connections to graph.facebook.com answer
 * "/me" requests with the profile JSON a test sets, as Facebook's server would; every other https
 * host stays unreachable, as it is offline. The profile is kept in a system property so every
 * Robolectric sandbox sees the one JVM-wide handler's data.
 */
final class FacebookGraph {
    /**
     * The profile's key; the same key plus ".handler" flags the factory as installed, since
     * URL.setURLStreamHandlerFactory throws an Error if called a second time in one JVM.
     */
    private static final String ME = "wokentoken.test.facebook.me";

    private FacebookGraph() {
    }

    static synchronized void answerMe(String profileJson) {
        System.setProperty(ME, profileJson);
        if (!"installed".equals(System.getProperty(ME + ".handler"))) {
            // For other protocols the factory returns null, leaving the JDK's own handlers in
            // place.
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Handler() : null);
            System.setProperty(ME + ".handler", "installed");
        }
    }

    private static final class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) {
            return new Connection(url);
        }
    }

    private static final class Connection extends HttpURLConnection {
        Connection(URL url) {
            super(url);
        }

        private String body() throws IOException {
            String me = System.getProperty(ME);
            // Any other host, or a graph.facebook.com request before a profile is set, fails like
            // a failed DNS lookup.
            if (!"graph.facebook.com".equals(url.getHost()) || me == null) {
                throw new UnknownHostException(url.getHost());
            }
            if (!url.getPath().endsWith("/me")) {
                // Sets the response code that getResponseCode() and the stream methods then check.
                responseCode = 404;
                return "{\"error\":{\"message\":\"Unknown path\",\"type\":\"GraphMethodException\",\"code\":100}}";
            }
            responseCode = 200;
            return me;
        }

        @Override
        public void connect() throws IOException {
            body();
            connected = true;
        }

        @Override
        public int getResponseCode() throws IOException {
            body();
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            String body = body();
            // An error response throws here, as the JDK's connection does; its body is read
            // through getErrorStream().
            if (responseCode >= 400) {
                throw new IOException("HTTP " + responseCode);
            }
            return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public InputStream getErrorStream() {
            try {
                String body = body();
                // Null for successful responses, and for unreachable hosts through the catch.
                return responseCode >= 400 ? new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)) : null;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public OutputStream getOutputStream() {
            // Request bodies are written into a buffer that nothing reads.
            return new ByteArrayOutputStream();
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
