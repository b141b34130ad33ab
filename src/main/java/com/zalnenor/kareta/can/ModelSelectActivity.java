/*
 * Lists the models of the brand passed in by index and returns the tapped position to the caller.
 * Both indexes are returned as string extras with RESULT_OK, and the screen then finishes.
 */
package com.zalnenor.kareta.can;

import car.can.ModelListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/** 车型选择界面 */
public class ModelSelectActivity extends AppCompatActivity {

	private Integer selectedBrandIdx = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(2131427361);

		// Falls back to brand 0 if the caller passed no index.
		selectedBrandIdx = this.getIntent().getIntExtra("SelectedBrandIdx", 0);

		ModelListAdapter adapter = new ModelListAdapter(this, selectedBrandIdx);
		ListView listView = (ListView) findViewById(R.id.model_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {
                Intent modelIntent = new Intent();
                Bundle extras = new Bundle();
				// Written as strings because MainActivity reads both extras with getStringExtra
				// and parses them with Integer.parseInt.
				extras.putString("SelectedBrandIdx", Integer.toString(selectedBrandIdx));
                // The list position is used directly as the model index into the brand's model
                // list.
                extras.putString("SelectedModelIdx", Integer.toString(position));
                modelIntent.putExtras(extras);
    			setResult(RESULT_OK, modelIntent);
    			finish();
			}
		});
	}

}
