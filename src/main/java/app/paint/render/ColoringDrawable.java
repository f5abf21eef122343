/*
 * Shows an SVG colouring page as a Drawable. The constructor rasterises the page once into an
 * RGB_565 bitmap, which is the paint surface. Number labels, grouped by path size, are recorded as
 * Pictures and drawn over the bitmap according to zoom. paintRegionAt fills the tapped path of the
 * selected colour, records its id in paintedIds and removes it from the document's fill and stroke
 * groups. paintColorGroup shades the selected colour's remaining paths, and the first draw replays
 * saved ids. Because painting removes entries from those shared path lists, later passes see only
 * unpainted paths; startAutoPlay and AutoPlayHandler refill colours one per timed message.
 */
package app.paint.render;

import android.coloring.tm.game.listener.AutoPlayFinishedListener;
import android.coloring.tm.game.listener.ColorPaintFinishedListener;
import android.coloring.tm.game.listener.PaintProgressListener;
import android.coloring.tm.game.svg.SVGColorPick;
import android.coloring.tm.game.svg.ShadingColors;
import android.coloring.tm.game.svg.ShadingPainter;
import android.coloring.tm.utils.GMEnvUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Picture;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.core.content.ContextCompat;

public class ColoringDrawable extends Drawable {
    /**
     * Side of the shading brush tile in pixels; createShader splits it into four cells of 24 px.
     */
    private final static int BRUSH_SIZE = 48;
    /**
     * Number of label slots: the length of both label caches and the range that rebuildPictures
     * scans and re-records.
     */
    private final static int COLOR_SPACE_NUM = 40;
    /**
     * Canvas scale used instead of scaleThreshold when the SDK is below the hardware-canvas
     * version.
     */
    private static final float MIN_ZOOM = 1.f;
    public final int backgroundColor;
    public Context context;
    public Matrix scaleMatrix = new Matrix();
    public final Matrix baseMatrix = new Matrix();
    public float[] matrixValues = new float[9];
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Factor applied to the 2500 reference size; at 1.5 the full canvas becomes 3750 px square.
     */
    public final float scaleThreshold;// 缩放比率
    public final int outlineColor = Color.parseColor("#000000");
    /**
     * Parsed colour of the last key paintColorGroup handled; on its next call, that colour's paths
     * are restored to their own fill.
     */
    public int selectedColor = Color.WHITE; //上一次选中的颜色
    public final boolean isPreview; //是否预览模式
    public boolean firstDraw = true;
    public ColorPaintFinishedListener colorFinishedListener = null;
    public AutoPlayFinishedListener autoPlayListener = null;
    public PaintProgressListener paintProgressListener = null;
    /**
     * Draw shows zoomLevel - 1 label slots; the default 2 shows only slot 0 until zoom recomputes
     * it.
     */
    public int zoomLevel = 2;
    /**
     * Side of the backing bitmap in pixels; scaleMatrix maps the 2500-unit path space onto it.
     */
    public int canvasSize = 2500;
    public int allPathCount = 0;

    public int canvasHeight = 2500;
    public RectF bounds = new RectF();
    public float[] scratchValues = new float[9];

    /**
     * Fill key of the colour being painted; paintRegionAt matches taps only against this colour's
     * group.
     */
    public String selectedColorKey = "";
    /**
     * Semicolon-terminated list of colours whose groups were emptied by taps, in the order they
     * finished; startAutoPlay queues from it.
     */
    public String savedColorKeys = "";
    /**
     * Comma-terminated list of painted path ids, tested by isPainted, extended by paintRegionAt
     * and replayed on the first draw.
     */
    public String paintedIds = "";

    public SvgDocument document;
    public Picture picture;
    public PictureDrawable pictureDrawable;
    /**
     * Canvas over the backing bitmap; every fill, shading and autoplay pass draws here, not on the
     * canvas given to draw.
     */
    public Canvas canvas;
    public BitmapDrawable bitmapDrawable;
    /**
     * Label drawables indexed by slot; an entry is null while its slot has no paths.
     */
    public PictureDrawable[] drawableCache = new PictureDrawable[COLOR_SPACE_NUM];
    public Picture[] pictureCache = new Picture[COLOR_SPACE_NUM];

