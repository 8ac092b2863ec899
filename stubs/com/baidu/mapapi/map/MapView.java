/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView), a map renderer this machine has
 * no tiles or service for. It shows the map as a plain area with a grid that moves with it, and
 * draws the lines and markers put on its BaiduMap at their points (Web Mercator projection around
 * the map's centre and zoom). Dragging moves the map, tapping a marker reports it. Its children
 * are the map area, the logo, the scale bar and the zoom buttons, in that order.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * Draws the map on a child view. Grid lines follow the projected corner of the world, lines are
 * drawn before markers, and the scale bar text is recomputed for 100 dp at the centre's latitude.
 * Each frame drawn after requestRender posts one renderFinished callback. A drag past the touch
 * slop shifts the centre by the finger's movement, unprojected from screen pixels. A release
 * without a drag checks markers from the last added back and reports the first whose unrotated
 * image contains the point. The zoom buttons step the level by one within the map's limits.
 */
public class MapView extends FrameLayout {

    private static final int TILE_SIZE_PX = 256;
    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;
    private static final int AREA_COLOR = Color.rgb(0xF2, 0xEF, 0xE9);
    private static final int GRID_COLOR = Color.rgb(0xDD, 0xD8, 0xCC);

    private final BaiduMap map;
    private final MapArea area;
    private final TextView scaleBar;
    private final LinearLayout zoomControls;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
        int margin = dp(8);

        area = new MapArea(context);
        addView(area, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("Map");
        logo.setTextColor(Color.DKGRAY);
        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START);
        logoParams.setMargins(margin, margin, margin, margin);
        addView(logo, logoParams);

        scaleBar = new TextView(context);
        scaleBar.setTextColor(Color.DKGRAY);
        LayoutParams scaleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        scaleParams.setMargins(margin, margin, margin, margin);
        addView(scaleBar, scaleParams);

        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", 1));
        zoomControls.addView(zoomButton(context, "-", -1));
        LayoutParams zoomParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        zoomParams.setMargins(margin, margin, margin, margin * 4);
        addView(zoomControls, zoomParams);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
        requestRender();
    }

    public void onPause() {
        map.stopAnimation();
    }

    public void onDestroy() {
        map.stopAnimation();
    }

    void requestRender() {
        area.renderPending = true;
        area.postInvalidate();
    }

    private Button zoomButton(Context context, String label, final int step) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                map.setZoom(map.getZoom() + step);
            }
        });
        return button;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The drawn map: the plain area, its grid, the lines and the markers. */
    private final class MapArea extends View {

        volatile boolean renderPending = true;
        private final Paint gridPaint = new Paint();
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final int touchSlop;
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean dragging;

        MapArea(Context context) {
            super(context);
            gridPaint.setColor(GRID_COLOR);
            gridPaint.setStrokeWidth(1f);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            linePaint.setStrokeCap(Paint.Cap.ROUND);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(AREA_COLOR);
            PointF origin = project(new LatLng(85.0, -180.0));
            float width = getWidth();
            float height = getHeight();
            for (float x = origin.x % TILE_SIZE_PX; x < width; x += TILE_SIZE_PX) {
                canvas.drawLine(x, 0, x, height, gridPaint);
            }
            for (float y = origin.y % TILE_SIZE_PX; y < height; y += TILE_SIZE_PX) {
                canvas.drawLine(0, y, width, y, gridPaint);
            }
            List<Overlay> overlays = map.overlaysSnapshot();
            for (Overlay overlay : overlays) {
                if (overlay instanceof Polyline) {
                    drawPolyline(canvas, (Polyline) overlay);
                }
            }
            for (Overlay overlay : overlays) {
                if (overlay instanceof Marker) {
                    drawMarker(canvas, (Marker) overlay);
                }
            }
            updateScaleBar();
            if (renderPending) {
                renderPending = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        map.renderFinished();
                    }
                });
            }
        }

        private void drawPolyline(Canvas canvas, Polyline polyline) {
            Path path = new Path();
            List<LatLng> points = polyline.getPoints();
            for (int i = 0; i < points.size(); i++) {
                PointF point = project(points.get(i));
                if (i == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            linePaint.setColor(polyline.getColor());
            linePaint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, linePaint);
        }

        private void drawMarker(Canvas canvas, Marker marker) {
            Bitmap bitmap = marker.getIcon().getBitmap(getContext());
            if (bitmap == null) {
                return;
            }
            PointF point = project(marker.getPosition());
            canvas.save();
            canvas.translate(point.x, point.y);
            canvas.rotate(-marker.getDrawnRotation());
            canvas.drawBitmap(bitmap, -marker.getAnchorX() * bitmap.getWidth(),
                    -marker.getAnchorY() * bitmap.getHeight(), bitmapPaint);
            canvas.restore();
        }

        private RectF markerBounds(Marker marker) {
            Bitmap bitmap = marker.getIcon().getBitmap(getContext());
            if (bitmap == null) {
                return null;
            }
            PointF point = project(marker.getPosition());
            float left = point.x - marker.getAnchorX() * bitmap.getWidth();
            float top = point.y - marker.getAnchorY() * bitmap.getHeight();
            return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getX();
                    downY = lastY = event.getY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dragging) {
                        PointF centre = new PointF(getWidth() / 2f - (event.getX() - lastX),
                                getHeight() / 2f - (event.getY() - lastY));
                        map.setCenter(unproject(centre));
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragging) {
                        tap(event.getX(), event.getY());
                    }
                    return true;
                default:
                    return true;
            }
        }

        private void tap(float x, float y) {
            List<Overlay> overlays = map.overlaysSnapshot();
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i) instanceof Marker) {
                    Marker marker = (Marker) overlays.get(i);
                    RectF bounds = markerBounds(marker);
                    if (bounds != null && bounds.contains(x, y)) {
                        map.markerTapped(marker);
                        return;
                    }
                }
            }
        }

        private double worldSize() {
            return TILE_SIZE_PX * Math.pow(2, map.getZoom());
        }

        private PointF project(LatLng point) {
            double world = worldSize();
            double[] target = mercator(point, world);
            double[] centre = mercator(map.getCenter(), world);
            return new PointF((float) (target[0] - centre[0] + getWidth() / 2.0),
                    (float) (target[1] - centre[1] + getHeight() / 2.0));
        }

        private LatLng unproject(PointF screen) {
            double world = worldSize();
            double[] centre = mercator(map.getCenter(), world);
            double x = centre[0] + screen.x - getWidth() / 2.0;
            double y = centre[1] + screen.y - getHeight() / 2.0;
            double longitude = x / world * 360.0 - 180.0;
            double n = Math.PI - 2.0 * Math.PI * y / world;
            double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
            return new LatLng(Math.max(-85.0, Math.min(85.0, latitude)), longitude);
        }

        private double[] mercator(LatLng point, double world) {
            double latitude = Math.max(-85.0, Math.min(85.0, point.latitude));
            double sin = Math.sin(Math.toRadians(latitude));
            double x = (point.longitude + 180.0) / 360.0 * world;
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
            return new double[]{x, y};
        }

        private void updateScaleBar() {
            double metresPerPixel = EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(map.getCenter().latitude))
                    / worldSize();
            double metres = metresPerPixel * dp(100);
            final String text = metres >= 1000
                    ? String.format(Locale.ROOT, "%.1f km", metres / 1000)
                    : String.format(Locale.ROOT, "%d m", Math.round(metres));
            if (!text.contentEquals(scaleBar.getText())) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        scaleBar.setText(text);
                    }
                });
            }
        }
    }
}
