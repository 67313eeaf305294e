/*
 * Holds the FrameLayout root of footer_item with no child fields; inflate inflates the layout
 * unattached, optionally adds it to parent, and passes it to bind, which only casts it.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * The row at either end of the loaded days of the schedule list.
 */
public final class FooterItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FooterItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the view is not a FrameLayout.
    return new FooterItemBinding((FrameLayout) rootView);
  }
}
