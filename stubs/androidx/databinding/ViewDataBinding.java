// Stand-in for the data binding runtime (androidx.databinding, not served): the base of the
// binding classes, holding the root view of the layout.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
