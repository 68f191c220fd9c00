package ratio;

public abstract class RatioEstimator {
  private static final int ESTIMATION_THRESHOLD = 512;
  private static final float ESTIMATION_MAX_RATIO = 0.99F;
  private static final float ESTIMATION_MIN_RATIO = 0.01F;
  private static final int ESTIMATION_MIN_COUNT = 4; 
  public int table[];
  public float factor;
  public int hits;
  public int total;

  public RatioEstimator() {
    reset();
  }

  public abstract int computeIndex(byte[] plain, int pos);

  // only entries of type 2 are looked up; an entry counts as a hit when
  // its table value is below the threshold
  public final void update(final byte[] plain, int len, final int type) {
    int index = -1;
    if (type == 2) {
      index = computeIndex(plain, len);
    }
    if (index >= 0) {
      total++;
      if ((index < table.length) && (ESTIMATION_THRESHOLD > table[index])) {
        hits++;
      }
    }
  }

  public final float ratio() {
    if ((total <= 0) || (hits <= ESTIMATION_MIN_COUNT)) {
      return ESTIMATION_MIN_RATIO;
    }
    if (total == hits) {
      return ESTIMATION_MAX_RATIO;
    }
    // the counts are divided as integers before scaling by factor
    float ratio = hits / (total - hits) * factor;
    return (ratio < ESTIMATION_MAX_RATIO) ? ratio : ESTIMATION_MAX_RATIO;
  }

  public final void reset() {
    total = 0;
    hits = 0;
  }
}
