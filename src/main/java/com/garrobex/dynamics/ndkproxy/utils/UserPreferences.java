package com.garrobex.dynamics.ndkproxy.utils;

import app.dispatch.DebugLog;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.solmetro.gd.ndkproxy.GDLog;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.solmetro.gt.ndkproxy.util.GTUtils;

import app.emoji.EmojiInitializer;

import messaging.ReceiverBase;

import safetynet.VerifyAppsState;
import safetynet.VerifyAppsChecker;
import safetynet.VerifyAppsLoader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import probe.ProbeHelper;
import shell.ShellHelper;
import resources.ResourceHelper;
import ui.UiState;
import tasks.VerifyAppsTask;
import androidx.credentials.playservices.DeviceIdStore;

/**
 * Private probes of device and process state. Every probe except lookup requires ProbeHelper.get()
 * to be non-null; otherwise throw null raises a NullPointerException.
 */
public class UserPreferences {

    public enum DoStringPreference {
        ADC_TR_KEY1,
        ADC_TR_KEY2;
    }

    public static native String dO(String key);
    public native boolean nI();

    public UserPreferences() {
    }

    /**
     * The ReceiverBase key that defaultValue equals selects the source. key1 reads the output of
     * getprop, key2 reads a Java system property, and key3 reads a static field by reflection. Any
     * other value, or a property that is not found, yields "" and never null. defaultValue must be
     * non-null.
     */
    private String getGalleryViewMatrixItemContent(String key, String defaultValue) {
        if (ProbeHelper.get() == null) {
            throw null;
        } else {
            if (ReceiverBase.instance == null) {
                ReceiverBase.instance = new ReceiverBase();
            }
            ReceiverBase receiverBase = ReceiverBase.instance;
            String result = "";

            if (defaultValue.equals(receiverBase.key1)) {
                if (key != null && !key.isEmpty()) {
                    if (DeviceIdStore.instance == null) {
                        DeviceIdStore.instance = new DeviceIdStore();
                    }
                    Runtime rt = Runtime.getRuntime();

                    HashMap<String, String> map = new HashMap<>();
                    // getprop prints lines like "[ro.build.type]: [user]", and the two groups
                    // capture the name and the value. A property with an empty value does not
                    // match (.+), so it is absent from the map and returns "".
                    Pattern pattern = Pattern.compile("\\[(.+)\\]: \\[(.+)\\]");

                    BufferedReader prop = null;
                    Process process = null;
                    boolean getPropExited = false;

                    try {
                        ShellHelper.getInstance().acquire();
                        process = rt.exec("/system/bin/getprop");
                        prop = new BufferedReader(new InputStreamReader(process.getInputStream()));

                        String line;
                        while ((line = prop.readLine()) != null) {
                            Matcher matcher = pattern.matcher(line);
                            if (matcher.find()) {
                                MatchResult m = matcher.toMatchResult();
                                map.put(m.group(1), m.group(2));
                            }
                        }

                        prop.close();
                        // The output is read to end-of-stream before waitFor, so the child cannot
                        // block on a full pipe while this thread waits for it to exit.
                        process.waitFor();

                        getPropExited = true;
                        ShellHelper.getInstance().release();
                    } catch (IOException e) {
                        GTLog.DBGPRINTF(13, "Error accessing getprop, continue with detection" + e.toString() + "\n");
                    } catch (InterruptedException e) {
                        GTLog.DBGPRINTF(13, "Error waiting for runtime proc to exit." + e.toString() + "\n");
                    } finally {
                        DeviceIdStore.closeQuietly("BufferedReader", prop);

                        if (process != null) {
                            DeviceIdStore.closeQuietly("InputStream", process.getInputStream());
                            DeviceIdStore.closeQuietly("OutputStream", process.getOutputStream());
                            DeviceIdStore.closeQuietly("ErrorStream", process.getErrorStream());
                        } else if (process != null && !getPropExited) {
                            process.destroy();
                        }

                    }

                    GDLog.DBGPRINTF(19, "CustomLayoutControl attr = " + key + "\n");
                    // The full property table is read again on every call, and only the requested
                    // key is used.
                    String resultString = map.get(key);
                    if (resultString != null) {
                        result = resultString;
                    }
                }
            } else if (defaultValue.equals(receiverBase.key2)) {
                if (key != null && !key.isEmpty()) {
                    GDLog.DBGPRINTF(19, "CustomLayoutControl attr = " + key + "\n");
                    String resultString = System.getProperty(key);
                    if (resultString != null) {
                        result = resultString;
                    }

                }
            } else if (defaultValue.equals(receiverBase.key3)) {
                GDLog.DBGPRINTF(16, "CustomLayoutControl attr = " + key + "\n");

                String resultString;
                try {
                    // key is "<class name>.<static field name>"
                    int dot = key.lastIndexOf('.');
                    // Without a '.', dot is -1, so substring(0, -1) throws and the catch turns the
                    // result into "". getDeclaredField finds only fields declared on that class
                    // itself, not inherited ones.
                    String fieldName = key.substring(dot + 1);
                    String className = key.substring(0, dot);
                    Class clazz = Class.forName(className);
                    Field field = clazz.getDeclaredField(fieldName);
                    // For a static field the argument is ignored. A non-static field fails here
                    // because clazz is not an instance of it, and the result becomes "".
                    Object object = field.get(clazz);
                    resultString = object.toString();
                } catch (Throwable e) {
                    GDLog.DBGPRINTF(12,
                            " CustomLayoutControl error  = " + key + "\n");
                    resultString = "";
                }

                if (resultString != null) {
                    result = resultString;
                }
            }

            // state is set to 1 even when defaultValue matched none of the three keys.
            receiverBase.state = 1;

            return result;
        }
    }

