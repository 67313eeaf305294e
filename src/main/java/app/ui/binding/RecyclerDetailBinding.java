/*
 * Binds the recycler_detail layout: a NestedScrollView root with two RecyclerViews, two buttons,
 * an image, and title and footer text. bind checks the seven children in a fixed sequence and
 * builds the binding only if every one resolves, so callers never see a partly filled instance.
 * inflate creates the tree and ends in bind.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerDetailBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final RecyclerView listView;

  public final Button actionButton;

  public final ImageView imageView;

  public final Button secondButton;

  public final TextView titleText;

  public final RecyclerView secondList;

  public final TextView footerText;

  private RecyclerDetailBinding(NestedScrollView rootView, RecyclerView listView,
      Button actionButton, ImageView imageView, Button secondButton, TextView titleText,
      RecyclerView secondList, TextView footerText) {
    this.rootView = rootView;
    this.listView = listView;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.secondButton = secondButton;
    this.titleText = titleText;
    this.secondList = secondList;
    this.footerText = footerText;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static RecyclerDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root so bind can search it; attaching
    // afterwards by addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerDetailBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // listView and secondList are both RecyclerViews bound to distinct IDs, so which list each
      // field refers to depends only on these ID constants.
      id = R.id.recyclerDetailList;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.recyclerDetailAction;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.recyclerDetailImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // secondButton is checked after imageView, so if both buttons are missing the error names
      // recyclerDetailAction, the first one looked up.
      id = R.id.recyclerDetailSecondAction;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.recyclerDetailTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recyclerDetailSecondList;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.recyclerDetailFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reaching here means all seven lookups returned non-null; the root must also be a
      // NestedScrollView or the cast throws.
      return new RecyclerDetailBinding((NestedScrollView) rootView, listView, actionButton,
          imageView, secondButton, titleText, secondList, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
