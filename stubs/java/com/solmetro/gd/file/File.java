package com.solmetro.gd.file;

import java.net.URI;

/**
 * Stand-in for the secure-container SDK's file: a plain file (the container's encryption is the
 * SDK's native library, not served).
 */
public class File extends java.io.File {
    public File(String dirPath, String name) {
        super(dirPath, name);
    }

    public File(java.io.File dir, String name) {
        super(dir, name);
    }

    public File(URI uri) {
        super(uri);
    }

    public File(String path) {
        super(path);
    }
}
