/*
 * Runs one button as a Connect/Disconnect toggle over isConnected. When not connected, a click
 * asks the operation to pick a device, and a RESULT_OK reply from the picker goes to open. When
 * connected, a click calls close. The label and isConnected change only in the handler, when
 * PrinterInstance reports success, failure or closing.
 */
package com.android.print.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.android.print.sdk.PrinterInstance;

/**
 * The app's start: connects to a paired printer and disconnects again.
 */
public class MainActivity extends Activity {

	/**
	 * Request code for the device picker. BluetoothOperation starts the picker with it, and
	 * onActivityResult acts only on replies that carry it.
	 */
	public static final int CONNECT_DEVICE = 1;

	IPrinterOpertion myOpertion;
	private Button connectButton;
	private boolean isConnected;

	/**
	 * Bound to the main looper, so the connection messages are handled on the UI thread, where the
	 * button may be changed.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PrinterInstance.CONNECT_SUCCESS:
				isConnected = true;
				connectButton.setText(R.string.disconnect);
				Toast.makeText(MainActivity.this, R.string.bt_connect_success, Toast.LENGTH_SHORT).show();
				break;
			// A failure leaves the label as it was, so the next click opens the picker again.
			case PrinterInstance.CONNECT_FAILED:
				isConnected = false;
				Toast.makeText(MainActivity.this, R.string.bt_connect_failed, Toast.LENGTH_SHORT).show();
				break;
			case PrinterInstance.CONNECT_CLOSED:
				isConnected = false;
				connectButton.setText(R.string.connect);
				Toast.makeText(MainActivity.this, R.string.bt_connect_closed, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		myOpertion = new BluetoothOperation(this, mHandler);
		connectButton = (Button) findViewById(R.id.connect);
		connectButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isConnected) {
					myOpertion.close();
				} else {
					myOpertion.chooseDevice();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker comes back as RESULT_CANCELED, possibly with null data, so this check
		// also keeps open from reading extras off null.
		if (requestCode == CONNECT_DEVICE && resultCode == RESULT_OK) {
			myOpertion.open(data);
		}
	}
}
