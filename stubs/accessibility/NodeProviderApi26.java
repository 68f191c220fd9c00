// Stands in for androidx's private framework accessibility-node provider (API 26 and up): the same hand-on.
package accessibility;

import app.crashlytics.TaggedDelegate;

public class NodeProviderApi26 extends BaseActivity {
    public NodeProviderApi26(TaggedDelegate compat) {
        super(compat);
    }
}
