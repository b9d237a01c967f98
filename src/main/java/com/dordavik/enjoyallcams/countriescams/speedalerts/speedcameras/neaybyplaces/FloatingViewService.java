/*
 * Started service that adds an overlay window with a speed field, a limit field and a close
 * button, then listens for GPS fixes on the main looper. Each fix is turned into km/h by
 * speedometer2.getSpeedKmh, using the previous fix held in lastLocation, and is written into
 * speedText. The speed is then compared with speedLimit, which comes from the start intent. The
 * warning flag changes the background only when the speed crosses the limit. Tapping close stops
 * the service, and onDestroy removes both the location updates and the window.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * A small view over other apps with the current speed and the limit; over the limit it turns to
 * the warning colour.
 */
public class FloatingViewService extends Service {
    WindowManager windowManager;
    View floatingView;
    TextView speedText, limitText;
    LocationManager locationManager;
    /**
     * Previous fix, needed when a fix has no speed of its own; null before the first fix.
     */
    Location lastLocation;
    /**
     * Whole km/h from the intent; 0 when the extra is absent.
     */
    int speedLimit;
    /**
     * Tracks which colour is showing, so setBackgroundColor runs only on a crossing, not on every
     * fix.
     */
    boolean warning = false;

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            // Computed before lastLocation is replaced, so the previous fix is the one before this
            // one.
            double speed = speedometer2.getSpeedKmh(location, lastLocation);
            lastLocation = location;
            speedText.setText(String.format(Locale.US, "%.0f", speed));
            // Equal to the limit counts as within it. With a limit of 100, 100 km/h stays normal
            // and 100.4 turns to warning, though both display as "100".
            if (speed > speedLimit && !warning) {
                warning = true;
                floatingView.setBackgroundColor(ContextCompat.getColor(FloatingViewService.this, R.color.warning));
            } else if (speed <= speedLimit && warning) {
                warning = false;
                floatingView.setBackgroundColor(ContextCompat.getColor(FloatingViewService.this, R.color.colorPrimary));
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent keeps the limit already held.
        if (intent != null) {
            speedLimit = intent.getIntExtra("service_speedlimit", 0);
        }
        // A second start only updates the limit of the view already shown.
        if (floatingView == null) {
            showFloatingView();
        }
        // Runs after showFloatingView, so limitText exists on the first start.
        limitText.setText(speedLimit + " km/h");
        // If the process is killed, the service is not restarted and the overlay does not come
        // back.
        return START_NOT_STICKY;
    }

    private void showFloatingView() {
        // Inflated with no parent because the window manager, not a view group, hosts it.
        floatingView = LayoutInflater.from(this).inflate(R.layout.floating_view, null);
        speedText = floatingView.findViewById(R.id.floating_speed);
        limitText = floatingView.findViewById(R.id.floating_limit);
        floatingView.findViewById(R.id.floating_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the service leads to onDestroy, which removes the window and the
                // updates.
                stopSelf();
            }
        });

        // TYPE_APPLICATION_OVERLAY is required from Android O on; older versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // NOT_FOCUSABLE lets key input go to the app beneath, and WRAP_CONTENT sizes the window to
        // the view.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(floatingView, params);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // A 1000 ms interval with a 0 m minimum distance, so fixes arrive even when standing
            // still. Callbacks run on the main thread, where the TextView updates must happen.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // floatingView serves as the "shown" flag: cleanup runs only if showFloatingView ran, and
        // it runs once.
        if (floatingView != null) {
            locationManager.removeUpdates(locationListener);
            windowManager.removeView(floatingView);
            floatingView = null;
        }
    }
}
