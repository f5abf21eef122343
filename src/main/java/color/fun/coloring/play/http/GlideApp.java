package color.fun.coloring.play.http;

import e.f.a.p.a_2;

/**
 * Declares no members; all of its behaviour comes from a_2.
 */
public class GlideApp extends a_2 {
}
