// Stand-in for the AMap location client (com.amap.api.location.AMapLocationClient): the place is
// the system property "amap.location" = "province,city,latitude,longitude", read when a location
// is taken. startLocation reports on the main thread once (once-location option) or every
// interval until stopLocation; with no or a malformed setting it reports error code 12.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String LOCATION_PROPERTY = "amap.location";

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                main.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(read(option.isNeedAddress()));
            }
        }
    };

    /**
     * The context is ignored here, where AMap's client uses it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            main.post(locate);
        }
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation read(boolean withAddress) {
        // No address lookup is made here: withAddress only decides whether the getters return the
        // province and city parts of the property.
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting == null) {
            return AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location set (" + LOCATION_PROPERTY + ")");
        }
        String[] parts = setting.split(",");
        try {
            if (parts.length != 4) {
                throw new NumberFormatException("four parts expected");
            }
            return AMapLocation.place(parts[0].trim(), parts[1].trim(), Double.parseDouble(parts[2].trim()),
                    Double.parseDouble(parts[3].trim()), withAddress);
        } catch (NumberFormatException e) {
            return AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "bad " + LOCATION_PROPERTY + ": " + setting);
        }
    }
}
