package app.injection;

/**
 * Adds nothing to Provider. The app.injection types implement it so they serve wherever
 * a Provider is expected.
 */
public interface Provider<T> extends javax.inject.Provider<T> {

}