    /**
     * Repeating checkerboard shader from createShader, used to mark the selected colour's
     * unpainted paths.
     */
    public Shader shadingShader;

    public final Matrix initialMatrix = new Matrix();

    //自动播放
    public int pendingIndex = -1;
    /**
     * Colours autoplay fills, one per handler message, in list order.
     */
    public final List<String> colorQueue = new ArrayList<String>(); //用户自动播放排序
    public boolean repaintOnEnd = false;
    /**
     * Delay between autoplay steps, recomputed by startAutoPlay from totalDurationMs.
     */
    public int delayMillis = 2; //渲染间隔毫秒
    public int totalDurationMs = 5000;
    /**
     * Position of the next colour in colorQueue; running past the end finishes autoplay.
     */
    public int queueIndex = 0;
    /**
     * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
     * builds the drawable, and autoplay steps run there.
     */
    public AutoPlayHandler autoPlayHandler = new AutoPlayHandler();

    public ColoringDrawable(Context context, SvgDocument svg, RenderOptions renderOptions, boolean sample, String paintResultIds, String colorKey) {
        this.context = context;
        isPreview = sample;

        paintedIds = paintResultIds;
        selectedColorKey = colorKey;

        scaleThreshold = GMEnvUtils.getScaleThreshold();
        // With a threshold of 1.2 the canvas is 3000 px; preview then forces 1000, and SDKs below
        // the hardware version force 2500.
        canvasSize = (int) (scaleThreshold * 2500.0F);
        canvasHeight = canvasSize;

        if (isPreview) {
            canvasSize = 1000;
            canvasHeight = canvasSize;
        } else {
            if (GMEnvUtils.ANDROID_SDK_VERSION < GMEnvUtils.CANVAS_SUPPORT_HARDWARE_VERSION) {
                canvasSize = 2500;
                canvasHeight = canvasSize;
            }
        }

        document = svg;
        backgroundColor = ContextCompat.getColor(this.context, android.R.color.white);
        picture = document.render(canvasSize, canvasHeight, renderOptions);

        pictureDrawable = new PictureDrawable(picture);
        pictureDrawable.setBounds(0, 0, canvasSize, canvasSize);
        final Bitmap bitmap;
        // RGB_565 has no alpha, so the background colour is drawn before the page picture.
        bitmap = Bitmap.createBitmap(canvasSize, canvasHeight, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(backgroundColor);
        canvas.drawPicture(picture, new Rect(0, 0, canvasSize, canvasSize));

        bitmapDrawable = new BitmapDrawable(this.context.getResources(), bitmap);
        bitmapDrawable.setBounds(0, 0, picture.getWidth(), picture.getHeight());

        scaleMatrix.getValues(matrixValues);
        highlightPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);

        if (!isPreview) {
            if (GMEnvUtils.ANDROID_SDK_VERSION < GMEnvUtils.CANVAS_SUPPORT_HARDWARE_VERSION) {
                scaleMatrix.setScale(MIN_ZOOM, MIN_ZOOM);
            } else {
                scaleMatrix.setScale(scaleThreshold, scaleThreshold);
            }
            // Set before rebuildPictures because renderPicture copies scaleMatrix into every label
            // recording.
            canvas.setMatrix(scaleMatrix);
            rebuildPictures();
            // Built before the first draw, whose paintColorGroup call fills paths with
            // shadingShader; preview mode never builds it.
            createShader();
        } else {
            // Preview maps the 2500 reference onto the 1000 px bitmap, a factor of 0.4.
            scaleMatrix.setScale(canvasSize / 2500.f, canvasHeight / 2500.f);
            canvas.setMatrix(scaleMatrix);
        }
    }

