/*
 * Holds typed references to the views of the guideline_scroll layout: an inner container, four
 * guidelines, two images and a scroll view with a text view, all under a ConstraintLayout root.
 * inflate builds the view tree and hands it to bind. bind looks up each child by id in a fixed
 * order and either returns a filled instance or throws, naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galretro.pdd.R;

public final class GuidelineScrollBinding
  implements ViewBinding
{
  /**
   * An inner ConstraintLayout found by id among the root's children, so it is a separate view from
   * rootView, which getRoot returns.
   */
  public final ConstraintLayout container;

  public final Guideline leftGuideline;

  public final Guideline rightGuideline;

  public final Guideline topGuideline;

  public final Guideline bottomGuideline;

  public final AppCompatImageView leftImage;

  public final AppCompatImageView rightImage;

  public final ScrollView scrollView;

  public final AppCompatTextView textView;

  private final ConstraintLayout rootView;

  private GuidelineScrollBinding(ConstraintLayout rootView, ConstraintLayout container,
                                 Guideline leftGuideline, Guideline rightGuideline,
                                 Guideline topGuideline, Guideline bottomGuideline,
                                 AppCompatImageView leftImage, AppCompatImageView rightImage,
                                 ScrollView scrollView, AppCompatTextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  /**
   * Requires rootView to be a ConstraintLayout that holds all nine ids. The cast runs only after
   * every lookup succeeds, so a root of the wrong type that has all the ids fails with
   * ClassCastException, not with the missing-view error.
   */
  public static GuidelineScrollBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the earliest
      // one. For example, if both left_image and text_view are missing, only left_image is
      // reported.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.left_image;
      AppCompatImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      AppCompatImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_view;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new GuidelineScrollBinding((ConstraintLayout) rootView, container,
          leftGuideline, rightGuideline, topGuideline, bottomGuideline, leftImage, rightImage,
          scrollView, textView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message, for example one ending in id/scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The inflater is never asked to attach, so parent only supplies layout params; the root is then
   * added by hand. When attachToParent is true, parent must be non-null or addView fails. This
   * class has no single-argument overload.
   */
  public static GuidelineScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
    View root = inflater.inflate(R.layout.guideline_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the root passed to bind, not the inner container field.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
