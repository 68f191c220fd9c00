package J0;

import I1.h_2;
import K1.B_2;

/**
 * Glide's ResourceTranscoder under its shrunk name.
 */
public interface l_2 {
    B_2 a(B_2 resource, h_2 options);
}