    /**
     * Records the number labels of one slot into pictureCache and wraps them in drawableCache for
     * draw; an empty slot clears both entries. Each label is centred on its path's position, sized
     * from the path size, and recorded under scaleMatrix so it lines up with the bitmap.
     */
    public final void renderPicture(int strokeIndex) {
        List<SvgDocument.PathElement> groups = document.getPathsFor(String.valueOf(strokeIndex));
        if (groups == null || groups.size() <= 0) {
            pictureCache[strokeIndex] = null;
            drawableCache[strokeIndex] = null;
            return;
        }
        if (pictureCache[strokeIndex] == null) {
            pictureCache[strokeIndex] = new Picture();
        }
        Canvas pictureCanvas = pictureCache[strokeIndex].beginRecording(picture.getWidth(), picture.getHeight());
        pictureCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        pictureCanvas.setMatrix(scaleMatrix);
        textPaint.setColor(outlineColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < groups.size(); i++) {
            SvgDocument.PathElement path = groups.get(i);
            if (path == null) {
                continue;
            }
            float _size = path.size;
            float defaultDrawSize = 1.0f;
            // Text size in sp steps down with path size: a size of 120 falls in (90,150] and gets
            // 30; with scaledDensity 3 that gives 90.5, truncated to 90 px.
            if (_size >= 194) {
                defaultDrawSize = 34;
            } else if ((_size < 194 && _size > 150) || (_size <= 150 && _size > 90)) {
                defaultDrawSize = 30;
            } else if ((_size <= 90 && _size > 80) || (_size <= 80 && _size > 70)) {
                defaultDrawSize = 26;
            } else if ((_size <= 70 && _size > 60) || (_size <= 60 && _size > 50)) {
                defaultDrawSize = 22;
            } else if (_size <= 50 && _size > 40) {
                defaultDrawSize = 18;
            } else if (_size <= 40 && _size > 30) {
                defaultDrawSize = 14;
            } else if (_size <= 30 && _size > 20) {
                defaultDrawSize = 10;
            } else if (_size <= 20 && _size > 10) {
                defaultDrawSize = 6;
            } else if (_size <= 10 && _size > 5) {
                defaultDrawSize = 4;
            } else if (_size <= 5) {
                defaultDrawSize = 2;
            }
            // Tablets double the step before density scaling.
            if (GMEnvUtils.isIsPad()) {
                defaultDrawSize *= 2.0f;
            }
            float size = defaultDrawSize * context.getResources().getDisplayMetrics().scaledDensity + 0.5f;
            textPaint.setTextSize((int) size);
            String key = path.fill;
            int index = 0;

            // 序号从1开始，找不到时为颜色总数
            if (null != key) {
                // The label is the 1-based position of its fill in the fixed colour list. Without
                // a match it ends at the list length; a null key yields 0.
                List<SvgDocument.ColorItem> items = SVGColorPick.Instance().getFixedColorList();
                for (SvgDocument.ColorItem colorItem : items) {
                    index++;
                    if (key.equalsIgnoreCase(colorItem.color)) {
                        break;
                    }
                }
            }

            String num = String.valueOf(index);
            float descent = textPaint.descent();
            // Shifting the baseline by half of ascent plus descent centres the digits vertically
            // on the position.
            pictureCanvas.drawText(num, path.position.x, path.position.y - (textPaint.ascent() + descent) / 2.0f, textPaint);
        }

        pictureCache[strokeIndex].endRecording();
        // The wrapper is made once per slot and reused, since it holds the same Picture that is
        // re-recorded.
        if (drawableCache[strokeIndex] == null) {
            drawableCache[strokeIndex] = new PictureDrawable(pictureCache[strokeIndex]);
        }
        drawableCache[strokeIndex].setBounds(0, 0, picture.getWidth(), picture.getHeight());
    }

    /**
     * Whether id stands whole, between commas, in the comma-terminated paintedIds list.
     */
    public boolean isPainted(String id) {
        return paintedIds != null && ("," + paintedIds).contains("," + id + ",");
    }

