/*
 * Binds the onboarding layout under a LinearLayout root: a ViewPager2 slider with a dots indicator
 * and two buttons. bind resolves the four ids in order and builds the binding, or throws naming
 * the first one absent. inflate creates the tree and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import ru.galretro.pdd.R;

public final class OnboardingBinding
  implements ViewBinding
{
  public final Button firstButton;

  public final DotsIndicator dotsIndicator;

  public final Button secondButton;

  private final LinearLayout rootView;

  /**
   * Filled from the view with id viewPager. The field name differs from the id, so search the
   * layout for viewPager, not overviewSlider.
   */
  public final ViewPager2 overviewSlider;

  private OnboardingBinding(LinearLayout rootView, Button firstButton, DotsIndicator dotsIndicator,
                            Button secondButton, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.dotsIndicator = dotsIndicator;
    this.secondButton = secondButton;
    this.overviewSlider = viewPager;
  }

  /**
   * Checks run in the order first_button, dots_indicator, second_button, viewPager. If the slider
   * and a button are both missing, the button's id is the one reported, because it is checked
   * first.
   */
  public static OnboardingBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new OnboardingBinding((LinearLayout) rootView, firstButton, dotsIndicator,
          secondButton, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With a null parent and no attaching, the root keeps no container layout params until the
   * caller adds it somewhere.
   */
  public static OnboardingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
    // attachToRoot stays false; any attaching is done by addView, so bind always receives the
    // inflated root and not the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.onboarding, parent, false);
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
