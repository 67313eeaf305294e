/*
 * Wraps the login ScrollView and looks up the e-mail field layout, both text inputs and three
 * buttons once, in the constructor. inflate is the only way to create an instance; it inflates
 * unattached, optionally adds the root to parent, and casts it. Lookup results are stored without
 * a null check, so an id absent from the layout leaves its field null.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Typed handles to the login layout: e-mail and password, the login, help and biometric buttons.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText emailInput, passwordInput;

  @NonNull
  public final Button loginButton, helpButton, biometricButton;

  /**
   * emailLayout and emailInput are both found from the root, so the input is reached directly
   * instead of through the layout that contains it.
   */
  private LoginBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    this.emailLayout = rootView.findViewById(R.id.emailLayout);
    this.emailInput = rootView.findViewById(R.id.emailInput);
    this.passwordInput = rootView.findViewById(R.id.passwordInput);
    this.loginButton = rootView.findViewById(R.id.loginButton);
    this.helpButton = rootView.findViewById(R.id.helpButton);
    this.biometricButton = rootView.findViewById(R.id.biometricButton);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast throws ClassCastException if the layout root is not a ScrollView.
    return new LoginBinding((ScrollView) root);
  }
}
