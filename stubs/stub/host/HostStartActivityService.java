// Stands in for the host app's own StartActivityService, for the host example and tests.
package stub.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.spark.apkplug.service.StartActivityService;

public class HostStartActivityService implements StartActivityService {
    private final Context context;

    public HostStartActivityService(Context context) {
        this.context = context;
    }

    /** Starts the intent from the host's context; a new task when that context is no Activity. */
    @Override
    public void StartActivity(String packageName, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
