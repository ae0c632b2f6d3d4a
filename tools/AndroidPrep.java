/*
 * Turns the app's AAR dependencies into inputs a plain JVM build can use, and runs in a single
 * pass from main. Each AAR in aars-test.txt is unpacked once into build/aars, and a .done marker
 * lets later runs skip it. Its jars are then spilled into a class directory, and only AARs also
 * listed in aars-runtime.txt go on into libs. That libs list feeds both mergeManifests and
 * runAapt, and the merge must come first because aapt is given the merged manifest. The properties
 * file written last points at the two files those two steps produce.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The Android part of the Maven build (run by maven-antrun-plugin in generate-sources):
 * unpacks every AAR that Maven resolved (jetifying the old support-library ones), puts their
 * classes on the class path (target/classes, or target/test-classes for test-only AARs), merges the
 * libraries' manifests into the app's, runs aapt over the app's and the libraries' res into R
 * classes and a resources APK, and writes Robolectric's test_config.properties.
 * Arguments: project dir, build dir.
 */
public class AndroidPrep {
    /**
     * Used three ways: it replaces ${applicationId} in the merged manifest, it is kept out of
     * --extra-packages (aapt already writes R for the manifest's package), and it becomes
     * android_custom_package.
     */
    static final String PACKAGE = "altetia.videoplayerallformat.videoplayer";
    /**
     * Passed to aapt with -I so that android: attributes and resources resolve; aapt fails if
     * nothing is at this path.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * An AAR goes through jetify when its full path contains one of these fragments; this is a
     * plain substring match.
     */
    static final List<String> JETIFY = Arrays.asList("/material-dialogs/", "/materialprogressbar/");

    public static void main(String[] args) throws Exception {
        Path project = Paths.get(args[0]).toAbsolutePath(), build = Paths.get(args[1]).toAbsolutePath();
        // The loop walks only the test list; membership in the runtime list decides just the class
        // directory and whether the AAR joins libs.
        List<String> runtime = readList(build.resolve("aars-runtime.txt"));
        List<String> test = readList(build.resolve("aars-test.txt"));
        Path aarDir = build.resolve("aars");
        List<Path> libs = new ArrayList<>();
        for (String aar : test) {
            Path file = Paths.get(aar);
            // Jetified copies land in build/jetified, and the unpacked directory is then named
            // after the copy.
            if (JETIFY.stream().anyMatch(aar::contains)) {
                file = jetify(file, build.resolve("jetified"));
            }
            // For example, foo-1.2.aar unpacks into build/aars/foo-1.2.
            String name = file.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aarDir.resolve(name);
            // The marker is created only after unzip and fixValues both succeed, so a run that
            // fails midway redoes the whole AAR next time.
            if (!Files.exists(dir.resolve(".done"))) {
                unzip(file, dir);
                fixValues(dir.resolve("res"));
                Files.createFile(dir.resolve(".done"));
            }
            // Runtime AARs go into classes, where main code compiles against them; test-only ones
            // go into test-classes.
            Path classes = build.resolve(runtime.contains(aar) ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            // classes.jar is always listed, plus any jars under libs/; the exists check below
            // skips a listed jar that is not there.
            jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (DirectoryStream<Path> s = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                    s.forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                if (Files.exists(jar)) {
                    unzipClasses(jar, classes);
                }
            }
            // Only runtime AARs contribute manifest entries and resources.
            if (runtime.contains(aar)) {
                libs.add(dir);
            }
        }
        Path manifest = build.resolve("android/AndroidManifest.xml");
        mergeManifests(project.resolve("src/main/AndroidManifest.xml"), libs, manifest);
        runAapt(project, build, libs, manifest);
        // Robolectric looks for com/android/tools/test_config.properties on the test class path,
        // so the build must put this directory on it.
        Path config = build.resolve("generated-test-resources/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_resource_apk=" + build.resolve("android/resources.ap_"),
                "android_merged_manifest=" + manifest,
                "android_custom_package=" + PACKAGE));
    }

