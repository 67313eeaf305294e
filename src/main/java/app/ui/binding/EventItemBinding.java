/*
 * Holds the LinearLayout root of event_item and nothing else; no child view is looked up here, so
 * any access to the row's contents goes through getRoot. inflate inflates unattached, optionally
 * adds to parent, then bind casts the root.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A lesson or free slot row in the schedule list; the adapter finds its agenda_* views by id.
 */
public final class EventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EventItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the view is not a LinearLayout.
    return new EventItemBinding((LinearLayout) rootView);
  }
}
