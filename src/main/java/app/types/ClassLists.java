/*
 * Provides an immutable, shared empty list of classes through Collections.emptyList.
 */
package app.types;

import java.util.Collections;
import java.util.List;

public final class ClassLists implements TypeFilter {
  public static List<Class<?>> empty() {
    return Collections.emptyList();
  }
}
