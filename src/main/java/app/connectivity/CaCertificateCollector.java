/*
 * Reads every certificate in the Android CA key store, turns each one into PEM text, and keeps the
 * list for publish only when the joined text differs from the last kept run. refresh builds
 * certificateList and the joined string. publish sends the list twice under one key, then clears
 * it. Both methods replace the list under the instance lock, so publish copies a complete list.
 */
package app.connectivity;

import app.dispatch.DebugLog;
import logging.Utils2;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.HashMap;

public final class CaCertificateCollector extends PeriodicSensor
{
	private static final String	TAG	= "DCCC";
	/**
	 * Holds the PEM strings of the latest changed run; it is emptied when nothing changed and
	 * after each publish.
	 */
	public ArrayList<String>	certificateList;
	/**
	 * Joined PEM text of the last run that was kept, used only for change detection; it is null
	 * before the first one.
	 */
	public String				lastCertificates;
	public String				certificates;
	public static CaCertificateCollector	instance;

	@Override
	public final void refresh()
	{
		DebugLog.s(TAG, "", 16);

		// A stopped sensor leaves the previous list untouched.
		if (!running)
			return;
		super.refresh();

		// Reset the current lists
		synchronized (this)
		{
			certificateList = new ArrayList<String>();
			certificates = "";
		}

		try
		{
			// AndroidCAStore lists the system and user-installed CA certificates on Android, and
			// load(null, null) must run before its aliases can be read.
			KeyStore ks = KeyStore.getInstance("AndroidCAStore");
			if (ks != null)
			{
				ks.load(null, null);
				Enumeration<String> aliases = ks.aliases();
				StringBuilder sb = new StringBuilder();
				while (aliases.hasMoreElements())
				{
					final X509Certificate cert = (X509Certificate) ks.getCertificate(aliases.nextElement());
					byte[] certData = cert.getEncoded();
					StringBuilder tempBuilder = new StringBuilder();
					tempBuilder.append("-----BEGIN CERTIFICATE-----\n");
					// The MIME encoder breaks the Base64 text into lines of at most 76 characters.
					tempBuilder.append(Base64.getMimeEncoder().encodeToString(certData));
					tempBuilder.append("\n");
					tempBuilder.append("-----END CERTIFICATE-----");
					certificateList.add(tempBuilder.toString());
					sb.append(tempBuilder.toString());
				}
				// This is set only after the loop ends. An exception part way through leaves it
				// empty, so the block below drops the partial list.
				certificates = sb.toString();
			}
		}
		catch (IOException | KeyStoreException | CertificateException | NoSuchAlgorithmException | ArrayIndexOutOfBoundsException exception)
		{
			Utils2.logStackTrace(TAG, "", exception);
		}

		synchronized (this)
		{
			// Don't store the list if it's empty or the same as last time
			if (!certificates.isEmpty() && !certificates.equals(lastCertificates))
			{
				lastCertificates = certificates; // remember the new data
			}
			else
			{
				certificateList = new ArrayList<String>();
			}
		}
	}

	@Override
	public final void publish()
	{
		DebugLog.s(TAG, "", 16);

		String[] data = null;
		boolean yes = false;
		synchronized (this)
		{
			if (!certificateList.isEmpty())
			{
				yes = running;
				data = new String[certificateList.size()];
				certificateList.toArray(data);
			}
		}

		if (yes)
		{
			// flat string array
			BaseSensor.injector.injectDataArray(lastUpdateTime, "deviceCACertificates", data);
			// nested object array
			long time = lastUpdateTime;
			ArrayList<Object> nested = new ArrayList<Object>();
			for (String nas : data)
			{
				HashMap<String, String> x = new HashMap<>();
				x.put("certificateData", String.valueOf(nas));
				nested.add(x);
			}
			BaseSensor.injector.injectDataArray(time, "deviceCACertificates", nested.toArray());

			synchronized (this)
			{
				// Now clear the list, ready for more data
				certificateList = new ArrayList<String>();

				lastPublishTime = lastUpdateTime;
			}
		}
	}

	@Override
	public final NetworkStatePlugin createTask()
	{
		return new NetworkTask(this);
	}

}
