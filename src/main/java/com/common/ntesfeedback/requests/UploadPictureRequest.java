/*
 * Uploads a JPEG file as a multipart POST on its own thread and delivers the outcome through a
 * Handler. execute builds the parameters with buildParams, stores the callback and starts a new
 * Thread on this object. run posts the file to a URL built from the post parameters, reads the
 * reply and status code, and hands a FeedbackResult to the callback through the Handler. A 200
 * status gives success with the body as the description; any other status keeps the server error
 * code and records an HttpErrorException. A non-empty body that does not split into exactly two
 * parts on "|" has its description replaced by "response_server_error".
 */
package com.common.ntesfeedback.requests;

import android.content.Context;
import android.os.Handler;

import com.common.ntesfeedback.activities.FeedbackManager;
import com.common.ntesfeedback.document.FeedbackMessage;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.util.Base64;
import com.netease.pluginbasiclib.common.util.Tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.MultipartPostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;

import plugin.feedback.CryptoUtil;
import plugin.feedback.DeviceInfo;
import plugin.feedback.FeedbackLog;
import plugin.feedback.FeedbackResult;
import plugin.feedback.HttpErrorException;
import plugin.feedback.ResultCallback;
import plugin.feedback.RequestParams;

public class UploadPictureRequest implements Runnable {
    static LedeIncementalChange $ledeIncementalChange;
    private Context context;
    private FeedbackMessage feedbackMessage;
    private File file;
    /**
     * Created when the request object is constructed, so it posts to that thread's Looper; the
     * constructing thread needs a Looper, such as the main thread.
     */
    private Handler handler = new Handler();
    private ResultCallback listener;
    /**
     * A one-element array filled by execute; run does nothing while this is still null.
     */
    private RequestParams[] params;

    /**
     * A FeedbackResult with an extra headUrl string; its accessors check the patch hook like the
     * other methods.
     */
    public static class UploadHeaderResponse extends FeedbackResult {
        static LedeIncementalChange $ledeIncementalChange;
        private String headUrl;

