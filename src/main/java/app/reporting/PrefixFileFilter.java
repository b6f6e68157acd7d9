/*
 * Accepts a file name only when it starts with the stored prefix, compared case-sensitively; the
 * directory argument plays no part.
 */
package app.reporting;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFileFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFileFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String name) {
        return name.startsWith(this.prefix);
    }
}
