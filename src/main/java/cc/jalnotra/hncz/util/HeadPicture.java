/*
 * Loads the current user's saved head image from external storage and shows it with slightly
 * rounded corners. The file name is the value of LightDBHelper.getUserMail followed by
 * "headImage.png". A file that cannot be decoded also leaves the view unchanged.
 */
package cc.jalnotra.hncz.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.widget.ImageView;

import cc.jalnotra.hncz.db.LightDBHelper;

import java.io.File;

/**
 * 头像：显示 MineFragment 保存的 "<用户>headImage.png"（圆角），没有该文件时保留原图。
 */
public class HeadPicture {
    private Context mContext;
    private ImageView mHeadImage;

    public HeadPicture(Context context, ImageView headImage) {
        mContext = context;
        mHeadImage = headImage;
    }

    public void setHeadImage() {
        File f = new File(Environment.getExternalStorageDirectory(), LightDBHelper.getUserMail(mContext) + "headImage.png");
        if (f.exists()) {
            // decodeFile returns null for a file it cannot decode, hence the check below.
            Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
            if (bitmap != null) {
                mHeadImage.setImageBitmap(toRoundCorner(bitmap, 2));
            }
        }
    }

    /**
     * 返回一张圆角半径为 pixels 的副本。
     */
    public Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        // ARGB_8888 provides the alpha channel that the transparent corners need.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Draws the opaque rounded shape first; SRC_IN then keeps the source bitmap only where
        // that shape was drawn, so the corners outside it stay transparent.
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Using the same rect as source and destination copies the bitmap at full size, without
        // scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
