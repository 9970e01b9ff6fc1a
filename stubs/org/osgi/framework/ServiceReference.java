// Stand-in for the plug-in framework's reference to a registered service.
package org.osgi.framework;

import java.util.Dictionary;

public class ServiceReference {
    final String name;
    final Object service;
    final Dictionary<String, ?> properties;

    ServiceReference(String name, Object service, Dictionary<String, ?> properties) {
        this.name = name;
        this.service = service;
        this.properties = properties;
    }
}
