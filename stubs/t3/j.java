// Stand-in for a loaded Google Mobile Ads ad (obfuscated name t3.j): no ad network here, so it carries no content.
package t3;

public class j {
}
