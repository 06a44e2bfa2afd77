package com.meltavio.redscarf.hxlibcode.domain;

/**
 * A video on the device: size in bytes, duration in milliseconds.
 */
public class VideoEntity {
	public int id;
	public String title;
	public String filePath;
	/**
	 * As an int, size stops at Integer.MAX_VALUE bytes, just under 2 GiB.
	 */
	public int size;
	public int duration;
}
