package measurer;

import analyzer.Measurement;

import widgets.Widget;

/**
 * Measures one widget (the constraint layout measures the child view behind it).
 */
public interface Measurer {
    void measure(Widget widget, Measurement measurement);
}
