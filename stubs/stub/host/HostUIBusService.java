// Stands in for the host app's own UI bus (implements UIBusService), for the host example and tests.
package stub.host;

import android.net.Uri;
import android.os.Bundle;

import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicservice.UIRouter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HostUIBusService implements UIBusService {
    private final List<UIRouter> routers = new CopyOnWriteArrayList<UIRouter>();

    @Override
    public void register(UIRouter router) {
        routers.add(router);
    }

    @Override
    public void unregister(UIRouter router) {
        routers.remove(router);
    }

    /** Hands the URI to the first registered router that accepts it; false when none does. */
    @Override
    public boolean openUri(String uri, Bundle params) {
        if (uri == null) {
            return false;
        }
        Uri parsed = Uri.parse(uri);
        for (UIRouter router : routers) {
            if (router.verifyUri(parsed)) {
                return router.openUri(uri, params);
            }
        }
        return false;
    }
}
