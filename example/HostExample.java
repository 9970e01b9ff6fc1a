/*
 * Drives the feedback plug-in end to end in a Robolectric JUnit test against a local stub server.
 * The test plays the host: it registers a UI bus and an activity starter in the framework's system
 * bundle context, sets manifest meta-data and the server URL preference, then starts the plug-in
 * and calls its service. It opens the plug-in screen through the UI bus, sends a message with a
 * click, has the server reply, and prints the title, the status and the list rows. Results from
 * other threads land on the main looper, so await keeps idling that looper until each expected
 * state appears.
 */
package example;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ntesfeedback.R;
import com.common.ntesfeedback.activities.ServiceActivity;
import com.common.ntesfeedback.framework.FeedbackActivator;
import com.common.ntesfeedback.publicservice.FeedbackService;
import com.netease.evvilix.publicservice.UIBusService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.spark.apkplug.framework.FrameworkFactory;
import org.spark.apkplug.service.StartActivityService;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import plugin.feedback.UserPrefs;
import stub.host.HostStartActivityService;
import stub.host.HostUIBusService;
import stub.server.FeedbackServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part, run under Robolectric: start the plug-in, open its screen, talk to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HostExample {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        FeedbackServer server = new FeedbackServer();
        server.addQuestion("How do I get a refund?", "Open the order and tap \"Refund\".");
        server.setFloatMessage("We answer every day from 9:00 to 21:00.");
        server.start();

        // The host: framework registry, its UI bus and activity starter, the server URL setting.
        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        HostUIBusService uiBus = new HostUIBusService();
        system.registerService(UIBusService.class.getName(), uiBus, null);
        system.registerService(StartActivityService.class.getName(), new HostStartActivityService(app), null);
        android.os.Bundle meta = new android.os.Bundle(); // the host manifest's meta-data
        meta.putString("APPKEY", "demo-key");
        meta.putString("VERSION", "1.0");
        meta.putString("Channel", "");
        // Robolectric's package manager has no meta-data of its own; writing it into the internal
        // package info lets plug-in code that reads application meta-data find these keys.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // Preferences are initialised with the app context and the stub's URL is stored before the
        // plug-in starts, so requests built afterwards already see that URL.
        UserPrefs.obtain().init(app);
        UserPrefs.obtain().putString("sever_url", server.getUrl());

        // Load the plug-in and use its service.
        new FeedbackActivator().onStart(new BundleContext(app, new Bundle("com.common.ntesfeedback", "1.0", null)));
        FeedbackService service = (FeedbackService) system.getService(system.getServiceReference(FeedbackService.class.getName()));
        // The listener prints each unread count the poller reports.
        service.start(app, "alice", "session-1", count -> System.out.println("unread count: " + count));

        // Robolectric reports no running task; tell it the app is in front, so polling runs.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), ServiceActivity.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // openUri's result is printed as it is; Robolectric only records the activity it starts
        // and does not create it.
        System.out.println("openUri: " + uiBus.openUri("demo://feedback?entrance=home", null));
        // The recorded intent becomes a real activity, and setup takes it through create, start
        // and resume so its views exist.
        ServiceActivity screen = Robolectric.buildActivity(ServiceActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.list);
        // The list has header views, so ListView wraps its adapter; unwrapping it makes the counts
        // below cover data rows only.
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        await(() -> rows.getCount() >= 1);

        ((EditText) screen.findViewById(R.id.edit_content)).setText("Hello, my order is missing.");
        // performClick runs the send button's listener synchronously, but the upload finishes
        // elsewhere, hence the wait on the server's received list.
        screen.findViewById(R.id.btn_send).performClick();
        await(() -> server.getReceived().size() == 1);
        System.out.println("server received from " + server.getReceived().get(0).getAccountId()
                + ": " + server.getReceived().get(0).getText());
        server.reply("Sorry about that, we are checking it now.");
        // Advances the main looper's simulated clock by ten seconds, so tasks posted with delays
        // up to that run; the plain idle calls in await would not reach them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> rows.getCount() >= 3);

        System.out.println("title: " + text(screen.findViewById(R.id.title_text)));
        System.out.println("worker status: " + text(screen.findViewById(R.id.worker_desc_tv)));
        // getView with a null convertView inflates a fresh row for each position, so printing
        // leaves the list's own views alone.
        for (int i = 0; i < rows.getCount(); i++) {
            System.out.println("row " + i + ": " + text(rows.getView(i, null, list)));
        }
        // Shuts down in reverse order of start.
        service.stop();
        server.stop();
    }

    /** The texts of a view and its children, joined with " | ". */
    private static String text(View view) {
        // Both INVISIBLE and GONE views count as empty, so hidden parts of a row are left out of
        // the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // EditText and Button are TextViews, so their text is returned directly.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = text(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) {
                    // A separator goes only between non-empty texts: children "alice", a hidden
                    // view and "Hi" give "alice | Hi".
                    sb.append(sb.length() > 0 ? " | " : "").append(t);
                }
            }
        }
        return sb.toString();
    }

    /** Runs the main looper until the condition holds: replies come from other threads. */
    private static void await(BooleanSupplier condition) {
        // The 15-second limit is wall-clock time, checked on each round, because the awaited work
        // runs on real threads.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs everything queued on the main looper now, such as results posted back from
            // background threads, then sleeps 10 ms to give those threads time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
