// Stand-in for androidx.viewbinding (not served here): the one-method interface that the bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
