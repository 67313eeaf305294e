/*
 * Binds the linear_feed layout, exposing nine required child views of a LinearLayout root: header
 * text and layout, a progress bar, three RecyclerViews, and the layouts and title around them.
 * inflate creates the tree and may attach it to a parent before passing the root to bind. bind
 * looks the children up one by one in a fixed order. It either returns a fully populated binding
 * or throws, so no field of a returned binding is null.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds references only; it does not change the views, and binding the same root again gives a new
 * object over the same views.
 */
public final class LinearFeedBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView headerText;

  public final LinearLayout headerLayout;

  public final ProgressBar progressBar;

  public final RecyclerView firstList;

  public final LinearLayout firstLayout;

  public final TextView firstTitle;

  public final LinearLayout secondLayout;

  public final RecyclerView secondList;

  public final RecyclerView thirdList;

  private LinearFeedBinding(LinearLayout rootView, TextView headerText,
      LinearLayout headerLayout, ProgressBar progressBar, RecyclerView firstList,
      LinearLayout firstLayout, TextView firstTitle, LinearLayout secondLayout,
      RecyclerView secondList, RecyclerView thirdList) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.headerLayout = headerLayout;
    this.progressBar = progressBar;
    this.firstList = firstList;
    this.firstLayout = firstLayout;
    this.firstTitle = firstTitle;
    this.secondLayout = secondLayout;
    this.secondList = secondList;
    this.thirdList = thirdList;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearFeedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attachToRoot
    // true would make inflate return parent instead of the layout root. When attachToParent is
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.linear_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LinearFeedBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The order of these lookups decides which ID is reported: if both feedProgress and
    // feedThirdList are absent, the error names feedProgress, because the block exits at the first
    // null.
    missingId: {
      id = R.id.feedHeaderText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.feedHeaderLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.feedProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.feedFirstList;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.feedFirstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.feedFirstTitle;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.feedSecondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.feedSecondList;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.feedThirdList;
      RecyclerView thirdList = ViewBindings.findChildViewById(rootView, id);
      if (thirdList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all nine children
      // were found.
      return new LinearFeedBinding((LinearLayout) rootView, headerText, headerLayout, progressBar,
          firstList, firstLayout, firstTitle, secondLayout, secondList, thirdList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
