/*
 * Binds the views of the main_activity layout under a LinearLayout root: a paging container, a
 * content area with an overlay, a bottom navigation bar, a divider, four tab rows and a toolbar.
 * bind casts the root first, then looks up the ten children by id in order. It either builds the
 * binding or throws a NullPointerException naming the first id absent. Both inflate overloads
 * route through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import ru.galretro.pdd.R;
import ru.galretro.pdd.ui.ControlledViewPager;

public final class MainActivityBinding
  implements ViewBinding
{
  /**
   * rootView and mainLayout hold the same LinearLayout, because bind passes one object for both.
   */
  private final LinearLayout rootView;

  public final LinearLayout mainLayout;

  public final ControlledViewPager container;

  public final ConstraintLayout contentLayout;

  public final FrameLayout contentOverlay;

  public final BottomNavigationView bottomNavigation;

  public final View divider;

  public final TabLayout firstTabs;

  public final TabLayout secondTabs;

  public final TabLayout thirdTabs;

  public final TabLayout fourthTabs;

  public final Toolbar toolbar;

  private MainActivityBinding(LinearLayout rootView,
                              LinearLayout mainLayout,
                              ControlledViewPager container,
                              ConstraintLayout contentLayout,
                              FrameLayout contentOverlay,
                              BottomNavigationView bottomNavigation,
                              View divider,
                              TabLayout firstTabs,
                              TabLayout secondTabs,
                              TabLayout thirdTabs,
                              TabLayout fourthTabs,
                              Toolbar toolbar) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.container = container;
    this.contentLayout = contentLayout;
    this.contentOverlay = contentOverlay;
    this.bottomNavigation = bottomNavigation;
    this.divider = divider;
    this.firstTabs = firstTabs;
    this.secondTabs = secondTabs;
    this.thirdTabs = thirdTabs;
    this.fourthTabs = fourthTabs;
    this.toolbar = toolbar;
  }

  public static MainActivityBinding bind(View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when every child is present.
    LinearLayout mainLayout = (LinearLayout) rootView;
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      // findChildViewById returns a generic type, so a view with this id that is not a
      // ControlledViewPager causes a ClassCastException at this assignment.
      ControlledViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_overlay;
      FrameLayout contentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (contentOverlay == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.first_tabs;
      TabLayout firstTabs = ViewBindings.findChildViewById(rootView, id);
      if (firstTabs == null) {
        break missingId;
      }

      id = R.id.second_tabs;
      TabLayout secondTabs = ViewBindings.findChildViewById(rootView, id);
      if (secondTabs == null) {
        break missingId;
      }

      id = R.id.third_tabs;
      TabLayout thirdTabs = ViewBindings.findChildViewById(rootView, id);
      if (thirdTabs == null) {
        break missingId;
      }

      id = R.id.fourth_tabs;
      TabLayout fourthTabs = ViewBindings.findChildViewById(rootView, id);
      if (fourthTabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // mainLayout is passed twice, filling both the private root and the public mainLayout field.
      return new MainActivityBinding(mainLayout, mainLayout, container, contentLayout,
          contentOverlay, bottomNavigation, divider, firstTabs, secondTabs, thirdTabs,
          fourthTabs, toolbar);
    }
    // Example: if only toolbar is missing, all nine earlier lookups succeed and the message ends
    // with id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MainActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root. When attachToParent is true, the root is added with
   * addView, so parent must be non-null in that case.
   */
  public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity, parent, false);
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
