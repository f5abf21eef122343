/*
 * A fluent holder: css stores the text and returns this so calls can be chained.
 */
package app.paint.render;

/**
 * Options for SvgDocument.render. The CSS text is kept; colouring pages need no CSS, so rendering
 * does not apply it.
 */
public class RenderOptions {
    public String css;

    public RenderOptions css(String css) {
        this.css = css;
        return this;
    }
}