    /**
     * Removes painted paths from each slot's list through its iterator, then re-records all 40
     * slots so renderPicture rebuilds their labels.
     */
    public void rebuildPictures() {
        for (int strokeIndex = 0; strokeIndex < COLOR_SPACE_NUM; strokeIndex++) {
            List<SvgDocument.PathElement> group = document.getPathsFor(String.valueOf(strokeIndex));
            if (group != null && group.size() > 0) {
                Iterator iterator = document.getPathsFor(String.valueOf(strokeIndex)).iterator();
                while (iterator.hasNext()) {
                    SvgDocument.PathElement path = (SvgDocument.PathElement) iterator.next();
                    if (path == null) {
                        continue;
                    }
                    if (isPainted(path.id)) {
                        iterator.remove();
                    }
                }
            }
        }
        //重建数据源
        for (int i = 0; i < COLOR_SPACE_NUM; i++) {
            renderPicture(i);
        }
    }

    //画笔刷
    public void createShader() {
        ShadingPainter shadingPainter = ShadingColors.Instance().getCurrentPainter(context);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Bitmap bitmap = Bitmap.createBitmap(BRUSH_SIZE, BRUSH_SIZE, Bitmap.Config.RGB_565);
        Canvas brushCanvas = new Canvas(bitmap);
        brushCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        paint.setColor(Color.parseColor(shadingPainter.getFirst()));
        brushCanvas.drawRect(0, 0, BRUSH_SIZE / 2, BRUSH_SIZE / 2, paint);
        brushCanvas.drawRect(BRUSH_SIZE / 2, BRUSH_SIZE / 2, BRUSH_SIZE, BRUSH_SIZE, paint);

        paint.setColor(Color.parseColor(shadingPainter.getSecond()));
        brushCanvas.drawRect(BRUSH_SIZE / 2, 0, BRUSH_SIZE, BRUSH_SIZE / 2, paint);
        brushCanvas.drawRect(0, BRUSH_SIZE / 2, BRUSH_SIZE / 2, BRUSH_SIZE, paint);

        shadingShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    @Override
    public void draw(Canvas canvas) {
        // Replaces the incoming canvas matrix with baseMatrix, so the scale comes only from what
        // zoom has accumulated.
        canvas.setMatrix(baseMatrix);
        //先画底图层
        if (bitmapDrawable != null) {
            bitmapDrawable.draw(canvas);
        }

        // Runs once. paintColorGroup with a null key shades the first listed colour's paths and
        // keeps selectedColorKey as it is; saved ids are then replayed.
        if (firstDraw && !isPreview) {
            paintColorGroup(null, true, 0, false, false);
            //加载已有数据
            if (null != paintedIds && null != selectedColorKey &&
                    !paintedIds.equalsIgnoreCase("") &&
                    !selectedColorKey.equalsIgnoreCase("")) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                textPaint.setColor(outlineColor);

                for (Map.Entry entry : document.pathsByFill.entrySet()) {
                    // The key is the text before the first '=' in the entry's string form.
                    String colorKey = entry.toString().split("=")[0];
                    List<SvgDocument.PathElement> groups = document.pathsByFill.get(colorKey);
                    for (Iterator<SvgDocument.PathElement> iterator = groups.iterator(); iterator.hasNext(); ) {
                        SvgDocument.PathElement path = iterator.next();
                        // Painted paths are filled and stroked 2 px in their colour, then removed
                        // from pathsByFill, so each group keeps only unpainted paths.
                        if (path != null && isPainted(path.id)) {
                            // Paths of the selected colour get a shader pass before their colour
                            // fill and edge.
                            if (path.fill.equalsIgnoreCase(selectedColorKey)) {
                                textPaint.setShader(shadingShader);
                                textPaint.setColor(outlineColor);
                                this.canvas.drawPath(path.path, textPaint);
                                textPaint.setShader(null);
                            }
                            paint.setColor(Color.parseColor(path.fill));
                            paint.setStyle(Paint.Style.FILL);
                            this.canvas.drawPath(path.path, paint);

                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeWidth(2.0f);
                            this.canvas.drawPath(path.path, paint);

                            iterator.remove();
                        }
                    }
                }
                // Colours whose group is now empty were fully painted before; they are flagged
                // finished, but only while a listener is set.
                for (int i = 0; i < SVGColorPick.Instance().getColorList().size(); i++) {
                    SvgDocument.ColorItem colorItem = SVGColorPick.Instance().getColorList().get(i);
                    if (colorItem == null) {
                        continue;
                    }
                    List<SvgDocument.PathElement> colorGroup = document.pathsByFill.get(colorItem.color);
                    if (colorGroup == null) {
                        continue;
                    }
                    if (colorGroup.size() > 0) {
                        continue;
                    }
                    if (null == colorFinishedListener) {
                        continue;
                    }
                    for (int j = 0; j < SVGColorPick.Instance().getColorList().size(); j++) {
                        if (SVGColorPick.Instance().getColorList().get(j).color.equalsIgnoreCase(colorItem.color)) {
                            SVGColorPick.Instance().getColorList().get(j).finished = true;
                            break;
                        }
                    }
                }
                if (null != colorFinishedListener) {
                    colorFinishedListener.initColorList();
                }
            }

            firstDraw = false;
        }

        if (drawableCache != null) {
            // Only slots below zoomLevel - 1 are drawn: at scale 1.25, zoom gives 13 and slots 0
            // to 11 are drawn. StrokeIndexUtils gives large paths low slots, so small regions'
            // numbers show only when zoomed in.
            for (int j = 0; j < zoomLevel - 1; j++) {
                if (drawableCache[j] != null) {
                    canvas.drawPicture(drawableCache[j].getPicture());
                }
            }
        }

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        // After recycle picture is null, and the 2500 reference size is reported.
        if (picture == null) {
            return 2500;
        } else {
            return picture.getHeight();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        if (picture == null) {
            return 2500;
        } else {
            return picture.getWidth();
        }
    }

    /**
     * Redraws the bitmap for a colour selection. A null or empty colorKey keeps selectedColorKey
     * and selects the first listed colour. Returns without drawing when the colour list or the
     * colour groups are empty. Invalidates only when invokeCreatPicture is true.
     */
    public final void paintColorGroup(String colorKey, boolean drawOutline, int strokeIndex, boolean oldDraw, boolean invokeCreatPicture) {
        if (colorKey != null) {
            if (!colorKey.equalsIgnoreCase("")) {
                selectedColorKey = colorKey;
            }
        }
        List<SvgDocument.ColorItem> list = SVGColorPick.Instance().getColorList();
        if (list.size() <= 0) {
            return;
        }
        Map<String, List<SvgDocument.PathElement>> colorPainting = document.pathsByFill;
        if (colorPainting == null || colorPainting.size() <= 0) {
            return;
        }
        // After the selection update above, an empty key falls back to the first listed colour for
        // this call only.
        if (null == colorKey || colorKey.equalsIgnoreCase("")) {
            colorKey = list.get(0).color;
        }

        for (int i = 0; i < list.size(); i++) {
            SvgDocument.ColorItem svgColorItem = list.get(i);
            // Colours with no remaining paths are skipped, so fully painted colours are never
            // redrawn here.
            List<SvgDocument.PathElement> group = colorPainting.get(svgColorItem.color);
            if (group == null || group.size() <= 0) {
                continue;
            }
            // Each colour takes one of three cases. The chosen colour is filled with the
            // checkerboard shader. The previously chosen colour, matched through selectedColor,
            // returns to each path's fillColor with a 2 px edge. Any other colour may get a
            // highlight fill.
            if (colorKey.equalsIgnoreCase(list.get(i).color)) {
                //画笔刷 painting
                Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                brushPaint.setShader(shadingShader);
                brushPaint.setStrokeWidth(2.0f);
                brushPaint.setStyle(Paint.Style.FILL);

                for (int j = 0; j < group.size(); ++j) {
                    SvgDocument.PathElement path = group.get(j);
                    canvas.drawPath(path.path, brushPaint);
                }
                brushPaint.setShader(null);
            } else if (selectedColor == Color.parseColor(svgColorItem.color)) { //上一次选中的颜色 恢复为原色
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                for (int j = 0; j < group.size(); ++j) {
                    SvgDocument.PathElement path = group.get(j);
                    paint.setColor(Color.parseColor(path.fillColor));
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(path.path, paint);

                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2.0f);
                    canvas.drawPath(path.path, paint);
                }
            } else if (drawOutline) {
                for (int j = 0; j < group.size(); ++j) {
                    SvgDocument.PathElement path = group.get(j);
                    // Highlights only paths over size 100, and only when strokeIndex is negative
                    // and oldDraw is false; draw passes 0, so its call never highlights.
                    if (!oldDraw && strokeIndex < 0 && path.size > 100.f) {
                        highlightPaint.setColor(Color.parseColor(path.fillColor));
                        canvas.drawPath(path.path, highlightPaint);
                    }

                }
            }
        }

        // Updated after the loop, so the loop still sees the previous selection it has to restore.
        if (colorKey != null && !colorKey.equalsIgnoreCase("")) {
            selectedColor = Color.parseColor(colorKey);
        }

        if (invokeCreatPicture) {
            invalidateSelf();
        }
    }

