/*
 * Shows a splash screen with a logo picked by name from a string resource, the full app name and
 * the version. After a fixed 2.5 second delay it opens MainActivity and closes itself, and the
 * back key does nothing while it waits.
 */
package com.zalnenor.kareta.can;

import car.can.ToastUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Context ctx = KaretaApp.getInstance().getApplicationContext();
        // set Logo image
        ImageView imageView = (ImageView) findViewById(R.id.logo);
        // The drawable is found at run time by the name stored in the logo_image string, so the
        // logo can change through resources alone. getIdentifier returns 0 when no drawable has
        // that name.
        int resId = ctx
                .getResources()
                .getIdentifier(ToastUtil.getString(R.string.logo_image), "drawable", ctx.getPackageName());
        imageView.setImageResource(resId);
        ((TextView) findViewById(R.id.text)).setText(R.string.app_name_full);
        ((TextView) findViewById(R.id.version)).setText("Version: " + KaretaApp.getInstance().getVersionName());

        new Handler().postDelayed
        (
            new Runnable()
            {
                public void run()
                {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    SplashActivity.this.startActivity(intent);
                    // Finishing takes the splash off the back stack, so pressing back from
                    // MainActivity never comes back here.
                    SplashActivity.this.finish();
                }
            },
            2500
        );
    }

    @Override
    public void onBackPressed() {}
}
