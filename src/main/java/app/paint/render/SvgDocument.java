/*
 * SvgParser builds the node tree into root, and SVGImageView.doRender fills the three path maps
 * from that tree. render draws the blank page straight from the tree, not from the maps. Paths are
 * stored in document units, so one scale is enough to reach any picture size. release drops the
 * maps and the tree together.
 */
package app.paint.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed colouring page in a 2500 × 2500 drawing space. The parser fills only the tree; the
 * indexes below start empty and are filled by SVGImageView.doRender, which appends to them.
 */
public class SvgDocument {
    /**
     * Every path has already been transformed into this space.
     */
    public static final float DOCUMENT_SIZE = 2500f;

    /**
     * The parser now running, so a view being cleared can cancel it.
     */
    public static volatile SvgParser activeParser;

    /**
     * The outermost svg element, set by the parser; release sets it back to null.
     */
    public SvgNode root;
    public int pathCount = 0;
    /**
     * Unpainted colourable paths by fill colour (lowercase "#rrggbb").
     */
    public final Map<String, List<PathElement>> pathsByFill = new HashMap<>();
    public final Map<String, List<PathElement>> pathsByFillAll = new HashMap<>();
    /**
     * Paths whose number is still shown, by StrokeIndexUtils.strokeIndexFor(size).
     */
    public final Map<String, List<PathElement>> pathsByStroke = new HashMap<>();

    public static SvgDocument parse(InputStream input) throws SvgParseException {
        // Each call uses a new parser, so parses on different threads share no handler state; only
        // activeParser is shared, and the parse that started last owns it.
        return new SvgParser().parse(input, true);
    }

    /**
     * Adds node and every node below it whose tag equals tag to out, in document order.
     */
    public void collect(List<SvgNode> out, SvgNode node, String tag) {
        if (node == null) {
            return;
        }
        // Each node is checked before its children, which gives pre-order; tag.equals also copes
        // with a node whose tag is null.
        if (tag.equals(node.tag)) {
            out.add(node);
        }
        for (SvgNode child : node.children) {
            collect(out, child, tag);
        }
    }

    public List<PathElement> getPathsFor(String key) {
        // Null when no path is filed under key, because HashMap.get returns null for a missing
        // key.
        return pathsByStroke.get(key);
    }

    /**
     * Records the blank page at w × h: colourable paths filled with their unpainted colour, and
     * every stroke (the outlines) in its own colour and width.
     */
    public Picture render(int w, int h, RenderOptions renderOptions) {
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(w, h);
        // One scale maps the whole document onto the picture: for w = h = 1000 it is 0.4, so a
        // point at 2500 lands on the edge at 1000.
        canvas.scale(w / DOCUMENT_SIZE, h / DOCUMENT_SIZE);
        ArrayList<SvgNode> nodes = new ArrayList<>();
        // With a null root nothing is collected, and the recorded picture stays empty.
        collect(nodes, root, "path");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (SvgNode node : nodes) {
            PathElement element = (PathElement) node;
            // fill, the answer colour, is used here only to decide whether the element is
            // colourable; line art with no fill gets no fill pass.
            if (element.fill != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor(element.fillColor));
                canvas.drawPath(element.path, paint);
            }
            // Each element's stroke is drawn right after its own fill, so the outline sits on its
            // own region, though a later element's fill may still cover it. The stroke width of
            // the shared Paint is set again before every stroke.
            if (element.stroke != null && element.lineWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor(element.stroke));
                paint.setStrokeWidth(element.lineWidth);
                canvas.drawPath(element.path, paint);
            }
        }
        // Ends the recording, so the returned Picture holds every path drawn above.
        picture.endRecording();
        return picture;
    }

    public void release() {
        pathsByFill.clear();
        pathsByFillAll.clear();
        pathsByStroke.clear();
        root = null;
    }

    /**
     * An element of the tree: "svg", "g" or "path".
     */
    public static class SvgNode {
        public String tag;
        public SvgNode parent;
        /**
         * Children are kept in document order, and collect, and therefore render, follow that
         * order.
         */
        public final List<SvgNode> children = new ArrayList<>();
    }

    /**
     * A path element. With a fill it is a colourable region; without one it is line art that only
     * render draws.
     */
    public static class PathElement extends SvgNode {
        public String id;
        /**
         * In document units.
         */
        public Path path;
        /**
         * The answer colour, lowercase "#rrggbb", or null when the element is not colourable.
         */
        public String fill;
        /**
         * The colour of the region while unpainted.
         */
        public String fillColor = "#ffffff";
        /**
         * The label size: the smaller side of the bounds, in document units.
         */
        public float size;
        /**
         * The label centre, in document units.
         */
        public Point position;
        /**
         * Outline colour and width, or null and 0 when the element has no stroke.
         */
        public String stroke;
        public float lineWidth;
    }

    public static class Point {
        public float x;
        public float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * A palette entry. index is 1-based and is the number shown on its regions; finished is set
     * once every region of the colour is painted (or was restored painted).
     */
    public static class ColorItem {
        public String color;
        public int index;
        public boolean selected;
        public boolean finished;
    }
}
