// Stand-in for the plug-in framework's bundle: its manifest headers, version and package name.
package org.osgi.framework;

import java.util.Dictionary;
import java.util.Hashtable;

public class Bundle {
    private final String packageName;
    private final String version;
    private final Dictionary<String, String> headers;

    /** For the host: headers may be null (none, e.g. no "Bundle-PatchId"). */
    public Bundle(String packageName, String version, Dictionary<String, String> headers) {
        this.packageName = packageName;
        this.version = version;
        this.headers = headers == null ? new Hashtable<String, String>() : headers;
    }

    public Dictionary<String, String> getHeaders() {
        return headers;
    }

    public String getVersion() {
        return version;
    }

    public String getPackageName() {
        return packageName;
    }
}
