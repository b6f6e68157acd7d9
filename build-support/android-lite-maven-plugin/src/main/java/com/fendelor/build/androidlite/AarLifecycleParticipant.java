/*
 * Lets plain Maven resolve and compile against Android AAR dependencies by hooking into the
 * session at two points. afterSessionStart wraps the repository session's graph transformer in
 * AndroidGraphTransformer and puts AarSwappingListener in front of whatever execution listener was
 * installed. afterProjectsRead gives every project's dependencyManagement aar-typed twins, so
 * managed versions still match once jar dependencies are retyped to aar. During resolution the
 * transformer retypes each artifact it recognizes as an AAR, settles conflicts with
 * HighestVersionSelector, gives multiplatform roots and jar-packaged winners their jar type back,
 * and logs constraint versions the graph did not reach. Before each mojo, the listener points
 * every resolved artifact whose file ends in .aar at the class jar that AarSupport extracts.
 */
package com.fendelor.build.androidlite;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.artifact.Artifact;
import org.apache.maven.artifact.handler.DefaultArtifactHandler;
import org.apache.maven.execution.ExecutionEvent;
import org.apache.maven.execution.ExecutionListener;
import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositoryException;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.ArtifactProperties;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.DependencyGraphTransformationContext;
import org.eclipse.aether.collection.DependencyGraphTransformer;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.util.graph.transformer.ChainedDependencyGraphTransformer;
import org.eclipse.aether.util.graph.transformer.ConflictResolver;
import org.eclipse.aether.util.graph.transformer.JavaDependencyContextRefiner;
import org.eclipse.aether.util.graph.transformer.JavaScopeDeriver;
import org.eclipse.aether.util.graph.transformer.JavaScopeSelector;
import org.eclipse.aether.util.graph.transformer.SimpleOptionalitySelector;

/**
 * Core extension (.mvn/extensions.xml) that makes Android AAR dependencies usable by plain Maven:
 * <ol>
 * <li>dependencies that point at an AAR without {@code <type>aar</type>} (common in androidx POMs, and what you
 * get when you use the compose BOM) are turned into AAR dependencies, judged by the POM's packaging;</li>
 * <li>in graphs that contain AARs, version conflicts are settled like Gradle does: the highest version wins and
 * exact ranges such as [1.3.0] do not fail the build;</li>
 * <li>AARs are put on the class paths (compile, test, runtime), as the classes.jar inside them: before each mojo
 * runs, the .aar file of every resolved AAR artifact is swapped for its exploded classes.jar.</li>
 * </ol>
 */
@Named("android-lite-aar")
@Singleton
public class AarLifecycleParticipant extends AbstractMavenLifecycleParticipant {

    @Override
    public void afterSessionStart(MavenSession session) {
        RepositorySystemSession rs = session.getRepositorySession();
        // Only a DefaultRepositorySystemSession lets the transformer be replaced; with any other
        // session, graphs keep the transformer already installed. The previous transformer is kept
        // inside the new one and still handles graphs that contain no AAR.
        if (rs instanceof DefaultRepositorySystemSession) {
            DefaultRepositorySystemSession drs = (DefaultRepositorySystemSession) rs;
            drs.setDependencyGraphTransformer(new AndroidGraphTransformer(drs.getDependencyGraphTransformer()));
        }
        MavenExecutionRequest request = session.getRequest();
        ExecutionListener orig = request.getExecutionListener();
        // Skips wrapping when the installed listener is already an AarSwappingListener, so a
        // second call does not stack two swapping layers.
        if (!(orig instanceof AarSwappingListener)) {
            request.setExecutionListener(new AarSwappingListener(orig));
        }
    }

