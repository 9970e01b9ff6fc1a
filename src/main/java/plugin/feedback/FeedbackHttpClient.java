/*
 * Sends one HTTP GET or POST described by a RequestParams and returns the response body as a
 * stream, turning failures into RequestTimeoutException, HttpErrorException or NetworkException.
 * Each instance from getInstance owns a DefaultHttpClient from createClient, which registers http
 * on port 80 and https on port 443 through TlsSocketFactory, whose TLS context hands server chains
 * to SystemTrustManager and so to the platform's default trust manager. createParams gives that
 * client its timeouts and, on a WAP network, the preferred APN's proxy. execute builds and runs
 * the request, then branches on the status: 200 returns the entity stream and copies a session
 * cookie back into the params, 301 and 302 return a small generated XML document, and any other
 * code throws. Most methods first ask the static $ledeIncementalChange hook and return its result
 * when it claims the call.
 */
package plugin.feedback;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Xml;

import com.common.ntesfeedback.document.AppConfig;
import com.common.ntesfeedback.document.DelayEvent;
import com.common.push.util.TimeUtils;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.type.Server;
import com.netease.pluginbasiclib.common.util.Tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlSerializer;

/**
 * Thread-safe http client
 *
 */
public class FeedbackHttpClient {

    /**
     * Shared by every instance; while it is null, each hook check is skipped and the method's own
     * body runs.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private static final String TAG = FeedbackHttpClient.class.getName();

    /**
     * Added to each request by execute with addHeader after all built-in headers, so an entry here
     * adds a second header rather than replacing one of the same name.
     */
    private HashMap<String, String> headers = new HashMap<String, String>();
    private HttpClient client;
    /**
     * Set by execute from the entity of a 200 response; it stays -1 until then, keeps its old
     * value after a redirect or error, and is negative when the entity's length is unknown.
     */
    long contentLength = -1;
    private int timeout = 10 * 1000;

    /**
     * 构造方法
     */
    private FeedbackHttpClient() {
        client = createClient();
    }

