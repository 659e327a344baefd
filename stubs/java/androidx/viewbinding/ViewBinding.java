// Stand-in for androidx.viewbinding (not served here): the binding type that PermissionX's
// generated dialog bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
