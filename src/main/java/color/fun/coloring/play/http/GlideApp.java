package color.fun.coloring.play.http;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares no members; all of its behaviour comes from AppGlideModule.
 */
public class GlideApp extends AppGlideModule {
}