    /**
     * Splits one File.pathSeparator-joined line and drops empty pieces, so "a.aar:b.aar" on Unix
     * gives [a.aar, b.aar] and a blank file gives an empty list. Bytes are decoded with the
     * platform charset.
     */
    static List<String> readList(Path file) throws IOException {
        List<String> out = new ArrayList<>();
        for (String s : new String(Files.readAllBytes(file)).trim().split(File.pathSeparator)) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * Calls Jetifier through reflection, so it only needs to be on the class path at run time. An
     * output already in outDir is returned as is, without running Jetifier again.
     */
    static Path jetify(Path aar, Path outDir) throws Exception {
        Path out = outDir.resolve(aar.getFileName());
        if (Files.exists(out)) {
            return out;
        }
        Files.createDirectories(outDir);
        // These class and method names must exist in the Jetifier on the class path; if any is
        // missing, a reflective exception aborts main.
        Class<?> parser = Class.forName("com.android.tools.build.jetifier.core.config.ConfigParser");
        Object config = parser.getMethod("loadDefaultConfig").invoke(parser.getField("INSTANCE").get(null));
        Class<?> processor = Class.forName("com.android.tools.build.jetifier.processor.Processor");
        Object companion = processor.getField("Companion").get(null);
        Object p = companion.getClass().getMethod("createProcessor3", config.getClass(), boolean.class, boolean.class,
                boolean.class, boolean.class, boolean.class, String.class)
                .invoke(companion, config, false, false, true, false, true, null);
        Class<?> mapping = Class.forName("com.android.tools.build.jetifier.processor.FileMapping");
        Object m = mapping.getConstructor(File.class, File.class).newInstance(aar.toFile(), out.toFile());
        processor.getMethod("transform", Set.class, boolean.class).invoke(p, Collections.singleton(m), true);
        return out;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // An entry whose normalized path leaves dir, such as ../x, is skipped; so are
                // directory entries, because parents are created from each file's own path.
                Path target = dir.resolve(e.getName()).normalize();
                if (!target.startsWith(dir) || e.isDirectory()) {
                    continue;
                }
                Files.createDirectories(target.getParent());
                // Copying from the ZipInputStream reads only the current entry's bytes and leaves
                // the stream open for getNextEntry.
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // && binds tighter than ||, so a META-INF entry is skipped only with one of the
                // three endings; META-INF/services/x, for example, is still copied.
                if (e.isDirectory() || n.startsWith("META-INF/") && (n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith("MANIFEST.MF"))) {
                    continue;
                }
                Path target = dir.resolve(n).normalize();
                // A file already present with the entry's size is kept. getSize() is -1 when the
                // local header omits the size, so such entries are always rewritten. When two jars
                // hold the same class with different sizes, the later jar wins.
                if (!target.startsWith(dir) || Files.exists(target) && Files.size(target) == e.getSize()) {
                    continue;
                }
                Files.createDirectories(target.getParent());
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** aapt v1 rejects {@code <id name="x"/>} in values; {@code <item type="id" name="x"/>} means the same. */
    static void fixValues(Path res) throws IOException {
        if (!Files.isDirectory(res)) {
            return;
        }
        try (java.util.stream.Stream<Path> files = Files.walk(res)) {
            // Only .xml files whose direct parent folder starts with "values" (values, values-v21,
            // values-night and so on) are rewritten.
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml")
                    && p.getParent().getFileName().toString().startsWith("values"))::iterator) {
                String s = new String(Files.readAllBytes(f), "UTF-8");
                // <id name="foo" /> becomes <item type="id" name="foo"/>. An id element with other
                // attributes, or with a closing tag, is not matched.
                String t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Unchanged files are not written back, so they keep their timestamps.
                if (!t.equals(s)) {
                    Files.write(f, t.getBytes("UTF-8"));
                }
            }
        }
    }

