/*
 * Binds the result-screen layout, whose root is a NestedScrollView holding result texts, icons, a
 * list, a button row, an action button and a progress bar. inflate builds the hierarchy and passes
 * the root to bind. bind resolves twenty-three children by id in a fixed order, adds the root
 * itself as contentScroll, and constructs the binding only when every lookup succeeds. The first
 * missing id ends bind with a NullPointerException naming it. Callers reach each child through the
 * public final fields and place getRoot in their own hierarchy.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ResultScreenBinding implements ViewBinding {
  /**
   * Root of the layout and the same object that contentScroll holds.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Not found by id: bind fills it by casting the root, so it always refers to the same object as
   * getRoot().
   */
  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound from the contentContainer id, which the other bindings store under different field
   * names.
   */
  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final AppCompatImageView leftIconView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final AppCompatImageView rightIconView;

  @NonNull
  public final TextView scoreView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView rankView;

  @NonNull
  public final TextView valueView;

  /**
   * Twenty-five positional parameters, fourteen of them TextView and three AppCompatImageView; an
   * argument swapped within a type compiles but binds the wrong view, so the call in bind must
   * follow this order.
   */
  private ResultScreenBinding(@NonNull NestedScrollView rootView, @NonNull Button actionButton,
      @NonNull NestedScrollView contentScroll, @NonNull TextView detailView,
      @NonNull View dividerView, @NonNull FrameLayout containerLayout, @NonNull TextView footerView,
      @NonNull TextView hintView, @NonNull AppCompatImageView iconView,
      @NonNull TextView labelView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout buttonRow, @NonNull RecyclerView listView,
      @NonNull AppCompatImageView leftIconView, @NonNull TextView messageView,
      @NonNull TextView noteView, @NonNull AppCompatImageView rightIconView,
      @NonNull TextView scoreView, @NonNull TextView statusView, @NonNull TextView subtitleView,
      @NonNull TextView summaryView, @NonNull TextView timeView, @NonNull TextView titleView,
      @NonNull TextView rankView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentScroll = contentScroll;
    this.detailView = detailView;
    this.dividerView = dividerView;
    this.containerLayout = containerLayout;
    this.footerView = footerView;
    this.hintView = hintView;
    this.iconView = iconView;
    this.labelView = labelView;
    this.progressBar = progressBar;
    this.buttonRow = buttonRow;
    this.listView = listView;
    this.leftIconView = leftIconView;
    this.messageView = messageView;
    this.noteView = noteView;
    this.rightIconView = rightIconView;
    this.scoreView = scoreView;
    this.statusView = statusView;
    this.subtitleView = subtitleView;
    this.summaryView = summaryView;
    this.timeView = timeView;
    this.titleView = titleView;
    this.rankView = rankView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the inflated scroll view and parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_result_screen, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // resultTitle is looked up first, so it is the id reported whenever it is among the absent
      // children.
      id = R.id.resultTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.resultSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.resultIcon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.resultValue;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.resultLabel;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.resultStatus;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.resultDivider;
      // Typed as plain View, so any class of view under resultDivider is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.resultContainer;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.resultLeftIcon;
      AppCompatImageView leftIconView = ViewBindings.findChildViewById(rootView, id);
      if (leftIconView == null) {
        break missingId;
      }

      id = R.id.resultRightIcon;
      AppCompatImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      id = R.id.resultFooter;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // contentContainer must resolve to a LinearLayout here, the same type the other bindings
      // give it.
      id = R.id.contentContainer;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      // progressBar is the same id the list and question bindings resolve; here too it must be a
      // ProgressBar.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resultMessage;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.resultHint;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      // resultList must be a RecyclerView; a view of another class under this id throws
      // ClassCastException at the assignment rather than being reported as missing.
      id = R.id.resultList;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.resultActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.resultSummary;
      TextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      // The root doubles as contentScroll; this cast runs after eighteen lookups have succeeded,
      // so a root that is not a NestedScrollView throws ClassCastException only when all of those
      // children exist.
      NestedScrollView contentScroll = (NestedScrollView) rootView;

      // These five lookups follow the cast, so with a wrong root type their ids are never reported
      // even if missing.
      id = R.id.resultTime;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.resultScore;
      TextView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.resultRank;
      TextView rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.resultDetail;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.resultNote;
      TextView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the lookups; the root is cast again here to
      // the same type as contentScroll.
      return new ResultScreenBinding((NestedScrollView) rootView, actionButton, contentScroll, detailView, dividerView, containerLayout, footerView, hintView, iconView, labelView, progressBar, buttonRow, listView, leftIconView, messageView, noteView, rightIconView, scoreView, statusView, subtitleView, summaryView, timeView, titleView, rankView, valueView);
    }
    // id keeps the last value assigned before the break, e.g. resultNote when every other child
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
