/*
 * Checked exception execute throws for failures that are neither timeouts nor HTTP status errors.
 */
package plugin.feedback;

import com.netease.lede.patchbase.LedeIncementalChange;

public class NetworkException extends Exception {

    static LedeIncementalChange $ledeIncementalChange;

    public NetworkException() {
        super("");
    }

    public NetworkException(String msg) {
        super(msg);
    }

}
