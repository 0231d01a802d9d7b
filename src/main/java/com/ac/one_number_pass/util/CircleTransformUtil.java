/*
 * Crops the centered square of a bitmap and draws it as an anti-aliased circle on a new
 * transparent bitmap. The source bitmap is left untouched.
 */
package com.ac.one_number_pass.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

//把图片裁成圆形（取中间的正方形）
public class CircleTransformUtil {

    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so the square is centered: for a 200x100 source, size is 100 and the
        // shift is (-50, 0), which draws columns 50 to 149.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // A circle of radius size/2 fills the square edge to edge, and corners outside it stay
        // transparent because the new ARGB_8888 bitmap starts empty.
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }
}
