/*
 * Holds the placeholder_item layout, whose single view is a TextView, with no child fields;
 * inflate inflates it unattached, optionally adds it to parent, and passes it to bind, which casts
 * it.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * The row of a day with no lessons in the schedule list.
 */
public final class PlaceholderItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PlaceholderItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.placeholder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the view is not a TextView.
    return new PlaceholderItemBinding((TextView) rootView);
  }
}
