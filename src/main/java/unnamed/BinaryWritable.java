/*
 * Contract for objects that serialize their own state into a DataOutputStream.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public interface BinaryWritable {
    public void writeTo(DataOutputStream stream) throws IOException;
}
