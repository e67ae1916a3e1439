package app.types;

/** Marker interface implemented by {@link ClassLists}. */
public interface TypeFilter { }
