/*
 * Builds a linear gradient brush whose start point slides along the x axis under an infinite
 * animation, giving a moving shimmer band over an area given by the packed size argument. The two
 * static offsets set the band's length and tilt, and the start x is worked out again on each
 * composition from the transition's current progress. shimmerBrush must run inside composition;
 * its replace group is opened before all other work and closed after it.
 */
package ru.evtatia.sdk.guiCompose.views.shimmer;

import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;

import i0.h_2;

import j0.e2_2;
import j0.n0_2;
import j0.x0_2;

import java.util.List;

import k5.r_2;

import ru.evtatia.sdk.guiCompose.theme.YooTheme;

import t.F_2;
import t.j_2;

public abstract class ShimmerBrushKt {

    // gradient spans 400px along a direction tilted by 20 degrees
    private static final float offsetX = (float) Math.cos(Math.toRadians(20.0)) * 400;
    private static final float offsetY = (float) Math.sin(Math.toRadians(20.0)) * 400;

    public static final n0_2 shimmerBrush(long size, Composer composer, int j) {

        // Must stay matched with endReplaceGroup below, since an early return between the two
        // would leave the group open.
        composer.startReplaceGroup(-84936494);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-84936494, j, -1, "ru.evtatia.sdk.guiCompose.views.shimmer.shimmerBrush (ShimmerBrush.kt:41)");
        }

        // Both ends use the theme's shimmer base colour around a separately built middle entry, so
        // the band starts and ends on the base colour.
        List colorList = r_2.o(
                x0_2.g(YooTheme.INSTANCE.getColors(composer, 6).getShimmerColors().getBase()),
                x0_2.g(x0_2.k(x0_2.b.f(), 0.2f, 0,0,0, 14, null)),
                x0_2.g(YooTheme.INSTANCE.getColors(composer, 6).getShimmerColors().getBase())
        );

        State animProgress = InfiniteTransitionKt.animateFloat(InfiniteTransitionKt.rememberInfiniteTransition(null, composer, 0, 1), 0.0f, 1f, j_2.e(j_2.l(1250, 0, F_2.d(), 2, null), null, 0, 6, null), null, composer, InfiniteTransition.$stable | 0x1b0 | InfiniteRepeatableSpec.$stable << 9, 8);
        // moves the gradient from 400px before the start to past the far edge as progress goes from 0 to 1
        float animOffsetX = (V0.r_2.g(size) * 4 + (float) Math.tan(Math.toRadians(20.0)) * V0.r_2.f(size))
                * ((Number) animProgress.getValue()).floatValue() - 400 * (1 - ((Number) animProgress.getValue()).floatValue());
        // With y fixed at 0, the end point sits about (375.9, 136.8) from the start. At progress 0
        // the start is x = -400, and at 0.5 it is half the far value minus 200.
        float animOffsetY = 0f;

        n0_2 brush = n0_2.b.a(
                colorList,
                h_2.a(animOffsetX, animOffsetY), h_2.a(animOffsetX + ShimmerBrushKt.offsetX, animOffsetY + ShimmerBrushKt.offsetY),
                e2_2.a.a()
        );

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return brush;
    }
}
