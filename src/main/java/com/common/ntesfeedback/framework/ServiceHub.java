/*
 * Caches host services fetched through ServiceLookup, held in a single instance. init must be
 * called with the bundle context before the getters are useful: it stores that context and looks
 * up four services once. Only the UI bus has a getter, and that getter retries the lookup whenever
 * its cached value is null. A UI bus registered after init is therefore still found later.
 */
package com.common.ntesfeedback.framework;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.AppInfoService;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.publicservice.UIBusService;

import org.osgi.framework.BundleContext;

public class ServiceHub {
	private static ServiceHub instance = new ServiceHub();
	private AppInfoService appInfoService;
	private EVVILIXService evvilixService;
	private EventWatcherService eventWatcherService;
	private UIBusService uiBusService;
	private BundleContext bundleContext;
    static LedeIncementalChange $ledeIncementalChange;
	private ServiceHub() {
	}

	public static ServiceHub getInstance() {
        // When $ledeIncementalChange is set and isNeedPatch accepts the method key, accessDispatch
        // replaces the body. The same applies to every method here.
        if(ServiceHub.$ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -617245339, new java.lang.Object[0])){
            return ((ServiceHub)($ledeIncementalChange.accessDispatch(null, -617245339, new java.lang.Object[0])));
        }else {
            return instance;
        }
	}
	public BundleContext getBundleContext() {
        if(ServiceHub.$ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1399732215, new java.lang.Object[0])){
            return ((org.osgi.framework.BundleContext)($ledeIncementalChange.accessDispatch(this, -1399732215, new java.lang.Object[0])));
        }else {
            return bundleContext;
        }
	}

	public void init(BundleContext bundleContext) {
        if(ServiceHub.$ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -877641245, new java.lang.Object[]{bundleContext})){
            $ledeIncementalChange.accessDispatch(this, -877641245, new java.lang.Object[]{bundleContext});
            // Returns at once so that the dispatched call fully replaces the lookups below.
            return;
        }else {
            this.bundleContext = bundleContext;
            // Each lookup can yield null when no service is registered under that name; init
            // stores the null and does not fail.
            appInfoService = (AppInfoService) (ServiceLookup.lookupService(AppInfoService.class.getName()));
            evvilixService = (EVVILIXService) (ServiceLookup.lookupService(EVVILIXService.class.getName()));
            eventWatcherService = (EventWatcherService) (ServiceLookup.lookupService(EventWatcherService.class.getName()));
            uiBusService = (UIBusService) (ServiceLookup.lookupService(UIBusService.class.getName()));
        }
	}

	public UIBusService getUiBusService() {
        if(ServiceHub.$ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1486276929, new java.lang.Object[0])){
            return ((UIBusService)($ledeIncementalChange.accessDispatch(this, -1486276929, new java.lang.Object[0])));
        }else {
            // Nothing else clears this field, so once found, the service stays cached for the life
            // of the singleton.
            if (uiBusService == null) {
                uiBusService = (UIBusService) (ServiceLookup.lookupService(UIBusService.class.getName()));
            }
            return uiBusService;
        }
	}
}
