package cc.jalnotra.hncz.activity.download;

/**利用观察者模式，一旦监听到下载进度发生改变就调用onDownloadSize向外界公布最新的下载进度。
 * 下载进度监听接口
 * */
public interface DownloadProgressListener
{
	/**
	 * 获取当前下载的大小。
	 * */
	public void onDownloadSize(int size);
}
