/*
 * Checked exception execute throws when connecting or reading times out; its constructors are
 * package-private.
 */
package plugin.feedback;

import com.netease.lede.patchbase.LedeIncementalChange;

public class RequestTimeoutException extends Exception {

    static LedeIncementalChange $ledeIncementalChange;

    RequestTimeoutException() {
        super("");
    }

    RequestTimeoutException(String msg) {
        super(msg);
    }
}
