/*
 * Main screen for connecting to a Bluetooth UART device and choosing a vehicle brand and model.
 * Connection state comes from the UART service stored in KaretaApp, and the chosen brand and model
 * come from two static indexes; updateViews redraws every status text and button pair from those
 * two sources. Sub-screens, file pickers and permission prompts all return through
 * onActivityResult or onRequestPermissionsResult, keyed by request code, and then call updateViews
 * again. Import, export and reset sit behind a password dialog that, once passed, stays unlocked
 * for the life of this activity instance.
 */
package com.zalnenor.kareta.can;

import car.can.CarBrand;
import car.can.CarModel;
import car.can.CanSender;
import car.can.GattEventReceiver;
import car.can.GattListener;
import car.can.LocationChecker;
import car.can.SendConfigTask;
import car.can.ToastUtil;
import car.can.UartServiceConnection;
import car.can.VehicleCatalog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.InputStream;
import java.io.OutputStream;

/** 车辆配置主界面 */
public class MainActivity extends AppCompatActivity implements GattListener, ServiceConnection {
    public static final String TAG = "MainActivity";

	/**
	 * Created in onCreate with this activity as its listener, so onServiceConnected and
	 * onServiceDisconnected store and clear the shared service reference in KaretaApp; unbound
	 * again in onDestroy.
	 */
	private UartServiceConnection uartServiceConnection;
	/**
	 * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy; built with
	 * this activity as the GattListener that receives its callbacks.
	 */
	private GattEventReceiver uartEventListener;

	/**
	 * Each icon and text pair below is shown or hidden together through ToastUtil.setPairVisible
	 * in updateViews.
	 */
	private ImageView deviceSelectIcon;
	private TextView deviceSelectButton;
	private ImageView disconnectIcon;
	private TextView disconnectButton;

	/**
	 * Background and text colour follow the connection state value read in updateViews.
	 */
	private View statusBackground;
	private TextView deviceNameText;
	private TextView statusText;

	/**
	 * The brand button is never hidden, unlike the model button, which appears only once a brand
	 * index is set.
	 */
	private TextView brandButton;
	private ImageView modelIcon;
	private TextView modelButton;
    
    private View selectionBackground;
    private TextView brandText;
    private TextView modelText;
    private TextView variantText;

	private ImageView applyIcon;
	private TextView applyButton;
	private ImageView manualTestIcon;
	private TextView manualTestButton;

	/** 导出/导入/复位口令验证标志 */
	private boolean passwordUnlocked = false;
	
	/** 待执行的导出/导入/复位功能ID */
	private int pendingActionId = -1;

    /**
     * Static, so the selection outlives a single activity instance within the process; -1 means
     * nothing is chosen. Set from request codes 3 and 4, and reset to -1 after a reset or a
     * successful import.
     */
    private static int selectedBrandIdx = -1;
    private static int selectedModelIdx = -1;

	/** 创建新配置文件准备写入数据(ACTION_CREATE_DOCUMENT->requestCode=8) */
	private void createConfigFile() {
		// The document the user creates comes back as request code 8, where the catalog is written
		// into it.
		Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
		intent.setType("application/json");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.putExtra(Intent.EXTRA_TITLE, "skc-config.json");
		startActivityForResult(intent, 8);
	}

