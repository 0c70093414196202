// Stands in for androidx.viewbinding:viewbinding (ViewBinding), which PermissionX's dialogs implement; no registry here serves it.
package androidx.viewbinding;

import android.view.View;

/** A generated binding of a layout: its root view. */
public interface ViewBinding {
    View getRoot();
}
