/*
 * Binds the review layout: a LinearLayout root with the required TextViews nameView and
 * contentView. inflate inflates unattached and delegates to bind. bind nests the two lookups so
 * the success path returns from inside, while any failure falls through to one shared throw, with
 * id set to whichever lookup failed.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to the review card layout: the reviewer's name and the review text.
 */
public final class ReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView contentView;

  private ReviewBinding(@NonNull LinearLayout rootView, @NonNull TextView nameView,
      @NonNull TextView contentView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewBinding bind(@NonNull View rootView) {
    int id = R.id.nameView;
    TextView nameView = ViewBindings.findChildViewById(rootView, id);
    // Example: if nameView is missing, id is still R.id.nameView at the throw; if nameView is
    // found but contentView is missing, id was already reassigned to R.id.contentView, so the
    // message names that view.
    if (nameView != null) {
      id = R.id.contentView;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView != null) {
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ReviewBinding((LinearLayout) rootView, nameView, contentView);
      }
    }
    // Reached only when one of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
