/*
 * Speedometer and trip recorder. GPS fixes arrive once a second on the main looper; each is shown
 * as whole km/h from getSpeedKmh and kept in lastLocation. While recording, each fix adds the
 * straight-line distance from the previous fix and raises max_speed. It also feeds speed_sum and
 * speed_count, which give a per-fix average, and showTrip redraws time, distance and speeds. The
 * start button toggles between startTrip, which resets the totals, and stopTrip, which saves a
 * SpeedHistoryData through DatabaseHandler and opens speedhistory. FloatingViewService uses
 * getSpeedKmh too, so a change to it affects both screens.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces.AppLovinAds.applovin_banner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class speedometer2 extends AppCompatActivity {
    TextView speed_text, time_text, distance_text, maxspeed_text, avgspeed_text, startbut;
    LocationManager locationManager;
    /**
     * lastLocation is the newest fix whether or not a trip is recording; startLocation is the
     * trip's first fix, or null until one arrives.
     */
    Location lastLocation, startLocation;
    boolean recording = false;
    /**
     * elapsedRealtime when the trip began, unaffected by changes to the wall clock.
     */
    long startTime;
    /**
     * distance is in km; speed_sum and speed_count give a mean over fixes, not over time.
     */
    double distance, max_speed, speed_sum;
    int speed_count;

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            // Computed before lastLocation is replaced, so the previous fix is used.
            double speed = getSpeedKmh(location, lastLocation);
            speed_text.setText(String.format(Locale.US, "%.0f", speed));
            if (recording) {
                // A trip started before any fix takes its first fix as the start and adds no
                // distance for it.
                if (startLocation == null) {
                    startLocation = location;
                } else if (lastLocation != null) {
                    // distanceTo gives metres, and dividing by 1000 keeps the total in km: fixes
                    // 250 m apart add 0.25.
                    distance += lastLocation.distanceTo(location) / 1000.0;
                }
                max_speed = Math.max(max_speed, speed);
                // Each fix counts equally, so fixes at 0 km/h while stopped pull the average down.
                speed_sum += speed;
                speed_count++;
                showTrip();
            }
            // Updated after the trip sums, so the distance step above still sees the previous fix.
            lastLocation = location;
        }
    };

    /**
     * Speed in km/h: the fix's own speed when it has one, else the distance from the previous fix
     * over the seconds between them (0 without a previous fix).
     */
    static double getSpeedKmh(Location location, Location previous) {
        if (location.hasSpeed()) {
            // getSpeed is in metres per second, and 3.6 converts: 25 m/s gives 90 km/h.
            return location.getSpeed() * 3.6;
        }
        if (previous == null) {
            return 0;
        }
        // Fix times are in milliseconds: 50 m between fixes 2000 ms apart gives 25 m/s, which is
        // 90 km/h.
        double seconds = (location.getTime() - previous.getTime()) / 1000.0;
        // Equal or backwards timestamps give 0, avoiding a division by zero or a negative speed.
        return seconds > 0 ? previous.distanceTo(location) / seconds * 3.6 : 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedometer2);

        speed_text = findViewById(R.id.speed_text);
        time_text = findViewById(R.id.time_text);
        distance_text = findViewById(R.id.distance_text);
        maxspeed_text = findViewById(R.id.maxspeed_text);
        avgspeed_text = findViewById(R.id.avgspeed_text);
        startbut = findViewById(R.id.startbut);
        if (Constants.billingStatus) {
            findViewById(R.id.SMPremium).setVisibility(View.INVISIBLE);
        }

        if (!Constants.billingStatus && Constants.BANNER_STATUS_LOVIN.equals("on") && !Objects.equals(Constants.BANNER_ID_LOVIN, "null")) {
            applovin_banner.show_banner_ad(this, findViewById(R.id.framelayout_banner), findViewById(R.id.textview_banner));
        }

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Updates start here only if permission is already held; otherwise
        // onRequestPermissionsResult starts them once it is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
        } else {
            startLocationUpdates();
        }
    }

    private void startLocationUpdates() {
        try {
            // The same 1000 ms, 0 m request as the floating view.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Without permission no fixes arrive and no speed is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, as a single permission was requested.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    private int getDurationSeconds() {
        // Integer division drops partial seconds: 1999 ms counts as 1.
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    private double getAvgSpeed() {
        return speed_count > 0 ? speed_sum / speed_count : 0;
    }

    private static double round(double value) {
        // One decimal: 87.46 times 10 is 874.6, which rounds to 875, giving 87.5.
        return Math.round(value * 10) / 10.0;
    }

    private void showTrip() {
        int seconds = getDurationSeconds();
        // 3725 s shows 01:02:05: 3725/3600 is 1, 3725/60 is 62 and 62%60 is 2, and 3725%60 is 5.
        time_text.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        distance_text.setText(String.format(Locale.US, "%.2f km", distance));
        maxspeed_text.setText(String.format(Locale.US, "%.0f km/h", max_speed));
        avgspeed_text.setText(String.format(Locale.US, "%.0f km/h", getAvgSpeed()));
    }

    private String getAddress(Location location) {
        // Fallback text for when the geocoder throws or returns no address line.
        String coordinates = location.getLatitude() + ", " + location.getLongitude();
        try {
            // Asks for one match; any exception, such as having no network, falls through to the
            // coordinates.
            List<Address> list = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                return list.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coordinates;
    }

    private void startTrip() {
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        // Starts from the newest fix if there is one; otherwise the listener sets the start on the
        // first fix.
        startLocation = lastLocation;
        distance = 0;
        max_speed = 0;
        speed_sum = 0;
        speed_count = 0;
        // Shows the reset values at once instead of waiting for the next fix.
        showTrip();
        startbut.setText("Stop");
    }

    private void stopTrip() {
        recording = false;
        startbut.setText("Start");
        // Runs before saving, so time_text holds the final elapsed time that is stored as the
        // total time.
        showTrip();
        int seconds = getDurationSeconds();
        // With no fix at all, the start is a new Location at 0, 0 and the end falls back to the
        // start.
        Location start = startLocation != null ? startLocation : new Location(LocationManager.GPS_PROVIDER);
        Location end = lastLocation != null ? lastLocation : start;
        // Local time on a 12-hour clock with an AM/PM marker.
        String date = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault()).format(new Date());
        // Max and average are rounded to one decimal and distance to two, so 3.14159 km is stored
        // as 3.14.
        new DatabaseHandler(this).addData(new SpeedHistoryData(seconds, start.getLatitude(), start.getLongitude(),
                end.getLatitude(), end.getLongitude(), round(max_speed), round(getAvgSpeed()), Math.round(distance * 100) / 100.0,
                date, getAddress(start), getAddress(end), time_text.getText().toString()));
        // History opens after the save, with this screen left beneath it.
        startActivity(new Intent(this, speedhistory.class));
    }

    public void onClickMeter(View view) {
        switch (view.getId()) {
            case R.id.SMPremium:
                startActivity(new Intent(this, PremiumActivity.class).putExtra("fromMain", "others"));
                break;
            case R.id.SMbackbut:
                onBackPressed();
                break;
            case R.id.startbut:
                if (recording) {
                    stopTrip();
                } else {
                    startTrip();
                }
                break;
            case R.id.historybut:
                startActivity(new Intent(this, speedhistory.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops GPS updates when the screen is destroyed; the call is made even if no updates were
        // ever requested.
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
