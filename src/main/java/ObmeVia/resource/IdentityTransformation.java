/*
 * Glide transformation that returns each resource unchanged at any requested size and adds nothing
 * to the disk cache key. One shared instance is created once and handed out by getInstance, cast
 * to whatever type parameter the caller needs; the private constructor leaves that instance as the
 * only one.
 */
package ObmeVia.resource;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {

  private static final Transformation<?> INSTANCE = new IdentityTransformation<>();

  // It's safe to use this, the transformation is entirely stateless.
  @SuppressWarnings("unchecked")
  public static <T> IdentityTransformation<T> getInstance() {
    return (IdentityTransformation<T>) INSTANCE;
  }

  private IdentityTransformation() {
    // Do nothing.
  }

  @Override
  public Resource<T> transform(
      Context context,
      Resource<T> resource,
      int outWidth,
      int outHeight) {
    return resource;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }
}
