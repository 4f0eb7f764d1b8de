/*
 * Glide resource wrapping a single non-null value: the constructor throws on null, the resource
 * class is the value's runtime class, the size is always reported as 1, and recycle releases
 * nothing.
 */
package ObmeVia.resource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class SimpleResource<T> implements Resource<T> {
  protected final T value;

  public SimpleResource(T value) {
    this.value = Preconditions.checkNotNull(value);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Class<T> getResourceClass() {
    return (Class<T>) value.getClass();
  }

  @Override
  public final T get() {
    return value;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
