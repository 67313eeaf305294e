/*
 * Supplies the content of EsiaActivity. On each full run it reads the activity's MarchStore view
 * model, obtains an EsiaActivityCallback and an EsiaActivityAction bound to the activity, and
 * passes all three to EsiaController with 0 as its last argument.
 */
package ru.evtatia.sdk.auth.socialAccounts.esia;

import P.Composer;
import P.ComposerKt;

import j5.Unit;

import ru.evtatia.sdk.auth.socialAccounts.esia.presentation.EsiaControllerKt;
import ru.evtatia.sdk.march.MarchStore;

import w5.Function2;
import w5.a_2;
import w5.l_2;

public final class EsiaComposable implements Function2 {
    public final EsiaActivity activity;

    public EsiaComposable(EsiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // With $changed = 6, 6 & 3 = 2, so a true composer.t() leads only to composer.B(). Values
        // such as 0 or 1 always run the full branch.
        if (($changed & 3) == 2 && composer.t()) {
            composer.B();
        } else {
            if (ComposerKt.H()) {
                ComposerKt.traceEventStart(1733910131, $changed, -1,
                        "ru.evtatia.sdk.auth.socialAccounts.esia.EsiaActivity.onCreate.<anonymous>.<anonymous> (EsiaActivity.kt:38)");
            }
            MarchStore viewModel = activity.getViewModel();
            // callbacks are remembered per activity instance
            composer.U(-1280058757);
            boolean activityChanged = composer.l(activity);
            Object callback = composer.f();
            // A fresh object is made and handed to composer.L only if composer.l(activity) is true
            // or composer.f() returned the Composer.a.a() value; otherwise the returned object is
            // reused. The action block below applies the same test.
            if (activityChanged || callback == Composer.a.a()) {
                callback = new EsiaActivityCallback(activity);
                composer.L(callback);
            }
            composer.K();
            composer.U(-1280057385);
            boolean activityChangedAgain = composer.l(activity);
            Object action = composer.f();
            if (activityChangedAgain || action == Composer.a.a()) {
                action = new EsiaActivityAction(activity);
                composer.L(action);
            }
            composer.K();
            EsiaControllerKt.EsiaController(viewModel, (l_2) callback, (a_2) action, composer, 0);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
        return Unit.a;
    }
}
