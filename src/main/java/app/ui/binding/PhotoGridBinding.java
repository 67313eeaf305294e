/*
 * Gathers the twenty-two photo views, the inner content layout and the scrolling root of the
 * photo_grid layout into one object. inflate creates the view tree detached, adds it to parent
 * when asked, and hands it to bind. bind looks up photo1 to photo22 and then contentLayout, in
 * numeric order. The first id that yields null ends the labeled block and is reported by resource
 * name in a NullPointerException. When all are found, the root is cast once for rootView and again
 * for scrollView, so both refer to the same ScrollView.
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
 * Holds the views of the R.layout.photo_grid layout. An instance only comes from bind, which
 * either finds every view or throws, so every public field is non-null for the life of the
 * binding.
 */
public final class PhotoGridBinding implements ViewBinding
{
    @NonNull
    private final ScrollView rootView;

    /**
     * Fields are declared in string order (photo1, photo10 to photo19, photo2, photo20 and so on),
     * but the constructor and bind use numeric order, so photo2 is the second view looked up.
     */
    @NonNull
    public final ImageView photo1;

    @NonNull
    public final ImageView photo10;

    @NonNull
    public final ImageView photo11;

    @NonNull
    public final ImageView photo12;

    @NonNull
    public final ImageView photo13;

    @NonNull
    public final ImageView photo14;

    @NonNull
    public final ImageView photo15;

    @NonNull
    public final ImageView photo16;

    @NonNull
    public final ImageView photo17;

    @NonNull
    public final ImageView photo18;

    @NonNull
    public final ImageView photo19;

    @NonNull
    public final ImageView photo2;

    @NonNull
    public final ImageView photo20;

    @NonNull
    public final ImageView photo21;

    @NonNull
    public final ImageView photo22;

    @NonNull
    public final ImageView photo3;

    @NonNull
    public final ImageView photo4;

    @NonNull
    public final ImageView photo5;

    @NonNull
    public final ImageView photo6;

    @NonNull
    public final ImageView photo7;

    @NonNull
    public final ImageView photo8;

    @NonNull
    public final ImageView photo9;

    /**
     * The only container looked up by id. It is checked after all twenty-two photos, so it is
     * reported missing only when every photo was found.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Set from the root view by a cast, not by a lookup. It is the same object getRoot returns.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * The twenty-two ImageView parameters are matched only by position. bind must pass photo1 to
     * photo22 in order, or views end up under the wrong fields without any error.
     */
    private PhotoGridBinding(@NonNull ScrollView rootView, @NonNull ImageView photo1,
        @NonNull ImageView photo2, @NonNull ImageView photo3, @NonNull ImageView photo4,
        @NonNull ImageView photo5, @NonNull ImageView photo6, @NonNull ImageView photo7,
        @NonNull ImageView photo8, @NonNull ImageView photo9, @NonNull ImageView photo10,
        @NonNull ImageView photo11, @NonNull ImageView photo12, @NonNull ImageView photo13,
        @NonNull ImageView photo14, @NonNull ImageView photo15, @NonNull ImageView photo16,
        @NonNull ImageView photo17, @NonNull ImageView photo18, @NonNull ImageView photo19,
        @NonNull ImageView photo20, @NonNull ImageView photo21, @NonNull ImageView photo22,
        @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.photo4 = photo4;
        this.photo5 = photo5;
        this.photo6 = photo6;
        this.photo7 = photo7;
        this.photo8 = photo8;
        this.photo9 = photo9;
        this.photo10 = photo10;
        this.photo11 = photo11;
        this.photo12 = photo12;
        this.photo13 = photo13;
        this.photo14 = photo14;
        this.photo15 = photo15;
        this.photo16 = photo16;
        this.photo17 = photo17;
        this.photo18 = photo18;
        this.photo19 = photo19;
        this.photo20 = photo20;
        this.photo21 = photo21;
        this.photo22 = photo22;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same object as the public scrollView field.
        return rootView;
    }

    @NonNull
    public static PhotoGridBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the ScrollView root itself rather than parent,
        // which bind's casts rely on. parent may be null only when attachToParent is false, since
        // addView is then skipped.
        View root = inflater.inflate(R.layout.photo_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView. If a view is missing, the exception is thrown with the tree
        // already attached to parent.
        return bind(root);
    }

