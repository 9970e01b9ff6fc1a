// Stand-in for the plug-in framework's handle on one service registration.
package org.osgi.framework;

public class ServiceRegistration {
    private final ServiceReference reference;

    ServiceRegistration(ServiceReference reference) {
        this.reference = reference;
    }

    public ServiceReference getReference() {
        return reference;
    }
}
