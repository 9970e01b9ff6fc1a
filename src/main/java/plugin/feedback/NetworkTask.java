/*
 * Runs one request to the feedback server. execute asks the subclass for the request and the
 * parser on the calling thread. A new thread then sends the request through FeedbackHttpClient,
 * reads the whole body as text and parses it. The outcome, either the parsed result or a failure
 * result carrying an error code, is posted to the main looper and handed to the callback there.
 */
package plugin.feedback;

import android.os.Handler;
import android.os.Looper;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One request to the feedback server: subclasses build the request and its parser; execute sends
 * it off the main thread and hands the parsed result back on the main thread.
 */
public abstract class NetworkTask {
    static LedeIncementalChange $ledeIncementalChange;

    protected abstract RequestParams createRequest();

    protected abstract ResponseParser createParser();

    public void execute(final ResultCallback callback) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 924702921, new Object[]{callback})) {
            $ledeIncementalChange.accessDispatch(this, 924702921, new Object[]{callback});
            return;
        }
        // Both are built on the caller's thread before the worker thread starts.
        final RequestParams params = createRequest();
        final ResponseParser parser = createParser();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            public void run() {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                    $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                    return;
                }
                FeedbackResult result;
                // Each exception kind maps to a code: a timeout to ERR_CODE_TIMEOUT, an HTTP error
                // to ERR_CODE_SERVER, and network or I/O errors to ERR_CODE_NET. Any other
                // exception, such as a runtime exception from the parser, ends the thread, and no
                // callback is posted.
                try {
                    InputStream in = FeedbackHttpClient.getInstance().execute(params);
                    result = parser.parse(readText(in, params.charset));
                } catch (RequestTimeoutException e) {
                    result = failure(FeedbackResult.ERR_CODE_TIMEOUT, e);
                } catch (HttpErrorException e) {
                    result = failure(FeedbackResult.ERR_CODE_SERVER, e);
                } catch (NetworkException e) {
                    result = failure(FeedbackResult.ERR_CODE_NET, e);
                } catch (IOException e) {
                    result = failure(FeedbackResult.ERR_CODE_NET, e);
                }
                final FeedbackResult done = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed: the request still runs and its result is
                        // dropped.
                        if (callback != null) {
                            callback.onRequestComplete(done);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Builds a result that carries only the error code and the exception.
     */
    static FeedbackResult failure(int code, Exception e) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1078517183, new Object[]{code, e})) {
            return (FeedbackResult) $ledeIncementalChange.accessDispatch(null, -1078517183, new Object[]{code, e});
        }
        FeedbackResult result = new FeedbackResult();
        result.setRetcode(code);
        result.setException(e);
        return result;
    }

    static String readText(InputStream in, String charset) throws IOException {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -470214259, new Object[]{in, charset})) {
            return (String) $ledeIncementalChange.accessDispatch(null, -470214259, new Object[]{in, charset});
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // The stream is closed in finally, even when a read fails part way.
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        // Decodes all bytes at once with the request's charset. An unknown charset name throws
        // UnsupportedEncodingException, which is an IOException, so execute reports it as
        // ERR_CODE_NET.
        return out.toString(charset);
    }
}
