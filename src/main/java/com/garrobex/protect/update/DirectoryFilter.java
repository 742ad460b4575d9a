package com.garrobex.protect.update;

import java.io.File;
import java.io.FilenameFilter;

public final class DirectoryFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String file) {
        // The result depends on the entry named file inside dir.
        return new File(dir, file).isDirectory();
    }
}
