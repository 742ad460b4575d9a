/*
 * Supplies device, application and network facts to a native layer. init calls the native
 * initializeDeviceInfo, and the private getters below are the methods that side calls back. Values
 * come from Build constants, the package manager and telephony service of the EmojiInitializer
 * context, and the fields of the DeviceInfoNetworkStateMonitor made in the constructor. Several
 * getters return fixed strings or false.
 */
package com.solmetro.gd.ndkproxy.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.emoji.EmojiInitializer;

import com.solmetro.gt.ndkproxy.util.GTUtils;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Locale;

public class GDDeviceInfo
{
	private static GDDeviceInfo instance;

	/**
	 * Creates the instance on the first call and returns that same object afterwards, with no
	 * locking around the check.
	 */
	public static GDDeviceInfo getInstance()
	{
		if (null == instance)
		{
			instance = new GDDeviceInfo();
		}
		return instance;
	}

	private final DeviceInfoNetworkStateMonitor networkStateMonitor;

	/**
	 * Building the monitor here registers its receivers, so they exist before init is ever called.
	 */
	public GDDeviceInfo()
	{
		networkStateMonitor = new DeviceInfoNetworkStateMonitor();
	}

	public void init()
	{
		initializeDeviceInfo();
	}


	////////////////////////////////////////////////////////////
	// Called from native side.

	private native void initializeDeviceInfo();
	
	/**
	 * Reads the JVM's os.arch system property, which may be null if the property is unset.
	 */
	private String getCpuArchitecture()
	{
		return System.getProperty("os.arch");
	}
	private String getLocalDeviceId() { return ""; }
	private boolean isICCSupported() { return false; }
	
	private String getClientLibraryType()
	{
		return "NativeContainer";
	}

	private String getClientLocale() { return ""; }
	private String getDeviceLocale() { return ""; }
	private String getApplicationDataDir() { return ""; }
	private String getApplicationCacheDir() { return ""; }
	private String getApplicationSaveDir() { return ""; }

	private int getApiLevel()
	{
		// Returns the SDK version the device currently runs on.
		return Build.VERSION.SDK_INT; 
	}

	private boolean isSimulator()
	{
		return GTUtils.isSimulator();
	}
	
	/**
	 * Asks the package manager about its own package and returns the label from its application
	 * info; a lookup failure becomes a RuntimeException with a fixed message.
	 */
	private String getNativeBundleDisplayName()
	{
		String appName;
		// Display the application name
		PackageManager pkgManager= EmojiInitializer.getInstance().context.getPackageManager();
		String pkgName = EmojiInitializer.getInstance().context.getPackageName();
		PackageInfo packageInfo;
		try
		{
			packageInfo = pkgManager.getPackageInfo(pkgName,0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// Shouldn't apparently happen, a package has to know its own info
			throw new RuntimeException("Util library initialization error");
		}
		appName = packageInfo.applicationInfo.loadLabel(pkgManager).toString();
		return appName;
	}
	
	private String getDeviceName()
	{
		return "Android Device";
	}

	/**
	 * On a simulator the model is built from the OS release, so release "14" gives "emulator-14";
	 * otherwise the device's Build.MODEL is used.
	 */
	private String getDeviceModel()
	{
		String model = null;
		if (GTUtils.isSimulator())
		{
			model = "emulator-" + Build.VERSION.RELEASE;
		}
		else
		{
			model = Build.MODEL;
		}
		
		return model;
	}

	private String getDeviceHardware()
	{
		return Build.DEVICE;
	}

	private String getManufacturerName()
	{
		return Build.MANUFACTURER;
	}
	
	private String getMemoryInfo()
	{
		return "";
	}

	private String getBuildNumber()
	{
		return Build.FINGERPRINT;
	}

	private boolean hasSystemFeature(String featureName)
	{
		return EmojiInitializer.getInstance().context.getPackageManager().hasSystemFeature(featureName);
	}

	private String getSystemName()
	{
		return "Android";
	}

	private String getSystemVersion()
	{
		return Build.VERSION.RELEASE;
	}

	private boolean isWiFiConnected()
	{
		return networkStateMonitor.wifiConnected;
	}

	/**
	 * If the SIM name is null or empty and the device is not roaming, the network operator name is
	 * used instead; when roaming, an empty SIM name stays empty. A null result is turned into ""
	 * so the caller never gets null.
	 */
	private String getNetworkCarrier()
	{
		TelephonyManager telManager = (TelephonyManager)EmojiInitializer.getInstance().context.getSystemService(Context.TELEPHONY_SERVICE);
		String networkCarrier = telManager.getSimOperatorName();
		
		// Fall back to the network operator name when the SIM reports none and the device is not roaming.
		if ( ( null == networkCarrier || 0 == networkCarrier.length() ) && !telManager.isNetworkRoaming() )
		{
			networkCarrier = telManager.getNetworkOperatorName();
		}

		if (null == networkCarrier)
		{
			networkCarrier = "";
		}

		return networkCarrier;
	}

	private String getNetworkType()
	{
		return networkStateMonitor.networkType;
	}

	/**
	 * The first locale of the current configuration picks the medium date style.
	 */
	private String getLocalizedFormattedMonthDate(long epochMilli)
	{
		Locale locale = EmojiInitializer.getInstance().context.getResources().getConfiguration().getLocales().get(0);
		DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale);

		// The instant is converted in UTC, not the device zone, so late-evening times in zones
		// west of UTC can show the next day.
		return Instant.ofEpochMilli(epochMilli).atZone(ZoneId.from(ZoneOffset.UTC)).toLocalDate().format(dateTimeFormatter);
	}

	private String getTime()
	{
		return "";
	}

	/**
	 * Shared by the two version getters below; throws RuntimeException like
	 * getNativeBundleDisplayName if the package is not found.
	 */
	private PackageInfo getPackageInfo()
	{
		PackageManager pm = EmojiInitializer.getInstance().context.getPackageManager();
		String pkg = EmojiInitializer.getInstance().context.getPackageName();

		PackageInfo packageInfo;
		try
		{
			packageInfo = pm.getPackageInfo(pkg, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// Shouldn't apparently happen, a package has to know its own info
			throw new RuntimeException("Util library initialization error");
		}
		return packageInfo;
	}

	private String getClientBundleId()
	{
		return EmojiInitializer.getInstance().context.getPackageName();
	}

	private String getNativeBundleVersion()
	{
		PackageInfo pi = getPackageInfo();

		// A package with no versionName yields "" instead of null.
		return (null == pi.versionName) ? "" : pi.versionName;
	}

	private String getNativeBundleVersionCode()
	{
		// The integer versionCode is returned as its decimal string, e.g. 42 becomes "42".
		return String.valueOf(getPackageInfo().versionCode);
	}

	private String getSecurityPatch()
	{
		return Build.VERSION.SECURITY_PATCH;
	}
	
	
}
