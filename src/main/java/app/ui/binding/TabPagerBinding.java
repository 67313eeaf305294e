/*
 * Binds the tab_pager layout, whose root is a LinearLayout, to fields for a TabLayout, a
 * ViewPager2, two FrameLayouts, an inner LinearLayout and four images. inflate builds the layout
 * and passes the root to bind. bind checks nine ids in turn and throws a NullPointerException
 * naming the first one that is absent. Three constructor parameters have names unlike the fields
 * they fill, so the constructor comment traces which id each of those fields comes from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.galretro.pdd.R;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noAvaReg;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView avatarReg;

  @NonNull
  public final FrameLayout registrationAvatarFrame;

  @NonNull
  public final LinearLayout contentLinear;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FrameLayout secondFrame;

  /**
   * Parameters map to fields by position. topIcon, found under no_ava_reg, fills noAvaReg.
   * topImage, found under avatar_reg, fills avatarReg. firstFrame, found under first_frame, fills
   * registrationAvatarFrame. Four ImageView parameters sit among the rest, so swapping two of them
   * in bind's call still compiles and binds the wrong image.
   */
  private TabPagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView topIcon,
      @NonNull TabLayout tabLayout, @NonNull ImageView topImage, @NonNull FrameLayout firstFrame,
      @NonNull LinearLayout contentLinear, @NonNull ImageView bottomImage,
      @NonNull ImageView bottomIcon, @NonNull ViewPager2 pager,
      @NonNull FrameLayout secondFrame) {
    this.rootView = rootView;
    this.noAvaReg = topIcon;
    this.tabLayout = tabLayout;
    this.avatarReg = topImage;
    this.registrationAvatarFrame = firstFrame;
    this.contentLinear = contentLinear;
    this.bottomImage = bottomImage;
    this.bottomIcon = bottomIcon;
    this.pager = pager;
    this.secondFrame = secondFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, the call returns the layout's LinearLayout root. Adding it
    // to parent below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the return, and id then names the view to
    // report. For example, if no_ava_reg is present but tab_layout is absent, the message names
    // tab_layout and the other seven ids are never searched.
    missingId: {
      id = R.id.no_ava_reg;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.avatar_reg;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.first_frame;
      FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.content_linear;
      LinearLayout contentLinear = ViewBindings.findChildViewById(rootView, id);
      if (contentLinear == null) {
        break missingId;
      }

      id = R.id.bottom_image;
      ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.bottom_icon;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.second_frame;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. Any other root type throws a ClassCastException here,
      // once all nine lookups have passed.
      return new TabPagerBinding((LinearLayout) rootView, topIcon, tabLayout, topImage, firstFrame,
          contentLinear, bottomImage, bottomIcon, pager, secondFrame);
    }
    // Turns the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
