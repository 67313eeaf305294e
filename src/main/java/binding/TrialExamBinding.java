/*
 * Gives a typed handle to the Button of the trial_exam layout. inflate creates the layout
 * unattached and passes its root to bind, which finds the button by id or throws a
 * NullPointerException naming the id's resource.
 */
package binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to the trial exam tab: its start button.
 */
public final class TrialExamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button startButton;

  private TrialExamBinding(@NonNull LinearLayout rootView, @NonNull Button startButton) {
    this.rootView = rootView;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it supply layout parameters. parent may be null only
    // when attachToParent is false, since addView is then called on it.
    View root = inflater.inflate(R.layout.trial_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrialExamBinding bind(@NonNull View rootView) {
    int id = R.id.startButton;
    Button startButton = ViewBindings.findChildViewById(rootView, id);
    if (startButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new TrialExamBinding((LinearLayout) rootView, startButton);
  }
}
