/*
 * An ImageView that loads an SVG coloring picture, indexes its filled paths by fill color and by
 * stroke index, and shows it through a ColoringDrawable that holds the painting state. A picture
 * can come from a resource through an AsyncTask, from an asset, URI or stream through a single
 * worker thread that posts SvgParsedCallback to the main looper, or from a string parsed on the
 * calling thread. doRender reports its outcome to the InitPaintDrawableListener: -2 after clear(),
 * -1 with no document, 0 once the drawable is built. Query and painting methods read or change the
 * drawable's comma-terminated paintedIds, semicolon-terminated savedColorKeys and the document's
 * pathsByFill lists, and return defaults while no drawable exists. downloadVideo draws the colors
 * one frame each into 1080x1080 bitmaps and hands them to SaveVideoTask, reporting through a
 * Handler.
 */
package android.coloring.tm.game.svg;

import app.paint.render.ColoringDrawable;
import app.paint.render.RenderOptions;
import app.paint.render.SvgDocument;
import app.paint.render.SvgDocument.ColorItem;
import app.paint.render.SvgDocument.PathElement;
import app.paint.render.SvgDocument.SvgNode;
import app.paint.render.SvgParsedCallback;
import app.paint.render.SvgParseException;
import app.paint.render.SvgParser;
import app.paint.render.StrokeIndexUtils;
import app.paint.engine.core.media.BitmapFrameList;
import app.store.SaveRequest;
import app.media.SaveVideoTask;

import android.coloring.tm.game.listener.ColorPaintFinishedListener;
import android.coloring.tm.game.listener.InitPaintDrawableListener;
import android.coloring.tm.game.listener.PaintProgressListener;
import color.fun.coloring.book.color.by.number.R;
import android.coloring.tm.utils.GMEnvUtils;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 涂鸦View
 */
public class SVGImageView extends AppCompatImageView {

    /**
     * Set by every constructor and set to null by clear().
     */
    private Context ctx;

    /**
     * Written by the loaders, on the worker thread for streams, then read by doRender; clear()
     * releases it and sets it to null.
     */
    private SvgDocument mSvgData = null;
    /**
     * Holds the css from the layout attribute or from setCSS/setSVG, and is passed to each new
     * ColoringDrawable and to the video render.
     */
    private RenderOptions renderOptions = new RenderOptions();
    public boolean mIsPreviewMode = false;    //是否预览图状态
    public ColoringDrawable mSvgLayerDrawable = null; //用于处理View绘制，及绑定事件监听器
    /**
     * Read only in doRender when a new drawable is built; setFilledIds changes the live drawable
     * instead.
     */
    private String mFilledIds = ""; //已填充的Ids
    private String mPickColor = "";     //已选中的颜色编号，主要是取色器初始化时使用
    /**
     * Never reset in this class, so after clear() every later doRender only reports -2.
     */
    private boolean mIsCalledClearFun = false;      //是否调用过清除方法
    private InitPaintDrawableListener mInitPaintDrawableListener;   //初始化画笔监听器
    private ColorPaintFinishedListener mColorPaintFinishedListener; //某个颜色填充完成监听器

    /**
     * Only this constructor skips init, so a view built in code reads no css or svg attribute.
     */
    public SVGImageView(Context context) {
        super(context);
        ctx = context;
    }

