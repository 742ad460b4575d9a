package com.solmetro.gd.internal;

import com.solmetro.gd.ndkproxy.file.FileOutputStreamImpl;
import com.solmetro.gd.utils.GDSDKState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes data to {@link MgmtContainerFile}.
 * The stream should be closed by calling {@link #close()} method when the work is done.
 */
public final class MgmtContainerFileOutputStream extends OutputStream {

    /**
     * Set only by the constructor; every method checks it together with the wipe state before
     * delegating.
     */
    private FileOutputStreamImpl _impl = null;

    /**
     * Creates a {@link MgmtContainerFileOutputStream} given a {@link MgmtContainerFile} and
     * open it for writing.
     * @param file the file to write to, if it does not exist it will be created
     * @throws FileNotFoundException
     */
    public MgmtContainerFileOutputStream(File file) throws FileNotFoundException {
        // Only the path is passed on, with append false; a null file throws NullPointerException
        // before the wipe check.
        this(file.getPath());

    }

    /**
     * Creates a {@link MgmtContainerFileOutputStream} given a {@link MgmtContainerFile} and
     * open it for writing.
     * @param file the file to write to, if it does not exist it will be created
     * @param append true if the data should be appended to the given file
     * @throws FileNotFoundException
     */
    public MgmtContainerFileOutputStream(File file, boolean append) throws FileNotFoundException {
        this(file.getPath(), append);
    }

    /**
     * Creates a {@link MgmtContainerFileOutputStream} given a *full-path* filename and
     * open it for writing.
     * @param name absolute path of file to write to, if it does not exist it will be created
     * @throws FileNotFoundException
     */
    public MgmtContainerFileOutputStream(String name) throws FileNotFoundException {
        // Defaults to append false.
        this(name, false);
    }

    /**
     * Creates a {@link MgmtContainerFileOutputStream} given a *full-path* filename and
     * open it for writing.
     * @param name absolute path of file to write to, if it does not exist it will be created
     * @param append true if the data should be appended to the given file
     * @throws FileNotFoundException
     */
    public MgmtContainerFileOutputStream(String name, boolean append) throws FileNotFoundException {
        // Checked before the native stream is opened; the wipe is reported as
        // FileNotFoundException, the same checked exception the constructors declare.
        if(GDSDKState.getInstance().isWiped())
        {
            throw new FileNotFoundException("container has been wiped");
        }

        _impl = new FileOutputStreamImpl(name, append, 4);
    }

    @Override
    public void write(int oneByte) throws IOException {
        // The wipe state is read again on every call, so a stream opened before a wipe fails from
        // its next write on.
        if(_impl == null || GDSDKState.getInstance().isWiped())
        {
            throw new IOException("container has been wiped");
        }

        _impl.write(oneByte);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        if(_impl == null || GDSDKState.getInstance().isWiped())
        {
            throw new IOException("container has been wiped");
        }

        _impl.write(buffer);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        if(_impl == null || GDSDKState.getInstance().isWiped())
        {
            throw new IOException("container has been wiped");
        }

        _impl.write(buffer, offset, count);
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
    public void flush() throws IOException {
        // flush follows the same rule and throws once the container is wiped.
        if(_impl == null || GDSDKState.getInstance().isWiped())
        {
            throw new IOException("container has been wiped");
        }

        _impl.flush();
    }
}
