// Stand-in for the color picker library's color-selected listener (obfuscated name D1.b_2; the library is not served here): d is called with the picked color.
package D1;

public interface b_2 {
    void d(int color);
}
