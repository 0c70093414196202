// Stands in for androidx.viewbinding:viewbinding (ViewBindings), which PermissionX's dialogs call; no registry here serves it.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Lookups of generated bindings. */
public class ViewBindings {

    private ViewBindings() {
    }

    /** The view with this id among the root's descendants (not the root itself), or null. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
