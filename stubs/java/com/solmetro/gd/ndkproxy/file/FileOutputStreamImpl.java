package com.solmetro.gd.ndkproxy.file;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Stand-in for the secure-container SDK's native file output stream: writes the plain file (the
 * container type, a {@link ContainerType}, picks no encryption here).
 */
public class FileOutputStreamImpl extends FileOutputStream {
    public FileOutputStreamImpl(String name, boolean append, int containerType) throws FileNotFoundException {
        super(name, append);
    }
}
