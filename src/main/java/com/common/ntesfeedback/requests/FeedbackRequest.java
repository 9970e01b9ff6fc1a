/*
 * Builds a feedback-server request on the inherited url, originalUrl, body and charset fields. The
 * constructor may swap in the configured server, addUrlParam appends encoded query pairs to url,
 * and addPostParam keeps each pair both in a table and in the url-encoded body.
 * getUrlWithPostParams joins the two for callers that need everything in the URL.
 */
package com.common.ntesfeedback.requests;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import plugin.feedback.RequestParams;
import plugin.feedback.UserPrefs;

/**
 * A request to the feedback server. URL parameters go into the URL, post parameters into the
 * url-encoded body. When the server-URL setting is set, it takes the place of the URL's scheme and
 * host.
 */
public class FeedbackRequest extends RequestParams {
    /**
     * When this is set and its isNeedPatch answers yes for a method's id, each method passes its
     * arguments to accessDispatch and returns that result instead of running its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    public static final String productIdAltParam = "productId";
    public static final String refererParam = "referer";
    public static final String desKey = "ntesfeedback-request-key";

    private Hashtable<String, String> postParams = new Hashtable<String, String>();

    public FeedbackRequest(String url) {
        String server = UserPrefs.obtain().getServerUrl();
        if (Tools.isNotEmpty(server)) {
            url = server + url.substring(url.indexOf('/', url.indexOf("://") + 3));
        }
        this.url = url;
        // originalUrl keeps the url before any parameters are added; url is the one addUrlParam
        // grows.
        this.originalUrl = url;
    }

    public void addUrlParam(String name, String value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 299799354, new Object[]{name, value})) {
            $ledeIncementalChange.accessDispatch(this, 299799354, new Object[]{name, value});
            return;
        }
        // Names go in unencoded and values are encoded. Starting from "S/a", adding id="x y" gives
        // "S/a?id=x+y", and a second pair is joined with '&'.
        this.url += (this.url.indexOf('?') < 0 ? "?" : "&") + name + "=" + encode(value);
    }

    public void addPostParam(String name, String value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1688036935, new Object[]{name, value})) {
            $ledeIncementalChange.accessDispatch(this, 1688036935, new Object[]{name, value});
            return;
        }
        // The table holds raw values and keeps only the last value of a repeated name, while the
        // body keeps every pair; a null value fails in encode or in put.
        this.postParams.put(name, value);
        String pair = name + "=" + encode(value);
        // The body bytes are turned back into a string and rebuilt on every call, using the
        // platform default charset both ways.
        this.body = (this.body == null ? pair : new String(this.body) + "&" + pair).getBytes();
    }

    public Hashtable<String, String> getPostParams() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -342878892, new Object[0])) {
            return (Hashtable<String, String>) $ledeIncementalChange.accessDispatch(this, -342878892, new Object[0]);
        }
        return this.postParams;
    }

    /**
     * The URL with the post parameters appended as URL parameters.
     */
    public String getUrlWithPostParams() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1223787052, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1223787052, new Object[0]);
        }
        if (this.body == null) {
            return this.url;
        }
        return this.url + (this.url.indexOf('?') < 0 ? "?" : "&") + new String(this.body);
    }

    private String encode(String value) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -181550247, new Object[]{value})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -181550247, new Object[]{value});
        }
        try {
            return URLEncoder.encode(value, this.charset);
        } catch (UnsupportedEncodingException e) {
            // If the charset is unknown, the value is sent unencoded.
            return value;
        }
    }
}
