/*
 * Base for tasks that consume a LocationClientImpl and Boolean task source; enabled starts true
 * until cleared.
 */
package app.location;

import app.connect.ResultConsumer;
import location.internal.LocationClientImpl;
import tasks.TaskSource;

public abstract class AbstractLocationTask
        implements ResultConsumer<LocationClientImpl, TaskSource<Boolean>> {
    public boolean enabled;
    public AbstractLocationTask(){
        this.enabled = true;
    }
}
