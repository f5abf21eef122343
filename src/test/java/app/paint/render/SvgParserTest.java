/*
 * Parses small SVG documents with SvgDocument.parse, checks the resulting path elements, then
 * cancels a parse from another thread. NATIVE graphics mode lets Path.computeBounds return real
 * bounds. The first document mixes a viewBox, nested group transforms, inherited and style fills,
 * a defs path and a stroked line. The second stalls its input so SVGImageView.clear can cancel
 * while the parser is registered as activeParser.
 */
package app.paint.render;

import static org.junit.Assert.*;

import android.coloring.tm.game.svg.SVGImageView;
import android.graphics.RectF;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SvgParserTest {

    static InputStream in(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    static RectF bounds(SvgDocument.PathElement e) {
        RectF r = new RectF();
        e.path.computeBounds(r, true);
        return r;
    }

    @Test
    public void viewBoxTransformsFillsOutlinesAndCancel() throws Exception {
        SvgDocument doc = SvgDocument.parse(in("<?xml version=\"1.0\"?><!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.1//EN\" \"http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd\">"
                + "<svg viewBox=\"50 0 250 250\"><title>t</title><defs><path fill=\"#fff\" d=\"M0 0 H1\"/></defs>"
                + "<g transform=\"translate(60,20)\" fill=\"#ABC\"><g transform=\"scale(2)\"><path d=\"M0 0 H50 V25 H0 Z\"/></g></g>"
                + "<path id=\"x\" style=\"fill:#E53935\" transform=\"matrix(1 0 0 1 50 0)\" d=\"m0 0 h10 v20 h-10 z\"/>"
                + "<g fill=\"#123456\"><path fill=\"none\" stroke=\"#000\" stroke-width=\"2\" d=\"M50 0 L300 250\"/></g></svg>"));
        List<SvgDocument.SvgNode> paths = new ArrayList<>();
        doc.collect(paths, doc.root, "path");
        // The path inside defs is not collected, leaving the two filled paths and the line.
        assertEquals(3, paths.size());
        SvgDocument.PathElement a = (SvgDocument.PathElement) paths.get(0);
        // #ABC, inherited from the outer group, comes back expanded to six lowercase digits, and
        // the path without an id gets p0001.
        assertEquals("#aabbcc", a.fill);
        assertEquals("p0001", a.id);
        // Traced: the 50 by 25 rectangle is scaled by 2 to 100 by 50 and translated by (60, 20) to
        // x 60..160, y 20..70. The viewBox origin 50 shifts it to x 10..110, and a factor of 10
        // gives 100..1100, 200..700; position (600, 450) is the centre of that box.
        assertEquals(new RectF(100, 200, 1100, 700), bounds(a));
        assertEquals(500, a.size, 0.01);
        assertEquals(600, a.position.x, 0.01);
        assertEquals(450, a.position.y, 0.01);
        SvgDocument.PathElement b = (SvgDocument.PathElement) paths.get(1);
        assertEquals("x", b.id);
        assertEquals("#e53935", b.fill);
        // matrix(1 0 0 1 50 0) moves the 10 by 20 rectangle to x 50, the viewBox origin cancels
        // that, and the factor 10 gives 100 by 200.
        assertEquals(new RectF(0, 0, 100, 200), bounds(b));
        SvgDocument.PathElement line = (SvgDocument.PathElement) paths.get(2);
        // fill="none" overrides the group's #123456, and an unfilled path gets no generated id;
        // stroke-width 2 scales by the same 10 to 20.
        assertNull(line.fill);
        assertNull(line.id);
        assertEquals("#000000", line.stroke);
        assertEquals(20, line.lineWidth, 0.01);
        // Parse alone leaves these indexes empty and pathCount at zero.
        assertTrue(doc.pathsByFill.isEmpty() && doc.pathsByStroke.isEmpty() && doc.pathCount == 0);

        // A view being cleared cancels the parse still running on the loader thread.
        CountDownLatch held = new CountDownLatch(1);
        // Each read blocks until the latch opens, then serves "</svg>" one byte at a time, so the
        // parser stalls mid-document.
        InputStream rest = new InputStream() {
            final ByteArrayInputStream end = new ByteArrayInputStream("</svg>".getBytes(StandardCharsets.UTF_8));

            public int read() {
                try {
                    held.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return end.read();
            }
        };
        CompletableFuture<SvgDocument> parse = CompletableFuture.supplyAsync(() -> {
            try {
                return SvgDocument.parse(new SequenceInputStream(in("<svg viewBox=\"0 0 10 10\"><path fill=\"#fff\" d=\"M0 0H1V1Z\"/>"), rest));
            } catch (SvgParseException e) {
                throw new RuntimeException(e);
            }
        });
        // Waits until the background parse has registered itself, so clear cannot run before there
        // is anything to cancel.
        while (SvgDocument.activeParser == null) {
            Thread.sleep(5);
        }
        new SVGImageView(RuntimeEnvironment.getApplication()).clear();
        held.countDown();
        try {
            parse.get();
            fail();
        } catch (ExecutionException e) {
            // get wraps the lambda's RuntimeException in an ExecutionException; that
            // RuntimeException's cause carries the cancel message.
            assertEquals("svg parse canceled", e.getCause().getCause().getMessage());
        }
        assertNull(SvgDocument.activeParser);
    }
}
