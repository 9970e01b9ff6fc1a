package plugin.feedback;

/**
 * Turns the text a server answered into a FeedbackResult.
 */
public abstract class ResponseParser {
    protected abstract FeedbackResult parse(String response);
}
