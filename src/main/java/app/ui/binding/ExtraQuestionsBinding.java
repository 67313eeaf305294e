/*
 * Turns the extra-questions layout into a typed holder of its eight children, among them an
 * ExtraQuestionsView and a ControlledViewPager. inflate builds the hierarchy without letting the
 * inflater attach it and passes the root to bind. bind resolves each child by id and constructs
 * the binding only when all are found, otherwise it throws naming the first absent id. The public
 * final fields then give direct access to every child.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galretro.pdd.ui.ControlledViewPager;
import ru.galretro.pdd.ui.ExtraQuestionsView;

public final class ExtraQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ExtraQuestionsView extraQuestionsView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ControlledViewPager pagerView;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from both field order and lookup order; titleText and descriptionText
   * are both TextView, so swapping them compiles yet binds each to the other's view.
   */
  private ExtraQuestionsBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull ExtraQuestionsView extraQuestionsView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView imageView, @NonNull TextView descriptionText,
      @NonNull RecyclerView listView, @NonNull ControlledViewPager pagerView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.extraQuestionsView = extraQuestionsView;
    this.imageView = imageView;
    this.listView = listView;
    this.pagerView = pagerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the new view itself; parent only provides layout
    // params here.
    View root = inflater.inflate(R.layout.layout_extra_questions, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraQuestionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // extraTitle is checked first, so it is the id reported whenever it and any later child are
      // both absent.
      id = R.id.extraTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.extraQuestionsView;
      // findChildViewById is generic, so if the id exists but names a view of another class, this
      // assignment throws ClassCastException instead of reaching the missing-id report.
      ExtraQuestionsView extraQuestionsView = ViewBindings.findChildViewById(rootView, id);
      if (extraQuestionsView == null) {
        break missingId;
      }

      id = R.id.extraContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.extraImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.extraDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.extraList;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.extraPager;
      ControlledViewPager pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a root of that type and throws
      // ClassCastException otherwise.
      return new ExtraQuestionsBinding((LinearLayout) rootView, actionButton, extraQuestionsView,
          contentLayout, imageView, descriptionText, listView, pagerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the message, so an absent extraPager yields a message
    // ending in id/extraPager.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
