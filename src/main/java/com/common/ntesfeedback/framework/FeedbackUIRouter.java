/*
 * Routes feedback URIs to ServiceActivity through the host's StartActivityService. verifyUri
 * accepts a URI only when its host matches an entry in hosts. The Uri overload of openUri converts
 * its argument to a string and defers to the string overload. That overload builds an explicit
 * new-task intent for this bundle's package and reads the optional "entrance" query parameter.
 * When that parameter is non-empty, it is passed as the referer extra together with a flag to show
 * the FAQ.
 */
package com.common.ntesfeedback.framework;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.ntesfeedback.activities.ServiceActivity;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.UIRouter;
import com.netease.pluginbasiclib.common.util.Tools;

import java.util.HashMap;

import org.spark.apkplug.service.StartActivityService;

public class FeedbackUIRouter implements UIRouter {

	/**
	 * Hosts accepted by verifyUri. Matching uses String.equals, so it is exact and case-sensitive.
	 */
	public static String[] hosts = { "feedback" };

	/**
	 * Package name given to both setClassName and StartActivity, so the intent targets
	 * ServiceActivity inside this bundle.
	 */
	String packageName = "com.common.ntesfeedback";
    static LedeIncementalChange $ledeIncementalChange;
	@Override
	public boolean openUri(Uri uri, Bundle params) {
        // When $ledeIncementalChange is set and isNeedPatch accepts this method's key,
        // accessDispatch returns the Boolean result instead.
        if(FeedbackUIRouter.$ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2007880186, new java.lang.Object[]{uri, params})){
            return ((java.lang.Boolean)($ledeIncementalChange.accessDispatch(this, 2007880186, new java.lang.Object[]{uri, params}))).booleanValue();
        }else {
            // uri must be non-null, since toString is called on it before the string overload's
            // null check is reached.
            return openUri(uri.toString(), params);
        }
	}

	@Override
	public boolean openUri(String urlwithqueryparams, Bundle params) {
        if(FeedbackUIRouter.$ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 877973029, new java.lang.Object[]{urlwithqueryparams, params})){
            return ((java.lang.Boolean)($ledeIncementalChange.accessDispatch(this, 877973029, new java.lang.Object[]{urlwithqueryparams, params}))).booleanValue();
        }else {
            StartActivityService activityService = (StartActivityService) ServiceLookup
                    .lookupService(StartActivityService.class.getName());
            // Returns false without starting anything when the activity service is not registered
            // or the URL is null.
            if (activityService != null && urlwithqueryparams != null) {
                Intent intent = new Intent();
                Bundle extras = new Bundle();
                intent.setClassName(packageName, ServiceActivity.class.getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String entrance = "";
                HashMap<String, String> paramsMap = Tools.parseParams(Uri
                        .parse(urlwithqueryparams));
                // parseParams may return null or lack the key; in both cases entrance stays empty.
                // If it maps entrance to "menu", then "menu" becomes data_referer.
                if (paramsMap != null && paramsMap.get("entrance") != null) {
                    entrance = paramsMap.get("entrance");
                }
                // With no entrance, the extras Bundle stays empty, and the activity gets no
                // referer and no FAQ flag.
                if (!TextUtils.isEmpty(entrance)) {
                    extras.putString("data_referer", entrance);
                    extras.putBoolean("data_show_faq", true);
                }
                intent.putExtras(extras);
                activityService.StartActivity(packageName, intent);
                // true means the start request was handed to the service, not that the activity
                // was confirmed open.
                return true;
            } else {
                return false;
            }
        }
	}

	@Override
	public boolean verifyUri(Uri uri) {
        if(FeedbackUIRouter.$ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 793245521, new java.lang.Object[]{uri})){
            return ((java.lang.Boolean)($ledeIncementalChange.accessDispatch(this, 793245521, new java.lang.Object[]{uri}))).booleanValue();
        }else {
            boolean isSupport = false;
            // A null uri, or a host that is not in hosts, gives false.
            if (uri != null) {
                String host = uri.getHost();
                for (String s : hosts) {
                    if (s.equals(host)) {
                        isSupport = true;
                        break;
                    }
                }
            }
            return isSupport;
        }
	}

}
