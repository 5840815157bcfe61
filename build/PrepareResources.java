// Build step (run by the pom in generate-sources): unpacks the AARs that Maven copied, puts their
// classes on the compile and test class paths, applies the fixes that Debian's aapt v1 needs to the
// unpacked library res (never to a committed file), links the app's and the libraries' res with
// aapt into R.java and a resource apk, and writes the config that Robolectric reads.
// Arguments: basedir aapt framework-apk
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class PrepareResources {
    /**
     * Set once at the start of main from the first argument and read by every later step; base is
     * made absolute, so every path derived from it, including those written into the test config,
     * is absolute too.
     */
    static Path base, target;

    /**
     * The steps run in a fixed order: unpack the AARs and collect library res dirs and packages,
     * build lstar.apk, link everything with aapt, then write the config. The link needs the res
     * dirs, the package set and lstar.apk from the earlier steps, and it fails with an index error
     * when fewer than three arguments are given.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String aapt = args[1], framework = args[2];
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // There are two passes. AARs in target/aars feed target/classes and have their res linked.
        // AARs in target/test-aars only feed target/test-classes, because the aars check below
        // skips their res and package. A missing folder skips its pass.
        for (String[] kind : new String[][] {{"aars", "classes"}, {"test-aars", "test-classes"}}) {
            Path dir = target.resolve(kind[0]);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars;
            // Sorted so the library res dirs reach aapt in the same order on every build.
            try (Stream<Path> s = Files.list(dir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
            for (Path aar : aars) {
                // For example, foo-1.0.aar is unpacked into target/aar-res/foo-1.0.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = target.resolve("aar-res").resolve(name);
                // The folder is cleared first, so no file from an earlier run lingers. Each run
                // then unpacks and fixes a fresh copy.
                deleteTree(out);
                Files.createDirectories(out);
                unzip(aar, out, e -> true);
                Path classes = target.resolve(kind[1]);
                List<Path> jars = new ArrayList<>();
                if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
                if (Files.isDirectory(out.resolve("libs"))) try (Stream<Path> s = Files.list(out.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
                // Because && binds tighter than ||, a .kotlin_module entry is taken even under
                // META-INF/. Class files under META-INF/ and module-info.class are dropped. A
                // later jar overwrites an earlier jar's entry of the same name.
                for (Path jar : jars) unzip(jar, classes, e -> e.endsWith(".kotlin_module")
                        || e.endsWith(".class") && !e.endsWith("module-info.class") && !e.startsWith("META-INF/"));
                // Only main-scope AARs that have a res folder take part in linking, and their res
                // is rewritten in place before aapt reads it.
                if (kind[0].equals("aars") && Files.isDirectory(out.resolve("res"))) {
                    fixRes(out.resolve("res"));
                    resDirs.add(out.resolve("res"));
                    // A manifest with no package attribute yields an empty string, which is
                    // removed again below. A missing manifest fails the build.
                    packages.add(manifestPackage(out.resolve("AndroidManifest.xml")));
                }
            }
        }
        // Extra packages are read one per line and blank lines are skipped. The file must exist.
        // The TreeSet drops duplicates and sorts the names, so the --extra-packages value stays
        // the same from build to build.
        for (String line : Files.readAllLines(base.resolve("build/r-packages.txt"))) if (!line.isBlank()) packages.add(line.trim());
        // The app's own package is not passed as an extra package, and the empty string from a
        // manifest without a package is dropped.
        packages.remove("soltator.web.app");
        packages.remove("");

        // android:lStar (API 31) is unknown to the API 29 framework apk: a second -I apk declares it
        // with its real id.
        Path lstar = target.resolve("lstar");
        Files.createDirectories(lstar.resolve("res/values"));
        Files.writeString(lstar.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(lstar.resolve("res/values/public.xml"), "<resources>\n  <attr name=\"lStar\" format=\"float\"/>\n  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        // This apk is built before the main link because the link below names it as a second -I.
        run(aapt, "package", "-f", "-x", "-M", lstar.resolve("AndroidManifest.xml").toString(), "-S", lstar.resolve("res").toString(), "-F", lstar.resolve("lstar.apk").toString());

        Path gen = target.resolve("generated-sources/r");
        // Old sources are removed, so R classes of packages no longer listed do not stay on the
        // source path.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m with -J makes aapt write R.java files into gen, one folder per package. The app's own
        // res is the first -S, and library res dirs follow it.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "-J", gen.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // --auto-add-overlay lets the later -S dirs add resources that the first dir lacks.
        // --extra-packages gives each listed package its own R.java with the same ids. The linked
        // apk becomes target/resources.ap_, which the config below points to.
        cmd.addAll(List.of("-I", framework, "-I", lstar.resolve("lstar.apk").toString(), "--auto-add-overlay",
                "--extra-packages", String.join(":", packages), "-F", target.resolve("resources.ap_").toString()));
        run(cmd.toArray(new String[0]));

        // The config is written under test-classes, so it is on the test class path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=soltator.web.app\n");
    }

    /** The fixes that aapt v1 needs on current library res. */
    static void fixRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        for (Path d : dirs) if (d.getFileName().toString().matches(".*-v3\\d.*")) deleteTree(d); // @android:color/system_*
        Map<String, String> macros = new HashMap<>();
        // The regex only matches macro bodies without child tags. Definitions from all files share
        // one map, so a later file's definition of the same name wins, and every matched
        // definition is cut from its file's text.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        // All files are read and stripped before any is rewritten. This lets a macro defined in
        // any file be expanded in every file, even one walked earlier. The LinkedHashMap keeps the
        // walk order.
        Map<Path, String> texts = new LinkedHashMap<>();
        for (Path f : files) {
            String t = Files.readString(f, StandardCharsets.UTF_8);
            Matcher m = macro.matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            texts.put(f, m.replaceAll(""));
        }
        for (Map.Entry<Path, String> e : texts.entrySet()) {
            String t = e.getValue(), dir = e.getKey().getParent().getFileName().toString();
            // Expansion runs for up to five rounds, so macros that refer to other macros resolve.
            // For example, with a defined as @macro/b and b as 12dp, round one gives @macro/b and
            // round two gives 12dp. An undefined name stays as written, so the cap is what ends
            // the loop.
            for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                t = sb.toString();
            }
            // In values folders: an <id/> becomes an id item, and format is dropped from android:
            // attrs in either attribute order. A dimen ending in % becomes a fraction item, e.g.
            // <dimen name="x">50%</dimen> becomes an item of type dimen, format fraction, holding
            // 50%.
            if (dir.startsWith("values")) {
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                     .replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                     .replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"")
                     .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            }
            // In layouts, "@id/x" becomes "@+id/x", which declares the id where it is used. Only
            // double-quoted values are matched.
            if (dir.startsWith("layout")) t = t.replace("\"@id/", "\"@+id/");
            // Every XML file is written back, whether changed or not, into the unpacked copy only.
            Files.writeString(e.getKey(), t, StandardCharsets.UTF_8);
        }
    }

    /**
     * Returns the first package="..." anywhere in the file's text, or an empty string when there
     * is none.
     */
    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    /**
     * Decides from an entry's full path inside the archive whether unzip extracts it.
     */
    interface Filter { boolean take(String entry); }

    /**
     * Extracts the file entries that pass the filter into out, creating parent folders as needed
     * and replacing files that already exist. Directory entries are skipped because folders are
     * made on demand.
     */
    static void unzip(Path zip, Path out, Filter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.take(e.getName())) continue;
                Path p = out.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves out, such as ../x, is skipped.
                if (!p.startsWith(out)) continue;
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        // A missing path does nothing. Sorting the walked paths in reverse puts each child before
        // its parent, so every folder is already empty when it is deleted.
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) { for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q); }
    }

    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot stall the child process. The
        // bytes are decoded in the platform's default charset.
        String out = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        // Echoes every line except blank ones and aapt's "is beyond type entryCount" lines, then
        // throws on a non-zero exit code.
        for (String line : out.split("\n")) if (!line.contains("is beyond type entryCount") && !line.isBlank()) System.out.println(line);
        if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + ")");
    }
}
