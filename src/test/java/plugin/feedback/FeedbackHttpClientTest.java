/*
 * Runs the FeedbackHttpClient singleton against a JDK HttpServer on a free loopback port. /session
 * records the Cookie header it receives and sets two cookies, /moved answers 301, and /broken
 * answers 503. The tests check that the session cookie is kept in RequestParams and sent again,
 * what a redirect gives back, and which exceptions an error status and a silent server raise.
 */
package plugin.feedback;

import com.common.ntesfeedback.TestHost;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** FeedbackHttpClient of the started plug-in against a small local server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackHttpClientTest {
    private TestHost host;
    private HttpServer http;
    /**
     * One entry per /session request, null when no Cookie header came. The server thread adds to
     * it before answering, and the test reads it after execute returns.
     */
    private final List<String> cookiesSeen = new ArrayList<String>();

    @Before
    public void setUp() throws IOException {
        host = new TestHost();
        // Port 0 lets the system choose a free port, which params reads back from getAddress. A
        // backlog of 0 means the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/session", ex -> {
            cookiesSeen.add(ex.getRequestHeaders().getFirst("Cookie"));
            // Two Set-Cookie headers, so the assertion that params hold the LDHUI_SESS one shows
            // that "other=1" is not the one kept.
            ex.getResponseHeaders().add("Set-Cookie", "other=1");
            ex.getResponseHeaders().add("Set-Cookie", "LDHUI_SESS=abc123; Path=/");
            answer(ex, 200, "ok");
        });
        http.createContext("/moved", ex -> {
            ex.getResponseHeaders().add("Location", "/elsewhere");
            answer(ex, 301, "");
        });
        http.createContext("/broken", ex -> answer(ex, 503, "try later"));
        http.start();
    }

    @After
    public void tearDown() {
        http.stop(0);
        host.stop();
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // -1 tells HttpExchange there is no body, whereas 0 would mean a chunked body of unknown
        // length.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        // Closing the body stream completes the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private RequestParams params(String path) {
        RequestParams params = new RequestParams();
        params.setUrl("http://127.0.0.1:" + http.getAddress().getPort() + path);
        return params;
    }

    @Test
    public void sessionCookieIsKeptInTheParamsAndSentAgain() throws Exception {
        // The first request carries no Cookie header, so the stored value is the full Set-Cookie
        // text, Path included. The second execute with the same params must send it, and it is
        // recorded at index 1.
        RequestParams params = params("/session");
        assertEquals("ok", NetworkTask.readText(FeedbackHttpClient.getInstance().execute(params), "utf-8"));
        assertEquals("LDHUI_SESS=abc123; Path=/", params.getCookie());

        NetworkTask.readText(FeedbackHttpClient.getInstance().execute(params), "utf-8");
        assertEquals("LDHUI_SESS=abc123; Path=/", cookiesSeen.get(1));
    }

    @Test
    public void movedGivesTheLotteryDocumentAndOtherStatusAnError() throws Exception {
        // The 301 is not followed: execute gives a body ending in the lottery result document
        // instead.
        String moved = NetworkTask.readText(FeedbackHttpClient.getInstance().execute(params("/moved")), "utf-8");
        assertTrue(moved, moved.endsWith("<lottery><result>1</result></lottery>"));

        // A 503 must throw HttpErrorException, with the status code in the message and the
        // response body as the description.
        try {
            FeedbackHttpClient.getInstance().execute(params("/broken"));
            fail();
        } catch (HttpErrorException e) {
            assertEquals("network error with error code 503", e.getMessage());
            assertEquals("try later", e.getDescription());
        }
    }

    @Test(expected = RequestTimeoutException.class)
    public void serverThatNeverAnswersGivesTimeout() throws Exception {
        // Accepts the connection (the backlog does) and never answers. The client's own 40 s read
        // timeout is lowered on its parameters, the one thing no public call reaches.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            FeedbackHttpClient client = FeedbackHttpClient.getInstance();
            // Reaches the private DefaultHttpClient inside the singleton and sets its socket read
            // timeout to 300 ms, so the expected failure comes quickly.
            Field field = FeedbackHttpClient.class.getDeclaredField("client");
            field.setAccessible(true);
            HttpConnectionParams.setSoTimeout(((DefaultHttpClient) field.get(client)).getParams(), 300);
            RequestParams params = new RequestParams();
            params.setUrl("http://127.0.0.1:" + silent.getLocalPort() + "/feedback");
            // The backlog accepts the connection but nothing ever answers, so the read times out,
            // and execute must report that as RequestTimeoutException.
            client.execute(params);
        }
    }
}
