/*
 * Binds the views of the image_grid_scroll layout, whose root is a ScrollView, to typed final
 * fields so callers can reach them without their own findViewById calls. Callers either use
 * inflate, which builds the layout and passes its root to bind, or call bind directly on a root
 * inflated elsewhere. bind looks up the 38 images and then the content LinearLayout by id, in a
 * fixed order. It stops at the first view it cannot find and throws a NullPointerException that
 * names that view. Only bind calls the private constructor, so every instance holds all of its
 * views non-null, and none of them change afterwards.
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

public final class ImageGridScrollBinding2 implements ViewBinding {
  /**
   * Root of the inflated layout. It is the same object as scrollContent, because bind passes the
   * cast root for both.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Eleven of the images are typed as AppCompatImageView: 1 to 3, 15, 26 and 33 to 38. The rest
   * are plain ImageView. bind assigns each lookup to the field's type, so a view whose class does
   * not fit that type fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final AppCompatImageView image3;

  /**
   * From here the declared type drops to plain ImageView. An AppCompatImageView still fits these
   * fields, because it extends ImageView.
   */
  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final ImageView image8;

  @NonNull
  public final ImageView image9;

  @NonNull
  public final ImageView image10;

  @NonNull
  public final ImageView image11;

  @NonNull
  public final ImageView image12;

  @NonNull
  public final ImageView image13;

  @NonNull
  public final ImageView image14;

  @NonNull
  public final AppCompatImageView image15;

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
  public final ImageView image25;

  @NonNull
  public final AppCompatImageView image26;

  @NonNull
  public final ImageView image27;

  @NonNull
  public final ImageView image28;

  @NonNull
  public final ImageView image29;

  @NonNull
  public final ImageView image30;

  @NonNull
  public final ImageView image31;

  @NonNull
  public final ImageView image32;

  @NonNull
  public final AppCompatImageView image33;

  @NonNull
  public final AppCompatImageView image34;

  @NonNull
  public final AppCompatImageView image35;

  @NonNull
  public final AppCompatImageView image36;

  @NonNull
  public final AppCompatImageView image37;

  @NonNull
  public final AppCompatImageView image38;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * This view is not looked up by id. bind casts the root itself, so this field and rootView hold
   * one view.
   */
  @NonNull
  public final ScrollView scrollContent;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many neighbouring parameters share a type, so swapping two arguments in the call would still
   * compile and would bind the wrong view without any error.
   */
  private ImageGridScrollBinding2(@NonNull ScrollView rootView, @NonNull AppCompatImageView image1,
      @NonNull AppCompatImageView image2, @NonNull AppCompatImageView image3,
      @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ImageView image6,
      @NonNull ImageView image7, @NonNull ImageView image8, @NonNull ImageView image9,
      @NonNull ImageView image10, @NonNull ImageView image11, @NonNull ImageView image12,
      @NonNull ImageView image13, @NonNull ImageView image14, @NonNull AppCompatImageView image15,
      @NonNull ImageView image16, @NonNull ImageView image17, @NonNull ImageView image18,
      @NonNull ImageView image19, @NonNull ImageView image20, @NonNull ImageView image21,
      @NonNull ImageView image22, @NonNull ImageView image23, @NonNull ImageView image24,
      @NonNull ImageView image25, @NonNull AppCompatImageView image26,
      @NonNull ImageView image27, @NonNull ImageView image28, @NonNull ImageView image29,
      @NonNull ImageView image30, @NonNull ImageView image31, @NonNull ImageView image32,
      @NonNull AppCompatImageView image33, @NonNull AppCompatImageView image34,
      @NonNull AppCompatImageView image35, @NonNull AppCompatImageView image36,
      @NonNull AppCompatImageView image37, @NonNull AppCompatImageView image38,
      @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollContent) {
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
    this.image25 = image25;
    this.image26 = image26;
    this.image27 = image27;
    this.image28 = image28;
    this.image29 = image29;
    this.image30 = image30;
    this.image31 = image31;
    this.image32 = image32;
    this.image33 = image33;
    this.image34 = image34;
    this.image35 = image35;
    this.image36 = image36;
    this.image37 = image37;
    this.image38 = image38;
    this.contentLayout = contentLayout;
    this.scrollContent = scrollContent;
  }

  /**
   * Returns the layout root, narrowed to ScrollView from the View type that the ViewBinding
   * interface declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates image_grid_scroll and binds it in one call. parent may be null only when
   * attachToParent is false, because when it is true the method calls addView on parent directly.
   */
  @NonNull
  public static ImageGridScrollBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. parent is still passed so that the root gets layout params generated by it.
    View root = inflater.inflate(R.layout.image_grid_scroll, parent, false);
    // Attaching by hand afterwards means root is the object handed to bind, whichever way the flag
    // is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the layout lacks a required id. Because the add happens first, a root already
    // added to parent stays attached even when this call fails.
    return bind(root);
  }

  /**
   * Walks the root in a fixed order, one lookup per field, and either returns a complete binding
   * or throws.
   */
  @NonNull
  public static ImageGridScrollBinding2 bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block, which skips the return at its end and
    // lands on the throw below. The label and the later String local are both called missingId
    // without clashing, because Java keeps labels and variables in separate namespaces.
    missingId: {
      id = R.id.image_1;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none of them has the id. Its generic result takes the type of the variable it is assigned
      // to.
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image_3;
      AppCompatImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      // For example, if both image_4 and image_20 are absent, the break happens here with id set
      // to image_4. Only image_4 is reported, and image_20 is never looked up.
      id = R.id.image_4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image_5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image_6;
      ImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.image_7;
      ImageView image7 = ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image_8;
      ImageView image8 = ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.image_9;
      ImageView image9 = ViewBindings.findChildViewById(rootView, id);
      if (image9 == null) {
        break missingId;
      }

      id = R.id.image_10;
      ImageView image10 = ViewBindings.findChildViewById(rootView, id);
      if (image10 == null) {
        break missingId;
      }

      id = R.id.image_11;
      ImageView image11 = ViewBindings.findChildViewById(rootView, id);
      if (image11 == null) {
        break missingId;
      }

      id = R.id.image_12;
      ImageView image12 = ViewBindings.findChildViewById(rootView, id);
      if (image12 == null) {
        break missingId;
      }

      id = R.id.image_13;
      ImageView image13 = ViewBindings.findChildViewById(rootView, id);
      if (image13 == null) {
        break missingId;
      }

      id = R.id.image_14;
      ImageView image14 = ViewBindings.findChildViewById(rootView, id);
      if (image14 == null) {
        break missingId;
      }

      // image_15 switches back to AppCompatImageView. The local type must stay in step with the
      // field type, or the constructor call below will not compile.
      id = R.id.image_15;
      AppCompatImageView image15 = ViewBindings.findChildViewById(rootView, id);
      if (image15 == null) {
        break missingId;
      }

      id = R.id.image_16;
      ImageView image16 = ViewBindings.findChildViewById(rootView, id);
      if (image16 == null) {
        break missingId;
      }

      id = R.id.image_17;
      ImageView image17 = ViewBindings.findChildViewById(rootView, id);
      if (image17 == null) {
        break missingId;
      }

      id = R.id.image_18;
      ImageView image18 = ViewBindings.findChildViewById(rootView, id);
      if (image18 == null) {
        break missingId;
      }

      id = R.id.image_19;
      ImageView image19 = ViewBindings.findChildViewById(rootView, id);
      if (image19 == null) {
        break missingId;
      }

      id = R.id.image_20;
      ImageView image20 = ViewBindings.findChildViewById(rootView, id);
      if (image20 == null) {
        break missingId;
      }

      id = R.id.image_21;
      ImageView image21 = ViewBindings.findChildViewById(rootView, id);
      if (image21 == null) {
        break missingId;
      }

      id = R.id.image_22;
      ImageView image22 = ViewBindings.findChildViewById(rootView, id);
      if (image22 == null) {
        break missingId;
      }

      id = R.id.image_23;
      ImageView image23 = ViewBindings.findChildViewById(rootView, id);
      if (image23 == null) {
        break missingId;
      }

      id = R.id.image_24;
      ImageView image24 = ViewBindings.findChildViewById(rootView, id);
      if (image24 == null) {
        break missingId;
      }

      id = R.id.image_25;
      ImageView image25 = ViewBindings.findChildViewById(rootView, id);
      if (image25 == null) {
        break missingId;
      }

      id = R.id.image_26;
      AppCompatImageView image26 = ViewBindings.findChildViewById(rootView, id);
      if (image26 == null) {
        break missingId;
      }

      id = R.id.image_27;
      ImageView image27 = ViewBindings.findChildViewById(rootView, id);
      if (image27 == null) {
        break missingId;
      }

      id = R.id.image_28;
      ImageView image28 = ViewBindings.findChildViewById(rootView, id);
      if (image28 == null) {
        break missingId;
      }

      id = R.id.image_29;
      ImageView image29 = ViewBindings.findChildViewById(rootView, id);
      if (image29 == null) {
        break missingId;
      }

      id = R.id.image_30;
      ImageView image30 = ViewBindings.findChildViewById(rootView, id);
      if (image30 == null) {
        break missingId;
      }

      id = R.id.image_31;
      ImageView image31 = ViewBindings.findChildViewById(rootView, id);
      if (image31 == null) {
        break missingId;
      }

      id = R.id.image_32;
      ImageView image32 = ViewBindings.findChildViewById(rootView, id);
      if (image32 == null) {
        break missingId;
      }

      id = R.id.image_33;
      AppCompatImageView image33 = ViewBindings.findChildViewById(rootView, id);
      if (image33 == null) {
        break missingId;
      }

      id = R.id.image_34;
      AppCompatImageView image34 = ViewBindings.findChildViewById(rootView, id);
      if (image34 == null) {
        break missingId;
      }

      id = R.id.image_35;
      AppCompatImageView image35 = ViewBindings.findChildViewById(rootView, id);
      if (image35 == null) {
        break missingId;
      }

      id = R.id.image_36;
      AppCompatImageView image36 = ViewBindings.findChildViewById(rootView, id);
      if (image36 == null) {
        break missingId;
      }

      id = R.id.image_37;
      AppCompatImageView image37 = ViewBindings.findChildViewById(rootView, id);
      if (image37 == null) {
        break missingId;
      }

      id = R.id.image_38;
      AppCompatImageView image38 = ViewBindings.findChildViewById(rootView, id);
      if (image38 == null) {
        break missingId;
      }

      // content_layout is looked up after all 38 images, so it can be reported missing only when
      // every image was found.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below it.
      // If the layout root is not a ScrollView, this throws a ClassCastException, and only after
      // every lookup has succeeded.
      ScrollView scrollContent = (ScrollView) rootView;

      // scrollContent fills both the rootView and the scrollContent parameters, so getRoot() and
      // the public scrollContent field return the same view.
      return new ImageGridScrollBinding2(scrollContent, image1, image2, image3, image4, image5,
          image6, image7, image8, image9, image10, image11, image12, image13, image14, image15,
          image16, image17, image18, image19, image20, image21, image22, image23, image24, image25,
          image26, image27, image28, image29, image30, image31, image32, image33, image34, image35,
          image36, image37, image38, contentLayout, scrollContent);
    }
    // id still holds the lookup that failed. getResourceName turns it into a package:type/entry
    // string for the message, for example one ending in id/image_4.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the missing view. A caller that passes a root from a
    // different layout sees it here, at bind time, rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
