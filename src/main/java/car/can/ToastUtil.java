package car.can;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnenor.kareta.can.KaretaApp;

/**
 * Small UI helpers that work on the application context, so they can be used from any class.
 */
public class ToastUtil
{
    public static String getString(int resId)
    {
        return KaretaApp.getInstance().getString(resId);
    }

    public static void showToast(int resId, int duration)
    {
        Toast.makeText(KaretaApp.getInstance(), resId, duration).show();
    }

    /**
     * Shows or hides a button text and its icon together; hidden views take no space.
     */
    public static void setPairVisible(TextView text, ImageView icon, boolean visible)
    {
        int visibility = visible ? View.VISIBLE : View.GONE;

        text.setVisibility(visibility);
        icon.setVisibility(visibility);
    }
}
