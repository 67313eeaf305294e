/*
 * Binds the pager layout: a LinearLayout root with one required ViewPager2, pagerLesson. inflate
 * inflates unattached, optionally adds to parent, and delegates to bind. bind looks up pagerLesson
 * and, if it is absent, throws NullPointerException naming its resource, so an instance always
 * holds a non-null pager.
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
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Typed handles to the pager layout: one ViewPager2, whose tabs the host supplies.
 */
public final class PagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pagerLesson;

  private PagerBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pagerLesson) {
    this.rootView = rootView;
    this.pagerLesson = pagerLesson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    int id = R.id.pagerLesson;
    // findChildViewById searches only the root's descendants, so the root itself never matches
    // this id.
    ViewPager2 pagerLesson = ViewBindings.findChildViewById(rootView, id);
    if (pagerLesson == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new PagerBinding((LinearLayout) rootView, pagerLesson);
  }
}
