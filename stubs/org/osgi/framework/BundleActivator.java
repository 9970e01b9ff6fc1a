// Stand-in for the plug-in framework's bundle entry point (OSGi-style, as the host's framework spells it).
package org.osgi.framework;

public interface BundleActivator {
    void onStart(BundleContext context);

    void onStop(BundleContext context);
}
