/*
 * View binding pairing a ConstraintLayout root with a SpayBonusCompositeView. getRoot returns the
 * layout, and callers reach the bonus view through its public field.
 */
package payment.spay;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import spay.sdk.view.SpayBonusCompositeView;
import viewbinding.ViewBinding;

public final class BonusViewHolder implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final SpayBonusCompositeView bonusView;

    public BonusViewHolder(ConstraintLayout rootLayout, SpayBonusCompositeView bonusView) {
        this.rootLayout = rootLayout;
        this.bonusView = bonusView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
