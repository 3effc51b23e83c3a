// Stand-in for GraphView 3.x (com.jjoe64.graphview.GraphView): not the library; only the members this app calls.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.jjoe64.graphview.GraphViewSeries.GraphViewSeriesStyle;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws its series inside a frame with value labels on the left, the given labels along the
 * bottom, the title on top and, when asked, a legend in the top right corner (LegendAlign.TOP,
 * the only alignment). Subclasses draw the points of one series.
 */
public abstract class GraphView extends View {

	public static class GraphViewData {
		public final double valueX;
		public final double valueY;

		public GraphViewData(double valueX, double valueY) {
			this.valueX = valueX;
			this.valueY = valueY;
		}
	}

	public enum LegendAlign {
		TOP
	}

	private static final int VERTICAL_LABELS = 5;

	private final String title;
	private final List<GraphViewSeries> graphSeries = new ArrayList<GraphViewSeries>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private String[] horlabels;
	private boolean showLegend;
	private float legendWidth = 120;
	private boolean manualYAxis;
	private double manualMaxYValue;
	private double manualMinYValue;

	public GraphView(Context context, String title) {
		super(context);
		this.title = title == null ? "" : title;
		density = context.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Draws one series. A point (x, y) belongs at left + (x - minX) / diffX * width,
	 * top + height - (y - minY) / diffY * height.
	 */
	protected abstract void drawSeries(Canvas canvas, GraphViewData[] values, float left, float top,
			float width, float height, double minX, double minY, double diffX, double diffY,
			GraphViewSeriesStyle style);

	public void addSeries(GraphViewSeries series) {
		graphSeries.add(series);
		invalidate();
	}

	public void removeSeries(GraphViewSeries series) {
		graphSeries.remove(series);
		invalidate();
	}

	public void redrawAll() {
		invalidate();
	}

	/**
	 * Here a null or empty array draws no x labels and no vertical grid lines, unlike GraphView,
	 * which makes its own x labels from the data when none are set.
	 */
	public void setHorizontalLabels(String[] horlabels) {
		this.horlabels = horlabels;
		invalidate();
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
		invalidate();
	}

	/**
	 * The alignment is ignored, so the legend is always drawn at the top right. GraphView instead
	 * places it at the top, middle or bottom, as asked.
	 */
	public void setLegendAlign(LegendAlign legendAlign) {
	}

	public void setLegendWidth(float legendWidth) {
		this.legendWidth = legendWidth;
		invalidate();
	}

	public void setManualYAxisBounds(double max, double min) {
		manualMaxYValue = max;
		manualMinYValue = min;
		manualYAxis = true;
		invalidate();
	}

	/**
	 * This graph has no zoom gestures, so it is never scalable; the app only ever turns it off.
	 */
	public void setScalable(boolean scalable) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float textSize = 12 * density;
		float border = textSize * 2;
		paint.setTextSize(textSize);
		paint.setStrokeWidth(0);

		double minX = Double.MAX_VALUE;
		double maxX = -Double.MAX_VALUE;
		double minY = Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;
		for (GraphViewSeries series : graphSeries) {
			for (GraphViewData data : series.values) {
				minX = Math.min(minX, data.valueX);
				maxX = Math.max(maxX, data.valueX);
				minY = Math.min(minY, data.valueY);
				maxY = Math.max(maxY, data.valueY);
			}
		}
		if (manualYAxis) {
			minY = manualMinYValue;
			maxY = manualMaxYValue;
		}
		if (minX > maxX) {
			minX = 0;
			maxX = 0;
		}
		if (minY > maxY) {
			minY = 0;
			maxY = 0;
		}

		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(maxY - minY < 10 ? 1 : 0);
		String[] verlabels = new String[VERTICAL_LABELS];
		float labelWidth = 0;
		for (int i = 0; i < VERTICAL_LABELS; i++) {
			verlabels[i] = numberFormat.format(maxY - (maxY - minY) * i / (VERTICAL_LABELS - 1));
			labelWidth = Math.max(labelWidth, paint.measureText(verlabels[i]));
		}

		float left = labelWidth + textSize;
		float top = border;
		float width = getWidth() - left - textSize;
		float height = getHeight() - top - border;
		if (width <= 0 || height <= 0) {
			return;
		}

		// horizontal grid lines with the value labels
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i < VERTICAL_LABELS; i++) {
			float y = top + height * i / (VERTICAL_LABELS - 1);
			paint.setColor(Color.LTGRAY);
			canvas.drawLine(left, y, left + width, y, paint);
			paint.setColor(Color.DKGRAY);
			canvas.drawText(verlabels[i], left - textSize / 2, y + textSize / 3, paint);
		}

		// vertical grid lines with the horizontal labels
		if (horlabels != null && horlabels.length > 0) {
			for (int i = 0; i < horlabels.length; i++) {
				float x = horlabels.length == 1 ? left + width / 2 : left + width * i
						/ (horlabels.length - 1);
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(x, top, x, top + height, paint);
				if (i == 0 && horlabels.length > 1) {
					paint.setTextAlign(Paint.Align.LEFT);
				} else if (i == horlabels.length - 1 && horlabels.length > 1) {
					paint.setTextAlign(Paint.Align.RIGHT);
				} else {
					paint.setTextAlign(Paint.Align.CENTER);
				}
				paint.setColor(Color.DKGRAY);
				if (horlabels[i] != null) {
					canvas.drawText(horlabels[i], x, top + height + textSize * 1.5f, paint);
				}
			}
		}

		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.DKGRAY);
		canvas.drawText(title, left + width / 2, top - textSize / 2, paint);

		for (GraphViewSeries series : graphSeries) {
			drawSeries(canvas, series.values, left, top, width, height, minX, minY, maxX - minX,
					maxY - minY, series.style);
		}

		if (showLegend && !graphSeries.isEmpty()) {
			drawLegend(canvas, left + width - legendWidth, top, textSize);
		}
	}

	private void drawLegend(Canvas canvas, float x, float y, float textSize) {
		float rowHeight = textSize * 1.5f;
		float padding = textSize / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(180, 100, 100, 100));
		canvas.drawRect(x, y, x + legendWidth, y + padding * 2 + rowHeight * graphSeries.size(),
				paint);
		paint.setTextAlign(Paint.Align.LEFT);
		for (int i = 0; i < graphSeries.size(); i++) {
			GraphViewSeries series = graphSeries.get(i);
			float rowTop = y + padding + rowHeight * i;
			paint.setColor(series.style.color);
			canvas.drawRect(x + padding, rowTop + textSize * 0.25f, x + padding + textSize,
					rowTop + textSize * 1.25f, paint);
			paint.setColor(Color.WHITE);
			if (series.description != null) {
				canvas.drawText(series.description, x + padding * 2 + textSize, rowTop + textSize,
						paint);
			}
		}
	}
}
