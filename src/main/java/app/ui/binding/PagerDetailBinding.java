/*
 * Binds the pager_detail layout, whose root is a NestedScrollView containing eleven required
 * children: layouts, a title, several image views, a ViewPager2, a close icon, an action button
 * and footer text. inflate produces the tree and hands its root to bind. bind resolves each child
 * by ID in declaration order and returns a binding only when all are present. A caller gets either
 * every field non-null or a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields, constructor parameters and lookups follow the same order; adding or removing a child
 * means updating all three in step.
 */
public final class PagerDetailBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final LinearLayout contentLayout;

  public final TextView titleText;

  public final ImageView imageView;

  public final AppCompatImageView badgeView;

  public final ImageView thumbView;

  public final AppCompatImageView overlayView;

  public final FrameLayout frameLayout;

  public final ViewPager2 pager;

  public final AppCompatImageView closeView;

  public final Button actionButton;

  public final TextView footerText;

  private PagerDetailBinding(NestedScrollView rootView,
      LinearLayout contentLayout, TextView titleText,
      ImageView imageView, AppCompatImageView badgeView,
      ImageView thumbView, AppCompatImageView overlayView,
      FrameLayout frameLayout, ViewPager2 pager,
      AppCompatImageView closeView, Button actionButton,
      TextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.imageView = imageView;
    this.badgeView = badgeView;
    this.thumbView = thumbView;
    this.overlayView = overlayView;
    this.frameLayout = frameLayout;
    this.pager = pager;
    this.closeView = closeView;
    this.actionButton = actionButton;
    this.footerText = footerText;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static PagerDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent, while
    // parent still supplies layout params. Attachment is done separately and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.pager_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagerDetailBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.pagerContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.pagerTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Unlike its neighbours this child uses the unprefixed imageView ID, which another binding
      // in this package also looks up; the lookup searches only under rootView, so it resolves
      // within this layout.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.pagerBadge;
      AppCompatImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.pagerThumb;
      ImageView thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      id = R.id.pagerOverlay;
      AppCompatImageView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.pagerFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // No adapter is set here; bind only finds the ViewPager2.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pagerClose;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.pagerAction;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.pagerFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast to NestedScrollView runs after all eleven lookups, so a missing child is reported
      // before a wrong root type would throw ClassCastException.
      return new PagerDetailBinding((NestedScrollView) rootView, contentLayout, titleText,
          imageView, badgeView, thumbView, overlayView, frameLayout, pager, closeView,
          actionButton, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
