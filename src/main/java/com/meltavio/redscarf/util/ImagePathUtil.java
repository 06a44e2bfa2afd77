/*
 * Maps an image URL to a local file in the chat library's image directory, named by the URL's last
 * path segment. Thumbnails get a "th" prefix, so "x/a/b.jpg" gives "<dir>/b.jpg" and
 * "<dir>/thb.jpg". A URL without "/" keeps its whole text as the name.
 */
package com.meltavio.redscarf.util;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

public class ImagePathUtil {

	/**
	 * 获取图片的本地路径
	 * 
	 * @param url
	 * @return 本地文件路径
	 */
	public static String getImageFilePath(String url) {
		String imageName = url.substring(url.lastIndexOf("/") + 1,
				url.length());
		String path = PathUtil.getInstance().getImagePath() + "/" + imageName;
		EMLog.d("msg", "image path:" + path);
		return path;
	}

	/**
	 * 获取缩略图文件的本地路径(文件名前加th)
	 * 
	 * @param url
	 * @return 本地文件路径
	 */
	public static String getThumbnailFilePath(String url) {
		String imageName = url.substring(url.lastIndexOf("/") + 1,
				url.length());
		String path = PathUtil.getInstance().getImagePath() + "/th" + imageName;
		EMLog.d("msg", "thum image path:" + path);
		return path;
	}
}
