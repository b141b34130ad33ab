/*
 * Holds the process-wide application object, the shared UartService and the list of Bluetooth
 * permissions. onCreate stores the instance for the static getInstance and registers for activity
 * lifecycle callbacks; only start and stop do any work, keeping a count of started activities.
 * When that count falls to zero while a service is set, the CAN sender is disabled and the service
 * closed, so the link drops once no screen is visible. getPermissionArray and hasAllPermissions
 * both build on the same list, which depends on the SDK level.
 */
package com.zalnenor.kareta.can;

import car.can.CanSender;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class KaretaApp extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Static and set only through setUartService; onActivityStopped reads it to decide whether to
     * shut the link down.
     */
    private static UartService uartService = null;

    /**
     * Null until onCreate runs, so getInstance and getVersionName must not be used before then.
     */
    private static KaretaApp instance = null;

    public static KaretaApp getInstance() {
        return instance;
    }

    private int activityCount = 0;

    private List getRequiredPermissions() {
        List permissions = new ArrayList();
        // From API 31 the runtime permissions BLUETOOTH_SCAN and BLUETOOTH_CONNECT take the place
        // of the older BLUETOOTH and BLUETOOTH_ADMIN.
        if (Build.VERSION.SDK_INT < 31) {
            permissions.add("android.permission.BLUETOOTH");
            permissions.add("android.permission.BLUETOOTH_ADMIN");
        } else {
            permissions.add("android.permission.BLUETOOTH_CONNECT");
            permissions.add("android.permission.BLUETOOTH_SCAN");
        }

        // Fine location is always added, and coarse location only from API 28. On API 33 the list
        // is BLUETOOTH_CONNECT, BLUETOOTH_SCAN, ACCESS_COARSE_LOCATION and ACCESS_FINE_LOCATION;
        // on API 26 it is BLUETOOTH, BLUETOOTH_ADMIN and ACCESS_FINE_LOCATION.
        if (Build.VERSION.SDK_INT >= 28)
            permissions.add("android.permission.ACCESS_COARSE_LOCATION");

        permissions.add("android.permission.ACCESS_FINE_LOCATION");

        return permissions;
    }

    public static String getVersionName() {
        PackageManager manager = KaretaApp.getInstance().getApplicationContext().getPackageManager();
        String packageName = KaretaApp.getInstance().getApplicationContext().getPackageName();
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string rather than null, so callers can join it
            // into text safely.
            return "";
        }
    }

    public String[] getPermissionArray() {

        List permissions = getRequiredPermissions();

        // Copied into a String array in the same order, since permission requests take an array
        // rather than a list.
        String[] permissionArray = new String[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            permissionArray[i] = (String) permissions.get(i);
        }
        return permissionArray;
    }

    public UartService getUartService() {
        return uartService;
    }

    public boolean hasAllPermissions() {

        for (String perm : (List<String>) getRequiredPermissions()) {
            // One missing permission is enough to fail.
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED)
                return false;
        }

        return true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When switching screens the new activity starts before the old one stops, so the count
        // stays above zero. For example, A started gives 1, B started gives 2, and A stopped gives
        // 1, so the link stays open.
        activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Quand la dernière activité est arrêtée, on désactive le CAN et on ferme l'UartService
        activityCount--;
        if (activityCount == 0 && uartService != null) {
            CanSender.getInstance().disable();
            uartService.close();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    public void setUartService(UartService newService) {
        uartService = newService;
    }
}
