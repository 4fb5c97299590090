/*
 * Declares operations to choose a device, open a connection from an Intent, get the
 * PrinterInstance, and close.
 */
package com.android.print.demo;

import android.content.Intent;

import com.android.print.sdk.PrinterInstance;

/**
 * 打印连接操作抽象接口
 */
public interface IPrinterOpertion {

	public PrinterInstance getPrinter();
	public void chooseDevice();
	public void open(Intent data);
	public void close();
}
