/*
 * Extracts an AAR (a zip archive) into a sibling directory and tells where its class jar and
 * manifest package are. explode is the core: it compares a stamp of the AAR's size and
 * modification time with a marker file, and returns the cached directory when they match.
 * Otherwise it extracts into a temporary directory beside the AAR, adds classes.jar or
 * classes-all.jar as needed, writes the marker last, and only then moves the result into place.
 * classesJar and manifestPackage read from the directory that explode leaves.
 */
package com.fendelor.build.androidlite;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Explodes an .aar once (cached next to it as NAME.aar-exploded/) and answers where its classes jar is. */
public final class AarSupport {
    private AarSupport() {}

    /**
     * Written last into the extracted tree with the AAR's stamp, so its presence with a matching
     * stamp means the extraction finished for the current file.
     */
    private static final String MARKER = ".exploded-ok";

    /** Directory holding the exploded AAR (classes.jar, res/, AndroidManifest.xml, R.txt, ...). */
    public static File explodedDir(File aar) {
        // For example, lib-1.0.aar maps to lib-1.0.aar-exploded in the same directory.
        return new File(aar.getParentFile(), aar.getName() + "-exploded");
    }

    /**
     * Returns the jar to put on the class path for this AAR: classes.jar, or classes-all.jar when the AAR
     * also bundles libs/*.jar, or an empty jar when it has no classes at all.
     */
    public static synchronized File classesJar(File aar) throws IOException {
        // After explode succeeds, classes.jar always exists, because an empty one is written when
        // the AAR has none.
        File dir = explode(aar);
        File all = new File(dir, "classes-all.jar");
        if (all.isFile()) return all;
        return new File(dir, "classes.jar");
    }

    /**
     * Synchronized on the class, so threads in one JVM never extract the same AAR at once;
     * separate processes are handled at the move step.
     */
    public static synchronized File explode(File aar) throws IOException {
        File dir = explodedDir(aar);
        File marker = new File(dir, MARKER);
        // For example, a length of 1000 bytes and a lastModified of 5000 give the stamp
        // "1000:5000"; a replaced AAR with another size or time forces a new extraction.
        String stamp = aar.length() + ":" + aar.lastModified();
        if (marker.isFile() && stamp.equals(Files.readString(marker.toPath()).trim())) return dir;

        // The temporary directory sits in the AAR's own directory, so the later move stays on one
        // file system.
        Path tmp = Files.createTempDirectory(aar.getParentFile().toPath(), ".explode-");
        try {
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    Path out = tmp.resolve(e.getName()).normalize();
                    // Entries whose normalized path leaves the temporary directory, such as ../x,
                    // abort the extraction instead of writing outside it.
                    if (!out.startsWith(tmp)) throw new IOException("bad entry " + e.getName() + " in " + aar);
                    if (e.isDirectory()) { Files.createDirectories(out); continue; }
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            Path classes = tmp.resolve("classes.jar");
            if (!Files.isRegularFile(classes)) writeEmptyJar(classes);
            List<Path> libs = new ArrayList<>();
            Path libsDir = tmp.resolve("libs");
            if (Files.isDirectory(libsDir)) {
                try (Stream<Path> s = Files.list(libsDir)) {
                    // Sorted so that the merge order, and therefore which duplicate entry wins,
                    // does not depend on directory listing order.
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(libs::add);
                }
            }
            if (!libs.isEmpty()) {
                List<Path> parts = new ArrayList<>();
                parts.add(classes);
                parts.addAll(libs);
                mergeJars(parts, tmp.resolve("classes-all.jar"));
            }
            Files.writeString(tmp.resolve(MARKER), stamp);
        } catch (IOException | RuntimeException ex) {
            // Removes the partial tree and rethrows, so no directory without a marker is ever
            // moved into place.
            try { deleteRecursively(tmp); } catch (IOException suppressed) { ex.addSuppressed(suppressed); }
            throw ex;
        }
        // The old, stale directory must go first, because moving onto a non-empty directory fails.
        deleteRecursively(dir.toPath());
        try {
            Files.move(tmp, dir.toPath(), StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException noAtomic) {
            // Falls back to a plain move where the file system cannot move atomically.
            Files.move(tmp, dir.toPath());
        } catch (FileAlreadyExistsException | java.nio.file.DirectoryNotEmptyException raced) {
            deleteRecursively(tmp); // another build exploded it concurrently
        }
        return dir;
    }

    /** package attribute of the exploded AAR's AndroidManifest.xml, or null. */
    public static String manifestPackage(File explodedDir) throws IOException {
        File m = new File(explodedDir, "AndroidManifest.xml");
        if (!m.isFile()) return null;
        // DOTALL lets the manifest element's attributes span several lines; only a package
        // attribute inside the manifest start tag matches.
        Matcher mt = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL)
                .matcher(Files.readString(m.toPath(), StandardCharsets.UTF_8));
        return mt.find() ? mt.group(1) : null;
    }

    /**
     * The jar holds a single META-INF/ directory entry, which is enough to be a valid class path
     * element with no classes.
     */
    private static void writeEmptyJar(Path p) throws IOException {
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(p))) {
            z.putNextEntry(new ZipEntry("META-INF/"));
            z.closeEntry();
        }
    }

    /**
     * The first jar in the list wins for each entry name, so classes.jar comes before the sorted
     * libs. Entries are written under their names only, so each one's size and checksum are
     * computed anew.
     */
    private static void mergeJars(List<Path> jars, Path out) throws IOException {
        Set<String> seen = new HashSet<>();
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(out))) {
            byte[] buf = new byte[65536];
            for (Path j : jars) {
                try (ZipInputStream in = new ZipInputStream(Files.newInputStream(j))) {
                    ZipEntry e;
                    while ((e = in.getNextEntry()) != null) {
                        if (!seen.add(e.getName())) continue;
                        z.putNextEntry(new ZipEntry(e.getName()));
                        int n;
                        while ((n = in.read(buf)) > 0) z.write(buf, 0, n);
                        z.closeEntry();
                    }
                }
            }
        }
    }

    /**
     * Sorting paths in reverse puts children before their parents, so each directory is empty by
     * the time it is deleted.
     */
    static void deleteRecursively(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.deleteIfExists(x);
        }
    }

    @SuppressWarnings("unused")
    private static void copy(InputStream in, OutputStream out) throws IOException { in.transferTo(out); }
}
