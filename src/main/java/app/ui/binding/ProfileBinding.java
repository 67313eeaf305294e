/*
 * Bundles the ten child views of the profile layout (images, two buttons, two text views, and a
 * text input with its layout) under a LinearLayout root. inflate creates the tree detached,
 * optionally adds it to parent, and calls bind. bind looks up each id in order, throws naming the
 * first one missing, and otherwise builds the binding. Several fields differ from their ids:
 * titleText, inputText and inputLayout read R.id.profileTitle, R.id.profileInput and
 * R.id.profileInputLayout.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;


/**
 * Holds the views of R.layout.profile. bind returns only when all ten children are found, so no
 * public field is null.
 */
public final class ProfileBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconImage;

    /**
     * Typed as AppCompatImageView, as are closeImage and shareImage, while iconImage is a plain
     * ImageView. The assignments in bind cast to these declared types.
     */
    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextInputEditText inputText;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final AppCompatImageView shareImage;

    /**
     * Arguments match by position. positiveButton and negativeButton share a type, as do titleText
     * and messageText, so swapping either pair in bind would compile and bind the wrong views.
     */
    private ProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
        @NonNull AppCompatImageView avatarImage, @NonNull Button positiveButton,
        @NonNull Button negativeButton, @NonNull TextView titleText, @NonNull TextView messageText,
        @NonNull TextInputEditText inputText, @NonNull TextInputLayout inputLayout,
        @NonNull AppCompatImageView closeImage, @NonNull AppCompatImageView shareImage) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.inputText = inputText;
        this.inputLayout = inputLayout;
        this.closeImage = closeImage;
        this.shareImage = shareImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind cast from the view it was given.
        return rootView;
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the LinearLayout root itself, which bind casts.
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it is the first missing one. For example,
        // it is R.id.positiveButton when both images exist but that button does not.
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId: {
            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            // If the view under R.id.avatarImage is not an AppCompatImageView, this assignment
            // throws ClassCastException instead of taking the missing-view path.
            AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.positiveButton;
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.negativeButton;
            Button negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.profileTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.profileInput;
            TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.profileInputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.closeImage;
            AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.shareImage;
            AppCompatImageView shareImage = ViewBindings.findChildViewById(rootView, id);
            if (shareImage == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException if bind is given another
            // view type.
            return new ProfileBinding((LinearLayout) rootView, iconImage, avatarImage,
                positiveButton, negativeButton, titleText, messageText, inputText, inputLayout,
                closeImage, shareImage);
        }
        // Only the first missing id is named. The error is an unchecked NullPointerException whose
        // message carries that id's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
