/*
 * Wraps the Bluetooth side of printing. chooseDevice starts the device picker for a result. When
 * MainActivity passes the picked intent back, open builds a PrinterInstance for that remote device
 * and connects it, and close disconnects that same instance. Connection outcomes reach the UI only
 * through the handler given to the constructor.
 */
package com.android.print.demo;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.android.print.sdk.PrinterInstance;

/**
 * Bluetooth connection to a paired printer.
 */
public class BluetoothOperation implements IPrinterOpertion {

	private final Activity mContext;
	private final Handler mHandler;
	private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
	private PrinterInstance mPrinter;

	public BluetoothOperation(Activity context, Handler handler) {
		mContext = context;
		mHandler = handler;
	}

	public PrinterInstance getPrinter() {
		return mPrinter;
	}

	public void chooseDevice() {
		// With the adapter off, no picker starts and mPrinter keeps its previous value, so the
		// caller stays in its unconnected state.
		if (!mAdapter.isEnabled()) {
			Toast.makeText(mContext, R.string.bt_not_enabled, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(mContext, DeviceListActivity.class);
		mContext.startActivityForResult(intent, MainActivity.CONNECT_DEVICE);
	}

	public void open(Intent data) {
		String address = data.getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
		mPrinter = new PrinterInstance(mAdapter.getRemoteDevice(address), mHandler);
		mPrinter.openConnection();
	}

	public void close() {
		mPrinter.closeConnection();
	}
}
