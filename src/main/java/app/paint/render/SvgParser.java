/*
 * parse wraps a single SAX pass and turns every failure into SvgParseException. Inside it,
 * SvgHandler keeps a stack of State objects, one for each open element, each copied from its
 * parent so that paint attributes and the matrix are inherited. Each accepted element becomes a
 * node attached under the node on top of the stack, and a path is built, transformed and measured
 * at its start tag. cancelled is checked at every tag, so an abort takes effect by the next
 * element boundary.
 */
package app.paint.render;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.core.graphics.PathParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads a colouring page into an SvgDocument tree. Only svg, g and path take part; other elements
 * are skipped with their subtrees. The viewBox (or width/height) is scaled to 2500 units and every
 * transform is applied to the paths. fill, stroke, stroke-width and fill-rule are inherited, from
 * attributes or a style attribute. A path with a fill colour is a colourable region (fill as
 * lowercase "#rrggbb", label from its bounds, an id "p0001"... if it has none); fill="none" or no
 * fill makes it line art.
 */
public class SvgParser {
    /**
     * Matches signed decimals with an optional exponent, such as "-2", ".5", "3." and "1e-3".
     * "10-5" yields 10 and -5, because a sign starts a new number.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d*\\.\\d+|\\d+\\.?\\d*)(?:[eE][-+]?\\d+)?");
    private static final Pattern TRANSFORM = Pattern.compile("(\\w+)\\s*\\(([^)]*)\\)");

    /**
     * Set from another thread to abort; the parse then throws SvgParseException.
     */
    public volatile boolean cancelled = false;

    /**
     * SAX expands internal entities in any case; an external DTD is never fetched, so the flag is
     * not needed here.
     */
    public SvgDocument parse(InputStream input, boolean enableInternalEntities) throws SvgParseException {
        // Registered before the SAX pass starts, so a cancel issued during the pass reaches this
        // parser.
        SvgDocument.activeParser = this;
        try {
            SvgDocument document = new SvgDocument();
            SAXParserFactory.newInstance().newSAXParser().parse(input, new SvgHandler(document));
            // A stream with no svg element, for example one whose root is another tag, is rejected
            // here instead of returning an empty tree.
            if (document.root == null) {
                throw new SvgParseException("no svg element");
            }
            return document;
        } catch (SvgParseException e) {
            throw e;
        } catch (SAXException | IOException | ParserConfigurationException | RuntimeException e) {
            throw new SvgParseException("svg parse failed", e);
        } finally {
            // The field is cleared only if no later parse has replaced this one, so a newer
            // parser's registration survives when this one finishes.
            if (SvgDocument.activeParser == this) {
                SvgDocument.activeParser = null;
            }
        }
    }

    /**
     * Presentation state of the open element: its node, its matrix into document units and the
     * inherited paint attributes.
     */
    private static class State {
        SvgDocument.SvgNode node;
        Matrix matrix = new Matrix();
        String fill;
        String stroke;
        float strokeWidth = 1f;
        boolean evenOdd;

        /**
         * The matrix values are copied rather than the object shared, so a child's transform never
         * alters its parent's state; node is shared because it becomes the child's parent.
         */
        State copy() {
            State state = new State();
            state.node = node;
            state.matrix.set(matrix);
            state.fill = fill;
            state.stroke = stroke;
            state.strokeWidth = strokeWidth;
            state.evenOdd = evenOdd;
            return state;
        }
    }

    private class SvgHandler extends DefaultHandler {
        private final SvgDocument document;
        private final ArrayDeque<State> states = new ArrayDeque<>();
        /**
         * Depth inside an ignored subtree; while it is above 0, every start and end tag only moves
         * this counter.
         */
        private int skipDepth = 0;
        private int autoId = 0;

