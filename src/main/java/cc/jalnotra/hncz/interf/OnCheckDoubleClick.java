/*
 * Callback type with one method that receives the View involved.
 */
package cc.jalnotra.hncz.interf;

import android.view.View;

public interface OnCheckDoubleClick {
	
	public void onCheckDoubleClick(View view);
}
