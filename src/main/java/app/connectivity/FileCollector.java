/*
 * Walks a fixed set of root folders, the app cache and the external storage roots, and records
 * each readable directory and each file with its path, an octal permission value and its size.
 * refresh fills pendingFiles and, when it found anything, diffs it against the baseline in files.
 * publish sends the full list, the cacerts and dalvik-cache files and the added, removed and
 * updated maps, then resets them. start must run first: until then scanRoots is empty and refresh
 * records nothing. The walk, the diff and publish run under the instance lock, and a cancelled
 * task stops the walk between entries.
 */
package app.connectivity;

import android.content.Context;

import app.dispatch.DebugLog;
import logging.Utils2;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * File system collector: records path, permissions and size of files and reports additions, removals and updates.
 */
public final class FileCollector extends LoggingCollector {
    /**
     * The bare "/" root covers the others as well. A path reached from two roots lands on the same
     * map key, so duplicates collapse.
     */
    public static final String[] knownRootPaths = {"/acct", "/cache", "/charger", "/config", "/data", "/dev", "/dsp", "/firmware", "/mnt", "/nvram", "/oem", "/persist", "/res", "/root", "/sbin", "/storage", "/system", "/vendor", "/"};
    /**
     * files is the baseline for every diff and keeps the paths found by the latest diffed scan. The added, removed
     * and updated maps hold only the latest diff.
     */
    public final HashMap<String, HashMap<String, Object>>   files;
    /**
     * Result of the scan in progress, keyed by reported path (a hash below external storage).
     * After a baseline scan it stays filled until publish; after a later diff it is already empty.
     */
    public HashMap<String, HashMap<String, Object>>        pendingFiles;
    /**
     * Files whose parent directory name contains cacerts. They build up over scans until publish
     * or start resets the map.
     */
    public HashMap<String, HashMap<String, Object>>        caCertFiles;
    /**
     * Files whose parent path starts with /data/dalvik-cache, kept and reset the same way as
     * caCertFiles.
     */
    public HashMap<String, HashMap<String, Object>>        dalvikCacheFiles;
    /**
     * Set by start to the fixed roots, then the cache directory, then each external storage root.
     */
    public ArrayList<String>    scanRoots;
    public HashMap<String, HashMap<String, Object>>        addedFiles;
    public HashMap<String,HashMap<String, Object>>         removedFiles;
    public HashMap<String,HashMap<String, Object>>         updatedFiles;

    // External storage roots; paths below them are reported as SHA-256 hashes
    public ArrayList<String> externalDirs;
    public static FileCollector instance;

    /**
     * Every map starts empty, and scanRoots stays empty until start fills it.
     */
    public FileCollector() {
        this.files = new HashMap<>();
        this.pendingFiles = new HashMap<>();
        this.caCertFiles = new HashMap<>();
        this.dalvikCacheFiles = new HashMap<>();
        this.scanRoots = new ArrayList<>();
        this.addedFiles = new HashMap<>();
        this.removedFiles = new HashMap<>();
        this.updatedFiles = new HashMap<>();
        SensorType sensorType = SensorType.ANALYTICS_IDENTITY;
        id = 6;
    }

    @Override
    public final void refresh()
    {
        super.refresh();
        Utils2.logThrowableLocation("DCF", "", 16, new Throwable());
        // list of files with their attributes
        pendingFiles = new HashMap<>();
        // pendingFiles was cleared just above, so a run with no roots leaves it empty for publish.
        if (scanRoots == null) {
            // there are no roots
            return;
        }
        synchronized (this) {
            try {
                for (String path : scanRoots) {
                    BaseTask cancelled = task;
                    // Cancellation is checked before each root. Returning here skips the diff and
                    // leaves whatever was found so far in pendingFiles.
                    if (cancelled != null && ((AtomicBoolean) cancelled.handle.cancelled).get()) {
                        return;
                    }
                    if (path != null) {
                        scanDirectory(new File(path), pendingFiles);
                    }
                }
                BaseTask cancelled = task;
                // A cancel during the last root also skips the diff.
                if (cancelled != null && ((AtomicBoolean) cancelled.handle.cancelled).get()) {
                    return;
                }
            } catch (Exception|Error ignored){
                // the scanDirectory may throw in a deep recursion, e.g. java.lang.OutOfMemoryError
                pendingFiles = new HashMap<>();
            }
            // An empty scan, failed or not, is never diffed. Otherwise every known file would be
            // reported as removed and the baseline wiped.
            if (!pendingFiles.isEmpty()) {
                diffAgainstPrevious(pendingFiles);
            }
        }
    }

