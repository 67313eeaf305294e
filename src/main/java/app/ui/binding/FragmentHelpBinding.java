/*
 * Wraps the fragment_help ScrollView and resolves text1 through text7 once, in the constructor.
 * inflate is the only way to create an instance; there is no bind, so a tree inflated elsewhere
 * cannot be wrapped. No lookup is checked, so an id absent from the layout leaves its field null.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handles to the help layout: the seven help texts.
 */
public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView text1, text2, text3, text4, text5, text6, text7;

  /**
   * Each findViewById searches the root's whole subtree; the seven lookups are independent, so
   * their order does not matter.
   */
  private FragmentHelpBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    this.text1 = rootView.findViewById(R.id.text1);
    this.text2 = rootView.findViewById(R.id.text2);
    this.text3 = rootView.findViewById(R.id.text3);
    this.text4 = rootView.findViewById(R.id.text4);
    this.text5 = rootView.findViewById(R.id.text5);
    this.text6 = rootView.findViewById(R.id.text6);
    this.text7 = rootView.findViewById(R.id.text7);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; with attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast throws ClassCastException if the layout root is not a ScrollView.
    return new FragmentHelpBinding((ScrollView) root);
  }
}