    public SVGImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ctx = context;
        init(attrs, 0);
    }

    public SVGImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ctx = context;
        init(attrs, defStyle);
    }

    //解析SVG流
    public class SvgStreamParser {

        /**
         * Parses on a single worker thread and posts SvgParsedCallback to the main looper. The
         * stream is closed in every case. A null stream posts nothing, so the init listener gets
         * no result; a parse failure leaves no document, which doRender reports as -1.
         */
        public void parseStream(final InputStream input) {
            // A fresh single-thread pool per call, so each stream is parsed on its own worker.
            ExecutorService executor = Executors.newFixedThreadPool(1);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (input == null) {
                            return;
                        }
                        // Written from the worker thread; the posted callback then runs on the
                        // main thread.
                        mSvgData = SvgDocument.parse(input);
                        new Handler(Looper.getMainLooper()).post(new SvgParsedCallback(SvgStreamParser.this));
                    } catch (SvgParseException exc) {
                        mSvgData = null;
                        new Handler(Looper.getMainLooper()).post(new SvgParsedCallback(SvgStreamParser.this));
                    } finally {
                        try {
                            if (input != null) {
                                input.close();
                            }
                        } catch (IOException exc) {
                            exc.printStackTrace();
                        }
                    }
                }
            });
            // The worker ends once the task has run.
            executor.shutdown();
        }

        /**
         * The view this parser loads into; SvgParsedCallback renders it there.
         */
        public SVGImageView getView() {
            return SVGImageView.this;
        }
    }

    /**
     * 初始化
     *
     * @param attrs
     * @param defStyle
     */
    private void init(AttributeSet attrs, int defStyle) {
        // In the layout editor no attributes are read and nothing is loaded.
        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SVGImageView,
                defStyle, 0);

        try {
            String css = typedArray.getString(R.styleable.SVGImageView_css);
            if (css != null) {
                renderOptions.css(css);
            }

            // A resource id takes precedence over a plain string value; -1 means the attribute is
            // not a resource reference.
            int id = typedArray.getResourceId(R.styleable.SVGImageView_svg, -1);
            if (id != -1) {
                setImageResource(id);
            } else {
                String svg = typedArray.getString(R.styleable.SVGImageView_svg);
                // Check that there's actually something to load
                if (svg != null) {
                    // The string is tried as a URI, then as an asset name, and only if both fail
                    // to open is it parsed as SVG markup.
                    if (!internalSetImageURI(Uri.parse(svg))) {
                        if (!internalSetImageAsset(svg)) {
                            setFromString(svg);
                        }
                    }
                }
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if loading throws.
            typedArray.recycle();
        }
    }


    /**
     * Returns true as soon as the asset opens; parsing happens later on the worker, so a parse
     * failure shows up only through doRender's -1.
     */
    private boolean internalSetImageAsset(String imageName) {
        try {
            InputStream inputStream = getContext().getAssets().open(imageName);
            new SvgStreamParser().parseStream(inputStream);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only FileNotFoundException makes this false; a URI that opens returns true before its
     * content is parsed.
     */
    private boolean internalSetImageURI(Uri uri) {
        try {
            InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
            new SvgStreamParser().parseStream(inputStream);
            return true;
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    /**
     * A false result only covers failures while starting the parse; errors inside the parse arrive
     * later through the init listener.
     */
    private boolean privateSetInputStream(InputStream inputStream) {
        try {
            new SvgStreamParser().parseStream(inputStream);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Parses synchronously on the calling thread, using the platform default charset for the
     * bytes. On a parse error it only logs, so doRender is not called and the init listener hears
     * nothing.
     */
    private void setFromString(String svgString) {
        try {
            SvgParser parser = new SvgParser();
            mSvgData = parser.parse(new ByteArrayInputStream(svgString.getBytes()), true);
            doRender();
        } catch (SvgParseException ex) {
            Log.e("SVGImageView", "Could not find SVG at: " + svgString);
        }
    }


    /**
     * Ignored until doRender has built a drawable.
     */
    public void setAllSortColors(String value) {
        if (mSvgLayerDrawable == null) {
            return;
        }
        mSvgLayerDrawable.savedColorKeys = value;
    }

    /**
     * The value is a semicolon-terminated list of finished color keys, appended by drawColor and
     * autoRestoreCompleted.
     */
    public String getAllSortColor() {
        if (mSvgLayerDrawable == null) {
            return "";
        }
        return mSvgLayerDrawable.savedColorKeys;
    }

    /**
     * 获取已填色的编号,所有编号是以","隔开
     *
     * @return
     */
    public String getFilledIds() {
        // Returns the live drawable's list, which may differ from the filled ids given to
        // setInputStream.
        if (mSvgLayerDrawable != null) {
            return mSvgLayerDrawable.paintedIds;
        }
        return "";
    }

    /**
     * 获取当前选中的颜色
     *
     * @return 颜色编号，比如 #FFFFFF
     */
    public String getPickColor() {
        if (mSvgLayerDrawable == null) {
            return "";
        }
        return mSvgLayerDrawable.selectedColorKey;
    }

    /**
     * 填色进度
     */
    public void setPaintProgressListener(PaintProgressListener listener) {
        // Takes effect only after doRender has built the drawable, and unlike the color finished
        // listener it is not kept in a field, so a later doRender drops it.
        if (mSvgLayerDrawable == null) {
            return;
        }
        mSvgLayerDrawable.paintProgressListener = listener;
    }

    /**
     * 是否选中了仍有待填色路径的颜色编号
     */
    public boolean hasPickColor() {
        // drawColor empties the selected color's list in pathsByFill, so a color already filled
        // there gives false here.
        if (mSvgLayerDrawable != null && mSvgLayerDrawable.selectedColorKey != null && !mSvgLayerDrawable.selectedColorKey.equalsIgnoreCase("")) {
            List<PathElement> paths = mSvgLayerDrawable.document.pathsByFill.get(mSvgLayerDrawable.selectedColorKey);
            if (paths != null && paths.size() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recomputes allPathCount as the sum of pathsByFill list sizes for every color in
     * SVGColorPick's list. For colors A with 3 paths and B with 2 the result is 5, and 2 after
     * drawColor has emptied A's list. With no picked colors or no fill index the stored count is
     * returned unchanged; if a listed color has no entry, the exception is caught, 0 is returned
     * and allPathCount keeps the partial sum.
     */
    public int getAllPathCount() {
        if (mSvgLayerDrawable == null) {
            return 0;
        }
        int countValue = mSvgLayerDrawable.allPathCount;
        List<ColorItem> allItem = SVGColorPick.Instance().getColorList();
        if (allItem.size() <= 0) {
            return countValue;
        }

        Map<String, List<PathElement>> pathsByFill = mSvgLayerDrawable.document.pathsByFill;
        if (pathsByFill == null || pathsByFill.size() <= 0) {
            return countValue;
        }

        mSvgLayerDrawable.allPathCount = 0;
        try {
            for (int i = 0; i < allItem.size(); i++) {
                String key = allItem.get(i).color;
                List<PathElement> paths = pathsByFill.get(key);
                mSvgLayerDrawable.allPathCount += paths.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        countValue = mSvgLayerDrawable.allPathCount;
        return countValue;
    }

    public int getColorPercent() {
        if (mSvgLayerDrawable == null) {
            return 0;
        }

        int percent = 0;
        String paintedIds = mSvgLayerDrawable.paintedIds;
        if (paintedIds != null) {
            // split drops the trailing empty piece, so "a,b," gives 2 ids.
            String[] ids = paintedIds.split(",");
            if (ids.length > 0) {
                // Integer percentage of pathCount, e.g. 2 painted of 8 gives 25.
                percent = (int) ((ids.length / ((float) mSvgLayerDrawable.document.pathCount)) * 100);
                // Any painted path shows at least 1 percent: 1 of 200 gives 0.5, truncated to 0,
                // then raised to 1.
                if (percent <= 0) {
                    percent = 1;
                }
            }
        }
        return percent;
    }

    /**
     * Counts paths that isPainted reports across every color, not just the selected one, but only
     * when paintedIds and the selected key are both non-empty. Paths whose color list drawColor
     * has cleared are no longer in pathsByFill and are not counted.
     */
    public int getPaintedPathCount() {
        if (mSvgLayerDrawable == null) {
            return 0;
        }

        int step = 0;
        String paintedIds = mSvgLayerDrawable.paintedIds;
        if (paintedIds != null) {
            String key = mSvgLayerDrawable.selectedColorKey;
            if (key != null && !paintedIds.equalsIgnoreCase("") && !key.equalsIgnoreCase("")) {
                Set<Entry<String, List<PathElement>>> entries = mSvgLayerDrawable.document.pathsByFill.entrySet();
                for (Entry<String, List<PathElement>> entry : entries) {
                    // The key is cut from the entry's text form at the first "=", then used to
                    // look the list up again.
                    String colorKey = entry.toString().split("=")[0];
                    List<PathElement> paths = mSvgLayerDrawable.document.pathsByFill.get(colorKey);
                    for (PathElement pe : paths) {
                        if (pe == null) {
                            continue;
                        }
                        String tag = pe.id;
                        if (mSvgLayerDrawable.isPainted(tag)) {
                            step++;
                        }
                    }
                }
            }
        }
        return step;
    }

    /**
     * Counts colors in SVGColorPick's list not flagged finished, e.g. 10 colors with 4 finished
     * gives 6; the drawable is only checked for null.
     */
    public int getColorsNotPaint() {
        if (mSvgLayerDrawable == null) {
            return 0;
        }

        int filledColorCount = 0;
        List<ColorItem> allColor = SVGColorPick.Instance().getColorList();
        for (int i = 0; i < allColor.size(); i++) {
            ColorItem item = allColor.get(i);
            if (item.finished) {
                filledColorCount++;
            }
        }
        return allColor.size() - filledColorCount;
    }

    public final void doRender() {
        if (mIsCalledClearFun) {
            if (mInitPaintDrawableListener != null) {
                mInitPaintDrawableListener.onResult(-2, "svg parse canceled");
            }
            return;
        }

        if (mSvgData == null) {
            if (mInitPaintDrawableListener != null) {
                mInitPaintDrawableListener.onResult(-1, "svg data is null");
            }
            return;
        }

        // The indexes are built anew, so a document rendered before is not counted twice.
        mSvgData.pathCount = 0;
        mSvgData.pathsByFill.clear();
        mSvgData.pathsByFillAll.clear();
        mSvgData.pathsByStroke.clear();
        ArrayList<SvgNode> list = new ArrayList();
        // Gathers every "path" node under the root into the list, in document order.
        mSvgData.collect(list, mSvgData.root, "path");

        for (int i = 0; i < list.size(); i++) {
            PathElement pe = (PathElement) list.get(i);
            if (pe.fill != null && !pe.fill.equalsIgnoreCase("")) {
                mSvgData.pathCount++;
                if (!mSvgData.pathsByFill.containsKey(pe.fill)) {
                    ArrayList<PathElement> paths = new ArrayList<PathElement>();
                    paths.add(pe);
                    mSvgData.pathsByFill.put(pe.fill, paths);
                } else {
                    mSvgData.pathsByFill.get(pe.fill).add(pe);
                }

                // Built identical to pathsByFill, but drawColor never clears it, so it keeps every
                // path of a color for the video frames.
                if (!mSvgData.pathsByFillAll.containsKey(pe.fill)) {
                    ArrayList<PathElement> paths = new ArrayList<PathElement>();
                    paths.add(pe);
                    mSvgData.pathsByFillAll.put(pe.fill, paths);
                } else {
                    mSvgData.pathsByFillAll.get(pe.fill).add(pe);
                }

                // Buckets paths by the stroke index derived from their size; drawColor later
                // parses this key as an int to re-render that bucket.
                String key = StrokeIndexUtils.strokeIndexFor(pe.size);
                if (!mSvgData.pathsByStroke.containsKey(key)) {
                    mSvgData.pathsByStroke.put(key, new ArrayList<PathElement>());
                }
                mSvgData.pathsByStroke.get(key).add(pe);
            }
        }

        // Each render builds a new drawable from the preview mode, filled ids and pick color last
        // given to setInputStream.
        ColoringDrawable drawable = new ColoringDrawable(getContext(), mSvgData, renderOptions, mIsPreviewMode, mFilledIds, mPickColor);
        mSvgLayerDrawable = drawable;

        // Carries over the listener stored by setColorFinishedListener so a rebuilt drawable still
        // reports finished colors.
        if (drawable.colorFinishedListener == null && mColorPaintFinishedListener != null) {
            drawable.colorFinishedListener = mColorPaintFinishedListener;
        }

        setImageDrawable(drawable);

        if (mInitPaintDrawableListener != null) {
            mInitPaintDrawableListener.onResult(0, "init ok");
        }
    }

    /**
     * The field is cleared only if recycle returns normally.
     */
    public void recycleDrawableLayer() {
        if (mSvgLayerDrawable != null) {
            try {
                mSvgLayerDrawable.recycle();
                mSvgLayerDrawable = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the view cancelled and frees the document, but leaves the current drawable in place;
     * recycleDrawableLayer releases that separately.
     */
    public void clear() {
        //是否调用过，主要处理解析SVG时，又释放资源，否则Crash
        mIsCalledClearFun = true;

        // Flags a parse in progress through the static activeParser so it can stop before doRender
        // runs.
        if (SvgDocument.activeParser != null) {
            SvgDocument.activeParser.cancelled = true;
        }

        try {
            ctx = null;
            if (mSvgData != null) {
                mSvgData.release();
                mSvgData = null;
            }
            // After this, setCSS or setSVG with css would use a null renderOptions.
            renderOptions = null;
            mInitPaintDrawableListener = null;
            mColorPaintFinishedListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the whole picture as painted by appending every path id, including paths without a
     * fill, and every fill key in lowercase. Ids and keys are appended without checking, so
     * calling it twice repeats them.
     */
    public void autoRestoreCompleted() {
        if (mSvgLayerDrawable == null) {
            return;
        }

        SvgDocument svgDocument = mSvgLayerDrawable.document;

        ArrayList<SvgNode> nodes = new ArrayList();
        svgDocument.collect(nodes, svgDocument.root, "path");
        for (int i = 0; i < nodes.size(); i++) {
            PathElement pathItem = (PathElement) nodes.get(i);
            mSvgLayerDrawable.paintedIds = mSvgLayerDrawable.paintedIds + pathItem.id + ",";
        }

        Set<String> colorKeys = mSvgLayerDrawable.document.pathsByFill.keySet();
        for (final String item : colorKeys) {
            mSvgLayerDrawable.savedColorKeys = mSvgLayerDrawable.savedColorKeys + item.toLowerCase() + ";";
        }
    }

    /**
     * Renders at once on the calling thread.
     */
    public void setSVG(SvgDocument svg) {
        if (svg != null) {
            mSvgData = svg;
            doRender();
        } else {
            throw new IllegalArgumentException("Null value passed to setSVG()");
        }
    }

    public void setSVG(SvgDocument svg, String css) {
        if (svg != null) {
            mSvgData = svg;
            renderOptions.css(css);
            doRender();
        } else {
            throw new IllegalArgumentException("Null value passed to setSVG()");
        }
    }

    /**
     * The mode, ids, pick color and listener are stored before the parse starts, because the later
     * doRender reads them from the fields. A null stream produces no callback, so the listener is
     * then never called.
     */
    public void setInputStream(InputStream value,
                               boolean isPreviewMode,
                               String filledIds,
                               String pickColor,
                               InitPaintDrawableListener listener) {

        mIsPreviewMode = isPreviewMode;
        mFilledIds = filledIds;
        mPickColor = pickColor;
        mInitPaintDrawableListener = listener;
        privateSetInputStream(value);
    }

    /**
     * Re-renders, so the drawable and its painting state are rebuilt from mFilledIds and
     * mPickColor.
     */
    public void setCSS(String css) {
        renderOptions.css(css);
        doRender();
    }

    public void setImageAsset(String filename) {
        if (!internalSetImageAsset(filename)) {
            Log.e("SVGImageView", "File not found: " + filename);
        }
    }

    /**
     * Does not call the superclass, so the resource is parsed as SVG on an AsyncTask and rendered
     * when it finishes, never loaded as a bitmap.
     */
    @Override
    public void setImageResource(int resID) {
        new SvgResourceLoader(getContext(), resID).execute();
    }

    @Override
    public void setImageURI(Uri uri) {
        if (!internalSetImageURI(uri)) {
            Log.e("SVGImageView", "File not found: " + uri);
        }
    }

    /**
     * Stored first so drawables built later by doRender receive it too.
     */
    public void setColorFinishedListener(ColorPaintFinishedListener listener) {
        mColorPaintFinishedListener = listener;
        if (mSvgLayerDrawable == null) {
            return;
        }
        mSvgLayerDrawable.colorFinishedListener = listener;
    }

    /**
     * An empty or null key does nothing; after switching, a missing drawable listener is filled
     * from the stored one.
     */
    public void switchPickColor(String key) {
        if (key != null && !key.equalsIgnoreCase("")) {
            if (mSvgLayerDrawable == null) {
                return;
            }
            mSvgLayerDrawable.paintColorGroup(key, false, 0, false, true);
            if (mSvgLayerDrawable.colorFinishedListener == null) {
                mSvgLayerDrawable.colorFinishedListener = mColorPaintFinishedListener;
            }
        }
    }

    /**
     * null is stored as "" so later string appends and comparisons have a value to work on.
     */
    public void setFilledIds(String value) {
        if (mSvgLayerDrawable == null) {
            return;
        }
        if (value == null) {
            mSvgLayerDrawable.paintedIds = "";
        } else {
            mSvgLayerDrawable.paintedIds = value;
        }
    }

    /**
     * Message 1001 means no drawable or video saving is disabled by GMEnvUtils. removeLogoBg is a
     * file path decoded as the opening and closing frame, and master_bitmap is a drawable resource
     * id used as the watermark when app_watermark is true. Any exception in building frames gives
     * -1001 with its message.
     */
    public void downloadVideo(final Context context, final Handler handle, String mimeType, final String path, final String removeLogoBg, final int master_bitmap, final boolean app_watermark) {
        if (mSvgLayerDrawable == null || !GMEnvUtils.isSaveVideo()) {
            handle.sendEmptyMessage(1001);
            return;
        }

        try {
            ArrayList<Bitmap> bitmaps = new ArrayList<>();
            SvgDocument svgDocument = mSvgLayerDrawable.document;
            // The document is rendered to a 1080 by 1080 picture and drawn over the drawable's
            // background color as the base frame.
            Picture picture = svgDocument.render(1080, 1080, renderOptions);
            PictureDrawable pictureDrawable = new PictureDrawable(picture);
            pictureDrawable.setBounds(0, 0, 1080, 1080);

            Bitmap output = Bitmap.createBitmap(1080, 1080, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(output);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawColor(mSvgLayerDrawable.backgroundColor);
            canvas.drawPicture(picture, new Rect(0, 0, 1080, 1080));
            Matrix scaleMatrix = new Matrix();
            // Paths are drawn through this scale: 1080 / 2500 = 0.432, so a coordinate of 2500
            // lands at 1080.
            float scale = 1080 / 2500f;
            scaleMatrix.setScale(scale, scale);
            canvas.setMatrix(scaleMatrix);


            Bitmap pathBitmap = null;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            FileInputStream sourceStream = new FileInputStream(removeLogoBg);
            Bitmap SourceImg = BitmapFactory.decodeStream(sourceStream);
            sourceStream.close();
            Bitmap sourceBitmap = null;
            int bw = 0;
            int bh = 0;
            // The watermark is decoded even if the source image fails to decode, and its size is
            // reused for the per-frame mark.
            if (app_watermark) {
                sourceBitmap = BitmapFactory.decodeResource(context.getResources(), master_bitmap);
                if (SourceImg != null) {
                    // 把水印画到原图右下角
                    int srcWidth = SourceImg.getWidth();
                    int srcHeight = SourceImg.getHeight();
                    int markWidth = sourceBitmap.getWidth();
                    int markHeight = sourceBitmap.getHeight();
                    Bitmap markedImg = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
                    Canvas markedCanvas = new Canvas(markedImg);
                    markedCanvas.drawBitmap(SourceImg, 0.0F, 0.0F, null);
                    // The mark is inset 5 pixels from the bottom-right corner of the source image.
                    markedCanvas.drawBitmap(sourceBitmap, srcWidth - markWidth - 5, srcHeight - markHeight - 5, null);
                    markedCanvas.save();
                    markedCanvas.restore();
                    SourceImg = markedImg;
                }
                bw = sourceBitmap.getWidth();
                bh = sourceBitmap.getHeight();
            }

            // The source image is the first frame; if it did not decode, a null is added.
            bitmaps.add(SourceImg);
            // With an empty queue the order comes from SVGColorPick's color list, and the queue
            // keeps that order afterwards.
            if (mSvgLayerDrawable.colorQueue.isEmpty()) {
                List<ColorItem> list = SVGColorPick.Instance().getColorList();
                for (int i = 0; i < list.size(); i++) {
                    ColorItem colorItem = list.get(i);
                    mSvgLayerDrawable.colorQueue.add(colorItem.color);
                }
            }

            for (int j = 0; j < mSvgLayerDrawable.colorQueue.size(); j++) {
                String colorKey = mSvgLayerDrawable.colorQueue.get(j);
                // pathsByFillAll keeps every path, so colors already painted in the view appear
                // too; a color without paths gives no frame.
                List<PathElement> pathElements = svgDocument.pathsByFillAll.get(colorKey);
                if (pathElements == null || pathElements.size() <= 0) {
                    continue;
                }
                // The frame copies the base before this color is added, then the color is drawn on
                // both, so frame n shows colors 1 to n.
                pathBitmap = output.copy(Bitmap.Config.RGB_565, true);
                Canvas pathBitmapCanvas = new Canvas(pathBitmap);
                pathBitmapCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                pathBitmapCanvas.setMatrix(scaleMatrix);
                // Color.parseColor throws on a key it cannot read, which ends the whole export in
                // the outer catch.
                paint.setColor(Color.parseColor(colorKey));
                for (int i = 0; i < pathElements.size(); i++) {
                    PathElement pathElement = pathElements.get(i);
                    pathBitmapCanvas.drawPath(pathElement.path, paint);
                    canvas.drawPath(pathElement.path, paint);
                }
                if (!app_watermark) {
                    bitmaps.add(pathBitmap);
                    continue;
                }

                // The mark is placed in the 2500 space and scaled: with bw of 200, x is 2295,
                // about 991 on the frame, and its 86-pixel width ends near 1078.
                pathBitmapCanvas.drawBitmap(sourceBitmap, 2500 - bw - 5, 2500 - bh - 5, null);
                bitmaps.add(pathBitmap);
            }
            // Only the source frame was added, meaning no color had paths.
            if (bitmaps.size() <= 1) {
                //视频帧为空
                Message message = Message.obtain();
                message.what = -1001;
                message.obj = "video frame empty";
                handle.sendMessage(message);
            } else {
                // The source image is appended again so the video ends on it, played at 16 frames
                // per second.
                bitmaps.add(SourceImg);
                int fps = 16;
                SaveRequest request = new SaveRequest(context, handle, mimeType, path);
                BitmapFrameList frames = new BitmapFrameList(bitmaps);
                try {
                    SaveVideoTask task = new SaveVideoTask(frames, fps, request, path, 0);
                    task.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage();
                    Message message = Message.obtain();
                    // A failure creating or starting the task is reported as -10011 with the
                    // exception message through the request's handler.
                    message.what = -10011;
                    message.obj = errorMessage;
                    request.handler.sendMessage(message);
                }
            }

        } catch (Exception e) {
            // A missing source file, a bad color key or a decode failure ends here, and handle
            // gets -1001 with the exception message.
            e.printStackTrace();
            Message message = Message.obtain();
            message.what = -1001;
            message.obj = e.getMessage();
            handle.sendMessage(message);
        }
    }

    /**
     * 涂鸦
     */
    public void drawColor() {
        // Fills every path of the selected color at once, marks their ids painted and empties the
        // color's pathsByFill list so it counts as done.
        if (mSvgLayerDrawable == null) {
            return;
        }
        String colorKey = mSvgLayerDrawable.selectedColorKey;
        if (colorKey != null && !colorKey.equalsIgnoreCase("")) {
            try {
                List<PathElement> pathElements = mSvgLayerDrawable.document.pathsByFill.get(mSvgLayerDrawable.selectedColorKey);
                // A color already filled here has an empty list and returns early.
                if (pathElements == null || pathElements.size() == 0) {
                    return;
                }
                if (mSvgLayerDrawable.paintedIds == null) {
                    mSvgLayerDrawable.paintedIds = "";
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setAntiAlias(true);
                for (int i = 0; i < pathElements.size(); i++) {
                    PathElement pathElement = pathElements.get(i);
                    // The id is checked between commas so it is not added twice to the
                    // comma-terminated list.
                    if (!mSvgLayerDrawable.isPainted(pathElement.id)) {
                        mSvgLayerDrawable.paintedIds = mSvgLayerDrawable.paintedIds + pathElement.id + ",";
                    }
                    // Every path of the group is drawn with the same selected color; the key must
                    // be one Color.parseColor accepts.
                    paint.setColor(Color.parseColor(mSvgLayerDrawable.selectedColorKey));
                    paint.setStyle(Paint.Style.FILL);
                    mSvgLayerDrawable.canvas.drawPath(pathElement.path, paint);
                    String strokeKey = StrokeIndexUtils.strokeIndexFor(pathElement.size);
                    // The path leaves its stroke bucket before that bucket is re-rendered, so its
                    // outline no longer shows.
                    mSvgLayerDrawable.document.pathsByStroke.get(strokeKey).remove(pathElement);
                    mSvgLayerDrawable.renderPicture(Integer.parseInt(strokeKey));
                }
                PaintProgressListener listener = mSvgLayerDrawable.paintProgressListener;
                if (listener != null) {
                    // Reports the number of paths in the color, counted before the list is
                    // cleared, including any already in paintedIds.
                    listener.onProgress(pathElements.size());
                }
                pathElements.clear();
                // The list is always empty here, so the color is saved and reported whenever a
                // finished listener is set.
                if (pathElements.size() <= 0 && mSvgLayerDrawable.colorFinishedListener != null) {
                    mSvgLayerDrawable.savedColorKeys = mSvgLayerDrawable.savedColorKeys + mSvgLayerDrawable.selectedColorKey + ";";
                    mSvgLayerDrawable.colorFinishedListener.finished(mSvgLayerDrawable.selectedColorKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Invalidates even after a caught exception so any paths already drawn become visible.
            mSvgLayerDrawable.invalidateSelf();
        }
    }

    /**
     * 自动演示
     *
     * @param executePaint
     */
    public void autoPlay(boolean executePaint) {
        if (mSvgLayerDrawable == null) {
            return;
        }
        mSvgLayerDrawable.startAutoPlay(executePaint);
    }

    /**
     * 加载Svg图片资源,这一步会解析Svg
     */
    public class SvgResourceLoader extends AsyncTask<Integer, Integer, SvgDocument> {
        /**
         * Parses a raw resource off the main thread and hands the result to doRender on the main
         * thread.
         */
        public final Context context;
        public final int resourceId;

        public SvgResourceLoader(Context context, int resourceId) {
            this.context = context;
            this.resourceId = resourceId;
        }

        @Override
        public SvgDocument doInBackground(Integer... args) {
            SvgDocument result = null;
            try {
                Resources resources = context.getResources();

                SvgParser parser = new SvgParser();
                InputStream inputStream = resources.openRawResource(resourceId);
                try {
                    result = parser.parse(inputStream, true);
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {

                    }
                }
            } catch (SvgParseException ex) {
                Log.e("SVGImageView", String.format("Error loading resource 0x%x: %s", resourceId, ex.getMessage()));
            }

            return result;
        }

        @Override
        public void onPostExecute(SvgDocument result) {
            // Replaces any document already loaded before rendering.
            mSvgData = result;
            doRender();
        }
    }

}
