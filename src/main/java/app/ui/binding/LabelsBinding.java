/*
 * Binds the three text views of the labels layout under a LinearLayout root so callers can reach
 * them as typed fields. inflate creates the tree and passes it to bind, which resolves each id and
 * throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galretro.pdd.R;

public final class LabelsBinding
  implements ViewBinding
{
  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  private final LinearLayout rootView;

  private LabelsBinding(LinearLayout rootView, TextView firstText, TextView secondText,
                        TextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  /**
   * Resolves firstText, secondText and thirdText in that order. The cast of the root to
   * LinearLayout happens only after all three are found.
   */
  public static LabelsBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new LabelsBinding((LinearLayout) rootView, firstText, secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * for the caller to place.
   */
  public static LabelsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LabelsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                      boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
