package com.evvinia.xed.xedCommon;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Checks and helpers the xed screens share: input rules, permissions and their dialogs, location,
 * the device's IP address, dates.
 */
public class XedBaseTool {
    /** Request code of the permission requests made here. */
    public static final int PERMISSION_REQUEST = 16;
    private static final long DOUBLE_CLICK_MS = 1000;
    private static final Pattern PWD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static long lastClickTime;

    /** True when this click follows the last one within a second: the caller then ignores it. */
    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean tooSoon = now - lastClickTime < DOUBLE_CLICK_MS;
        lastClickTime = now;
        return tooSoon;
    }

    public static boolean checkStringNoNull(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** A password of 6 to 16 letters and digits, with at least one of each. */
    public static boolean checkPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }

    public static void checkAppGPSPermission(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST);
        }
    }

    public static void checkAppCameraPermission(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST);
        }
    }

    /** Tells the user to allow the camera in the app's settings, and opens them. */
    public static void showPermissionDialog(Activity activity, int requestCode) {
        showSettingsDialog(activity, "需要相机权限，请在设置中允许使用相机",
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())), requestCode);
    }

    /** Tells the user to turn on location, and opens its settings. */
    public static void showGPSPermissionDialog(Activity activity) {
        showSettingsDialog(activity, "需要定位权限，请打开定位并允许使用位置信息",
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PERMISSION_REQUEST);
    }

    private static void showSettingsDialog(final Activity activity, String message, final Intent settings, final int requestCode) {
        new AlertDialog.Builder(activity)
                .setTitle("权限提示")
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(settings, requestCode);
                    }
                })
                .show();
    }

    /** The newest last-known position of the enabled providers, or null. */
    public static Location getBestLocation(Context context, LocationManager manager) {
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /** The device's first IPv4 address that is not the loopback, or "" without one. */
    public static String getAddressIP() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }

    public static String getLocalIpAddress() {
        return getAddressIP();
    }

    public static String getDateToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