    /**
     * A managed version applies whatever type the POM that brings the dependency says (androidx POMs name the same
     * AAR with and without type aar): every type-less entry of dependencyManagement (also those from imported BOMs)
     * gets a twin of type aar.
     */
    @Override
    public void afterProjectsRead(MavenSession session) {
        for (MavenProject project : session.getProjects()) {
            org.apache.maven.model.DependencyManagement dm = project.getModel().getDependencyManagement();
            if (dm == null) continue;
            // have holds the keys that are already managed, so a twin is added only when no entry
            // with the same group, artifact, aar type and classifier exists. For example,
            // g:a:jar:null gets the twin g:a:aar:null unless a BOM already manages that key.
            Set<String> have = new java.util.HashSet<>();
            for (org.apache.maven.model.Dependency d : dm.getDependencies()) have.add(mkey(d));
            List<org.apache.maven.model.Dependency> twins = new ArrayList<>();
            for (org.apache.maven.model.Dependency d : dm.getDependencies()) {
                // Entries of any other type, and entries with a non-empty classifier, get no twin.
                if (!"jar".equals(d.getType()) || (d.getClassifier() != null && !d.getClassifier().isEmpty())) continue;
                org.apache.maven.model.Dependency t = d.clone();
                t.setType("aar");
                if (have.add(mkey(t))) twins.add(t); // (getManagementKey() is cached, and clone() copies the cache)
            }
            // Twins are added after the loop because adding them while iterating the same
            // dependency list would break that iteration.
            twins.forEach(dm::addDependency);
        }
    }

    /**
     * A null classifier is rendered as the text "null", so an entry with a null classifier and one
     * with an empty classifier produce different keys.
     */
    private static String mkey(org.apache.maven.model.Dependency d) {
        return d.getGroupId() + ":" + d.getArtifactId() + ":" + d.getType() + ":" + d.getClassifier();
    }

    // ---------------------------------------------------------------- graph transformation

    static final class AndroidGraphTransformer implements DependencyGraphTransformer {
        private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger("android-lite");
        /**
         * Private artifact properties set in step 2, so that step 3 can still tell which winners
         * must become jars again after conflict resolution has replaced the nodes' artifacts.
         */
        private static final String KMP_ROOT = "android.lite.kmpRoot";
        private static final String JAR_PACKAGING = "android.lite.jarPackaging";
        /**
         * Transformer that was installed before this one; any graph without an AAR is handed to it
         * unchanged.
         */
        private final DependencyGraphTransformer mavenDefault;
        /**
         * The same conflict pipeline that Maven uses for scope, optionality and context, except
         * that versions are chosen by HighestVersionSelector.
         */
        private final DependencyGraphTransformer highestWins = new ChainedDependencyGraphTransformer(
                new ConflictResolver(new HighestVersionSelector(), new JavaScopeSelector(),
                        new SimpleOptionalitySelector(), new JavaScopeDeriver()),
                new JavaDependencyContextRefiner());
        /**
         * Keyed by group:artifact:baseVersion and shared by every graph this transformer handles;
         * computeIfAbsent reads each POM at most once per key, and a cached unknown result is not
         * retried.
         */
        private final Map<String, PomInfo> pomCache = new ConcurrentHashMap<>();
        /**
         * Holds group:artifact:version strings already logged, so a hint that several projects'
         * graphs produce is printed once.
         */
        private final Set<String> warned = ConcurrentHashMap.newKeySet();

        AndroidGraphTransformer(DependencyGraphTransformer mavenDefault) {
            this.mavenDefault = mavenDefault;
        }

