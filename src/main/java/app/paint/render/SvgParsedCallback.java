/*
 * Holds the parser that started the parse. When run, it asks that parser's view to render and
 * keeps no other state.
 */
package app.paint.render;

import android.coloring.tm.game.svg.SVGImageView;

/**
 * Posted to the main looper once a stream is parsed; renders the parsed document in the view that
 * started the parse.
 */
public class SvgParsedCallback implements Runnable {
    public final SVGImageView.SvgStreamParser parser;

    public SvgParsedCallback(SVGImageView.SvgStreamParser parser) {
        this.parser = parser;
    }

    @Override
    public void run() {
        parser.getView().doRender();
    }
}