	/** 选取文件准备读取数据(ACTION_GET_CONTENT->requestCode=7) */
	private void pickConfigFile() {
		// The dialog cannot be dismissed by tapping outside it, so the user must confirm or cancel
		// before the picker opens.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, 2131623941);
		builder
			.setMessage(2131558453)
			.setCancelable(false)
			.setPositiveButton(2131558459, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("application/json");
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					intent.putExtra(Intent.EXTRA_TITLE, "skc-config.json");
					// The chosen file comes back as request code 7, where it is read into the
					// catalog.
					startActivityForResult(intent, 7);
				}
			})
			.setNegativeButton(2131558456, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/** 准备写入Json文件 */
	private void exportConfig() {
		// 1)高于API23,先查询App权限
		if (Build.VERSION.SDK_INT >= 23) {
			// Request code 6 resumes in onRequestPermissionsResult, which calls createConfigFile
			// only when the first grant result is PERMISSION_GRANTED.
			int permissionCheck = ContextCompat.checkSelfPermission(KaretaApp.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
				// 2)权限已被授权时申请权限(REQUEST_CODE=6)，在回调中调用写文件API
				ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE} , 6);
			}
			else {
				// 3)权限未被授权时直接调用写文件API
				createConfigFile();
			}
		}
		else {
			// 4)低于23，不要求申请权限，直接调用写文件API
			createConfigFile();
		}
	}

	/** 准备读取Json文件 */
	private void importConfig() {
		// 1)高于API23,先查询App权限
		if (Build.VERSION.SDK_INT >= 23) {
			// Request code 5 resumes in onRequestPermissionsResult, which calls pickConfigFile
			// only when the first grant result is PERMISSION_GRANTED.
			int permissionCheck = ContextCompat.checkSelfPermission(KaretaApp.getInstance().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
			if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
				// 2)权限已被授权时申请权限(REQUEST_CODE=5)，在回调中调用读文件API
				ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE} , 5);
			}
			else {
				// 3)权限未被授权时直接调用读文件API
				pickConfigFile();
			}
		}
		else {
			// 4)低于23，不要求申请权限，直接调用读文件API
			pickConfigFile();
		}
	}

	/** 确认后清除车型数据 */
	private void resetSelection() {
		// Nothing is cleared here; the catalog is cleared only if the user confirms the dialog.
		showResetDialog();
	}

	/** 定位服务开关选择 ->startActivity(android.settings.LOCATION_SOURCE_SETTINGS) */
	private void showLocationDialog() {
		// Opens the system location settings with startActivity, not for a result, so nothing here
		// resumes device selection afterwards and the user has to press connect again.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, 2131623941);
		builder
			.setMessage(2131558460)
			.setCancelable(false)
			.setPositiveButton(2131558458, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(intent);
				}
			})
			.setNegativeButton(2131558456, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/** 启用蓝牙或启动蓝牙设备选择 */
	private void startDeviceSelect() {
		Intent enableIntent;
		int requestCode;
		// 启用蓝牙并回调请求码=1，启动设备选择并回调请求码=2
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			requestCode = 1;
		}
		else {
			enableIntent = new Intent(getApplicationContext(), DeviceSelectActivity.class);
			requestCode = 2;
		}
		// Code 1 returns to onActivityResult, which on RESULT_OK rechecks location and calls this
		// method again; Bluetooth is then on, so the second pass opens DeviceSelectActivity with
		// code 2.
		startActivityForResult(enableIntent, requestCode);
	}

	/** 显示清除提示对话框 */
	private void showResetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, 2131623941);
		builder
			.setMessage(2131558489)
			.setCancelable(false)
			.setPositiveButton(2131558459, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Clearing the catalog makes the old indexes meaningless, so both are set back
					// to -1 before updateViews; updateViews would otherwise look up a brand by an
					// index that no longer refers to the same entry.
					VehicleCatalog.getInstance().clear();
					ToastUtil.showToast(2131558490, Toast.LENGTH_LONG);
					selectedBrandIdx = -1;
					selectedModelIdx = -1;
					updateViews();
				}
			})
			.setNegativeButton(2131558456, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/** 验证用户操作口令 */
	private boolean requirePassword(int actionId) {
		// Returns false when already unlocked, so the caller runs the action itself; returns true
		// when the dialog is shown, so the caller must stop and let the OK handler replay the
		// action.
		if (passwordUnlocked) {
			return false;
		}
		// The answer arrives later in a click handler, so the requested menu item id is kept in a
		// field until then.
		pendingActionId = actionId;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(2131558488);
		final EditText passwordInput = new EditText(this);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		builder.setView(passwordInput);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		    	// Input is compared as typed, ignoring case only; a match sets a non-static flag,
		    	// so the unlock lasts until this activity instance is destroyed.
		    	if (passwordInput.getText().toString().equalsIgnoreCase("5250")) {
		    		passwordUnlocked = true;
					// The replay calls the action methods directly rather than
					// onOptionsItemSelected, so the user is not prompted a second time.
					switch (pendingActionId) {
					case R.id.menuImport:
						importConfig();
						break;
					case R.id.menuExport:
						exportConfig();
						break;
					case R.id.menuReset:
						resetSelection();
						break;
					}
		    	}
		    	else {
		    		// A wrong entry leaves the flag false; the user must choose the menu item
		    		// again to get a new prompt.
		    		Toast.makeText(MainActivity.this, 2131558487, Toast.LENGTH_LONG).show();
		    	}
		        dialog.dismiss();
		    }
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        dialog.cancel();
		    }
		});
		builder.show();
		return true;
	}

    /**
     * 更新视图
     */
    private void updateViews() {
        // 更新蓝牙设备名称
    	deviceNameText.setText(KaretaApp.getInstance().getUartService()!= null ? KaretaApp.getInstance().getUartService().getDeviceName(): ToastUtil.getString(2131558448));
        // 更新蓝牙连接状态
    	if(KaretaApp.getInstance().getUartService()!= null) {
    		// Only states 20, 21 and 22 change the status area. State 20 uses the same background
    		// resource as a complete selection, while 21 and 22 share the other one; any other
    		// value leaves the previous colours and text in place.
    		switch (KaretaApp.getInstance().getUartService().getConnectionState()) {
    		case 20:
            	statusBackground.setBackgroundResource(2131034159);
                statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), 2131034208));
    			statusText.setText(ToastUtil.getString(2131558445));
    			break;
    		case 21:
            	statusBackground.setBackgroundResource(2131034161);
                statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), 2131034160));
    			statusText.setText(ToastUtil.getString(2131558442));
    			break;
    		case 22:
            	statusBackground.setBackgroundResource(2131034161);
                statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), 2131034208));
    			statusText.setText(ToastUtil.getString(2131558444));
    			break;
    		}
    	}
    	else {
			// Without a service only the text is set, so the background and colour keep whatever
			// the last known state set.
			statusText.setText(ToastUtil.getString(2131558444));
    	}

        // 更新车辆车型状态视图 -已选中车型 / 未选中车型
        if(selectedBrandIdx<0 | selectedModelIdx<0 ) {
        	selectionBackground.setBackgroundResource(2131034161);
        } else {
        	selectionBackground.setBackgroundResource(2131034159);
        }
        
        // 更新车辆车型信息
        if(selectedBrandIdx < 0) {
        	brandText.setText(2131558448);
        }
        if(selectedModelIdx < 0) {
        	modelText.setText(2131558448);
        	variantText.setText(2131558448);
        }
        // The model is fetched with List.get from the brand's model list, so a model index outside
        // that list throws instead of falling back to the placeholder text.
        if(selectedBrandIdx >=0) {
            CarBrand selectedBrand = VehicleCatalog.getInstance().getBrand(selectedBrandIdx);
        	brandText.setText(selectedBrand.getName());
            if(selectedModelIdx >= 0) {
                CarModel selectedModel = (CarModel) selectedBrand.getModels().get(selectedModelIdx);
            	modelText.setText(selectedModel.getName());
            	variantText.setText(selectedModel.getYear());
            }
        }

        // 更新按键图标
        boolean isConnected = (KaretaApp.getInstance().getUartService()!= null)&&(KaretaApp.getInstance().getUartService().getConnectionState()== 20);
        boolean isReady = (KaretaApp.getInstance().getUartService()!= null)&&(KaretaApp.getInstance().getUartService().getConnectionState()== 21);

        ToastUtil.setPairVisible(deviceSelectButton, deviceSelectIcon, !(isConnected || isReady));
        ToastUtil.setPairVisible(disconnectButton, disconnectIcon, isConnected);
        ToastUtil.setPairVisible(modelButton, modelIcon, selectedBrandIdx >= 0);
        ToastUtil.setPairVisible(applyButton, applyIcon, isConnected && selectedBrandIdx >= 0 && selectedModelIdx >= 0);
        ToastUtil.setPairVisible(manualTestButton, manualTestIcon, isConnected);
    }


	/*
	 * GattListener
	 */

	@Override
	public void onDisconnected() {
		// The Car Interface device has been disconnected.
		updateViews();
	}

    @Override
    public void onDataReceived(byte[] data) {
        try {
            String text = new String(data, "UTF-8");
        }
        catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

	/**
	 * 显示退出确认
	 */
	public void showExitDialog() {
		// Confirming disables CAN sending and disconnects the device before finishing; cancelling
		// leaves everything running. The back key and the exit menu item both lead here.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, 2131623941);
		builder
			.setMessage(2131558449)
			.setCancelable(false)
			.setPositiveButton(2131558459, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					CanSender.getInstance().disable();
			    	if(KaretaApp.getInstance().getUartService()!= null) {
				    	KaretaApp.getInstance().getUartService().disconnect();
			    	}
					finish();
				}
			})
			.setNegativeButton(2131558456, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}


	/**
	 * Disconnects straight away when the connected device lacks the expected UART support, then
	 * shows a short toast.
	 */
	@Override
	public void onUartUnsupported() {
		// 断开设备连接
		if(KaretaApp.getInstance().getUartService()!= null) {
	    	KaretaApp.getInstance().getUartService().disconnect();
		}
		ToastUtil.showToast(2131558441, Toast.LENGTH_SHORT);
	}

	/*
	 * ServiceConnection
	 */

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Clearing the shared reference makes every null check in this class treat the service as
		// absent, so updateViews falls back to the placeholder device name.
		KaretaApp.getInstance().setUartService(null);
	}

	@Override
	public void onConnected() {
		// 延迟1秒后更新视图并启用CAN发送
		new Handler().postDelayed(new Runnable(){
		    public void run() {
		    	updateViews();
				CanSender.getInstance().enable();
		    }
		 }, 1000);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Assumes the binder is a UartService.UartBinder; any other binder type throws
		// ClassCastException here.
		KaretaApp.getInstance().setUartService(((UartService.UartBinder)service).getService());
	}

	/*
	 * Activity
	 */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For when the user is enabling Bluetooth, selecting a device, brand or model, or picking a configuration file
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes: 1 enable Bluetooth, 2 device selection, 3 brand, 4 model, 7 import file,
		// 8 export file. Codes 5, 6 and 10 are permission requests and arrive in
		// onRequestPermissionsResult instead.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// After Bluetooth is enabled, location must also be on before device selection
				// opens.
				if(!LocationChecker.isLocationEnabled()){
					showLocationDialog();
				}
				else {
					startDeviceSelect();
				}
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The address is read as a string extra. The connect call is skipped if the
				// service is not bound yet, but the views are still refreshed.
				String deviceAddress = data.getStringExtra(BluetoothDevice.EXTRA_DEVICE);
				if(KaretaApp.getInstance().getUartService()!= null) {
					KaretaApp.getInstance().getUartService().connect(deviceAddress);
				}
				updateViews();
			}
			break;
		case 3:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// The indexes arrive as string extras (ModelSelectActivity writes them with
				// Integer.toString), so they are parsed back into ints.
				selectedBrandIdx = Integer.parseInt(data.getStringExtra("SelectedBrandIdx"));
				selectedModelIdx = Integer.parseInt(data.getStringExtra("SelectedModelIdx"));
				updateViews();
			}
			break;
		case 4:
			// Handled exactly like code 3: both indexes are replaced, so a model pick also
			// restates the brand index.
			if (resultCode == Activity.RESULT_OK && data != null) {
				selectedBrandIdx = Integer.parseInt(data.getStringExtra("SelectedBrandIdx"));
				selectedModelIdx = Integer.parseInt(data.getStringExtra("SelectedModelIdx"));
				updateViews();
			}
			break;
		case 7:
			// 导入配置
			try {
				if (resultCode == Activity.RESULT_OK && data != null) {
					Uri uri = data.getData();
					InputStream inputStream = getContentResolver().openInputStream(uri);
					// A failed import breaks out of the switch before the reset below, so the
					// current selection and view stay as they were.
					if (!VehicleCatalog.getInstance().importFrom(inputStream)) {
						ToastUtil.showToast(2131558452, Toast.LENGTH_LONG);
						break;
					}
					// A successful import replaces the catalog contents, so the old indexes are
					// dropped in the same way a reset drops them.
					selectedBrandIdx = -1;
					selectedModelIdx = -1;
		            updateViews();
					ToastUtil.showToast(2131558454, Toast.LENGTH_LONG);
				}
			} catch (Exception e) {
				ToastUtil.showToast(2131558452, Toast.LENGTH_LONG);
			}
			break;
		case 8:
			// 导出配置
			try {
				if (resultCode == Activity.RESULT_OK && data != null) {
					Uri uri = data.getData();
					OutputStream outputStream = getContentResolver().openOutputStream(uri);
					// The toast text depends only on the boolean that exportTo returns.
					int resId = VehicleCatalog.getInstance().exportTo(outputStream) ? 2131558451 : 2131558450;
					ToastUtil.showToast(resId, Toast.LENGTH_LONG);
				}
			} catch (Exception e) {
				ToastUtil.showToast(2131558450, Toast.LENGTH_LONG);
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key never finishes directly; it always goes through the exit confirmation.
		showExitDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131427357);

		final BluetoothManager bluetoothManager = (BluetoothManager)
		      getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
		// Without a Bluetooth adapter the activity finishes before the service is bound or any
		// view is wired.
		if (bluetoothManager.getAdapter() == null) {
			// Device does not support Bluetooth
			ToastUtil.showToast(2131558432, Toast.LENGTH_LONG);
			finish();
			return;
		}

		uartServiceConnection = new UartServiceConnection(this);
		// BIND_AUTO_CREATE starts the service if needed. Binding is asynchronous, so the service
		// reference arrives later through onServiceConnected, after the first updateViews has run.
		bindService(new Intent(this, UartService.class), uartServiceConnection, Context.BIND_AUTO_CREATE);
		
		uartEventListener = new GattEventReceiver(this);
		LocalBroadcastManager.getInstance(getApplicationContext())
			.registerReceiver(uartEventListener, uartEventListener.getIntentFilter());

		deviceSelectIcon = (ImageView) findViewById(R.id.icon_connect);
		deviceSelectButton = (TextView) findViewById(R.id.button_connect);
		deviceSelectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Location is checked first, then runtime permissions; request code 10 resumes
				// device selection in onRequestPermissionsResult.
				if(!LocationChecker.isLocationEnabled()){
					showLocationDialog();
				}
				else {
			    	if (KaretaApp.getInstance().hasAllPermissions()) {
			    		startDeviceSelect();
			        }
			    	else {
			    		// Android M Permission check
			            ActivityCompat.requestPermissions(MainActivity.this, KaretaApp.getInstance().getPermissionArray(), 10);
			        }     
				}
			}
		});
		disconnectIcon = (ImageView) findViewById(R.id.icon_disconnect);
		disconnectButton = (TextView) findViewById(R.id.button_disconnect);
		disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// CAN sending is disabled before the disconnect. The button state changes later,
				// when onDisconnected triggers updateViews.
				CanSender.getInstance().disable();
		    	if(KaretaApp.getInstance().getUartService()!= null) {
			    	KaretaApp.getInstance().getUartService().disconnect();
		    	}
            }
        });

		statusBackground = findViewById(R.id.normal_colorBackground);
		deviceNameText = (TextView) findViewById(R.id.device_name);
		statusText = (TextView) findViewById(R.id.connection_status);

		brandButton = (TextView) findViewById(R.id.button_brand);
		brandButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        Intent brandIntent = new Intent(getApplicationContext(), BrandSelectActivity.class);
		        startActivityForResult(brandIntent, 3);
			}
		});
		modelIcon = (ImageView) findViewById(R.id.icon_model);
		modelButton = (TextView) findViewById(R.id.button_model);
		// Hidden from the start because no brand is selected yet; updateViews shows it once a
		// brand index is set.
		ToastUtil.setPairVisible(modelButton, modelIcon, false);
		modelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent modelIntent = new Intent(getApplicationContext(), ModelSelectActivity.class);
				// Sent as an int extra, which ModelSelectActivity reads with getIntExtra; the
				// reply sends it back as a string.
				modelIntent.putExtra("SelectedBrandIdx", selectedBrandIdx);
				startActivityForResult(modelIntent, 4);
			}
		});

		selectionBackground = findViewById(R.id.normal_colorHighlight);
        brandText = (TextView) findViewById(R.id.selectedBrand);
        modelText = (TextView) findViewById(R.id.selectedModel);
        variantText = (TextView) findViewById(R.id.selectedVariant);
		applyIcon = (ImageView) findViewById(R.id.icon_apply);
		applyButton = (TextView) findViewById(R.id.button_apply);
		// Uses the current static indexes; updateViews shows this button only in state 20 with
		// both indexes set.
		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				(new SendConfigTask(MainActivity.this, selectedBrandIdx, selectedModelIdx)).execute();
			}
		});

		manualTestIcon = (ImageView) findViewById(R.id.icon_manual);
		manualTestButton = (TextView) findViewById(R.id.button_manual);
		manualTestButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        // Started without a result code, so returning from the test screen does not
		        // refresh this screen.
		        Intent manualIntent = new Intent(getApplicationContext(), ManualTestActivity.class);
		        startActivity(manualIntent);
			}
		});

		// Initial render, before the service is bound, so it shows the no-service state.
		updateViews();
	}	


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(2131492864, menu);
		
		// Show icons on menu items
	    if (menu instanceof MenuBuilder) {
	        ((MenuBuilder) menu).setOptionalIconsVisible(true);
	    }
		
		return true;
	}

	@Override
	public void onDestroy() {
		// Teardown order: stop receiving broadcasts, unbind, then disconnect, stop the service and
		// clear the shared reference. Any exception is logged so that super.onDestroy still runs.
		try {
			LocalBroadcastManager.getInstance(getApplicationContext())
				.unregisterReceiver(uartEventListener);
			unbindService(uartServiceConnection);
	    	if(KaretaApp.getInstance().getUartService()!= null) {
		    	KaretaApp.getInstance().getUartService().disconnect();
		    	KaretaApp.getInstance().getUartService().stopSelf();
		    	KaretaApp.getInstance().setUartService(null);
	    	}
		}
		catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Import, export and reset first pass through requirePassword; about and exit do not.
		switch (id) {
		case R.id.menuImport:
			// Unlock with password first
			if (requirePassword(item.getItemId())) {
				return true;
			}
			importConfig();
			return true;
		case R.id.menuExport:
			// Unlock with password first
			if (requirePassword(item.getItemId())) {
				return true;
			}
			exportConfig();
			return true;
		case R.id.menuReset:
			// Unlock with password first
			if (requirePassword(item.getItemId())) {
				return true;
			}
			resetSelection();
			return true;
		case R.id.menuAbout:
			Intent intentAbout = new Intent(getApplicationContext(), AboutActivity.class);
			startActivity(intentAbout);
			return true;
		case R.id.menuExit:
			showExitDialog();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    // Codes 5 and 6 go on only if the first grant result is granted. Code 10 ignores
	    // grantResults and checks again through hasAllPermissions.
	    switch (requestCode) {
	    // For when the user is confirming read/write permissions
	    case 5:
	        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	        	pickConfigFile();
	        }
	    	break;
	    case 6:
	        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	        	createConfigFile();
	        }
	    	break;
	    case 10:
	    	// Android M Permission check 
	        if(KaretaApp.getInstance().hasAllPermissions()) {
	        	startDeviceSelect();
	        }				
	    	break;
	    }
	}

}