        @Override
        public DependencyNode transformGraph(DependencyNode root, DependencyGraphTransformationContext ctx)
                throws RepositoryException {
            RepositorySystemSession s = ctx.getSession();
            List<DependencyNode> nodes = new ArrayList<>();
            // The identity set makes each node object visit once, even when subgraphs are shared
            // or cycle; collect skips the root because the root has no dependency.
            collect(root, nodes, Collections.newSetFromMap(new IdentityHashMap<>()));
            // 1. which group:artifact are AARs in some version
            Set<String> aarKeys = new java.util.HashSet<>();
            for (DependencyNode n : nodes) {
                org.eclipse.aether.artifact.Artifact a = n.getArtifact();
                // A key counts as an AAR if any node has extension aar, or if an unclassified jar
                // node's POM in the local repository declares packaging aar.
                if (a.getExtension().equals("aar")) aarKeys.add(ga(a));
                else if (a.getExtension().equals("jar") && a.getClassifier().isEmpty()) {
                    PomInfo pi = pomInfo(a, s);
                    if (pi != null && pi.packaging.equals("aar")) aarKeys.add(ga(a));
                }
            }
            // Graphs without any AAR keep the previous conflict rules entirely.
            if (aarKeys.isEmpty()) return mavenDefault.transformGraph(root, ctx);
            // 2. give every version of such an artifact the extension aar, so that all versions meet in one
            //    conflict (an old non-multiplatform AAR vs the new multiplatform root of the same name)
            for (DependencyNode n : nodes) {
                org.eclipse.aether.artifact.Artifact a = n.getArtifact();
                // Classified artifacts keep their type. Every unclassified node of an AAR key is
                // retyped, including versions whose POM says jar, so that all of them meet in one
                // conflict.
                if (!a.getClassifier().isEmpty() || !aarKeys.contains(ga(a))) continue;
                PomInfo pi = pomInfo(a, s);
                // The properties are copied first, so anything already set is kept. Type aar with
                // language java and build path true makes the node count toward class paths.
                Map<String, String> p = new HashMap<>(a.getProperties());
                p.put(ArtifactProperties.TYPE, "aar");
                p.put(ArtifactProperties.LANGUAGE, "java");
                p.put(ArtifactProperties.CONSTITUTES_BUILD_PATH, "true");
                p.put(ArtifactProperties.INCLUDES_DEPENDENCIES, "false");
                if (pi != null && pi.kmpRoot) p.put(KMP_ROOT, "true");
                if (pi != null && !pi.packaging.equals("aar")) p.put(JAR_PACKAGING, "true");
                // Aether artifacts are immutable, so a new artifact replaces the old one; the
                // already resolved file, if any, is carried over.
                n.setArtifact(new DefaultArtifact(a.getGroupId(), a.getArtifactId(), a.getClassifier(), "aar",
                        a.getVersion(), p, a.getFile()));
            }
            // For example, nodes at 1.2.0 and 1.6.1 of the same key now share extension aar, fall
            // into one conflict, and 1.6.1 wins whatever their depths.
            DependencyNode result = highestWins.transformGraph(root, ctx);
            // 3. winners that are multiplatform roots (.jar of metadata only) or plain jars get their jar back;
            //    roots stay off the class path (their -android AAR child has the classes)
            List<DependencyNode> winners = new ArrayList<>();
            collect(result, winners, Collections.newSetFromMap(new IdentityHashMap<>()));
            Map<String, String> resolved = new HashMap<>();
            for (DependencyNode n : winners) {
                org.eclipse.aether.artifact.Artifact a = n.getArtifact();
                // Maps each group:artifact to its winning version; the alignment check below
                // compares constraints against it.
                resolved.put(ga(a), a.getVersion());
                boolean kmp = "true".equals(a.getProperty(KMP_ROOT, null));
                boolean jar = "true".equals(a.getProperty(JAR_PACKAGING, null));
                // A winner keeps type aar unless it carries at least one marker. A winner with
                // both markers is handled as a multiplatform root.
                if (n.getDependency() == null || !(kmp || jar)) continue;
                Map<String, String> p = new HashMap<>(a.getProperties());
                p.put(ArtifactProperties.TYPE, "jar");
                p.put(ArtifactProperties.CONSTITUTES_BUILD_PATH, kmp ? "false" : "true");
                n.setArtifact(new DefaultArtifact(a.getGroupId(), a.getArtifactId(), a.getClassifier(), "jar",
                        a.getVersion(), p, a.getFile()));
            }
            // 4. Gradle aligns library groups through constraints (which POMs carry as dependencyManagement);
            //    Maven does not: report what should be pinned in the project's dependencyManagement
            Map<String, String> wanted = new java.util.TreeMap<>();
            // For every winner, each constraint from its POM is checked against the version
            // resolved for that key. Keys not in the graph, version ranges, and unexpanded ${...}
            // values are skipped.
            for (DependencyNode n : winners) {
                PomInfo pi = n.getArtifact() == null ? null : pomInfo(n.getArtifact(), s);
                if (pi == null) continue;
                for (Map.Entry<String, String> c : pi.constraints.entrySet()) {
                    String have = resolved.get(c.getKey());
                    if (have == null || c.getValue().contains("[") || c.getValue().contains("$")) continue;
                    // Only constraints above the resolved version count, and the highest of them
                    // is kept. For example, with 1.2.0 resolved and constraints 1.3.0 and 1.5.0
                    // from two POMs, 1.5.0 is wanted.
                    if (cmp(have, c.getValue()) < 0 && (wanted.get(c.getKey()) == null || cmp(wanted.get(c.getKey()), c.getValue()) < 0))
                        wanted.put(c.getKey(), c.getValue());
                }
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> w : wanted.entrySet()) {
                // Skips suggestions already logged, including those from earlier graphs, so each
                // one appears once.
                if (!warned.add(w.getKey() + ":" + w.getValue())) continue;
                // Keys are always group:artifact, so the split yields exactly those two parts.
                String[] ga = w.getKey().split(":");
                sb.append("\n  <dependency><groupId>").append(ga[0]).append("</groupId><artifactId>").append(ga[1])
                  .append("</artifactId><version>").append(w.getValue()).append("</version></dependency>  <!-- resolved ")
                  .append(resolved.get(w.getKey())).append(" -->");
            }
            if (sb.length() > 0) LOG.warn("[android-lite] library groups are not aligned (Gradle would align them);"
                    + " add to <dependencyManagement>:" + sb);
            return result;
        }

