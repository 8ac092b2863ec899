/*
 * Glide bitmap transformation that rotates each loaded picture by a stored angle, creating a
 * filtered copy. getInstance always builds a new object but copies the angle from the previous
 * one, so an angle given to update carries over to later instances until changed again.
 */
package com.mobile.alarmkit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that turns a picture by the angle last given to update.
 */
public class RotateTransformation extends BitmapTransformation {
    private static RotateTransformation instance;
    private float rotateRotationAngle;

    private RotateTransformation(Context context) {
        super(context);
    }

    public static synchronized RotateTransformation getInstance(Context context) {
        // Only the application context is kept, so the static field does not hold an Activity.
        RotateTransformation created = new RotateTransformation(context.getApplicationContext());
        if (instance != null) {
            created.rotateRotationAngle = instance.rotateRotationAngle;
        }
        instance = created;
        return created;
    }

    public void update(float rotateRotationAngle) {
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        // The output takes the rotated bounds, so a 90-degree turn of a 400x300 bitmap yields
        // 300x400; outWidth and outHeight are not used.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public String getId() {
        // The angle is part of the id so that Glide caches each rotation apart.
        return "com.mobile.alarmkit.view.RotateTransformation." + rotateRotationAngle;
    }
}
