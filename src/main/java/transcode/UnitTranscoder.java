package transcode;

/** The transcoder for a resource that already has the asked class: it is kept as it is. */
public final class UnitTranscoder implements Transcoder {
    public static final UnitTranscoder instance = new UnitTranscoder();

    private UnitTranscoder() {
    }
}
