/*
 * Selects crash report file names beginning with "event". Mode 0 accepts every such name; any
 * other mode also rejects names ending in an underscore. The directory argument is not consulted.
 */
package app.reporting;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class EventFileFilter implements FilenameFilter {
    public final int mode;

    public EventFileFilter(int mode) {
        this.mode = mode;
    }

    public final boolean accept(File file, String name) {
        switch (mode) {
            case 0:
                {
                    Charset charset = CrashlyticsReportPersistence.e;
                    // The check is case-sensitive, so "event7" and "event7_" both pass here while
                    // "Event7" does not; in the other branch "event7_" is rejected.
                    return name.startsWith("event");
                }
            default:
                // Skips event files whose name ends with an underscore.
                {
                    Charset charset = CrashlyticsReportPersistence.e;
                    return name.startsWith("event") && !name.endsWith("_");
                }
        }
    }
}