    @Override
    public final void publish()
    {
        DebugLog.s("DCF", "", 16);
        if (running) {
            synchronized(this) {
                // pendingFiles is non-empty here after a baseline scan, which the first diff
                // keeps, or after a cancelled walk. After a later diff it is empty, so the full
                // list and the cacerts and dalvik-cache maps are not sent.
                if (!pendingFiles.isEmpty()) {
                    Utils2.logThrowableLocation("DCF", "", 16, new Throwable());

                    // Inject the list of all known files
                    BaseSensor.injector.injectDataArray(lastUpdateTime, "files", files.values().toArray());

                    // Inject all files found in cacerts directories
                    HashMap<String,HashMap<String, Object>> caCerts = this.caCertFiles;
                    if (caCerts != null && !caCerts.isEmpty()) {
                        BaseSensor.injector.injectDataArray(lastUpdateTime, "caCerts", this.caCertFiles.values().toArray());
                    }

                    HashMap<String,HashMap<String, Object>>  dalvikCacheFiles = this.dalvikCacheFiles;
                    if (dalvikCacheFiles != null && !dalvikCacheFiles.isEmpty()) {
                        BaseSensor.injector.injectDataArray(lastUpdateTime, "dalvikCacheFiles", this.dalvikCacheFiles.values().toArray());
                    }

                    // reset file list
                    this.caCertFiles = new HashMap<>();
                    this.dalvikCacheFiles = new HashMap<>();
                }
                // Each change map is sent only when it holds something, and all three are reset
                // below.
                if (!addedFiles.isEmpty()) {
                    BaseSensor.injector.injectDataArray(lastUpdateTime, "filesAdded", addedFiles.values().toArray());
                }
                if (!removedFiles.isEmpty()) {
                    BaseSensor.injector.injectDataArray(lastUpdateTime, "filesRemoved", removedFiles.values().toArray());
                }
                if (!updatedFiles.isEmpty()) {
                    BaseSensor.injector.injectDataArray(lastUpdateTime, "filesUpdated", updatedFiles.values().toArray());
                }
                addedFiles = new HashMap<>();
                removedFiles = new HashMap<>();
                updatedFiles = new HashMap<>();
                // clear pending file list
                pendingFiles = new HashMap<>();
            }
        }

        // Set even when the sensor is not running, unlike the sends above.
        lastPublishTime = lastUpdateTime;
    }

    @Override
    public final void start(Context context) {
        super.start(context);
        Utils2.logThrowableLocation("DCF", "", 16, new Throwable());
        // get all available paths
        String cachePath = context.getCacheDir().getAbsolutePath();
        // getExternalFilesDirs returns one entry per storage volume, with null where a volume is
        // not available.
        File[] files = context.getExternalFilesDirs(null);
        externalDirs = new ArrayList<>();
        for (File file : files) {
            if (file == null) {
                continue;
            }
            String path = file.getParent();
            Objects.requireNonNull(path);
            // Strips the app-specific part to reach the volume root. A parent of
            // /storage/emulated/0/Android/data/<package> becomes /storage/emulated/0.
            externalDirs.add(path.replace("/Android/data/","").replace(context.getPackageName(),""));
        }
        caCertFiles = new HashMap<>();
        dalvikCacheFiles = new HashMap<>();
        // scan root folders, the cache directory and the external storage roots
        scanRoots = new ArrayList<String>();
        Collections.addAll(scanRoots, knownRootPaths);
        scanRoots.add(cachePath);
        scanRoots.addAll(externalDirs);
    }

    @Override
    public final NetworkStatePlugin createTask() {
        return new FileCollectorTask(this);
    }

    /**
     * Paths only in newFiles are added. Paths in both whose permissions or size differ are
     * updated. Paths only in the baseline are removed. Afterwards the baseline holds exactly the
     * keys of the new scan.
     */
    public final void diffAgainstPrevious(HashMap<String, HashMap<String, Object>> newFiles){
        Utils2.logThrowableLocation("DCF", "", 16, new Throwable());
        // reset the change lists
        addedFiles = new HashMap<>();
        removedFiles = new HashMap<>();
        updatedFiles = new HashMap<>();
        // A first scan becomes the baseline and reports no changes. pendingFiles is kept, so
        // publish sends the full list.
        if (files.isEmpty()){
            // this is the first scan
            files.putAll(pendingFiles);
        } else {
            // check for added or updated files
            for (Map.Entry<String, HashMap<String, Object>> entry: newFiles.entrySet()) {
                String path = entry.getKey();
                HashMap<String, Object> newEntry = entry.getValue();
                if (files.containsKey(path)){
                    HashMap<String, Object> oldEntry = files.get(path);
                    if (oldEntry != null) {
                        boolean samePerms = false;
                        Object newPerms = newEntry.get("filePermissions");
                        Object oldPerms = oldEntry.get("filePermissions");
                        // scanDirectory always boxes permissions as Integer and size as Long; a
                        // value of any other type counts as changed.
                        if (newPerms instanceof Integer && oldPerms instanceof Integer){
                            samePerms = ((Integer)newPerms).equals((Integer)oldPerms);
                        }
                        boolean sameSize = false;
                        Object newSize = newEntry.get("fileSize");
                        Object oldSize = oldEntry.get("fileSize");
                        if (newSize instanceof Long && oldSize instanceof Long){
                            sameSize = ((Long)newSize).equals((Long)oldSize);
                        }
                        // Example: permissions stay 420 but the size goes from 4096 to 8192, so
                        // sameSize is false and the path is reported as updated with its new
                        // entry.
                        if (!(samePerms && sameSize)) {
                            // at least one attribute has changed, file update event
                            updatedFiles.put(path, newEntry);
                        }
                    }
                } else {
                    // file was added
                    addedFiles.put(path, newEntry);
                }
            }

            // now check what files are missing
            for (Map.Entry<String, HashMap<String, Object>> entry: files.entrySet()) {
                String key = entry.getKey();
                HashMap<String, Object> value = entry.getValue();
                if (!newFiles.containsKey(key)){
                    // file was removed
                    removedFiles.put(key, value);
                }
            }
            // merge the new scan into the known files
            files.keySet().removeAll(removedFiles.keySet());
            // Removed keys were dropped just above; adding the new scan then replaces changed
            // entries in place and adds new ones.
            files.putAll(pendingFiles);
            // Emptied so that publish does not resend the full list after a diff.
            pendingFiles = new HashMap<>();

        }
    }

