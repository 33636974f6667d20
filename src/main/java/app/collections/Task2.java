/*
 * Narrows Callable so call returns an Object and declares no checked exceptions.
 */
package app.collections;

import java.util.concurrent.Callable;

public interface Task2 extends Callable {
    @Override
    Object call();
}
