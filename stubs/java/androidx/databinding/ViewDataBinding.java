// Stand-in for androidx.databinding's ViewDataBinding (the data-binding runtime is not served by a
// registry): the base of the bindings that build/BindingGen.java generates from the layouts. A
// variable set through a binding is applied at once (executeBindings).
package androidx.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding {
    private final View mRoot;
    private LifecycleOwner mLifecycleOwner;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public void executePendingBindings() {
        executeBindings();
    }

    protected abstract void executeBindings();

    /** The view with this id under any of the roots, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T findView(View[] roots, int id) {
        for (View root : roots) {
            View view = root.findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    /** The view with this tag under any of the roots, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T findTagged(View[] roots, Object tag) {
        for (View root : roots) {
            View view = root.findViewWithTag(tag);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    /** The root views of an included merge layout: those views, or children of them, whose tag starts with prefix. */
    protected static View[] mergeRoots(View[] parents, String prefix) {
        List<View> views = new ArrayList<>();
        for (View parent : parents) {
            if (parent.getTag() instanceof String && ((String) parent.getTag()).startsWith(prefix)) {
                views.add(parent);
            } else if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                for (int i = 0; i < group.getChildCount(); i++) {
                    Object tag = group.getChildAt(i).getTag();
                    if (tag instanceof String && ((String) tag).startsWith(prefix)) {
                        views.add(group.getChildAt(i));
                    }
                }
            }
        }
        return views.toArray(new View[0]);
    }
}
