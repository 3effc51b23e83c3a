/*
 * Draws the image clipped to a rounded rectangle the size of the view, then strokes the border
 * over it when borderWidth is above 0; each setter redraws the view.
 */
package com.fennonex.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * RoundedImageView is an ImageView drawn with rounded corners and a white
 * border round them.
 */
public class RoundedImageView extends ImageView {
	private int cornerRadius;
	private int borderWidth;
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
	}

	public void setCornerRadius(int radius) {
		cornerRadius = radius;
		invalidate();
	}

	public void setBorderWidth(int width) {
		borderWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		Path path = new Path();
		path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		// The save and restore make the clip apply only to the image, not to the border.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			borderPaint.setStrokeWidth(borderWidth);
			// A stroke is centred on its path, so an inset of half the width keeps the border
			// inside the view: width 4 strokes 2 px in, covering pixels 0 to 4.
			rect.inset(borderWidth / 2f, borderWidth / 2f);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
		}
	}
}
