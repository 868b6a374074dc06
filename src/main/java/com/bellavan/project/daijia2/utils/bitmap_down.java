/*
 * Shows an image from a URL in an ImageView by handing both to a new xUtils BitmapUtils, built on
 * the given Context for each call.
 */
package com.bellavan.project.daijia2.utils;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

/**
 * 类名称：bitmap_down<br>
 * 类描述：下载网络图片并显示<br>
 */
public class bitmap_down {

	public static void downimage(ImageView imageView, String url, Context context) {
		BitmapUtils utils = new BitmapUtils(context);
		utils.display(imageView, url);
	}
}
