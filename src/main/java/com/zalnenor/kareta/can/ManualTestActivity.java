/*
 * Manual CAN test screen with ten buttons. Each click sends a fixed CanSender request and flips a
 * local flag that picks one of two backgrounds. Buttons three, four and five hide one another:
 * five is hidden while three or four is on, and three and four are hidden while five is on. On
 * opening, the screen closes with a toast if requestManualTest returns false, and on every destroy
 * it sends requestManualTestExit.
 */
package com.zalnenor.kareta.can;

import car.can.CanSender;
import car.can.ToastUtil;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/** CAN功能测试界面 */
public class ManualTestActivity extends AppCompatActivity {

	/**
	 * The flags start false and only track which background each button shows; nothing here reads
	 * them back from the device.
	 */
	private Boolean firstTestOn = false;
	private Boolean secondTestOn = false;
	private Boolean thirdTestOn = false;
	private Boolean fourthTestOn = false;
	private Boolean fifthTestOn = false;
	private Boolean sixthTestOn = false;
	private Boolean seventhTestOn = false;
	private Boolean eighthTestOn = false;
	private Boolean ninthTestOn = false;
	private Boolean tenthTestOn = false;

	@Override
	public void onBackPressed() {
	    finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131427358);

		final TextView firstButton = (TextView) findViewById(R.id.button_test1);
		firstButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same request is sent on every click, whether the flag is turning on or off.
				CanSender.getInstance().requestLightLeft();
				firstTestOn = !firstTestOn;
				firstButton.setBackgroundResource((firstTestOn)? 2131165281: 2131165280);
			}
		});
		final TextView secondButton = (TextView) findViewById(R.id.button_test2);
		secondButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CanSender.getInstance().requestLightRight();
				secondTestOn = !secondTestOn;
				secondButton.setBackgroundResource((secondTestOn)? 2131165281: 2131165280);
			}
		});
		final TextView thirdButton = (TextView) findViewById(R.id.button_test3);
		final ImageView thirdIcon = (ImageView) findViewById(R.id.icon_test3);
		final TextView fourthButton = (TextView) findViewById(R.id.button_test4);
		final ImageView fourthIcon = (ImageView) findViewById(R.id.icon_test4);
		final TextView fifthButton = (TextView) findViewById(R.id.button_test5);
		final ImageView fifthIcon = (ImageView) findViewById(R.id.icon_test5);
		thirdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Visibility uses the flag value from before the flip. Example: with four off,
				// pressing three while it is off passes false and hides five; pressing it again
				// passes true and shows five.
				if(!(fourthTestOn)) {
					ToastUtil.setPairVisible(fifthButton, fifthIcon, thirdTestOn);
				}
				CanSender.getInstance().requestLightPosLeft();
				thirdTestOn = !thirdTestOn;
				thirdButton.setBackgroundResource((thirdTestOn)? 2131165281: 2131165280);
			}
		});
		fourthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirror of button three: five reappears only when four is turned off while three
				// is also off.
				if(!(thirdTestOn)) {
					ToastUtil.setPairVisible(fifthButton, fifthIcon, fourthTestOn);
				}
				CanSender.getInstance().requestLightPosRight();
				fourthTestOn = !fourthTestOn;
				fourthButton.setBackgroundResource((fourthTestOn)? 2131165281: 2131165280);
			}
		});
		fifthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Again uses the value from before the flip: turning five on passes false and
				// hides three and four; turning it off passes true and shows them.
				ToastUtil.setPairVisible(thirdButton, thirdIcon, fifthTestOn);
				ToastUtil.setPairVisible(fourthButton, fourthIcon, fifthTestOn);
				CanSender.getInstance().requestLightPos();
				fifthTestOn = !fifthTestOn;
				fifthButton.setBackgroundResource((fifthTestOn)? 2131165281: 2131165280);
			}
		});
		final TextView sixthButton = (TextView) findViewById(R.id.button_test6);
		sixthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CanSender.getInstance().requestLightStop();
				sixthTestOn = !sixthTestOn;
				sixthButton.setBackgroundResource((sixthTestOn)? 2131165281: 2131165280);
			}
		});
		final TextView seventhButton = (TextView) findViewById(R.id.button_test7);
		seventhButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CanSender.getInstance().requestLightReverse();
				seventhTestOn = !seventhTestOn;
				seventhButton.setBackgroundResource((seventhTestOn)? 2131165281: 2131165280);
			}
		});
		final TextView eighthButton = (TextView) findViewById(R.id.button_test8);
		eighthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CanSender.getInstance().requestLightFog();
				eighthTestOn = !eighthTestOn;
				eighthButton.setBackgroundResource((eighthTestOn)? 2131165281: 2131165280);
			}
		});
		final TextView ninthButton = (TextView) findViewById(R.id.button_test9);
		ninthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CanSender.getInstance().requestRY();
				ninthTestOn = !ninthTestOn;
				ninthButton.setBackgroundResource((ninthTestOn)? 2131165281: 2131165280);
			}
		});
		final TextView tenthButton = (TextView) findViewById(R.id.button_test10);
		tenthButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CanSender.getInstance().requestKey();
				tenthTestOn = !tenthTestOn;
				tenthButton.setBackgroundResource((tenthTestOn)? 2131165281: 2131165280);
			}
		});

		// The check runs after every listener is wired. finish() here still leads to onDestroy, so
		// requestManualTestExit is sent even when the screen closes at once.
		if(!(CanSender.getInstance().requestManualTest())) {
			ToastUtil.showToast(2131558437, Toast.LENGTH_LONG);
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Sent on every destroy, whether the user pressed back or the status check failed.
		CanSender.getInstance().requestManualTestExit();
		super.onDestroy();
	}
}
