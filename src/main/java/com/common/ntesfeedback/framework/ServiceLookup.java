/*
 * Resolves a host service by its class name through the framework's system bundle context. Returns
 * the service object, or null when no reference is registered under that name.
 */
package com.common.ntesfeedback.framework;

import com.netease.lede.patchbase.LedeIncementalChange;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.spark.apkplug.framework.FrameworkFactory;

public class ServiceLookup {
    static LedeIncementalChange $ledeIncementalChange;

	public static Object lookupService(String serviceName) {
        // When $ledeIncementalChange is set and isNeedPatch accepts this key, accessDispatch
        // supplies the result.
        if (ServiceLookup.$ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1399024994, new java.lang.Object[]{serviceName})) {
            return $ledeIncementalChange.accessDispatch(null, 1399024994, new java.lang.Object[]{serviceName});
        }else {
            Object ret = null;
            BundleContext context = FrameworkFactory.getInstance().getFramework()
                    .getSystemBundleContext();
            final ServiceReference serviceReference = context
                    .getServiceReference(serviceName);
            // Without a reference, getService is skipped and null is returned; callers cast the
            // result to the interface they expect.
            if (serviceReference != null) {
                ret = context.getService(serviceReference);
            }
            return ret;
        }
	}
}
