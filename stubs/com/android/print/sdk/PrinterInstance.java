/*
 * Stand-in for the printer maker's SDK class com.android.print.sdk.PrinterInstance,
 * which no package registry serves. It holds only the members this app calls:
 * it opens an RFCOMM socket to the printer on the serial port profile's UUID,
 * closes it again, and tells the handler how each step went.
 */
package com.android.print.sdk;

import java.io.IOException;
import java.util.UUID;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

public class PrinterInstance {

	public static final int CONNECT_SUCCESS = 101;
	public static final int CONNECT_FAILED = 102;
	public static final int CONNECT_CLOSED = 103;

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final BluetoothDevice mDevice;
	private final Handler mHandler;
	private BluetoothSocket mSocket;

	public PrinterInstance(BluetoothDevice device, Handler handler) {
		mDevice = device;
		mHandler = handler;
	}

	public void openConnection() {
		try {
			mSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
			mSocket.connect();
			mHandler.sendEmptyMessage(CONNECT_SUCCESS);
		} catch (IOException e) {
			mHandler.sendEmptyMessage(CONNECT_FAILED);
		}
	}

	public void closeConnection() {
		try {
			if (mSocket != null) {
				mSocket.close();
			}
		} catch (IOException e) {
		}
		mSocket = null;
		mHandler.sendEmptyMessage(CONNECT_CLOSED);
	}
}
