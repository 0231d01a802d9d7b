/*
 * Takes a snapshot of the device's newest last-known location once, in the constructor, and turns
 * it into place names on demand. The constructor scans every enabled provider and keeps the fix
 * with the latest timestamp. The coordinate getters read that fix, and the four name getters all
 * go through getAddress, which asks Geocoder for one result on first use and caches it in address.
 */
package com.ac.one_number_pass.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

//定位工具：取各可用定位源最近一次的位置（不注册监听），地址由Geocoder解析
public class LocationUtil {
    private final Context context;
    private Location location;
    private Address address;
    private boolean geocoded;

    public LocationUtil(Context context) {
        this.context = context;
        // With neither fine nor coarse location granted, this returns early and leaves location
        // null, so the coordinate getters return 0 and the name getters return null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location l = manager.getLastKnownLocation(provider);
            // Only the timestamp is compared: a GPS fix taken at time 1000 and a network fix taken
            // at 2000 leave the network fix, whatever their accuracy.
            if (l != null && (location == null || l.getTime() > location.getTime())) {
                location = l;
            }
        }
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    private Address getAddress() {
        if (!geocoded && location != null && Geocoder.isPresent()) {
            // Set before the lookup, so a failed or empty result is not retried on later calls.
            geocoded = true;
            try {
                // getFromLocation runs synchronously, so the first name-getter call can block
                // while it resolves.
                List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    address = list.get(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return address;
    }

    public String getCity() {
        return getAddress() == null ? null : address.getLocality();
    }

    public String getAdminArea() {
        return getAddress() == null ? null : address.getAdminArea();
    }

    public String getCountry() {
        return getAddress() == null ? null : address.getCountryName();
    }

    public String getAddressLine() {
        return getAddress() == null ? null : address.getAddressLine(0);
    }
}
