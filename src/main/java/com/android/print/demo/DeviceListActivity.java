/*
 * Shows each bonded device as one list row of its name, a newline and its address. A tap returns
 * that row's address to the caller under EXTRA_DEVICE_ADDRESS with RESULT_OK, then the activity
 * closes. Leaving without a tap sends no result, which Android delivers as RESULT_CANCELED.
 */
package com.android.print.demo;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the paired devices; choosing one returns its address.
 */
public class DeviceListActivity extends Activity {

	/**
	 * BluetoothOperation.open reads the address back under this same key, so both sides must keep
	 * using this constant.
	 */
	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);

		final ArrayAdapter<String> devices = new ArrayAdapter<String>(this, R.layout.device_item);
		// Rows follow the order that getBondedDevices iterates in, and they are read only once,
		// when the activity is created.
		for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
			devices.add(device.getName() + "\n" + device.getAddress());
		}

		ListView list = (ListView) findViewById(R.id.paired_devices);
		list.setAdapter(devices);
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String info = devices.getItem(position);
				Intent intent = new Intent();
				// Cutting after the last newline keeps only the address. For a row "Printer B",
				// newline, address, the newline is at index 9, so the substring starts at 10 and
				// holds the bare address.
				intent.putExtra(EXTRA_DEVICE_ADDRESS, info.substring(info.lastIndexOf('\n') + 1));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
