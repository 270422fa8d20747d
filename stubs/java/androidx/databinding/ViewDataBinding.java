// Stand-in for the androidx data-binding runtime (not served by a registry): the base class of
// the generated bindings. The app binds no variables, so a binding is its root view plus the
// view fields that its generated subclass finds by id.
package androidx.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
        mRoot = root;
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    }

    public View getRoot() {
        return mRoot;
    }

    static ViewDataBinding getBinding(View view) {
        Object binding = view == null ? null : view.getTag(androidx.databinding.library.R.id.dataBinding);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }
}
