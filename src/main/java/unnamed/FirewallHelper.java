package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Per-app firewall through iptables, which needs root. The on/off flag and the blocked uids are
 * kept in the "firewall" preferences; the list last loaded is the one applyRules saves. Without
 * root, hasRootAccess is false and applyRules and clearRules fail, so the screens say that root
 * is needed.
 */
public final class FirewallHelper {
	private static final String PREFS = "firewall";
	private static final String CHAIN = "zft_wall";
	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su" };
	private static FirewallApp[] apps;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String findSu() {
		for (String path : SU_PATHS) {
			if (new File(path).exists())
				return path;
		}
		return null;
	}

	public static boolean hasRootAccess(Context context) {
		return findSu() != null && runAsRoot("id\n");
	}

	public static boolean isEnabled(Context context) {
		return prefs(context).getBoolean("enabled", false);
	}

	public static void setEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean("enabled", enabled).commit();
	}

	public static boolean isMonitorEnabled(Context context) {
		return isEnabled(context);
	}

	public static void setMonitorEnabled(Context context, boolean enabled) {
		setEnabled(context, enabled);
	}

	/**
	 * The firewall is on, so the boxes take effect. Switching it on without root turns it off
	 * again (WallSaveHandler), so this needs no root check of its own.
	 */
	public static boolean isActive(Context context) {
		return isEnabled(context);
	}

	/**
	 * True in airplane mode, where the network boxes can't be changed.
	 */
	public static boolean isBlocked(Context context) {
		return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	/**
	 * The installed apps that may use the network, one entry per uid, with their saved boxes.
	 */
	public static FirewallApp[] loadApps(Context context) {
		PackageManager pm = context.getPackageManager();
		String mobile = prefs(context).getString("mobile", "|");
		String wifi = prefs(context).getString("wifi", "|");
		HashMap<Integer, FirewallApp> byUid = new HashMap<Integer, FirewallApp>();
		ArrayList<FirewallApp> list = new ArrayList<FirewallApp>();
		List<ApplicationInfo> installed = pm.getInstalledApplications(0);
		for (ApplicationInfo info : installed) {
			if (pm.checkPermission(android.Manifest.permission.INTERNET, info.packageName) != PackageManager.PERMISSION_GRANTED)
				continue;
			String label = String.valueOf(pm.getApplicationLabel(info));
			FirewallApp app = byUid.get(info.uid);
			if (app != null) {
				app.label += ", " + label;
				continue;
			}
			app = new FirewallApp();
			app.uid = info.uid;
			app.label = label;
			app.icon = pm.getApplicationIcon(info);
			app.mobileChecked = mobile.contains("|" + info.uid + "|");
			app.wifiChecked = wifi.contains("|" + info.uid + "|");
			byUid.put(info.uid, app);
			list.add(app);
		}
		apps = list.toArray(new FirewallApp[0]);
		return apps;
	}

	/**
	 * Saves the boxes of the list last loaded (when save is set) and rebuilds the rules from the
	 * saved ones. False without root or when iptables fails.
	 */
	public static boolean applyRules(Context context, boolean save, boolean showErrors) {
		if (save && apps != null) {
			StringBuilder mobile = new StringBuilder("|");
			StringBuilder wifi = new StringBuilder("|");
			for (FirewallApp app : apps) {
				if (app.mobileChecked)
					mobile.append(app.uid).append('|');
				if (app.wifiChecked)
					wifi.append(app.uid).append('|');
			}
			prefs(context).edit().putString("mobile", mobile.toString()).putString("wifi", wifi.toString()).commit();
		}
		if (!hasRootAccess(context))
			return false;
		StringBuilder script = new StringBuilder();
		script.append("iptables -N " + CHAIN + " 2>/dev/null\n");
		script.append("iptables -F " + CHAIN + "\n");
		script.append("iptables -D OUTPUT -j " + CHAIN + " 2>/dev/null\n");
		script.append("iptables -I OUTPUT -j " + CHAIN + "\n");
		appendRules(script, prefs(context).getString("mobile", "|"), "rmnet+ ppp+ pdp+");
		appendRules(script, prefs(context).getString("wifi", "|"), "wlan+ eth+ tiwlan+");
		return runAsRoot(script.toString());
	}

	private static void appendRules(StringBuilder script, String uids, String interfaces) {
		for (String uid : uids.split("\\|")) {
			if (uid.length() == 0)
				continue;
			for (String itf : interfaces.split(" "))
				script.append("iptables -A " + CHAIN + " -o " + itf + " -m owner --uid-owner " + uid + " -j REJECT\n");
		}
	}

	public static boolean clearRules(Context context) {
		return hasRootAccess(context) && runAsRoot("iptables -F " + CHAIN + "\n");
	}

	public static boolean disableFirewall(Context context, boolean showErrors) {
		return clearRules(context);
	}

	private static boolean runAsRoot(String script) {
		String su = findSu();
		if (su == null)
			return false;
		Process process = null;
		DataOutputStream out = null;
		try {
			process = Runtime.getRuntime().exec(su);
			out = new DataOutputStream(process.getOutputStream());
			out.writeBytes(script);
			out.writeBytes("exit\n");
			out.flush();
			out.close();
			return process.waitFor() == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
			if (process != null) {
				try {
					process.getInputStream().close();
					process.getErrorStream().close();
				} catch (Exception ignored) {
				}
				process.destroy();
			}
		}
	}
}
