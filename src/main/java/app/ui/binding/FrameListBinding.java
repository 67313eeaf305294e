/*
 * Binds a layout whose root is a FrameLayout to typed references for a RecyclerView and a TextView
 * inside it. inflate builds the view tree from layout_frame_list and hands it to bind, which looks
 * up both children and either builds the binding or throws naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galretro.pdd.R;

public final class FrameListBinding implements ViewBinding {
    public final RecyclerView recyclerList;

    public final TextView textLabel;

    private final FrameLayout rootFrame;

    private FrameListBinding(FrameLayout frameLayout, RecyclerView recyclerView, TextView textView) {
        this.rootFrame = frameLayout;
        this.recyclerList = recyclerView;
        this.textLabel = textView;
    }

    public static FrameListBinding bind(View view) {
        int id = R.id.frameRecycler;
        // id starts as frameRecycler and is changed only after that lookup succeeds, so the
        // exception names frameRecycler when the list is absent and textLabel when only the label
        // is absent.
        RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerList != null) {
            id = R.id.textLabel;
            TextView textLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (textLabel != null) {
                // The root cast throws ClassCastException when view is not a FrameLayout, and this
                // happens only after both child lookups have succeeded.
                return new FrameListBinding((FrameLayout) view, recyclerList, textLabel);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FrameListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is passed with attachToRoot false so it can still supply layout parameters;
        // when z is true the view is attached explicitly, which needs viewGroup to be non-null.
        View view = layoutInflater.inflate(R.layout.layout_frame_list, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootFrame;
    }
}
