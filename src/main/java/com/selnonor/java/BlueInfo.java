/*
 * Holds one found Bluetooth device's name and MAC address.
 */
package com.selnonor.java;

public class BlueInfo
{
	public String	name;			// 蓝牙设备名称

	public String	add;			// 蓝牙设备MAC地址
	
}
