/*
 * Wraps an inflated account_profile ScrollView and looks up each named child view once, in the
 * constructor, so a host reaches them as public final fields instead of calling findViewById
 * again. inflate is the only way to create an instance: it inflates the layout unattached,
 * optionally adds the root to the parent, then casts the root and builds the binding. No lookup
 * result is checked, so a field whose id is absent from the layout holds null rather than failing
 * at construction.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handles to the account profile layout (app.profile.ProfileFragment): the user's avatar,
 * name, e-mail and phone, the school block with the schedule entry, and the account buttons.
 */
public final class AccountProfileBinding implements ViewBinding {
  /**
   * The layout root as inflated; getRoot hands it back so the host can place it in the view
   * hierarchy.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView avatar, schoolAvatar;

  @NonNull
  public final TextView chanageAvatar, fio, email, phone, schoolName, schoolPhone;

  @NonNull
  public final LinearLayout scheduleContainer;

  @NonNull
  public final Button callSchool, instructionButton, joinSchoolButton, promocodeButton,
      purchaseButton, profileButton, logoutButton;

  /**
   * Every field is resolved here by searching the root's subtree; the lookups are independent, so
   * their order does not matter, and each result is stored as returned.
   */
  private AccountProfileBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    this.avatar = rootView.findViewById(R.id.avatar);
    this.chanageAvatar = rootView.findViewById(R.id.chanageAvatar);
    this.fio = rootView.findViewById(R.id.fio);
    this.email = rootView.findViewById(R.id.email);
    this.phone = rootView.findViewById(R.id.phone);
    this.scheduleContainer = rootView.findViewById(R.id.scheduleContainer);
    this.schoolAvatar = rootView.findViewById(R.id.schoolAvatar);
    this.schoolName = rootView.findViewById(R.id.schoolName);
    this.schoolPhone = rootView.findViewById(R.id.schoolPhone);
    this.callSchool = rootView.findViewById(R.id.callSchool);
    this.instructionButton = rootView.findViewById(R.id.instructionButton);
    this.joinSchoolButton = rootView.findViewById(R.id.joinSchoolButton);
    this.promocodeButton = rootView.findViewById(R.id.promocodeButton);
    this.purchaseButton = rootView.findViewById(R.id.purchaseButton);
    this.profileButton = rootView.findViewById(R.id.profileButton);
    this.logoutButton = rootView.findViewById(R.id.logoutButton);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's own root as the returned view;
    // attaching is done separately below, so root is never the parent.
    View root = inflater.inflate(R.layout.account_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast throws ClassCastException if the layout's root is not a ScrollView.
    return new AccountProfileBinding((ScrollView) root);
  }
}
