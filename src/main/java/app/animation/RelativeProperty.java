package app.animation;

import android.util.Property;

/** A {@link Property} whose value is another property's value on an object, relative to that
 *  property's value on a base object. */
public class RelativeProperty<T> extends Property<T, Float> {
  public final T base;
  public final Property<T, Float> property;

  public RelativeProperty(T base, Property<T, Float> property) {
    //noinspection ConstantConditions
    super(Float.class, "relative " + property.getName());
    this.base = base;
    this.property = property;
  }

  /**
   * Offset from base: an object at 300 with the base at 100 reads 200.
   */
  @Override public Float get(T object) {
    return property.get(object) - property.get(base);
  }

  /**
   * Adds the base's current value, so get returns what was set as long as the base stays put.
   */
  @Override public void set(T object, Float value) {
    property.set(object, value + property.get(base));
  }
}
