// Stand-in for the plug-in framework's bundle context: the bundle's Context and Bundle, and the
// framework's in-memory service registry, which every bundle context shares.
package org.osgi.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;

public class BundleContext {
    private static final List<ServiceReference> registry = new ArrayList<ServiceReference>();

    private final Context apkContext;
    private final Bundle bundle;

    /** For the host: the context it hands to a plug-in's BundleActivator. */
    public BundleContext(Context apkContext, Bundle bundle) {
        this.apkContext = apkContext;
        this.bundle = bundle;
    }

    public Context getAPKContext() {
        return apkContext;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public ServiceRegistration registerService(String name, Object service, Dictionary<String, ?> properties) {
        ServiceReference reference = new ServiceReference(name, service, properties);
        synchronized (registry) {
            registry.add(reference);
        }
        return new ServiceRegistration(reference);
    }

    /** The earliest registration still present under that name, or null. */
    public ServiceReference getServiceReference(String name) {
        synchronized (registry) {
            for (ServiceReference reference : registry) {
                if (reference.name.equals(name)) {
                    return reference;
                }
            }
        }
        return null;
    }

    public Object getService(ServiceReference reference) {
        synchronized (registry) {
            return reference != null && registry.contains(reference) ? reference.service : null;
        }
    }

    /** Removes that registration from the registry. */
    public boolean ungetService(ServiceReference reference) {
        synchronized (registry) {
            return registry.remove(reference);
        }
    }
}
