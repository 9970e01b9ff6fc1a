/*
 * Mutable settings for one request, read by FeedbackHttpClient.execute: the URL, GET or POST, a
 * form body, an optional image file, a cookie and header switches. execute also writes back into
 * it, storing a session cookie from a 200 response, so passing the same instance again sends that
 * cookie. Each method first asks the static $ledeIncementalChange hook and returns its result when
 * it claims the call.
 */
package plugin.feedback;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.File;

public class RequestParams {

    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Read by execute; a null or blank value makes execute return null without sending a request.
     */
    protected String url;
    protected String charset = "utf-8";
    /**
     * Defaults to GET; set it to false for a POST, since only a POST sends the body and image
     * file.
     */
    protected boolean useGet = true;
    /**
     * Requests gzip only while sendHeaders is true; setSendHeaders(false) also turns this off.
     */
    protected boolean acceptGzip = true;
    /**
     * Raw POST bytes, sent as application/x-www-form-urlencoded; protected with no setter here, so
     * subclasses fill it directly.
     */
    protected byte[] body;
    /**
     * Sent as the Cookie header when headers are on, and overwritten by execute with an LDHUI_SESS
     * cookie taken from a 200 response.
     */
    private String cookie;
    private boolean disableStats = false;
    protected boolean sendHeaders = true;
    /**
     * Used only for a POST whose body is non-null; its bytes are appended to the body after
     * "&image=".
     */
    private File imageFile;

    public static String defaultUrl = null;
    private boolean retried = false;
    protected String originalUrl;

    public File getImageFile() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2004346828, new Object[0])) {
            return (File) $ledeIncementalChange.accessDispatch(this, -2004346828, new Object[0]);
        }
        return imageFile;
    }

    public void setUrl(String url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            $ledeIncementalChange.accessDispatch(this, -505501570, new Object[]{url});
            return;
        }
        this.url = url;
    }

    public void setAcceptGzip(boolean acceptGzip) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -121499695, new Object[]{new Boolean(acceptGzip)})) {
            $ledeIncementalChange.accessDispatch(this, -121499695, new Object[]{new Boolean(acceptGzip)});
            return;
        }
        this.acceptGzip = acceptGzip;
    }

    public void setCookie(String cookie) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -935597193, new Object[]{cookie})) {
            $ledeIncementalChange.accessDispatch(this, -935597193, new Object[]{cookie});
            return;
        }
        this.cookie = cookie;
    }

    public void setSendHeaders(boolean sendHeaders) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1613164189, new Object[]{new Boolean(sendHeaders)})) {
            $ledeIncementalChange.accessDispatch(this, 1613164189, new Object[]{new Boolean(sendHeaders)});
            return;
        }
        this.sendHeaders = sendHeaders;
        // Turning headers off also clears acceptGzip, and turning them back on does not restore
        // it, so call setAcceptGzip(true) after setSendHeaders(true) when gzip is wanted.
        if (!sendHeaders) {
            this.acceptGzip = false;
        }
    }

    public boolean isDisableStats() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1377534839, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1377534839, new Object[0])).booleanValue();
        }
        return disableStats;
    }

    public void setUseGet(boolean useGet) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -376507367, new Object[]{new Boolean(useGet)})) {
            $ledeIncementalChange.accessDispatch(this, -376507367, new Object[]{new Boolean(useGet)});
            return;
        }
        this.useGet = useGet;
    }

    public boolean isAcceptGzip() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1955227601, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1955227601, new Object[0])).booleanValue();
        }
        return acceptGzip;
    }



    public String getHeaderValue(boolean requestWithWaps) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1190284927, new Object[]{new Boolean(requestWithWaps)})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1190284927,
                    new Object[]{new Boolean(requestWithWaps)});
        }
        // The argument is ignored and an empty string is returned.
        return "";
    }


    public boolean isSendHeaders() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1162568221, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1162568221, new Object[0])).booleanValue();
        }
        return sendHeaders;
    }

    public String getUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -561052064, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -561052064, new Object[0]);
        }
        return url;
    }

    public byte[] getBody() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -420558570, new Object[0])) {
            return (byte[]) $ledeIncementalChange.accessDispatch(this, -420558570, new Object[0]);
        }
        return body;
    }

    public boolean isUseGet() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -656097193, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -656097193, new Object[0])).booleanValue();
        }
        return useGet;
    }

    public String getCookie() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1545977311, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1545977311, new Object[0]);
        }
        return cookie;
    }
}
