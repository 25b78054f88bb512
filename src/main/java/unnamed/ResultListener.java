/*
 * A callback with one method for a batch of results and one for completion.
 */
package unnamed;

import java.util.ArrayList;

public interface ResultListener {

	void onDataReceived(ArrayList results);

	void onFinished();
}
