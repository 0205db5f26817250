/*
 * Callback pair for an HttpCall: IOException failure, or a Response2.
 */
package unnamed;

import java.io.IOException;

public interface ResponseCallback {

    void onFailure(HttpCall call, IOException exception);

    void onResponse(HttpCall call, Response2 response);
}
