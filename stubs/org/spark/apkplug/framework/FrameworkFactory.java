// Stand-in for the plug-in framework's entry: the running framework and its system bundle context.
package org.spark.apkplug.framework;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class FrameworkFactory {
    private static final FrameworkFactory instance = new FrameworkFactory();
    private final Framework framework = new Framework();

    public static FrameworkFactory getInstance() {
        return instance;
    }

    public Framework getFramework() {
        return framework;
    }

    public static class Framework {
        private final BundleContext systemBundleContext = new BundleContext(null, new Bundle("system.bundle", "0", null));

        public BundleContext getSystemBundleContext() {
            return systemBundleContext;
        }
    }
}
