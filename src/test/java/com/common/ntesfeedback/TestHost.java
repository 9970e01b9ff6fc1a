/*
 * Builds a fresh host environment for each Robolectric test. The plug-in's static state is cleared
 * by reflection, a stub feedback server starts, and the plug-in is activated with a BundleContext
 * of its own. The constructor's order matters: the server must be running before its URL is stored
 * in UserPrefs, and the host services must be in the system registry before activator.onStart
 * runs. Tests call await to run the main looper while replies arrive from other threads, and call
 * stop during teardown.
 */
package com.common.ntesfeedback;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.common.ntesfeedback.activities.FeedbackConfig;
import com.common.ntesfeedback.framework.FeedbackActivator;
import com.common.ntesfeedback.framework.FeedbackServiceImpl;
import com.common.ntesfeedback.framework.ServiceHub;
import com.common.ntesfeedback.publicservice.FeedbackService;
import com.common.ntesfeedback.sendpicture.MediaStoreHelper;
import com.common.ntesfeedback.sendpicture.PictureCompressor;
import com.netease.evvilix.publicservice.UIBusService;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.spark.apkplug.framework.FrameworkFactory;
import org.spark.apkplug.service.StartActivityService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import plugin.feedback.FeedbackMessageDatabase;
import plugin.feedback.PrefsStore;
import plugin.feedback.UserPrefs;
import stub.host.HostStartActivityService;
import stub.host.HostUIBusService;
import stub.server.FeedbackServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: the feedback server, the host's UI bus and StartActivityService
 * in the framework registry, the server-URL setting pointed at the server, and the plug-in started
 * through FeedbackActivator. The process-wide singletons of the plug-in are cleared first, because
 * every test gets a new Application.
 */
public final class TestHost {
    /**
     * Field initializers run before the constructor body, so these objects already exist when
     * reset clears the static state.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    public final FeedbackServer server = new FeedbackServer();
    public final HostUIBusService uiBus = new HostUIBusService();
    public final FeedbackActivator activator = new FeedbackActivator();
    public final BundleContext pluginContext = new BundleContext(app, new Bundle("com.common.ntesfeedback", "1.0", null));

    public TestHost() {
        reset();
        server.start();
        // Prefs are initialised with this test's Application before the URL is written under the
        // key "sever_url".
        UserPrefs.obtain().init(app);
        UserPrefs.obtain().putString("sever_url", server.getUrl());
        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        // Registered before onStart, so the plug-in can find these services when it starts.
        system.registerService(UIBusService.class.getName(), uiBus, null);
        system.registerService(StartActivityService.class.getName(), new HostStartActivityService(app), null);
        activator.onStart(pluginContext);
    }

    public FeedbackService service() {
        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        // Looks the service up in the system context on every call instead of keeping a reference.
        return (FeedbackService) system.getService(system.getServiceReference(FeedbackService.class.getName()));
    }

    public void stop() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, as replies arrive from other threads. The
     * clock moves a frame (20 ms) at a time, so views are laid out also while the Choreographer is
     * paused.
     */
    public static void await(BooleanSupplier condition) {
        // The deadline is 15 seconds of wall-clock time. The condition is checked before each
        // step, so one that already holds returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // Moves the main looper's clock forward by 20 ms and runs whatever is due. It then
            // sleeps 10 ms of real time so that server and worker threads can post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void reset() {
        try {
            ((List<?>) field(BundleContext.class, "registry").get(null)).clear();
            // Two classes named FeedbackManager exist, so both are written with their full package
            // names.
            field(plugin.feedback.FeedbackManager.class, "instance").set(null, null);
            Object manager = com.common.ntesfeedback.activities.FeedbackManager.getInstance();
            field(manager.getClass(), "contextRef").set(manager, null);
            field(manager.getClass(), "messageListener").set(manager, null);
            field(FeedbackConfig.class, "instance").set(null, null);
            field(FeedbackMessageDatabase.class, "instance").set(null, null);
            field(PrefsStore.class, "prefs").set(null, null);
            field(MediaStoreHelper.class, "instance").set(null, null);
            field(FeedbackServiceImpl.class, "feedBackManager").set(FeedbackServiceImpl.getInstance(), null);
            field(ServiceHub.class, "uiBusService").set(ServiceHub.getInstance(), null);
            // The list of chosen picture paths is static, so it must be emptied or an earlier
            // test's choices would carry over.
            PictureCompressor.paths.clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens a declared field, private ones included. If a field is renamed, getDeclaredField
     * throws, and reset turns that into a RuntimeException in every test's setup.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
