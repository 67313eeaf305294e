/*
 * Text watcher that reformats a phone number field after every edit. It runs the text through
 * PhoneNumberCompositeView.formatPhoneNumber, writes the result back, and moves the cursor to the
 * end.
 */
package payment.spay;

import android.text.Editable;
import android.text.TextWatcher;

import spay.sdk.view.PhoneNumberCompositeView;

public final class PhoneNumberFormatWatcher implements TextWatcher {

    public final PhoneNumberCompositeView view;

    public PhoneNumberFormatWatcher(PhoneNumberCompositeView phoneNumberCompositeView) {
        this.view = phoneNumberCompositeView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        PhoneNumberCompositeView phoneNumberCompositeView = this.view;
        // The flag keeps setText below from re-entering this watcher.
        if (phoneNumberCompositeView.isFormatting || editable == null) {
            return;
        }
        // The flag lives on the view, so any watcher sharing the view sees it. It is cleared only
        // after setText and setSelection return, so an exception from either leaves it set and
        // later edits go unformatted.
        phoneNumberCompositeView.isFormatting = true;
        String formatted = PhoneNumberCompositeView.formatPhoneNumber(editable.toString());
        this.view.setText(formatted);
        // The caret goes to the end of the formatted text, even when the user typed in the middle.
        this.view.setSelection(formatted.length());
        this.view.isFormatting = false;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
