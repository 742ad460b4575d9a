package app.admin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import app.emoji.EmojiInitializer;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Comparator for applications. Packages starting with com.solmetro.gcs or com.rim.mobilefusion.client come first;
 * a com.rim.mobilefusion.client package that is an active device admin ranks above one that is not.</br>
 * Applications of equal priority are ordered by first install time, oldest first.</br>
 */
public final class AppInstallComparator implements Comparator {

	public int priority;

	public String label;

	public String packageName;

	public long firstInstallTime;

	/**
	 * Priority is 100 for com.solmetro.gcs and 101 or 99 for com.rim.mobilefusion.client, depending on
	 * admin state. Every other package gets 0.
	 */
	public AppInstallComparator(String packName, String appName) {
		this.packageName = packName;
		this.label = appName;
		this.priority = 0;

		if (packName.startsWith("com.solmetro.gcs")
				|| packName.startsWith("com.rim.mobilefusion.client")) {
			priority = 100;
		}

		if (packName.startsWith("com.rim.mobilefusion.client")) {
			Context ctx = EmojiInitializer.getInstance().context
					.getApplicationContext();

			DevicePolicyManager dm = (DevicePolicyManager) ctx
					.getSystemService(Context.DEVICE_POLICY_SERVICE);

			// If either the policy manager or its admin list is null, the priority stays at 100.
			if (dm != null) {
				List<ComponentName> list = dm.getActiveAdmins();

				if (list != null) {
					Iterator<ComponentName> it = list.iterator();

					boolean isAdmin = false;

					while (it.hasNext()) {
						ComponentName name = it.next();

						// Any active admin whose package has this prefix counts, not only this
						// package.
						if (name.getPackageName().startsWith(
								"com.rim.mobilefusion.client")) {
							isAdmin = true;

							break;
						}
					}

					if (isAdmin) {
						priority++;
					} else {
						priority--;
					}
				}
			}
		}

		PackageManager mgr = EmojiInitializer.getInstance().context
				.getPackageManager();

		long install = 0L;

		try {
			install = mgr.getPackageInfo(packageName,
					0x00001000).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		this.firstInstallTime = install;
	}

	/**
	 * Leaves priority and install time at 0 and both names null.
	 */
	public AppInstallComparator() {}

	@Override
	public int compare(Object o, Object o1) {
		AppInstallComparator lhs = (AppInstallComparator) o;
		AppInstallComparator rhs = (AppInstallComparator) o1;
		// Reversing the operands puts higher priority first. Priorities lie between 0 and 101, so
		// the subtraction cannot overflow.
		int result = rhs.priority - lhs.priority;

		if (result == 0) {
			result = Long.compare(lhs.firstInstallTime, rhs.firstInstallTime);
		}

		return result;
	}
}
