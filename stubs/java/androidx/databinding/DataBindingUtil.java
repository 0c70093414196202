// Stand-in for androidx.databinding's DataBindingUtil (the data-binding runtime is not served by a
// registry): inflates a layout and binds it through the app's mapper, DataBinderMapperImpl.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        int startChildren = attachToParent && parent != null ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            int added = parent.getChildCount() - startChildren;
            if (added != 1) {
                View[] views = new View[added];
                for (int i = 0; i < added; i++) {
                    views[i] = parent.getChildAt(startChildren + i);
                }
                return (T) sMapper.getDataBinder(null, views, layoutId);
            }
            view = parent.getChildAt(startChildren);
        }
        return (T) sMapper.getDataBinder(null, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        // Binds only the content view's first child; the library binds every child the layout
        // added there, as happens with a merge layout.
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return (T) sMapper.getDataBinder(null, content.getChildAt(0), layoutId);
    }

    /** The binding of a root view that a binding layout inflated, found by the root's tag. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent component) {
        // Builds a new binding on each call; the library first returns a binding already attached
        // to this root.
        Object tag = root.getTag();
        int layoutId = tag instanceof String ? sMapper.getLayoutId((String) tag) : 0;
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) sMapper.getDataBinder(component, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(DataBindingComponent component, View[] roots, int layoutId) {
        return (T) sMapper.getDataBinder(component, roots, layoutId);
    }
}