        /**
         * Uses Maven's generic version ordering. A version that fails to parse compares as equal,
         * so it never produces or replaces a suggestion.
         */
        private static int cmp(String a, String b) {
            org.eclipse.aether.util.version.GenericVersionScheme vs = new org.eclipse.aether.util.version.GenericVersionScheme();
            try { return vs.parseVersion(a).compareTo(vs.parseVersion(b)); } catch (Exception e) { return 0; }
        }

        private static String ga(org.eclipse.aether.artifact.Artifact a) { return a.getGroupId() + ":" + a.getArtifactId(); }

        /**
         * Depth-first, in child order. Identity rather than equals is used, so distinct nodes that
         * carry equal artifacts are each kept.
         */
        private static void collect(DependencyNode n, List<DependencyNode> out, Set<DependencyNode> seen) {
            if (!seen.add(n)) return;
            if (n.getArtifact() != null && n.getDependency() != null) out.add(n);
            for (DependencyNode c : n.getChildren()) collect(c, out, seen);
        }

        /**
         * packaging stays empty when no POM could be read. kmpRoot means the POM names an artifact
         * called ARTIFACT-android. constraints maps group:artifact to the managed version.
         */
        static final class PomInfo {
            String packaging; boolean kmpRoot; Map<String, String> constraints = new HashMap<>();
        }

        /**
         * Only the first packaging tag in the text counts; a POM without one is treated as jar,
         * Maven's default.
         */
        private static final Pattern PACKAGING = Pattern.compile("<packaging>\\s*([^<\\s]+)\\s*</packaging>");
        /**
         * Non-greedy and DOTALL, so each match is one dependency element even when it spans
         * several lines.
         */
        private static final Pattern DEP = Pattern.compile("<dependency>(.*?)</dependency>", Pattern.DOTALL);

