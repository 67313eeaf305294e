/*
 * Binds the views of the image_strip_scroll layout, a ScrollView root holding 24 images and a
 * content LinearLayout, to typed final fields. inflate builds the layout, optionally adds it to a
 * parent, and passes the root to bind; bind can also be called on its own with a root that is
 * already inflated. bind fetches strip_image_1 to strip_image_24 and then content_layout, in that
 * order. The first id it cannot find ends the walk with a NullPointerException naming that id.
 * Instances come only from bind, so each field is non-null and fixed once the binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galretro.pdd.R;

public final class ImageStripScrollBinding2 implements ViewBinding {
  /**
   * Same object as scrollContent, because bind passes the cast root in for both.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Images 1 to 15 are declared as AppCompatImageView and 16 to 24 as ImageView. If a view has a
   * matching id but a class that does not fit, bind throws a ClassCastException instead of
   * reporting the view as missing.
   */
  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final AppCompatImageView image3;

  @NonNull
  public final AppCompatImageView image4;

  @NonNull
  public final AppCompatImageView image5;

  @NonNull
  public final AppCompatImageView image6;

  @NonNull
  public final AppCompatImageView image7;

  @NonNull
  public final AppCompatImageView image8;

  @NonNull
  public final AppCompatImageView image9;

  @NonNull
  public final AppCompatImageView image10;

  @NonNull
  public final AppCompatImageView image11;

  @NonNull
  public final AppCompatImageView image12;

  @NonNull
  public final AppCompatImageView image13;

  @NonNull
  public final AppCompatImageView image14;

  @NonNull
  public final AppCompatImageView image15;

  /**
   * First of the plain ImageView fields. The matching lookup in bind uses the same type, and the
   * two must change together for the constructor call to compile.
   */
  @NonNull
  public final ImageView image16;

  @NonNull
  public final ImageView image17;

  @NonNull
  public final ImageView image18;

  @NonNull
  public final ImageView image19;

  @NonNull
  public final ImageView image20;

  @NonNull
  public final ImageView image21;

  @NonNull
  public final ImageView image22;

  @NonNull
  public final ImageView image23;

  @NonNull
  public final ImageView image24;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView scrollContent;

  /**
   * Private, with many adjacent parameters of the same type. Arguments are matched only by
   * position, so bind must pass them in exactly this order; otherwise views land in the wrong
   * fields without a compile error.
   */
  private ImageStripScrollBinding2(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView image1, @NonNull AppCompatImageView image2,
      @NonNull AppCompatImageView image3, @NonNull AppCompatImageView image4,
      @NonNull AppCompatImageView image5, @NonNull AppCompatImageView image6,
      @NonNull AppCompatImageView image7, @NonNull AppCompatImageView image8,
      @NonNull AppCompatImageView image9, @NonNull AppCompatImageView image10,
      @NonNull AppCompatImageView image11, @NonNull AppCompatImageView image12,
      @NonNull AppCompatImageView image13, @NonNull AppCompatImageView image14,
      @NonNull AppCompatImageView image15, @NonNull ImageView image16, @NonNull ImageView image17,
      @NonNull ImageView image18, @NonNull ImageView image19, @NonNull ImageView image20,
      @NonNull ImageView image21, @NonNull ImageView image22, @NonNull ImageView image23,
      @NonNull ImageView image24, @NonNull LinearLayout contentLayout,
      @NonNull ScrollView scrollContent) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.image9 = image9;
    this.image10 = image10;
    this.image11 = image11;
    this.image12 = image12;
    this.image13 = image13;
    this.image14 = image14;
    this.image15 = image15;
    this.image16 = image16;
    this.image17 = image17;
    this.image18 = image18;
    this.image19 = image19;
    this.image20 = image20;
    this.image21 = image21;
    this.image22 = image22;
    this.image23 = image23;
    this.image24 = image24;
    this.contentLayout = contentLayout;
    this.scrollContent = scrollContent;
  }

  /**
   * Narrows the ViewBinding root type to ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * A null parent is allowed only together with attachToParent set to false, since true leads
   * straight to parent.addView.
   */
  @NonNull
  public static ImageStripScrollBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false returns the layout root itself, which is what bind
    // needs. The parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.image_strip_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added above stays in parent.
    return bind(root);
  }

  @NonNull
  public static ImageStripScrollBinding2 bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break from any check below jumps past the return to the throw after this block, with the
    // failing id still held in id.
    missingId: {
      id = R.id.strip_image_1;
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.strip_image_2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      // Example: if strip_image_3 is missing, image1 and image2 are found first. The walk then
      // breaks at this check, and the message names strip_image_3; no later id is tried.
      id = R.id.strip_image_3;
      AppCompatImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.strip_image_4;
      AppCompatImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.strip_image_5;
      AppCompatImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.strip_image_6;
      AppCompatImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.strip_image_7;
      AppCompatImageView image7 = ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.strip_image_8;
      AppCompatImageView image8 = ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.strip_image_9;
      AppCompatImageView image9 = ViewBindings.findChildViewById(rootView, id);
      if (image9 == null) {
        break missingId;
      }

      id = R.id.strip_image_10;
      AppCompatImageView image10 = ViewBindings.findChildViewById(rootView, id);
      if (image10 == null) {
        break missingId;
      }

      id = R.id.strip_image_11;
      AppCompatImageView image11 = ViewBindings.findChildViewById(rootView, id);
      if (image11 == null) {
        break missingId;
      }

      id = R.id.strip_image_12;
      AppCompatImageView image12 = ViewBindings.findChildViewById(rootView, id);
      if (image12 == null) {
        break missingId;
      }

      id = R.id.strip_image_13;
      AppCompatImageView image13 = ViewBindings.findChildViewById(rootView, id);
      if (image13 == null) {
        break missingId;
      }

      id = R.id.strip_image_14;
      AppCompatImageView image14 = ViewBindings.findChildViewById(rootView, id);
      if (image14 == null) {
        break missingId;
      }

      id = R.id.strip_image_15;
      AppCompatImageView image15 = ViewBindings.findChildViewById(rootView, id);
      if (image15 == null) {
        break missingId;
      }

      // strip_image_16 starts the plain ImageView lookups, matching the field types.
      id = R.id.strip_image_16;
      ImageView image16 = ViewBindings.findChildViewById(rootView, id);
      if (image16 == null) {
        break missingId;
      }

      id = R.id.strip_image_17;
      ImageView image17 = ViewBindings.findChildViewById(rootView, id);
      if (image17 == null) {
        break missingId;
      }

      id = R.id.strip_image_18;
      ImageView image18 = ViewBindings.findChildViewById(rootView, id);
      if (image18 == null) {
        break missingId;
      }

      id = R.id.strip_image_19;
      ImageView image19 = ViewBindings.findChildViewById(rootView, id);
      if (image19 == null) {
        break missingId;
      }

      id = R.id.strip_image_20;
      ImageView image20 = ViewBindings.findChildViewById(rootView, id);
      if (image20 == null) {
        break missingId;
      }

      id = R.id.strip_image_21;
      ImageView image21 = ViewBindings.findChildViewById(rootView, id);
      if (image21 == null) {
        break missingId;
      }

      id = R.id.strip_image_22;
      ImageView image22 = ViewBindings.findChildViewById(rootView, id);
      if (image22 == null) {
        break missingId;
      }

      id = R.id.strip_image_23;
      ImageView image23 = ViewBindings.findChildViewById(rootView, id);
      if (image23 == null) {
        break missingId;
      }

      id = R.id.strip_image_24;
      ImageView image24 = ViewBindings.findChildViewById(rootView, id);
      if (image24 == null) {
        break missingId;
      }

      // content_layout comes last, so it can be reported missing only after all 24 strip images
      // were found.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because it is the ScrollView itself. A root that
      // is not a ScrollView throws a ClassCastException here, after every lookup has succeeded.
      ScrollView scrollContent = (ScrollView) rootView;

      // Passing scrollContent twice makes getRoot() and the scrollContent field return the same
      // view.
      return new ImageStripScrollBinding2(scrollContent, image1, image2, image3, image4, image5,
          image6, image7, image8, image9, image10, image11, image12, image13, image14, image15,
          image16, image17, image18, image19, image20, image21, image22, image23, image24,
          contentLayout, scrollContent);
    }
    // Converts the failed id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
