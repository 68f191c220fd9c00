package transcode;

/** Glide's resource transcoder role (TranscoderEntry holds one per class pair). */
public interface Transcoder {
}
