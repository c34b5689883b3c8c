/*
 * Background task that writes the cropped image into a crop subfolder of the image cache
 * directory, then posts the file path on the event bus and closes the crop activity.
 */
package com.obsanix.lookme.components.activity.common;

import com.obsanix.lookme.utils.ImageUtil;
import com.obsanix.lookme.utils.FileUtil;

import app.event.EventBusHolder;
import app.event.ValueBean;

import java.io.File;

class CropSaveTask implements Runnable {

	final CropSaveClickListener listener;

	CropSaveTask(CropSaveClickListener listener) {
		this.listener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// 生成本地文件，保存获取的图片位置
		try {
			// 获取用来缓存图片的目录
			String imageCacheDir = ImageUtil.getImageCacheDir(listener.activity.context)
					+ File.separator + "crop"; // 图片保存目录路径
			// The folder is created before the write so the save has a directory to go into.
			FileUtil.makeDirectory(imageCacheDir); // 创建缓存图片所在的文件目录
			String newPhotoName = System.currentTimeMillis() + ".jpg"; // 图片名称
			// The name is the current millisecond time plus .jpg, so two saves in the same
			// millisecond would share one path.
			String cropedFile = imageCacheDir + File.separator + newPhotoName; // 图片保存路径
			// 保存裁剪图片（保存本地文件，传递保存的路径地址和图片）
			FileUtil.saveBitmap(listener.activity.cropImageView.getCropImage(),
					cropedFile, 100);
			// 对应之前裁减的图片处理的方式：发送事件总线，通知对应页面做处理
			ValueBean valueBean = new ValueBean();
			valueBean.setValue(cropedFile);
			EventBusHolder.getBus().post(valueBean);
			listener.activity.finish();
		} catch (Exception e) {
			// Any exception skips the event post and the finish, which leaves the crop screen
			// open.
			e.printStackTrace();
		}
	}
}
