/*
 * View binding pairing a FrameLayout root with an AppCompatImageView icon. getRoot returns the
 * layout, and the icon is reached through its public field.
 */
package payment.spay;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

public final class FrameLayoutHolder implements ViewBinding {

    public final FrameLayout rootLayout;

    public final AppCompatImageView iconView;

    public FrameLayoutHolder(FrameLayout rootLayout, AppCompatImageView iconView) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