    private String getListItemContents() {
        if (ProbeHelper.get() == null) {
            throw null;
        } else {
            Context context = EmojiInitializer.getInstance().context;
            return context.getApplicationInfo().dataDir;
        }
    }

    /**
     * Writes command to the standard input of the program named by lookup and returns the first
     * line of its output. The result is null when there is no output or an exception is caught. No
     * newline is added, so command must carry its own terminator if the program reads line by
     * line.
     */
    private String getListViewFirstItem(String command) {
        if (ProbeHelper.get() == null) {
            throw null;
        } else {
            if (ResourceHelper.shellInstance == null) {
                ResourceHelper.shellInstance = new ResourceHelper(0);
            }
            Runtime runtime = Runtime.getRuntime();
            Process process = null;
            BufferedWriter writer = null;
            BufferedReader reader = null;
            String result = null;

            try {
                process = runtime.exec(lookup("q1gkShgeMauATX5+31mSy3gYQkRcTg85K07E6d6n"));
                writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                writer.write(command);
                writer.flush();
                result = reader.readLine();
                process.waitFor();
            } catch (IOException e) {
                GDLog.DBGPRINTF(13, "CustomResourceLoader Error A" + e.toString() + "\n");
            } catch (InterruptedException e) {
                GDLog.DBGPRINTF(13, "CustomResourceLoader Error B" + e.toString() + "\n");
            } finally {
                ResourceHelper.closeQuietly("BufferedWriter", writer);
                ResourceHelper.closeQuietly("BufferedReader", reader);

                if (process != null) {
                    ResourceHelper.closeQuietly("InputStream", process.getInputStream());
                    ResourceHelper.closeQuietly("OutputStream", process.getOutputStream());
                    ResourceHelper.closeQuietly("ErrorStream", process.getErrorStream());
                } else if (process != null) {
                    process.destroy();
                }

            }
            return result;
        }
    }

