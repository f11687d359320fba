/*
 * Callback for signing up to, and cancelling, a training-class registration.
 */
package cc.jalnotra.hncz.activity;

public interface TrainClassCallBack
{
	/**
	*报名响应接口
	*/
	public void SignUp(String tcinfo_id,int courseOrExame);
	
	/**
	*取消报名响应接口
	*/
	public void SignCancel(String tcinfo_id);
}