        SvgHandler(SvgDocument document) {
            this.document = document;
        }

        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            // Answers every external entity or DTD reference with an empty reader, so nothing is
            // read from outside the stream.
            return new InputSource(new StringReader(""));
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            if (cancelled) {
                throw new SvgParseException("svg parse canceled");
            }
            // Drops any namespace prefix: "svg:path" becomes "path". A name without a colon is
            // kept whole, since indexOf returns -1.
            String tag = qName.substring(qName.indexOf(':') + 1);
            // g and path count only after the root exists, so anything before the first svg
            // element is skipped along with its subtree. A nested svg is accepted as a plain
            // group, and its size attributes are ignored.
            boolean known = tag.equals("svg") || (document.root != null && (tag.equals("g") || tag.equals("path")));
            // The skip test comes first, so a known tag inside an ignored element is counted as
            // well, which keeps start and end tags balanced.
            if (skipDepth > 0 || !known) {
                skipDepth++;
                return;
            }
            State state = states.isEmpty() ? new State() : states.peek().copy();
            Map<String, String> style = parseStyle(attributes.getValue("style"));
            if (document.root == null) {
                // The viewBox scale is set before the root's own transform is concatenated, so
                // that transform acts in SVG units and its result is then scaled.
                setViewBox(state.matrix, attributes);
            }
            String transform = attributes.getValue("transform");
            if (transform != null) {
                // preConcat makes the element's own transform act first and the inherited matrix
                // after it, as SVG nests them: with a parent scale(5) and a child translate(10,0),
                // a point at 0 lands at 50.
                state.matrix.preConcat(parseTransform(transform));
            }
            // A style declaration wins over the attribute of the same name.
            String fill = get(attributes, style, "fill");
            if (fill != null) {
                // A value that normalises to null, such as "none", clears the inherited fill and
                // turns the paths below into line art.
                state.fill = normaliseColor(fill);
            }
            String stroke = get(attributes, style, "stroke");
            if (stroke != null) {
                state.stroke = normaliseColor(stroke);
            }
            String strokeWidth = get(attributes, style, "stroke-width");
            if (strokeWidth != null) {
                // Read in the element's own units; createPath scales it by the matrix. A
                // percentage, or a value with no number in it, gives 0.
                state.strokeWidth = parseNumber(strokeWidth);
            }
            String fillRule = get(attributes, style, "fill-rule");
            if (fillRule != null) {
                state.evenOdd = fillRule.trim().equals("evenodd");
            }

            SvgDocument.SvgNode node;
            if (tag.equals("path")) {
                node = createPath(attributes.getValue("id"), attributes.getValue("d"), state);
            } else {
                node = new SvgDocument.SvgNode();
            }
            node.tag = tag;
            node.parent = state.node;
            if (state.node == null) {
                document.root = node;
            } else {
                state.node.children.add(node);
            }
            state.node = node;
            states.push(state);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            if (cancelled) {
                throw new SvgParseException("svg parse canceled");
            }
            // Mirrors startElement: tags inside a skipped subtree only unwind the counter, so pop
            // runs exactly once for each pushed state.
            if (skipDepth > 0) {
                skipDepth--;
                return;
            }
            states.pop();
        }

