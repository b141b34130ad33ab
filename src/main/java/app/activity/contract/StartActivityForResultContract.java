/*
 * Wraps the raw result code and returned intent unchanged in an ActivityResult, with no check on
 * the code and no special case for a null intent.
 */
package app.activity.contract;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class StartActivityForResultContract extends ResultContract {
    public static final Companion Companion = new Companion(null);

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
