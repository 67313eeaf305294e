/*
 * Binds a layout whose root is a NestedScrollView to the RecyclerView inside it. inflate builds
 * the tree from layout_nested_list_wrap and passes it to bind, which throws a NullPointerException
 * naming nestedRecycler if that view is not found below the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galretro.pdd.R;

public final class NestedListBinding implements ViewBinding {
    public final RecyclerView recyclerList;

    private final NestedScrollView nestedRoot;

    private NestedListBinding(NestedScrollView nestedScrollView, RecyclerView recyclerView) {
        this.nestedRoot = nestedScrollView;
        this.recyclerList = recyclerView;
    }

    public static NestedListBinding bind(View view) {
        int id = R.id.nestedRecycler;
        // findChildViewById searches beneath the children of view rather than view itself, so a
        // root that is not a ViewGroup yields null and ends in the exception below.
        RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerList != null) {
            // The root cast throws ClassCastException when view is not a NestedScrollView.
            return new NestedListBinding((NestedScrollView) view, recyclerList);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static NestedListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // With z true, viewGroup must be non-null, because the view is attached explicitly after
        // inflating with attachToRoot false.
        View view = layoutInflater.inflate(R.layout.layout_nested_list_wrap, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public NestedScrollView getRoot() {
        return this.nestedRoot;
    }
}
