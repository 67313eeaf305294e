/*
 * Holds the date_header_item layout, whose single view is a TextView, so there are no child
 * fields: inflate inflates it unattached, optionally adds it to parent, and passes it to bind,
 * which casts it.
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
 * A day's title row in the schedule list; the root is the agenda_header_date_text_view text.
 */
public final class DateHeaderItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DateHeaderItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DateHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.date_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateHeaderItemBinding bind(@NonNull View rootView) {
    // No child lookup is needed; the cast throws ClassCastException if the view passed in is not a
    // TextView.
    return new DateHeaderItemBinding((TextView) rootView);
  }
}
