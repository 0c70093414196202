package com.tg.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An image drawn inside a circle; setImage loads it from a URL.
 */
public class CircleImageView extends AppCompatImageView {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Path clip = new Path();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderColor;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the image at url off the main thread and shows it; an empty url leaves the view as is. */
    public void setImage(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                Bitmap bitmap = response.isSuccessful() && response.body() != null
                        ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                if (bitmap != null) {
                    post(() -> setImageBitmap(bitmap));
                }
            } catch (IOException | IllegalArgumentException e) {
                // No image to show; the view keeps what it had.
            }
        }, "circle-image").start();
    }

    public int getBorderColor() {
        return borderColor;
    }

    /** The colour of the ring drawn round the image; a transparent colour draws none. */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (Color.alpha(borderColor) != 0) {
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(4f);
            border.setColor(borderColor);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - 2f, border);
        }
    }
}
