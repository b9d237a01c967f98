/*
 * Asks for location access, then moves on to dashboard, or to GoActivity when the go-screen flag
 * is "on". Two SharedPreferences files keep state across launches: "slide" records that this
 * screen has been opened, and "permission" records the last stored grant result. onCreate reads
 * both through isOpenAlread. When both are true it jumps straight to dashboard in a fresh task;
 * otherwise it marks the screen as opened. The allow button either continues at once or runs
 * clientLocation, whose request result arrives in onRequestPermissionsResult under code 101.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public class locationPermission extends AppCompatActivity {
    ImageView allow_button;
    private FusedLocationProviderClient client;
    SharedPreferences.Editor editor;
    Context context;
    Intent intent;
    SharedPreferences sharedPreferences ;
    /**
     * Loaded by isOpenAlread. In onCreate's check isOpenAlread() runs first in the && expression,
     * so this value is fresh when it is read.
     */
    static boolean permission_result = false;
    /**
     * Static, so it starts false in each new process and is set only by clientLocation and the
     * permission result; the allow button reads it.
     */
    public static boolean Ispermissiongranted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_permission);
        context = this;
        findViewById(R.id.ad_relative_layout).setVisibility(View.GONE);

        allow_button=findViewById(R.id.allowbut);
        // Default target, used by the early jump when the screen has been opened before and
        // permission is stored as granted.
        intent = new Intent(locationPermission.this, dashboard.class).putExtra("fromMain","main");

        allow_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When already granted, a null or non-"on" GO_SCREEN_STATUS both lead to
                // dashboard.
                if(Ispermissiongranted)
                {
                    if(Constants.GO_SCREEN_STATUS !=null){

                        if(Constants.GO_SCREEN_STATUS.equalsIgnoreCase("on")){

                            intent = new Intent(locationPermission.this, GoActivity.class);
                        }else {
                            intent = new Intent(locationPermission.this, dashboard.class);
                        }
                    }else {
                        intent = new Intent(locationPermission.this, dashboard.class);
                    }
                    intent.putExtra("fromMain","main");
                    startActivity(intent);
                    finish();
                }
                else
                {

                    // Either moves on at once when access is held or starts the system permission
                    // request.
                    clientLocation();
                }
            }
        });

        //................................Memory.............................................
        if(isOpenAlread() && permission_result) {
            intent.putExtra("mainActivity","true");
            // NEW_TASK together with CLEAR_TASK replaces the whole task with dashboard, so back
            // cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        else {
            // Otherwise marks this screen as opened; commit writes synchronously before onCreate
            // continues.
            editor = getSharedPreferences("slide", MODE_PRIVATE).edit();
            editor.putBoolean("slide", true);
            editor.commit();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 is the request code passed in clientLocation.
        if (requestCode == 101) {
            // An empty grantResults, as when the request is interrupted, is treated as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted!", Toast.LENGTH_SHORT).show();
                Ispermissiongranted = true;

                editor = getSharedPreferences("permission", MODE_PRIVATE).edit();
                editor.putBoolean("permission",true);
                editor.apply();
                // Same target choice as clientLocation; a null GO_SCREEN_STATUS gives dashboard
                // because the comparison is made on the literal "on".
                Intent a=new Intent(this,"on".equalsIgnoreCase(Constants.GO_SCREEN_STATUS) ? GoActivity.class : dashboard.class).putExtra("mainActivity","true");
                startActivity(a);
                finish();

            } else {
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                Ispermissiongranted = false;

                editor = getSharedPreferences("permission", MODE_PRIVATE).edit();
                editor.putBoolean("permission",false);
                editor.apply();

            }
        }


    }
    /**
     * Either permission counts as granted, but only fine location is requested. Returns true and
     * leaves for dashboard (GoActivity when the go-screen flag is on) when access is already held;
     * otherwise it requests access, stores false and returns false.
     */
    private boolean clientLocation() {
        client = LocationServices.getFusedLocationProviderClient(this);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            Ispermissiongranted = false;
            editor = getSharedPreferences("permission", MODE_PRIVATE).edit();
            editor.putBoolean("permission",false);
            editor.apply();

            return false;
        } else {
            Ispermissiongranted = true;
            editor = getSharedPreferences("permission", MODE_PRIVATE).edit();
            editor.putBoolean("permission",true);
            editor.apply();

            Intent intent=new Intent(this,"on".equalsIgnoreCase(Constants.GO_SCREEN_STATUS) ? GoActivity.class : dashboard.class);
            intent.putExtra("mainActivity","true");
            startActivity(intent);
            finish();

            return true;
        }
    }


    /**
     * Returns the "slide" flag and, as a side effect, loads the stored grant into
     * permission_result; both default to false when missing.
     */
    private boolean isOpenAlread(){

        sharedPreferences = getSharedPreferences("slide", Context.MODE_PRIVATE);
        boolean res= sharedPreferences.getBoolean("slide",false);

        sharedPreferences = getSharedPreferences("permission", Context.MODE_PRIVATE);
        permission_result= sharedPreferences.getBoolean("permission",false);

        return res;
    }



    @Override
    public void onBackPressed() {
        finish();

    }
}
