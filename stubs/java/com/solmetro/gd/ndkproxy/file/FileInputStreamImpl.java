package com.solmetro.gd.ndkproxy.file;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Stand-in for the secure-container SDK's native file input stream: reads the plain file (the
 * container type, a {@link ContainerType}, picks no encryption here).
 */
public class FileInputStreamImpl extends FileInputStream {
    public FileInputStreamImpl(String name, int containerType) throws FileNotFoundException {
        super(name);
    }
}
