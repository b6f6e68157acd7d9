// Stand-in for androidx.viewbinding (not served by Maven Central): the one interface that generated view
// bindings, and the balloon library, implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
