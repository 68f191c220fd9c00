package events;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * An activity-result callback that gets the result as an ActionEvent.
 */
public interface ActionListener extends ActivityResultCallback<ActivityResult> {
    void onEvent(Object event);

    @Override
    default void onActivityResult(ActivityResult result) {
        onEvent(new ActionEvent(result));
    }
}
