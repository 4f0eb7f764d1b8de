/*
 * Base for an app-level Glide module: manifest parsing stays on and applyOptions leaves the
 * builder unchanged.
 */
package ObmeVia.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class AppGlideModuleBase extends ComponentRegistrar {

    public boolean isManifestParsingEnabled() {
        return true;
    }
    public void applyOptions(Context context, GlideBuilder builder) {}
}
