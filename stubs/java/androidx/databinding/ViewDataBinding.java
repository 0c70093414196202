// Stand-in for androidx.databinding's ViewDataBinding (the data-binding runtime is not served by a
// registry): the base of the bindings that build/BindingGen.java generates from the layouts. A
// variable set through a binding is applied at once (executeBindings); a LiveData read in an
// expression through observe(..) applies it again on each change while a lifecycle owner is set.
package androidx.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ViewDataBinding {
    private final View mRoot;
    private LifecycleOwner mLifecycleOwner;
    private final Set<LiveData<?>> mObserved = new HashSet<>();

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

    /**
     * The value of a LiveData that an expression reads; with a lifecycle owner set, the bindings
     * are applied again whenever it changes.
     */
    protected <T> T observe(LiveData<T> data) {
        if (data == null) {
            return null;
        }
        if (mLifecycleOwner != null && mObserved.add(data)) {
            data.observe(mLifecycleOwner, value -> executeBindings());
        }
        return data.getValue();
    }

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
