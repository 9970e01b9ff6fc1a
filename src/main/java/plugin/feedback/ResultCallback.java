package plugin.feedback;

/**
 * Receives the result of a request on the main thread.
 */
public interface ResultCallback {
    void onRequestComplete(FeedbackResult result);
}
