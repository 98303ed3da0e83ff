/*
 * Splash screen that fades in, plays a raw image through Glide, and four seconds after each start
 * asks the server through Retrofit's connect call whether to continue. A body that parses as true
 * opens WallpapersActivity and finishes the splash. A false or unreadable answer shows a toast. A
 * failed call also shows the no-internet panel, whose retry button runs the same check.
 */
package com.zendedor.basketballwallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zendedor.basketballwallpapers.Server.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplaashActivity extends AppCompatActivity {
    private ConstraintLayout noInternet;
    /**
     * One handler for all delayed work, so onStop can cancel every pending post at once.
     */
    private final Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splaash);
        ConstraintLayout layout=findViewById(R.id.splaashContainer);
        layout.startAnimation(AnimationUtils.loadAnimation(this,R.anim.fade_in_animation));

        noInternet=findViewById(R.id.noInternetCL);

        Button tryBtn=findViewById(R.id.tryAgainBTN);
        tryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Connect();
            }
        });

        ImageView view=findViewById(R.id.splaashImage);
        Glide.with(this)
                .load(R.raw.basket)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is scheduled on every onStart and dropped in onStop, so leaving the screen cancels
        // the check and coming back runs one new check after 4000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Connect();
            }
        },4000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    private void Connect() {
        // Hidden before every attempt, so the panel comes back only if this attempt fails with no
        // usable response.
        noInternet.setVisibility(View.GONE);
        Call<String> call= RetrofitClient.getInstance().getApi().connect();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // parseBoolean is true only for "true" in any letter case. A null body, as an
                    // unsuccessful response gives, parses as false and leads to the host toast.
                    boolean result = Boolean.parseBoolean(response.body());
                    if (result){
                        startActivity(new Intent(SplaashActivity.this,WallpapersActivity.class));
                        SplaashActivity.this.finish();
                    }else {
                        Toast.makeText(SplaashActivity.this, "Cannot connect to host", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e)
                {
                    Toast.makeText(SplaashActivity.this, "Some Error Occured", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Reached when no response arrives or it cannot be converted. Only this path shows
                // the retry panel.
                Toast.makeText(SplaashActivity.this, "Check Your Connection and try again", Toast.LENGTH_LONG).show();
                noInternet.setVisibility(View.VISIBLE);
            }
        });
    }
}
