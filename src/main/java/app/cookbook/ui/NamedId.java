package app.cookbook.ui;

import java.io.Serializable;

public final class NamedId implements Serializable {
    public final Long rowId;
    public final String label;

    public NamedId(Long idIn, String labelIn) {
        this.rowId = idIn;
        this.label = labelIn;
    }

    /**
     * Only the label is returned, so any widget that shows toString shows the name and not the row
     * id.
     */
    @Override
    public final String toString() {
        return this.label;
    }
}
