package com.solmetro.gd.internal;

import com.solmetro.gd.ndkproxy.file.FileInputStreamImpl;
import com.solmetro.gd.utils.GDSDKState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bytes of data from {@link MgmtContainerFile}.
 * The stream should be closed by calling {@link #close()} method when the work is done.
 */
public final class MgmtContainerFileInputStream extends InputStream {

    /**
     * Set only by the constructor; every method checks it together with the wipe state before
     * delegating.
     */
    private FileInputStreamImpl _impl = null;

    /**
     * Creates a {@link MgmtContainerFileInputStream} given a *full-path* filename and
     * open it for reading.
     * @param name absolute path of reading file
     * @throws FileNotFoundException
     */
    public MgmtContainerFileInputStream(String name) throws FileNotFoundException {
        // Checked before opening, so no native stream is created for a wiped container; the wipe
        // is reported as FileNotFoundException.
        if(GDSDKState.getInstance().isWiped())
        {
            throw new FileNotFoundException("container has been wiped");
        }

        _impl = new FileInputStreamImpl(name, 4);
    }

    /**
     * Creates a {@link MgmtContainerFileInputStream} given a {@link MgmtContainerFile} and
     * open it for reading.
     * @param file the file to read
     * @throws FileNotFoundException
     */
    public MgmtContainerFileInputStream(File file) throws FileNotFoundException {
        // Only the path is passed on, so any java.io.File is accepted; a null file throws
        // NullPointerException before the wipe check.
        this(file.getPath());
    }

    @Override
    public int read(byte[] buf) throws IOException {
        // The wipe state is read again on every call, so a stream opened before a wipe fails on
        // its next call.
        if(_impl == null || GDSDKState.getInstance().isWiped())
        {
            throw new IOException("container has been wiped");
        }

        return _impl.read(buf);
    }

    @Override
    public int read(byte[] buf, int offset, int len) throws IOException {
        if(_impl == null || GDSDKState.getInstance().isWiped())
        {
            throw new IOException("container has been wiped");
        }

        return _impl.read(buf, offset, len);
    }

    @Override
    public int available() throws IOException {
        if(_impl == null || GDSDKState.getInstance().isWiped())
        {
            throw new IOException("container has been wiped");
        }

        return _impl.available();
    }

    @Override
    public void close() throws IOException {
        // After a wipe, close also throws and never reaches the native stream.
        if(_impl == null || GDSDKState.getInstance().isWiped())
        {
            throw new IOException("container has been wiped");
        }

        _impl.close();
    }

    @Override
    public void mark(int readLimit) {
        // mark cannot throw, so a wipe turns it into a no-op here.
        if(_impl == null || GDSDKState.getInstance().isWiped())
        {
            return;
        }

        _impl.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        if(_impl == null || GDSDKState.getInstance().isWiped())
        {
            return true;
        }

        return _impl.markSupported();
    }

    @Override
    public int read() throws IOException {
        if(_impl == null || GDSDKState.getInstance().isWiped())
        {
            throw new IOException("container has been wiped");
        }

        return _impl.read();
    }

    @Override
    public void reset() throws IOException {
        if(_impl == null || GDSDKState.getInstance().isWiped())
        {
            throw new IOException("container has been wiped");
        }

        _impl.reset();
    }

    @Override
    public long skip(long count) throws IOException {
        if(_impl == null || GDSDKState.getInstance().isWiped())
        {
            throw new IOException("container has been wiped");
        }

        return _impl.skip(count);
    }

}