    /**
     * Records the directory itself and each child into fileMap, and recurses into readable
     * subdirectories that are not symbolic links. An unreadable child directory (listFiles returns
     * null) and anything that is neither a directory nor a regular file are skipped.
     */
    public final void scanDirectory(File directory, HashMap<String, HashMap<String, Object>> fileMap){
        File[] children = directory.listFiles();
        // this can be null if we get to a dead end
        ArrayList<File> files = (children!=null) ? new ArrayList<>(Arrays.asList(children)) : new ArrayList<>();
        boolean sha = false;
        // Appending "/" lets the volume root itself match: /storage/emulated/0 plus "/" starts
        // with /storage/emulated/0. Every entry in a matching directory is then hashed.
        for (String path:externalDirs){
            if ((directory.getAbsolutePath() + "/").startsWith(path)){
                sha = true;
            }
        }
        // The directory is added to its own list so it is recorded too, and the check below keeps
        // it from recursing into itself. A subdirectory is therefore put twice under one key: once
        // from its parent and once from its own call.
        files.add(directory);
        for(File file:files){
            BaseTask cancelled = task;
            // Cancellation ends this directory's loop, and each caller up the recursion stops at
            // its next check.
            if (cancelled != null && ((AtomicBoolean) cancelled.handle.cancelled).get()){
                break;
            }
            String path = file.getAbsolutePath();
            if (sha){
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    byte[] encodedhash = digest.digest(path.getBytes());
                    // The digest is read as an unsigned number and printed as 64 zero-padded hex
                    // digits, so every hashed key has the same length.
                    path = String.format("%064x", new BigInteger(1, encodedhash));
                } catch ( NoSuchAlgorithmException exception){
                    Utils2.logStackTrace("DCF"," ",exception);
                }
            }

            Path filePath = file.toPath();

            // Bits are summed as in chmod: rwxr-x--- gives 256+128+64+32+8 = 488, which is 0750
            // octal.
            int permissionOctal = 0;
            try {
                PosixFileAttributes attributes = Files.getFileAttributeView(filePath, PosixFileAttributeView.class).readAttributes();

                for (PosixFilePermission permission : attributes.permissions()) {
                    switch(permission) {
                        case OWNER_EXECUTE:
                            permissionOctal += 64;
                            break;
                        case OTHERS_EXECUTE:
                            ++permissionOctal;
                            break;
                        case GROUP_EXECUTE:
                            permissionOctal += 8;
                            break;
                        case OWNER_WRITE:
                            permissionOctal += 128;
                            break;
                        case OTHERS_WRITE:
                            permissionOctal += 2;
                            break;
                        case GROUP_WRITE:
                            permissionOctal += 16;
                            break;
                        case OWNER_READ:
                            permissionOctal += 256;
                            break;
                        case OTHERS_READ:
                            permissionOctal += 4;
                            break;
                        case GROUP_READ:
                            permissionOctal += 32;
                    }
                }

            } catch (IOException ignored) {
                // permissions stay 0 when the attributes can't be read
            }
            // File.length gives 0 for a missing file; for a directory the value depends on the
            // file system.
            long size = file.length();
            HashMap<String, Object> m = new HashMap<>();
            if (file.isDirectory() && file.listFiles() != null) {
                m.put("filePath", path);
                m.put("filePermissions", permissionOctal);
                m.put("fileSize", size);
                fileMap.put(path, m);
                // A linked directory is recorded but not walked, since the link may lead back up the tree.
                if (!file.getAbsolutePath().equals(directory.getAbsolutePath()) && !Files.isSymbolicLink(filePath)) {
                    scanDirectory(file, fileMap);
                }
            } else if (file.isFile()) {
                m.put("filePath", path);
                m.put("filePermissions", permissionOctal);
                m.put("fileSize", size);
                fileMap.put(path, m);
                // The test uses the parent directory's name, so files in any folder whose name
                // contains cacerts count, at any depth.
                if (directory.getName().contains("cacerts")) {
                    caCertFiles.put(path, m);
                }
                if (directory.getAbsolutePath().startsWith("/data/dalvik-cache")) {
                    dalvikCacheFiles.put(path, m);
                }
            }
        }
    }
}
