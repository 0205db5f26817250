/*
 * Told of each failure of an exchange, so the next connection attempt can avoid its route.
 */
package unnamed;

import java.io.IOException;

public interface ExchangeListener {
    void onFailure(IOException failure);
}
