/*
 * Abstract file observer bound to a native peer: each constructor calls the superclass, then
 * init() creates the peer under the shared native lock before storing the reference and secure
 * path. A GDError from setup is logged and rethrown, aborting construction; other failures are
 * only logged. finish() tears the peer down under the same lock and swallows exceptions.
 */
package com.solmetro.gd.ndkproxy.file;

import android.annotation.TargetApi;
import android.os.FileObserver;

import com.solmetro.gd.error.GDError;
import com.solmetro.gd.ndkproxy.GDLog;
import com.solmetro.gd.ndkproxy.NativeExecutionHandler;

import java.io.File;
import java.lang.ref.SoftReference;

public abstract class FileObserverListener extends FileObserver
{
	protected SoftReference<Object> reference;
	protected String securePath;

	/**
	 * The File-taking FileObserver constructor needs API 29.
	 */
	@TargetApi(29)
	public FileObserverListener(final File file, final int mask, final SoftReference<Object> reference, final String securePath)
	{
		super(file, mask);

		// Runs before the fields below are set, so native setup sees them as null.
		init();

		this.reference = reference;
		this.securePath = securePath;
	}

	public FileObserverListener(final String path, final int mask, final SoftReference<Object> reference, final String securePath)
	{
		super(path, mask);

		init();

		this.reference = reference;
		this.securePath = securePath;
	}

	private void finish()
	{
		GDLog.DBGPRINTF(16, "FileObserverListener::finish() IN\n");

		try
		{
			synchronized(NativeExecutionHandler.nativeLockApi)
			{
				finishNative();
			}
		}
		catch (Exception e)
		{
			GDLog.DBGPRINTF(12, "FileObserverListener::finish(): ", e);
		}

		GDLog.DBGPRINTF(16, "FileObserverListener::finish(): peer deinitialized\n");
	}

	private void init()
	{
		try
		{
			synchronized(NativeExecutionHandler.nativeLockApi)
			{
				ndkInit();
			}
		}
		catch (final GDError e)
		{
			GDLog.DBGPRINTF(12, "FileObserverListener::init(): Cannot initialize C++ peer (authorize not called)", e);
			throw e;
		}
		catch (final Throwable e)
		{
			GDLog.DBGPRINTF(12, "FileObserverListener::init(): Cannot initialize C++ peer", e);
		}

		GDLog.DBGPRINTF(16, "FileObserverListener::init(): peer initialized\n");
	}

	private native void ndkInit();
	private native void finishNative();

	/**
	 * Native, and called without nativeLockApi, unlike init and finish.
	 */
	public native String NDK_decryptPartialPath(final String path);
}
