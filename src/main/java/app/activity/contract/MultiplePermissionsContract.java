/*
 * Turns the result of a permission request into a map from each permission name to whether it was
 * granted. parseResult reads two parallel extras from the returned intent, one with names and one
 * with grant codes, and pairs them by position. A missing intent or either missing array gives an
 * empty map.
 */
package app.activity.contract;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Map;

public final class MultiplePermissionsContract extends ResultContract {
    public static final Companion Companion = new Companion(null);

    @Override
    public Map parseResult(int resultCode, Intent intent) {
        // Any result other than RESULT_OK, such as a cancelled request, yields an empty map
        // rather than a map of denials.
        if (resultCode != Activity.RESULT_OK) {
            return MapsKt.emptyMap();
        }
        if (intent == null) {
            return MapsKt.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra == null || stringArrayExtra == null) {
            return MapsKt.emptyMap();
        }
        // The list is sized to the number of grant codes and keeps their order, so entry i still
        // lines up with name i in the other array.
        ArrayList arrayList = new ArrayList(intArrayExtra.length);
        for (int result : intArrayExtra) {
            // Only PERMISSION_GRANTED counts as granted; any other value becomes false.
            arrayList.add(Boolean.valueOf(result == PackageManager.PERMISSION_GRANTED));
        }
        // zip stops at the shorter list, so if the arrays differ in length the extra names or
        // codes are dropped. If a name appears twice, toMap keeps the later pair; for example
        // CAMERA denied then CAMERA granted maps to true.
        return MapsKt.toMap(CollectionsKt.zip(ArraysKt.toList(stringArrayExtra), arrayList));
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
