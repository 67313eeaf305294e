package ru.evtatia.sdk.auth.acceptTerms.presentation;

import state.ScrollState;

import runtime.Composer;

import ru.evtatia.sdk.guiCompose.views.notice.NoticeService;
import ru.evtatia.sdk.guiCompose.views.notice.NoticeServiceKt;

public final class NoticeKt {
    // Closes the current group, builds the notice service and opens the next group.
    public static final NoticeService showNotice(Composer composer, ScrollState state, Composer noticeComposer, int changed, int key) {
        // The service is built between the two group calls. The caller must close the group opened
        // with key.
        composer.endReplaceableGroup();
        NoticeService noticeService = NoticeServiceKt.rememberNoticeService(state, noticeComposer, changed);
        composer.startReplaceableGroup(key);
        return noticeService;
    }
}
