import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (the Android Gradle plugin's part, done by hand):
 * unpacks the AARs' classes onto the class paths, compiles the app's and the AARs' resources with
 * Debian's aapt into target/resources.ap_ and R classes, copies src/main/java without the files
 * listed in build/excluded.txt into target/src-main, and builds the native stand-in (stubs/native/NAME -> libNAME.so).
 * Usage: java build/Prepare.java FRAMEWORK_RES_APK
 */
public class Prepare {
    static final Path TARGET = Paths.get("target");

    public static void main(String[] args) throws Exception {
        // Classes of files that left the build must not outlive them: every build starts afresh.
        deleteTree(TARGET.resolve("classes"));
        deleteTree(TARGET.resolve("test-classes"));
        unpackClasses(TARGET.resolve("aar"), TARGET.resolve("classes"));
        unpackClasses(TARGET.resolve("aar-test"), TARGET.resolve("test-classes"));
        compileResources(args[0]);
        copySources();
        buildNative();
    }

    /** Each AAR's classes.jar and libs/*.jar, unzipped into dir (the class path's first entry). */
    static void unpackClasses(Path aars, Path dir) throws IOException {
        if (!Files.isDirectory(aars)) return;
        for (Path aar : list(aars, ".aar")) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                                String cn = c.getName();
                                boolean keep = cn.endsWith(".class") && !cn.startsWith("META-INF/versions")
                                        || cn.startsWith("META-INF/") && cn.endsWith(".kotlin_module");
                                if (!keep || c.isDirectory()) continue;
                                Path out = dir.resolve(cn);
                                Files.createDirectories(out.getParent());
                                Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
            }
        }
    }

    /** The app's res/ with each AAR's res/ (rewritten for aapt v1), into resources.ap_ and R. */
    static void compileResources(String frameworkRes) throws Exception {
        Path resRoot = TARGET.resolve("aar-res"), gen = TARGET.resolve("generated-sources/r");
        deleteTree(resRoot);
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", frameworkRes, "-F", TARGET.resolve("resources.ap_").toString(),
                "-J", gen.toString(), "-S", "src/main/res"));
        Set<String> packages = new TreeSet<>();
        for (Path aar : list(TARGET.resolve("aar"), ".aar")) {
            String name = aar.getFileName().toString().replace(".aar", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry rtxt = zip.getEntry("R.txt"), manifest = zip.getEntry("AndroidManifest.xml");
                boolean hasRes = false;
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (!e.getName().startsWith("res/") || e.isDirectory()) continue;
                    hasRes = true;
                    Path out = resRoot.resolve(name).resolve(e.getName());
                    Files.createDirectories(out.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    if (e.getName().endsWith(".xml")) data = rewrite(e.getName(), new String(data, "UTF-8")).getBytes("UTF-8");
                    Files.write(out, data);
                }
                if (hasRes) cmd.addAll(List.of("-S", resRoot.resolve(name).resolve("res").toString()));
                if (rtxt != null && zip.getInputStream(rtxt).read() != -1 && manifest != null) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(zip.getInputStream(manifest).readAllBytes(), "UTF-8"));
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        run(cmd);
    }

    /** What aapt v1 can't read in newer AAR resources. */
    static String rewrite(String path, String xml) {
        if (path.startsWith("res/values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                    .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"")
                    .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
        } else if (path.startsWith("res/layout")) {
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    /** src/main/java less build/excluded.txt, into target/src-main. */
    static void copySources() throws IOException {
        Path src = Paths.get("src/main/java"), out = TARGET.resolve("src-main");
        Set<String> excluded = Files.readAllLines(Paths.get("build/excluded.txt")).stream()
                .map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#")).collect(Collectors.toSet());
        deleteTree(out);
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(f).toString();
                if (excluded.contains(rel)) continue;
                Path to = out.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }
    }

    /** The native stand-in: each folder stubs/native/NAME (its *.c files) into target/native/libNAME.so. */
    static void buildNative() throws Exception {
        Path dir = Paths.get("stubs/native");
        if (!Files.isDirectory(dir)) return;
        Path out = TARGET.resolve("native");
        Files.createDirectories(out);
        String inc = Paths.get(System.getProperty("java.home"), "include").toString();
        try (Stream<Path> libs = Files.list(dir)) {
            for (Path lib : (Iterable<Path>) libs.filter(Files::isDirectory).sorted()::iterator) {
                List<String> cmd = new ArrayList<>(List.of("gcc", "-shared", "-fPIC", "-O1", "-I" + inc, "-I" + inc + "/linux",
                        "-o", out.resolve("lib" + lib.getFileName() + ".so").toString()));
                for (Path c : list(lib, ".c")) cmd.add(c.toString());
                run(cmd);
            }
        }
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }
}
