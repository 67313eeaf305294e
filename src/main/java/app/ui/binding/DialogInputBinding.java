/*
 * Wraps the dialog_input layout so callers get its title, text input, input layout and action
 * button as typed fields. inflate builds the view tree and passes it to bind. bind looks up each
 * child by id, casts the root to LinearLayout, and either returns a binding or throws naming the
 * first id it could not find.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;


/**
 * Holds the views of R.layout.dialog_input. bind returns only when all four children are found.
 */
public final class DialogInputBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextInputEditText inputText;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Private so that instances only come from bind, after every view has been checked.
     */
    private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
        @NonNull TextInputEditText inputText, @NonNull TextInputLayout inputLayout,
        @NonNull Button actionButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.inputText = inputText;
        this.inputLayout = inputLayout;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout's own root rather
        // than parent. Attaching is then done by addView, which throws if attachToParent is true
        // while parent is null.
        View root = inflater.inflate(R.layout.dialog_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInputBinding bind(@NonNull View rootView) {
        int id;
        // Leaves the block with the id of the first view that is not found.
        missingId: {
            id = R.id.dialogTitle;
            // The title comes from R.id.dialogTitle. The two input fields come from R.id.nameInput
            // and R.id.nameInputLayout, the same ids that FormBinding reads.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.nameInput;
            TextInputEditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.nameInputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a LinearLayout.
            return new DialogInputBinding((LinearLayout) rootView, titleText, inputText,
                inputLayout, actionButton);
        }
        // id still holds the lookup that failed, so the message names only the first missing view.
        // getResourceName gives it in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
