/*
 * ViewBinding whose root view is the LinearLayoutCompat given to the constructor, returned
 * unchanged by getRoot.
 */
package payment.spay;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class RootViewHolder implements ViewBinding {
    public final LinearLayoutCompat root;

    public RootViewHolder(LinearLayoutCompat root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
