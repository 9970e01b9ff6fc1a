// Stand-in for the host's UI bus service: routers register on it, and a URI goes to the one that accepts it.
package com.netease.evvilix.publicservice;

import android.os.Bundle;

public interface UIBusService {
    void register(UIRouter router);

    void unregister(UIRouter router);

    boolean openUri(String uri, Bundle params);
}
