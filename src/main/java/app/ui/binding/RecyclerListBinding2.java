/*
 * Binds the recycler_list2 layout, a NestedScrollView root around one RecyclerView. inflate
 * creates and optionally attaches the tree, then bind looks up recyclerList and either returns the
 * binding or throws naming that ID.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding2 implements ViewBinding {
  private final NestedScrollView rootView;

  public final RecyclerView listView;

  private RecyclerListBinding2(NestedScrollView rootView,
      RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static RecyclerListBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind gets the layout root and not parent; a true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.recycler_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerListBinding2 bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.recyclerList;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new RecyclerListBinding2((NestedScrollView) rootView, listView);
    }
    // With a single lookup, the only possible message names recyclerList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
