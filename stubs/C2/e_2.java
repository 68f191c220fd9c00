// Stands in for the Facebook SDK's on-device model task under its shrunk name: its use case (a), rules url (c), version (d) and loaded model.
package C2;

import java.io.File;

public class e_2 {
    public String a;
    public String c;
    public int d;
    public b_2 model;
    public File ruleFile;
}
