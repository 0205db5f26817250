package unnamed;

import java.io.Serializable;

public final class SerializationProbe {
    static {
        // Checks whether the factory instance is serializable; the result is not used.
        boolean serializable = (Object) new MediaComponentFactory((byte) 27) instanceof Serializable;
    }
}
