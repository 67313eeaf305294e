/*
 * Exposes the seventeen child views of the form layout as typed final fields, with a
 * NestedScrollView as root. inflate creates the tree without attaching, optionally adds it to
 * parent, then calls bind. bind looks up each id in a fixed order and stops at the first one that
 * is absent, throwing with that id's resource name; otherwise it passes every view to the private
 * constructor. Field names do not always match ids: fieldLayout1 reads R.id.nameInputLayout.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;


/**
 * Holds the views of the R.layout.form layout. bind either finds all seventeen child views or
 * throws, so no public field is null.
 */
public final class FormBinding implements ViewBinding
{
    /**
     * Root of the layout. It is kept private and reached through getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Bound to the view with id R.id.nameInputLayout, not a fieldLayout id; fieldLayout2 to
     * fieldLayout7 are looked up under their own names.
     */
    @NonNull
    public final TextInputLayout fieldLayout1;

    @NonNull
    public final TextInputLayout fieldLayout2;

    @NonNull
    public final TextInputLayout fieldLayout3;

    @NonNull
    public final TextInputLayout fieldLayout4;

    @NonNull
    public final TextInputLayout fieldLayout5;

    @NonNull
    public final TextInputLayout fieldLayout6;

    @NonNull
    public final TextInputLayout fieldLayout7;

    @NonNull
    public final TextInputEditText fieldInput1;

    @NonNull
    public final TextInputEditText fieldInput2;

    @NonNull
    public final TextInputEditText fieldInput3;

    @NonNull
    public final TextInputEditText fieldInput4;

    @NonNull
    public final TextInputEditText fieldInput5;

    @NonNull
    public final TextInputEditText fieldInput6;

    /**
     * Uses R.id.nameInput, the same id DialogInputBinding binds as inputText. Lookups stay
     * within each binding's own root, so the shared id does not clash.
     */
    @NonNull
    public final TextInputEditText nameInput;

    /**
     * Parameter order differs from field declaration order, so bind must pass arguments in this
     * constructor's order. Many parameters share a type, so a swapped argument would compile and
     * silently put a view under the wrong field.
     */
    private FormBinding(@NonNull NestedScrollView rootView, @NonNull Button submitButton,
        @NonNull TextView titleText, @NonNull TextView subtitleText,
        @NonNull TextInputEditText nameInput, @NonNull TextInputLayout fieldLayout1,
        @NonNull TextInputLayout fieldLayout2, @NonNull TextInputLayout fieldLayout3,
        @NonNull TextInputLayout fieldLayout4, @NonNull TextInputLayout fieldLayout5,
        @NonNull TextInputLayout fieldLayout6, @NonNull TextInputLayout fieldLayout7,
        @NonNull TextInputEditText fieldInput1, @NonNull TextInputEditText fieldInput2,
        @NonNull TextInputEditText fieldInput3, @NonNull TextInputEditText fieldInput4,
        @NonNull TextInputEditText fieldInput5, @NonNull TextInputEditText fieldInput6) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nameInput = nameInput;
        this.fieldLayout1 = fieldLayout1;
        this.fieldLayout2 = fieldLayout2;
        this.fieldLayout3 = fieldLayout3;
        this.fieldLayout4 = fieldLayout4;
        this.fieldLayout5 = fieldLayout5;
        this.fieldLayout6 = fieldLayout6;
        this.fieldLayout7 = fieldLayout7;
        this.fieldInput1 = fieldInput1;
        this.fieldInput2 = fieldInput2;
        this.fieldInput3 = fieldInput3;
        this.fieldInput4 = fieldInput4;
        this.fieldInput5 = fieldInput5;
        this.fieldInput6 = fieldInput6;
    }

    /**
     * Returns the NestedScrollView that bind was given, cast once in bind.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself; a non-null parent is
        // still used by the inflater for the root's layout params. Passing attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView. If a view is missing, the exception is thrown with the tree
        // already attached to parent.
        return bind(root);
    }

    @NonNull
    public static FormBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so after a break it names the view that was missing.
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId: {
            // Lookups run in the order of the constructor's parameters. If both submitButton and
            // titleText are absent, only submitButton is reported.
            id = R.id.submitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.nameInput;
            // findChildViewById is generic, so its result is cast to the declared type on
            // assignment. A view of another class under this id raises ClassCastException rather
            // than taking the missing-view path.
            TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.nameInputLayout;
            TextInputLayout fieldLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (fieldLayout1 == null) {
                break missingId;
            }

            id = R.id.fieldLayout2;
            TextInputLayout fieldLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (fieldLayout2 == null) {
                break missingId;
            }

            id = R.id.fieldLayout3;
            TextInputLayout fieldLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (fieldLayout3 == null) {
                break missingId;
            }

            id = R.id.fieldLayout4;
            TextInputLayout fieldLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (fieldLayout4 == null) {
                break missingId;
            }

            id = R.id.fieldLayout5;
            TextInputLayout fieldLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (fieldLayout5 == null) {
                break missingId;
            }

            id = R.id.fieldLayout6;
            TextInputLayout fieldLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (fieldLayout6 == null) {
                break missingId;
            }

            id = R.id.fieldLayout7;
            TextInputLayout fieldLayout7 = ViewBindings.findChildViewById(rootView, id);
            if (fieldLayout7 == null) {
                break missingId;
            }

            id = R.id.fieldInput1;
            TextInputEditText fieldInput1 = ViewBindings.findChildViewById(rootView, id);
            if (fieldInput1 == null) {
                break missingId;
            }

            id = R.id.fieldInput2;
            TextInputEditText fieldInput2 = ViewBindings.findChildViewById(rootView, id);
            if (fieldInput2 == null) {
                break missingId;
            }

            id = R.id.fieldInput3;
            TextInputEditText fieldInput3 = ViewBindings.findChildViewById(rootView, id);
            if (fieldInput3 == null) {
                break missingId;
            }

            id = R.id.fieldInput4;
            TextInputEditText fieldInput4 = ViewBindings.findChildViewById(rootView, id);
            if (fieldInput4 == null) {
                break missingId;
            }

            id = R.id.fieldInput5;
            TextInputEditText fieldInput5 = ViewBindings.findChildViewById(rootView, id);
            if (fieldInput5 == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means all seventeen views were found and none
            // is null.
            id = R.id.fieldInput6;
            TextInputEditText fieldInput6 = ViewBindings.findChildViewById(rootView, id);
            if (fieldInput6 == null) {
                break missingId;
            }

            // Casting rootView to NestedScrollView throws ClassCastException if bind is handed a
            // view of another type, even when every child was found.
            return new FormBinding((NestedScrollView) rootView, submitButton, titleText, subtitleText, nameInput, fieldLayout1, fieldLayout2, fieldLayout3, fieldLayout4, fieldLayout5, fieldLayout6, fieldLayout7, fieldInput1, fieldInput2, fieldInput3, fieldInput4, fieldInput5, fieldInput6);
        }
        // getResourceName turns the failed id into its package:type/entry name for the message.
        // The failure is an unchecked NullPointerException, so callers are not forced to catch it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
