package com.solmetro.gd.internal;

import java.net.URI;

/**
 * Stand-in for the secure-container SDK's management-container file: a plain file (the
 * container's encryption is the SDK's native library, not served).
 */
public class MgmtContainerFile extends java.io.File {
    public MgmtContainerFile(String dirPath, String name) {
        super(dirPath, name);
    }

    public MgmtContainerFile(java.io.File dir, String name) {
        super(dir, name);
    }

    public MgmtContainerFile(URI uri) {
        super(uri);
    }

    public MgmtContainerFile(String path) {
        super(path);
    }
}
