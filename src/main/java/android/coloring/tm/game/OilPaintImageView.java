/*
 * Zoomable, pannable view over a coloring drawing. Touch events drive a Matrix (mMatrix), and
 * every change is mirrored onto the drawable's baseMatrix so the two stay in step; a tap that
 * never became a drag or a pinch fills the region under the finger. On first draw, initScale fits
 * the drawing into the view and saves that matrix as the reset target. Pinches go through
 * ScaleGestureDetector and onScale, one-finger drags go through MoveToDiff, and ScaleAnimator
 * tweens the matrix back to the saved one. findMsk and focusOnPoint step through the paths of the
 * selected color and center the view on each.
 */
package android.coloring.tm.game;

import app.paint.render.ColoringDrawable;
import app.paint.render.SvgDocument;

import android.animation.ValueAnimator;
import android.coloring.tm.game.listener.AutoPlayFinishedListener;
import android.coloring.tm.game.listener.ColorPickFindListener;
import android.coloring.tm.game.listener.OPImageViewScaleListener;
import android.coloring.tm.game.svg.SVGImageView;
import android.coloring.tm.utils.GMEnvUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class OilPaintImageView extends SVGImageView implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener{

    /**
     * Gesture state: 0 idle, 1 finger down, 2 pinch in progress, MOVE_STATE (3) one-finger pan.
     */
    private int mMode = 0;
    private static final int MOVE_STATE = 3;

    private Matrix mMatrix = new Matrix();
    private PointF mPrevPointF = new PointF();
    private ScaleGestureDetector mScaleDetector;

    private boolean firstTime = true;
    /**
     * True while the current touch can still count as a tap; it is cleared once the finger travels
     * more than 10 px or a pinch begins, and it is checked on ACTION_UP.
     */
    private boolean mCheckMoveMode = true;

    private OPImageViewScaleListener mImageViewScaleListener;

    /**
     * View size captured on first draw; divided by mScaleThreshold it gives the point used as the
     * view center for zooming, focusing and pan limits.
     */
    private float mBgWidth;
    private float mBgHeight;
    private float mIntrinsicWidth;
    private float mIntrinsicHeight = 0;
    private RectF mImageViewBound = new RectF();
    /**
     * Fit-to-view matrix saved by initScale; it is the target of resetPositon and of the snap-back
     * after a pinch that ends too small.
     */
    private Matrix mInitMatrix = new Matrix();
    private ScaleAnimator mScaleAnimator;

    /**
     * Scratch array for reading matrix values; it is static, so every instance shares it.
     */
    private static final float[] MATRIX_ARR = new float[9];
    private final float mScaleThreshold;
    private static final float MIN_SCALE = 0.05f;
    /**
     * Upper zoom bound. It is not final because the constructor raises it to 4 when the scale
     * threshold is 2, and being static, that change applies to every instance.
     */
    private static float MAX_SCALE = 2f;
    private static final float scaleFactorOffset = .5f;

    public OilPaintImageView(Context context) {
        this(context, null);
    }

    public OilPaintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OilPaintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleDetector = new ScaleGestureDetector(context, this);
        mScaleThreshold = GMEnvUtils.getScaleThreshold();
        if(mScaleThreshold == 2f){
            MAX_SCALE = 4f;
        }
        // Only non-preview views get the touch listener; mIsPreviewMode is read as the superclass
        // constructor left it.
        if (!mIsPreviewMode) {
            setOnTouchListener(this);
        }
        setScaleType(ImageView.ScaleType.MATRIX);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && GMEnvUtils.isIsPad()){
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Ends any running animation before the fields it reads are nulled; its update callback
        // also returns early once mMatrix is null.
        if (mScaleAnimator != null) {
            mScaleAnimator.end();
        }
        mMatrix = null;
        mPrevPointF = null;
        mScaleAnimator = null;
        mScaleDetector = null;
        mImageViewScaleListener = null;
        mImageViewBound = null;
        mInitMatrix = null;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Called after every draw, but it does work only the first time a drawable is present,
        // when the view size is known.
        initScale();
    }

    private void initScale() {
        if (firstTime && getDrawable() != null && mSvgLayerDrawable != null) {
            mBgWidth = getWidth();
            mBgHeight = getHeight();
            //size of image
            mIntrinsicWidth = mSvgLayerDrawable.getIntrinsicWidth();
            mIntrinsicHeight = mSvgLayerDrawable.getIntrinsicHeight();

            // Non-preview views leave 80 px of horizontal margin. Example: a 1080x1920 view and a
            // 1000x1000 drawing in non-preview mode give scaleWidth 1000/1000 = 1 and scaleHeight
            // 1.92, so scaleSize is 1.
            final float availableWidth = mIsPreviewMode ? mBgWidth : mBgWidth - 80;
            float scaleWidth = availableWidth / mIntrinsicWidth;
            float scaleHeight = mBgHeight / mIntrinsicHeight;
            float scaleSize = Math.min(scaleWidth, scaleHeight);
            if (mMatrix != null) {
                // The matrix is translated first and then scaled about the center point, so the
                // drawing ends up centered and fitted; with a threshold of 2 the horizontal offset
                // is (1080 − 1000)/2 = 40 px.
                mMatrix.postTranslate((mBgWidth - mIntrinsicWidth)/mScaleThreshold, (mBgHeight - mIntrinsicHeight)/mScaleThreshold);
                mMatrix.postScale(scaleSize, scaleSize, mBgWidth/mScaleThreshold, mBgHeight/mScaleThreshold);
                // The same matrix seeds the reset target and both drawable matrices, so the view
                // and the drawable start aligned.
                mInitMatrix.set(mMatrix);
                mSvgLayerDrawable.baseMatrix.reset();
                mSvgLayerDrawable.baseMatrix.set(mMatrix);
                mSvgLayerDrawable.initialMatrix.reset();
                mSvgLayerDrawable.initialMatrix.set(mMatrix);
                mSvgLayerDrawable.invalidateSelf();
            }
            // Cleared even when mMatrix is null, so the fit is not attempted again.
            firstTime = false;
        }
    }

    public void setImageViewScaleListener(OPImageViewScaleListener imageViewScaleListener) {
        mImageViewScaleListener = imageViewScaleListener;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        if (mIsPreviewMode) {
            return true;
        }
        // MSCALE_X equals the zoom only while mMatrix has no rotation; the code here only
        // translates, scales or interpolates between such matrices.
        final float scale = getScale();
        float newScaleFactor = scaleGestureDetector.getScaleFactor();
        // The pinch is applied only for these combinations of current scale and factor against the
        // 0.5 offset; otherwise the event is consumed with no change.
        if ((scale >= MIN_SCALE && newScaleFactor > scaleFactorOffset)
                || (scale <= MAX_SCALE && newScaleFactor < scaleFactorOffset)) {

            float scaleFactor;
            // keep the resulting scale between MIN_SCALE and MAX_SCALE
            if (scale * newScaleFactor <= MIN_SCALE) {
                scaleFactor = MIN_SCALE/scale;
            } else if (scale * newScaleFactor >= MAX_SCALE) {
                scaleFactor = MAX_SCALE/scale;
            } else {
                scaleFactor = newScaleFactor;
            }

            // The same factor and focus go to both the view matrix and the drawable so they stay
            // in step.
            mMatrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(),
                    scaleGestureDetector.getFocusY());

            if (mSvgLayerDrawable != null) {
                mSvgLayerDrawable.zoom(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            }
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // onScaleEnd resets the mode before the last finger lifts, so the cleared tap flag is what
        // stops that ACTION_UP from being treated as a tap.
        mMode = 2;
        mCheckMoveMode = false;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        if (mImageViewScaleListener != null) {
            // The listener gets the final scale before any snap-back animation starts.
            mImageViewScaleListener.onScale(getScale());
        }
        // Below 0.2 (four times MIN_SCALE) the view animates back to the fitted matrix over 200
        // ms.
        if (getScale() < MIN_SCALE * 4) {
            mScaleAnimator = new ScaleAnimator(mMatrix, mInitMatrix, 200);
            mScaleAnimator.start();
        }
        mMode = 0;
    }

    private float getScale() {
        return getMatrixValue(Matrix.MSCALE_X);
    }

    private float getMatrixValue(int i) {
        mMatrix.getValues(MATRIX_ARR);
        return MATRIX_ARR[i];
    }
    public void resetPositon() {
        // Tweens from the current matrix to the fitted one over 200 ms; ScaleAnimator takes a
        // snapshot of both matrices here.
        mScaleAnimator = new ScaleAnimator(mMatrix, mInitMatrix, 200);
        mScaleAnimator.start();
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false while no drawable is set, or in preview mode, leaves the event
        // unhandled.
        if (getDrawable() == null || mIsPreviewMode) {
            return false;
        }
        int touchCount = motionEvent.getPointerCount();

        // Single-finger events never reach the detector, so it only sees multi-touch sequences.
        if (touchCount > 1) { // more than one finger: let the scale detector handle the event
            mScaleDetector.onTouchEvent(motionEvent);
        }

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //touch mode
                mMode = 1;

                mCheckMoveMode = true;
                // The down position is both the tap location and the pan origin.
                mPrevPointF.set(motionEvent.getX(), motionEvent.getY());
                break;
            case MotionEvent.ACTION_UP:
                // A tap fills only when the finger neither moved past 10 px nor pinched;
                // mPrevPointF still holds the down point because small moves return before
                // updating it.
                if (mCheckMoveMode && mMode != 2) {
                    if (mSvgLayerDrawable != null) {
                        float x = mPrevPointF.x;
                        float y = mPrevPointF.y;
                        // The bounds are rebuilt from the canvas size and mapped through
                        // baseMatrix to give the drawing's on-screen rectangle.
                        mSvgLayerDrawable.bounds.set(0, 0, mSvgLayerDrawable.canvasSize, mSvgLayerDrawable.canvasHeight);
                        mSvgLayerDrawable.baseMatrix.mapRect(mSvgLayerDrawable.bounds);
                        RectF bounds = mSvgLayerDrawable.bounds;
                        // fill only when the tap lies inside the drawing
                        if (!(x < bounds.left) && !(x > bounds.right) && !(y < bounds.top) && !(y > bounds.bottom)) {
                            try {
                                PointF point = new PointF();
                                float drawableScale = mSvgLayerDrawable.getScale(mSvgLayerDrawable.baseMatrix);
                                // Converts view coordinates to drawing coordinates: the offset
                                // from the rectangle's top-left is divided by the drawable scale,
                                // and also by scaleThreshold on SDKs at or above
                                // CANVAS_SUPPORT_HARDWARE_VERSION. Example: x 300, left 100, scale
                                // 2 and threshold 2 give (300 − 100)/2/2 = 50.
                                if (GMEnvUtils.ANDROID_SDK_VERSION < GMEnvUtils.CANVAS_SUPPORT_HARDWARE_VERSION) {
                                    point.set((x - bounds.left) / drawableScale, (y - bounds.top) / drawableScale);
                                } else {
                                    float threshold = mSvgLayerDrawable.scaleThreshold;
                                    point.set((x - bounds.left) / threshold / drawableScale, (y - bounds.top) / threshold / drawableScale);
                                }
                                mSvgLayerDrawable.paintRegionAt(point, mMatrix);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Every ACTION_UP ends the gesture, whether it was a tap or not.
                mCheckMoveMode = false;
                mMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and only after a down that was not followed by a
                // pinch; onScaleEnd leaves the mode at 0, which blocks panning until the next
                // ACTION_DOWN.
                if ((mMode == 1 || mMode == MOVE_STATE) && touchCount == 1) {
                    mMode = MOVE_STATE;
                    float xDiff = motionEvent.getX() - mPrevPointF.x;
                    float yDiff = motionEvent.getY() - mPrevPointF.y;
                    if (mCheckMoveMode) {
                        // While the touch is still a tap candidate, total travel of up to 10 px
                        // from the down point is swallowed; beyond that the touch becomes a drag
                        // for the rest of the gesture.
                        double speed = Math.sqrt(Math.pow(xDiff, 2) + Math.pow(yDiff, 2));
                        if (speed <= 10) {
                            return true;
                        } else {
                            mCheckMoveMode = false;
                        }
                    }
                    if (xDiff != 0 || yDiff != 0) {
                        // The anchor moves only when MoveToDiff actually translated; if both axes
                        // were blocked, the offset keeps growing from the old anchor.
                        if (MoveToDiff(xDiff, yDiff)) {
                            mPrevPointF.set(motionEvent.getX(), motionEvent.getY());
                        }
                    }
                }
        }

        return true;
    }

    public void findMsk(ColorPickFindListener colorPickFindListener) {
        // Paths are looked up by the selected color key; the list is raw, so each element is cast
        // to PathElement.
        List mskList = mSvgLayerDrawable.document.pathsByFill.get(mSvgLayerDrawable.selectedColorKey);
        if (mskList != null && mskList.size() > 0) {
            // Advances the shared pendingIndex and wraps past the end. Example: with 3 paths and
            // pendingIndex 2, the index becomes 3, which wraps to 0.
            int pendingIndex = mSvgLayerDrawable.pendingIndex + 1;
            mSvgLayerDrawable.pendingIndex = pendingIndex;
            if (pendingIndex >= mskList.size()) {
                mSvgLayerDrawable.pendingIndex = 0;
            }
            SvgDocument.PathElement data = (SvgDocument.PathElement) mskList.get(mSvgLayerDrawable.pendingIndex);
            if (data != null) {
                SvgDocument.Point point = data.position;
                focusOnPoint(colorPickFindListener, new PointF(point.x, point.y));
            }
        }
    }

    /**
     * Moves the given point to the view center and zooms in on it.
     * @param listener
     * @param pointF
     */
    public void focusOnPoint(ColorPickFindListener listener, PointF pointF) {
        // The listener is notified before the matrices change, so it must not be null.
        listener.find(pointF);
        // Moving by this delta places the point at the view center in both the view matrix and the
        // drawable.
        PointF deltaPasPointF =  getNewDeltaPointF(pointF);
        mMatrix.postTranslate(deltaPasPointF.x, deltaPasPointF.y);
        mSvgLayerDrawable.baseMatrix.postTranslate(deltaPasPointF.x, deltaPasPointF.y);
        mSvgLayerDrawable.invalidateSelf();
        float scale = getScale();
        // An exact scale of 1 skips the zoom; otherwise scaling about the center by 2.5/scale sets
        // the absolute zoom to 2.5. Example: a scale of 1.25 gives zoomScale 2, ending at 2.5.
        if (scale == 1f) return;
        float zoomScale = 2.5f / scale;
        this.mMatrix.postScale(zoomScale, zoomScale, mBgWidth/mScaleThreshold, mBgHeight/mScaleThreshold);
        this.mSvgLayerDrawable.zoom(zoomScale, zoomScale, mBgWidth/mScaleThreshold, mBgHeight/mScaleThreshold);
    }

    /**
     * get new move delta
     * @param pos
     * @return PointF position
     */
    private PointF getNewDeltaPointF(PointF pos) {
        // Mapping an empty rectangle through mMatrix yields the translated origin, where the
        // drawing's (0,0) sits on screen; a local is used, so the field of the same name is left
        // untouched.
        RectF mImageViewBound = new RectF();
        mMatrix.mapRect(mImageViewBound);
        float midImageViewWidthPoint = mBgWidth / mScaleThreshold;
        float midImageViewHeightPoint = mBgHeight / mScaleThreshold;
        PointF pointF = new PointF(midImageViewWidthPoint, midImageViewHeightPoint);
        float scale = getScale();
        // The on-screen position is pos × scale (× mScaleThreshold on newer SDKs) + origin, and
        // the delta is the center minus that. Example on an older SDK: center 540, pos.x 100,
        // scale 2 and origin 40 give 540 − 240 = 300.
        if (GMEnvUtils.ANDROID_SDK_VERSION < GMEnvUtils.CANVAS_SUPPORT_HARDWARE_VERSION) {
            return new PointF(pointF.x - (pos.x * scale + mImageViewBound.left),
                    pointF.y - (pos.y * scale + mImageViewBound.top));
        } else {
            // find the displacement that we should move.
            return new PointF(pointF.x - (pos.x * mScaleThreshold * scale + mImageViewBound.left),
                    pointF.y - (pos.y * mScaleThreshold * scale + mImageViewBound.top));
        }
    }



    public Drawable getMyDrawable() {
        return mSvgLayerDrawable == null ? null : mSvgLayerDrawable.bitmapDrawable;
    }

    private boolean MoveToDiff(float xDiff, float yDiff) {
        // The intrinsic size, mapped to the screen, gives the drawing's current edges.
        mImageViewBound.set(0,0, mIntrinsicWidth, mIntrinsicHeight);
        mMatrix.mapRect(mImageViewBound);
        // Horizontal movement stops when it would push a left edge that is already right of the
        // center line further right, or a right edge already left of it further left; the vertical
        // check below works the same way.
        if ((mImageViewBound.left >= (mBgWidth/mScaleThreshold) && xDiff > 0)
                || (mImageViewBound.right <= (mBgWidth/mScaleThreshold) && xDiff < 0)) {
            xDiff = 0;
        }

        if ((mImageViewBound.bottom <= (mBgHeight/mScaleThreshold) && yDiff < 0)
                ||  (mImageViewBound.top >= (mBgHeight/mScaleThreshold) && yDiff > 0)){
            yDiff = 0;
        }
        mMatrix.postTranslate(xDiff, yDiff);
        if (mSvgLayerDrawable != null) {
            mSvgLayerDrawable.baseMatrix.postTranslate(xDiff, yDiff);
            mSvgLayerDrawable.invalidateSelf();
        }
        // True when either axis moved, which tells onTouch whether to advance its anchor.
        return xDiff != 0 || yDiff != 0;
    }

    public void setMaskShader() {
        if (mSvgLayerDrawable != null) {
            mSvgLayerDrawable.createShader();
        }
    }

    /**
     * Uses the screen's display metrics, not this view's size.
     */
    public int getHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }
    public int getWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public void setAutoPlayListener(AutoPlayFinishedListener autoPlayListener) {
        // With no drawable loaded there is nothing to play, so the listener is told at once that
        // playback has finished.
        if (mSvgLayerDrawable == null) {
            if (autoPlayListener != null) {
                autoPlayListener.onFinish();
            }
        } else {
            mSvgLayerDrawable.autoPlayListener = autoPlayListener;
        }
    }

    /**
     * Linear tween of all nine matrix entries from a snapshot of one matrix to another, driven by
     * a value running from 0 to 1; each frame writes the result into mMatrix and the drawable's
     * baseMatrix.
     */
    public class ScaleAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
        public final float[] fromValues = new float[9];
        public final float[] toValues = new float[9];
        public final float[] resultValues = new float[9];

        /**
         * The values are copied at construction, so later changes to from or to do not alter the
         * animation's path.
         */
        public ScaleAnimator(Matrix from, Matrix to, long duration) {
            this.setFloatValues(0,1);
            this.setDuration(duration);
            this.addUpdateListener(this);
            from.getValues(this.fromValues);
            to.getValues(this.toValues);
        }


        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            try {
                // Stops updating once clear() has nulled mMatrix.
                if (mMatrix == null) return;
                float value = (float)valueAnimator.getAnimatedValue();
                for (int index = 0; index < 9; ++index) {
                    resultValues[index] = fromValues[index] +
                            (toValues[index] - fromValues[index]) * value;
                }

                mMatrix.setValues(this.resultValues);
                OilPaintImageView.this.setImageMatrix(mMatrix);
                ColoringDrawable drawable = mSvgLayerDrawable;
                drawable.baseMatrix.set(mMatrix);
                if (!drawable.isPreview) {
                    // The zoom level is ceil(scale × 10), and levels up to 3 are stored as 2.
                    // Example: a scale of 0.25 gives 3, which is stored as 2; a scale of 0.45
                    // gives 5.
                    int zoomLevel = (int)Math.ceil(drawable.getScale(drawable.baseMatrix) * 10.0f);
                    drawable.zoomLevel = zoomLevel;
                    if (zoomLevel <= 3) {
                        drawable.zoomLevel = 2;
                    }
                }
                drawable.invalidateSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