        public String getHeadUrl() {
            if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1112059232, new Object[0])) {
                return this.headUrl;
            }
            return (String) ($ledeIncementalChange.accessDispatch(this, 1112059232, new Object[0]));
        }

        public void setHeadUrl(String headUrl) {
            if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 231769982, new Object[]{headUrl})) {
                this.headUrl = headUrl;
                return;
            }
            $ledeIncementalChange.accessDispatch(this, 231769982, new Object[]{headUrl});
        }
    }

    public UploadPictureRequest(Context ctx, FeedbackMessage msg, File file) {
        this.file = file;
        this.feedbackMessage = msg;
        this.context = ctx;
    }

    /**
     * Builds the send-endpoint request with POST parameters for product, device type, optional
     * msgId, accountId, message and title; the extras are added through addUrlParam rather than
     * addPostParam.
     */
    protected RequestParams buildParams() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1275819417, new Object[0])) {
            return (RequestParams) ($ledeIncementalChange.accessDispatch(this, -1275819417, new Object[0]));
        }
        FeedbackRequest params = new FeedbackRequest("http://service.feedback.example/service/sendFeedback.do");
        params.setUseGet(false);
        params.addPostParam("product", FeedbackManager.getInstance().getProduct());
        params.addPostParam("deviceType", "android");
        if (Tools.isNotEmpty(this.feedbackMessage.getTargetMessageId())) {
            params.addPostParam("msgId", this.feedbackMessage.getTargetMessageId());
        }
        // Uses the same account id rule as the text send: an empty username or the literal
        // "username" falls back to "u-" plus the IMEI.
        if (Tools.isEmpty(FeedbackManager.getInstance().getUsername()) || FeedbackManager.getInstance().getUsername().equals("username")) {
            params.addPostParam("accountId", "u-" + DeviceInfo.getInstance().getImei(this.context));
        } else {
            params.addPostParam("accountId", FeedbackManager.getInstance().getUsername());
        }
        if (FeedbackManager.getInstance().getExtras() != null) {
            for (Map.Entry<String, String> item : FeedbackManager.getInstance().getExtras().entrySet()) {
                params.addUrlParam(item.getKey(), item.getValue());
            }
        }
        params.addPostParam("message", this.feedbackMessage.getMessage());
        params.addPostParam("title", this.feedbackMessage.getMessage());
        return params;
    }

    /**
     * run reads listener and params, so execute has to set them before the worker thread starts.
     */
    public void execute(ResultCallback listener) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 924702921, new Object[]{listener})) {
            this.listener = listener;
            this.params = new RequestParams[]{buildParams()};
            try {
                // The body is decoded as GB2312 only for console output; the request itself is not
                // changed.
                System.out.println("Pic--params:" + new String(this.params[0].getBody(), "GB2312"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            try {
                // The worker thread starts only when buildParams returned a request.
                if (this.params[0] != null) {
                    new Thread(this).start();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 924702921, new Object[]{listener});
    }

    @Override
    public void run() {
        String returnDesc = null;
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
            RequestParams[] request = this.params;
            if (request != null) {
                FeedbackResult result = new FeedbackResult();
                FeedbackRequest currentRequest = (FeedbackRequest) request[0];
                // The post parameters travel in the URL built by getUrlWithPostParams, and the
                // multipart body carries only the image part.
                MultipartPostMethod httppost = new MultipartPostMethod(currentRequest.getUrlWithPostParams());
                HttpClient client = new HttpClient();
                // Sets a 50000 ms connection timeout; no read timeout is set here.
                client.getHttpConnectionManager().getParams().setConnectionTimeout(50000);
                try {
                    Hashtable<String, String> params = currentRequest.getPostParams();
                    StringBuffer buf = new StringBuffer();
                    // Builds name=value pairs joined by '&' with UTF-8-encoded values, so
                    // {product: "a b"} becomes "product=a+b&". Hashtable gives no fixed key order,
                    // so the pairs come out in any order.
                    for (String name : params.keySet()) {
                        if (name != null) {
                            String value = params.get(name);
                            buf.append(name);
                            buf.append('=');
                            try {
                                buf.append(URLEncoder.encode(value, "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                // Reached only if UTF-8 is unsupported; the name and '=' are kept
                                // but the value is dropped.
                                buf.append("");
                            }
                            buf.append('&');
                        }
                    }
                    // Removes the trailing '&'; an empty buffer is left as it is.
                    if (buf.length() > 1) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    String encodedParams = buf.toString();
                    String time = String.valueOf(System.currentTimeMillis());
                    // the encrypted parameters are computed but not sent with the upload
                    Base64.encode(CryptoUtil.cipher(encodedParams.getBytes(), CryptoUtil.mixWithRepeatedKey(FeedbackRequest.desKey, time), "DESede"));
                    // The file name is the current time in milliseconds plus ".jpg", and the
                    // content type is image/jpeg whatever the file holds.
                    FilePart part = new FilePart("image", System.currentTimeMillis() + ".jpg", this.file, "image/jpeg", "UTF-8");
                    httppost.setRequestHeader("Connection", "keep-alive");
                    httppost.addPart(part);
                    // This call blocks, which is why run executes on its own thread.
                    client.executeMethod(httppost);
                    returnDesc = httppost.getResponseBodyAsString();
                    int ret = httppost.getStatusCode();
                    // If the string read is empty, the body is read again as a stream line by
                    // line; readLine drops line breaks, so "a\nb" becomes "ab".
                    if (Tools.isEmpty(returnDesc)) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(httppost.getResponseBodyAsStream()));
                        StringBuffer returnBuffer = new StringBuffer();
                        while (true) {
                            String nextLine = in.readLine();
                            if (nextLine != null) {
                                returnBuffer.append(nextLine);
                            } else {
                                returnDesc = returnBuffer.toString();
                                break;
                            }
                        }
                    }
                    FeedbackLog.print(this, returnDesc);
                    // Only status 200 counts as success.
                    switch (ret) {
                        case HttpStatus.SC_OK:
                            System.out.println("Retdesc:" + returnDesc);
                            result.setRetdesc(returnDesc);
                            result.setRetcode(FeedbackResult.RET_CODE_SUCCESS);
                            break;
                        default:
                            result.setRetcode(FeedbackResult.ERR_CODE_SERVER);
                            if (!Tools.isEmpty(returnDesc)) {
                                // The throw lands in the catch below, which keeps ERR_CODE_SERVER
                                // and stores the exception; the description is attached only when
                                // the body is non-empty.
                                throw new HttpErrorException("network error with error code " + ret).withDescription(returnDesc);
                            }
                            throw new HttpErrorException("network error with error code " + ret);
                    }
                } catch (Exception e2) {
                    // a failed upload keeps its error code and carries the exception
                    result.setException(e2);
                } finally {
                    // The connection is released on success, on error status and on exceptions
                    // alike.
                    httppost.releaseConnection();
                }
                // "12|ok" splits into two parts and keeps its description, while "ok" gives one
                // part and becomes "response_server_error". split drops trailing empty strings, so
                // "a|" also gives one part. This check applies to 200 replies too.
                if (!Tools.isEmpty(returnDesc) && returnDesc.split("\\|").length != 2) {
                    result.setRetdesc("response_server_error");
                }
                // Posting through the Handler runs the callback on the Handler's thread rather
                // than on the upload thread.
                this.handler.post(new Runnable() {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void run() {
                        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                            // With no listener set, the result is dropped.
                            if (UploadPictureRequest.this.listener != null) {
                                UploadPictureRequest.this.listener.onRequestComplete(result);
                            }
                            return;
                        }
                        $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                    }
                });
            }
            return;
        }
        $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
    }
}
