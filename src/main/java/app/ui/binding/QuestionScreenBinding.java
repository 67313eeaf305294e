/*
 * Binds the question-screen layout, the largest child set among these bindings, covering header,
 * body, labels, image, footer, list and controls. inflate builds the hierarchy and passes its root
 * to bind, which resolves twenty-one children by id in a fixed order and constructs the binding
 * only after all are found. A missing child ends bind with a NullPointerException naming that id,
 * so no partly filled binding is returned. Callers then reach each child through a public final
 * field.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class QuestionScreenBinding implements ViewBinding {
  /**
   * Root of the layout; contentLayout is a second ConstraintLayout found by id beneath it, so the
   * two are distinct objects of the same type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView bodyText;

  /**
   * Typed as plain View, so the questionBodyDivider lookup accepts any view class without a cast
   * failure.
   */
  @NonNull
  public final View bodyDivider;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ImageView imageView;

  /**
   * Bound from the contentContainer id, which the other bindings store as listContainer,
   * contentLayout or buttonRow.
   */
  @NonNull
  public final LinearLayout optionsRow;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Twenty-two positional parameters with many repeated types: nine TextViews, four LinearLayouts,
   * two Views and two ConstraintLayouts. Arguments of one type can be swapped without a compile
   * error, so the call in bind must match this order exactly.
   */
  private QuestionScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView bodyText,
      @NonNull View bodyDivider, @NonNull TextView firstLabel,
      @NonNull AppCompatImageView iconView, @NonNull ImageView imageView,
      @NonNull LinearLayout optionsRow, @NonNull TextView counterText,
      @NonNull LinearLayout footerRow, @NonNull TextView footerText, @NonNull TextView secondLabel,
      @NonNull TextView thirdLabel, @NonNull RecyclerView listView,
      @NonNull LinearLayout listContainer, @NonNull TextView emptyText,
      @NonNull TextView headerText, @NonNull LinearLayout headerRow,
      @NonNull View headerDivider, @NonNull TextView titleText,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.bodyText = bodyText;
    this.bodyDivider = bodyDivider;
    this.firstLabel = firstLabel;
    this.iconView = iconView;
    this.imageView = imageView;
    this.optionsRow = optionsRow;
    this.counterText = counterText;
    this.footerRow = footerRow;
    this.footerText = footerText;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.listView = listView;
    this.listContainer = listContainer;
    this.emptyText = emptyText;
    this.headerText = headerText;
    this.headerRow = headerRow;
    this.headerDivider = headerDivider;
    this.titleText = titleText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
    // Returns the inflated view rather than parent because attachToRoot is false; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_question_screen, parent, false);
    // parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionScreenBinding bind(@NonNull View view) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run from the header down to the counter, so if questionHeaderText and
      // questionCounter are both absent only questionHeaderText is reported.
      id = R.id.questionHeaderText;
      TextView headerText = ViewBindings.findChildViewById(view, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.questionHeaderRow;
      LinearLayout headerRow = ViewBindings.findChildViewById(view, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.questionHeaderDivider;
      // The lookup is typed as View, so any class of view under this id passes; the typed lookups
      // elsewhere in bind throw ClassCastException on a class mismatch instead of breaking out.
      View headerDivider = ViewBindings.findChildViewById(view, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.questionContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.questionBody;
      TextView bodyText = ViewBindings.findChildViewById(view, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.questionBodyDivider;
      View bodyDivider = ViewBindings.findChildViewById(view, id);
      if (bodyDivider == null) {
        break missingId;
      }

      id = R.id.questionFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(view, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.questionSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(view, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.questionThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(view, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // icon is the same resource id that ButtonPanelBinding binds; here too it must resolve to an
      // AppCompatImageView.
      id = R.id.icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(view, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout optionsRow = ViewBindings.findChildViewById(view, id);
      if (optionsRow == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.questionImage;
      ImageView imageView = ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.questionFooterRow;
      LinearLayout footerRow = ViewBindings.findChildViewById(view, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.questionFooterText;
      TextView footerText = ViewBindings.findChildViewById(view, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.questionList;
      RecyclerView listView = ViewBindings.findChildViewById(view, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.questionListContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(view, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.questionEmptyText;
      TextView emptyText = ViewBindings.findChildViewById(view, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.questionCounter;
      TextView counterText = ViewBindings.findChildViewById(view, id);
      if (counterText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order above; the root cast
      // requires a ConstraintLayout and throws ClassCastException otherwise.
      return new QuestionScreenBinding((ConstraintLayout) view, actionButton, contentLayout,
          bodyText, bodyDivider, firstLabel, iconView, imageView, optionsRow, counterText,
          footerRow, footerText, secondLabel, thirdLabel, listView, listContainer, emptyText,
          headerText, headerRow, headerDivider, titleText, progressBar);
    }
    // Uses the id from the last assignment before the break, e.g. questionFooterText if the footer
    // row was found but its text was not.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