    /**
     * 获取实例
     */
    public static FeedbackHttpClient getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1239443482, new Object[0])) {
            return (FeedbackHttpClient) $ledeIncementalChange.accessDispatch(null, -1239443482, new Object[0]);
        }
        // A new instance on each call, each with its own client and connection pool, so
        // contentLength and headers are never shared between callers.
        return new FeedbackHttpClient();
    }

    /*
     * 创建同时支持 http 和 https 的 HttpClient
     */
    public static final DefaultHttpClient createClient() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1774542745, new Object[0])) {
            return (DefaultHttpClient) $ledeIncementalChange.accessDispatch(null, 1774542745, new Object[0]);
        }
        final SchemeRegistry registry = new SchemeRegistry();
        // add https
        SSLSocketFactory sf = null;
        try {
            // An empty keystore of the platform's default type, loaded from null, only satisfies
            // the superclass constructor; the sockets TlsSocketFactory makes are checked by its
            // own TLS context instead.
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            trustStore.load(null, null);

            sf = new TlsSocketFactory(trustStore);
        } catch (Exception e) {
            FeedbackLog.error(TAG, e.getMessage(), e);
        }
        if (sf == null) {
            sf = SSLSocketFactory.getSocketFactory();
        }

        sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        registry.register(new Scheme("https", sf, 443));

        // This setter is static, so it changes the default verifier for every later
        // HttpsURLConnection in the process, not just for this client.
        HttpsURLConnection
                .setDefaultHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

        PlainSocketFactory plain = PlainSocketFactory.getSocketFactory();

        registry.register(new Scheme("http", plain, 80));

        final HttpParams httpParams = createParams();
        // Redirects are not followed, so a 301 or 302 reaches execute's switch, which answers it
        // with a generated document.
        HttpClientParams.setRedirecting(httpParams, false);

        // The thread-safe connection manager lets one client serve execute calls from several
        // threads at once.
        ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(
                httpParams, registry);
        return new DefaultHttpClient(connectionManager, httpParams);

    }

    /**
     * Builds the parameters shared by the client; it reads FeedbackManager's context, so that must
     * be available before the first client is created.
     */
    private final static HttpParams createParams() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -872012196, new Object[0])) {
            return (HttpParams) $ledeIncementalChange.accessDispatch(null, -872012196, new Object[0]);
        }
        HttpParams httpParams = new BasicHttpParams();

        // Values are milliseconds: 10 * 1000 gives 10 s to connect and 40 * 1000 gives 40 s of
        // allowed silence between reads.
        HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
        HttpConnectionParams.setSoTimeout(httpParams, 40 * 1000);

        DeviceInfo deviceManager = DeviceInfo.getInstance();

        if (deviceManager.isWapNetwork(FeedbackManager.getInstance()
                .getContext())) {
            Server proxy = deviceManager.getPreferredApn(FeedbackManager
                    .getInstance().getContext()).getProxyServer();
            // A proxy is set only when the APN yields a non-empty address; otherwise even a WAP
            // network connects directly.
            if (!Tools.isEmpty(proxy.getAddress())) {

                int port = proxy.getPort();

                HttpHost proxyHost = new HttpHost(proxy.getAddress(), port,
                        "http");
                httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY,
                        proxyHost);
            }
        }
        return httpParams;
    }

    public long getContentLength() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 861967447, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 861967447, new Object[0])).longValue();
        }
        return contentLength;
    }

    /**
     * This do the real job of opening and reading the resource.
     */

    public InputStream execute(RequestParams requestParams)
            throws NetworkException, RequestTimeoutException, HttpErrorException {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -538430932, new Object[]{requestParams})) {
            return (InputStream) $ledeIncementalChange.accessDispatch(this, -538430932, new Object[]{requestParams});
        }
        InputStream responseStream = null;
        String url = requestParams.getUrl();

        // A null or blank URL returns null without sending anything, so callers must handle a null
        // stream as well as the exceptions.
        if (url == null || url.trim().length() == 0)
            return null;
        try {

            int statusCode = 0;

            HttpRequestBase httpRequest = null;
            // Only isUseGet picks the method; the body and image below are attached only for POST.
            if (requestParams.isUseGet()) {
                httpRequest = new HttpGet(url);
            } else {
                httpRequest = new HttpPost(url);
            }
            // The User-Agent header carries the manager's session key, and falls back to
            // getUserAgent only when that key is null or empty.
            String userAgent = com.common.ntesfeedback.activities.FeedbackManager.getInstance().getSessionKey();
            if (TextUtils.isEmpty(userAgent)) {
                userAgent = getUserAgent();
            }
            httpRequest.setHeader("User-Agent", userAgent);
            // With sendHeaders off, the gzip, cookie and host handling below is skipped, while the
            // User-Agent above and the headers map below are still sent.
            if (requestParams.isSendHeaders()) {

                if (requestParams.isAcceptGzip()) {
                    httpRequest.setHeader("Accept-Encoding", "gzip");
                }

                if (requestParams.getCookie() != null) {
                    httpRequest.setHeader("Cookie", requestParams.getCookie());
                }

                String httphost = Uri.parse(url).getHost();
                // For this one host, when AppConfig.IP_ONLINE is non-empty, the URL is rewritten
                // to that value while the Host header keeps the original name, so the connection
                // goes to the configured address but the server still sees the expected host.
                if (httphost.equals("piao.163.com")
                        && AppConfig.IP_ONLINE.length() > 0) {
                    httpRequest.setHeader("Host", "piao.163.com");
                    url = url.replace("//piao.163.com", "//"
                            + AppConfig.IP_ONLINE);
                    httpRequest.setURI(URI.create(url));
                }
            }

            FeedbackLog.debug("Request Url : ", url);
            if (!requestParams.isUseGet() && requestParams.getBody() != null) {
                // The image case sends the form body, then "&image=", then the file's bytes,
                // buffered together in memory as one form-encoded entity.
                if (requestParams.getImageFile() != null) {

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    FileInputStream imageIn = null;
                    try {
                        stream.write(requestParams.getBody());
                        imageIn = new FileInputStream(requestParams.getImageFile());
                        stream.write("&image=".getBytes());
                        byte[] data = new byte[1024];
                        int bytesRead = 1024;
                        while (bytesRead == 1024 && bytesRead != -1) {
                            bytesRead = imageIn.read(data);
                            if (bytesRead > 0) {
                                stream.write(data, 0, bytesRead);
                            }
                        }
                        httpRequest.setHeader("Content-Type",
                                "application/x-www-form-urlencoded");
                        ByteArrayEntity entity = new ByteArrayEntity(
                                stream.toByteArray());
                        ((HttpPost) httpRequest).setEntity(entity);
                    } finally {
                        // A file that can't be read fails the request as a NetworkException.
                        if (imageIn != null) {
                            imageIn.close();
                        }
                    }
                } else {
                    httpRequest.setHeader("Content-Type",
                            "application/x-www-form-urlencoded");
                    ByteArrayEntity entity = new ByteArrayEntity(
                            requestParams.getBody());
                    ((HttpPost) httpRequest).setEntity(entity);
                }
            }
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpRequest.addHeader(entry.getKey(), entry.getValue());
            }

            // Timing starts after the request is built, so it covers connect, send and waiting for
            // the response head, not reading the body.
            long startTime = System.currentTimeMillis();

            // Connect and read timeouts from createParams surface here as ConnectTimeoutException
            // or SocketTimeoutException and are caught at the end.
            HttpResponse httpResponse = client.execute(httpRequest);

            statusCode = httpResponse.getStatusLine().getStatusCode();
            if (!requestParams.isDisableStats()) {
                DelayEvent event = new DelayEvent();
                event.setCode(statusCode);
                if (httpResponse != null && httpResponse.getEntity() != null) {
                    event.setData("" + httpResponse.getEntity().getContentLength());
                }
                long endTime = System.currentTimeMillis();
                event.setLength(endTime - startTime);
                event.setStime(TimeUtils.getFullDate(startTime));
                event.setUrl(requestParams.originalUrl);
                event.setWifi(
                        DeviceInfo.getInstance().isWifiConnected(
                                FeedbackManager.getInstance()
                                        .getContext()) ? 1 : 2);

            }

            String errorDescription = "";
            int nextByte = 0;
            switch (statusCode) {
                case HttpStatus.SC_OK:
                    if (httpResponse != null) {
                        // The live entity stream is returned unread; the caller has to read or
                        // close it before the pooled connection can be reused.
                        responseStream = httpResponse.getEntity().getContent();
                        contentLength = httpResponse.getEntity()
                                .getContentLength();

                        // Only the first Set-Cookie whose value starts with LDHUI_SESS is stored,
                        // replacing the params' cookie, so reusing the same params sends it back
                        // in the Cookie header.
                        Header[] cookies = httpResponse
                                .getHeaders("Set-Cookie");
                        for (int i = 0; i < cookies.length; i++) {
                            String cookieStr = cookies[i].getValue();
                            if (cookieStr.startsWith("LDHUI_SESS")) {
                                requestParams.setCookie(cookieStr);
                                break;
                            }
                        }
                    }
                    break;
                case HttpStatus.SC_MOVED_PERMANENTLY:
                case HttpStatus.SC_MOVED_TEMPORARILY:
                    // 重定向时直接返回 result 为 1 的 lottery 文档
                    XmlSerializer serializer = Xml.newSerializer();
                    StringWriter lotteryCheckWriter = new StringWriter();
                    serializer.setOutput(lotteryCheckWriter);
                    serializer.startDocument("UTF-8", true);
                    serializer.startTag("", "lottery");
                    serializer.startTag("", "result");
                    serializer.text("1");
                    serializer.endTag("", "result");
                    serializer.endTag("", "lottery");
                    serializer.endDocument();
                    String lotteryCheckString = lotteryCheckWriter.toString();
                    responseStream = new ByteArrayInputStream(lotteryCheckString.getBytes(), 0,
                            lotteryCheckString.length());
                    break;
                // Every other status, including other 2xx codes such as 204, reads the body into a
                // string for the log and the exception, consumes the entity and throws.
                default:
                    FeedbackLog.warn(TAG, "Got response: HTTP Code: " + statusCode);
                    if (httpResponse != null) {
                        ByteArrayOutputStream errorStream = new ByteArrayOutputStream();

                        // If the content can't be fetched, responseStream stays null, the read
                        // below throws into its empty catch and the description stays empty.
                        try {
                            responseStream = httpResponse.getEntity()
                                    .getContent();
                        } catch (Exception e) {
                        }
                        try {
                            while ((nextByte = responseStream.read()) != -1) {
                                errorStream.write(nextByte);
                            }
                            byte[] data = errorStream.toByteArray();
                            errorDescription = new String(data);
                            FeedbackLog.warn(TAG, "Error Description: "
                                    + errorDescription);
                        } catch (Exception e) {
                        }
                        FeedbackLog.warn(TAG, "StatusLine: "
                                + httpResponse.getStatusLine().toString());
                        httpResponse.getEntity().consumeContent();
                    }

                    // For an empty body no description is attached, so getDescription on the
                    // caught exception returns null.
                    if (Tools.isEmpty(errorDescription)) {
                        throw new HttpErrorException(
                                "network error with error code " + statusCode);
                    } else {
                        throw new HttpErrorException(
                                "network error with error code " + statusCode)
                                .withDescription(errorDescription);
                    }

            }
        } catch (ConnectTimeoutException e) {
            // Both timeout kinds become RequestTimeoutException whose message is the original
            // message, a newline, then the stack trace text.
            throw new RequestTimeoutException(e.getMessage() + "\n"
                    + Tools.getStackTrace(e));
        } catch (SocketTimeoutException e) {
            throw new RequestTimeoutException(e.getMessage() + "\n"
                    + Tools.getStackTrace(e));
        } catch (HttpErrorException e) {
            // Rethrown as it is, so the general catch below does not wrap the status error in
            // NetworkException.
            throw e;
        } catch (Exception e) {
            // Everything else, such as IO errors, an unreadable image file or XML serializer
            // errors, becomes NetworkException.
            throw new NetworkException(e.getMessage() + "\n"
                    + Tools.getStackTrace(e));
        }

        return responseStream;

    }

    public String getUserAgent() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -930569675, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -930569675, new Object[0]);
        }
        return AppConfig.getUserAgent();

    }

    /**
     * Trust manager that hands server chain checks to the first trust manager of the platform's
     * default factory.
     */
    private static class SystemTrustManager implements X509TrustManager {
        static LedeIncementalChange $ledeIncementalChange;

        private final X509TrustManager delegate;

        SystemTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
            // init with a null KeyStore loads the platform's default trust anchors; a first
            // manager that is not an X509TrustManager makes the cast throw, which reaches
            // createClient's catch through TlsSocketFactory.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            delegate = (X509TrustManager) factory.getTrustManagers()[0];
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -839930480, new Object[0])) {
                return (X509Certificate[]) $ledeIncementalChange.accessDispatch(this, -839930480, new Object[0]);
            }
            return null;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // A chain the platform does not trust throws CertificateException here, which fails
            // the handshake.
            delegate.checkServerTrusted(chain, authType);
        }
    }

    /**
     * Apache socket factory whose two createSocket overrides take sockets from its own sslContext
     * rather than from the truststore given to super.
     */
    private static class TlsSocketFactory extends SSLSocketFactory {

        static LedeIncementalChange $ledeIncementalChange;

        /**
         * Field initialisers run after super() but before the rest of the constructor, so
         * sslContext exists when init is called on it; getInstance's NoSuchAlgorithmException is
         * covered by the constructor's throws clause.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public TlsSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            SystemTrustManager trustManager = new SystemTrustManager();

            // 服务器证书交由系统信任的证书校验
            sslContext.init(null, new TrustManager[]{trustManager}, null);
        }

        /**
         * 供补丁调用父类方法
         */
        public Object _access$super(Object target, int methodId, Object[] args) throws IOException {
            // Each id here matches the one the overriding method below passes to the hook, so a
            // patch can reach the superclass version the override hides; an unknown id gives null.
            if (methodId == -117412493) {
                return super.createSocket((Socket) args[0], (String) args[1],
                        ((Number) args[2]).intValue(), ((Boolean) args[3]).booleanValue());
            }
            if (methodId == -653602635) {
                return super.createSocket();
            }
            if (methodId == -237258261) {
                return new Boolean(super.isSecure((Socket) args[0]));
            }
            return null;
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -117412493,
                    new Object[]{socket, host, new Integer(port), new Boolean(autoClose)})) {
                return (Socket) $ledeIncementalChange.accessDispatch(this, -117412493,
                        new Object[]{socket, host, new Integer(port), new Boolean(autoClose)});
            }
            // A port of -1 is replaced by 443, the https default; any other port passes through
            // unchanged.
            if (port == -1) {
                port = 443;
            }
            // Layers TLS from sslContext over the already connected socket, so the server chain is
            // checked by SystemTrustManager.
            return sslContext.getSocketFactory().createSocket(socket,
                    host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -653602635, new Object[0])) {
                return (Socket) $ledeIncementalChange.accessDispatch(this, -653602635, new Object[0]);
            }
            return sslContext.getSocketFactory().createSocket();
        }

        @Override
        public boolean isSecure(Socket socket) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -237258261, new Object[]{socket})) {
                return ((Boolean) $ledeIncementalChange.accessDispatch(this, -237258261, new Object[]{socket}))
                        .booleanValue();
            }
            return true;
        }
    }

}
