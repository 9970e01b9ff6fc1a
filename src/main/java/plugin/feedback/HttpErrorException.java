/*
 * Exception execute throws for an HTTP status it does not handle, with the code in its message
 * and, through withDescription, the response body text; getDescription returns null when no
 * description was attached.
 */
package plugin.feedback;

import com.netease.lede.patchbase.LedeIncementalChange;

public class HttpErrorException extends Exception {

    static LedeIncementalChange $ledeIncementalChange;

    private String description;

    public HttpErrorException() {
        super("");
    }

    public HttpErrorException(String msg) {
        super(msg);
    }

    public String getDescription() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 226791647, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 226791647, new Object[0]);
        }
        return description;
    }

    /**
     * Sets the description on this same exception and returns it, so it can be chained onto the
     * constructor inside a throw.
     */
    public HttpErrorException withDescription(String resultContent) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -938082094, new Object[]{resultContent})) {
            return (HttpErrorException) $ledeIncementalChange.accessDispatch(this, -938082094,
                    new Object[]{resultContent});
        }
        this.description = resultContent;
        return this;
    }

}
