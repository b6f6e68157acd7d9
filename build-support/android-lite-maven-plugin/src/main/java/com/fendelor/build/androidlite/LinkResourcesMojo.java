/*
 * Maven goal that prepares Android resources for JVM unit tests. run first gathers the extracted
 * AARs from the project's resolved artifacts: their R packages, their res directories (rewritten
 * for aapt v1 where needed), and their manifests. It merges those manifests into the app's, runs
 * one aapt package over all res directories to get resources.ap_ and every R.java, trims the R
 * files, registers them as sources, and writes the properties file. The manifest merger works on
 * DOM trees through the helpers children, firstChild and findByName, and honors tools:node markers
 * before dropping them.
 */
package com.fendelor.build.androidlite;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.maven.project.MavenProject;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.resolution.ArtifactRequest;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Links the app's and all AAR dependencies' Android resources with aapt (v1, Debian's package), like AGP does
 * for unit tests with includeAndroidResources: writes R.java for the app package, the configured extra packages
 * and every library package (added as a compile source root), a merged AndroidManifest.xml, resources.ap_, and
 * com/android/tools/test_config.properties (into target/classes) so Robolectric finds all of it.
 */
@Mojo(name = "link", defaultPhase = LifecyclePhase.GENERATE_SOURCES, requiresDependencyResolution = ResolutionScope.TEST, threadSafe = true)
public class LinkResourcesMojo extends AbstractMojo {
    /**
     * Namespaces for android: and tools: attributes; lookups by namespace only work because parse
     * makes the parser namespace aware.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";

    @Parameter(defaultValue = "${project}", readonly = true) MavenProject project;
    @Parameter(defaultValue = "${session}", readonly = true) MavenSession session;
    @Component RepositorySystem repoSystem;

    @Parameter(defaultValue = "${project.basedir}/src/main/AndroidManifest.xml") File manifest;
    @Parameter List<File> resourceDirectories;
    @Parameter(defaultValue = "${project.basedir}/src/main/assets") File assetsDirectory;
    /** More packages that get an R class with the same ids (like AGP's R classes of feature packages). */
    @Parameter List<String> extraPackages;
    /** Defaults to the manifest's package. */
    @Parameter String applicationId;
    /**
     * Applied only when the manifest's uses-sdk lacks the attribute.
     */
    @Parameter(defaultValue = "24") int minSdkVersion;
    @Parameter(defaultValue = "35") int targetSdkVersion;
    /** android.jar to link against: a file, or else the artifact below (aapt v1 reads android-all 14, not 15). */
    @Parameter(property = "android.frameworkJar") File frameworkJar;
    @Parameter(defaultValue = "org.robolectric:android-all:jar:14-robolectric-10818077") String frameworkArtifact;
    /**
     * Executable run as an external process: a name looked up on the PATH, or a path.
     */
    @Parameter(property = "android.aapt", defaultValue = "aapt") String aapt;
    /** Merge library manifests' components (providers, activities, ...) and permissions into the app's. */
    @Parameter(defaultValue = "true") boolean mergeLibraryManifests;
    @Parameter(defaultValue = "${project.build.directory}/android") File outputDirectory;
    /**
     * Deleted and recreated on every run, so R files of packages that are gone do not linger.
     */
    @Parameter(defaultValue = "${project.build.directory}/generated-sources/r") File rDirectory;
    @Parameter(property = "android.link.skip", defaultValue = "false") boolean skip;
    /** Link the AARs' res/ too and write R classes for their packages (needed: androidx code reads its R ids). */
    @Parameter(property = "android.libraryResources", defaultValue = "true") boolean libraryResources;

    @Override
    public void execute() throws MojoExecutionException {
        // Exceptions other than MojoExecutionException are wrapped in one that names the goal and
        // keeps the cause.
        if (skip) return;
        try {
            run();
        } catch (MojoExecutionException e) {
            throw e;
        } catch (Exception e) {
            throw new MojoExecutionException("android-lite:link failed: " + e, e);
        }
    }

    private void run() throws Exception {
        long t0 = System.currentTimeMillis();
        // Falls back to src/main/res when no directories are configured, or when the list is
        // empty.
        List<File> resDirs = resourceDirectories != null && !resourceDirectories.isEmpty() ? resourceDirectories
                : List.of(new File(project.getBasedir(), "src/main/res"));

        // 1. the AARs, in class path order
        Map<String, File> libs = new LinkedHashMap<>(); // package -> exploded dir (first wins)
        List<File> libResDirs = new ArrayList<>();
        List<File> libManifests = new ArrayList<>();
        // AARs are recognized either by their .aar file or by a file inside NAME.aar-exploded. The
        // second form appears because AarSwappingListener has already swapped in the classes jar
        // when this mojo starts.
        for (Artifact a : project.getArtifacts()) {
            File f = a.getFile();
            if (f == null) continue;
            File dir;
            if (f.getName().endsWith(".aar")) dir = AarSupport.explode(f);
            else if (f.getParentFile() != null && f.getParentFile().getName().endsWith(".aar-exploded")) dir = f.getParentFile();
            else continue;
            // With libraryResources off, AARs are still extracted but nothing from them is
            // collected.
            if (!libraryResources) continue;
            String pkg = AarSupport.manifestPackage(dir);
            // When two AARs declare the same package, the first in artifact order keeps it.
            if (pkg != null) libs.putIfAbsent(pkg, dir);
            File res = new File(dir, "res");
            String[] entries = res.list();
            // res.list() is null when res is missing or not a directory; such AARs, and those with
            // an empty res, add no -S directory.
            if (entries != null && entries.length > 0) libResDirs.add(forAapt1(res, a));
            File m = new File(dir, "AndroidManifest.xml");
            if (m.isFile()) libManifests.add(m);
        }

        // 2. merged manifest
        Files.createDirectories(outputDirectory.toPath());
        Document doc = parse(manifest);
        Element root = doc.getDocumentElement();
        String appPackage = root.getAttribute("package");
        String appId = applicationId != null ? applicationId : appPackage;
        if (mergeLibraryManifests) {
            // Library manifests are merged in artifact order into the app's root, so where two
            // libraries declare the same component, the earlier one's element is kept.
            for (File m : libManifests) mergeManifest(root, parse(m).getDocumentElement(), appId);
        }
        // Runs after merging, so elements the app marks for removal can first block the libraries'
        // copies.
        dropToolsMarkers(root);
        ensureUsesSdk(doc, root);
        File mergedManifest = new File(outputDirectory, "AndroidManifest.xml");
        write(doc, mergedManifest);

        // 3. aapt
        File fw = frameworkJar != null ? frameworkJar : resolve(frameworkArtifact);
        // Extra packages come first, then library packages in order. The app's package is removed
        // because the manifest's package already gets an R.
        Set<String> packages = new LinkedHashSet<>();
        if (extraPackages != null) packages.addAll(extraPackages);
        packages.addAll(libs.keySet());
        packages.remove(appPackage);
        AarSupport.deleteRecursively(rDirectory.toPath());
        Files.createDirectories(rDirectory.toPath());
        File apk = new File(outputDirectory, "resources.ap_");
        // -m writes each R.java under its package directory inside -J, -f overwrites an existing
        // resources.ap_, and -I links against the framework jar.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", mergedManifest.getPath(), "-I", fw.getPath(), "-J", rDirectory.getPath(),
                "-F", apk.getPath()));
        // App res directories that exist come first, then every collected library res directory.
        for (File d : resDirs) if (d.isDirectory()) { cmd.add("-S"); cmd.add(d.getPath()); }
        for (File d : libResDirs) { cmd.add("-S"); cmd.add(d.getPath()); }
        if (assetsDirectory != null && assetsDirectory.isDirectory()) { cmd.add("-A"); cmd.add(assetsDirectory.getPath()); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        File argsLog = new File(outputDirectory, "aapt-command.txt");
        // The full command, one argument per line, is saved so a failing run can be repeated by
        // hand.
        Files.writeString(argsLog.toPath(), String.join("\n", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read to the end before waitFor, so aapt cannot block on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        StringBuilder shown = new StringBuilder();
        for (String line : out.split("\n")) {
            // Blank lines, resource-type warnings and lines starting with warning: are left out of
            // both the error message and the debug log.
            if (line.isBlank() || line.contains("ResourceType W") || line.startsWith("warning:")) continue;
            shown.append(line).append('\n');
        }
        if (rc != 0) throw new MojoExecutionException("aapt failed (rc=" + rc + "), command in " + argsLog + ":\n" + shown);
        if (shown.length() > 0) getLog().debug("aapt: " + shown);
        // Each library's R keeps only the symbols its R.txt lists. Without an R.txt, or without a
        // generated R.java, that R is left as aapt wrote it.
        for (Map.Entry<String, File> lib : libs.entrySet()) {
            File rTxt = new File(lib.getValue(), "R.txt");
            File rJava = new File(rDirectory, lib.getKey().replace('.', '/') + "/R.java");
            if (rTxt.isFile() && rJava.isFile()) trimR(rJava.toPath(), librarySymbols(rTxt.toPath()));
        }
        // Extra packages and the app's R keep every symbol and only lose their comments.
        for (String pkg : extraPackages != null ? extraPackages : List.<String>of()) {
            File rJava = new File(rDirectory, pkg.replace('.', '/') + "/R.java");
            if (rJava.isFile()) trimR(rJava.toPath(), null);
        }
        File appR = new File(rDirectory, appPackage.replace('.', '/') + "/R.java");
        if (appR.isFile()) trimR(appR.toPath(), null);
        project.addCompileSourceRoot(rDirectory.getPath());

        // 4. tell Robolectric (read from the class path as com/android/tools/test_config.properties)
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", mergedManifest.getAbsolutePath());
        props.setProperty("android_resource_apk", apk.getAbsolutePath());
        props.setProperty("android_custom_package", appPackage);
        // Written under the main output directory, so the file is on the test class path as
        // com/android/tools/test_config.properties.
        File cfg = new File(project.getBuild().getOutputDirectory(), "com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParentFile().toPath());
        try (var w = Files.newBufferedWriter(cfg.toPath())) { props.store(w, "written by android-lite:link"); }
        // The count adds one for the app's own package, which was removed from packages above.
        getLog().info("android-lite:link: " + libResDirs.size() + " AAR res dirs, " + (packages.size() + 1)
                + " R packages, " + libManifests.size() + " library manifests, " + (System.currentTimeMillis() - t0) + " ms");
    }

    private static final java.util.regex.Pattern COMMENT = java.util.regex.Pattern.compile("/\\*.*?\\*/", java.util.regex.Pattern.DOTALL);
    /**
     * Depends on aapt's layout: each inner class ends with a closing brace indented by four spaces
     * on its own line.
     */
    private static final java.util.regex.Pattern INNER =
            java.util.regex.Pattern.compile("public static final class (\\w+) \\{(.*?)\\n    \\}", java.util.regex.Pattern.DOTALL);
    /**
     * Matches both int and int[] fields; int[] covers styleables.
     */
    private static final java.util.regex.Pattern FIELD = java.util.regex.Pattern.compile("public static final int(?:\\[\\])? (\\w+)\\s*=");

    /** The symbols an AAR's R.txt lists, as "type/name". */
    private static Set<String> librarySymbols(java.nio.file.Path rTxt) throws IOException {
        // R.txt lines have the form TYPE KIND NAME VALUE, so a line like "int string app_name
        // VALUE" adds string/app_name. Lines with fewer than three fields are ignored.
        Set<String> out = new java.util.HashSet<>();
        for (String line : Files.readAllLines(rTxt, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f.length >= 3) out.add(f[1] + "/" + f[2]);
        }
        return out;
    }

    /**
     * aapt writes every resource into every package's R with its docs (2.6 MB each, 170 packages): an R keeps
     * no doc comments, and a library's R only the symbols its R.txt lists, as the Android Gradle plugin does.
     */
    private static void trimR(java.nio.file.Path java, Set<String> keep) throws IOException {
        // Comments are stripped first so that their text can neither match INNER nor add stray ';'
        // splits.
        String s = COMMENT.matcher(Files.readString(java, StandardCharsets.UTF_8)).replaceAll("");
        int start = s.indexOf("public final class R {");
        // Everything before the class declaration (package line, imports) is kept as it is.
        StringBuilder out = new StringBuilder(s.substring(0, start)).append("public final class R {\n");
        java.util.regex.Matcher m = INNER.matcher(s);
        while (m.find()) {
            String type = m.group(1);
            out.append("    public static final class ").append(type).append(" {\n");
            // Each field statement ends in ';', and int[] initializers contain only commas, so
            // splitting on ';' yields one declaration per piece.
            for (String stmt : m.group(2).split(";")) {
                java.util.regex.Matcher f = FIELD.matcher(stmt);
                // With keep null every field stays. Otherwise, for example, field app_name in
                // inner class string stays only if R.txt listed string/app_name.
                if (f.find() && (keep == null || keep.contains(type + "/" + f.group(1)))) out.append("        ").append(stmt.trim()).append(";\n");
            }
            out.append("    }\n");
        }
        Files.writeString(java, out.append("}\n").toString(), StandardCharsets.UTF_8);
    }

    private static final java.util.regex.Pattern ID_TAG =
            java.util.regex.Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    private static final java.util.regex.Pattern MACRO_TAG =
            java.util.regex.Pattern.compile("<macro\\s[^>]*>.*?</macro>|<macro\\s[^>]*/>", java.util.regex.Pattern.DOTALL);
    private static final java.util.regex.Pattern STYLEABLE =
            java.util.regex.Pattern.compile("<declare-styleable\\b.*?</declare-styleable>", java.util.regex.Pattern.DOTALL);
    private static final java.util.regex.Pattern ATTR_REF =
            java.util.regex.Pattern.compile("\\s*<attr\\s+(?:format=\"[^\"]*\"\\s+)?name=\"(android:[^\"]+)\"\\s*/>");

    /**
     * What aapt v1 reads against framework-res.apk (API 29): ids as items, no macros, a framework attribute once in a
     * styleable and not redefined, no android:lStar (API 31), percent dimens as fraction items.
     */
    private static String forAapt1(String xml) {
        // For example, <id name="x"/> becomes <item name="x" type="id"/>, and <dimen
        // name="d">50%</dimen> becomes a fraction item holding 50%. Macro elements and
        // android:lStar attr declarations are removed.
        xml = MACRO_TAG.matcher(ID_TAG.matcher(xml).replaceAll("<item name=\"$1\" type=\"id\"/>")).replaceAll("")
                .replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "")
                .replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        java.util.regex.Matcher m = STYLEABLE.matcher(xml);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new java.util.HashSet<>();
            java.util.regex.Matcher a = ATTR_REF.matcher(m.group());
            StringBuilder block = new StringBuilder();
            while (a.find()) a.appendReplacement(block, seen.add(a.group(1)) ? "<attr name=\"" + a.group(1) + "\"/>" : "");
            a.appendTail(block);
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(block.toString()));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static final java.util.regex.Pattern MACRO_DEF =
            java.util.regex.Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", java.util.regex.Pattern.DOTALL);
    private static final java.util.regex.Pattern MACRO_USE = java.util.regex.Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    /** Other res files: macros expanded (aapt2 does it at compile time) and ids declared where first named. */
    private static String forAapt1(String xml, Map<String, String> macros) {
        java.util.regex.Matcher m = MACRO_USE.matcher(xml);
        StringBuilder out = new StringBuilder();
        while (m.find()) m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(out);
        // Turning every @id/ reference into @+id/ declares an id wherever it is first named.
        // android:lStar attributes are removed from any element.
        return out.toString().replace("\"@id/", "\"@+id/").replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
    }

    /**
     * Captures the API level of a -vNN qualifier at the end of a folder name.
     */
    private static final java.util.regex.Pattern NEW_API = java.util.regex.Pattern.compile(".*-v(\\d+)$");

    /** Folders aapt v1 can't link against framework-res.apk: watch-only ones and those of API 30 and up. */
    private static boolean skipped(String dir) {
        java.util.regex.Matcher m = NEW_API.matcher(dir);
        // For example, values-v31 is skipped, values-v29 is kept, and drawable-watch is skipped.
        return dir.contains("-watch") || (m.matches() && Integer.parseInt(m.group(1)) > 29);
    }

    private static boolean isValues(java.nio.file.Path f) {
        // An XML file whose parent folder starts with values, such as values-de/strings.xml.
        return f.toString().endsWith(".xml") && f.getParent().getFileName().toString().startsWith("values");
    }

    /**
     * aapt v1 predates some syntax that aapt2-era AARs use ({@code <id name="x"/>}, {@code <macro>}); such a res
     * dir is copied to target/android/lib-res/ with that rewritten, and without its watch-only folders.
     */
    private File forAapt1(File res, Artifact a) throws IOException {
        // The first pass only decides whether a copy is needed and collects macro definitions. A
        // skipped folder, or a values file that the rewrite would change, is enough to require the
        // copy.
        boolean fix = false;
        Map<String, String> macros = new java.util.HashMap<>();
        try (var s = Files.walk(res.toPath())) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) s::iterator) {
                if (skipped(f.getFileName().toString())) fix = true;
                else if (isValues(f)) {
                    String x = Files.readString(f, StandardCharsets.UTF_8);
                    if (!forAapt1(x).equals(x)) fix = true;
                    java.util.regex.Matcher m = MACRO_DEF.matcher(x);
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        // A res directory that needs nothing is linked in place, without copying.
        if (!fix) return res;
        // The copy is keyed by group and artifact, for example target/android/lib-res/g_a; it is
        // wiped first so that files from an earlier run do not remain.
        java.nio.file.Path copy = new File(outputDirectory, "lib-res/" + a.getGroupId() + "_" + a.getArtifactId()).toPath();
        AarSupport.deleteRecursively(copy);
        try (var s = Files.walk(res.toPath())) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) s::iterator) {
                java.nio.file.Path rel = res.toPath().relativize(f);
                // Only top-level folders under res are tested here, so a whole skipped qualifier
                // folder is left out of the copy.
                if (rel.getNameCount() > 0 && skipped(rel.getName(0).toString())) continue;
                java.nio.file.Path t = copy.resolve(rel.toString());
                if (Files.isDirectory(f)) { Files.createDirectories(t); continue; }
                // Values files get both rewrites: value syntax first, then macro and id expansion.
                // Other XML files get only macro and id expansion, and all other files are copied
                // byte for byte.
                if (isValues(f)) Files.writeString(t, forAapt1(forAapt1(Files.readString(f, StandardCharsets.UTF_8)), macros), StandardCharsets.UTF_8);
                else if (f.toString().endsWith(".xml")) Files.writeString(t, forAapt1(Files.readString(f, StandardCharsets.UTF_8), macros), StandardCharsets.UTF_8);
                else Files.copy(f, t);
            }
        }
        return copy.toFile();
    }

    private File resolve(String coords) throws Exception {
        // Resolved through the project's remote repositories, downloading into the local
        // repository if needed.
        ArtifactRequest req = new ArtifactRequest(new DefaultArtifact(coords), project.getRemoteProjectRepositories(), null);
        return repoSystem.resolveArtifact(session.getRepositorySession(), req).getArtifact().getFile();
    }

    // ------------------------------------------------------------ a small manifest merger

    private static final List<String> COMPONENTS = List.of("activity", "activity-alias", "service", "receiver",
            "provider", "uses-library", "meta-data", "profileable", "property");

    private void mergeManifest(Element app, Element lib, String appId) {
        Document doc = app.getOwnerDocument();
        // top level: permissions, queries are irrelevant under Robolectric except uses-permission
        for (Element e : children(lib, null)) {
            String tag = e.getTagName();
            if (tag.equals("uses-permission") || tag.equals("permission")) {
                if (findByName(app, tag, e.getAttributeNS(ANDROID_NS, "name")) == null)
                    app.insertBefore(importSubst(doc, e, appId), firstChild(app, "application"));
            }
        }
        Element libApp = firstChild(lib, "application");
        if (libApp == null) return;
        Element appApp = firstChild(app, "application");
        // Creates an application element when the app's manifest has none, so library components
        // always have a place to go.
        if (appApp == null) { appApp = doc.createElement("application"); app.appendChild(appApp); }
        for (Element e : children(libApp, null)) {
            if (!COMPONENTS.contains(e.getTagName())) continue;
            // For example, .Worker in a library with package a.b becomes a.b.Worker.
            String name = resolveName(e.getAttributeNS(ANDROID_NS, "name"), lib.getAttribute("package"));
            Element existing = findByName(appApp, e.getTagName(), name);
            if (existing == null) {
                Element copy = importSubst(doc, e, appId);
                // The name is written back in absolute form, because a relative name would
                // otherwise resolve against the app's package.
                if (!name.isEmpty()) copy.setAttributeNS(ANDROID_NS, "android:name", name);
                appApp.appendChild(copy);
            } else if (!"remove".equals(existing.getAttributeNS(TOOLS_NS, "node"))) {
                // same component from several libraries (e.g. androidx.startup's InitializationProvider):
                // merge the children that are not there yet
                for (Element c : children(e, null)) {
                    String cn = c.getAttributeNS(ANDROID_NS, "name");
                    if (findByName(existing, c.getTagName(), cn) == null)
                        existing.appendChild(importSubst(doc, c, appId));
                    else {
                        Element ec = findByName(existing, c.getTagName(), cn);
                        if ("remove".equals(ec.getAttributeNS(TOOLS_NS, "node"))) continue;
                    }
                }
            }
        }
    }

    private static String resolveName(String name, String pkg) {
        if (name.startsWith(".")) return pkg + name;
        return name;
    }

    private static Element importSubst(Document doc, Element e, String appId) {
        // Deep copy owned by the app's document, with ${applicationId} replaced in every attribute
        // value of the copied subtree; text content is left as it is.
        Element copy = (Element) doc.importNode(e, true);
        subst(copy, appId);
        return copy;
    }

    private static void subst(Node n, String appId) {
        if (n instanceof Element) {
            var attrs = n.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Node a = attrs.item(i);
                if (a.getNodeValue().contains("${applicationId}"))
                    a.setNodeValue(a.getNodeValue().replace("${applicationId}", appId));
            }
            for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) subst(c, appId);
        }
    }

    /** Drops elements marked tools:node="remove" (after they blocked the libraries' ones) and tools: attributes. */
    private static void dropToolsMarkers(Element e) {
        // The child list is copied before any removal, so removing nodes does not disturb the
        // loop. Elements marked removeAll are dropped just like remove.
        List<Element> kids = children(e, null);
        for (Element c : kids) {
            if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node")) || "removeAll".equals(c.getAttributeNS(TOOLS_NS, "node"))) {
                e.removeChild(c);
                continue;
            }
            dropToolsMarkers(c);
        }
        var attrs = e.getAttributes();
        // Iterates backwards because removing an attribute shifts the indices of those after it.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Node a = attrs.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI())) e.removeAttributeNode((org.w3c.dom.Attr) a);
        }
    }

    private void ensureUsesSdk(Document doc, Element root) {
        Element sdk = firstChild(root, "uses-sdk");
        if (sdk == null) {
            sdk = doc.createElement("uses-sdk");
            // A new uses-sdk element becomes the first child of manifest; attributes already set
            // in the app's manifest are never overwritten.
            root.insertBefore(sdk, root.getFirstChild());
        }
        if (!sdk.hasAttributeNS(ANDROID_NS, "minSdkVersion"))
            sdk.setAttributeNS(ANDROID_NS, "android:minSdkVersion", String.valueOf(minSdkVersion));
        if (!sdk.hasAttributeNS(ANDROID_NS, "targetSdkVersion"))
            sdk.setAttributeNS(ANDROID_NS, "android:targetSdkVersion", String.valueOf(targetSdkVersion));
    }

    /**
     * Searches direct children only. A missing android:name reads as an empty string, so an empty
     * name matches the first such child without one.
     */
    private static Element findByName(Element parent, String tag, String name) {
        for (Element c : children(parent, tag)) {
            if (name.equals(c.getAttributeNS(ANDROID_NS, "name"))) return c;
        }
        return null;
    }

    private static Element firstChild(Element parent, String tag) {
        List<Element> l = children(parent, tag);
        return l.isEmpty() ? null : l.get(0);
    }

    /**
     * A null tag returns every element child, in document order.
     */
    private static List<Element> children(Element parent, String tag) {
        List<Element> out = new ArrayList<>();
        NodeList nl = parent.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n instanceof Element && (tag == null || tag.equals(((Element) n).getTagName()))) out.add((Element) n);
        }
        return out;
    }

    private static Document parse(File f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required; without it, the getAttributeNS and setAttributeNS
        // lookups above would not find android: and tools: attributes.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(f);
    }

    private static void stripBlank(Node n) {
        // The next sibling is saved before a node may be removed, because a removed node no longer
        // links to its siblings.
        for (Node c = n.getFirstChild(); c != null; ) {
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().isBlank()) n.removeChild(c);
            else stripBlank(c);
            c = next;
        }
    }

    private static void write(Document doc, File f) throws Exception {
        // Whitespace-only text is stripped first, so that indenting the output does not pile the
        // old blank lines on top of the new indentation.
        stripBlank(doc.getDocumentElement());
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(f));
    }
}
