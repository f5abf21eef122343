package app.paint.render;

import org.xml.sax.SAXException;

/**
 * Exception class used during XML parsing of SVG images.
 */
public class SvgParseException extends SAXException
{
  /**
   * As a SAXException it can be thrown from SAX handler callbacks.
   */
  public SvgParseException(String message)
  {
    super(message);
  }


  /**
   * The cause stays available through getException.
   */
  public SvgParseException(String message, Exception e)
  {
    super(message, e);
  }

}
