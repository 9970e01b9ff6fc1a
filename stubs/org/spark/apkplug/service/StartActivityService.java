// Stand-in for the plug-in framework's service that starts a plug-in's activity for it.
package org.spark.apkplug.service;

import android.content.Intent;

public interface StartActivityService {
    void StartActivity(String packageName, Intent intent);
}
