/*
 * The NoSuchElementException of an iterator or collection that has no more elements, and the
 * loader of an optional extension class's constructor.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.NoSuchElementException;

public final class Exceptions {
    /** Name of the extension class whose constructor loadConstructor looks up. */
    public final String className;

    public Exceptions(String className) {
        this.className = className;
    }

    /** The extension's no-argument constructor; ClassNotFoundException when it is not present. */
    public Constructor loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName(className).getConstructor();
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwNoSuchElement() {
        noSuchElement();
    }

    public static void reportNoSuchElement() {
        noSuchElement();
    }

    public static void fail() {
        noSuchElement();
    }
}
