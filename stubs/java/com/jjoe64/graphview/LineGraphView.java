// Stand-in for GraphView 3.x (com.jjoe64.graphview.LineGraphView): not the library; only the members this app calls.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;

/**
 * Joins the points of each series with straight lines in the series colour and thickness.
 */
public class LineGraphView extends GraphView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineGraphView(Context context, String title) {
		super(context, title);
	}

	@Override
	protected void drawSeries(Canvas canvas, GraphViewData[] values, float left, float top,
			float width, float height, double minX, double minY, double diffX, double diffY,
			GraphViewSeriesStyle style) {
		paint.setColor(style.color);
		paint.setStrokeWidth(style.thickness);
		paint.setStrokeCap(Paint.Cap.ROUND);

		float lastX = 0;
		float lastY = 0;
		for (int i = 0; i < values.length; i++) {
			float x = diffX == 0 ? left + width / 2 : left
					+ (float) ((values[i].valueX - minX) / diffX * width);
			float y = diffY == 0 ? top + height / 2 : top + height
					- (float) ((values[i].valueY - minY) / diffY * height);
			if (i > 0) {
				canvas.drawLine(lastX, lastY, x, y, paint);
			} else if (values.length == 1) {
				canvas.drawPoint(x, y, paint);
			}
			lastX = x;
			lastY = y;
		}
	}
}
