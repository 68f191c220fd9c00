// Stands in for the Facebook SDK's on-device model tensor under its shrunk name: its shape and float data (c).
package C2;

public class a_2 {
    public final int[] shape;
    public final float[] c;

    public a_2(int[] shape) {
        this.shape = shape;
        int size = 1;
        for (int dim : shape) {
            size *= dim;
        }
        this.c = new float[size];
    }
}
