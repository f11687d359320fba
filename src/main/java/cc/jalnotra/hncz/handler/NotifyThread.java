/*
 * Polls a NotifyHandler's download progress once a second on its own thread and reports each poll
 * through FileHelper.sendMsg with a status code, picked by comparing getDownloadFileLength with
 * getFilelength: -1 and 2 end the thread, while 0 and 1 keep it polling.
 */
package cc.jalnotra.hncz.handler;

import android.content.Context;

import cc.jalnotra.hncz.util.FileHelper;

public class NotifyThread extends Thread {

	private Context mContext;
	
	private NotifyHandler mNotifyHandler;
	
	public NotifyThread(Context context,NotifyHandler pNotifyHandler){
		this.mContext = context;
		this.mNotifyHandler = pNotifyHandler;
	}
	
	@Override
	public void run()
	{
		// 出现异常后重新开始检查下载进度
		while(true){
			// Any exception leaves the inner loop. The outer loop then restarts polling after
			// the one-second sleep; an interrupt ends the thread.
			try{
				while(true){
					// A length of -1 stops polling at once, with no retry.
					if(mNotifyHandler.getDownloadFileLength() == -1)
					{
						FileHelper.sendMsg(-1,mNotifyHandler);
						return;
					}else if(mNotifyHandler.getDownloadFileLength() == 0){
						FileHelper.sendMsg(0,mNotifyHandler);
					}else
					{
						// Example: 500 of 500 bytes sends 2 and stops; 300 of 500 bytes sends 1
						// and polls again after the sleep.
						if(mNotifyHandler.getDownloadFileLength() >= mNotifyHandler.getFilelength())
						{
							FileHelper.sendMsg(2,mNotifyHandler);
							return;
						}else
						{
							FileHelper.sendMsg(1,mNotifyHandler);
						}
					}
					Thread.sleep(1000);
				}
			}catch(InterruptedException e){
				Thread.currentThread().interrupt();
				return;
			}catch(Exception e){
				e.printStackTrace();
				try{
					Thread.sleep(1000);
				}catch(InterruptedException ie){
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}
	
	
}
