/*
 * Gives subclasses a registerComponents hook whose default leaves the Glide registry untouched.
 */
package ObmeVia.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class ComponentRegistrar {
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
