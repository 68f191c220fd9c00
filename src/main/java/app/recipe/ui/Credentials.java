/*
 * Plain holder of three public string fields with no behaviour.
 */
package app.recipe.ui;

public final class Credentials {

    public String first;
    public String second;
    public String third;
}
