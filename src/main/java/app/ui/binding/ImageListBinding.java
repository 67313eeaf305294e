/*
 * Exposes the twelve image slots and the inner content layout of the image_list layout as typed
 * fields, rooted at a ScrollView. inflate builds the tree without attaching, optionally adds it to
 * parent, and calls bind. bind looks up imageSlot1 to imageSlot12 and then contentLayout, in that
 * order, and breaks out at the first missing id to throw with its resource name. Otherwise it
 * builds the binding, passing the root twice: once as rootView and once as scrollView.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


/**
 * Holds the views of R.layout.image_list, built like the photo grid binding but with twelve slots.
 * bind finds every view or throws, so no field is null.
 */
public final class ImageListBinding implements ViewBinding
{
    /**
     * Same object as scrollView, since both come from casts of the one bound view.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Fields are declared in string order (1, 10, 11, 12, 2 and so on), but the constructor and
     * the lookups use numeric order 1 to 12.
     */
    @NonNull
    public final ImageView imageSlot1;

    @NonNull
    public final ImageView imageSlot10;

    @NonNull
    public final ImageView imageSlot11;

    @NonNull
    public final ImageView imageSlot12;

    @NonNull
    public final ImageView imageSlot2;

    @NonNull
    public final ImageView imageSlot3;

    @NonNull
    public final ImageView imageSlot4;

    @NonNull
    public final ImageView imageSlot5;

    @NonNull
    public final ImageView imageSlot6;

    @NonNull
    public final ImageView imageSlot7;

    @NonNull
    public final ImageView imageSlot8;

    @NonNull
    public final ImageView imageSlot9;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Not looked up by id. bind sets it to the root view itself, so it equals getRoot().
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Arguments are matched by position, and all twelve slots share the type ImageView. A swapped
     * argument in bind would therefore put an image under the wrong slot without any error.
     */
    private ImageListBinding(@NonNull ScrollView rootView, @NonNull ImageView imageSlot1,
        @NonNull ImageView imageSlot2, @NonNull ImageView imageSlot3, @NonNull ImageView imageSlot4,
        @NonNull ImageView imageSlot5, @NonNull ImageView imageSlot6,
        @NonNull ImageView imageSlot7, @NonNull ImageView imageSlot8, @NonNull ImageView imageSlot9,
        @NonNull ImageView imageSlot10, @NonNull ImageView imageSlot11,
        @NonNull ImageView imageSlot12, @NonNull LinearLayout contentLayout,
        @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.imageSlot1 = imageSlot1;
        this.imageSlot2 = imageSlot2;
        this.imageSlot3 = imageSlot3;
        this.imageSlot4 = imageSlot4;
        this.imageSlot5 = imageSlot5;
        this.imageSlot6 = imageSlot6;
        this.imageSlot7 = imageSlot7;
        this.imageSlot8 = imageSlot8;
        this.imageSlot9 = imageSlot9;
        this.imageSlot10 = imageSlot10;
        this.imageSlot11 = imageSlot11;
        this.imageSlot12 = imageSlot12;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }

    /**
     * Returns the same ScrollView as the public scrollView field.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the ScrollView root itself, which bind's casts
        // rely on. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.image_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageListBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it is the first id not found.
        // For example, if slots 1 to 4 exist and slot 5 does not, it is R.id.imageSlot5.
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId: {
            id = R.id.imageSlot1;
            // Each lookup searches rootView's children and returns null when the id is absent,
            // which is what triggers the break.
            ImageView imageSlot1 = ViewBindings.findChildViewById(rootView, id);
            if (imageSlot1 == null) {
                break missingId;
            }

            id = R.id.imageSlot2;
            ImageView imageSlot2 = ViewBindings.findChildViewById(rootView, id);
            if (imageSlot2 == null) {
                break missingId;
            }

            id = R.id.imageSlot3;
            ImageView imageSlot3 = ViewBindings.findChildViewById(rootView, id);
            if (imageSlot3 == null) {
                break missingId;
            }

            id = R.id.imageSlot4;
            ImageView imageSlot4 = ViewBindings.findChildViewById(rootView, id);
            if (imageSlot4 == null) {
                break missingId;
            }

            id = R.id.imageSlot5;
            ImageView imageSlot5 = ViewBindings.findChildViewById(rootView, id);
            if (imageSlot5 == null) {
                break missingId;
            }

            id = R.id.imageSlot6;
            ImageView imageSlot6 = ViewBindings.findChildViewById(rootView, id);
            if (imageSlot6 == null) {
                break missingId;
            }

            id = R.id.imageSlot7;
            ImageView imageSlot7 = ViewBindings.findChildViewById(rootView, id);
            if (imageSlot7 == null) {
                break missingId;
            }

            id = R.id.imageSlot8;
            ImageView imageSlot8 = ViewBindings.findChildViewById(rootView, id);
            if (imageSlot8 == null) {
                break missingId;
            }

            id = R.id.imageSlot9;
            ImageView imageSlot9 = ViewBindings.findChildViewById(rootView, id);
            if (imageSlot9 == null) {
                break missingId;
            }

            id = R.id.imageSlot10;
            ImageView imageSlot10 = ViewBindings.findChildViewById(rootView, id);
            if (imageSlot10 == null) {
                break missingId;
            }

            id = R.id.imageSlot11;
            ImageView imageSlot11 = ViewBindings.findChildViewById(rootView, id);
            if (imageSlot11 == null) {
                break missingId;
            }

            id = R.id.imageSlot12;
            ImageView imageSlot12 = ViewBindings.findChildViewById(rootView, id);
            if (imageSlot12 == null) {
                break missingId;
            }

            // Uses R.id.contentLayout, the same id as in the photo grid; each binding
            // searches only its own root.
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The root itself is the scroll view, so no lookup is needed. If rootView is not a
            // ScrollView, this cast throws ClassCastException.
            ScrollView scrollView = (ScrollView) rootView;

            return new ImageListBinding((ScrollView) rootView, imageSlot1, imageSlot2, imageSlot3,
                imageSlot4, imageSlot5, imageSlot6, imageSlot7, imageSlot8, imageSlot9,
                imageSlot10, imageSlot11, imageSlot12, contentLayout, scrollView);
        }
        // Reached only through a break. The message names the one failed id, and views after it
        // are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
