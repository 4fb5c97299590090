/*
 * Drives MainActivity under Robolectric with a shadowed Bluetooth adapter along the whole path:
 * button click, picker intent, DeviceListActivity built from that intent, list item click, and the
 * result handed back to MainActivity. It then checks the handler's effects through the button
 * label and the latest toast. One test covers connecting and disconnecting. The other covers
 * Bluetooth off, a cancelled pick and a failing connection, all on one activity.
 */
package com.android.print.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.android.print.sdk.PrinterInstance;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The name is set through the shadow before DeviceListActivity builds its rows, because that
	 * activity reads names only in onCreate.
	 */
	private BluetoothDevice paired(String name, String address) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		return device;
	}

	private void assertShows(Button button, String text, int toast) {
		// Handler messages wait on the main looper, so idling it first makes sure they have run
		// before the label and toast are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(text, button.getText().toString());
		assertEquals(button.getContext().getString(toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void connectsToTheChosenPairedPrinterAndDisconnects() throws Exception {
		BluetoothDevice first = paired("Printer A", "00:11:22:33:44:55");
		BluetoothDevice second = paired("Printer B", "66:77:88:99:AA:BB");
		ShadowBluetoothAdapter bluetooth = shadowOf(BluetoothAdapter.getDefaultAdapter());
		bluetooth.setEnabled(true);
		// A LinkedHashSet keeps insertion order, so the devices at rows 0 and 1 are known when
		// positions are asserted below.
		bluetooth.setBondedDevices(new LinkedHashSet<BluetoothDevice>(Arrays.asList(first, second)));

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Button button = (Button) main.findViewById(R.id.connect);
		button.performClick();
		Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(DeviceListActivity.class.getName(), chooser.getComponent().getClassName());

		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, chooser).setup().get();
		ListView devices = (ListView) list.findViewById(R.id.paired_devices);
		assertEquals(2, devices.getCount());
		assertEquals("Printer A\n00:11:22:33:44:55", devices.getItemAtPosition(0));
		assertEquals("Printer B\n66:77:88:99:AA:BB", devices.getItemAtPosition(1));
		// Picking position 1 must yield the second device, which the reflection check below
		// confirms.
		shadowOf(devices).performItemClick(1);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

		// The picker's own result intent is fed into onActivityResult, so the address really
		// travels from the list to open.
		shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertShows(button, "Disconnect", R.string.bt_connect_success);
		// mDevice is private to PrinterInstance, so reflection reads it to prove that open looked
		// up the device the user picked, not the first paired one.
		Field device = PrinterInstance.class.getDeclaredField("mDevice");
		device.setAccessible(true);
		assertEquals(second, device.get(main.myOpertion.getPrinter()));

		button.performClick();
		assertShows(button, "Connect", R.string.bt_connect_closed);
	}

	@Test
	public void connectsNothingWhenBluetoothIsOffTheChoiceIsCancelledOrThePrinterFails() throws Exception {
		ShadowBluetoothAdapter bluetooth = shadowOf(BluetoothAdapter.getDefaultAdapter());
		bluetooth.setEnabled(false);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Button button = (Button) main.findViewById(R.id.connect);
		button.performClick();
		assertShows(button, "Connect", R.string.bt_not_enabled);
		// Null shows that chooseDevice returned before starting any activity.
		assertNull(shadowOf(main).getNextStartedActivity());

		bluetooth.setEnabled(true);
		button.performClick();
		Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
		// A cancelled result must never reach open, so no printer exists yet.
		shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null);
		assertNull(main.myOpertion.getPrinter());

		BluetoothDevice printer = paired("Printer A", "00:11:22:33:44:55");
		// The test relies on creating and closing a socket on this device first to make the
		// printer's later connect fail and report CONNECT_FAILED.
		printer.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
		Intent chosen = new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, printer.getAddress());
		shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, chosen);
		// After a failure the label still reads Connect, so only the toast tells this case apart
		// from the starting state.
		assertShows(button, "Connect", R.string.bt_connect_failed);
	}
}
