/*
 * Holds the ScrollView root of image_strip with no child fields; inflate inflates unattached,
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
 * Binding for the image_strip layout (special signs): a static page whose root is the ScrollView signs_scroll.
 */
public final class ImageStripBinding implements ViewBinding {
  private final ScrollView rootView;

  private ImageStripBinding(ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ImageStripBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageStripBinding bind(View rootView) {
    // The cast throws ClassCastException if the view is not a ScrollView.
    return new ImageStripBinding((ScrollView) rootView);
  }
}
