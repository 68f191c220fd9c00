// Stands in for the Facebook SDK's rule-file callback under its shrunk name: gives the task its model and rule file.
package C2;

import java.io.File;

import B2.i_2;

public class d_2 implements i_2 {
    public final int kind;
    public final e_2 task;
    public final b_2 model;

    public d_2(int kind, e_2 task, b_2 model) {
        this.kind = kind;
        this.task = task;
        this.model = model;
    }

    @Override
    public void c(File file) {
        task.model = model;
        task.ruleFile = file;
    }
}
