// Stands in for the Facebook SDK's model task names.
package ml;

public enum PredictionType {
    MTML_INTEGRITY_DETECT,
    MTML_APP_EVENT_PREDICTION
}
