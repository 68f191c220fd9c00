package app.cookbook.ui;

import java.io.Serializable;

public final class NamedId implements Serializable {
    public final Long id;
    public final String name;

    public NamedId(Long idIn, String labelIn) {
        this.id = idIn;
        this.name = labelIn;
    }

    /**
     * Only the name is returned, so any widget that shows toString shows the name and not the row
     * id.
     */
    @Override
    public final String toString() {
        return this.name;
    }
}
