package app.activity.contract;

import android.content.Intent;

/**
 * Base of the result contracts: turns an activity result into a value.
 */
public abstract class ResultContract {
    public abstract Object parseResult(int resultCode, Intent intent);
}
