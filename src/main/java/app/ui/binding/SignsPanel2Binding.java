/*
 * Holds the ScrollView root of signs_panel2 with no child fields; inflate inflates unattached,
 * optionally adds to parent, then bind casts. The parameters are unannotated, yet with
 * attachToParent true parent must be non-null, because addView is called on it.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the signs_panel2 layout (vertical markings): a static page whose root is the ScrollView signs_scroll.
 */
public final class SignsPanel2Binding implements ViewBinding {
  private final ScrollView rootView;

  private SignsPanel2Binding(ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static SignsPanel2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.signs_panel2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SignsPanel2Binding bind(View rootView) {
    // The cast throws ClassCastException if the view is not a ScrollView.
    return new SignsPanel2Binding((ScrollView) rootView);
  }
}