        /**
         * Returns the first value of tag t with surrounding whitespace trimmed, or null. A value
         * that contains '<' (nested markup) does not match.
         */
        private static String tag(String xml, String t) {
            Matcher m = Pattern.compile("<" + t + ">\\s*([^<]*?)\\s*</" + t + ">").matcher(xml);
            return m.find() ? m.group(1) : null;
        }

        /** packaging, multiplatform-root flag and dependencyManagement (Gradle constraints) of the POM in the local repo. */
        private PomInfo pomInfo(org.eclipse.aether.artifact.Artifact a, RepositorySystemSession s) {
            // Using the base version lets timestamped snapshot versions share the entry of their
            // snapshot POM.
            String key = a.getGroupId() + ":" + a.getArtifactId() + ":" + a.getBaseVersion();
            PomInfo v = pomCache.computeIfAbsent(key, k -> {
                PomInfo pi = new PomInfo();
                pi.packaging = "";
                DefaultArtifact pomArtifact = new DefaultArtifact(a.getGroupId(), a.getArtifactId(), "", "pom",
                        a.getBaseVersion());
                // Only the path in the local repository layout is computed and nothing is
                // downloaded, so a POM not yet present there gives an unknown result.
                File pom = new File(s.getLocalRepository().getBasedir(),
                        s.getLocalRepositoryManager().getPathForLocalArtifact(pomArtifact));
                if (!pom.isFile()) return pi;
                try {
                    String text = new String(Files.readAllBytes(pom.toPath()), StandardCharsets.UTF_8);
                    Matcher m = PACKAGING.matcher(text);
                    pi.packaging = m.find() ? m.group(1) : "jar";
                    // Plain text search: any mention of ARTIFACT-android as an artifactId,
                    // anywhere in the POM, sets the flag.
                    pi.kmpRoot = text.contains("<artifactId>" + a.getArtifactId() + "-android</artifactId>");
                    // Only the span between the first dependencyManagement opening and closing
                    // tags is scanned, and by regex rather than by an XML parser.
                    int dm = text.indexOf("<dependencyManagement>"), dmEnd = text.indexOf("</dependencyManagement>");
                    if (dm >= 0 && dmEnd > dm) {
                        Matcher d = DEP.matcher(text.substring(dm, dmEnd));
                        while (d.find()) {
                            String g = tag(d.group(1), "groupId"), ar = tag(d.group(1), "artifactId"), ver = tag(d.group(1), "version");
                            // Entries missing groupId, artifactId or version, and imported BOMs,
                            // are not recorded as constraints.
                            if (g != null && ar != null && ver != null && !"import".equals(tag(d.group(1), "scope")))
                                pi.constraints.put(g + ":" + ar, ver);
                        }
                    }
                } catch (IOException e) {
                    // leave it unknown
                }
                return pi;
            });
            // An empty packaging (no POM, or an unreadable one) is reported as null to every
            // caller, and stays cached that way.
            return v.packaging.isEmpty() ? null : v;
        }
    }

    /** Gradle-like: the highest version wins; exact ranges like [1.3.0] from androidx POMs are not enforced. */
    static final class HighestVersionSelector extends ConflictResolver.VersionSelector {
        @Override
        public void selectVersion(ConflictResolver.ConflictContext context) {
            ConflictResolver.ConflictItem winner = null;
            for (ConflictResolver.ConflictItem item : context.getItems()) {
                if (winner == null) { winner = item; continue; }
                // Only each node's own version is compared, so range constraints never reject a
                // candidate. On a tie the shallower item wins, and at equal depth the first item
                // seen stays. For example, 1.5.0 at depth 3 beats 1.3.0 from [1.3.0] at depth 1.
                int c = item.getNode().getVersion().compareTo(winner.getNode().getVersion());
                if (c > 0 || (c == 0 && item.getDepth() < winner.getDepth())) winner = item;
            }
            context.setWinner(winner);
        }
    }

