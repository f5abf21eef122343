/*
 * Drives a RecyclerView palette of color swatches built from SvgDocument.ColorItem entries,
 * keeping each item's selected and finished flags in one list. Taps reach notifyColorItemSelected
 * through the item's position tag and report the choice to ColorPickListener. finishedColor and
 * realDeletePickColor mark a color done, move it to the end of the list and can play a tinted
 * Lottie burst in its holder. Bound holders are remembered per color string. Every holder writes
 * the one shared mFinishListener, which FinishHandler calls 300 ms after an animated finish, or
 * which the holder calls at once otherwise.
 */
package android.coloring.tm.game.adapter;

import app.coloring.paint.core.message.FinishMessage;
import app.paint.render.SvgDocument;
import app.view.ColorPickAnimatorListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.coloring.tm.game.listener.ColorPickFinishedListener;
import android.coloring.tm.game.listener.ColorPickListener;
import android.coloring.tm.game.svg.SVGColorPick;
import android.coloring.tm.game.views.ColorPickView;
import color.fun.coloring.book.color.by.number.R;
import android.coloring.tm.utils.GMEnvUtils;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorPickAdapter extends RecyclerView.Adapter<ColorPickAdapter.ColorPickViewHolder> implements View.OnClickListener {

    private List<SvgDocument.ColorItem> mColorList = new ArrayList<SvgDocument.ColorItem>();
    private ColorPickListener mColorPickListener;

    /**
     * Holder last bound for each color string, filled in onBindViewHolder and emptied per color by
     * finishedColor; lookups here match case exactly, unlike the list searches, which ignore case.
     */
    private Map<String, ColorPickAdapter.ColorPickViewHolder> mHolderMap = new HashMap<String, ColorPickAdapter.ColorPickViewHolder>();
    private Context mContext;
    /**
     * Inclusive index window set by setFirstLastPosition; finishedColor only animates items whose
     * position falls inside it.
     */
    private int mFirstPosition = 0;
    private int mLastPosition = 6;
    private static final int WHAT_FINISH = 1;
    /**
     * Shared by all holders: each bind overwrites it with mColorPickFinishedListener through
     * setFinishListener, and both the holder and FinishHandler read it.
     */
    private ColorPickFinishedListener mFinishListener;

    /**
     * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * creates the adapter, and that thread must have one.
     */
    private final FinishHandler mFinishHandler = new FinishHandler();

    public ColorPickAdapter(Context context) {
        this.mContext = context;
    }

    private ColorPickFinishedListener mColorPickFinishedListener;

    public class FinishHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handles the delayed WHAT_FINISH message from ColorPickViewHolder.finish: it empties
            // and hides the Lottie container, then reports the color as finished. With no listener
            // set, the container is left as it is.
            if (msg.what == WHAT_FINISH) {
                if (mFinishListener != null) {
                    FinishMessage finishMessage = (FinishMessage) msg.obj;
                    FrameLayout frameLayout = finishMessage.container;
                    frameLayout.removeAllViews();
                    frameLayout.setVisibility(View.GONE);
                    mFinishListener.finish(finishMessage.colorKey);
                }
            }
        }
    }

    /**
     * Selects the tapped color among unfinished items and deselects the other unfinished ones;
     * finished items keep their flags. If several unfinished items match, the last index is
     * reported. When none matches, nothing is reported or redrawn.
     */
    private void notifyColorItemSelected(String selectColor) {
        boolean selected = false;
        int selectedPosition = -1;
        for (int i = 0; i < mColorList.size(); i++) {
            if (!mColorList.get(i).finished) {
                if (mColorList.get(i).color.equalsIgnoreCase(selectColor)) {
                    mColorList.get(i).selected = true;
                    mColorList.get(i).finished = false;
                    selected = true;
                    selectedPosition = i;
                } else {
                    mColorList.get(i).selected = false;
                }
            }
        }

        if (selected == false) {
            return;
        }

        if (mColorPickListener != null) {
            mColorPickListener.pick(selectColor,selectedPosition,true);
        }
        notifyDataSetChanged();
    }

    public void addColorPickFinishedListener(ColorPickFinishedListener colorPickFinishedListener) {
        mColorPickFinishedListener = colorPickFinishedListener;
    }

    public void addColorPickListener(ColorPickListener colorPickListener) {
        mColorPickListener = colorPickListener;
    }

    /**
     * Releases the list, holder map, context and listeners, and also clears the shared state of
     * the SVGColorPick singleton.
     */
    public void clear() {
        if (mColorList != null) {
            mColorList.clear();
            mColorList = null;
        }

        if (mHolderMap != null) {
            mHolderMap.clear();
            mHolderMap = null;
        }

        mContext = null;
        mColorPickListener = null;
        mColorPickFinishedListener = null;
        SVGColorPick.Instance().clear();
    }


    /**
     * Marks a color done. When SVGColorPick's check returns true the call ends; otherwise the
     * state is set only if a bound holder is found. Example with window 0..6: a color at index 3
     * animates when GMEnvUtils.isSaveVideo() is true, while one at index 9, or one missing from
     * the list (position -1), finishes without animation.
     */
    public void finishedColor(String selectColor) {
        if (SVGColorPick.Instance().checkColorState(selectColor)) {
            return;
        }
        int position = -1;
        for (int i = 0; i < mColorList.size(); i++) {
            if (selectColor.equalsIgnoreCase(mColorList.get(i).color)) {
                position = i;
                break;
            }
        }

        // Removing the holder means a repeated call for the same color finds none, and hasBindView
        // then returns false for it.
        ColorPickViewHolder colorPickViewHolder = mHolderMap.remove(selectColor);
        if (colorPickViewHolder != null) {
            SVGColorPick.Instance().changeState(selectColor, true);
            if (position >= mFirstPosition && position <= mLastPosition) {
                colorPickViewHolder.finish(selectColor,GMEnvUtils.isSaveVideo());
            } else {
                colorPickViewHolder.finish(selectColor,false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mColorList.size();
    }

    public boolean hasBindView(String selectColor) {
        return mHolderMap.containsKey(selectColor);
    }

    /**
     * Copies a non-empty list and selects its first item without redrawing; a null or empty
     * argument leaves the current items.
     */
    public void initColorList(List<SvgDocument.ColorItem> colorList) {
        if (colorList != null && colorList.size() > 0) {

            mColorList.clear();
            mColorList.addAll(colorList);
            mColorList.get(0).selected = true;
        }
    }

    @Override
    public void onClick(View view) {
        // The tag is the adapter position stored in onBindViewHolder.
        int position = (Integer) view.getTag();
        notifyColorItemSelected(mColorList.get(position).color);
    }

    /**
     * Only the first case-insensitive match is changed; other items keep their selected flags, and
     * the whole list is then redrawn.
     */
    public void pickColor(String color) {
        for (int i = 0; i < mColorList.size(); i++) {
            if (mColorList.get(i).color.equalsIgnoreCase(color)) {
                mColorList.get(i).selected = true;
                mColorList.get(i).finished = false;
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Moves a finished color to the end of the list and, unless delete is true, selects a
     * neighbour among the remaining unfinished colors.
     */
    public void realDeletePickColor(String selectColor, boolean delete) {
        int position = -1;
        // The appended entry is a new object carrying the removed item's color, index and flags.
        SvgDocument.ColorItem colorItem = new SvgDocument.ColorItem();
        for (int i = 0; i < mColorList.size(); i++) {
            SvgDocument.ColorItem listItem = mColorList.get(i);
            if (listItem.color.equalsIgnoreCase(selectColor)) {
                colorItem.color = listItem.color;
                colorItem.selected = listItem.selected;
                colorItem.index = listItem.index;
                colorItem.finished = listItem.finished;
                mColorList.remove(i);
                position = i;
                break;
            }

        }

        // A color not in the list changes nothing.
        if (position < 0) {
            return;
        }

        // Move the finished color to the end of the list.
        colorItem.finished = true;
        colorItem.selected = false;
        mColorList.add(colorItem);
        notifyItemRemoved(position);
        notifyItemRangeInserted(mColorList.size() - 1, 1);

        if (delete) {
            notifyDataSetChanged();
            return;
        }

        // Counts unfinished items; since finished ones are appended at the end, the unfinished
        // ones are expected to fill indices 0 to count-1.
        int noFinishedPosition = 0;
        for (int i = 0; i < mColorList.size(); i++) {
            colorItem = mColorList.get(i);
            if (!colorItem.finished) {
                noFinishedPosition++;
            }
        }


        // Example: [A,B,C,D] with D finished. Removing C at 2 gives [A,B,D,C] with count 2, equal
        // to position, so B at index 1 is picked with false. Removing B at 1 gives [A,C,D,B] with
        // count 2, so C, now at index 1, is picked with true. A position above the count selects
        // nothing.
        if (position == noFinishedPosition) {
            int selectPosition = position - 1;
            if (selectPosition >= 0 && selectPosition < noFinishedPosition) {
                mColorPickListener.pick(mColorList.get(selectPosition).color, selectPosition, false);
                mColorList.get(selectPosition).selected = true;
                mColorList.get(selectPosition).finished = false;
            }
        } else if (position < noFinishedPosition) {
            mColorPickListener.pick(mColorList.get(position).color, position, true);
            mColorList.get(position).selected = true;
            mColorList.get(position).finished = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Like initColorList, but it also clears the first item's finished flag and redraws. Returns
     * the first color of the current list, even when the argument was null or empty, or an empty
     * string when the list holds nothing.
     */
    public String refreshColorList(List<SvgDocument.ColorItem> colorList) {
        if ((colorList != null) && (colorList.size() > 0)) {
            mColorList.clear();
            mColorList.addAll(colorList);
            mColorList.get(0).finished = false;
            mColorList.get(0).selected = true;
        }
        notifyDataSetChanged();
        if (mColorList.size() > 0) {
            return mColorList.get(0).color;
        }
        return "";
    }

    /**
     * Inclusive bounds read by finishedColor; the defaults are 0 and 6.
     */
    public void setFirstLastPosition(int firstPosition, int lastPosition) {
        mFirstPosition = firstPosition;
        mLastPosition = lastPosition;
    }

    @Override
    public void onBindViewHolder(ColorPickAdapter.ColorPickViewHolder holder, int position) {
        SvgDocument.ColorItem colorItem = mColorList.get(position);
        // Items with an empty color are not bound, so a recycled holder keeps its previous content
        // and gets no new tag or click listener.
        if ((colorItem != null) && (!colorItem.color.equals(""))) {
            holder.setColorItem(colorItem);
            mHolderMap.put(colorItem.color, holder);
            // Position stored as the tag that onClick reads to find the item.
            holder.itemView.setTag(Integer.valueOf(position));
            holder.setFinishListener(mColorPickFinishedListener);
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public ColorPickAdapter.ColorPickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorPickAdapter.ColorPickViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_color_pick_item, parent, false));
    }

    public class ColorPickViewHolder extends RecyclerView.ViewHolder {
        private final ColorPickView mColorItem;

        private final FrameLayout mLottieContainer;

        private SvgDocument.ColorItem fillColor;

        public ColorPickViewHolder(View itemView) {
            super(itemView);
            mColorItem = (ColorPickView) itemView.findViewById(R.id.view_color_paint);
            mLottieContainer = (FrameLayout) itemView.findViewById(R.id.lottie_animation_view_container);

        }

        /**
         * Without animation, the shared finish listener is called at once. With it, the container
         * is shown, a new Lottie view is added and played once, and a WHAT_FINISH message carrying
         * the color and container is posted for 300 ms later. FinishHandler then clears the
         * container and reports the finish, whatever the animation's own length.
         */
        public void finish(final String colorKey,boolean saveVideo) {
            if(!saveVideo)
            {
                if (mFinishListener != null) {
                    mFinishListener.finish(colorKey);
                }
                return;
            }
            mLottieContainer.setVisibility(View.VISIBLE);
            final LottieAnimationView newLottie = createNewLottie();
            mLottieContainer.addView(newLottie);

            AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Hides the swatch when the burst starts so only the animation shows in the
                    // item.
                    super.onAnimationStart(animation);
                    mColorItem.setVisibility(View.GONE);
                    mLottieContainer.setVisibility(View.VISIBLE);
                }
            };


            newLottie.addAnimatorListener(animatorListener);
            Message message = Message.obtain();
            message.what = WHAT_FINISH;
            message.obj = new FinishMessage(colorKey, mLottieContainer);
            mFinishHandler.sendMessageDelayed(message, 300);
            newLottie.setRepeatCount(0);
            newLottie.playAnimation();
        }

        /**
         * Builds a Lottie view from the p.json asset. Each callback reads fillColor when a frame
         * is drawn, so the tint follows whatever item the holder is bound to at that moment;
         * Color.parseColor throws if that string is not a valid color.
         */
        public LottieAnimationView createNewLottie() {
            LottieAnimationView lottieAnimationView = new LottieAnimationView(mLottieContainer.getContext());
            lottieAnimationView.setAnimation("p.json");
            // Tint layers S1..S14 of the animation with the item's color.
            for (int i = 1; i <= 14; i++) {
                // The "**" part of the key path matches every layer nested under each S layer.
                lottieAnimationView.addValueCallback(new KeyPath("S" + i, "**"), LottieProperty.COLOR, new SimpleLottieValueCallback<Integer>() {
                    @Override
                    public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                        return Color.parseColor(fillColor.color);
                    }
                });
            }
            return lottieAnimationView;
        }

        /**
         * Stores the item and refreshes the swatch. A null item changes nothing, and a null, empty
         * or "#" color only makes the swatch visible. Unfinished selected items start the border
         * animation, and all others cancel it.
         */
        public void setColorItem(SvgDocument.ColorItem colorItem) {
            fillColor = colorItem;
            if (fillColor != null) {
                mColorItem.setVisibility(View.VISIBLE);
                String hexColor = fillColor.color;
                if (hexColor == null || "".equals(hexColor) || "#".equals(fillColor.color)) {
                    return;
                }
                mColorItem.setNumText(fillColor.index);
                mColorItem.setHasFinish(fillColor.finished);
                mColorItem.setBrushColor(Color.parseColor(fillColor.color));
                if (!fillColor.finished) {
                    if (fillColor.selected) {
                        startSelectedAnimator();
                    } else {
                        cancelSelectedAnimator();
                    }
                } else {
                    cancelSelectedAnimator();
                }

            }
        }

        /**
         * Any running animator is cancelled before a new one replaces it in mColorItem.animator.
         */
        private void startSelectedAnimator() {
            ValueAnimator selectAnimator = mColorItem.animator;
            if (selectAnimator != null) {
                selectAnimator.cancel();
            }
            // selectedBorderWidth jumps to the maximum at once, while the animator runs from 0 to the
            // maximum over 256 ms.
            float maxSelectValue = mColorItem.selectedBorderWidth = mColorItem.borderWidth;
            mColorItem.selected = true;
            (mColorItem.animator = ValueAnimator.ofFloat(0.0F, maxSelectValue))
                    .addUpdateListener(new ColorPickAnimatorListener(mColorItem));
            mColorItem.animator.addListener(mColorItem.new SelectedAnimationListener());
            mColorItem.animator.setDuration(256L);
            mColorItem.animator.start();
            mColorItem.invalidate();
        }

        /**
         * Stops the border animation and clears the selected flag; the invalidate makes the swatch
         * redraw in the unselected state.
         */
        private void cancelSelectedAnimator() {
            ValueAnimator selectAnimator = mColorItem.animator;
            if (selectAnimator != null) {
                selectAnimator.cancel();
            }
            mColorItem.selected = false;
            mColorItem.invalidate();
        }

        /**
         * Writes the adapter-level mFinishListener, so the value from the most recently bound
         * holder applies to all holders.
         */
        public void setFinishListener(ColorPickFinishedListener finishListener) {
            mFinishListener = finishListener;
        }
    }

}
