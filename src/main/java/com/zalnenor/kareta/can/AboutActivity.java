package com.zalnenor.kareta.can;

import car.can.ToastUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The logo is found by name at run time: the string resource app_logo holds a drawable
        // name, and getIdentifier turns it into an id in this package, returning 0 if no drawable
        // has that name. getVersionName gives an empty string when the package info is missing, so
        // the version line then shows only its prefix.
        Context context = KaretaApp.getInstance().getApplicationContext();
        ((ImageView) findViewById(R.id.imgLogo)).setImageResource(context.getResources().getIdentifier(
                ToastUtil.getString(R.string.app_logo), "drawable", context.getPackageName()));
        ((TextView) findViewById(R.id.txtCopyright)).setText(R.string.app_copyright);
        ((TextView) findViewById(R.id.txtVersion)).setText(
                "Version: " + KaretaApp.getVersionName());
        ((TextView) findViewById(R.id.txtContact)).setText(R.string.app_support_return);
        ((LinearLayout) findViewById(R.id.linearHeader)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finishing returns to whichever screen opened this one; nothing is sent
                        // back.
                        AboutActivity.this.finish();
                    }
                });
    }
}