    // ---------------------------------------------------------------- class path: .aar -> classes.jar

    static final class AarSwappingListener implements ExecutionListener {
        /**
         * May be null when no listener was installed before; every callback checks this.
         */
        private final ExecutionListener delegate;

        AarSwappingListener(ExecutionListener delegate) { this.delegate = delegate; }

        @Override
        public void mojoStarted(ExecutionEvent event) {
            // Runs at each mojo start, before the delegate sees the event. Artifacts already
            // swapped no longer end in .aar, so later calls skip them.
            MavenProject project = event.getProject();
            if (project != null) swap(project);
            if (delegate != null) delegate.mojoStarted(event);
        }

        static void swap(MavenProject project) {
            Set<Artifact> artifacts = project.getArtifacts();
            if (artifacts == null) return;
            List<Artifact> failed = new ArrayList<>();
            for (Artifact a : artifacts) {
                File f = a.getFile();
                // Only artifacts whose resolved file ends in .aar are touched; jars and unresolved
                // artifacts stay as they are.
                if (f == null || !f.getName().endsWith(".aar")) continue;
                try {
                    a.setFile(AarSupport.classesJar(f));
                    // An artifact whose handler keeps it off the class path gets an aar handler
                    // that adds it, so the swapped jar is included when class paths are built.
                    if (!a.getArtifactHandler().isAddedToClasspath()) {
                        DefaultArtifactHandler h = new DefaultArtifactHandler("aar");
                        h.setExtension("aar");
                        h.setLanguage("java");
                        h.setAddedToClasspath(true);
                        a.setArtifactHandler(h);
                    }
                } catch (IOException e) {
                    failed.add(a);
                }
            }
            // Failures are collected first so that the message names each AAR that could not be
            // extracted; the artifacts that succeeded keep their new files.
            if (!failed.isEmpty()) throw new IllegalStateException("could not explode AARs: " + failed);
        }

        // ---- plain delegation
        @Override public void projectDiscoveryStarted(ExecutionEvent e) { if (delegate != null) delegate.projectDiscoveryStarted(e); }
        @Override public void sessionStarted(ExecutionEvent e) { if (delegate != null) delegate.sessionStarted(e); }
        @Override public void sessionEnded(ExecutionEvent e) { if (delegate != null) delegate.sessionEnded(e); }
        @Override public void projectSkipped(ExecutionEvent e) { if (delegate != null) delegate.projectSkipped(e); }
        @Override public void projectStarted(ExecutionEvent e) { if (delegate != null) delegate.projectStarted(e); }
        @Override public void projectSucceeded(ExecutionEvent e) { if (delegate != null) delegate.projectSucceeded(e); }
        @Override public void projectFailed(ExecutionEvent e) { if (delegate != null) delegate.projectFailed(e); }
        @Override public void mojoSkipped(ExecutionEvent e) { if (delegate != null) delegate.mojoSkipped(e); }
        @Override public void mojoSucceeded(ExecutionEvent e) { if (delegate != null) delegate.mojoSucceeded(e); }
        @Override public void mojoFailed(ExecutionEvent e) { if (delegate != null) delegate.mojoFailed(e); }
        @Override public void forkStarted(ExecutionEvent e) { if (delegate != null) delegate.forkStarted(e); }
        @Override public void forkSucceeded(ExecutionEvent e) { if (delegate != null) delegate.forkSucceeded(e); }
        @Override public void forkFailed(ExecutionEvent e) { if (delegate != null) delegate.forkFailed(e); }
        @Override public void forkedProjectStarted(ExecutionEvent e) { if (delegate != null) delegate.forkedProjectStarted(e); }
        @Override public void forkedProjectSucceeded(ExecutionEvent e) { if (delegate != null) delegate.forkedProjectSucceeded(e); }
        @Override public void forkedProjectFailed(ExecutionEvent e) { if (delegate != null) delegate.forkedProjectFailed(e); }
    }
}
