/*
 * Answers questions about the device and its network from Android system services and JVM system
 * properties, through one shared instance that is created eagerly. Each method first checks the
 * static $ledeIncementalChange hook. When the hook is set and isNeedPatch answers true for that
 * method's number, accessDispatch gives the result and the body is skipped. Both network checks go
 * through activeNetwork, so a null context reads as "no network" instead of throwing.
 */
package plugin.feedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.common.type.Server;

/**
 * Facts about the device and its network that requests and reports carry.
 */
public class DeviceInfo {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Created when the class loads, so getInstance needs no lock and every caller gets this same
     * object.
     */
    private static DeviceInfo instance = new DeviceInfo();

    /**
     * An access point; its proxy is the system's HTTP proxy, empty when there is none.
     */
    public static class Apn {
        static LedeIncementalChange $ledeIncementalChange;

        /**
         * Reads http.proxyHost and http.proxyPort again on each call. With no port set the port is
         * 80, and the host stays null when no proxy host is set. A port that is not a number makes
         * Integer.parseInt throw NumberFormatException.
         */
        public Server getProxyServer() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -864230100, new Object[0])) {
                return (Server) $ledeIncementalChange.accessDispatch(this, -864230100, new Object[0]);
            }
            String port = System.getProperty("http.proxyPort");
            return new Server(System.getProperty("http.proxyHost"), port == null ? 80 : Integer.parseInt(port));
        }
    }

    public static DeviceInfo getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1075516351, new Object[0])) {
            return (DeviceInfo) $ledeIncementalChange.accessDispatch(null, -1075516351, new Object[0]);
        }
        return instance;
    }

    /**
     * The telephony device id, or ANDROID_ID where that is not given out.
     */
    public String getImei(Context ctx) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1872472669, new Object[]{ctx})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1872472669, new Object[]{ctx});
        }
        String id = null;
        // getDeviceId throws SecurityException when the app lacks phone-state permission. The
        // exception is logged as a warning, which shows only when FeedbackLog.logLevel is 1 or
        // more, and id stays null so the fallback below runs.
        try {
            id = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            FeedbackLog.warn("DeviceInfo", e.getMessage());
        }
        // A null id and an empty id from the telephony service both fall back to ANDROID_ID, which
        // may itself be null.
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    public String getSdkVersion() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 128359493, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 128359493, new Object[0]);
        }
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public boolean isWifiConnected(Context ctx) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -935081221, new Object[]{ctx})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -935081221, new Object[]{ctx})).booleanValue();
        }
        NetworkInfo info = activeNetwork(ctx);
        // True only when there is an active network, it is connected and its type is TYPE_WIFI. No
        // context or no active network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True on a mobile network whose access point is a WAP one, such as "cmwap".
     */
    public boolean isWapNetwork(Context ctx) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -887632589, new Object[]{ctx})) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -887632589, new Object[]{ctx})).booleanValue();
        }
        NetworkInfo info = activeNetwork(ctx);
        // On a mobile network getExtraInfo holds the access point name. It is lowercased before
        // the check, so "CMWAP" becomes "cmwap" and matches "wap".
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && info.getExtraInfo() != null
                && info.getExtraInfo().toLowerCase().contains("wap");
    }

    public Apn getPreferredApn(Context ctx) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1683723691, new Object[]{ctx})) {
            return (Apn) $ledeIncementalChange.accessDispatch(this, 1683723691, new Object[]{ctx});
        }
        // The context is not read. Each call returns a new Apn, whose proxy is read from system
        // properties when asked.
        return new Apn();
    }

    private NetworkInfo activeNetwork(Context ctx) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 528208768, new Object[]{ctx})) {
            return (NetworkInfo) $ledeIncementalChange.accessDispatch(this, 528208768, new Object[]{ctx});
        }
        // A null context returns null here, and both callers treat null as "not connected".
        if (ctx == null) {
            return null;
        }
        return ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }
}
