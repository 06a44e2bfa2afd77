/*
 * Plain holder for a list row's name, image URL and count, with no validation. The count defaults
 * to zero.
 */
package com.meltavio.redscarf.util;

public class ListItem {
	  private String name; // 姓名
	  private String imageUrl; // 图片URL
	  private int count; // 数量
	  
	public String getName() {
		return this.name;
	}
	public void setCount(int count) {
		this.count = count;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public int getCount() {
		return count;
	}
}
