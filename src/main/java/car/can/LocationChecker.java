/*
 * Reports whether device location is switched on, picking the check by platform level. API 28 and
 * up ask LocationManager, 19 through 27 read the LOCATION_MODE secure setting, and older levels
 * read the list of allowed providers.
 */
package car.can;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalnenor.kareta.can.KaretaApp;

public abstract class LocationChecker
{
    public static Boolean isLocationEnabled()
    {
        if (Build.VERSION.SDK_INT >= 28) 
        {
            LocationManager locationManager = (LocationManager) KaretaApp.getInstance().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isLocationEnabled();
        }

        // A missing setting reads as off, because the default passed in is LOCATION_MODE_OFF.
        if (Build.VERSION.SDK_INT >= 19) 
            return Settings.Secure.getInt(
                    KaretaApp.getInstance().getApplicationContext().getContentResolver(),
                    Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;

        // Any non-empty provider list counts as enabled.
        return !TextUtils.isEmpty(Settings.Secure.getString(
                    KaretaApp.getInstance().getApplicationContext().getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
    }
}