    /** Adds the libraries' permissions and application components that the app doesn't declare itself. */
    static void mergeManifests(Path app, List<Path> libs, Path out) throws Exception {
        // Namespace awareness is what lets getAttributeNS read android:name.
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(app.toFile());
        Element root = doc.getDocumentElement();
        // The app manifest must contain an application element; otherwise this is null and the
        // insertBefore and appendChild calls below fail.
        Element application = (Element) root.getElementsByTagName("application").item(0);
        // Keys look like "activity:com.foo.Bar". Set.add returns false for a key already present,
        // and that is how duplicates are filtered below.
        Set<String> names = new HashSet<>();
        for (Element e : children(root)) {
            names.add(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"));
        }
        for (Element e : children(application)) {
            names.add(e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name"));
        }
        for (Path lib : libs) {
            Path m = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) {
                continue;
            }
            Document ld = f.newDocumentBuilder().parse(m.toFile());
            // Library top-level elements other than uses-permission and application, such as
            // uses-sdk or uses-feature, are not carried over.
            for (Element e : children(ld.getDocumentElement())) {
                if (e.getTagName().equals("uses-permission") && names.add("uses-permission:" + e.getAttributeNS(ANDROID_NS, "name"))) {
                    // Inserted before application, so imported permissions stay among the
                    // top-level declarations ahead of it.
                    root.insertBefore(doc.importNode(e, true), application);
                }
                if (e.getTagName().equals("application")) {
                    for (Element c : children(e)) {
                        // When several libraries declare the same component, the first one in libs
                        // wins. A child without android:name keys as "tag:", so only the first
                        // such child per tag is kept.
                        if (names.add(c.getTagName() + ":" + c.getAttributeNS(ANDROID_NS, "name"))) {
                            application.appendChild(doc.importNode(c, true));
                        }
                    }
                }
            }
        }
        Files.createDirectories(out.getParent());
        StringWriter w = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(w));
        // ${applicationId} is replaced in the serialized text, which covers placeholders in
        // imported library entries as well as the app's own.
        Files.write(out, w.toString().replace("${applicationId}", PACKAGE).getBytes("UTF-8"));
    }

    /**
     * Direct element children only, in document order; text, comments and deeper descendants are
     * left out, unlike with getElementsByTagName.
     */
    static List<Element> children(Element parent) {
        List<Element> out = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                out.add((Element) n);
            }
        }
        return out;
    }

    static void runAapt(Path project, Path build, List<Path> libs, Path manifest) throws Exception {
        Path gen = build.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m makes aapt create package directories for R.java under gen, and --auto-add-overlay
        // lets library resources the app lacks be added. The app's res is the first -S directory.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-S", project.resolve("src/main/res").toString()));
        // Keeps library packages in libs order and drops repeats, so two AARs with the same
        // package yield one extra R.
        Set<String> packages = new LinkedHashSet<>();
        for (Path lib : libs) {
            if (Files.isDirectory(lib.resolve("res"))) {
                cmd.add("-S");
                cmd.add(lib.resolve("res").toString());
            }
            Path m = lib.resolve("AndroidManifest.xml");
            if (Files.exists(m)) {
                // A namespace-unaware parser is enough here because the package attribute has no
                // namespace.
                String pkg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(m.toFile())
                        .getDocumentElement().getAttribute("package");
                // An absent package reads as "" and is skipped, as is the app's own package, for
                // which aapt already writes R.
                if (!pkg.isEmpty() && !pkg.equals(PACKAGE)) {
                    packages.add(pkg);
                }
            }
        }
        if (Files.isDirectory(project.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(project.resolve("src/main/assets").toString());
        }
        // --extra-packages makes aapt write an R with the same ids for each library package, so
        // "a:b" gives a.R and b.R; with no libraries the argument is an empty string. -F writes
        // the resources APK that the properties file points at.
        cmd.addAll(Arrays.asList("--extra-packages", String.join(":", packages), "-J", gen.toString(),
                "-F", build.resolve("android/resources.ap_").toString()));
        // inheritIO sends aapt's output to the build log. A nonzero exit throws here, before main
        // writes the properties file.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }
}