    @NonNull
    public static PhotoGridBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the first absent view. For example,
        // with photos 1 to 21 present and photo22 absent, it holds R.id.photo22.
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId: {
            id = R.id.photo1;
            // findChildViewById searches rootView's children and returns null for an absent id.
            // Its generic result is cast to ImageView on assignment, so a view of another class
            // under this id throws ClassCastException.
            ImageView photo1 = ViewBindings.findChildViewById(rootView, id);
            if (photo1 == null) {
                break missingId;
            }

            id = R.id.photo2;
            ImageView photo2 = ViewBindings.findChildViewById(rootView, id);
            if (photo2 == null) {
                break missingId;
            }

            id = R.id.photo3;
            ImageView photo3 = ViewBindings.findChildViewById(rootView, id);
            if (photo3 == null) {
                break missingId;
            }

            id = R.id.photo4;
            ImageView photo4 = ViewBindings.findChildViewById(rootView, id);
            if (photo4 == null) {
                break missingId;
            }

            id = R.id.photo5;
            ImageView photo5 = ViewBindings.findChildViewById(rootView, id);
            if (photo5 == null) {
                break missingId;
            }

            id = R.id.photo6;
            ImageView photo6 = ViewBindings.findChildViewById(rootView, id);
            if (photo6 == null) {
                break missingId;
            }

            id = R.id.photo7;
            ImageView photo7 = ViewBindings.findChildViewById(rootView, id);
            if (photo7 == null) {
                break missingId;
            }

            id = R.id.photo8;
            ImageView photo8 = ViewBindings.findChildViewById(rootView, id);
            if (photo8 == null) {
                break missingId;
            }

            id = R.id.photo9;
            ImageView photo9 = ViewBindings.findChildViewById(rootView, id);
            if (photo9 == null) {
                break missingId;
            }

            id = R.id.photo10;
            ImageView photo10 = ViewBindings.findChildViewById(rootView, id);
            if (photo10 == null) {
                break missingId;
            }

            id = R.id.photo11;
            ImageView photo11 = ViewBindings.findChildViewById(rootView, id);
            if (photo11 == null) {
                break missingId;
            }

            id = R.id.photo12;
            ImageView photo12 = ViewBindings.findChildViewById(rootView, id);
            if (photo12 == null) {
                break missingId;
            }

            id = R.id.photo13;
            ImageView photo13 = ViewBindings.findChildViewById(rootView, id);
            if (photo13 == null) {
                break missingId;
            }

            id = R.id.photo14;
            ImageView photo14 = ViewBindings.findChildViewById(rootView, id);
            if (photo14 == null) {
                break missingId;
            }

            id = R.id.photo15;
            ImageView photo15 = ViewBindings.findChildViewById(rootView, id);
            if (photo15 == null) {
                break missingId;
            }

            id = R.id.photo16;
            ImageView photo16 = ViewBindings.findChildViewById(rootView, id);
            if (photo16 == null) {
                break missingId;
            }

            id = R.id.photo17;
            ImageView photo17 = ViewBindings.findChildViewById(rootView, id);
            if (photo17 == null) {
                break missingId;
            }

            id = R.id.photo18;
            ImageView photo18 = ViewBindings.findChildViewById(rootView, id);
            if (photo18 == null) {
                break missingId;
            }

            id = R.id.photo19;
            ImageView photo19 = ViewBindings.findChildViewById(rootView, id);
            if (photo19 == null) {
                break missingId;
            }

            id = R.id.photo20;
            ImageView photo20 = ViewBindings.findChildViewById(rootView, id);
            if (photo20 == null) {
                break missingId;
            }

            id = R.id.photo21;
            ImageView photo21 = ViewBindings.findChildViewById(rootView, id);
            if (photo21 == null) {
                break missingId;
            }

            id = R.id.photo22;
            ImageView photo22 = ViewBindings.findChildViewById(rootView, id);
            if (photo22 == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The root is not searched by id. If it is not a ScrollView, this cast throws
            // ClassCastException before any binding is built.
            ScrollView scrollView = (ScrollView) rootView;

            // Reached only when all twenty-three lookups returned views, so every argument passed
            // here is non-null.
            return new PhotoGridBinding((ScrollView) rootView, photo1, photo2, photo3, photo4,
                photo5, photo6, photo7, photo8, photo9, photo10, photo11, photo12, photo13, photo14,
                photo15, photo16, photo17, photo18, photo19, photo20, photo21, photo22,
                contentLayout, scrollView);
        }
        // getResourceName returns the package:type/entry name of the failed id. Only that first
        // failure is reported, and later ids are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
