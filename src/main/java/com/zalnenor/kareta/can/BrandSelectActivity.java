/*
 * Lets the user pick a brand from a list, then a model on a second screen, and hands both choices
 * back to its own caller. A tap starts ModelSelectActivity with the brand position under request
 * code 4. When that screen returns RESULT_OK with data, onActivityResult copies the brand and
 * model indexes into a fresh result and finishes, so the caller gets both as strings.
 */
package com.zalnenor.kareta.can;

import car.can.BrandListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class BrandSelectActivity extends AppCompatActivity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves this screen open so the user can choose another
        // brand.
        if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            Intent resultIntent = new Intent();
            Bundle resultBundle = new Bundle();
            // Each index is parsed and printed again. A missing extra or one that is not a whole
            // number makes parseInt throw NumberFormatException here.
            resultBundle.putString("SelectedBrandIdx", Integer.toString(Integer.parseInt(data.getStringExtra("SelectedBrandIdx"))));
            resultBundle.putString("SelectedModelIdx", Integer.toString(Integer.parseInt(data.getStringExtra("SelectedModelIdx"))));
            resultIntent.putExtras(resultBundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brandselect);
        ListView brandListView = (ListView) findViewById(R.id.brandList);
        brandListView.setAdapter(new BrandListAdapter(this));
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                Intent intent = new Intent(BrandSelectActivity.this.getApplicationContext(), ModelSelectActivity.class);
                // The brand leaves as an int extra but is read back with getStringExtra, so the
                // returned intent has to carry it as a string.
                intent.putExtra("SelectedBrandIdx", position);
                BrandSelectActivity.this.startActivityForResult(intent, 4);
            }
        });
    }
}
