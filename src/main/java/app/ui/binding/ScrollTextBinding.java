/*
 * Binds the scroll_text layout, whose root is a ScrollView wrapping one TextView. bind finds the
 * text view by ID and exposes the root twice, through getRoot and as scrollView, so both refer to
 * one object.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollTextBinding implements ViewBinding {
  private final ScrollView rootView;

  public final TextView textView;

  public final ScrollView scrollView;

  private ScrollTextBinding(ScrollView rootView, TextView textView, ScrollView scrollView) {
    this.rootView = rootView;
    this.textView = textView;
    this.scrollView = scrollView;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind receives the ScrollView itself; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollTextBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // This lookup runs before the root is cast, so a missing scrollTextContent is reported even
      // when the root is not a ScrollView.
      id = R.id.scrollTextContent;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root itself is also exposed as the scroll view.
      ScrollView scrollView = (ScrollView) rootView;
      return new ScrollTextBinding(scrollView, textView, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