    /**
     * Collects thread names from each /proc/<pid>/task/<tid>/stat file and from
     * Thread.getAllStackTraces(). The same thread can appear once from each source, and names are
     * not deduplicated.
     */
    private String[] getListViewLastItem() {
        if (ProbeHelper.get() == null) {
            throw null;
        } else {
            ArrayList<String> names = new ArrayList<>();
            int pid = android.os.Process.myPid();
            String taskDir = "/proc" + File.separator + pid + "/task";
            File[] tasks = (new File(taskDir)).listFiles();

            for (int taskIndex = 0; taskIndex < tasks.length; ++taskIndex) {
                File task = tasks[taskIndex];
                File[] entries = (new File(DebugLog.builderOf(taskDir).append(File.separator).append(task.getName()).toString())).listFiles();
                if (entries != null) {
                    for (int entryIndex = 0; entryIndex < entries.length; ++entryIndex) {
                        File f = entries[entryIndex];
                        // Only readable regular files named "stat" are parsed.
                        if (!f.canRead() || !f.isFile() || !f.getName().equals("stat")) {
                            if (f.canRead()) {
                                f.isDirectory();
                            }
                        } else {
                            String myStat = "";
                            BufferedReader statReader = null;

                            try {
                                statReader = new BufferedReader(new FileReader(f));
                                StringBuilder builder = new StringBuilder();

                                String line;
                                while ((line = statReader.readLine()) != null) {
                                    builder.append(line + "\n");
                                }

                                myStat = builder.toString();
                            } catch (IOException ignored) {
                                // unreadable stat file: treated as empty
                            } catch (RuntimeException ignored) {
                                // unreadable stat file: treated as empty
                            }

                            if (statReader != null) {
                                try {
                                    statReader.close();
                                } catch (IOException e) {
                                    GDLog.DBGPRINTF(16, "devicesecurity.DeviceSecurity", "" + e.getStackTrace());
                                }
                            }

                            if (myStat.length() > 0) {
                                // A stat line has the form "tid (name) state ...". Splitting on
                                // single spaces puts the name in fields[1] only when the name has
                                // no spaces.
                                String[] fields = myStat.split(" ");
                                if (fields.length > 1) {
                                    int nameEnd = -1;

                                    // nameEnd ends as the last field holding ")" after its first
                                    // character. A field that starts with ")" is not counted.
                                    for (int i = 0; i < fields.length; ++i) {
                                        int closeIndex = fields[i].indexOf(")");
                                        if (closeIndex > 0) {
                                            nameEnd = i;
                                        }
                                    }

                                    // a thread name containing spaces was split; join it back into one field
                                    if (nameEnd != 1) {
                                        // Worked example: stat text "1234 (my thread) S 1" splits
                                        // into "1234", "(my", "thread)", "S", "1". nameEnd is 2,
                                        // so mergedLength is 5 - 2 + 1 = 4, and merged becomes
                                        // "1234", "(my thread)", "S", "1".
                                        int mergedLength = fields.length - nameEnd + 1;
                                        String[] merged = new String[mergedLength];
                                        merged[0] = fields[0];
                                        merged[1] = fields[1];

                                        for (int i = 2; i <= nameEnd; ++i) {
                                            merged[1] = merged[1] + " " + fields[i];
                                        }

                                        for (int i = 2; i < merged.length; ++i) {
                                            merged[i] = fields[nameEnd - 1 + i];
                                        }

                                        fields = merged;
                                    }

                                    if (fields.length > 1) {
                                        // The kept name still has its parentheses, for example
                                        // "(main)", so it does not equal the Thread.getName value
                                        // for the same thread.
                                        String name = fields[1];
                                        String trimmedName = name.trim();
                                        names.add(trimmedName);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            Set<Thread> threads = Thread.getAllStackTraces().keySet();

            for (Thread thread : threads) {
                String threadName = thread.getName();
                names.add(threadName);
            }

            return names.toArray(new String[0]);
        }
    }

    /**
     * Lists the package names of installed applications visible to this app. On newer Android
     * versions, package visibility rules can shorten this list.
     */
    private String[] getListViewVisibleItems() {
        if (ProbeHelper.get() == null) {
            throw null;
        } else {
            Context context = EmojiInitializer.getInstance().context;
            List apps = context.getPackageManager().getInstalledApplications(0);
            ArrayList names = new ArrayList();

            ApplicationInfo info;
            // The update clause runs after the body assigns info, so each package is added exactly
            // once, in list order.
            for (Iterator iterator = apps.iterator(); iterator.hasNext(); names.add(info.packageName)) {
                info = (ApplicationInfo) iterator.next();
            }

            return (String[]) names.toArray(new String[0]);
        }
    }

    private String[] getListZoomTaps() {
        if (ProbeHelper.get() == null) {
            throw null;
        } else {
            ArrayList names = new ArrayList();

            try {
                // The interface list is taken in full before the loop, so a SocketException leaves
                // the result empty.
                List interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

                for (int i = 0; i < interfaces.size(); ++i) {
                    String displayName = ((NetworkInterface) interfaces.get(i)).getDisplayName();
                    names.add(displayName);
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }

            return (String[]) names.toArray(new String[0]);
        }
    }

    /**
     * Comparison is case-sensitive, and any param other than these four returns "".
     */
    private String getPinchZoomLocation(String param) {
        if (ProbeHelper.get() == null) {
            throw null;
        } else {
            String value = "";
            if (param.equals("BOARD")) {
                value = Build.BOARD;
            } else if (param.equals("DEVICE")) {
                value = Build.DEVICE;
            } else if (param.equals("MANUFACTURER")) {
                value = Build.MANUFACTURER;
            } else if (param.equals("PRODUCT")) {
                value = Build.PRODUCT;
            }

            return value;
        }
    }

    private String getZoomTap() {
        if (ProbeHelper.get() == null) {
            throw null;
        } else {
            // getNetworkOperator gives the MCC+MNC of the registered network. The result is ""
            // when no telephony service is available.
            TelephonyManager telephonyManager = (TelephonyManager) EmojiInitializer.getInstance().context.getSystemService("phone");
            String operator = "";
            if (telephonyManager != null && telephonyManager.getNetworkOperator() != null) {
                operator = telephonyManager.getNetworkOperator();
            }

            return operator;
        }
    }

    /**
     * Runs VerifyAppsTask on a new single-thread executor and blocks until it finishes.
     * Instantiation and execution failures both map to UNSUPPORTED_DEVICE, and the method returns
     * that state's value field.
     */
    private int isFSEnabled() {
        VerifyAppsState state = null;
        ProbeHelper helper = ProbeHelper.get();

        if (helper == null) {
            throw null;
        } else {
            try {
                VerifyAppsLoader.class.newInstance();
                VerifyAppsChecker checker = new VerifyAppsChecker();
                checker.context = EmojiInitializer.getInstance().context;
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(new VerifyAppsTask(helper, checker));
                // get() has no timeout, so this call waits as long as the task runs.
                state = (VerifyAppsState) future.get();
            } catch (IllegalAccessException | InstantiationException e) {
                GDLog.DBGPRINTF(12, "devicesecurity.DeviceSecurity", "Exception in VerifyApps: " + e.getMessage() + "\n");
                state = VerifyAppsState.UNSUPPORTED_DEVICE;
            } catch (ExecutionException | InterruptedException e) {
                GDLog.DBGPRINTF(12, "devicesecurity.DeviceSecurity", "Exception in future VerifyApps:" + e.getMessage() + "\n");
                state = VerifyAppsState.UNSUPPORTED_DEVICE;
            }
            return state.code;
        }
    }

    private boolean isPinchZoomEnabled() {
        if (ProbeHelper.get() == null) {
            throw null;
        } else {
            // True when the process is driven by the monkey tool or running in a user test
            // harness.
            return ActivityManager.isUserAMonkey() || ActivityManager.isRunningInUserTestHarness();
        }
    }

    /**
     * The UiState.instance singleton caches the result. scrollState 2 stays 2, and scrollState 1
     * is never rechecked, so a debugger attached after the first clean check is not seen here.
     * When detectState is non-zero or throws, the method returns true without writing scrollState,
     * so those checks run again on the next call.
     */
    private boolean isScrollingEnabled() {
        boolean debuggable = false;
        if (ProbeHelper.get() == null) {
            throw null;
        } else {
            if (UiState.instance == null) {
                UiState created = new UiState();
                created.scrollState = 0;
                UiState.instance = created;
            }
            UiState state = UiState.instance;

            // 0 = not checked yet, 1 = clean, 2 = debugging detected
            if (state.scrollState == 0) {
                check:
                {
                    try {
                        if (UiState.detectState() != 0) {
                            debuggable = true;
                            break check;
                        }
                    } catch (IOException e) {
                        GDLog.DBGPRINTF(16, "CustomUIControl::Init_exp\n");
                        debuggable = true;
                        break check;
                    }

                    if (Debug.isDebuggerConnected()) {
                        GDLog.DBGPRINTF(16, "CustomUIControl::Init_db\n");
                        state.scrollState = 2;
                    } else {
                        state.scrollState = 1;
                    }

                    // The debugger result decides first. The flag check below runs only when the
                    // debugger check gave 1, and it overwrites that 1 with its own outcome.
                    if (state.scrollState == 2) {
                        debuggable = true;
                        break check;
                    }

                    // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE, which is set when the app is built
                    // as debuggable.
                    if ((EmojiInitializer.getInstance().context.getApplicationInfo().flags & 2) != 0) {
                        GDLog.DBGPRINTF(16, "CustomUIControl::Init_da\n");
                        state.scrollState = 2;
                    } else {
                        state.scrollState = 1;
                    }

                    if (state.scrollState == 2) {
                        debuggable = true;
                        break check;
                    }
                }
            }

            if (state.scrollState == 2) {
                debuggable = true;
            }
            return debuggable;
        }
    }

    /**
     * Devices that report the android.hardware.type.pc feature count as encrypted without asking
     * DevicePolicyManager.
     */
    private boolean isStateSaved() {
        if (ProbeHelper.get() == null) {
            throw null;
        } else {
            boolean encrypted = true;
            if (!EmojiInitializer.getInstance().context.getPackageManager().hasSystemFeature("android.hardware.type.pc")) {
                DevicePolicyManager policyManager = (DevicePolicyManager)
                                    EmojiInitializer
                                        .getInstance()
                                        .context
                                        .getSystemService("device_policy"
                );
                int status = policyManager.getStorageEncryptionStatus();
                GDLog.DBGPRINTF(16, "devicesecurity.DeviceSecurity", DebugLog.concat("Device Encryption status is: ", status));
                // 3, 4 and 5 are ENCRYPTION_STATUS_ACTIVE, ACTIVE_DEFAULT_KEY and ACTIVE_PER_USER.
                // Any other status, such as inactive or unsupported, counts as not encrypted.
                if (status != 3 && status != 5 && status != 4) {
                    encrypted = false;
                }
            }

            return encrypted;
        }
    }

    /**
     * Returns false as soon as one launcher app passes both tests: its package-name entropy
     * reaches threshold - tolerance, and its icon histogram matches a reference. Otherwise it
     * returns true, including when no launcher activities are found or a package's icon cannot be
     * loaded.
     */
    private boolean isSwipeEnabled(double threshold, double tolerance) {
        if (ProbeHelper.get() == null) {
            throw null;
        } else {

            if (ResourceHelper.iconInstance == null) {
                ResourceHelper.iconInstance = new ResourceHelper();
            }

            Intent launcherIntent = new Intent("android.intent.action.MAIN", null);
            launcherIntent.addCategory("android.intent.category.LAUNCHER");
            Context context = EmojiInitializer.getInstance().context;
            List activities = context.getPackageManager().queryIntentActivities(launcherIntent, 0);
            if (activities.size() != 0) {
                Iterator iterator = activities.iterator();

                while (iterator.hasNext()) {
                    ResolveInfo info = (ResolveInfo) iterator.next();
                    String packageName = info.activityInfo.packageName;
                    // The first four characters are dropped before counting. "com.example.app"
                    // becomes "example.app" and then "exampleapp". Characters are counted
                    // case-sensitively.
                    String trimmed = packageName.substring(4);
                    String letters = trimmed.replace(".", "");
                    HashMap counts = new HashMap();
                    char[] chars = letters.toCharArray();

                    for (int i = 0; i < chars.length; ++i) {
                        char c = chars[i];
                        Character character = c;
                        if (!counts.containsKey(character)) {
                            counts.put(character, 1);
                        } else {
                            int count = (Integer) counts.get(character);
                            int incremented = count + 1;
                            counts.put(character, incremented);
                        }
                    }

                    // Shannon entropy of the package name's characters, per character
                    double entropy = 0.0D;

                    for (Character character : (Set<Character>) counts.keySet()) {
                        int count = (Integer) counts.get(character);
                        double probability = (double) count / (double) letters.length();
                        double bits = Math.log(probability) / Math.log(2.0D);
                        entropy -= probability * bits;
                    }

                    // Worked example: "aabb" has two characters at probability 0.5 each, giving 1
                    // bit. Dividing by the length 4 gives 0.25, so longer names score lower for
                    // the same character mix.
                    entropy /= (double) letters.length();
                    if (entropy >= threshold - tolerance) {
                        try {
                            Drawable icon = context.getPackageManager().getApplicationIcon(packageName);
                            Bitmap bitmap = ResourceHelper.toBitmap(icon);
                            // histogram of pixel colour magnitudes, sqrt(r^2 + g^2 + b^2) <= 441
                            double[] histogram = new double[442];

                            for (int y = 0; y < bitmap.getHeight(); ++y) {
                                for (int x = 0; x < bitmap.getWidth(); ++x) {
                                    int pixel = bitmap.getPixel(x, y);
                                    double red = Math.pow((double) (pixel >> 16 & 255), 2.0D);
                                    double green = Math.pow((double) (pixel >> 8 & 255), 2.0D);
                                    double blue = Math.pow((double) (pixel & 255), 2.0D);
                                    double magnitude = (red + green + blue);
                                    magnitude = Math.sqrt(magnitude);
                                    // The magnitude runs from 0 to sqrt(3 * 255^2), about 441.67,
                                    // so bucket is always between 0 and 441. Alpha is ignored.
                                    int bucket = (int) magnitude;
                                    histogram[bucket]++;
                                }
                            }

                            for (int i = 0; i < 442; ++i) {
                                // Dividing by the pixel count makes the buckets sum to 1, so icons
                                // of different sizes compare on the same scale.
                                histogram[i] /= (double) (bitmap.getHeight() * bitmap.getWidth());
                            }

                            double[][] references = ResourceHelper.referenceHistograms;

                            // chi-square distance to each reference histogram
                            for (int r = 0; r < 3; ++r) {
                                double[] reference = references[r];
                                double chiSquare = 0.0D;

                                for (int b = 0; b < reference.length; ++b) {
                                    double expected = reference[b];
                                    if (expected != 0.0D) {
                                        double difference = expected - histogram[b];
                                        chiSquare += difference * difference / expected;
                                    }
                                }

                                // A distance below 1.2 to any single reference is enough to end
                                // the whole scan with false.
                                if (chiSquare < 1.2D) {
                                    return false;
                                }
                            }
                        } catch (PackageManager.NameNotFoundException ignored) {
                            // package disappeared: skip it
                        }
                    }
                }
            }

            return true;
        }
    }

    /**
     * Returns 1 on pc-type devices. With a profile owner present, it returns 1 in the first 600000
     * ms (10 minutes) after boot. After that, LOW, MEDIUM and HIGH complexity map to 2, 3 and 4,
     * NONE maps to 0, and any other value maps to 1. Without a profile owner it returns 2 when the
     * keyguard is secure, else 0.
     */
    private int isUserActive() {
        if (ProbeHelper.get() == null) {
            throw null;
        } else {
            int result = 1;
            if (!EmojiInitializer.getInstance().context.getPackageManager().hasSystemFeature("android.hardware.type.pc")) {
                DevicePolicyManager policyManager = EmojiInitializer
                        .getInstance()
                        .context
                        .getSystemService(DevicePolicyManager.class);

                List<ComponentName> admins = policyManager.getActiveAdmins();
                boolean profileOwnerFound = false;
                if (admins != null) {
                    Iterator<ComponentName> iterator = admins.iterator();

                    while (iterator.hasNext()) {
                        ComponentName admin = iterator.next();
                        // Only an active admin that is also the profile owner selects the
                        // complexity path. Every other admin leads to the keyguard check.
                        if (policyManager.isProfileOwnerApp(admin.getPackageName())) {
                            profileOwnerFound = true;
                            break;
                        }
                    }
                }

                if (profileOwnerFound) {
                    // elapsedRealtime counts from boot, including time spent in deep sleep.
                    if (SystemClock.elapsedRealtime() < 600000L) {
                        return result;
                    }
                    int complexity = ((DevicePolicyManager)
                            EmojiInitializer
                                    .getInstance()
                                    .context
                                    .getSystemService("device_policy"
                    ))
                            .getPasswordComplexity();

                    // password complexity: none, low, medium, high
                    switch (complexity) {
                        case 0:
                            break;
                        case 65536:
                            return 2;
                        case 196608:
                            return 3;
                        case 327680:
                            return 4;
                        default:
                            return result;
                    }
                } else if (EmojiInitializer
                        .getInstance().context
                        .getSystemService(KeyguardManager.class)
                        .isDeviceSecure()) {
                    return 2;
                }
                result = 0;
            }
            return result;
        }
    }

    /**
     * True if developer options, USB debugging or wireless debugging is on. A setting that is
     * absent counts as off.
     */
    private boolean isUserEnrolled() {
        if (ProbeHelper.get() == null) {
            throw null;
        } else {
            boolean enabled = Settings.Secure.getInt(EmojiInitializer.getInstance().context.getContentResolver(), "development_settings_enabled", 0) != 0;
            if (!enabled) {
                enabled = Settings.Secure.getInt(EmojiInitializer.getInstance().context.getContentResolver(), "adb_enabled", 0) != 0;
            }
            if (!enabled) {
                enabled = Settings.Secure.getInt(EmojiInitializer.getInstance().context.getContentResolver(), "adb_wifi_enabled", 0) != 0;
            }

            return enabled;
        }
    }

    /**
     * In a test context, values come from GTUtils test data instead of the native dO.
     */
    public static String lookup(String key) {
        if (GTUtils.hasTestContext()) {
            return GTUtils.getTestDataFor(key);
        } else {
            return dO(key);
        }
    }
}