        private SvgDocument.PathElement createPath(String id, String d, State state) throws SvgParseException {
            SvgDocument.PathElement element = new SvgDocument.PathElement();
            try {
                // A missing d gives an empty path instead of an error; malformed data is reported
                // together with the offending string.
                element.path = d == null ? new Path() : PathParser.createPathFromPathData(d);
            } catch (RuntimeException e) {
                throw new SvgParseException("bad path data: " + d, e);
            }
            element.path.transform(state.matrix);
            if (state.evenOdd) {
                element.path.setFillType(Path.FillType.EVEN_ODD);
            }
            element.fill = state.fill;
            if (state.stroke != null) {
                element.stroke = state.stroke;
                // mapRadius scales the width by the matrix: a viewBox "0 0 500 500" scales by 5,
                // so stroke-width 2 becomes 10. Under uneven scaling it gives a mean radius.
                element.lineWidth = state.matrix.mapRadius(state.strokeWidth);
            }
            RectF bounds = new RectF();
            // With exact set to true, the bounds follow the curves themselves rather than their
            // control points, so labels centre on the drawn shape.
            element.path.computeBounds(bounds, true);
            element.size = Math.min(bounds.width(), bounds.height());
            element.position = new SvgDocument.Point(bounds.centerX(), bounds.centerY());
            element.id = id;
            // Only colourable paths get a generated id, so line art may keep none: the first two
            // unnamed colourable paths become "p0001" and "p0002".
            if (element.id == null && element.fill != null) {
                autoId++;
                element.id = String.format(Locale.US, "p%04d", autoId);
            }
            return element;
        }
    }

    /**
     * Maps the root's viewBox, or else its width and height, onto 0..2500.
     */
    private static void setViewBox(Matrix matrix, Attributes attributes) {
        // viewBox "0 0 500 250" gives scales of 5 and 10. preTranslate shifts the box origin
        // first, so a viewBox that starts at 100,100 maps that corner to 0,0.
        List<Float> box = parseNumbers(attributes.getValue("viewBox"));
        if (box.size() == 4 && box.get(2) > 0 && box.get(3) > 0) {
            matrix.setScale(SvgDocument.DOCUMENT_SIZE / box.get(2), SvgDocument.DOCUMENT_SIZE / box.get(3));
            matrix.preTranslate(-box.get(0), -box.get(1));
            return;
        }
        // Without a usable viewBox, width="1250" and height="1250" give a scale of 2, and units
        // are ignored. A percentage or a missing size leaves the identity matrix.
        float width = parseNumber(attributes.getValue("width"));
        float height = parseNumber(attributes.getValue("height"));
        if (width > 0 && height > 0) {
            matrix.setScale(SvgDocument.DOCUMENT_SIZE / width, SvgDocument.DOCUMENT_SIZE / height);
        }
    }

    /**
     * matrix, translate, scale, rotate, skewX and skewY, applied in the SVG order.
     */
    private static Matrix parseTransform(String value) {
        Matrix result = new Matrix();
        Matrix step = new Matrix();
        Matcher matcher = TRANSFORM.matcher(value);
        // Functions are applied left to right with preConcat, so in "translate(10,0) scale(2)" a
        // point is scaled first and translated after, as SVG requires. An unknown name or a wrong
        // argument count leaves step as the identity.
        while (matcher.find()) {
            String name = matcher.group(1);
            List<Float> n = parseNumbers(matcher.group(2));
            step.reset();
            if (name.equals("matrix") && n.size() == 6) {
                // SVG matrix(a,b,c,d,e,f) lists columns while setValues takes rows, hence the
                // order a, c, e, b, d, f.
                step.setValues(new float[]{n.get(0), n.get(2), n.get(4), n.get(1), n.get(3), n.get(5), 0, 0, 1});
            } else if (name.equals("translate") && n.size() >= 1) {
                step.setTranslate(n.get(0), n.size() > 1 ? n.get(1) : 0);
            } else if (name.equals("scale") && n.size() >= 1) {
                step.setScale(n.get(0), n.size() > 1 ? n.get(1) : n.get(0));
            } else if (name.equals("rotate") && n.size() >= 1) {
                // The pivot is used only when all three values are given; with two values the
                // second is ignored and the rotation is about 0,0.
                step.setRotate(n.get(0), n.size() > 2 ? n.get(1) : 0, n.size() > 2 ? n.get(2) : 0);
            } else if (name.equals("skewX") && n.size() == 1) {
                step.setSkew((float) Math.tan(Math.toRadians(n.get(0))), 0);
            } else if (name.equals("skewY") && n.size() == 1) {
                step.setSkew(0, (float) Math.tan(Math.toRadians(n.get(0))));
            }
            result.preConcat(step);
        }
        return result;
    }

    /**
     * "none", an empty value or an unknown colour give null; "#RGB" becomes "#rrggbb".
     */
    private static String normaliseColor(String value) {
        // For example, "#F0A" expands to "#ff00aa" and "red" becomes "#ff0000". An eight-digit
        // "#80ff0000" also gives "#ff0000", because the mask drops alpha.
        String color = value.trim().toLowerCase(Locale.US);
        if (color.matches("#[0-9a-f]{3}")) {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2) + color.charAt(3) + color.charAt(3);
        }
        try {
            return String.format(Locale.US, "#%06x", Color.parseColor(color) & 0xffffff);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String get(Attributes attributes, Map<String, String> style, String name) {
        String value = style.get(name);
        return value != null ? value : attributes.getValue(name);
    }

    private static Map<String, String> parseStyle(String style) {
        Map<String, String> map = new HashMap<>();
        if (style != null) {
            for (String declaration : style.split(";")) {
                // Declarations with no colon, or with nothing before it, are skipped. Names are
                // trimmed but keep their case, and a repeated name keeps its last value.
                int colon = declaration.indexOf(':');
                if (colon > 0) {
                    map.put(declaration.substring(0, colon).trim(), declaration.substring(colon + 1).trim());
                }
            }
        }
        return map;
    }

    private static List<Float> parseNumbers(String value) {
        List<Float> numbers = new ArrayList<>();
        if (value != null) {
            Matcher matcher = NUMBER.matcher(value);
            while (matcher.find()) {
                numbers.add(Float.parseFloat(matcher.group()));
            }
        }
        return numbers;
    }

    /**
     * The leading number of a length such as "2500px"; 0 when there is none (or for a percentage).
     */
    private static float parseNumber(String value) {
        // For example, "12.5pt" gives 12.5, "50%" and null give 0, and "3 4" gives only 3.
        if (value == null || value.trim().endsWith("%")) {
            return 0f;
        }
        List<Float> numbers = parseNumbers(value);
        return numbers.isEmpty() ? 0f : numbers.get(0);
    }
}