    public final float getScale(Matrix matrix) {
        // Reads only the x scale entry, which is the zoom factor as long as the matrix holds a
        // uniform scale without rotation.
        matrix.getValues(scratchValues);
        return scratchValues[Matrix.MSCALE_X];
    }

    /**
     * Fills the first path of the selected colour that overlaps a small square around point, where
     * point is in the 2500-unit path space. extraMatrix only supplies the zoom used for the
     * tolerance. One call paints at most one path.
     */
    public final synchronized void paintRegionAt(PointF point, Matrix extraMatrix) {
        boolean painted = false;
        if (null == selectedColorKey || selectedColorKey.equalsIgnoreCase("")) {
            selectedColorKey = SVGColorPick.Instance().getColorList().get(0).color;
        }

        List<SvgDocument.PathElement> pathGroup = document.pathsByFill.get(selectedColorKey);
        if (pathGroup == null || pathGroup.size() <= 0) {
            return;
        }
        Region region = new Region();
        final int count = pathGroup.size();
        RectF bounds = new RectF();
        for (int i = 0; i < count; i++) {
            SvgDocument.PathElement path = pathGroup.get(i);
            if (path == null) {
                continue;
            }
            path.path.computeBounds(bounds, true);
            final float _scale = getScale(extraMatrix);
            // Tap tolerance is 8 screen pixels converted to drawable units: extraMatrix maps canvas
            // pixels, canvasSize / 2500 of them per unit. At scale 2 on a 2500 px canvas the test
            // square reaches 4 units to each side of the point.
            final float _pathOffset = 8.0f / _scale / (canvasSize / 2500f); //点击位置的容差范围
            RectF rectF = new RectF(point.x - _pathOffset,
                    point.y - _pathOffset,
                    point.x + _pathOffset,
                    point.y + _pathOffset);
            // Clipping the path to the tolerance square leaves a non-empty region only when the
            // path overlaps that square.
            region.setPath(path.path, new Region((int) rectF.left,
                    (int) rectF.top,
                    (int) rectF.right,
                    (int) rectF.bottom));

            if (!region.isEmpty()) {
                // paintedIds is a comma-terminated id list; checking between commas keeps one entry
                // per id.
                if (paintedIds == null) {
                    paintedIds = "";
                }
                if (!isPainted(path.id)) {
                    paintedIds += path.id + ",";
                }

                //涂色
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.parseColor(selectedColorKey));
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(path.path, paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2.5f);
                canvas.drawPath(path.path, paint);

                //update data

                String keyIndex = StrokeIndexUtils.strokeIndexFor(path.size);
                List<SvgDocument.PathElement> indexGroups = document.pathsByStroke.get(keyIndex);
                indexGroups.remove(path);
                renderPicture(Integer.parseInt(keyIndex));
                // Removing index i is fine here because the loop breaks straight after.
                pathGroup.remove(i);

                if (paintProgressListener != null) {
                    paintProgressListener.onProgress(1);
                }
                painted = true;
                break;
            }
        }
        if (painted) {
            List<SvgDocument.PathElement> colorGroup = document.pathsByFill.get(selectedColorKey);
            // An emptied group means the colour is done; it is appended to savedColorKeys with a
            // ';' terminator, only while a listener is set.
            if (colorGroup.size() <= 0 && null != colorFinishedListener) {
                savedColorKeys += selectedColorKey + ";";
                colorFinishedListener.finished(selectedColorKey);
            }
            invalidateSelf();
        }
    }

    public void zoom(float scaleX, float scaleY, float pivotX, float pivotY) {
        // Scale accumulates in baseMatrix around the pivot. zoomLevel is the scale times 10,
        // rounded up: 0.9 gives 9, so draw shows 8 label slots. Preview mode leaves zoomLevel at
        // its default.
        baseMatrix.postScale(scaleX, scaleY, pivotX, pivotY);
        if (!isPreview) {
            zoomLevel = (int) Math.ceil(getScale(baseMatrix) * 10f);
        }
        invalidateSelf();
    }

    /**
     * 释放资源
     */
    public void recycle() {
        context = null;

        //自动播放
        if (this.autoPlayHandler != null) {
            // Pending steps are dropped and the field is nulled, so a step already running stops
            // at its null check.
            this.autoPlayHandler.removeMessages(AutoPlayHandler.MSG_AUTO_PLAY_RUN);
            this.autoPlayHandler.removeMessages(AutoPlayHandler.MSG_AUTO_PLAY_FINISH);
            this.autoPlayHandler = null;
        }

        if (scaleMatrix != null) {
            scaleMatrix = null;
        }
        matrixValues = null;
        picture = null;
        pictureDrawable = null;
        if (canvas != null) {
            // Clears the bitmap through its canvas before the bitmap itself is recycled below.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas = null;
        }

        if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null && !bitmapDrawable.getBitmap().isRecycled()) {
            bitmapDrawable.getBitmap().recycle();
        }
        bitmapDrawable = null;

        textPaint = null;
        highlightPaint = null;
        shadingShader = null;
        bounds = null;
        scratchValues = null;
        if (document != null) {
            document.release();
            document = null;
        }

        pictureCache = null;
        drawableCache = null;

        paintProgressListener = null;
        colorFinishedListener = null;
    }

    public void startAutoPlay(boolean repaint) {
        // Prepares and starts autoplay: it builds colorQueue, fills every unpainted path with its
        // own colour, sizes the step delay and posts the first step.
        if (this.document == null || this.document.pathsByFill == null || this.document.pathsByFill.isEmpty()) {
            return;
        }
        //初始化自动播放队列需要的各种参数
        this.repaintOnEnd = repaint;
        this.queueIndex = 0;

        this.colorQueue.clear();
        // With no finished colours the whole colour list is queued; otherwise only the colours in
        // savedColorKeys, in the order they were finished.
        if (null == this.savedColorKeys || this.savedColorKeys.equalsIgnoreCase("")) {
            for (int i = 0; i < SVGColorPick.Instance().getColorList().size(); i++) {
                this.colorQueue.add(SVGColorPick.Instance().getColorList().get(i).color);
            }
        } else {
            String[] savedColors = this.savedColorKeys.split(";");
            for (int i = 0; i < savedColors.length; i++) {
                if (!savedColors[i].equalsIgnoreCase("")) {
                    this.colorQueue.add(savedColors[i]);
                }
            }
        }

        //write color outline
        Paint paint = this.textPaint;
        if (this.document.pathsByFill != null) {
            this.canvas.setMatrix(this.scaleMatrix);
            for (Map.Entry entry : this.document.pathsByFill.entrySet()) {
                String colorKey = entry.toString().split("=")[0];
                List<SvgDocument.PathElement> groups = this.document.pathsByFill.get(colorKey);
                if (null != groups && groups.size() > 0) {
                    for (int i = 0; i < groups.size(); ++i) {
                        paint.setColor(Color.parseColor(groups.get(i).fillColor));
                        this.canvas.drawPath(groups.get(i).path, paint);
                    }
                }
            }
        }

        int groupCount = this.document.pathsByFill.size();
        // Spreads totalDurationMs over the fill groups, clamped to 2..150 ms: 5000 over 40 groups
        // is 125 ms, and over 20 groups 250 is cut to 150. The empty check above keeps groupCount
        // at least 1.
        this.delayMillis = this.totalDurationMs / groupCount;
        if (this.delayMillis < 2) {
            this.delayMillis = 2;
        }
        if (this.delayMillis > 150) {
            this.delayMillis = 150;
        }
        this.autoPlayHandler.sendEmptyMessageDelayed(AutoPlayHandler.MSG_AUTO_PLAY_RUN, this.delayMillis);
    }

    /**
     * Runs autoplay one colour per RUN message: each step fills that colour's remaining paths,
     * advances queueIndex, invalidates and posts the next step after delayMillis.
     */
    public class AutoPlayHandler extends Handler {
        public static final int MSG_AUTO_PLAY_RUN = 4001;
        public static final int MSG_AUTO_PLAY_FINISH = 4002;

        public AutoPlayHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_AUTO_PLAY_RUN) {
                // recycle nulls this field, so a message handled afterwards stops here.
                if (autoPlayHandler == null) {
                    return;
                }
                // Past the end of the queue, onFinish runs and no further message is posted.
                if (ColoringDrawable.this.queueIndex < 0 || ColoringDrawable.this.queueIndex >= ColoringDrawable.this.colorQueue.size()) {
                    if (null != ColoringDrawable.this.autoPlayListener) {
                        ColoringDrawable.this.autoPlayListener.onFinish();
                    }
                    return;
                }

                String key = ColoringDrawable.this.colorQueue.get(ColoringDrawable.this.queueIndex);
                if (null != ColoringDrawable.this.document.pathsByFill) {
                    ColoringDrawable.this.canvas.setMatrix(ColoringDrawable.this.scaleMatrix);
                    //循环填充颜色
                    try {
                        List<SvgDocument.PathElement> group = ColoringDrawable.this.document.pathsByFill.get(key);
                        // A queued colour without a group is skipped without invalidating, and the
                        // next step is still posted.
                        if (group == null) {
                            ColoringDrawable.this.queueIndex++;
                            ColoringDrawable.this.autoPlayHandler.sendEmptyMessageDelayed(AutoPlayHandler.MSG_AUTO_PLAY_RUN, delayMillis);
                            return;
                        }

                        for (int i = 0; i < group.size(); ++i) {
                            ColoringDrawable.this.textPaint.setColor(Color.parseColor(key));
                            ColoringDrawable.this.canvas.drawPath(group.get(i).path, ColoringDrawable.this.textPaint);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ColoringDrawable.this.queueIndex++;
                        ColoringDrawable.this.autoPlayHandler.sendEmptyMessageDelayed(AutoPlayHandler.MSG_AUTO_PLAY_RUN, delayMillis);
                        return;
                    }
                    ColoringDrawable.this.queueIndex++;
                    ColoringDrawable.this.invalidateSelf();
                    ColoringDrawable.this.autoPlayHandler.sendEmptyMessageDelayed(AutoPlayHandler.MSG_AUTO_PLAY_RUN, delayMillis);
                }
            } else if (msg.what == MSG_AUTO_PLAY_FINISH) {
                // FINISH rebuilds the queue and restarts playback from its first colour.
                ColoringDrawable.this.startAutoPlay(ColoringDrawable.this.repaintOnEnd);
            }
        }
    }
}
