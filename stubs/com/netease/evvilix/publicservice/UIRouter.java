// Stand-in for the host's UI router interface: a plug-in's handler for the URIs it opens.
package com.netease.evvilix.publicservice;

import android.net.Uri;
import android.os.Bundle;

public interface UIRouter {
    boolean openUri(Uri uri, Bundle params);

    boolean openUri(String uri, Bundle params);

    boolean verifyUri(Uri uri);
}
