// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime): DataBindingUtil.
// In place of the generated DataBinderMapperImpl, a layout is mapped to its binding by the layout's
// resource name: layout "activity_position_enter" of package "cn.ralrator.live" is bound by
// cn.ralrator.live.databinding.ActivityPositionEnterBindingImpl (or ...Binding when that class is
// concrete), built through its (DataBindingComponent, View) constructor.
package androidx.databinding;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public class DataBindingUtil {

    /**
     * Always null in this stub, which has no setDefaultComponent; in the library that setter
     * changes the component passed by the overloads that take none.
     */
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean attach = parent != null && attachToParent;
        int before = attach ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attach) {
            view = parent.getChildAt(before);
        }
        return bind(view, layoutId, bindingComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
            DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View root = content.getChildAt(content.getChildCount() - 1);
        return bind(root, layoutId, bindingComponent);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(View root, int layoutId, DataBindingComponent bindingComponent) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) return (T) existing;
        Class<?> type = bindingClassFor(root.getResources(), layoutId);
        try {
            Constructor<?> constructor = type.getConstructor(DataBindingComponent.class, View.class);
            return (T) constructor.newInstance(bindingComponent, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }

    /** "order_item_layout" of package p is bound by p.databinding.OrderItemLayoutBindingImpl. */
    private static Class<?> bindingClassFor(Resources resources, int layoutId) {
        String pkg = resources.getResourcePackageName(layoutId);
        String entry = resources.getResourceEntryName(layoutId);
        StringBuilder name = new StringBuilder(pkg).append(".databinding.");
        boolean upper = true;
        for (int i = 0; i < entry.length(); i++) {
            char c = entry.charAt(i);
            if (c == '_') {
                upper = true;
            } else {
                name.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        name.append("Binding");
        ClassLoader loader = DataBindingUtil.class.getClassLoader();
        try {
            return Class.forName(name + "Impl", true, loader);
        } catch (ClassNotFoundException e) {
            try {
                Class<?> binding = Class.forName(name.toString(), true, loader);
                if (!Modifier.isAbstract(binding.getModifiers())) return binding;
            } catch (ClassNotFoundException ignored) {
                // reported below
            }
            // This stub throws for a layout with no binding class, while the library's generated
            // mapper returns null for a layout it does not know.
            throw new IllegalArgumentException("No binding class for layout " + entry + " (" + name + "Impl)");
        }
    }
}
