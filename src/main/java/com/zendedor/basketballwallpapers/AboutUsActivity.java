package com.zendedor.basketballwallpapers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a short text about the app, opened from the drawer.
 */
public class AboutUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
