/*
 * Starts and stops the feedback bundle. onStart stores the bundle context, has ServiceHub look up
 * the host's shared services, gives the FeedbackServiceImpl singleton the bundle context and the
 * application context, publishes it under the FeedbackService name, attaches a FeedbackUIRouter to
 * the UI bus when one exists, and then asks PatchManager to load a patch for this bundle. onStop
 * detaches that router and releases the service reference.
 */
package com.common.ntesfeedback.framework;

import android.text.TextUtils;

import com.common.ntesfeedback.publicservice.FeedbackService;
import com.lede.common.PatchManager;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.UIBusService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

import plugin.feedback.AppContextHolder;

public class FeedbackActivator implements BundleActivator {

    /**
     * Static, so the context from the most recent onStart call is shared by every instance of this
     * class.
     */
    static BundleContext context;
    FeedbackUIRouter feedBackUIRouter;
    ServiceRegistration serviceRegistration;
    static LedeIncementalChange $ledeIncementalChange;

    public void onStart(BundleContext context) {
        // When $ledeIncementalChange is set and isNeedPatch accepts this method's numeric key,
        // accessDispatch runs in place of the body in the else branch. The same check opens every
        // method in this file.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 4286491, new Object[]{context})) {
		  $ledeIncementalChange.accessDispatch(this, 4286491, new Object[]{context});
		} else {
            FeedbackActivator.context = context;
            // ServiceHub must be initialised before getUiBusService is called below, so its
            // lookups are already cached.
            ServiceHub.getInstance().init(this.context);
            FeedbackServiceImpl feedbackService = FeedbackServiceImpl.getInstance();
            feedbackService.setBundleContext(context);
            AppContextHolder contextHolder = AppContextHolder.getInstance();
            contextHolder.setContext(context.getAPKContext().getApplicationContext());
            feedbackService.init(context.getAPKContext().getApplicationContext());
            // The registration is kept so that onStop can reach its reference.
            serviceRegistration = this.context.registerService(FeedbackService.class.getName(), feedbackService, null);
            UIBusService uiBusService = ServiceHub.getInstance().getUiBusService();
            if (uiBusService != null) {
                feedBackUIRouter = new FeedbackUIRouter();
                uiBusService.register(feedBackUIRouter);
            }
            // The Bundle-PatchId header is used when present; if it is missing or empty, the
            // bundle version becomes the patch id.
            String patchId=(String)FeedbackActivator.context.getBundle().getHeaders().get("Bundle-PatchId");
            if(TextUtils.isEmpty(patchId)) {
                patchId = FeedbackActivator.context.getBundle().getVersion();
            }
            PatchManager.getInstance().loadPatch(getClass().getClassLoader(),FeedbackActivator.context.getBundle().getPackageName(),
                    patchId,"com.lede.patchbuild.patchinfo");
		}
    }

    public void onStop(BundleContext context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 937022041, new Object[]{context})) {
		  $ledeIncementalChange.accessDispatch(this, 937022041, new Object[]{context});
		} else {
            UIBusService uiBusService = ServiceHub.getInstance().getUiBusService();
            if (uiBusService != null) {
                // This is the router created in onStart. It is still null here if the UI bus was
                // absent at start.
                uiBusService.unregister(feedBackUIRouter);
            }
            context.ungetService(serviceRegistration.getReference());
		}
    }
}
